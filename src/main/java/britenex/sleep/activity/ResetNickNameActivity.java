package britenex.sleep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.DialogManage;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.Executors;

/**
 * Screen for changing the user's nickname. The "save" text in the title bar submits the new name.
 */
public class ResetNickNameActivity extends BaseActivity {
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View mTitleView;
    @Bind(R.id.edit_user_name)
    EditText editUserName;
    DialogManage dialogManage;
    private AsyncTask nameCheckTask;
    private AsyncTask modifyTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_nikename);
        ButterKnife.bind(this);
        mTitleName.setText(getString(R.string.reset_nick_name));
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setText(getString(R.string.save));
        try {
            dialogManage = new DialogManage();
            String userName = getIntent().getStringExtra("UserData_ResetNickName");
            editUserName.setText(userName);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        // On open, this asks the server whether the name may still be changed, and a refusal shows
        // a dialog. Each task runs on its own new cached pool.
        nameCheckTask = new ResetNickNameActivity$CheckNameIsUpdate(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancelling here keeps onPostExecute from running after ButterKnife.unbind has nulled the
        // bound views.
        if (nameCheckTask != null) {
            nameCheckTask.cancel(true);
            nameCheckTask = null;
        }
        if (modifyTask != null) {
            modifyTask.cancel(true);
            modifyTask = null;
        }

    }

    @OnClick({R.id.title_back, R.id.title_text1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text1:
                // Names shorter than two characters, including an empty field, are rejected before
                // any request is sent.
                if (editUserName.getText().length() < 2) {
                    Toast.makeText(ResetNickNameActivity.this, getString(R.string.name_is_not_null), Toast.LENGTH_SHORT).show();
                } else {
                    // A press starts a new request only when no earlier one is still pending, so
                    // modifyTask always holds the one to cancel.
                    if (modifyTask == null || modifyTask.getStatus() == AsyncTask.Status.FINISHED) {
                        modifyTask = new ResetNickNameActivity$ModifyName(this).executeOnExecutor(Executors.newCachedThreadPool(), editUserName.getText().toString());
                    }
                }
                break;

        }
    }
}
