/*
 * Shows the user's orders as five swipeable tabs: all, paid, booked, consumed and refunded. A
 * MagicIndicator tab strip is linked to a ViewPager of OrderListFragment pages. createSaveInstance
 * builds or restores the fragments and the title list, and onSaveInstanceState saves them, using
 * each tab title as the key. initView wires the pager, the tab strip and the starting tab, and
 * processLogic asks the presenter for the count of booked orders. That count appears as a badge on
 * tab 2 through loadYuyueNum and is removed through clearYuyueSuccess after the user opens that
 * tab.
 */
package com.syravel.weex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.mvp.presenter.OrderManagePresenter;
import com.syravel.weex.mvp.view.IOrderManageView;
import com.syravel.weex.ui.fragment.OrderListFragment;
import com.syravel.weex.widgets.MyColorPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class OrdersManageActivity extends BaseActivity<OrderManagePresenter> implements IOrderManageView {
    /**
     * These five view fields are assigned by OrdersManageActivity_ViewBinding, and initView relies
     * on them being set before it runs.
     */
    MagicIndicator magicIndicator;
    ViewPager mViewPager;
    TextView mTvTitle;
    ImageView mIvRight;
    View viewLine;
    //fragements数组
    private Fragment[] fragments;
    //tab名的列表
    private List<String> mTitleDataList;

    private CommonNavigator commonNavigator;
    /**
     * The order of this array sets the tab positions: position 2 is the tab that shows the badge.
     * The titles also serve as the keys for saving fragments, so they must stay unique.
     */
    private String[] titles = {"所有订单", "已付款", "已预约", "已消费", "已退款"};
    /**
     * The tab that is selected; it is updated on every page change and saved with the instance
     * state.
     */
    private int mCurrentIndex = 0;
    private static final String CURRENT_INDEX = "CURRENT_INDEX";
    /**
     * The intent extra a caller sets to open the screen on a given tab; it defaults to 0, the
     * all-orders tab.
     */
    public static final String FLAG_CURRENTINDEX = "mCurrentIndex";

    @Override
    protected OrderManagePresenter getPresenter() {
        return new OrderManagePresenter(this, this);
    }

    @Override
    protected void initView() {
        viewLine.setVisibility(View.GONE);
        mTvTitle.setText("管理订单");
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.ic_search_title);
        mCurrentIndex = getIntent().getIntExtra(FLAG_CURRENTINDEX, 0);
        // getItem reads from fragments, so the fragment array must be filled before the pager asks
        // for its first page.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        //用来预加载页面的缓存数量
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                mCurrentIndex = index;

                // Opening the booked tab, position 2, counts as seeing the booked orders. The
                // presenter is asked to clear the count only while a badge is showing, so repeat
                // visits send no extra request.
                if (2 == index) {
                    BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(2);
                    if (badgePagerTitleView.getBadgeView() != null) {
                        mPresenter.clearYuyueNums();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The adapter's count comes from mTitleDataList, which initFragments fills; until then it
        // reports 0 tabs.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Every tab title is wrapped in a BadgePagerTitleView, so the casts to that class
                // on position 2 elsewhere hold.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new MyColorPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3695FF"));
                simplePagerTitleView.setTextSize(13f);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the pager's page-change listener
                        // then updates mCurrentIndex and the badge.
                        mViewPager.setCurrentItem(index);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                // Only the booked tab gets badge positions: the badge sits to the right of the
                // text, pulled in by 6 dp, and 10 px above the top of the text.
                if (index == 2) {
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 6)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -10));
                }
                // Auto-cancel is turned off, so the badge is not removed just by selecting the
                // tab; it is removed only in clearYuyueSuccess.
                badgePagerTitleView.setAutoCancelBadge(false);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#3695FF"));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setRoundRadius(3f);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(mContext, 20));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(mContext, 2));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Tab 0 gets weight 1.31 and every other tab gets 1.0. Because adjust mode is on
                // and the widths are shared by weight, the first tab, whose four-character label
                // is the longest, comes out wider.
                float res = 1.0f;
                switch (index) {
                    case 0:
                        res = 1.31f;
                        break;
                }
                return res;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards the pager's scroll and selection events to the tab strip, so the
        // line indicator follows when the user swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // This is set after the binding, so the tab strip also starts on the tab requested in the
        // intent.
        mViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void createSaveInstance(Bundle savedInstanceState) {
        super.createSaveInstance(savedInstanceState);
        // After the activity is recreated, the fragment manager already holds the old fragments.
        // They are fetched under the same title keys that onSaveInstanceState used, so the pager
        // does not get a second set.
        if (savedInstanceState != null) {
            fragments = new OrderListFragment[titles.length];
            for (int i = 0; i < titles.length; i++) {
                OrderListFragment fragment = (OrderListFragment) getSupportFragmentManager().getFragment(savedInstanceState, titles[i]);
                if (fragment != null) {
                    fragments[i] = fragment;
                    // A restored fragment is given its tab position again; any slot left null is
                    // filled with a new fragment by initFragments.
                    fragment.setIndex(i);
                }
            }
            mCurrentIndex = savedInstanceState.getInt(CURRENT_INDEX, 0);
        }
        initFragments();
    }

    private void initFragments() {
        mTitleDataList = new ArrayList<>(titles.length);
        mTitleDataList.addAll(Arrays.asList(titles));
        if (fragments == null) {
            fragments = new OrderListFragment[titles.length];
        }
        for (int i = 0; i < titles.length; i++) {
            if (fragments[i] == null) {
                OrderListFragment fragment = new OrderListFragment();
                // 通过bundle将tabIndex参数传入Fragment,知道该页需获取什么类型的数据
                Bundle bundle = new Bundle();
                int tabIndex = 0;
                // A tab's position and the list type sent to its fragment differ for three tabs.
                // For example, titles[2] "已预约" sends tabIndex "3", and titles[4] "已退款" sends "2".
                // The value is passed as a string.
                switch (titles[i]) {
                    case "所有订单":
                        tabIndex = 0;
                        break;
                    case "已付款":
                        tabIndex = 1;
                        break;
                    case "已预约":
                        tabIndex = 3;
                        break;
                    case "已消费":
                        tabIndex = 4;
                        break;
                    case "已退款":
                        tabIndex = 2;
                        break;
                }
                bundle.putString("tabIndex", String.valueOf(tabIndex));
                fragment.setArguments(bundle);
                fragments[i] = fragment;
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i].isAdded() && fragments[i] != null) {
                getSupportFragmentManager().putFragment(outState, titles[i], fragments[i]);
            }
        }
        // The selected tab is saved under CURRENT_INDEX, and createSaveInstance reads it back
        // after recreation.
        outState.putInt(CURRENT_INDEX, mCurrentIndex);
        super.onSaveInstanceState(outState);
    }

    public void click(View view) {
        // Taps reach this method through the binding class; only the back button and the search
        // icon are handled here.
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.iv_right:
                searchOrder();
                break;
        }
    }

    /**
     * 关闭当前页面
     */
    private void back() {
        finish();
    }

    /**
     * Opens SearchOrderActivity; the search icon becomes visible in initView.
     */
    private void searchOrder() {
        startActivity(new Intent(mContext, SearchOrderActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_orders_manage;
    }

    @Override
    protected void processLogic() {
        // Starts the request for the booked-order count, whose result comes back through
        // loadYuyueNum.
        mPresenter.getYuyueNums();
    }

    @Override
    public void loadYuyueNum(String yuyueNum) {
        // An empty count or "0" leaves the tab unchanged, so no badge is added. For "5", a badge
        // view is inflated from simple_count_badge_layout, shows 5, and is attached to the booked
        // tab.
        if (!TextUtils.isEmpty(yuyueNum) && !TextUtils.equals("0", yuyueNum)) {
            BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(2);
            TextView badgeTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.simple_count_badge_layout, null);
            badgeTv.setText(yuyueNum);
            badgePagerTitleView.setBadgeView(badgeTv);
        }
    }

    @Override
    public void clearYuyueSuccess() {
        // The badge is cleared only if one is present, so this call is harmless when no badge is
        // showing.
        BadgePagerTitleView badgePagerTitleView = (BadgePagerTitleView) commonNavigator.getPagerTitleView(2);
        if (badgePagerTitleView.getBadgeView() != null) {
            badgePagerTitleView.setBadgeView(null);
        }
    }
}
