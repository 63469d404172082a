/*
 * Click listener that trims the edit text's contents and dismisses mDialog only when something
 * remains. Exceptions are passed to ExCatch.reportException.
 */
package britenex.sleep.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import britenex.sleep.exception.ExCatch;

class OtherUserCenterActivity$7 implements View.OnClickListener
{

    final OtherUserCenterActivity activity;

    final EditText edittext;

    final AlertDialog mDialog;

    OtherUserCenterActivity$7(final OtherUserCenterActivity activity, final EditText edittext, final AlertDialog mDialog)
    {
        this.activity = activity;
        this.edittext = edittext;
        this.mDialog = mDialog;
    }

    @Override
    public void onClick(final View view)
    {
        try
        {
            final String inname = this.edittext.getText().toString().trim();
            // Blank or whitespace-only input returns early, so the dialog stays open and the user
            // can keep typing.
            if (TextUtils.isEmpty(inname))
            {
                return;
            }
            this.mDialog.dismiss();
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
    }

}
