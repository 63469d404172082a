/*
 * Pull-to-refresh header for SmartRefreshLayout. It inflates pull_down_head into itself, has Glide
 * load the pull_down drawable into the first image, and returns itself from getView so the refresh
 * layout hosts this view. The pulling, release and state callbacks are empty, so the header looks
 * the same throughout a pull. Beyond that, it only declares that it translates with the content
 * and asks for a 500ms pause after a refresh finishes.
 */
package britenex.sleep.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import britenex.sleep.R;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class MyHeader extends LinearLayout implements RefreshHeader {
    private ImageView gifImageView;
    private ImageView imageView;

    public MyHeader(Context context) {
        super(context);
        initView(context);

    }

    /**
     * Delegates to the three-argument constructor, so each constructor runs initView once.
     */
    public MyHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below search that content.
        View view = View.inflate(context, R.layout.pull_down_head, this);
        gifImageView = (ImageView) view.findViewById(R.id.image);
        Glide.with(this).load(R.drawable.pull_down).into(gifImageView);
        imageView = (ImageView) view.findViewById(R.id.image2);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        //指定为平移，不能null
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    /**
     * The success flag does not change the delay; every finish waits the same time before the
     * header retracts.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        int delayMillis = 500;

        return delayMillis;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
