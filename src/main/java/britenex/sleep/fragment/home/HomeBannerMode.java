/*
 * Drives the home banner carousel. initView finds the Banner view and configures it with an
 * adapter backed by bannerList, so it must run before onShow or loadData, which use that adapter.
 * onShow fills bannerList with three fixed entries and then requests the server list; loadData
 * only requests it. A tap on a slide may ask for login, reports an analytics event and routes by
 * the slide's infoUrl to a broadcast, a breathing exercise, a game or a web page.
 */
package britenex.sleep.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import britenex.sleep.R;
import britenex.sleep.activity.H5ImmersionHtml;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.adapter.BannerImageAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.BannerBean;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerMode extends BaseHomeMode {
    private BannerImageAdapter bannerAdapter;
    private Banner banner;

    /**
     * Shared with bannerAdapter and read by position in the click listener, so it must stay in
     * step with what the carousel shows.
     */
    private List<BannerBean> bannerList = new ArrayList<>();

    public HomeBannerMode(Context context) {
        super(context);
    }


    private void loadBanners() {
        RestHelper.queryWithTokenCallbacks("query_ssmian_banner_list", null, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                List<BannerBean> list = JSON.parseArray(response, BannerBean.class);
                // List.equals compares element by element in order. The carousel is therefore
                // reset to its start page only when the response differs from what is shown; an
                // unchanged list leaves the current page alone.
                if(!list.equals(bannerList)){
                    bannerList.clear();
                    bannerList.addAll(list);
                    bannerAdapter.setDatas(bannerList);
                    banner.setCurrentItem(banner.getStartPosition());
                }

            }
        },failureCallback,errorCallback);
    }
    private void setupBanner() {
        bannerAdapter = new BannerImageAdapter(context, bannerList);
        banner.setAdapter(bannerAdapter)
                .setIndicator(new RectangleIndicator(context))
                .setIndicatorHeight(ScreenUtil.dp2px(context, 4.0F))
                .setIndicatorWidth(ScreenUtil.dp2px(context, 12.0F), ScreenUtil.dp2px(context, 12.0F))
                .setIndicatorSpace(ScreenUtil.dp2px(context, 4.0F))
                .setIndicatorRadius(ScreenUtil.dp2px(context, 2.0F))
                .setIndicatorNormalColor(context.getResources().getColor(R.color.white_50))
                .setIndicatorSelectedColor(context.getResources().getColor(R.color.button_bg_color))
                .setLoopTime(5000L)
                .setBannerGalleryEffect(12, 12)
                .setOnBannerListener((data, position) -> {
                    // Any exception in the routing below, including a missing or non-numeric type
                    // parameter, is caught and logged, and the tap then does nothing more.
                    try {
                        BannerBean bannerBean = bannerList.get(position);
                        // A loginFlag of 1 sends logged-out users to the login screen and stops
                        // there; a null flag needs no login.
                        if (bannerBean.getLoginFlag() != null && bannerBean.getLoginFlag() == 1) {
                            if (!UserProfileHelper.isLoggedIn()) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(bannerBean.getInfoUrl())) {
                            // Slides pointing at this exact path are ignored: no event is reported
                            // and nothing opens.
                            if (!bannerBean.getInfoUrl().equals("sleep/ai/sleep_aicocah")) {
                                new UMengEventBuilder().setEventId("Banner_Click")
                                        .addData("name", bannerBean.getBannerName())
                                        .addData("url", bannerBean.getInfoUrl())
                                        .report();
                                // URLs containing native are routed by their type parameter. Types
                                // 1 and 2 broadcast the control action with that value as typeKey,
                                // 3 starts balanced breathing, 4 starts the game with 2, and any
                                // other number broadcasts with no typeKey. The built-in 放松练习 slide
                                // has type=2, so it sends the broadcast with typeKey 2.
                                if (bannerBean.getInfoUrl().contains("native")) {
                                    //需要跳转到对应页面
                                    String type = Uri.parse(bannerBean.getInfoUrl()).getQueryParameter("type");
                                    Uri.parse(bannerBean.getInfoUrl()).getQueryParameter("code");
                                    Uri.parse(bannerBean.getInfoUrl()).getQueryParameter("index");
                                    int types = Integer.valueOf(type);
                                    Intent intent = new Intent();
                                    intent.setAction("android.SoundTotal.control");
                                    if (types == 1) {
                                        intent.putExtra(AppStr.typeKey, 1);
                                    } else if (types == 2) {
                                        intent.putExtra(AppStr.typeKey, 2);
                                    } else if (types == 3) {
                                        Common.startBalancedBreath(context);
                                        return;
                                    } else if (types == 4) {
                                        Common.startUnityGame(context, false, "2");
                                        return;
                                    }
                                    context.sendBroadcast(intent);
                                } else {
                                    String infoUrl = "";
                                    // Other URLs open in the web activity. When a URL lacks the
                                    // native API host, the fixed host prefix is replaced by that
                                    // host; the built-in CBTI slide, for example, becomes the
                                    // native host followed by sleep/ssmian/cbti.
                                    if (!bannerBean.getInfoUrl().contains(ServerUrl.getNativeApiHost())) {
                                        infoUrl = bannerBean.getInfoUrl().replace("https://www.app-host.example/", ServerUrl.getNativeApiHost());
                                    } else {
                                        infoUrl = bannerBean.getInfoUrl();
                                    }
                                    Intent intent = new Intent(context, H5ImmersionHtml.class);
                                    intent.putExtra(AppStr.pathKey, infoUrl);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.d("banner", "177 error:" + e.getMessage());
                    }
                });
        // Jumps to the start page without animation so the first slide shows at once.
        banner.setCurrentItem(banner.getStartPosition(), false);
    }

    @Override
    public void initView(View view) {
        banner = view.findViewById(R.id.home_banner);
        setupBanner();
    }

    @Override
    public void onShow() {
        // Replaces whatever bannerList holds with three built-in banners. They stay visible
        // until loadBanners gets a differing list.
        BannerBean meditationBean = new BannerBean();
        meditationBean.setId(5);
        meditationBean.setBannerName("放松练习");
        meditationBean.setBannerUrl("https://img.cdn-host.example/img/1631871347210_ac9Ne1.jpg");
        meditationBean.setInfoUrl("https://www.app-host.example/native?type=2&module=0&index=0");
        BannerBean instantRelax = new BannerBean();
        instantRelax.setId(6);
        instantRelax.setBannerName("小梦助手");
        instantRelax.setBannerUrl("https://img.cdn-host.example/img/1631871389602_EIWKtT.jpg");
        instantRelax.setInfoUrl("https://www.app-host.example/native?type=1");
        BannerBean cbtiBean = new BannerBean();
        cbtiBean.setId(7);
        cbtiBean.setBannerName("CBTI认知疗法");
        cbtiBean.setBannerUrl("https://img.cdn-host.example/img/1630463491977_HUqiYo.jpg");
        cbtiBean.setInfoUrl("https://www.app-host.example/sleep/ssmian/cbti");
        bannerList.clear();
        bannerList.add(meditationBean);
        bannerList.add(instantRelax);
        bannerList.add(cbtiBean);
        // The adapter is notified before the request so the fixed slides are on screen while it is
        // pending.
        bannerAdapter.notifyDataSetChanged();
        loadBanners();
    }

    @Override
    public void loadData() {
        loadBanners();
    }
}
