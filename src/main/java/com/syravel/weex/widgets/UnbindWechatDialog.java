package com.syravel.weex.widgets;

/**
 * Asks whether to unbind the WeChat account; 确定 is clickRight.
 */
public class UnbindWechatDialog extends SimpleDialog {

    public UnbindWechatDialog() {
        setDesc("确定解除与当前微信的绑定吗？");
    }
}
