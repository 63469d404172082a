/*
 * Shows the current signature from the intent in an editable field. Saving runs a background task
 * that sends the text under the SignFaith key of a JSON object; on success it updates the cached
 * user info, shows a toast and closes. An error string from the reply is shown as a toast, while a
 * null reply leaves the screen open without a message; a null reply is also what the task returns
 * when building the JSON fails.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executors;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.appCenter.User;
import britenex.sleep.entity.AppCall;

/**
 * Edits the user's signature (extra "UserData_Usersign") and saves it with User.ModifyInfo.
 */
public class UserSignActivity extends AppCompatActivity {
    private EditText signEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        signEdit = new EditText(this);
        signEdit.setText(getIntent().getStringExtra("UserData_Usersign"));
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(v -> new SaveSign().executeOnExecutor(Executors.newCachedThreadPool(),
                signEdit.getText().toString()));
        layout.addView(signEdit);
        layout.addView(save);
        setContentView(layout);
    }

    class SaveSign extends AsyncTask<String, Void, AppCall> {
        String sign;

        @Override
        protected AppCall doInBackground(String... params) {
            // Kept on the task so onPostExecute can copy the sent text into the cached user info.
            sign = params[0];
            try {
                // For example, the text hello is sent as {"SignFaith":"hello"}.
                return User.modifyInfo(new org.json.JSONObject().put("SignFaith", sign).toString());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(AppCall call) {
            if (call != null && "".equals(call.Error)) {
                // Skipped when no user info is cached; the screen still reports success and
                // closes.
                if (MainApplication.userInfo != null) MainApplication.userInfo.setSignFaith(sign);
                Toast.makeText(UserSignActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                finish();
            } else if (call != null) {
                Toast.makeText(UserSignActivity.this, call.Error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
