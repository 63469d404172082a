/*
 * Rounded badge showing a point reward. Callers first set the signed state, today flag, points and
 * icon, then call init, which builds the child views from those values. A signed badge shows the
 * points and a stamp image. An unsigned badge with an icon shows only the icon, which bobs when it
 * is today's badge.
 */
package britenex.sleep.view.sign;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import britenex.sleep.R;
import britenex.sleep.common.ScreenUtil;

import com.example.common.view.widget_helper.RLinearLayout;

public class SignlnView extends RLinearLayout {
    private TextView mTv;

    private boolean isSign;
    private boolean isToday = false;

    private int mIntegral = 10;
    /**
     * -1 means no icon; any other value is used as a drawable resource id.
     */
    private int mIcon = -1;
    private ImageView mIv;
    private AnimatorSet mAnimatorSet;


    public SignlnView(Context context) {
        this(context, null);
    }

    public SignlnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this once, after the setters; every call appends new children. The corner radius is 20
     * dp.
     */
    public void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        getHelper().setCornerRadius(ScreenUtil.dp2px(getContext(), 20));
        mTv = new TextView(getContext());
        mTv.setText("+" + mIntegral);
        // The highlight colors apply only to today's badge without an icon. Every other badge uses
        // the fixed orange text on a translucent background of the same hue.
        if (isToday && mIcon == -1) {
            getHelper().setBackgroundColorNormal(getResources().getColor(R.color.sign_in_thumb_big_select_bg_color));
            mTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTv.setTextColor(Color.parseColor("#FC7032"));
            getHelper().setBackgroundColorNormal(Color.parseColor("#1AFC7032"));
        }
        mTv.setGravity(Gravity.CENTER);
        addView(mTv);
        // Being signed takes priority: a signed badge never shows mIcon.
        if (isSign) {
            mTv.setTextSize(12);
            mIv = new ImageView(getContext());
            mIv.setImageResource(R.mipmap.ic_rw_yiqiandao);
            addView(mIv);
        } else {
            mTv.setTextSize(14);
            if (mIcon != -1) {
                mIv = new ImageView(getContext());
                mIv.setImageResource(mIcon);
                // Removes the points text added above, so the icon is the only child.
                removeAllViews();
                addView(mIv);
                if (isToday) {
                    ObjectAnimator oa1 = ObjectAnimator.ofFloat(mIv, "translationX", -0f, 0f, 0f);
                    // The vertical offset swings from -6 to 6 and back in each 2000 ms cycle and
                    // repeats forever; the horizontal animator stays at zero.
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(mIv, "translationY", -6f, 6f, -6f);

                    oa1.setRepeatCount(-1);
                    oa2.setRepeatCount(-1);
                    mAnimatorSet = new AnimatorSet();
                    mAnimatorSet.setDuration(2000);
                    mAnimatorSet.playTogether(oa1, oa2);//两个动画同时开始
                    mAnimatorSet.start();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled set reports that it is not started, so re-attaching the view restarts the
        // bobbing.
        if (mAnimatorSet != null && !mAnimatorSet.isStarted()) {
            mAnimatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimatorSet != null) {
            // Stops the endlessly repeating animation while the view is off the window.
            mAnimatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    public boolean isSign() {
        return isSign;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setIcon(@DrawableRes int icon) {
        this.mIcon = icon;
    }

    public void setIntegral(int integral) {
        this.mIntegral = integral;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
