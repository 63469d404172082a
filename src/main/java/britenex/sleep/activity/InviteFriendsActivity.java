/*
 * Invite page whose one action is a share icon in the title bar: logged-in users get a
 * ShareDialog, and everyone else is sent to LoginActivity. Activity results are forwarded to
 * UMShareAPI for share callbacks, and each lifecycle override only logs after calling super.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dialog.ShareDialog;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;

import com.example.common.LogUtils;
import com.umeng.socialize.UMShareAPI;

public class InviteFriendsActivity extends BaseActivity {


    private void initView() {
        setRightIconResource(R.mipmap.share_icon);
        setRightIconClickListener(view -> {
            // Login state is checked on each tap, so a user who logs in and comes back gets the
            // dialog without reopening the page.
            if (UserProfileHelper.isLoggedIn()) {
                ShareDialog shareDialog = new ShareDialog(InviteFriendsActivity.this);
                shareDialog.show();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
        setTitle(getResources().getString(R.string.invite));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        setContentView(R.layout.invite_friend_2);
        initView();

    }

    /**
     * The lifecycle overrides below only call super and log their name under TAG.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log(TAG, "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.log(TAG, "onRestart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.log(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log(TAG, "onStop");
    }
}
