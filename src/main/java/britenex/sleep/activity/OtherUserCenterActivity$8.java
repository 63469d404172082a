/*
 * Click listener that dismisses the dialog passed in as inWallDialog; the stored activity
 * reference is not used when clicked.
 */
package britenex.sleep.activity;

import android.app.AlertDialog;
import android.view.View;

class OtherUserCenterActivity$8 implements View.OnClickListener
{

    final OtherUserCenterActivity activity;

    final AlertDialog inWallDialog;

    OtherUserCenterActivity$8(final OtherUserCenterActivity activity, final AlertDialog inWallDialog)
    {
        this.activity = activity;
        this.inWallDialog = inWallDialog;
    }

    @Override
    public void onClick(final View view)
    {
        this.inWallDialog.dismiss();
    }

}
