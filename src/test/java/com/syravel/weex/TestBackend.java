package com.syravel.weex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.MD5;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.StubBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for the tests: started once per class loader on a free port and named by
 * the property that Urls reads, so start() must run before the app's code first touches Urls.
 * Each start() gives the seed data again.
 */
public final class TestBackend {

    private static StubBackend backend;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestBackend() {
    }

    public static void start() throws IOException {
        if (backend == null) {
            backend = new StubBackend(new File(StubBackend.DATA_FILE), 0);
            System.setProperty("weex.baseUrl", backend.getBaseUrl());
        }
        backend.reload();
    }

    /**
     * The backend's data as it is now, for what the app can't set up (a new version, say).
     */
    public static JsonObject data() {
        return backend.getData();
    }

    /**
     * The device has the WeChat app, which the WeChat stand-in plays.
     */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * The backend goes away, as when the network drops, until online().
     */
    public static void offline() {
        backend.stop();
    }

    /**
     * The backend is back, at the same address, with the seed data.
     */
    public static void online() throws IOException {
        backend = new StubBackend(new File(StubBackend.DATA_FILE), URI.create(backend.getBaseUrl()).getPort());
    }

    /**
     * Opens a list whose second page fails to load, as when the network drops while it is asked
     * for (and no answer was kept from before); once the network is back, a tap on the footer
     * loads that same page, and the list holds all its rows.
     */
    public static void secondPageFailsThenComesOnRetry(Callable<RecyclerView> open, int all) throws Exception {
        Field kept = com.lzy.okgo.adapter.Call.class.getDeclaredField("CACHE");
        kept.setAccessible(true);
        ((Map<?, ?>) kept.get(null)).clear();
        AtomicBoolean down = new AtomicBoolean(true);
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (down.get() && "1".equals(chain.request().url().queryParameter("pageIndex"))) {
                throw new IOException("Failed to connect: the network dropped");
            }
            return chain.proceed(chain.request());
        }).build());
        ShadowToast.reset();
        RecyclerView list = open.call();
        waitUntil(() -> rows(list).size() == 10);
        row(list, 0);
        waitUntil(() -> "网络不可用,请设置网络".equals(ShadowToast.getTextOfLatestToast()));
        down.set(false);
        click(row(list, 10));
        waitUntil(() -> row(list, 0) != null && rows(list).size() == all);
    }

    /**
     * Logs the account in with the seed password and saves the seller as the login does. The data
     * stays as it is: start() first gives the seed data.
     */
    public static User login(String account) throws Exception {
        return login(account, "PASSWORD_PLACEHOLDER");
    }

    public static User login(String account, String password) throws Exception {
        final User[] user = new User[1];
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", MD5.MD5_32(password));
        map.put("loginType", "0");
        HttpRequest.getDefault().postRequest(new TypeToken<LzyResponse<User>>() {
        }.getType(), null, Urls.User_Login, map, false, new ObserverCallback<User>() {
            @Override
            public void onSuccess(User loginUser) {
                user[0] = loginUser;
            }

            @Override
            public void onError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitUntil(() -> user[0] != null);
        MMKV.defaultMMKV().encode("login_user", user[0]);
        return user[0];
    }

    /**
     * Runs the main looper until done holds, as the app's answers arrive there.
     */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A tap, and what it posts to the main looper (the views' debouncing among it).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The rows of a list's BaseQuickAdapter.
     */
    public static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * The list's child at position, once the list is laid out tall enough to hold all its rows.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getChildAt(position);
    }

    /**
     * Fills in the login screen and taps 登录.
     */
    public static void typeAndLogin(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.tv_login));
    }

    /**
     * Types the keyword into the screen's search box and presses the keyboard's search key.
     */
    public static <T extends Activity> T search(T screen, String keyword) {
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Picks a date on the date picker that the activity shows, as the user does: the year, month
     * (and day) wheels, then 确定.
     */
    public static void pickDate(Activity activity, int... yearMonthDay) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < yearMonthDay.length; i++) {
            wheels.get(i).setValue(yearMonthDay[i]);
        }
        List<TextView> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, texts);
        for (TextView tv : texts) {
            if ("确定".contentEquals(tv.getText()) && tv.isShown()) {
                click(tv);
                return;
            }
        }
        throw new AssertionError("no date picker shown");
    }

    public static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Opens a screen that listens on the app's buses; close() destroys it, so that it hears no
     * later test.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /**
     * For the end of each test that opened screens.
     */
    public static void close() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        opened.clear();
    }

    /**
     * Opens the screen that activity started last, with its intent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity activity, Class<T> screen) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
