/*
 * Callbacks that deliver a loaded VerifRecordBean, or a failure message, to a verification-record
 * view.
 */
package com.syravel.weex.mvp.view;

import com.syravel.baselibrary.mvp.IBaseView;
import com.syravel.weex.beans.VerifRecordBean;

public interface IVerificationRecordView extends IBaseView {
    void loadSuccess(VerifRecordBean verifRecordBean );
    void loadError(String msg);
}
