/*
 * Runs the merchant home screen: it shows the shop name, the shop type and a fragment supplied by
 * the presenter, and offers scan, settle and settings actions. On start it binds push, checks the
 * server for a newer build and asks the presenter to build the shop items. On the first resume it
 * requests location, camera and storage permissions, then checks notifications. A newer version
 * shows UpdateDialog; with storage granted, UpdateService gets the download url, and an EventBus
 * String later names the downloaded APK, which is opened for install. onActivityResult routes
 * results from settings, the install-permission page and the QR scanner.
 */
package com.syravel.weex.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.gyf.barlibrary.ImmersionBar
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.BuildConfig
import com.syravel.weex.R
import com.syravel.weex.beans.UpdateInfoBean
import com.syravel.weex.config.Constants
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.presenter.ShopHomePresenter
import com.syravel.weex.mvp.view.ShopHomeView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.service.UpdateService
import com.syravel.weex.ui.activity.LoginActivity
import com.syravel.weex.ui.activity.ScanActivity
import com.syravel.weex.ui.activity.SettingActivity
import com.syravel.weex.ui.activity.VerificationCodeActivity
import com.syravel.weex.utils.NotificationsUtils
import com.syravel.weex.utils.PushUtil
import com.syravel.weex.utils.SpUtil
import com.syravel.weex.utils.VerificationUtil
import com.syravel.weex.widgets.UpdateDialog

import java.io.File
import java.lang.reflect.Type

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 介绍: 商户版的首页
 */
class ShopHomeActivity : BaseActivity<ShopHomePresenter>(), ShopHomeView, View.OnClickListener {
    /**
     * add rather than replace, so each call puts another fragment into frame_layout under the tag
     * "home". commitAllowingStateLoss avoids the exception after onSaveInstanceState, but that
     * transaction can be lost if the state is restored.
     */
    override fun setFragment(fragment: Fragment) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.frame_layout, fragment, "home")
        beginTransaction.commitAllowingStateLoss()
    }

    /**
     * The label is shown on every call; a null name leaves it visible with empty text.
     */
    override fun setShopType(name: String?) {
        findViewById<TextView>(R.id.tv_shop_type).text = name
        findViewById<TextView>(R.id.tv_shop_type).visibility = View.VISIBLE
    }

    override fun setShopName(name: String?) {
        findViewById<TextView>(R.id.tv_title).text = name
    }

    override fun getPresenter(): ShopHomePresenter {
        return ShopHomePresenter(this, this)
    }

    override fun initView() {
        // Registration lets getUrl receive the downloaded file name; onDestroy undoes it.
        EventBus.getDefault().register(this)
        //设置
        findViewById<ImageView>(R.id.iv_set).setOnClickListener(this)
        //扫码
        findViewById<FrameLayout>(R.id.fl_scan).setOnClickListener(this)
        //结算
        findViewById<FrameLayout>(R.id.fl_settle).setOnClickListener(this)
    }

    /**
     * The update check is asynchronous, so the shop items are built without waiting for it.
     */
    override fun processLogic() {
        PushUtil.getInstance().bindPushCid()
        //检查更新信息
        checkUpdateInfo()
        //初始化功能点
        mPresenter.initShopItems()
    }

    override fun getLayout(): Int {
        return R.layout.activity_shop_home
    }

    override fun initState() {
        // apply only sets the options; nothing reaches the window until init runs below.
        mImmersionBar = ImmersionBar.with(this).apply {
            barColor(R.color.shop_home_bar_color)
            transparentStatusBar()
            keyboardEnable(false)
            navigationBarEnable(false)
        }
        mImmersionBar.init()
    }

    override fun setAdminUi(isAdmin: Boolean) {
        // Admins get the tool row hidden and the admin background; everyone else gets the row and
        // the other image.
        if (isAdmin) {
            findViewById<LinearLayout>(R.id.ll_shop_tools).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_admin_bg).setImageResource(R.mipmap.bg_shop_home_admin)
        } else {
            findViewById<LinearLayout>(R.id.ll_shop_tools).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_admin_bg).setImageResource(R.mipmap.bg_shop_home_no_admin)
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            R.id.fl_scan -> {
                getScanPermission()
            }
            R.id.fl_settle -> {
                startActivity(VerificationCodeActivity::class.java)
            }
            R.id.iv_set -> {
                // Constants.GO_SETTING is the code onActivityResult checks to learn that settings
                // asked to leave.
                startActivityForResult(SettingActivity::class.java, Constants.GO_SETTING)
            }
        }
    }

    /**
     * 更新和app信息
     */
    var updateUrl = ""
    /**
     * Filled by checkUpdateInfo and read later by updateApp and by the storage-permission callback
     * that starts UpdateService.
     */
    var updateDesc = ""
    var updateCode = ""
    lateinit var updateDialog: UpdateDialog
    private fun checkUpdateInfo() {
        // The TypeToken keeps the full generic type at runtime, so the response can be parsed as
        // LzyResponse wrapping UpdateInfoBean.
        val type: Type = object : TypeToken<LzyResponse<UpdateInfoBean?>?>() {}.type
        HttpRequest.getDefault().getRequest(type, this, Urls.UPDATE_APP_CHECK, null, true,
                object : ObserverCallback<UpdateInfoBean>() {
                    override fun onSuccess(t: UpdateInfoBean?) {
                        // A null or empty inversion skips the update entirely, leaving the fields
                        // unchanged.
                        if (!TextUtils.isEmpty(t?.inversion)) {
                            updateCode = t?.inversion ?: "0"
                            updateUrl = t?.downloadurl ?: ""
                            updateDesc = t?.updateinfo ?: ""
                            // Version numbers are compared as integers: a server "105" against
                            // VERSION_CODE 104 opens the dialog, while "104" does nothing.
                            if (updateCode.toInt() > BuildConfig.VERSION_CODE) {
                                updateApp()
                            }
                        }
                    }

                    // A failed check is ignored and the screen goes on without an update prompt.
                    override fun onError(errorMsg: String?) {
                    }
                })
    }

    /**
     * app更新相关
     */
    private fun updateApp() {
        if (TextUtils.isEmpty(updateCode)) {
            return
        }
        // While the stored "is_updating" flag is true, no dialog is shown.
        if (!SpUtil.decodeBoolean("is_updating")) {
            updateDialog = UpdateDialog()
            updateDialog.setClickYesListener(object : UpdateDialog.ClickYesListener {
                override fun clickYes() {
                    // Storage write access is needed before the download service can start.
                    AndPermission.with(mContext as Activity?)
                            .requestCode(212)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(object : PermissionListener {
                                override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                                    // UpdateService receives the download address under the "url"
                                    // extra.
                                    val intent = Intent(getContext(), UpdateService::class.java)
                                    intent.putExtra("url", updateUrl)
                                    startService(intent)
                                }

                                override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                                    showToast("请去设置页面打开示例应用的存储权限")
                                }
                            })
                            .start()
                }
            })
            updateDialog.setDesc(updateDesc)
            updateDialog.show(supportFragmentManager, "updateDialog")
        }
    }

    /**
     * 扫描二维码的权限
     */
    private fun getScanPermission() {
        // The camera is needed before the scanner opens. The prompt asks the user to enable the
        // camera permission in settings if it is denied.
        AndPermission.with(mContext as Activity?)
                .requestCode(212)
                .permission(Manifest.permission.CAMERA)
                .callback(object : PermissionListener {
                    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                        val integrator = IntentIntegrator(mContext as Activity)
                        // Only QR formats are scanned and orientation is left unlocked.
                        // ScanActivity is the capture screen, and its result comes back through
                        // the final branch of onActivityResult.
                        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                        integrator.setPrompt("将二维码对准取景框，即可自动扫描")
                        integrator.setOrientationLocked(false)
                        integrator.setCaptureActivity(ScanActivity::class.java)
                        integrator.initiateScan()
                    }

                    override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                        showToast("请去设置页面打开示例应用的相机权限")
                    }
                })
                .start()
    }

    /**
     * 检查定位、相机和存储的权限是否开启
     */
    private fun requestPermission() {
        // Granted or denied, both callbacks go on to the notification check, so that check always
        // follows the permission prompt.
        AndPermission.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(object : PermissionListener {
                    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                        checkNotifiPermission()
                    }

                    override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                        showToast("部分权限未打开，可能会影响商家版部分功能使用")
                        checkNotifiPermission()
                    }
                })
                .start()
    }

    private fun checkNotifiPermission() {
        NotificationsUtils.checkNotificationEnabled(this)
    }

    // The permission screen pauses and resumes this one, so asking at each resume would ask
    // again and again once a permission is denied: it is asked once per screen.
    private var permissionAsked = false

    /**
     * The flag is an instance field, so a recreated activity asks once more.
     */
    override fun onResume() {
        super.onResume()
        if (!permissionAsked) {
            permissionAsked = true
            requestPermission()
        }
    }

    /**
     * The request code for the unknown-sources settings page opened by getUrl.
     */
    private val GET_UNKNOWN_APP_SOURCES = 0x101

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When settings finishes with EXIT_SHOPHOME, the user is sent to login and this screen
        // closes.
        if (requestCode == Constants.GO_SETTING && resultCode == Constants.EXIT_SHOPHOME) {
            val mIntent = Intent(getContext(), LoginActivity::class.java)
            startActivity(mIntent)
            finish()
        } else if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            // Install only when the user returns with RESULT_OK from the install-permission page.
            if (resultCode == Activity.RESULT_OK) {
                Instanll(this)
            }
        } else {
            // 解析扫码后处理业务
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                if(result.contents !=null){
                    VerificationUtil.check(this,result.contents)
                }
            }
        }
        // super runs after every branch, including the one that finished the activity.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the shop items are rebuilt; setIntent is not called, so getIntent still returns the
     * first intent.
     */
    override fun onNewIntent(intent: Intent?) {
        mPresenter.initShopItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private var fileName = ""
    /**
     * Every String posted on the default bus arrives here on the main thread and is treated as the
     * APK file name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUrl(url: String) {
        fileName = url
        // From Android O an app needs the install-unknown-apps permission. Without it, the
        // settings page for this package opens and the install resumes in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                Instanll(getContext()!!)
            } else {
                val packageURI = Uri.parse("package:${getPackageName()}")
                startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        packageURI), GET_UNKNOWN_APP_SOURCES)
            }
        } else {
            Instanll(getContext()!!)
        }
    }

    private fun Instanll(context: Context) {
        // The APK is looked up by fileName in the app's external "apk" files directory.
        val file = File(getExternalFilesDir("apk"), fileName)
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Intent.ACTION_VIEW
        //Android 7.0安装时的配置
        var uri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This assignment replaces the NEW_TASK flag set above, so on N and later the intent
            // carries only the URI grant flags.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            uri = FileProvider.getUriForFile(context, "com.syravel.weex.fileProvider", file)
        } else {
            // Before N, a plain file URI is passed to the installer.
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }


}
