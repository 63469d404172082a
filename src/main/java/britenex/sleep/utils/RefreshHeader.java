/*
 * A horizontal pull-to-refresh header that pairs a frame-animated loading indicator with a status
 * label. The constructors all end in initViews, which loads the titles and builds both children;
 * updateState then drives the header by state index, picking the label text, starting the
 * animation while refreshing, and stopping it and hiding the header when done.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.common.ScreenUtil;

public class RefreshHeader extends LinearLayout {

    // 下拉刷新状态
    private static final int STATE_NORMAL = 0;
    /**
     * These values double as indexes into titles, so the refresh_title array needs an entry for
     * each state, in this order.
     */
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DONE = 3;

    private View loadingView;
    private float headerHeight = 0;
    private TextView titleView;
    private static final int DEFAULT_HEIGHT = 200;
    /**
     * Replaced in initViews by the resource array; initViews reads titles[0], so that array must
     * not be empty.
     */
    private String[] titles = new String[0];
    private int state = STATE_NORMAL;


    public float getHeaderHeight() {
        return headerHeight;
    }


    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context,attrs,defStyle);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        titles = context.getResources().getStringArray(R.array.refresh_title);
        headerHeight = ScreenUtil.dp2px(context,50);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        setLayoutParams(lp);
        loadingView = new View(context);
        // This drawable must be an AnimationDrawable, because updateState casts the background to
        // that type to start and stop it.
        loadingView.setBackgroundResource(R.drawable.refreshing_bg);
        // Fixed 20dp square pinned to the bottom; if headerHeight is 150 px its bottom margin is
        // 150/5 = 30 px, and the label's is 150/10 = 15 px.
        LinearLayout.LayoutParams viewLayoutParams = new LayoutParams(ScreenUtil.dp2px(context,20), ScreenUtil.dp2px(context,20));
        viewLayoutParams.gravity = Gravity.BOTTOM;
        viewLayoutParams.bottomMargin = (int) (headerHeight/5f);
        addView(loadingView, viewLayoutParams);
        titleView =new TextView(context);
        titleView.setText(titles[0]);
        titleView.setTextColor(getResources().getColor(R.color.color_7e));
        LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(ScreenUtil.dp2px(context,100), LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.BOTTOM;
        titleLayoutParams.leftMargin = ScreenUtil.dp2px(context,2);
        titleLayoutParams.bottomMargin = (int) (headerHeight/10f);
        titleView.setGravity(Gravity.CENTER);

        addView(titleView,titleLayoutParams);
    }




    /**
     * curState must be 0 to 3: it indexes titles directly, so any other value throws
     * ArrayIndexOutOfBoundsException before anything else changes.
     */
    public void updateState(int curState){
        titleView.setText(titles[curState]);
        // Every state but done makes the header visible, undoing the INVISIBLE set by an earlier
        // done.
        if (curState != STATE_DONE) {
            this.setVisibility(View.VISIBLE);
        }
        if (curState == STATE_READY) {
            // 如果上一状态不是STATE_READY
            if (state != STATE_READY) {
            }

        }
        if (curState == STATE_NORMAL) {
            // 如果上一状态不是STATE_NORMAL
            if (state != STATE_NORMAL) {
            }

        }
        if (curState == STATE_REFRESHING) {
            loadingView.setVisibility(View.VISIBLE);
            // 开始执行刷新动画
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) loadingView.getBackground();
            frameAnimation.start();
        }
        if (curState == STATE_DONE) {
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) loadingView.getBackground();
            frameAnimation.stop();
            // INVISIBLE rather than GONE keeps the header's space in the layout.
            this.setVisibility(View.INVISIBLE);
        }
        // 一定要写到为last，前面判断需要前一次的状态
        state = curState;

    }


}
