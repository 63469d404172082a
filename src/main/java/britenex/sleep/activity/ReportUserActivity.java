/*
 * Builds a reason field and a send button in code. A non-blank reason goes to a background post
 * for the user code from the intent, and the Boolean result picks between a done toast that closes
 * the screen and a failure toast.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.base.BaseActivity;

import com.google.gson.reflect.TypeToken;

/**
 * Reports another user (extra "user_code") with a reason the viewer writes; closes once the
 * report is sent.
 */
public class ReportUserActivity extends BaseActivity {

    private String userCode;
    private EditText reasonEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; it is passed on unchanged.
        userCode = getIntent().getStringExtra("user_code");
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        reasonEdit = new EditText(this);
        reasonEdit.setHint(R.string.report_user_hint);
        Button send = new Button(this);
        send.setText(R.string.report_user_send);
        send.setOnClickListener(v -> {
            // Trimmed first, so a reason made only of spaces sends nothing and the tap is ignored.
            String reason = reasonEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(reason)) {
                new ReportUserPost().execute(reason);
            }
        });
        box.addView(reasonEdit);
        box.addView(send);
        setContentView(box);
    }

    class ReportUserPost extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... reasons) {
            // Posts the report built from userCode and the reason, and asks DataHandle for a
            // Boolean result through the TypeToken.
            return new DataHandle<Boolean>(false).appCallPost(AppCallPost.ReportUser(userCode, reasons[0]),
                    new TypeToken<Boolean>() {}.getType()).getResult();
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            // Boolean.TRUE.equals treats null like false, so a missing result shows the failure
            // toast and keeps the screen open for another try.
            if (Boolean.TRUE.equals(sent)) {
                Toast.makeText(ReportUserActivity.this, R.string.report_user_done, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ReportUserActivity.this, R.string.send_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
