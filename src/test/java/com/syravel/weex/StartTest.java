/*
 * Drives the start, login, shop home, permission, password-change and settings screens under
 * Robolectric against the backend that TestBackend serves, checking started intents, toasts and
 * view text. setUp reloads the seed data before each test, and tearDown destroys every screen
 * opened through TestBackend.open. Screens are reached either by opening them directly or by
 * taking the intent the previous screen started and building that activity with next(). Server
 * answers arrive on the main looper, so any check that depends on one goes through waitUntil,
 * which idles that looper until the condition holds or ten seconds pass.
 */
package com.syravel.weex;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.syravel.weex.beans.UserLocal;
import com.syravel.weex.ui.ShopHomeActivity;
import com.syravel.weex.ui.StartActivity;
import com.syravel.weex.ui.activity.ChangePwdActivity;
import com.syravel.weex.ui.activity.LoginActivity;
import com.syravel.weex.ui.activity.MainActivity;
import com.syravel.weex.ui.activity.OrdersManageActivity;
import com.syravel.weex.ui.activity.SettingActivity;
import com.syravel.weex.ui.activity.WeChatInfoActivity;
import com.syravel.weex.ui.fragment.HomeLianSuoFragment;
import com.syravel.weex.ui.shopSetting.StoreSettingActivity;
import com.syravel.weex.ui.webview.BrowserActivity;
import com.syravel.weex.utils.MD5;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import static com.syravel.weex.TestBackend.click;
import static com.syravel.weex.TestBackend.next;
import static com.syravel.weex.TestBackend.text;
import static com.syravel.weex.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // Screens opened by TestBackend.open stay subscribed to the app's buses until destroyed
        // here, so skipping this would let them react during later tests.
        TestBackend.close();
    }

    @Before
    public void setUp() throws Exception {
        // The first call also sets the base URL property the app reads, so it has to run before
        // any app code touches Urls; each later call only restores the seed data.
        TestBackend.start();
    }

    /**
     * Peeks while waiting so the intent stays queued, then takes it with getNextStartedActivity,
     * which removes it; a later startsTo or next() on the same activity therefore sees only the
     * start after this one.
     */
    private static String startsTo(Activity start) throws Exception {
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opened through TestBackend.open so tearDown destroys it; the screen is returned so callers
     * can read its started intents after the tap.
     */
    private static LoginActivity typeAndLogin(String account, String password) {
        LoginActivity login = TestBackend.open(LoginActivity.class);
        TestBackend.typeAndLogin(login, account, password);
        return login;
    }

    /**
     * The tile titles of the shop home of the account.
     */
    private static List<String> tiles(ShopHomeActivity home) throws Exception {
        // Only laid-out children are read, so the grid is first measured and laid out at 1080 by
        // 4000 pixels, tall enough for every tile; without the layout the child count would be
        // zero.
        RecyclerView grid = home.findViewById(R.id.recycle_view);
        List<String> titles = new ArrayList<>();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(text(grid.getChildAt(i), R.id.tv_title));
        }
        return titles;
    }

    @Test
    public void theStartLogsInAgainWithWhatTheLoginSaved() throws Exception {
        // With fresh seed data nothing has been saved yet, so the start screen goes to the login
        // screen.
        assertEquals(LoginActivity.class.getName(), startsTo(Robolectric.setupActivity(StartActivity.class)));

        // This build writes no request or answer to the log.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The handler on the "OkGo" logger catches anything logged while the login request and
        // answer pass.
        StreamHandler logged = new StreamHandler(log, new SimpleFormatter());
        Logger okGo = Logger.getLogger("OkGo");
        okGo.addHandler(logged);
        LoginActivity login = typeAndLogin("test_user_a", "PASSWORD_PLACEHOLDER");
        assertEquals(ShopHomeActivity.class.getName(), startsTo(login));
        // Removed before flushing so later requests write nothing more into this buffer; the flush
        // pushes any buffered record out, and an empty string then means nothing was logged.
        okGo.removeHandler(logged);
        logged.flush();
        assertEquals("", log.toString());
        // After a successful login the start screen goes straight to the shop home, using only
        // what the login stored.
        assertEquals(ShopHomeActivity.class.getName(), startsTo(Robolectric.setupActivity(StartActivity.class)));

        // A saved password that no longer holds: the login screen, with the account filled in.
        MMKV.defaultMMKV().encode("user_local", new UserLocal("test_user_a", MD5.MD5_32("old")));
        // The stored user now carries the MD5 of "old", which the backend refuses, so the start
        // screen falls back to the login screen and passes the account in the "account" extra.
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("test_user_a", intent.getStringExtra("account"));
    }

    @Test
    public void theLoginRefusesAnEmptyAccountOrPasswordAndAWrongOne() throws Exception {
        // Empty fields are rejected on the device, so the toast is already there after the click,
        // with no wait.
        typeAndLogin("", "PASSWORD_PLACEHOLDER");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        typeAndLogin("test_user_a", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password is only refused by the server, so the toast is waited for, and no
        // screen may have been started.
        LoginActivity wrong = typeAndLogin("test_user_a", "wrong");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void theAgreementOpensInTheBrowser() throws Exception {
        LoginActivity login = TestBackend.open(LoginActivity.class);
        click(login.findViewById(R.id.tv_agreement));
        BrowserActivity browser = next(login, BrowserActivity.class);
        WebView page = browser.findViewById(R.id.webview);
        assertEquals("file:///android_asset/youtoo_agreement.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theShopHomeShowsTheShopAndTheTilesOfItsType() throws Exception {
        // login() stores the seller under "login_user", which the shop home reads for its title,
        // shop type and tiles.
        TestBackend.login("test_user_a");
        ShopHomeActivity home = TestBackend.open(ShopHomeActivity.class);
        assertEquals("示例洗车店", text(home.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("普通商家", text(home.getWindow().getDecorView(), R.id.tv_shop_type));
        assertEquals("[订单管理, 核销记录, 结算管理, 商家设置]", tiles(home).toString());
        // The first tile is 订单管理, which opens OrdersManageActivity.
        click(((RecyclerView) home.findViewById(R.id.recycle_view)).getChildAt(0));
        next(home, OrdersManageActivity.class);

        // test_user_c has a different shop type, which swaps the fourth tile; index 3 is that
        // fourth tile, opening StoreSettingActivity.
        TestBackend.login("test_user_c");
        ShopHomeActivity own = TestBackend.open(ShopHomeActivity.class);
        assertEquals("自营门店", text(own.getWindow().getDecorView(), R.id.tv_shop_type));
        assertEquals("[订单管理, 核销记录, 结算管理, 门店设置]", tiles(own).toString());
        click(((RecyclerView) own.findViewById(R.id.recycle_view)).getChildAt(3));
        next(own, StoreSettingActivity.class);

        TestBackend.login("13800000000");
        assertEquals("[订单管理, 核销记录, 结算管理, 门店设置]", tiles(TestBackend.open(ShopHomeActivity.class)).toString());

        TestBackend.login("test_user_b");
        ShopHomeActivity chain = TestBackend.open(ShopHomeActivity.class);
        assertEquals("连锁商家", text(chain.getWindow().getDecorView(), R.id.tv_shop_type));
        // A chain seller gets HomeLianSuoFragment under the "home" tag instead of the tile grid
        // checked above.
        assertTrue(chain.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeLianSuoFragment);
    }

    @Test
    public void aDeniedPermissionIsAskedForOnceNotAtEachReturn() throws Exception {
        TestBackend.login("test_user_a");
        // Built with a controller rather than TestBackend.open so the test can drive pause and
        // resume itself; it is destroyed at the end for the same reason tearDown destroys opened
        // screens.
        ActivityController<ShopHomeActivity> home = Robolectric.buildActivity(ShopHomeActivity.class).setup();
        // Exactly one permission screen is started by the first setup.
        assertEquals(1, permissionScreens(home.get()));
        // The permission screen, answered, closes and the home comes back.
        home.pause().resume();
        // Coming back from the answered permission screen must not start it again.
        assertEquals(0, permissionScreens(home.get()));
        home.destroy();
    }

    /**
     * Drains every intent the activity has started so far and counts those aimed at
     * PermissionActivity, so a second call counts only starts made after the first.
     */
    private static int permissionScreens(Activity activity) {
        int count = 0;
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (PermissionActivity.class.getName().equals(started.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() throws Exception {
        // A wrong old password is refused by the server, so its toast is waited for and the screen
        // stays open.
        TestBackend.login("test_user_a");
        SettingActivity settings = TestBackend.open(SettingActivity.class);
        click(settings.findViewById(R.id.ll_changepwd));
        ChangePwdActivity change = next(settings, ChangePwdActivity.class);
        ((EditText) change.findViewById(R.id.et_oldpwd)).setText("wrong-old");
        ((EditText) change.findViewById(R.id.et_newpwd)).setText("new-secret");
        ((EditText) change.findViewById(R.id.et_repeatNewpwd)).setText("new-secret");
        click(change.findViewById(R.id.fl_changePWD));
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) change.findViewById(R.id.et_oldpwd)).setText("PASSWORD_PLACEHOLDER");
        // Same new-password fields, now with the right old password: the screen finishes once the
        // server accepts.
        click(change.findViewById(R.id.fl_changePWD));
        waitUntil(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The old password must now fail and the new one must reach the shop home.
        typeAndLogin("test_user_a", "PASSWORD_PLACEHOLDER");
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ShopHomeActivity.class.getName(), startsTo(typeAndLogin("test_user_a", "new-secret")));
    }

    @Test
    public void theSettingsShowTheVersionClearTheCacheAndLogOut() throws Exception {
        TestBackend.login("test_user_a");
        // A stored user_local is set up so the logout can be seen removing it.
        MMKV.defaultMMKV().encode("user_local", new UserLocal("test_user_a", MD5.MD5_32("PASSWORD_PLACEHOLDER")));
        ShopHomeActivity home = TestBackend.open(ShopHomeActivity.class);
        // The settings icon starts SettingActivity for a result; that intent is reused to open it,
        // so the result can later be handed back to the home with the same request.
        click(home.findViewById(R.id.iv_set));
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        SettingActivity settings = TestBackend.open(SettingActivity.class, open);
        View root = settings.getWindow().getDecorView();
        assertEquals("2.0.2", text(root, R.id.tv_version));

        // 64 KiB, that is 65536 bytes, about 0.0625 MB, is written to the cache, and the screen is
        // reopened so the size is read anew; it must show as 0.06M.
        java.io.File cached = new java.io.File(settings.getCacheDir(), "cached.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[64 * 1024]);
        settings.finish();
        settings = TestBackend.open(SettingActivity.class, open);
        root = settings.getWindow().getDecorView();
        assertEquals("0.06M", text(root, R.id.tv_cache));
        // Clearing resets the shown size at once, with no wait.
        click(root.findViewById(R.id.ll_clearCache));
        assertEquals("0M", text(root, R.id.tv_cache));
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());

        // The exit tap shows a dialog tagged "exitDialog"; its confirm button finishes the
        // settings with result code 3 and removes user_local.
        click(root.findViewById(R.id.tv_exit));
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("exitDialog");
        click(dialog.getView().findViewById(R.id.confirm_cancel_confirm));
        assertTrue(settings.isFinishing());
        assertEquals(3, shadowOf(settings).getResultCode());
        assertNull(MMKV.defaultMMKV().decodeParcelable("user_local", UserLocal.class));

        // Handing result code 3 back to the home makes it start the login screen.
        shadowOf(home).receiveResult(open, 3, null);
        assertEquals(LoginActivity.class.getName(), startsTo(home));
    }

    @Test
    public void theDeveloperScreenOpensTheSettingsAndTheWeChatInfo() throws Exception {
        // MainActivity starts SettingActivity at once; startsTo takes that intent off the queue so
        // next() then finds the start made by the tap on iv.
        TestBackend.login("test_user_b");
        MainActivity main = TestBackend.open(MainActivity.class);
        assertEquals(SettingActivity.class.getName(), startsTo(main));
        click(main.findViewById(R.id.iv));
        WeChatInfoActivity info = next(main, WeChatInfoActivity.class);
        assertEquals("连锁总店", text(info.getWindow().getDecorView(), R.id.tv_wechat_name));
        assertEquals("已绑定", text(info.getWindow().getDecorView(), R.id.tv_bind_state));
    }
}
