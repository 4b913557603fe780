/*
 * Lets a store manage a gallery of at most four pictures. It shows them in a two-column grid and
 * uploads or deletes them against the server. Two lists run side by side: pics feeds the adapter
 * and can hold local file paths of pictures still being compressed or uploaded, while urls holds
 * only server paths and is what editPic joins and posts back. Adding runs onViewClicked, then
 * requestAlbumPermission, the gallery pick, onActivityResult, compression, upload and finally
 * editPic; deleting runs delete and then editPic. A failed compression or upload takes the local
 * preview back out of pics, so the grid does not keep an image that has no server path.
 */
package com.syravel.weex.ui.shopSetting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.baselibrary.widget.LoadingDialog;
import com.syravel.weex.R;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.JsonCallback;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.GridSpacingItemDecoration;
import com.syravel.weex.utils.MyToast;
import com.syravel.weex.utils.Tools;
import com.syravel.weex.utils.UriToPathUtil;
import com.syravel.weex.utils.permission.PermissionTipsDialog;
import com.syravel.weex.utils.permission.PermissionsConfig;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店家图库
 */
public class ShopPicActivity extends BaseActivity {

    /**
     * Assigned by ShopPicActivity_ViewBinding through ButterKnife.bind in onCreate, and set back
     * to null by its unbind.
     */
    TextView tvTitle;
    RecyclerView shopPicRv;
    TextView shopPicUpload;

    private PicAdapter adapter;
    private int screenWidthPixels;
    /**
     * Backing list of the adapter: server paths from the intent plus local paths of pictures added
     * on this screen. Its size decides whether another picture may be added and which colour the
     * upload button gets.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Server paths only, in the order editPic joins them. delete removes the same index here as in
     * pics, so it relies on the two lists lining up index for index.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Side length in pixels of each square thumbnail; the item layout params and the Glide
     * override both use it.
     */
    private int width;
    private RequestOptions options;
    private LoadingDialog dialog;

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this);
        screenWidthPixels = Tools.getScreenWidth(this);
        // The 45dp taken off equals three of the 15dp gaps given to the grid decoration below, and
        // the rest is split between two columns; e.g. a 1080px screen at density 3 gives (1080 -
        // 135) / 2 = 472px.
        width = (screenWidthPixels - Tools.dp2px(this, 45)) / 2;
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .error(R.mipmap.app_shop_edit_image)
                .override(width, width);
        // The "type" extra defaults to 0, and ShopSettingActivity puts no "type" extra when it
        // opens this screen, so from there the first title is shown.
        switch (getIntent().getIntExtra("type", 0)) {
            case 0:
                tvTitle.setText("商家图库");
                break;
            default:
                tvTitle.setText("门店图库");
                break;
        }
        // Comma-separated list of server paths. It seeds pics and urls with the same entries, so
        // both lists start equal and in step.
        String pic = getIntent().getStringExtra("storeSlideUrl");
        if (!Tools.isNull(pic)) {
            String[] picArray = pic.split(",");
            for (int i = 0; i < picArray.length; i++) {
                // Entries of 10 characters or fewer are skipped in both lists, which also drops
                // empty pieces left by doubled or trailing commas.
                if (picArray[i].length() > 10) {
                    pics.add(picArray[i]);
                    urls.add(picArray[i]);
                }
            }
        }
        // This only changes the colour: blue while fewer than 4 images are shown, grey at 4. The
        // actual limit is checked against pics in onViewClicked.
        if (pics.size() < 4) {
            shopPicUpload.setBackgroundResource(R.drawable.shape_shop_pic_blue);
        } else {
            shopPicUpload.setBackgroundResource(R.drawable.shape_shop_pic_grey);
        }
        // The code later edits pics directly and then calls notifyDataSetChanged, which relies on
        // the adapter working on this same list object.
        adapter = new PicAdapter(pics);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        shopPicRv.setLayoutManager(manager);
        shopPicRv.setNestedScrollingEnabled(false);
        shopPicRv.setFocusable(false);
        shopPicRv.setHasFixedSize(false);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2,
                Tools.dp2px(this, 15), true);
        shopPicRv.addItemDecoration(decoration);
        shopPicRv.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_pic;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; this screen makes its network calls itself through HttpRequest.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Inner, non-static class, so it can read width and options and call delete on the activity.
     */
    class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicAdapter(List<String> data) {
            super(R.layout.activity_shop_pic_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv = helper.getView(R.id.shop_pic_item_iv);
            TextView tv = helper.getView(R.id.shop_pic_item_tv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    iv.getLayoutParams();
            // Squares each cell to width x width, the same size that Glide is told to decode to.
            layoutParams.width = width;
            layoutParams.height = width;
            iv.setLayoutParams(layoutParams);
            Glide.with(mContext)
                    .load(item)
                    .thumbnail(0.2f)
                    .apply(options)
                    .into(iv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than when the row is
                    // bound, so it points at the row's current index after other rows have been
                    // removed.
                    delete(helper.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Posts storeId and type "1" to editStoreMessage. Only when that call succeeds is index i
     * removed from both lists, the grid refreshed and the shortened list sent by editPic. On error
     * nothing changes locally. An index that is out of range makes remove throw, and the catch
     * only logs it.
     */
    private void delete(int i) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("storeId", AppInfos.getLoginUser().storeId);
        params.put("type", "1");
        HttpRequest.getDefault().postRequest(type, this, Urls.editStoreMessage, params, true,
                new ObserverCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            // i is an int, so remove(int) by index is chosen, not remove(Object).
                            // urls goes first: a picture still uploading has no URL yet, and then
                            // neither list changes.
                            urls.remove(i);
                            pics.remove(i);
                            // Recolours the upload button for the new count, e.g. dropping from 4
                            // to 3 pictures turns it from grey back to blue.
                            if (pics.size() < 4) {
                                shopPicUpload.setBackgroundResource(R.drawable.shape_shop_pic_blue);
                            } else {
                                shopPicUpload.setBackgroundResource(R.drawable.shape_shop_pic_grey);
                            }
                            adapter.notifyDataSetChanged();
                            // Sends the list that remains, so the store's saved picture string no
                            // longer contains the deleted path.
                            editPic();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String resultInfo) {
                    }
                });
    }

    /**
     * img is the compressed file that gets sent; picked is the original local path already in
     * pics, kept so that a failure can remove exactly that preview.
     */
    private void upload(String img, String picked) {
        File f = new File(img);
        Map<String, String> params = new HashMap<>();
        params.put("storeId", AppInfos.getLoginUser().storeId);
        params.put("type", "1");
        List<File> list = new ArrayList<>();
        list.add(f);
        // The dialog is shown only if it is not already up, and both callbacks dismiss it.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Multipart upload of the single file under the form field "imgUrl", with storeId and type
        // "1".
        HttpRequest.upLoadFiles(Urls.uploudPic, this, params,
                "imgUrl", list, new JsonCallback<LzyResponse>() {

                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // The server's returned path is appended, while pics already holds the
                        // local path from onActivityResult. A refused upload has no path: its
                        // preview goes, as on an error.
                        if (response.body().isSuccess) {
                            urls.add(response.body().resultData.toString());
                        } else {
                            pics.remove(picked);
                            adapter.notifyDataSetChanged();
                            MyToast.show(response.body().message);
                        }
                        // The button colour follows pics, which may still hold other pictures that
                        // are uploading.
                        if (pics.size() < 4) {
                            shopPicUpload.setBackgroundResource(R.drawable.shape_shop_pic_blue);
                        } else {
                            shopPicUpload.setBackgroundResource(R.drawable.shape_shop_pic_grey);
                        }
                        // Runs on both branches, so a refused upload still posts urls, which that
                        // branch left as it was.
                        editPic();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        // The preview goes, so that the grid stays in step with urls.
                        pics.remove(picked);
                        adapter.notifyDataSetChanged();
                        onErrorTips(response);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Joins urls with commas and posts the result as storeSlideUrl; e.g. ["a.jpg", "b.jpg"] gives
     * "a.jpg,b.jpg", and an empty list sends "".
     */
    private void editPic() {
        String url = "";
        for (int i = 0; i < urls.size(); i++) {
            if (i != 0) {
                url = url + "," + urls.get(i);
            } else {
                url = urls.get(i);
            }
        }
        Type type = new TypeToken<LzyResponse<String>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("storeId", AppInfos.getLoginUser().storeId);
        params.put("storeSlideUrl", url);
        // Both callbacks are empty, so the outcome of this save is not checked and the local lists
        // stay as they are either way.
        HttpRequest.getDefault().postRequest(type, this, Urls.editStoreMessage, params, true,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onError(String resultInfo) {

                    }
                });
    }

    /**
     * Called by the binding for the back icon and the upload button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.shop_pic_upload:
                // The count uses pics, so pictures still uploading count too.
                if (pics.size() >= 4) {
                    MyToast.show("最多上传4张图片");
                } else {
                    requestAlbumPermission();
                }
                break;
        }
    }

    /**
     * Asks for storage access with request code 112, which onSucceed checks before opening the
     * picker.
     */
    private void requestAlbumPermission() {
        AndPermission.with(this)
                .requestCode(112)
                .permission(PermissionsConfig.STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(
                            int requestCode, Rationale rationale) {
                        PermissionTipsDialog.getDefault()
                                .showRationalePermission(rationale, getBaseContext());
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (112 == requestCode) {
                            if (AndPermission.hasPermission(getBaseContext(), grantPermissions)) {
                                //用户允许该权限
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                // Request code 1 is the case that onActivityResult handles for the
                                // picked image.
                                startActivityForResult(intent, 1);
                            } else {
                                //用户不允许该权限
                                PermissionTipsDialog.getDefault().showNeverAskPermission(
                                        ShopPicActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // Whether or not the denial is permanent, the same never-ask tips dialog
                        // is shown.
                        if (AndPermission.hasAlwaysDeniedPermission(
                                getBaseContext(), deniedPermissions)) {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(
                                    ShopPicActivity.this);

                        } else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(
                                    ShopPicActivity.this);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // JPEG quality 90 and a size limit of 400 * 1024 are handed to Tiny for every pick.
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        compressOptions.quality = 90;
        compressOptions.size = 400 * 1024;
        // Results other than RESULT_OK return early, so super.onActivityResult is not reached for
        // them.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // Assumes data is non-null whenever the result is RESULT_OK.
                        Uri uri = data.getData();
                        String path = UriToPathUtil.getRealFilePath(this, uri);
                        // The local path goes into pics straight away as a preview, so the
                        // four-picture limit already counts this picture before its upload
                        // finishes.
                        pics.add(path);
                        adapter.notifyDataSetChanged();
                        // Compression runs asynchronously. Only a successful result is uploaded;
                        // on failure urls is left unchanged and the preview goes.
                        Tiny.getInstance().source(uri).asFile().withOptions(compressOptions).compress(new
                                FileCallback() {
                                    @Override
                                    public void callback(boolean isSuccess, String outfile) {
                                        if (isSuccess) {
                                            upload(outfile, path);
                                        } else {
                                            // remove(Object) drops the first equal entry, so if
                                            // the same file was picked twice, the earlier of the
                                            // two is removed.
                                            pics.remove(path);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                        break;
                }
                break;
            default:
                return;
        }
        // Reached only for RESULT_OK, after the compression has been started.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
