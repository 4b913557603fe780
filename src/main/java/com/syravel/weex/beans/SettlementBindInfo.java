/*
 * Holds the bank account's holder, number and bank, the WeChat nickname and real name, and a bound
 * flag for each account, with getters only.
 */
package com.syravel.weex.beans;

/**
 * The store's payout accounts: a bank account and a WeChat account.
 */
public class SettlementBindInfo {

    private String bankAccountName;
    private String bankAccountNumber;
    private String bankName;
    /**
     * Both flags are false until set; isBindBank() and isBindWechat() read them.
     */
    private boolean isBindBank;
    private boolean isBindWechat;
    private String wechatNickName;
    private String wechatRealName;

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isBindBank() {
        return isBindBank;
    }

    public boolean isBindWechat() {
        return isBindWechat;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public String getWechatRealName() {
        return wechatRealName;
    }
}
