package britenex.sleep.common;

import android.content.Context;

import com.example.common.utils.ScreenUtils;

/**
 * 屏幕尺寸与 dp/px/sp 换算（dp/px 换算同 ScreenUtils）
 */
public class ScreenUtil extends ScreenUtils {

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
