/*
 * A plain centred TextView that only shows the loading string and keeps no state of its own.
 */
package britenex.sleep.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import britenex.sleep.R;

/**
 * Load-more footer of the app's SuperRecyclerView lists.
 */
public class SRVMoreFooter extends TextView {

    public SRVMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.loading);
    }
}
