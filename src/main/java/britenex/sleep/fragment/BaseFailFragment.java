/*
 * Base fragment that overlays an error or empty-state panel on a subclass layout, using views
 * found by fixed ids in onViewCreated. Subclasses hand failureCallback and errorCallback to their
 * network requests, which switch the panel to the network-error or server-error state.
 * showFailState picks the message, button label and image for each state, and hideErrorLayout
 * hides the panel after a successful load. Tapping the refresh area calls onRetry when a
 * connection is reported, and otherwise shows the network-error state again. onViewCreated must
 * run first: until then errorLayout is null and showFailState does nothing.
 */
package britenex.sleep.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import britenex.sleep.base.BaseFragment;
import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.utils.Common;
import britenex.sleep.view.OnMultiClickListener;

import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;

public class BaseFailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * State codes accepted by showFailState; any other value still shows the panel but leaves its
     * text and image as they were.
     */
    public static final int TYPE_UN_LOGIN = 1;
    public static final int TYPE_LOAD_ERROR = 2;
    public static final int TYPE_NET_ERROR = 3;
    public static final int TYPE_SERVER_ERROR = 4;
    public static final int TYPE_EMPTY = 5;
    /**
     * Shared failure callback for subclass requests; every failure report shows the network-error
     * state.
     */
    protected IFailure failureCallback = new IFailure() {
        @Override
        public void onFailure() {
            showFailState(TYPE_NET_ERROR);
        }
    };
    /**
     * The code and message are ignored, so every error response shows the same server-error state.
     */
    protected IError errorCallback = new IError() {
        @Override
        public void onError(int code, String msg) {
            showFailState(TYPE_SERVER_ERROR);
        }
    };
    /**
     * Filled in onViewCreated; errorImage and refreshLayout are null-checked where they are used.
     */
    private TextView loadText;
    private ImageView errorImage;
    private TextView refreshText;
    private View refreshLayout;
    private View errorLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorLayout = view.findViewById(R.id.error_layout);
        loadText = view.findViewById(R.id.load_text);
        errorImage = view.findViewById(R.id.error_image);
        refreshText = view.findViewById(R.id.refresh_text);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        if (refreshLayout != null)
            refreshLayout.setOnClickListener(new OnMultiClickListener(this::onClick));
    }


    protected void showFailState(int state) {
        LogUtils.d(TAG, this + " onFail" + state);
        // Returns early before the view exists or while the fragment is detached, since
        // getResources below needs an attached fragment.
        if (errorLayout == null || !isAdded()) return;
        errorLayout.setVisibility(View.VISIBLE);
        // Raises the panel above its sibling views so it covers the page content.
        errorLayout.bringToFront();
        // The refresh controls are shown by default, and TYPE_EMPTY hides them again below.
        refreshText.setVisibility(View.VISIBLE);
        if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case TYPE_NET_ERROR:
                // A previous server-error state may have left the message INVISIBLE, so it is
                // restored before new text is set.
                if (loadText.getVisibility() == View.INVISIBLE) loadText.setVisibility(View.VISIBLE);
                loadText.setText(getResources().getString(R.string.net_error_1));
                refreshText.setText(getResources().getString(R.string.refresh));
                if (errorImage != null && isAdded())
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));
                LogUtils.d(TAG, getResources().getString(R.string.net_error_1));
                break;
            case TYPE_UN_LOGIN:
                if (loadText.getVisibility() == View.INVISIBLE) loadText.setVisibility(View.VISIBLE);

                loadText.setText(getResources().getString(R.string.unLogin));
                refreshText.setText(getResources().getString(R.string.go_login));
                if (errorImage != null) {
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.un_login_image));
                }
                LogUtils.d(TAG, getResources().getString(R.string.unLogin));
                break;
            case TYPE_SERVER_ERROR:
                // The server-error state shows only the image and the refresh label, with no
                // message.
                loadText.setVisibility(View.INVISIBLE);
                refreshText.setText(getResources().getString(R.string.refresh));
                if (errorImage != null) {
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.server_error_image));
                }
                break;
            case TYPE_LOAD_ERROR:
                if (loadText.getVisibility() == View.INVISIBLE) loadText.setVisibility(View.VISIBLE);

                loadText.setText(getResources().getString(R.string.load_error));
                refreshText.setText(getResources().getString(R.string.refresh));
                if (errorImage != null && isAdded())
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.load_error_image));
                LogUtils.d(TAG, getResources().getString(R.string.load_error));
                break;
            // The empty state offers no retry, so both refresh views are hidden.
            case TYPE_EMPTY:
                loadText.setVisibility(View.VISIBLE);
                loadText.setText(R.string.empty_error);
                refreshText.setVisibility(View.INVISIBLE);
                if (refreshLayout != null) refreshLayout.setVisibility(View.INVISIBLE);
                if (errorImage != null)
                    errorImage.setBackground(getResources().getDrawable(R.mipmap.empty_image));
                break;
        }
    }

    /**
     * Only hides the panel; the text and image stay as they are until the next showFailState
     * rewrites them.
     */
    protected void hideErrorLayout() {
        LogUtils.d(TAG, this + " onSuccess");
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Retries if either connectivity check reports a network; otherwise the user sees the
        // network-error state again and nothing is reloaded.
        if (Common.isNetworkAvailable(getContext()) || MainApplication.isNetworkConnected()) {
            onRetry();
        } else {
            showFailState(TYPE_NET_ERROR);
        }
    }

    // Subclasses reload their content here.
    protected void onRetry() {

    }
}
