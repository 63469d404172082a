/*
 * Builds a sign-in strip: one row of SignlnView badges, one for each entry in a SignInBean's list,
 * above a SignInBarView. setCurrentDay must run before init, because init reads mCurrentDay while
 * creating the children. mCurrentDay counts from one here and is turned into a zero-based index
 * for the badges and the bar.
 */
package britenex.sleep.view.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import britenex.sleep.R;
import britenex.sleep.bean.SignInBean;
import britenex.sleep.common.ScreenUtil;

import java.util.List;

public class SignInLayout extends LinearLayout {

    /**
     * The second reward icon goes on the badge at zero-based index mSignDay - 1, so it only
     * appears when the list has at least that many entries.
     */
    private int mSignDay = 7;
    private int mCurrentDay = 5;

    public SignInLayout(Context context) {
        this(context, null);
    }

    public SignInLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public int getCurrentDay() {
        return mCurrentDay;
    }

    public void init(SignInBean bean) {
        // A null bean leaves the existing children as they are. Otherwise all children are
        // rebuilt, so repeated calls do not stack rows.
        if (bean == null) return;
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout groupLayout = new LinearLayout(getContext());
        groupLayout.setOrientation(LinearLayout.HORIZONTAL);
        List<SignInBean.SignListDTO> signList = bean.getSignList();
        for (int i = 0; i < signList.size(); i++) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Equal weights split the row width evenly, and each badge is a fixed 40 dp square
            // inside its wrapper.
            params.weight = 1;
            LinearLayout layout = new LinearLayout(getContext());
            int wh = ScreenUtil.dp2px(getContext(), 40);
            SignlnView sign = new SignlnView(getContext());
            sign.setSign(signList.get(i).getState() == 1);
            sign.setToday(i == mCurrentDay - 1);
            sign.setIntegral(signList.get(i).getPoint());
            // setIcon only stores the id, so the icon must be set before sign.init reads it.
            if (i == 2) {
                sign.setIcon(R.mipmap.ic_rw_jiangli1);
            }
            if (i == mSignDay - 1) {
                sign.setIcon(R.mipmap.ic_rw_jiangli2);
            }
            sign.init();
            layout.addView(sign, new LinearLayout.LayoutParams(wh, wh));
            groupLayout.addView(layout, params);
        }
        addView(groupLayout);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(getContext(), 50));
        SignInBarView signInBarView = new SignInBarView(getContext());
        // The bar always draws seven markers, whatever the length of the list.
        signInBarView.setCurrentDay(mCurrentDay - 1);
        addView(signInBarView, params);
    }

    public void setCurrentDay(int currentDay) {
        this.mCurrentDay = currentDay;
    }
}
