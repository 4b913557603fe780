/*
 * Exercises flows that cross screens: WeChat sign-in at login and in the settings, the chain
 * account's monthly figures checked against its per-store list, update offering and download,
 * binding of the push id at login, and a scan result that opens a ticket. Before each test, setUp
 * starts TestBackend with WeChat installed and grants the listed permissions. tearDown closes the
 * backend and clears the WeChat user property that several tests set. A WeChat answer is produced
 * by taking the intent the screen started toward WXEntryActivity and opening that activity with
 * it.
 */
package com.syravel.weex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.client.android.Intents;
import com.syravel.weex.beans.HomeLianSuoItem;
import com.syravel.weex.beans.StatisticalListResult;
import com.syravel.weex.beans.UserLocal;
import com.syravel.weex.service.UpdateService;
import com.syravel.weex.ui.ShopHomeActivity;
import com.syravel.weex.ui.StartActivity;
import com.syravel.weex.ui.activity.BindAccountActivity;
import com.syravel.weex.ui.activity.LoginActivity;
import com.syravel.weex.ui.activity.ScanActivity;
import com.syravel.weex.ui.activity.SettingActivity;
import com.syravel.weex.ui.activity.StatisticalListActivity;
import com.syravel.weex.ui.activity.VerificationDetailActivity;
import com.syravel.weex.utils.MD5;
import com.syravel.weex.utils.SpUtil;
import com.syravel.weex.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.syravel.weex.TestBackend.click;
import static com.syravel.weex.TestBackend.next;
import static com.syravel.weex.TestBackend.pickDate;
import static com.syravel.weex.TestBackend.text;
import static com.syravel.weex.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HubsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.installWeChat();
        // Granting these up front makes permission checks for camera, storage and location return
        // granted, so no request dialog interrupts the flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        TestBackend.close();
        // A system property lives for the whole JVM, so it is cleared here to keep one test's
        // WeChat user out of the next test.
        System.clearProperty("weex.wechatUser");
    }

    /**
     * The WeChat app answers the sign-in that the screen asked for.
     */
    private static void weChatAnswers(Activity asking) throws Exception {
        // The screen's request to WeChat is recorded as its next started activity; the assertion
        // pins it to WXEntryActivity before that same intent opens it.
        Intent answer = shadowOf(asking).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        TestBackend.open(WXEntryActivity.class, answer);
    }

    /**
     * The screen that activity started for a result, past the others it started. Every start is
     * also queued for getNextStartedActivity, last first; that queue is cleared too, so that a
     * later wait for a start sees a new one.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> screen) throws Exception {
        // A one-element array lets the lambda store the match, because lambdas can only capture
        // effectively final locals.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            // Each poll drains the whole for-result queue, and when several entries match, the one
            // taken last is kept.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        shadowOf(activity).clearNextStartedActivities();
        return found[0];
    }

    /**
     * Logs the backend in as the account, stores that account with the MD5_32 hash of the password
     * under "user_local" in the default MMKV, and then opens the home screen.
     */
    private static ShopHomeActivity home(String account) throws Exception {
        TestBackend.login(account);
        MMKV().encode("user_local", new UserLocal(account, MD5.MD5_32("PASSWORD_PLACEHOLDER")));
        return TestBackend.open(ShopHomeActivity.class);
    }

    private static com.tencent.mmkv.MMKV MMKV() {
        return com.tencent.mmkv.MMKV.defaultMMKV();
    }

    @Test
    public void anUnboundWeChatBindsAnAccountAndThenLogsIn() throws Exception {
        // Chooses which WeChat user the sign-in answers with; with this one, the login screen goes
        // on to the bind screen.
        System.setProperty("weex.wechatUser", "open-n");
        LoginActivity login = TestBackend.open(LoginActivity.class);
        click(login.findViewById(R.id.iv_wechat_login));
        weChatAnswers(login);
        // The bind screen is started for a result, so it is looked up among the for-result starts
        // rather than the plain queue.
        ShadowActivity.IntentForResult bind = startedForResult(login, BindAccountActivity.class);

        BindAccountActivity account = TestBackend.open(BindAccountActivity.class, bind.intent);
        ((EditText) account.findViewById(R.id.et_account)).setText("test_user_a");
        ((EditText) account.findViewById(R.id.et_password)).setText("PASSWORD_PLACEHOLDER");
        click(account.findViewById(R.id.tv_submit));
        waitUntil(account::isFinishing);
        // The bind screen finishes with result code 105. Passing that code to receiveResult calls
        // the login screen's onActivityResult, which then starts the home screen.
        assertEquals(105, shadowOf(account).getResultCode());
        shadowOf(login).receiveResult(bind.intent, 105, null);
        assertEquals(ShopHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The same WeChat user signs in again, now bound, so the home screen starts without the
        // bind step.
        LoginActivity again = TestBackend.open(LoginActivity.class);
        click(again.findViewById(R.id.iv_wechat_login));
        weChatAnswers(again);
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(ShopHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // A WeChat user that WeChat's sign-in API doesn't know: told so, and the login screen stays.
        System.setProperty("weex.wechatUser", "open-unknown");
        LoginActivity unknown = TestBackend.open(LoginActivity.class);
        click(unknown.findViewById(R.id.iv_wechat_login));
        weChatAnswers(unknown);
        // Waits on the toast rather than on a start; the checks after it require that nothing was
        // started and that the login screen is not finishing.
        waitUntil(() -> "获取微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void theSettingsBindAndUnbindWeChat() throws Exception {
        System.setProperty("weex.wechatUser", "open-n");
        TestBackend.login("test_user_a");
        MMKV().encode("user_local", new UserLocal("test_user_a", MD5.MD5_32("PASSWORD_PLACEHOLDER")));
        SettingActivity settings = TestBackend.open(SettingActivity.class);
        View root = settings.getWindow().getDecorView();
        click(settings.findViewById(R.id.tv_bind));
        weChatAnswers(settings);
        // The bind has completed once the WeChat name view turns visible; its text is the nickname
        // the backend holds for this user.
        waitUntil(() -> root.findViewById(R.id.tv_wechatName).getVisibility() == View.VISIBLE);
        assertEquals("微信新用户", text(root, R.id.tv_wechatName));

        // The same pause of just over a second precedes the second click here and the update click
        // in anOlderOrEqualVersionIsNotOffered.
        Thread.sleep(1100);
        click(settings.findViewById(R.id.tv_unbind));
        // The unbind click shows a confirm dialog tagged "wechatDialog"; its confirm button sends
        // the unbind, after which the bind button is visible again.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("wechatDialog");
        click(dialog.getView().findViewById(R.id.confirm_cancel_confirm));
        waitUntil(() -> root.findViewById(R.id.tv_bind).getVisibility() == View.VISIBLE);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignInAnswerForAnotherScreensStateIsIgnored() throws Exception {
        LoginActivity login = TestBackend.open(LoginActivity.class);
        click(login.findViewById(R.id.iv_wechat_login));
        // The login screen's own WeChat request is taken and discarded, so the login screen stays
        // open while the settings screen completes its sign-in.
        shadowOf(login).getNextStartedActivity();
        System.setProperty("weex.wechatUser", "open-n");
        TestBackend.login("test_user_a");
        MMKV().encode("user_local", new UserLocal("test_user_a", MD5.MD5_32("PASSWORD_PLACEHOLDER")));
        SettingActivity settings = TestBackend.open(SettingActivity.class);
        click(settings.findViewById(R.id.tv_bind));
        weChatAnswers(settings);
        waitUntil(() -> settings.findViewById(R.id.tv_unbind).getVisibility() == View.VISIBLE);
        // The login screen heard the settings' answer too, and left it alone.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theChainsMonthAddsUpToItsStores() throws Exception {
        // The home screen of test_user_b, the account this test treats as a chain.
        ShopHomeActivity chain = home("test_user_b");
        RecyclerView grid = chain.findViewById(R.id.recycle_view);
        click(chain.findViewById(R.id.tv_date));
        pickDate(chain, 2025, 11);
        // Positions index the home adapter's data, and figure returns each item's content string.
        // The wait ends when cell 5 reads 3, and cells 1 and 8 are then checked against the
        // backend's data for the picked month.
        waitUntil(() -> "3".equals(figure(grid, 5)));
        assertEquals("2", figure(grid, 1));
        assertEquals("226.90", figure(grid, 8));

        // Extra type 2 opens the per-store list. For the same month, its census counts must add up
        // to cell 5's 3, spread over two store rows.
        StatisticalListActivity perStore = Robolectric.buildActivity(StatisticalListActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        click(perStore.findViewById(R.id.tv_date));
        pickDate(perStore, 2025, 11);
        RecyclerView list = perStore.findViewById(R.id.recycle_view);
        waitUntil(() -> censusSum(list) == 3);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /**
     * Parses each row's census count as an int and adds them; for example, rows with "1" and "2"
     * give 3.
     */
    private static int censusSum(RecyclerView list) {
        int sum = 0;
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            sum += Integer.parseInt(((StatisticalListResult) row).getCensusCount());
        }
        return sum;
    }

    private static String figure(RecyclerView grid, int position) {
        return ((HomeLianSuoItem) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(position)).getContent();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Raises the "inversion" of the backend's first app record to 16, which makes the home
        // screen offer the update dialog.
        TestBackend.data().getAsJsonArray("app").get(0).getAsJsonObject().addProperty("inversion", "16");
        // Makes canRequestPackageInstalls return true, so the download can end in an install
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        ShopHomeActivity home = TestBackend.open(ShopHomeActivity.class);
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("updateDialog");
        click(dialog.getView().findViewById(R.id.confirm_cancel_confirm));

        // Confirming only records a service start under Robolectric, so the service is built from
        // that intent and its command is run by hand with start id 1.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        waitUntil(() -> {
            Intent install = shadowOf(home).peekNextStartedActivity();
            return install != null && Intent.ACTION_VIEW.equals(install.getAction());
        });
        Intent install = shadowOf(home).getNextStartedActivity();
        // The install intent points at the downloaded apk through a content URI under the app's
        // file provider. The file in the external "apk" folder must be non-empty, and is_updating
        // must be false again afterwards.
        assertEquals("content://com.syravel.weex.fileProvider/apk/weex-2.0.3.apk", install.getData().toString());
        assertTrue(new File(home.getExternalFilesDir("apk"), "weex-2.0.3.apk").length() > 0);
        assertTrue(!SpUtil.INSTANCE.decodeBoolean("is_updating"));

        // While an update runs, none is offered again.
        SpUtil.INSTANCE.encode("is_updating", true);
        ShopHomeActivity during = TestBackend.open(ShopHomeActivity.class);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(during.getSupportFragmentManager().findFragmentByTag("updateDialog"));
    }

    @Test
    public void anOlderOrEqualVersionIsNotOffered() throws Exception {
        TestBackend.login("test_user_a");
        SettingActivity settings = TestBackend.open(SettingActivity.class);
        ShopHomeActivity home = TestBackend.open(ShopHomeActivity.class);
        // The settings' "new" marker goes GONE once the backend's version proves to be no newer;
        // after that, home must show no update dialog, and the update row answers with a toast.
        waitUntil(() -> settings.findViewById(R.id.tv_new).getVisibility() == View.GONE);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("updateDialog"));
        Thread.sleep(1100);
        click(settings.findViewById(R.id.ll_update));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePushIdThatTheAppIsHandedIsBoundToTheSellerWhoLogsIn() throws Exception {
        // next waits for StartActivity to start LoginActivity and opens it; typing credentials and
        // logging in then leads to ShopHomeActivity.
        LoginActivity login = next(Robolectric.setupActivity(StartActivity.class), LoginActivity.class);
        TestBackend.typeAndLogin(login, "test_user_a", "PASSWORD_PLACEHOLDER");
        next(login, ShopHomeActivity.class);

        // The push id the app saved under push_cid must be stored by the backend on seller 1001,
        // the seller this test expects test_user_a to log in as.
        String cid = SpUtil.INSTANCE.decodeString("push_cid");
        assertNotNull(cid);
        waitUntil(() -> seller("1001").get("pushCid") != null);
        assertEquals(cid, seller("1001").get("pushCid").getAsString());
    }

    /**
     * Linear search of the backend's sellers by their sellerId string; an unknown id fails the
     * test with an AssertionError naming it.
     */
    private static com.google.gson.JsonObject seller(String sellerId) {
        for (com.google.gson.JsonElement seller : TestBackend.data().getAsJsonArray("sellers")) {
            if (sellerId.equals(seller.getAsJsonObject().get("sellerId").getAsString())) {
                return seller.getAsJsonObject();
            }
        }
        throw new AssertionError(sellerId);
    }

    @Test
    public void aScannedCodeOpensItsTicket() throws Exception {
        TestBackend.login("test_user_a");
        ShopHomeActivity home = TestBackend.open(ShopHomeActivity.class);
        click(home.findViewById(R.id.fl_scan));
        // The scan button starts ScanActivity for a result, which is delivered back by hand with
        // the scanned text in ZXing's result extra.
        ShadowActivity.IntentForResult scan = startedForResult(home, ScanActivity.class);

        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "1234 5678"));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent ticket = shadowOf(home).getNextStartedActivity();
        assertEquals(VerificationDetailActivity.class.getName(), ticket.getComponent().getClassName());
        // The space in the scanned text is gone from the ticketSn extra: "1234 5678" becomes
        // "12345678", sent with type 0.
        assertEquals("12345678", ticket.getStringExtra("ticketSn"));
        assertEquals(0, ticket.getIntExtra("type", -1));
    }
}
