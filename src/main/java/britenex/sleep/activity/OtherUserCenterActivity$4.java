/*
 * Click listener that only dismisses the dialog it was built with; the activity reference is
 * stored but never used when clicked.
 */
package britenex.sleep.activity;

import android.app.AlertDialog;
import android.view.View;

class OtherUserCenterActivity$4 implements View.OnClickListener
{

    final OtherUserCenterActivity activity;

    final AlertDialog dialog;

    OtherUserCenterActivity$4(final OtherUserCenterActivity activity, final AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        this.dialog.dismiss();
    }

}
