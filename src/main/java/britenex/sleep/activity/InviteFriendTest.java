/*
 * Shows an invite screen where the user swipes through poster images in a banner, then either
 * shares the chosen poster or copies a link. onCreate sets the layout before initViews runs.
 * initViews binds the views and click handlers, then fills the banner from the local share table.
 * When that table holds no type-1 images, it asks the cache to fetch them first. Both actions send
 * a step event when statistics are enabled and then open the shared invite dialog.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.adapter.posterImageAdapter;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.shareDao;
import britenex.sleep.entity.shareData;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;

public class InviteFriendTest extends BaseActivity {

    ImageView shareButton;
    TextView titleText;
    LinearLayout backLayout,generatePosterLayout;
    LinearLayout copyLinkLayout;
    Banner banner;
    ImageView bottomImage;

    List<shareData>shareItems;
    /**
     * Poster rows with image type 1, read from the local share table. The field stays null until
     * initViews loads it, which is why the poster click checks it first.
     */
    List<shareData>posters;

    private void initViews(){
        titleText = findViewById(R.id.title_name);
        backLayout = findViewById(R.id.back_layout);
        shareButton = findViewById(R.id.share);
        banner = findViewById(R.id.banner);
        // The title bar's share icon is hidden on this screen; sharing goes through the two bottom
        // actions instead.
        shareButton.setVisibility(View.GONE);
        generatePosterLayout = findViewById(R.id.generate_poster);
        copyLinkLayout = findViewById(R.id.copy_link);
        bottomImage = findViewById(R.id.bottom);

        titleText.setText(getResources().getString(R.string.invite_test));
        generatePosterLayout.setOnClickListener(v->{
            if(AppStr.statisticsEnabled){
                HashMap<String,String> temp = new HashMap<>();
                temp.put("step","2点击生成海报");
                MobclickAgent.onEvent(this,"InviteFriendTest",temp);
            }
            // Guards the poster click while the list is still null or not yet filled by the cache
            // download, so the get() below never runs on an empty list.
            if(posters == null || posters.isEmpty()){
                return;
            }
            // Mode 1 hands the dialog the image URL of the poster at the banner's current item
            // minus one; the dialog's result callback is ignored.
            DialogUtils.showInviteDialog(InviteFriendTest.this,1,posters.get(banner.getCurrentItem()-1).getImage_url(), aBoolean -> {

            });
        });
        copyLinkLayout.setOnClickListener(v->{
            if(AppStr.statisticsEnabled){
                HashMap<String,String>temp = new HashMap<>();
                temp.put("step","2点击复制链接");
                MobclickAgent.onEvent(this,"InviteFriendTest",temp);
            }
            // Mode 0 passes a fixed link instead of a poster image; the result callback is
            // ignored.
            DialogUtils.showInviteDialog(this,0,"https://app.example/sleep/share_image", aBoolean -> {

            });
        });
        backLayout.setOnClickListener(v->{
            finish();
        });
        shareDao dao = new shareDao(this);
        try {
            posters = dao.getByImageType(1);
            // When nothing is stored yet, the cache is asked to fetch share images. The adapter is
            // attached only after the cache reports "success", and the table is read again so that
            // posters and the banner hold the same rows.
            if(posters.size()==0){
                Log.d("InviteFriendTest","没东西:"+posters.size());
                initCache.instance.loadShareImages(getApplicationContext(),101,1, o -> {
                    if(o.toString().equals("success")){
                        posters = dao.getByImageType(1);
                        banner.setAdapter(new posterImageAdapter(InviteFriendTest.this,posters, bitmap ->{
                            }))
                                .isAutoLoop(false)
                                .setBannerGalleryEffect(37,20);
                    }
                });
            }else{
                Log.d("InviteFriendTest","有东西"+posters.size());
                banner.setAdapter(new posterImageAdapter(InviteFriendTest.this,posters, bitmap ->{

                }))
                        .isAutoLoop(false)
                        .setBannerGalleryEffect(37,20);
            }
        }catch (Exception e){
            // Database or adapter failures are only logged, which leaves the banner empty and
            // posters possibly null.
            Log.d("InviteFriendTest","error: "+e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the sharing SDK so it receives the results of activities it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setStatusBarMode(InviteFriendTest.this,false);
        setContentView(R.layout.invite_friend_test);
        initViews();
    }
}
