/*
 * Builds its screen in code from two masked password fields and a save button. A tap sends the old
 * and new text to a background task, and its result on the main thread either closes the screen
 * with a success toast or shows the returned error text.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executors;

import britenex.sleep.R;
import britenex.sleep.appCenter.User;
import britenex.sleep.entity.AppCall;

/**
 * Changes the account password: the old and the new password go to User.ModifyPassword.
 */
public class ModifyPwdActivity extends AppCompatActivity {
    private EditText oldEdit, newEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        oldEdit = new EditText(this);
        newEdit = new EditText(this);
        oldEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button save = new Button(this);
        save.setText(R.string.save);
        // Each tap starts a new task on a new cached pool with the fields' current text, so the
        // old password arrives as params[0] and the new one as params[1].
        save.setOnClickListener(v -> new ModifyPwd().executeOnExecutor(Executors.newCachedThreadPool(),
                oldEdit.getText().toString(), newEdit.getText().toString()));
        layout.addView(oldEdit);
        layout.addView(newEdit);
        layout.addView(save);
        setContentView(layout);
    }

    /**
     * Inner class so onPostExecute can reach the activity for toasts and finish.
     */
    class ModifyPwd extends AsyncTask<String, Void, AppCall> {
        @Override
        protected AppCall doInBackground(String... params) {
            return User.modifyPassword(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(AppCall call) {
            // Success means a non-null call whose Error equals the empty string; a null call shows
            // no toast and leaves the screen open.
            if (call != null && "".equals(call.Error)) {
                Toast.makeText(ModifyPwdActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                finish();
            } else if (call != null) {
                Toast.makeText(ModifyPwdActivity.this, call.Error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
