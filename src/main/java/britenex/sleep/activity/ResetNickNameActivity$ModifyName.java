package britenex.sleep.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.User;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the new nickname in the background. On success it updates the cached user, posts message
 * 80 and opens UserDataActivity.
 */
class ResetNickNameActivity$ModifyName extends AsyncTask<String, Void, Integer> {
    final ResetNickNameActivity activity;
    /**
     * Written on the worker thread and read in onPostExecute. AsyncTask orders these two steps, so
     * no locking is used.
     */
    String errorMessage;
    /** The name sent to the server, written and read in the same way as errorMessage. */
    private String submittedName;

    ResetNickNameActivity$ModifyName(ResetNickNameActivity resetNickNameActivity) {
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
            // Only 10001 and 10002 give feedback. 10003 and 10004 end without a message.
            if (10001 == integer.intValue()) {
                Toast.makeText(this.activity, this.activity.getString(R.string.info_modify_success), Toast.LENGTH_SHORT).show();
                // The submitted string is stored, so edits made during the request are ignored.
                MainApplication.userInfo.setName(this.submittedName);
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
            // Only the first argument is sent.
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
