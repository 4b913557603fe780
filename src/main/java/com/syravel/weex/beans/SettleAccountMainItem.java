/*
 * A row of the settlement menu. Its title, content, icon and kind are fixed at construction, while
 * the two bind flags can be set later and start false.
 */
package com.syravel.weex.beans;

/**
 * One row of the settlement menu; a payout account row may show whether it is bound.
 */
public class SettleAccountMainItem {

    public enum Type {
        SettleDetail, BankSettleAccount, WeChatSettleAccount, SettleSet
    }

    private final String title;
    private final String content;
    /**
     * Boxed from the int that the constructor takes, so it is never null here.
     */
    private final Integer icon;
    private final Type type;
    /**
     * Whether the row shows a bind state at all; bind holds that state.
     */
    private boolean showBind;
    private boolean bind;

    public SettleAccountMainItem(String title, String content, int icon, Type type) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getIcon() {
        return icon;
    }

    public Type getType() {
        return type;
    }

    public boolean isShowBind() {
        return showBind;
    }

    public void setShowBind(boolean showBind) {
        this.showBind = showBind;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
