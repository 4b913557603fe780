/*
 * Gives each fragment its layout, view binding and a toast through the host activity, and calls
 * the subclass hooks in a fixed order. onAttach keeps the activity, onCreateView inflates
 * getLayoutId and binds it, onViewCreated runs initPresenter, initView and processLogic, and
 * onDestroyView unbinds.
 */
package com.syravel.baselibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syravel.baselibrary.mvp.IBaseView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the fragments: inflates the layout and binds it, then runs initPresenter, initView
 * and processLogic once the view exists.
 */
public abstract class BaseFragment extends RxFragment implements IBaseView {

    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the host is an Activity; showToast shows its toasts through this
        // field.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is made first so that initView and processLogic can use it.
        initPresenter();
        initView(view, savedInstanceState);
        processLogic();
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void processLogic();

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the bound view fields, so they must not be used after this; a later
        // onCreateView binds them again.
        unbinder.unbind();
    }
}
