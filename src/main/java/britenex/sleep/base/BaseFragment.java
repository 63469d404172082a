/*
 * Fragment base that keeps the Context from onAttach so it can show toasts and finish its host
 * activity. onAttach also sets the shared TAG to the attaching subclass's name for logging.
 */
package britenex.sleep.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.common.LogUtils;

public class BaseFragment extends Fragment {

    /**
     * Static, so every fragment shares it, and the most recently attached fragment's class name
     * wins.
     */
    protected static String TAG = BaseFragment.class.getSimpleName();
    private Context context;

    public BaseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of BaseFragment.
     */
    public static BaseFragment newInstance(String param1, String param2) {
        // Always builds a plain BaseFragment. The two strings are stored under the keys "param1"
        // and "param2".
        BaseFragment fragment = new BaseFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    protected void closeActivity() {
        try {
            Activity activity = getActivity();
            // A host that is missing or already finishing is left alone. Any exception is printed,
            // not rethrown.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Stored here for showToast. The field stays null until the fragment is attached.
            this.context = context;
            TAG = this.getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 显示Toast
     *
     * @param message  信息
     * @param duration 显示时间
     */
    protected void showToast(String message, int duration) {
        try {
            if (TextUtils.isEmpty(message)) {
                // An empty message is logged, but the toast is still made, because there is no
                // return after the log.
                LogUtils.error(TAG, "toast内容不能为空!!!!!");
            }
            Toast.makeText(context, message, duration).show();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }
}
