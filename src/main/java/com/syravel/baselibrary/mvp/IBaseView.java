package com.syravel.baselibrary.mvp;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface IBaseView {

    /**
     * msg may be null or empty; then nothing is shown.
     */
    void showToast(String msg);

    Context getContext();
}
