/*
 * Shows a static page explaining personalized recommendations, with its title set through
 * BaseActivity.
 */
package britenex.sleep.activity;

import android.os.Bundle;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;

public class IndividualizationRecommendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individualization_recommend);
        setTitleText("个性化推荐说明");
    }
}
