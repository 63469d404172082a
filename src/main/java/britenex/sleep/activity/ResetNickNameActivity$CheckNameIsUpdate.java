package britenex.sleep.activity;

import android.os.AsyncTask;

import britenex.sleep.R;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.User;
import britenex.sleep.exception.ExCatch;

/**
 * Background check, started once in onCreate, of whether the name may be changed. It holds a
 * strong reference to the activity.
 */
class ResetNickNameActivity$CheckNameIsUpdate extends AsyncTask<Void, Void, Boolean> {
    final ResetNickNameActivity activity;

    private ResetNickNameActivity$CheckNameIsUpdate(ResetNickNameActivity resetNickNameActivity) {
        this.activity = resetNickNameActivity;
    }

    /**
     * The byte argument only selects this constructor, and its value is ignored.
     */
    ResetNickNameActivity$CheckNameIsUpdate(ResetNickNameActivity resetNickNameActivity, byte unused) {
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
            // checkName always returns a non-null Boolean, so unboxing here cannot throw.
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
                // An empty error means the name may be changed. Any other unmatched error text
                // also yields false.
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
