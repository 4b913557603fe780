/*
 * Tests the settlement screens against TestBackend, logged in as test_user_a before each test and
 * closed after it. It covers the overview's totals and the bound state of the bank and WeChat
 * rows, the settled list for a date range with its header totals, and a search by phone. It also
 * covers saving a bank account, binding a WeChat payout account through the sign-in round trip,
 * and the settlement settings of a single store and of a chain account.
 */
package com.syravel.weex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syravel.weex.ui.settleAccount.SettleAccountMainActivity;
import com.syravel.weex.ui.settleAccount.SettleBankAccountActivity;
import com.syravel.weex.ui.settleAccount.SettleListActivity;
import com.syravel.weex.ui.settleAccount.SettleListSearchActivity;
import com.syravel.weex.ui.settleAccount.SettleSetActivity;
import com.syravel.weex.ui.settleAccount.SettleWeChatAccountActivity;
import com.syravel.weex.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.syravel.weex.TestBackend.click;
import static com.syravel.weex.TestBackend.next;
import static com.syravel.weex.TestBackend.row;
import static com.syravel.weex.TestBackend.rows;
import static com.syravel.weex.TestBackend.pickDate;
import static com.syravel.weex.TestBackend.search;
import static com.syravel.weex.TestBackend.text;
import static com.syravel.weex.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    @After
    public void tearDown() {
        TestBackend.close();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login("test_user_a");
    }

    /**
     * The bound state of the overview's bank (1) or WeChat (2) row.
     */
    private static String bindState(SettleAccountMainActivity main, int position) throws Exception {
        RecyclerView menu = main.findViewById(R.id.recycle_view);
        // The bound-state text starts empty and is filled once the overview's data arrives, so
        // waiting for a non-empty value keeps the read from running before the load.
        waitUntil(() -> !"".equals(text(row(menu, position), R.id.tv_bind_state)));
        return text(row(menu, position), R.id.tv_bind_state);
    }

    @Test
    public void theOverviewShowsTheTotalsAndBoundStatesTheBackendHolds() throws Exception {
        SettleAccountMainActivity main = Robolectric.setupActivity(SettleAccountMainActivity.class);
        View root = main.getWindow().getDecorView();
        waitUntil(() -> !"".equals(text(root, R.id.tv_total_settle_price)));
        // The unsettled total alone has a tab between the currency sign and the amount, and the
        // invalid total shows zero.
        assertEquals("¥\t55.00", text(root, R.id.tv_un_settle_price));
        assertEquals("¥20.00", text(root, R.id.tv_now_settle_price));
        assertEquals("¥59.90", text(root, R.id.tv_total_settle_price));
        assertEquals("¥0.00", text(root, R.id.tv_invalid_settle_price));
        // Neither payout account is bound yet for this user.
        assertEquals("立即绑定", bindState(main, 1));
        assertEquals("立即绑定", bindState(main, 2));
    }

    @Test
    public void aDateRangeListsTheSettledEntriesWithTheirTotalsAndASearchFindsByPhone() throws Exception {
        SettleListActivity list = Robolectric.buildActivity(SettleListActivity.class,
                new Intent().putExtra("is_settle", true)).setup().get();
        click(list.findViewById(R.id.tv_start_date));
        pickDate(list, 2025, 11, 1);
        RecyclerView entries = list.findViewById(R.id.recycle_view);
        waitUntil(() -> rows(entries).size() == 2);
        View header = row(entries, 0);
        assertEquals("¥59.90", text(header, R.id.tv_total_price));
        assertEquals("共1笔", text(header, R.id.tv_settle_count));
        assertEquals("¥20.00", text(header, R.id.tv_processed_price));

        // Searching by phone also yields two rows, and the entry in row 1 shows the abnormal state
        // label.
        SettleListSearchActivity search = search(Robolectric.setupActivity(SettleListSearchActivity.class), "13900009999");
        RecyclerView found = search.findViewById(R.id.recycle_view);
        waitUntil(() -> rows(found).size() == 2);
        assertEquals("异常", text(row(found, 1), R.id.tv_orderState));
    }

    @Test
    public void aSavedBankAccountReadsBackAndShowsBound() throws Exception {
        // The controller is kept so the overview can be taken through pause, stop, restart, start
        // and resume later, as if the user came back from the bank screen.
        ActivityController<SettleAccountMainActivity> controller = Robolectric.buildActivity(SettleAccountMainActivity.class).setup();
        SettleAccountMainActivity main = controller.get();
        assertEquals("立即绑定", bindState(main, 1));
        click(row(main.findViewById(R.id.recycle_view), 1));
        SettleBankAccountActivity bank = next(main, SettleBankAccountActivity.class);

        click(bank.findViewById(R.id.tv_submit));
        // An empty form is refused with a toast asking for the account name, before the other
        // fields are checked.
        assertEquals("请输入银行开户名", ShadowToast.getTextOfLatestToast());

        ((EditText) bank.findViewById(R.id.et_bank_account_name)).setText("示例洗车店");
        ((EditText) bank.findViewById(R.id.et_bank_account)).setText("6222000000000001");
        ((EditText) bank.findViewById(R.id.et_bank_name)).setText("示例银行东区支行");
        click(bank.findViewById(R.id.tv_submit));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // After the overview comes back to the front, the bank row's state must read as bound.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> "已绑定".equals(bindState(main, 1)));
        click(row(main.findViewById(R.id.recycle_view), 1));
        SettleBankAccountActivity again = next(main, SettleBankAccountActivity.class);
        // The reopened bank screen is filled with the saved account number.
        assertEquals("6222000000000001", text(again.getWindow().getDecorView(), R.id.et_bank_account));
    }

    @Test
    public void aWeChatAccountIsBoundThroughTheSignIn() throws Exception {
        // Installing WeChat lets the screen start its sign-in request.
        TestBackend.installWeChat();
        SettleWeChatAccountActivity account = TestBackend.open(SettleWeChatAccountActivity.class);
        View root = account.getWindow().getDecorView();
        assertEquals("未认证", text(root, R.id.tv_nick_name));

        click(account.findViewById(R.id.tv_submit));
        // A submit without a real name is refused with a toast.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        click(account.findViewById(R.id.tv_go_bind));
        Intent answer = shadowOf(account).getNextStartedActivity();
        // As in HubsTest, the started intent opens WXEntryActivity, after which the nickname
        // changes to the one the backend returns.
        TestBackend.open(WXEntryActivity.class, answer);
        waitUntil(() -> "连锁总店".equals(text(root, R.id.tv_nick_name)));

        ((EditText) account.findViewById(R.id.et_real_name)).setText("张三");
        click(account.findViewById(R.id.tv_submit));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the real-name field is locked, and a new overview shows the WeChat row as
        // bound.
        assertFalse(account.findViewById(R.id.et_real_name).isEnabled());

        SettleAccountMainActivity main = Robolectric.setupActivity(SettleAccountMainActivity.class);
        waitUntil(() -> "已绑定".equals(bindState(main, 2)));
    }

    @Test
    public void aBoundWeChatAccountWithoutARealNameTakesOne() throws Exception {
        TestBackend.installWeChat();
        SettleWeChatAccountActivity account = TestBackend.open(SettleWeChatAccountActivity.class, new Intent()
                .putExtra("is_bind_wechat", true).putExtra("nick_name", "连锁总店").putExtra("real_name", ""));
        assertTrue(account.findViewById(R.id.tv_go_bind).isShown() && account.findViewById(R.id.tv_submit).isShown());
        click(account.findViewById(R.id.tv_go_bind));
        TestBackend.open(WXEntryActivity.class, shadowOf(account).getNextStartedActivity());
        waitUntil(() -> account.findViewById(R.id.tv_go_bind).getVisibility() == View.GONE);

        ((EditText) account.findViewById(R.id.et_real_name)).setText("张三");
        click(account.findViewById(R.id.tv_submit));
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.findViewById(R.id.et_real_name).isEnabled());
    }

    @Test
    public void theSettingsShowTheStoresConfiguration() throws Exception {
        SettleSetActivity settings = Robolectric.setupActivity(SettleSetActivity.class);
        View root = settings.getWindow().getDecorView();
        // For a single store, the settlement period and the bank-transfer type are shown, and the
        // info section stays hidden.
        waitUntil(() -> "7天".equals(text(root, R.id.tv_settle_time)));
        assertEquals("银行转账方式", text(root, R.id.tv_transfer_accounts_type));
        assertEquals(View.GONE, root.findViewById(R.id.ll_info).getVisibility());

        // Logged in as test_user_b, the settings also show the settlement-type row with the
        // chain's unified-settlement text.
        TestBackend.login("test_user_b");
        SettleSetActivity chain = Robolectric.setupActivity(SettleSetActivity.class);
        View chainRoot = chain.getWindow().getDecorView();
        waitUntil(() -> "所有自营门店统一结算".equals(text(chainRoot, R.id.tv_settle_type)));
        assertEquals(View.VISIBLE, chainRoot.findViewById(R.id.ll_settle_type).getVisibility());
    }
}
