/*
 * Hosts a three-tab screen: a ViewPager whose pages are MyimageFrangment instances, one per title,
 * and a MagicIndicator tab strip built from the same title array. The adapter and the navigator
 * both read mTitleDataList, so the number of pages and tabs always match. Tabs and pages stay in
 * step in both directions: tapping a title sets the pager's current item, and ViewPagerHelper.bind
 * forwards page swipes to the indicator. The fragment is registered with EventBus only between
 * onResume and onPause.
 */
package com.callavex.aimakeimage.view.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callavex.aimakeimage.R;
import com.callavex.aimakeimage.entity.FirstEvent;
import com.callavex.aimakeimage.view.sonview.home.MyimageFrangment;
import com.callavex.aimakeimage.weight.LinePagerIndicatornew;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeFragment extends Fragment {
    /**
     * Index i in this array is both page i and tab i, and each title is passed to the page
     * fragment it creates.
     */
    public String[] mTitleDataList = new String[]{"AI绘画", "AI生图", "AI拍照"};
    private MagicIndicator magicIndicator;
    /**
     * Adapter that turns each title into its page fragment.
     */
    private Makeadapter adapter;

    private ViewPager viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_make, container, false);
        viewpager = view.findViewById(R.id.view_makepagers);
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        adapter=new Makeadapter(getChildFragmentManager(),mTitleDataList);
        viewpager.setAdapter(adapter);
        // With a limit equal to the page count (3), ViewPager keeps every page alive instead of
        // destroying pages that go off screen.
        viewpager.setOffscreenPageLimit(mTitleDataList.length);
        magicIndicator = view.findViewById(R.id.magic_indicatorsmake);
        // Must run after the ViewPager has its adapter, since the navigator is bound to viewpager
        // at the end of initMagicIndicator.
        initMagicIndicator();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Handles only events whose message is exactly "MakeFragment" while the fragment is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent firstEvent) {
        if (firstEvent.getMsg().equals("MakeFragment")) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Balances the register in onResume so the fragment is registered at most once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A state-saving pager adapter may destroy a page fragment and later call getItem again for
     * the same position, so each call must build a fresh fragment.
     */
    public class Makeadapter extends FragmentStatePagerAdapter {
        private String[] datas;

        public Makeadapter(FragmentManager fm,String[] datas) {
            super(fm);
            this.datas=datas;
        }

        @Override
        public Fragment getItem(int position) {
            // The page's title string is the argument that decides what that MyimageFrangment
            // instance shows.
            return MyimageFrangment.getInstance(datas[position]);
        }

        @Override
        public int getCount() {
            return datas.length;
        }
    }
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title array yields zero tabs instead of throwing.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#9A9A9A"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#EC71FF"));
                colorTransitionPagerTitleView.setText(mTitleDataList[index]);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final per title, so each tab jumps to its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a fixed-mode line whose width and height come from dimension
                // resources and whose color is a single fixed value.
                LinePagerIndicatornew indicator = new LinePagerIndicatornew(context);
                indicator.setMode(LinePagerIndicatornew.MODE_EXACTLY);
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.indicator_line_width));
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.indicator_line_height));
                indicator.setColors(Color.parseColor("#E06FE3"));
                return indicator;
            }
        });
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards page scroll and selection events to the indicator so the highlighted title
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only logs that a permission result reached the fragment; no result is acted on here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("print", getClass().getSimpleName() + ">>>>------授权-----fragment-->");
    }
}
