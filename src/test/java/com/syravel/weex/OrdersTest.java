/*
 * Tests the order screens against TestBackend, logged in as test_user_a unless a test switches
 * accounts. It covers the orders manager's tabs with a start-date filter, search by order number,
 * an order's detail and its goods detail, retry of a failing second page, paging that stops at the
 * last page, and the booked tab's badge. Pager pages are found by the tag that
 * FragmentPagerAdapter gives them, "android:switcher:" plus the pager id and position. search
 * opens the search screen and enters a keyword through TestBackend.search.
 */
package com.syravel.weex;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syravel.weex.ui.activity.GoodDetailActivity;
import com.syravel.weex.ui.activity.OrderDetailActivity;
import com.syravel.weex.ui.activity.OrdersManageActivity;
import com.syravel.weex.ui.activity.SearchOrderActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.syravel.weex.TestBackend.click;
import static com.syravel.weex.TestBackend.collect;
import static com.syravel.weex.TestBackend.next;
import static com.syravel.weex.TestBackend.row;
import static com.syravel.weex.TestBackend.rows;
import static com.syravel.weex.TestBackend.pickDate;
import static com.syravel.weex.TestBackend.text;
import static com.syravel.weex.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login("test_user_a");
    }

    private static SearchOrderActivity search(String keyword) throws Exception {
        // setupActivity creates and resumes the search screen before the keyword is entered.
        return TestBackend.search(Robolectric.setupActivity(SearchOrderActivity.class), keyword);
    }

    @Test
    public void aTabAndADateRangeListTheMatchingOrdersAndASearchFindsOne() throws Exception {
        OrdersManageActivity orders = Robolectric.setupActivity(OrdersManageActivity.class);
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.view_pager);
        // Tab 3 is selected first so that its fragment exists when it is looked up by tag.
        pager.setCurrentItem(3);
        Fragment consumed = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
        View page = consumed.getView();

        // The start date, picked as the user picks it: 2024-01-01.
        click(page.findViewById(R.id.ll_startdate));
        pickDate(orders, 2024, 1, 1);
        assertEquals("2024-01-01", text(page, R.id.tv_startdate));

        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list).size() > 0);
        // With this start date, the consumed tab holds exactly one order, shown as consumed.
        assertEquals(1, rows(list).size());
        assertEquals("202511020003", text(row(list, 0), R.id.tv_orderNum));
        assertEquals("已消费", text(row(list, 0), R.id.tv_paystate));
        // Its time is labelled as the time it was consumed.
        View time = row(list, 0).findViewById(R.id.tv_subscribeTime);
        // The label is the first child of the time view's parent; on this tab it must be the
        // consumed-time label.
        assertEquals("核销时间", ((TextView) ((ViewGroup) time.getParent()).getChildAt(0)).getText().toString());

        // Search is a separate screen with its own list; the order number finds exactly one order,
        // in the booked state.
        RecyclerView found = search("202511020002").findViewById(R.id.recyclerView2);
        waitUntil(() -> rows(found).size() > 0);
        assertEquals(1, rows(found).size());
        assertEquals("已预约", text(row(found, 0), R.id.tv_paystate));
    }

    @Test
    public void anOrdersDetailAndItsGoodsDetailShowTheBackendsDataAndBackCloses() throws Exception {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new android.content.Intent().putExtra("orderId", "4002")).setup().get();
        waitUntil(() -> "202511020002".equals(text(detail.getWindow().getDecorView(), R.id.tv_orderNum)));
        View root = detail.getWindow().getDecorView();
        assertEquals("****6789", text(root, R.id.tv_hexiaoma));
        assertEquals("13900000002", text(root, R.id.tv_yuyuePhone));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_yuyue).getVisibility());

        // The check-detail row starts GoodDetailActivity, and next opens it so its title, price
        // and specification can be read.
        click(root.findViewById(R.id.ll_checkDetail));
        GoodDetailActivity goods = next(detail, GoodDetailActivity.class);
        waitUntil(() -> "打蜡养护".equals(text(goods.getWindow().getDecorView(), R.id.tv_subTitle)));
        assertEquals("128.00", text(goods.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("标准车型", text(goods.getWindow().getDecorView(), R.id.tv_guige));

        click(root.findViewById(R.id.img_back));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPageThatFailsToLoadComesOnRetry() throws Exception {
        // test_user_c's store has twelve orders, more than the ten a first page holds in
        // pagingStopsAtTheLastPage.
        TestBackend.login("test_user_c");
        // All the store's orders since 2024-01-01: twelve, on two pages.
        TestBackend.secondPageFailsThenComesOnRetry(() -> {
            OrdersManageActivity orders = Robolectric.setupActivity(OrdersManageActivity.class);
            View all = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
            click(all.findViewById(R.id.ll_startdate));
            pickDate(orders, 2024, 1, 1);
            return all.findViewById(R.id.recyclerView);
        }, 12);

        // An empty keyword on the search screen gets the same failing-second-page check for the
        // same twelve orders.
        TestBackend.secondPageFailsThenComesOnRetry(() -> search("").findViewById(R.id.recyclerView2), 12);
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        TestBackend.login("test_user_c");
        RecyclerView list = search("").findViewById(R.id.recyclerView2);
        waitUntil(() -> rows(list).size() == 10);
        row(list, 0);
        waitUntil(() -> rows(list).size() == 12);
        // The row after the last data row is the load-more footer; its text must report that there
        // is no more data, and the count stays at 12.
        waitUntil(() -> "没有更多数据了".contentEquals(((TextView) row(list, rows(list).size())).getText()));
        assertEquals(12, rows(list).size());
    }

    @Test
    public void openingTheBookedTabClearsTheBadge() throws Exception {
        OrdersManageActivity orders = Robolectric.setupActivity(OrdersManageActivity.class);
        // The third tab's badge first shows 1; selecting pager page 2 must remove it.
        waitUntil(() -> badge(orders) != null);
        assertEquals("1", ((TextView) badge(orders)).getText().toString());

        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitUntil(() -> badge(orders) == null);
    }

    /**
     * Collects every BadgePagerTitleView under the indicator. getBadgeView returns null when no
     * badge is set, which is what the clearing wait checks.
     */
    private static View badge(OrdersManageActivity orders) {
        List<BadgePagerTitleView> titles = new ArrayList<>();
        collect(orders.findViewById(R.id.magic_indicator), BadgePagerTitleView.class, titles);
        assertNotNull(titles.get(2));
        return titles.get(2).getBadgeView();
    }
}
