package britenex.sleep.view;

import android.content.Context;

import com.superrecycleview.superlibrary.recycleview.ArrowRefreshHeader;

/**
 * Refresh header of the app's SuperRecyclerView lists.
 */
public class SRVRefreshHeader extends ArrowRefreshHeader {

    public SRVRefreshHeader(Context context) {
        super(context);
    }
}
