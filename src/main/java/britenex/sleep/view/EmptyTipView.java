/*
 * A placeholder layout shows a tip text, an image and a retry button when a list or page has
 * nothing to display. Callers pick one of two states: showEmpty shows only the tip and hides the
 * button, while showBadNetwork shows the tip and the button with their texts. Tapping
 * mRefreshLayout when a listener is registered either hides this view and calls onRefresh, or
 * shows a toast when Common.isNetworkAvailable returns false.
 */
package britenex.sleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import britenex.sleep.R;
import britenex.sleep.utils.Common;

public class EmptyTipView extends LinearLayout {

    private Context mContext;
    private LinearLayout mRefreshLayout;
    private TextView mNoDataTip;
    private TextView mRefreshAgainBtn;
    private ImageView mImageTip;
    private onRefreshListener onRefreshlistener;

    public EmptyTipView(Context context) {
        this(context, null);
    }

    public EmptyTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and style 0. initView must run
     * before initEvent, because initEvent attaches its click listener to mRefreshLayout, which is
     * null until initView finds it.
     */
    public EmptyTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initEvent();
    }

    private void initEvent() {
        mRefreshLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps do nothing at all, not even the toast.
                if (onRefreshlistener != null) {
                    // Refresh only when the check passes, otherwise show a toast
                    if (Common.isNetworkAvailable(getContext())) {
                        // The view hides itself before onRefresh runs, so the caller must call
                        // showEmpty or showBadNetwork again to bring it back.
                        setVisibility(View.GONE);
                        onRefreshlistener.onRefresh();
                    }
                    else {
                        Toast.makeText(getContext(),getContext().getString(R.string.network_unavailable),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    private void initView() {
        // With attachToRoot set to true, the inflated children become children of this view, which
        // is why findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty_tip, this, true);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        mRefreshLayout = (LinearLayout) findViewById(R.id.empty_tip_refresh_layout);
        mNoDataTip = (TextView) findViewById(R.id.no);
        mRefreshAgainBtn = (TextView) findViewById(R.id.empty_tip_refresh_again_btn);
        mImageTip = (ImageView) findViewById(R.id.empty_tip_image);
    }

    public onRefreshListener getOnRefreshlistener() {
        return onRefreshlistener;
    }

    public ImageView getmImageTip() {
        return mImageTip;
    }

    public TextView getmNoDataTip() {
        return mNoDataTip;
    }

    public TextView getmRefreshAgainBtn() {
        return mRefreshAgainBtn;
    }

    /**
     * Any exception is printed and not rethrown.
     */
    public void setEmptyTipImage(int resid) {
        try {
            mImageTip.setImageResource(resid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnRefreshlistener(onRefreshListener onRefreshlistener) {
        this.onRefreshlistener = onRefreshlistener;
    }

    public void showBadNetwork() {
        showBadNetwork(R.string.bad_network_tip, R.string.ai);
    }

    public void showEmpty() {
        showEmpty(R.string.empty_tip);
    }

    /**
     * A bad resource id makes getString throw, and the catch skips every later step. For example,
     * a bad tipRes leaves the button text and this view's visibility unchanged.
     */
    public void showBadNetwork(int tipRes, int buttonRes) {
        try {
            mNoDataTip.setText(mContext.getString(tipRes));
            mRefreshAgainBtn.setText(mContext.getString(buttonRes));
            mRefreshAgainBtn.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showEmpty(int tipRes) {
        try {
            mNoDataTip.setText(mContext.getString(tipRes));
            // Only the button is hidden. The click listener on mRefreshLayout stays attached.
            mRefreshAgainBtn.setVisibility(GONE);
            this.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface onRefreshListener {
        void onRefresh();
    }


}
