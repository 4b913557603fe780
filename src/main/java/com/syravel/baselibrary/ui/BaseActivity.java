package com.syravel.baselibrary.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.syravel.baselibrary.R;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.mvp.IBaseView;
import com.syravel.baselibrary.widget.LoadingDialog;
import com.syravel.weex.net.okgo.OkGoUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Every screen's base: sets the layout, binds the views, makes the presenter, then runs
 * initView and processLogic. An RxAppCompatActivity, so that HttpRequest ties requests to it.
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements IBaseView {

    protected P mPresenter;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Before initView, which uses the bound views.
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = getPresenter();
        createSaveInstance(savedInstanceState);
        initState();
        initView();
        processLogic();
    }

    protected abstract int getLayout();

    /**
     * May give null: the screen then has no presenter.
     */
    protected abstract P getPresenter();

    protected abstract void initView();

    protected abstract void processLogic();

    /**
     * The status bar; screens that colour it override this.
     */
    protected void initState() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Runs on every create, savedInstanceState null or not, before initView.
     */
    public void createSaveInstance(Bundle savedInstanceState) {
    }

    /**
     * The common title bar: its text, and the back arrow that closes the screen.
     */
    public void initCommonTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The common search bar: the keyboard's search key hands the typed text to the listener.
     */
    public void initCommonSearchTitle(String hint, final OnCommonSearchListener listener) {
        final EditText etSearch = findViewById(R.id.et_search);
        etSearch.setHint(hint);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                hideSoftInput(v);
                listener.onSearch(etSearch.getText().toString());
                return true;
            }
        });
        findViewById(R.id.left_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onErrorTips(String msg) {
        showToast(msg);
    }

    /**
     * Why an upload failed, as OkGoUtil tells it.
     */
    public void onErrorTips(Response response) {
        OkGoUtil.onErrorTips(this, response);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // The views stay bound: some screens still use them after super.onDestroy().
        super.onDestroy();
    }

    public interface OnCommonSearchListener {
        void onSearch(String keyword);
    }
}
