/*
 * Shows a promotion image at most once per day for each promotion id and acts on a tap on it.
 * shouldShowToday keeps a JSON list of id and day-of-year pairs in preferences, and it both checks
 * and updates that list. The dialog loads the image of the PromotionBean given by setPromotion,
 * which must be set before show(). A tap either opens login, sends a native broadcast, starts a
 * game, or opens the page URL in an in-app web activity.
 */
package britenex.sleep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import britenex.sleep.R;
import britenex.sleep.activity.H5ImmersionHtml;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.bean.MovableRecordBean;
import britenex.sleep.bean.PromotionBean;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.SpUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.common.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MovableDialog extends Dialog implements View.OnClickListener {
    /**
     * Preference key of the JSON array of MovableRecordBean entries, each an id plus the day of
     * year it was last shown.
     */
    public static final String movableDataKey = "movable_dat";

    private PromotionBean promotion;

    public MovableDialog(@NonNull Context context) {
        super(context, R.style.SexNoAnimDialog);
    }

    // 首次记录，或已记录该 id 且日期不是今天时返回 true
    public static boolean shouldShowToday(int id) {
        String dataString = SpUtil.getString3(movableDataKey);
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (TextUtils.isEmpty(dataString)) {
            List<MovableRecordBean> movableRecordBeanList = new ArrayList<>();
            movableRecordBeanList.add(new MovableRecordBean(id, dayOfYear));
            SpUtil.putString3(movableDataKey, JSON.toJSONString(movableRecordBeanList));
            return true;
        }

        try {
            List<MovableRecordBean> movableRecordBeanList = JSON.parseArray(dataString, MovableRecordBean.class);
            for (MovableRecordBean movableRecordBean : movableRecordBeanList) {
                if (id == movableRecordBean.getId()) {
                    if (movableRecordBean.getTime() == dayOfYear) return false;
                    movableRecordBean.setTime(dayOfYear);
                    SpUtil.putString3(movableDataKey, JSON.toJSONString(movableRecordBeanList));
                    return true;
                }
            }
            // No record for this id yet: it is recorded with today's day and shown.
            movableRecordBeanList.add(new MovableRecordBean(id, dayOfYear));
            SpUtil.putString3(movableDataKey, JSON.toJSONString(movableRecordBeanList));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("AAA", "" + e.getMessage());
            SpUtil.getEditor().remove(movableDataKey).apply();
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only these two view ids are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.movable_dismiss:
                dismiss();
                break;
            case R.id.movable_iv:
                handleBannerClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movable_dialog_layout);
        findViewById(R.id.movable_dismiss).setOnClickListener(this::onClick);
        ImageView movableIv = findViewById(R.id.movable_iv);
        movableIv.setOnClickListener(this::onClick);
        // promotion must already be set, because its image URL is read here when the dialog is
        // first created.
        Glide.with(getContext()).load(promotion.getImageUrl()).into(movableIv);
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT on both sides lets the loaded image decide the dialog size.
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
    }

    public void setPromotion(PromotionBean promotion) {
        this.promotion = promotion;
    }

    /**
     * A promotion with loginFlag 1 opens login for a logged-out user and leaves this dialog open.
     * Any other tap dismisses it, reports Banner_Click, and then routes by the page URL.
     */
    private void handleBannerClick() {
        if (promotion.getLoginFlag() != null && promotion.getLoginFlag() == 1 && !UserProfileHelper.isLoggedIn()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
        dismiss();
        new UMengEventBuilder().setEventId("Banner_Click")
                .addData("name", promotion.getTitle())
                .addData("url", promotion.getPageUrl())
                .report();
        // For a URL containing native, the type query value picks the action. Types 1 and 2 are
        // broadcast with that type as an extra. Types 3 and 4 start the game with argument "1" or
        // "2". Any other number is broadcast without the extra.
        if (promotion.getPageUrl().contains("native")) {
            Uri uri = Uri.parse(promotion.getPageUrl());
            String type = uri.getQueryParameter("type");
            Intent intent = new Intent();
            intent.setAction("android.SoundTotal.control");
            int ty;
            try {
                ty = Integer.valueOf(type);
            } catch (NumberFormatException e) {
                return;
            }
            if (ty == 1) {
                intent.putExtra(AppStr.typeKey, ty);
            } else if (ty == 2) {
                intent.putExtra(AppStr.typeKey, ty);
            } else if (ty == 3) {
                Common.startUnityGame(getContext(), true, "1");
                return;
            } else if (ty == 4) {
                Common.startUnityGame(getContext(), true, "2");
                return;
            }

            getContext().sendBroadcast(intent);
        } else {
            Intent intent = new Intent(getContext(), H5ImmersionHtml.class);
            intent.putExtra(AppStr.pathKey, promotion.getPageUrl());
            getContext().startActivity(intent);
        }
    }
}
