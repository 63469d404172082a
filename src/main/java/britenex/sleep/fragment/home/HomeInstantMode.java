/*
 * Wires the four quick-relax entries on the home screen to their exercises. Every tap goes through
 * onClick, which first sends logged-out users to the login screen. It then reports a
 * Relax_Tool_Click event named after the tool and launches it: one of two breathing activities,
 * each pausing all audio first, or the game with argument 2 or 1. The section loads nothing, so
 * loadData and onShow are empty.
 */
package britenex.sleep.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import britenex.sleep.R;
import britenex.sleep.activity.FseBreathRelaxActivity;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.balancedBreathActivity;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;
import britenex.sleep.view.OnMultiClickListener;

import com.britenex.audio.AudioPlayerManage;
import com.example.common.LogUtils;

public class HomeInstantMode extends BaseHomeMode implements View.OnClickListener {
    public HomeInstantMode(Context context) {
        super(context);
    }

    private void launchBalancedBreath() {
        AudioPlayerManage.getInstance(context).pauseAll();
        Intent intent = new Intent(context, balancedBreathActivity.class);
        context.startActivity(intent);
    }

    private void launchFseBreath() {
        AudioPlayerManage.getInstance(context).pauseAll();
        Intent intent = new Intent(context, FseBreathRelaxActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view) {
        // All four views share onClick, wrapped in OnMultiClickListener, and onClick dispatches on
        // the view id.
        view.findViewById(R.id.instant_relax_one_tv).setOnClickListener(new OnMultiClickListener(this::onClick));
        view.findViewById(R.id.instant_relax_twe_tv).setOnClickListener(new OnMultiClickListener(this::onClick));
        view.findViewById(R.id.instant_relax_three_rl).setOnClickListener(new OnMultiClickListener(this::onClick));
        view.findViewById(R.id.home_xiaoqi_ll).setOnClickListener(new OnMultiClickListener(this::onClick));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick(View view) {
        if (!UserProfileHelper.isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        int id = view.getId();
        // The ball game is handled before the switch and returns. It passes 2 to the game, the
        // same argument the banner's type 4 uses, while the tapping entry below passes 1.
        if (id == R.id.home_xiaoqi_ll) {
            new UMengEventBuilder().setEventId("Relax_Tool_Click")
                    .addData("name", "小球游戏")
                    .report();
            Common.startUnityGame(context, false, "2");
            return;
        }
        switch (id) {
            case R.id.instant_relax_one_tv:
                new UMengEventBuilder().setEventId("Relax_Tool_Click")
                        .addData("name", "高效均衡呼吸法")
                        .report();
                launchBalancedBreath();
                break;
            case R.id.instant_relax_three_rl:
                LogUtils.d("TAG", "start Unity3dChangLiangActvity");
                new UMengEventBuilder().setEventId("Relax_Tool_Click")
                        .addData("name", "轻拍哄睡")
                        .report();
                Common.startUnityGame(context, false, "1");
                break;
            case R.id.instant_relax_twe_tv:
                new UMengEventBuilder().setEventId("Relax_Tool_Click")
                        .addData("name", "4-7-8呼吸法")
                        .report();
                launchFseBreath();
                break;
            default:
                break;

        }
    }
}
