/*
 * Contract for a module with view setup, data loading, showing and teardown.
 */
package britenex.sleep.fragment.home;

import android.view.View;

public interface IHomeMode {
    void loadData();
    void initView(View view);
    void onShow();
    void onDestroy();
}
