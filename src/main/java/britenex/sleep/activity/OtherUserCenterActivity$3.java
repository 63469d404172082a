/*
 * Click handler for a dialog button: it first calls OtherUserCenterActivity.access$3300 on the
 * activity, then dismisses the AlertDialog it was constructed with.
 */
package britenex.sleep.activity;

import android.app.AlertDialog;
import android.view.View;

class OtherUserCenterActivity$3
        implements View.OnClickListener
{
    final OtherUserCenterActivity activity;
    final AlertDialog dialog;

    OtherUserCenterActivity$3(OtherUserCenterActivity otherUserCenterActivity, AlertDialog alertDialog) {
        activity = otherUserCenterActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        OtherUserCenterActivity.access$3300(activity);
        dialog.dismiss();
    }
}
