/*
 * Drives the store-management and shop-setting screens against TestBackend's data: finding a child
 * store and resetting its password, editing a field, saving an introduction with a picture, the
 * location screen, and adding and deleting shop pictures, including an upload while the backend is
 * down. setUp reloads the seed data, logs in test_user_a and grants camera, storage and location
 * permissions so no permission request interrupts. Gallery picks are answered by pickPicture with
 * a PNG it writes itself. Stored state is read back by opening a fresh ShopSettingActivity, which
 * waits for the backend's answer before anything is checked.
 */
package com.syravel.weex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syravel.weex.ui.shopManage.ShopManageActivity;
import com.syravel.weex.ui.shopManage.ShopManageSearchActivity;
import com.syravel.weex.ui.shopManage.ShopManageSetActivity;
import com.syravel.weex.ui.shopSetting.ShopDescriptionActivity;
import com.syravel.weex.ui.shopSetting.ShopEditActivity;
import com.syravel.weex.ui.shopSetting.ShopLocationActivity;
import com.syravel.weex.ui.shopSetting.ShopPicActivity;
import com.syravel.weex.ui.shopSetting.ShopSettingActivity;
import com.syravel.weex.widgets.richtexteditor.RichTextEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static com.syravel.weex.TestBackend.click;
import static com.syravel.weex.TestBackend.next;
import static com.syravel.weex.TestBackend.row;
import static com.syravel.weex.TestBackend.rows;
import static com.syravel.weex.TestBackend.search;
import static com.syravel.weex.TestBackend.text;
import static com.syravel.weex.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real bitmap drawing and PNG encoding, so the picture pickPicture
 * writes is actual image data the app can load.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoresTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.login("test_user_a");
        // Granted up front so the pick and location screens go ahead without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The gallery, answering the screen's pick with a picture of its own.
     */
    private static void pickPicture(Activity activity) throws Exception {
        // Takes the screen's pending start-for-result, which must be a gallery pick, and answers
        // that same request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(activity.getCacheDir(), "picked.png");
        // A 120 by 80 bitmap filled with one colour, written as PNG; the quality argument is
        // ignored for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3695FF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes back on the pick's own intent, so the screen gets it for its own
        // request, with the file's Uri as data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static ShopSettingActivity settings() throws Exception {
        // Waits for the shop name from the backend, so the fields read afterwards hold server data
        // rather than layout defaults.
        ShopSettingActivity settings = Robolectric.setupActivity(ShopSettingActivity.class);
        waitUntil(() -> "示例洗车店".equals(text(settings.getWindow().getDecorView(), R.id.shop_setting_name)));
        return settings;
    }

    @Test
    public void aChildStoreIsFoundAndItsResetPasswordLogsIn() throws Exception {
        // test_user_b holds two child stores in the seed data.
        TestBackend.login("test_user_b");
        ShopManageActivity stores = Robolectric.setupActivity(ShopManageActivity.class);
        RecyclerView list = stores.findViewById(R.id.recycle_view);
        waitUntil(() -> rows(list).size() == 2);

        // The search icon, inflated into the title bar's right slot.
        click(((android.view.ViewGroup) stores.findViewById(R.id.tv_title).getParent()).getChildAt(2));
        // Searching by phone number narrows the list to one store.
        ShopManageSearchActivity search = search(next(stores, ShopManageSearchActivity.class), "13800000000");
        RecyclerView found = search.findViewById(R.id.recycle_view);
        waitUntil(() -> rows(found).size() == 1);
        assertEquals("示例合作门店", text(row(found, 0), R.id.tv_title));

        click(row(found, 0));
        ShopManageSetActivity account = next(search, ShopManageSetActivity.class);
        assertEquals("13800000000", text(account.getWindow().getDecorView(), R.id.tv_account));
        // After the reset succeeds, that account logs in with the password "111111" and comes back
        // as seller 1004.
        click(account.findViewById(R.id.tv_submit));
        waitUntil(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1004", TestBackend.login("13800000000", "111111").sellerId);
    }

    @Test
    public void anEditedFieldReadsBackOnTheSettings() throws Exception {
        // The controller is kept so the test can drive the lifecycle a return from the edit screen
        // goes through.
        ActivityController<ShopSettingActivity> controller = Robolectric.buildActivity(ShopSettingActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        waitUntil(() -> "13912345678".equals(text(root, R.id.shop_setting_phone)));

        click(root.findViewById(R.id.shop_setting_phone_ll));
        ShopEditActivity edit = next(controller.get(), ShopEditActivity.class);
        EditText input = edit.findViewById(R.id.shop_edit_et);
        input.setText("13900001111");
        click(edit.findViewById(R.id.shop_edit_sure));
        // The edit screen finishes only once the server accepts the new value.
        waitUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The settings screen must show the new phone after the full stop-and-restart cycle,
        // without being rebuilt.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> "13900001111".equals(text(root, R.id.shop_setting_phone)));
    }

    @Test
    public void anEmptyOrUnchangedFieldIsNotSent() throws Exception {
        // Type 1 with the current contact as content opens the contact field for editing.
        ShopEditActivity edit = Robolectric.buildActivity(ShopEditActivity.class,
                new Intent().putExtra("type", 1).putExtra("content", "王老板")).setup().get();
        EditText input = edit.findViewById(R.id.shop_edit_et);
        // With the input empty, the confirm button shows the grey background; tapping it only
        // shows the empty-field toast and the screen stays open.
        input.setText("");
        // The confirm button follows the input.
        assertEquals(R.mipmap.btn_gray_150, shadowOf(edit.findViewById(R.id.shop_edit_sure_ll).getBackground()).getCreatedFromResId());
        click(edit.findViewById(R.id.shop_edit_sure));
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Back to the unchanged value the button turns blue, and a tap closes the screen at once;
        // the latest toast is still the earlier one, so no new message was shown.
        input.setText("王老板");
        assertEquals(R.mipmap.btn_blue_150, shadowOf(edit.findViewById(R.id.shop_edit_sure_ll).getBackground()).getCreatedFromResId());
        click(edit.findViewById(R.id.shop_edit_sure));
        assertTrue(edit.isFinishing());
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIntroductionWithAPictureIsSavedAndReadBack() throws Exception {
        ShopSettingActivity settings = settings();
        click(settings.findViewById(R.id.shop_setting_introduce_ll));
        ShopDescriptionActivity editor = next(settings, ShopDescriptionActivity.class);
        RichTextEditor text = editor.findViewById(R.id.richTexts);
        text.insertText("欢迎光临");
        click(editor.findViewById(R.id.img_addPicture));
        pickPicture(editor);
        // Saving before the picture is uploaded only shows the please-wait toast.
        click(editor.findViewById(R.id.shop_jianjie_upload));
        assertEquals("图片正在后台压缩，请稍后几秒重试", ShadowToast.getTextOfLatestToast());
        // Saved once the picture is uploaded, as the user waits for it.
        Field uploads = ShopDescriptionActivity.class.getDeclaredField("url_map");
        // The private url_map is read by reflection; a value containing "http" means the upload
        // answered with the picture's address.
        uploads.setAccessible(true);
        waitUntil(() -> ((Map<?, ?>) uploads.get(editor)).values().toString().contains("http"));
        click(editor.findViewById(R.id.shop_jianjie_upload));
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh settings screen reloads the introduction from the backend, whose blocks must
        // hold the text and a picture under Urls.BASE_PICURL.
        ShopSettingActivity again = settings();
        click(again.findViewById(R.id.shop_setting_introduce_ll));
        ShopDescriptionActivity reread = next(again, ShopDescriptionActivity.class);
        List<String> blocks = ((RichTextEditor) reread.findViewById(R.id.richTexts)).getRichEditData();
        assertTrue(blocks.toString(), blocks.contains("欢迎光临"));
        assertTrue(blocks.toString(), blocks.stream().anyMatch(b -> b.startsWith(com.syravel.weex.config.Urls.BASE_PICURL)));
    }

    @Test
    public void theLocationScreenShowsTheStoresAddress() throws Exception {
        ShopSettingActivity settings = settings();
        click(settings.findViewById(R.id.shop_setting_address_ll));
        ShopLocationActivity location = next(settings, ShopLocationActivity.class);
        // The address comes from the seller's stored data.
        assertEquals("示例市高新区科技路1号", text(location.getWindow().getDecorView(), R.id.shop_location_address));
    }

    @Test
    public void aPictureIsUploadedAndListedThenDeleted() throws Exception {
        // clickRow taps the pictures row and hands back the settings screen, so next() can take
        // the intent it started.
        ShopPicActivity pictures = next(clickRow(settings()), ShopPicActivity.class);
        click(pictures.findViewById(R.id.shop_pic_upload));
        pickPicture(pictures);
        // picturesSaved reads the count back through a new settings screen, so this waits until
        // the backend holds the upload.
        waitUntil(() -> picturesSaved() == 1);

        ShopPicActivity listed = next(clickRow(settings()), ShopPicActivity.class);
        RecyclerView grid = listed.findViewById(R.id.shop_pic_rv);
        assertEquals(1, rows(grid).size());
        // The item's text view deletes that picture; the backend's count then drops back to zero.
        click(row(grid, 0).findViewById(R.id.shop_pic_item_tv));
        waitUntil(() -> picturesSaved() == 0);
    }

    @Test
    public void anUploadThatFailsIsNotSavedAsAPicture() throws Exception {
        ShopPicActivity pictures = next(clickRow(settings()), ShopPicActivity.class);
        click(pictures.findViewById(R.id.shop_pic_upload));
        // The backend is stopped after the upload tap but before the pick is answered, so the
        // upload that follows the pick meets no server.
        TestBackend.offline();
        try {
            pickPicture(pictures);
            waitUntil(() -> "网络不可用,请设置网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // In finally so a failed wait still brings the backend back for later tests.
            TestBackend.online();
        }
        // Nothing was added to the on-screen grid.
        assertEquals(0, rows(pictures.findViewById(R.id.shop_pic_rv)).size());
        // online() starts the backend again, so the account logs in anew before the stored
        // pictures are counted.
        TestBackend.login("test_user_a");
        assertEquals(0, picturesSaved());
    }

    private static Activity clickRow(ShopSettingActivity settings) {
        click(settings.findViewById(R.id.shop_setting_pic_ll));
        return settings;
    }

    /**
     * The pictures the backend holds, as the settings screen passes them on.
     */
    private static int picturesSaved() throws Exception {
        // Opens a loaded settings screen, taps its pictures row and reads the comma-separated
        // "storeSlideUrl" extra of the intent it started: null or empty counts 0, "a,b" counts 2.
        // Taking the intent keeps it from reaching a later next() on that screen.
        ShopSettingActivity settings = settings();
        click(settings.findViewById(R.id.shop_setting_pic_ll));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertNotNull(intent);
        String urls = intent.getStringExtra("storeSlideUrl");
        return urls == null || urls.isEmpty() ? 0 : urls.split(",").length;
    }
}
