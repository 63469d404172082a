/*
 * A login loading dialog that adds nothing to the common LoadingDialog beyond passing the context.
 */
package britenex.sleep.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.common.dialog.LoadingDialog;

/**
 * 登录中的加载框
 */
public class LoadingDialogLogin extends LoadingDialog {

    public LoadingDialogLogin(@NonNull Context context) {
        super(context);
    }
}
