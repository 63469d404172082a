/*
 * Shows a title bar with a back button that closes the screen, and hosts one list fragment chosen
 * by the tab id from the launching intent.
 */
package britenex.sleep.activity;

import android.os.Bundle;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.fragment.NewTabFragment;

/**
 * "查看更多"：首页课程行和音乐行的完整分类列表。标题来自 titleNameKey；tabIdKey 为 0 时是舒眠课程，
 * 为 1 时是放松音乐，列表由 NewTabFragment 加载，点击分类打开对应的列表页。
 */
public class CheckMoreAudioShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_more_audio);
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(getIntent().getStringExtra(AppStr.titleNameKey));
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra defaults to 0.
            int tabId = getIntent().getIntExtra(AppStr.tabIdKey, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.check_more_content, NewTabFragment.newInstance(tabId))
                    .commit();
        }
    }
}
