/*
 * Shows a BedtimeDialog inside a DialogFragment, so the fragment manager owns the dialog's
 * lifecycle. When the dialog reports that it was dismissed, the fragment removes itself from the
 * manager it was added to. onCreate and onDestroy only log.
 */
package britenex.sleep.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import britenex.sleep.dialog.BedtimeDialog;

import com.example.common.LogUtils;

public class BedtimeDialogFragment extends DialogFragment {
    public static final String TAG = "BedtimeDialogFragment";
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreateDialog");
        // The dialog gets this fragment's child fragment manager and not the parent one. Anything
        // the dialog adds through it is tied to this fragment's lifetime.
        BedtimeDialog bedtimeDialog = new BedtimeDialog(getContext(), getChildFragmentManager());
        bedtimeDialog.setDismissListener(new BedtimeDialog.OnMineDismissListener() {
            @Override
            public void onDismissed(Dialog dialog) {
                // The removal runs on the parent manager, because that is the manager that holds
                // this fragment. commit() is asynchronous, so the removal takes effect on a later
                // main-thread pass.
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.remove(BedtimeDialogFragment.this);
                fragmentTransaction.commit();
            }
        });
        return bedtimeDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy");
    }
}
