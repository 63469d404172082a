/*
 * Click handler for a dialog button: it shows a fixed toast message through the activity, then
 * dismisses the AlertDialog it was constructed with.
 */
package britenex.sleep.activity;

import android.app.AlertDialog;
import android.view.View;

class OtherUserCenterActivity$2
        implements View.OnClickListener
{
    final OtherUserCenterActivity activity;
    final AlertDialog dialog;

    OtherUserCenterActivity$2(OtherUserCenterActivity otherUserCenterActivity, AlertDialog alertDialog) {
        activity = otherUserCenterActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        activity.showToast("\u5206\u4eab\u9875\u9762\u7f3a\u5931");
        dialog.dismiss();
    }
}
