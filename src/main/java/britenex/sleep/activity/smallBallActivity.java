/*
 * Shows the ball_layout screen after the shared Common.setupActivity step, with no other behavior
 * of its own.
 */
package britenex.sleep.activity;

import android.os.Bundle;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.utils.Common;

public class smallBallActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        setContentView(R.layout.ball_layout);
    }
}
