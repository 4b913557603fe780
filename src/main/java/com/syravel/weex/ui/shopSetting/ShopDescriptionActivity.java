/*
 * Shows a store's description as rich text and lets the user edit it, add images and save it back
 * as HTML. On start, getData splits the HTML from the "description" extra into text and image
 * blocks in the RichTextEditor. If there is content, the screen stays read-only until the edit
 * button is tapped. Gallery or camera images go into the editor at once, while Yasuo and upImage
 * compress and upload them in the background and record each state in url_map. uploadData rebuilds
 * the HTML from the editor's blocks, wraps each block in a div and posts it; it stops if any image
 * is still pending.
 */
package com.syravel.weex.ui.shopSetting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.JsonCallback;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.MyToast;
import com.syravel.weex.widgets.richtexteditor.FileUtils;
import com.syravel.weex.widgets.richtexteditor.InterceptLinearLayout;
import com.syravel.weex.widgets.richtexteditor.RichTextEditor;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopDescriptionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back, img_edit;
    private TextView tv_title, upload;
    private RichTextEditor richText;
    /**
     * htmlContent holds the intent's HTML; getData strips the div wrappers from it before
     * splitting.
     */
    private String shopText = "", htmlContent = "";
    /**
     * Maps an image path to its upload state. The value is empty while its compression or upload
     * is pending, the server URL after success, or "error" after a failure. uploadData looks entries up by
     * the path the editor returns.
     */
    private Map<String, String> url_map = new HashMap<>();
    /**
     * line_addImg is the bar with the add-picture and take-picture buttons, shown only while
     * editing.
     */
    private LinearLayout line_rootView, line_addImg;
    /**
     * setIntercept(true) on this layout and on richText goes with the read-only state (upload
     * hidden, edit shown); false goes with the editable state.
     */
    private InterceptLinearLayout line_intercept;
    /**
     * isEditTouch is set when the editor layout is tapped; isKeyBoardUp records that the keyboard
     * was seen open after that tap.
     */
    private boolean isKeyBoardUp, isEditTouch;
    //动态申请权限
    protected String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private FileUtils mFileUtils;
    /**
     * The value 100 is also the permission request code in getQuanXian and the code of the camera
     * result in onActivityResult.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 100;
    private final int REQUEST_CODE_PICK_IMAGE = 200;
    /**
     * Set just before the camera starts and read back in onActivityResult, because the capture
     * result carries no path.
     */
    private String cameraImagePath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.richtextlayout;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // A missing extra gives null, which getData treats the same as empty: the screen opens
        // editable with nothing in it.
        htmlContent = getIntent().getStringExtra("description");
        mFileUtils = new FileUtils(this);
        line_rootView = findViewById(R.id.line_rootView);
        back = findViewById(R.id.shop_jianjie_back);
        img_edit = findViewById(R.id.shop_jianjie_img_edit);
        tv_title = findViewById(R.id.shop_jianjie_title);
        upload = findViewById(R.id.shop_jianjie_upload);
        upload.setOnClickListener(this);
        back.setOnClickListener(this);
        img_edit.setOnClickListener(this);
        line_addImg = findViewById(R.id.line_addImg);
        line_intercept = findViewById(R.id.line_intercept);
        richText = findViewById(R.id.richTexts);
        // A missing "type" extra counts as 0 and picks the first title.
        if (getIntent().getIntExtra("type", 0) == 0) {
            tv_title.setText("商家介绍");
        } else {
            tv_title.setText("门店介绍");
        }
        initRichEdit();
        getData();
    }

    private void initRichEdit() {
        ImageView img_addPicture = findViewById(R.id.img_addPicture);
        img_addPicture.setOnClickListener(this);
        ImageView img_takePicture = findViewById(R.id.img_takePicture);
        img_takePicture.setOnClickListener(this);
        richText.setLayoutClickListener(new RichTextEditor.LayoutClickListener() {
            @Override
            public void layoutClick() {
                isEditTouch = true;
                line_addImg.setVisibility(View.VISIBLE);
            }
        });
        line_rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // h is the root view's height minus this layout's height; for example, root 2000
                // and layout 1200 give h = 800, over 500, so the keyboard counts as open.
                int h = line_rootView.getRootView().getHeight() - line_rootView.getHeight();
                if (isEditTouch) {
                    if (h > 500) { //软键盘弹出
                        isKeyBoardUp = true;
                        line_addImg.setVisibility(View.VISIBLE);
                    } else if (isKeyBoardUp) {
                        isKeyBoardUp = false;
                        isEditTouch = false;
                        line_addImg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getData() {
        // No description means there is nothing to protect, so the screen opens straight into
        // editable mode.
        if (TextUtils.isEmpty(htmlContent)) {
            upload.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.GONE);
            line_intercept.setIntercept(false);
            richText.setIntercept(false);
        } else {
            line_intercept.setIntercept(true);
            richText.setIntercept(true);
            // Removes the wrappers that uploadData adds around each block, so they do not show up
            // as text.
            htmlContent = htmlContent.replace("<div style='word-wrap:break-word'>", "");
            htmlContent = htmlContent.replace("</div>", "");
            // The split matches this styled tag prefix and the plain one that uploadData writes.
            // Images written with any other img markup stay inside the text pieces.
            String[] arr = htmlContent.split("<img style='display:block;max-width:100%;max-height:100%' src=|<img src=");

            for (int i = 0; i < arr.length; i++) {
                String[] arrs = arr[i].split(">");

                if (arrs.length >= 2) {
                    for (int j = 0; j < arrs.length; j++) {
                        // A piece is an image if, with its quotes removed, it starts with "http";
                        // it is wrapped back into a tag so getImgs can pull out the bare URL.
                        if (arrs[j].replace("\"", "").startsWith("http")) {
                            richText.insertImageByURL(getImgs("<img src=" + arrs[j] + ">"));
                        } else {
                            richText.insertText(arrs[j]);
                        }
                    }
                } else {
                    // A piece with no ">" is either text before the first image or a src with
                    // nothing after it, and the same http test decides which.
                    if (arr[i].replace("\"", "").startsWith("http")) {
                        richText.insertImageByURL(getImgs("<img src=" + arr[i] + ">"));
                    } else {
                        richText.insertText(arr[i]);
                    }
                }
            }
        }
    }

    private Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }


    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy_MM_dd_HH_mm_ss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFileUtils.deleteRichTextImage();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_jianjie_back:
                finish();
                break;
            // Switches into the same editable state that getData uses when there is no
            // description.
            case R.id.shop_jianjie_img_edit:
                upload.setVisibility(View.VISIBLE);
                img_edit.setVisibility(View.GONE);
                line_intercept.setIntercept(false);
                richText.setIntercept(false);
                break;
            case R.id.shop_jianjie_upload:
                uploadData();
                break;
            case R.id.img_addPicture:
                // In getQuanXian, type 2 opens the gallery picker and type 1 opens the camera.
                getQuanXian(2);
                break;
            case R.id.img_takePicture:
                getQuanXian(1);
                break;
        }
    }

    /**
     * Asks for camera and storage permissions through AndPermission with request code 100. Each
     * callback acts only on that code, then starts the camera (type 1) or the gallery picker (any
     * other type), and the image comes back through onActivityResult.
     */
    private void getQuanXian(int type) {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_CAPTURE_CAMEIA)
                .permission(needPermissions)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // 权限申请成功回调。
                        // 这里的requestCode就是申请时设置的requestCode。
                        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                        if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                            if (AndPermission.hasPermission(ShopDescriptionActivity.this, grantedPermissions)) {
                                Intent i = new Intent();
                                if (type == 1) {
                                    // The file name is the current time in milliseconds, placed at
                                    // the root of external storage; the path is stored in the
                                    // field for onActivityResult.
                                    cameraImagePath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
                                    File file = new File(cameraImagePath);
                                    file.deleteOnExit();
                                    Uri uri = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(mContext, "com.syravel.weex.fileProvider", file);
                                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        uri = Uri.fromFile(file);
                                    }
                                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(i, REQUEST_CODE_CAPTURE_CAMEIA);
                                } else {
                                    i = new Intent(Intent.ACTION_PICK, null);
                                    i.setType("image/*");
                                    startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);
                                }
                            } else {
                                // The grant list is checked again; if it falls short, a dialog
                                // sends the user to the system settings.
                                AndPermission.defaultSettingDialog(ShopDescriptionActivity.this, REQUEST_CODE_PICK_IMAGE)
                                        .setMessage("我们需要的存储和相机权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                            // Does the same as onSucceed, but launches only if hasPermission
                            // passes for the denied list; otherwise it shows the settings dialog.
                            if (AndPermission.hasPermission(ShopDescriptionActivity.this, deniedPermissions)) {
                                Intent i = new Intent();
                                if (type == 1) {
                                    cameraImagePath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpg";
                                    File file = new File(cameraImagePath);
                                    file.deleteOnExit();
                                    Uri uri = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        uri = FileProvider.getUriForFile(mContext, "com.syravel.weex.fileProvider", file);
                                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        uri = Uri.fromFile(file);
                                    }
                                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(i, REQUEST_CODE_CAPTURE_CAMEIA);
                                } else {
                                    i = new Intent(Intent.ACTION_PICK, null);
                                    i.setType("image/*");
                                    startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);
                                }
                            } else {
                                AndPermission.defaultSettingDialog(ShopDescriptionActivity.this, REQUEST_CODE_PICK_IMAGE)
                                        .setMessage("我们需要的存储和相机权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                                        .show();
                            }
                        }
                    }
                })
                .rationale((requestCode, rationale) -> {
                    AndPermission.rationaleDialog(ShopDescriptionActivity.this, rationale).show();
                })
                .start();
    }

    private String getImgs(String imgs) {
        Pattern p = Pattern.compile("(<img.*src\\s*=\\s*(.*?)[^>]*?>)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(imgs);
        String str = "";
        while (matcher.find()) {
            String img = matcher.group();
            // An unquoted src ends at the first ">" or whitespace instead.
            Matcher m = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img);
            while (m.find()) {
                String url = m.group(1);
                if ("".equals(str)) {
                    str = url;
                } else {
                    str += "," + url;
                }
            }
        }
        return str;
    }

    /**
     * Turns each editor block into a div: an uploaded image becomes an img tag with the server
     * URL, a known remote image URL becomes an img tag, and any other non-empty text goes in as it
     * is. Then it posts the result as the store body.
     */
    private void uploadData() {
        List<String> list = richText.getRichEditData();
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            strBuf.append("<div style='word-wrap:break-word'>");
            // Local images are in url_map under the path the editor returns.
            if (url_map.containsKey(list.get(i))) {
                if (!TextUtils.isEmpty(url_map.get(list.get(i))) && !url_map.get(list.get(i)).equals("error")) {
                    strBuf.append("<img src=\"");
                    strBuf.append(url_map.get(list.get(i)));
                    strBuf.append("\">");
                } else if (!url_map.get(list.get(i)).equals("error")) {
                    MyToast.t("图片正在后台压缩，请稍后几秒重试");
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(list.get(i))) {
                    // Images loaded from the saved description are not in url_map; they are known
                    // by their host prefix, and any other URL is written as plain text.
                    if (list.get(i).contains(Urls.BASE_PICURL)
                            || list.get(i).contains("https://static002.shopcdn.example")
                            || list.get(i).contains("https://static.shopcdn.example")
                            || list.get(i).contains("https://static.shopcdn.example")
                            || list.get(i).contains("http://203.0.113.74:8081")) {
                        strBuf.append("<img src=\"");
                        strBuf.append(list.get(i));
                        strBuf.append("\">");
                    } else {
                        strBuf.append(list.get(i));
                    }
                }
            }
            strBuf.append("</div>");
        }
        // This can only be true when the editor returns no blocks, since each block appends a div
        // pair.
        if (TextUtils.isEmpty(strBuf.toString())) {
            MyToast.t("请先编辑内容再上传");
            return;
        }
        // TypeToken keeps the generic type LzyResponse<String> so the response can be parsed as
        // that type.
        Type type = new TypeToken<LzyResponse<String>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        // storeId comes from the logged-in user; storeBody carries the whole rebuilt HTML.
        map.put("storeId", AppInfos.getLoginUser().storeId);
        map.put("storeBody", strBuf.toString());
        HttpRequest.getDefault().postRequest(type, this, Urls.editStoreMessage, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String str) {
                MyToast.t("保存成功");
                // After a save, the screen goes back to the read-only state until edit is tapped
                // again.
                upload.setVisibility(View.GONE);
                img_edit.setVisibility(View.VISIBLE);
                line_intercept.setIntercept(true);
                richText.setIntercept(true);
            }

            @Override
            public void onError(String errMessage) {

            }
        });
    }

    /**
     * Compresses toward a 200 * 1024 = 204800 byte target, then uploads. The image is pending
     * from now, under the path the editor holds; if compression fails it is marked "error".
     */
    private void Yasuo(final String pic_url) {
        url_map.put(pic_url, "");
        //图片压缩
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.size = 200 * 1024;
        // On success, the callback gets the compressed file's path, but the result stays keyed by
        // the original pic_url.
        Tiny.getInstance().source(pic_url).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {
                    //压缩完毕传服务器
                    upImage(outfile, pic_url);
                } else {
                    url_map.put(pic_url, "error");
                }
            }
        });
    }

    /**
     * Uploads one compressed file as the "imgUrl" part with type "0" and the storeId. The server
     * URL, or "error", is stored under the original path, so uploadData can match editor blocks to
     * their URLs.
     */
    private void upImage(String outfile, String old_pic_url) {
        File file = new File(outfile);
        // An empty output path returns here and leaves the entry empty, which uploadData treats as
        // still pending.
        if (file.toString().equals("")) {
            return;
        }
        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("storeId", AppInfos.getLoginUser().storeId);
        HttpRequest.upLoadFiles(Urls.uploudPic, this, params, "imgUrl", files, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                // A reply that parses but is not marked successful counts as a failure, the same
                // as a network error.
                if (response.body().isSuccess) {
                    url_map.put(old_pic_url, response.body().resultData.toString());
                } else {
                    url_map.put(old_pic_url, "error");
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                url_map.put(old_pic_url, "error");
                onErrorTips(response);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.quality = 90;
        options.size = 200 * 1024;

        // A cancelled pick or capture inserts nothing and starts no upload.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {//调用Gallery返回的
            Uri uri = data.getData();
            // The same resolved path goes to both the editor and Yasuo, so uploadData can find it
            // in url_map.
            richText.insertImage(mFileUtils.getFilePathFromUri(uri));
            Yasuo(mFileUtils.getFilePathFromUri(uri));
        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
            // Uses the path set in getQuanXian just before the camera started.
            richText.insertImage(cameraImagePath);
            Yasuo(cameraImagePath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
