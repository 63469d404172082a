/*
 * Screen where the user edits their nickname. onCreate binds the views, turns the title bar into a
 * save action, fills the edit box from the "UserData_ResetNickName" intent extra and starts
 * CheckNameIsUpdate; if the server says the name may not be updated, the DialogManage exit dialog
 * is shown. Pressing save with at least two characters runs ModifyName, which on success stores
 * the name in MainApplication.userInfo, posts an EventBus message and opens UserDataActivity. Each
 * task runs on a newly created thread pool, keeps a reference to the activity and is cancelled in
 * onDestroy.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.appCenter.User;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.AppCall;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.DialogManage;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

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
    /**
     * Created in onCreate and used only by CheckNameIsUpdate.onPostExecute; if creation fails it
     * stays null and the resulting exception is caught and reported there.
     */
    DialogManage dialogManage;
    /**
     * Handles of the two tasks, kept so that onDestroy can cancel them; each is null before its
     * task starts and after onDestroy.
     */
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
        // Failures here are reported instead of ending onCreate, so the name check below still
        // starts.
        try {
            dialogManage = new DialogManage();
            String userName = getIntent().getStringExtra("UserData_ResetNickName");
            editUserName.setText(userName);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        // The check runs once for each creation of the activity; the byte argument only selects
        // the non-private constructor.
        nameCheckTask = new CheckNameIsUpdate(this, (byte) 0).executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A cancelled AsyncTask does not run onPostExecute, so after this neither task shows a
        // dialog or starts an activity for the destroyed screen.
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
                // A length under two, for example an empty box or a single letter, only shows the
                // name_is_not_null toast and sends nothing.
                if (editUserName.getText().length() < 2) {
                    Toast.makeText(ResetNickNameActivity.this, getString(R.string.name_is_not_null), Toast.LENGTH_SHORT).show();
                } else {
                    // A press starts a new request only when no earlier one is still pending, so
                    // modifyTask always holds the one to cancel.
                    if (modifyTask == null || modifyTask.getStatus() == AsyncTask.Status.FINISHED) {
                        modifyTask = new ModifyName(this).executeOnExecutor(Executors.newCachedThreadPool(), editUserName.getText().toString());
                    }
                }
                break;

        }
    }

    /**
     * Runs checkName off the main thread and, back on the main thread, shows the exit dialog when
     * the result is true.
     */
    static class CheckNameIsUpdate extends AsyncTask<Void, Void, Boolean> {
        final ResetNickNameActivity activity;

        private CheckNameIsUpdate(ResetNickNameActivity resetNickNameActivity) {
            this.activity = resetNickNameActivity;
        }

        CheckNameIsUpdate(ResetNickNameActivity resetNickNameActivity, byte unused) {
            this(resetNickNameActivity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return checkName();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // checkName returns only true or false and never null, so unboxing here cannot
                // fail.
                if (aBoolean) {
                    this.activity.dialogManage.showExitDialog(this.activity);
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        // True only when the server's error text equals the name_is_no_update string
        private Boolean checkName() {
            try {
                AppCall appCall = User.checkNameIsUpdate();
                if (appCall != null) {
                    // An empty Error means the name may be edited; a null response, any other
                    // message or an exception all end at the false below.
                    if ("".equals(appCall.Error)) {
                        return false;
                    } else if (this.activity.getString(R.string.name_is_no_update).equals(appCall.Error)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
            return false;
        }
    }

    /**
     * Sends the new name off the main thread and shows the outcome on the main thread;
     * errorMessage is set only when the server returns error text.
     */
    static class ModifyName extends AsyncTask<String, Void, Integer> {
        final ResetNickNameActivity activity;
        String errorMessage;
        /** The name sent to the server, written and read in the same way as errorMessage. */
        private String submittedName;

        ModifyName(ResetNickNameActivity resetNickNameActivity) {
            this.errorMessage = "";
            this.activity = resetNickNameActivity;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            this.submittedName = strings[0];
            return modifyName(strings);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            try {
                // The no-response and exception codes show nothing to the user; an exception has
                // already been reported in the background.
                if (10001 == integer.intValue()) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.info_modify_success), Toast.LENGTH_SHORT).show();
                    // The submitted string is stored, so edits made during the request are ignored.
                    MainApplication.userInfo.setName(this.submittedName);
                    // Subscribers to the EventBus hear of the change, then UserDataActivity is
                    // started; this activity is not finished here.
                    EventBus.getDefault().post(new EventBusMessage(80));
                    Intent intent = new Intent(this.activity, UserDataActivity.class);
                    this.activity.startActivity(intent);
                } else if (10002 == integer.intValue()) {
                    Toast.makeText(this.activity, this.errorMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                ExCatch.reportException(e);
            }
        }

        // 10001 success, 10002 server error text, 10003 no response, 10004 exception
        private Integer modifyName(String... strings) {
            try {
                // A non-null response with empty Error counts as success; otherwise its Error text
                // is kept in errorMessage for the toast.
                AppCall appCall = User.modifyName(strings[0]);
                if (appCall != null) {
                    if ("".equals(appCall.Error)) {
                        return Integer.valueOf(10001);
                    }
                    this.errorMessage = appCall.Error;
                    return Integer.valueOf(10002);
                }
                return Integer.valueOf(10003);
            } catch (Exception e) {
                ExCatch.reportException(e);
                return Integer.valueOf(10004);
            }
        }
    }
}
