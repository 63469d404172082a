/*
 * Watches an edit text and keeps ok_remarks_tv's colour and enabled state in step with its
 * contents after every edit. Only afterTextChanged does work, and it reads the field itself rather
 * than the passed Editable. Any exception is handed to ExCatch.reportException instead of
 * propagating.
 */
package britenex.sleep.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import britenex.sleep.exception.ExCatch;

class OtherUserCenterActivity$6 implements TextWatcher
{

    final OtherUserCenterActivity activity;

    final EditText edittext;

    final TextView ok_remarks_tv;

    OtherUserCenterActivity$6(final OtherUserCenterActivity activity, final EditText edittext, final TextView ok_remarks_tv)
    {
        this.activity = activity;
        this.edittext = edittext;
        this.ok_remarks_tv = ok_remarks_tv;
    }

    @Override
    public void afterTextChanged(final Editable s)
    {
        try
        {
            // Trimming makes input of only spaces count as empty, so "   " disables ok_remarks_tv
            // just as "" does.
            final String inname = this.edittext.getText().toString().trim();
            if (TextUtils.isEmpty(inname))
            {
                // Empty input: grey out and disable the confirm button
                this.ok_remarks_tv.setTextColor(ContextCompat.c(this.activity, 2131099766));
                this.ok_remarks_tv.setEnabled(false);
                return;
            }
            // At 16 or more trimmed characters a message ending in "16" is shown, and the code
            // then falls through to the lines below, so ok_remarks_tv is still enabled.
            if (inname.length() >= 16)
            {
                this.activity.showMessage(new StringBuilder().append(this.activity.getString(2131689719)).append("16").toString());
            }
            this.ok_remarks_tv.setTextColor(ContextCompat.c(this.activity, 2131099838));
            this.ok_remarks_tv.setEnabled(true);
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

}
