/*
 * Activity with no behavior beyond what BaseActivity provides.
 */
package britenex.sleep.fragment.activity;

import britenex.sleep.base.BaseActivity;

public class FullScreenActivity extends BaseActivity {
}
