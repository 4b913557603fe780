/*
 * Builds the record screen on the orders screen's layout: it hides that layout's divider, sets the
 * title and a search button, then ties a ViewPager of record lists to a MagicIndicator tab bar.
 * The titles array alone fixes how many pages and tabs exist, and each title's index is both the
 * pager position and the record type handed to its list. Tab clicks move the pager, and
 * ViewPagerHelper moves the tab bar as the pager scrolls.
 */
package com.syravel.weex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.ui.fragment.VerifRecordListFragment;
import com.syravel.weex.widgets.MyColorPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Verification records in tabs, each a VerifRecordListFragment whose "tabIndex" is sent as the
 * record type: "0" all, "1" goods tickets, "2" card bags. The search icon opens
 * SearchVerificationActivity. The records counterpart of OrdersManageActivity.
 */
public class VerificationRecordActivity extends BaseActivity {

    /**
     * The order of the titles matters: index 0, 1 and 2 become the "tabIndex" values "0", "1" and
     * "2".
     */
    private final String[] titles = {"全部", "商品券", "卡包"};
    private ViewPager mViewPager;

    @Override
    protected int getLayout() {
        // The layout is shared with the orders screen, so every id looked up below must exist in
        // activity_orders_manage.
        return R.layout.activity_orders_manage;
    }

    @Override
    protected BasePresenter getPresenter() {
        // This screen has no presenter; each list fragment does its own loading.
        return null;
    }

    @Override
    protected void initView() {
        findViewById(R.id.view_line).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("核销记录");
        // The right-hand title icon is hidden by default and is shown here as the search entry.
        ImageView ivRight = findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_search_title);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchVerificationActivity.class));
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = findViewById(R.id.view_pager);
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already in
        // the fragment manager, so the arguments are set once per page.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // The position is sent as a string, e.g. the second tab sends "1".
                bundle.putString("tabIndex", String.valueOf(position));
                Fragment fragment = new VerifRecordListFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // With three titles the limit is 2, which keeps all three lists alive so switching tabs
        // does not rebuild or reload them.
        mViewPager.setOffscreenPageLimit(titles.length - 1);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the bar's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // MyColorPagerTitleView is used through SimplePagerTitleView, which lets the
                // normal and selected colours below apply to it.
                SimplePagerTitleView titleView = new MyColorPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(Color.parseColor("#000000"));
                titleView.setSelectedColor(Color.parseColor("#3695FF"));
                titleView.setTextSize(13f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured final so each title moves the pager to its own
                        // page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#3695FF"));
                // MODE_EXACTLY draws the line at the 20dp set below, whatever the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(3f);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection to the indicator, keeping the
        // line and selected colour in step during swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void processLogic() {
    }
}
