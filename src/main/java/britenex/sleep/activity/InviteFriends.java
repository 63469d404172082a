/*
 * Shows the invite-friends screen. The title-bar share button opens the invite dialog with the
 * server's share image URL for logged-in users, and otherwise starts WXEntryActivity. onCreate
 * sets the layout before initViews looks up the views and wires the share and back buttons.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.wxapi.WXEntryActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class InviteFriends extends BaseActivity {

    ImageView shareButton;
    TextView titleView;
    LinearLayout backLayout;

    private void initViews(){
        titleView = findViewById(R.id.title_name);
        backLayout = findViewById(R.id.back_layout);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(v->{
            // The login state chooses the branch. Only the logged-in branch records the statistics
            // event, so taps by users who are not logged in are not counted.
            if(UserInfo.isLogin()){
                if(AppStr.statisticsEnabled){
                    HashMap<String,String> temp = new HashMap<>();
                    temp.put("step","1点击分享按钮");
                    MobclickAgent.onEvent(this,"inviteFriends",temp);
                }
                // Mode 0 with the share image URL. The cast picks the dialog's callback type, and
                // the callback ignores its result.
                DialogUtils.showInviteDialog(InviteFriends.this, 0, ServerUrl.shareImageUrl, (DialogUtils.DialogSelect) aBoolean -> {

                });
            }
            else{
                startActivity(new Intent(InviteFriends.this,WXEntryActivity.class));
            }
        });
        titleView.setText(getResources().getString(R.string.invite));
        backLayout.setOnClickListener(v->{
            finish();
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.invite_friend_2);
        initViews();
    }
}
