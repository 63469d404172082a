/*
 * Builds a tabbed sound browser without a pager, turning a fixed JSON array of tab titles into one
 * SoundFragment per tab, with a MagicIndicator strip showing the titles. FragmentContainerHelper
 * moves the indicator, and selectFragment switches the visible fragment inside
 * R.id.fragment_container by hiding and showing. Tapping a title calls both of them, in that
 * order, and the view opens on the tab at index 1. A fragment is added the first time it is
 * selected and stays added afterwards, so going back to a tab reuses its instance.
 */
package britenex.sleep.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import britenex.sleep.R;
import britenex.sleep.adapter.WhiteNoiseAdapter;
import com.example.common.utils.ScreenUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.entity.SoundData;
import britenex.sleep.entity.TabTitle;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TestFragment2 extends Fragment {
    private static final String controlAction = "android.SoundTotal.control";
    SoundDataDao soundDataDao;
    List<SoundData>soundList;
    WhiteNoiseAdapter whiteNoiseAdapter;
    CommonNavigator commonNavigator;
    MagicIndicator magicIndicator;
    /**
     * Holds the tabs in order, and position i here is tab i in the strip; the list lives on the
     * fragment instance, so it survives view rebuilds.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tracks the selected index and animates the attached indicator; one helper serves the whole
     * life of the fragment instance.
     */
    private FragmentContainerHelper containerHelper = new FragmentContainerHelper();
    String  tabsJson="{\"data\":[{\"id\":0,\"sub_name\": \"所有\",\"order\": 1}," +
            "{\"id\":7,\"sub_name\": \"白噪声\",\"order\":2}," +
            "{\"id\":8,\"sub_name\":\"城市\",\"order\":3},{\"id\":9,\"sub_name\": \"动物\",\"order\": 4}" +
            "{\"id\":11,\"sub_name\": \"水\",\"order\": 5}]}";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.test_fragment_layout, null);
        magicIndicator = contentView.findViewById(R.id.Indicator);
        soundDataDao=new SoundDataDao(getContext());

        try{
            // Eleven tabs; index 1 is the tab selected at the end of onCreateView.
            tabsJson="[\n" +
                    "        {\n" +
                    "          \"id\": 0,\n" +
                    "          \"sub_name\": \"所有\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 7,\n" +
                    "          \"sub_name\": \"白噪声\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 8,\n" +
                    "          \"sub_name\": \"城市\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 9,\n" +
                    "          \"sub_name\": \"动物\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 10,\n" +
                    "          \"sub_name\": \"科幻\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 11,\n" +
                    "          \"sub_name\": \"水\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 12,\n" +
                    "          \"sub_name\": \"旋律\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 13,\n" +
                    "          \"sub_name\": \"婴儿\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 14,\n" +
                    "          \"sub_name\": \"自然\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 15,\n" +
                    "          \"sub_name\": \"ASRM\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "          \"id\": 16,\n" +
                    "          \"sub_name\": \"脑波\"\n" +
                    "        }\n" +
                    "      ]";
            List<TabTitle> tabs = JSON.parseArray(tabsJson, TabTitle.class);
            if(tabs.size()!=0){
                // Before the list is rebuilt, fragments from a previous view that are still added
                // get removed, so the manager does not keep fragments that have no entry in the
                // new list. This is the same manager selectFragment adds to.
                FragmentTransaction removeOld = getFragmentManager().beginTransaction();
                for (Fragment old : fragments) {
                    if (old.isAdded()) {
                        removeOld.remove(old);
                    }
                }
                // commit schedules the removal rather than running it at once, and it is queued
                // ahead of the add that selectFragment makes below.
                removeOld.commit();
                fragments.clear();
                for (TabTitle subName:tabs){
                    SoundFragment sf = new SoundFragment();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(AppStr.TAB_TITLE, subName);
                    sf.setArguments(bundle);
                    fragments.add(sf);
                }
                commonNavigator = new CommonNavigator(getContext());
                CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // The count follows the parsed tabs, which equals fragments.size().
                        return tabs.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                        commonPagerTitleView.setContentView(R.layout.title_tab_layout);
                        final TextView title = (TextView) commonPagerTitleView.findViewById(R.id.title);
                        title.setText(tabs.get(index).getSub_name());

                        // Bold marks the selected title and normal weight marks the others; leave
                        // and enter progress is not used.
                        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                            @Override
                            public void onSelected(int index, int totalCount) {
                                title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                            }

                            @Override
                            public void onDeselected(int index, int totalCount) {
                                title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                            }

                            @Override
                            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                            }

                            @Override
                            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                            }
                        });
                        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The helper first moves the indicator to the tapped tab, then
                                // selectFragment shows the matching fragment; both use the same
                                // index because the fragments were built in tab order.
                                containerHelper.handlePageSelected(index);
                                selectFragment(index);
                            }
                        });

                        return commonPagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // A fixed 30dp by 4dp line with 2dp rounded ends, drawn under the selected
                        // title.
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(ScreenUtils.dp2px(context, 4));
                        indicator.setLineWidth(ScreenUtils.dp2px(context, 30));
                        indicator.setRoundRadius(ScreenUtils.dp2px(context, 2));
                        indicator.setColors(Color.parseColor("#ff62c3d5"));
                        return indicator;
                    }
                };
                commonNavigator.setAdapter(commonNavigatorAdapter);


                magicIndicator.setNavigator(commonNavigator);
                // Attaching lets handlePageSelected move the indicator, since no pager is bound to
                // it.
                containerHelper.attachMagicIndicator(magicIndicator);



            }
        }catch (Exception ex){
            Log.d("Test",ex.getMessage());
        }
        // Opens on index 1, the second tab, without a scroll animation; this runs after the try
        // block and reads the fragments list built there.
        containerHelper.handlePageSelected(1, false);
        selectFragment(1);
        return contentView;
    }
    /**
     * Shows the fragment at position and hides every other fragment that is already added, all
     * within one transaction. A fragment is added on its first selection, and this method never
     * removes one, so each fragment keeps its state across switches. Example: with index 1 shown,
     * selecting 4 hides 1, skips the others that were never added, and adds 4 to
     * R.id.fragment_container; selecting 1 again hides 4 and shows 1.
     */
    private void selectFragment(int position) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        int fragmentNum = fragments.size();
        for (int i = 0; i < fragmentNum; i++) {
            if (i != position) {
                Fragment fragment = fragments.get(i);
                // Only fragments that are already added are hidden; the others have not been
                // placed in the container yet.
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }

        }
        Fragment fragment = fragments.get(position);
        // The first selection adds the fragment to the container, and later selections only show
        // it again.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.commit();
    }

}
