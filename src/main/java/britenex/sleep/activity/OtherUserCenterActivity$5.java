/*
 * Click listener that opens ReportUserActivity for the user shown by the activity, passing the
 * activity's userCode under the "user_code" extra, and then dismisses the dialog.
 */
package britenex.sleep.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class OtherUserCenterActivity$5 implements View.OnClickListener
{

    final OtherUserCenterActivity activity;

    final AlertDialog dialog;

    OtherUserCenterActivity$5(final OtherUserCenterActivity activity, final AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        this.activity.startActivity(new Intent(this.activity, ReportUserActivity.class).putExtra("user_code", this.activity.userCode));
        this.dialog.dismiss();
    }

}
