/*
 * Drives the ticket-verification screens under Robolectric against the backend that setUp starts,
 * signed in as test_user_a. Each test follows the same path: enter types a code and taps confirm
 * on VerificationCodeActivity, next hands back the VerificationDetailActivity it started, and
 * confirm accepts the dialog there. The records and search screens are then read through loaded.
 * Steps inside one test share the backend's data, so a later screen sees the verification an
 * earlier step made.
 */
package com.syravel.weex;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syravel.weex.ui.activity.SearchVerificationActivity;
import com.syravel.weex.ui.activity.VerificationCodeActivity;
import com.syravel.weex.ui.activity.VerificationDetailActivity;
import com.syravel.weex.ui.activity.VerificationRecordActivity;
import com.syravel.weex.utils.TimeCalcUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syravel.weex.TestBackend.next;
import static com.syravel.weex.TestBackend.search;
import static com.syravel.weex.TestBackend.text;
import static com.syravel.weex.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    /**
     * Runs before every test; the seller name test_user_a is what the record row is later expected
     * to show as operator.
     */
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login("test_user_a");
    }

    /**
     * Returns the code screen even when nothing is started, so callers can check its toast or that
     * it stays open.
     */
    private VerificationCodeActivity enter(String code) {
        VerificationCodeActivity activity = Robolectric.setupActivity(VerificationCodeActivity.class);
        ((EditText) activity.findViewById(R.id.verification_code_et)).setText(code);
        TestBackend.click(activity.findViewById(R.id.verification_code_sure));
        return activity;
    }

    /**
     * Confirms the dialog that VerificationDetailActivity shows.
     */
    private static void confirm(VerificationDetailActivity detail) {
        TestBackend.click(detail.findViewById(R.id.verification_detail_sure));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Works only after the sure tap has opened a dialog, because it takes whichever dialog was
        // shown last and taps its confirm button.
        TestBackend.click(dialog.getWindow().getDecorView().findViewById(R.id.confirm_cancel_confirm));
    }

    private static RecyclerView loaded(RecyclerView list) throws Exception {
        // Rows arrive asynchronously, so this waits until the adapter holds at least one item.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Views are not laid out on their own here. measure(0, 0) passes UNSPECIFIED specs, and
        // the 5000-pixel-high layout makes the list bind enough rows for getChildAt to return
        // them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void aCodeVerifiedEndToEndShowsInTheRecords() throws Exception {
        // The typed code contains a space, yet the record row further down shows 12345678, so the
        // space is removed before the code reaches the records.
        VerificationDetailActivity detail = next(enter("1234 5678"), VerificationDetailActivity.class);
        // The shop name is only filled in after the loading view is hidden, so the assertion waits
        // for that first.
        waitUntil(() -> detail.findViewById(R.id.verification_detail_loading).getVisibility() == View.GONE);
        assertEquals("精致洗车", text(detail.getWindow().getDecorView(), R.id.verification_detail_shop_name));

        confirm(detail);
        // The detail screen finishes itself after a successful verification; the toast is checked
        // only after that.
        waitUntil(detail::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());

        VerificationRecordActivity records = Robolectric.setupActivity(VerificationRecordActivity.class);
        RecyclerView list = loaded(records.findViewById(R.id.recyclerView));
        View row = list.getChildAt(0);
        assertEquals("12345678", text(row, R.id.tv_hexiaoma));
        assertEquals("test_user_a", text(row, R.id.tv_operatePerson));
        assertEquals("未结算", text(row, R.id.tv_state));
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() throws Exception {
        // A code of only spaces counts as empty: the screen shows a toast and starts no activity.
        VerificationCodeActivity empty = enter("   ");
        assertEquals("请输入核销码", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(empty).getNextStartedActivity());

        VerificationCodeActivity unknown = enter("99999999");
        // The refusal for an unknown code comes back from the backend later, so the test waits for
        // the toast rather than reading it at once.
        waitUntil(() -> "核销码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void aUsedTicketCannotBeVerifiedAgain() throws Exception {
        VerificationDetailActivity detail = next(enter("34567890"), VerificationDetailActivity.class);
        // The button turns to 已核销 once the loaded ticket is known to be used; clicking before that
        // point would test nothing.
        waitUntil(() -> "已核销".equals(text(detail.getWindow().getDecorView(), R.id.verification_detail_sure)));

        TestBackend.click(detail.findViewById(R.id.verification_detail_sure));
        // The refusal is shown directly as a toast with no dialog, and the screen stays open.
        assertEquals("此订单已核销", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aCardBagVerifiesTheChosenItemsOnly() throws Exception {
        VerificationDetailActivity detail = next(enter("p1001"), VerificationDetailActivity.class);
        RecyclerView items = loaded(detail.findViewById(R.id.verification_detail_rv));
        assertEquals(4, ((BaseQuickAdapter) items.getAdapter()).getData().size());

        TestBackend.click(detail.findViewById(R.id.verification_detail_sure));
        // With no item chosen, the sure tap is refused before any dialog opens.
        assertEquals("请选择要核销的项目", ShadowToast.getTextOfLatestToast());

        // Only the first item's check area is tapped, so only that item is verified.
        TestBackend.click(items.getChildAt(0).findViewById(R.id.verification_detail_item_iv_ll));
        confirm(detail);
        waitUntil(detail::isFinishing);

        // The same card bag is entered again in upper case, so the lookup must accept either case.
        VerificationDetailActivity again = next(enter("P1001"), VerificationDetailActivity.class);
        RecyclerView after = loaded(again.findViewById(R.id.verification_detail_rv));
        // Waits because the rows rebind after the detail reloads; the first item's use count must
        // reflect the verification just made.
        waitUntil(() -> text(after.getChildAt(0), R.id.verification_detail_item_init).startsWith("已使用2次"));
    }

    @Test
    public void aRecordsPageThatFailsToLoadComesOnRetry() throws Exception {
        // Twelve more tickets used today: with the store's four of November, two pages either way.
        JsonArray records = TestBackend.data().getAsJsonArray("records");
        for (int i = 0; i < 12; i++) {
            // Each copy is deep-copied so that changing its consumeTime leaves record 0 untouched.
            JsonObject record = records.get(0).getAsJsonObject().deepCopy();
            record.addProperty("consumeTime", TimeCalcUtil.getNowDateString() + " 09:00:00");
            records.add(record);
        }
        // The tag android:switcher:<pager id>:0 is the one FragmentPagerAdapter gives its first
        // page, so this reaches the list of the first tab. That tab is expected to hold the 12
        // records from today.
        TestBackend.secondPageFailsThenComesOnRetry(() -> Robolectric.setupActivity(VerificationRecordActivity.class)
                .getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0")
                .getView().findViewById(R.id.recyclerView), 12);

        // A search with an empty key returns every record of the store: the 12 copies plus the
        // four already there, making 16.
        TestBackend.secondPageFailsThenComesOnRetry(() -> search(Robolectric.setupActivity(SearchVerificationActivity.class), "")
                .findViewById(R.id.recyclerView2), 16);
    }

    @Test
    public void aSearchNarrowsTheRecords() throws Exception {
        SearchVerificationActivity search = search(Robolectric.setupActivity(SearchVerificationActivity.class), "空调");

        RecyclerView list = loaded(search.findViewById(R.id.recyclerView2));
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("空调清洗", text(list.getChildAt(0), R.id.tv_hexiaoxiangmu));
        // Search rows hide their bottom bar.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
    }
}
