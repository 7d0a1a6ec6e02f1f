package com.rensanex.pjsip;

/**
 * Registration result of an account, reported with the account's user name.
 */
public interface ILoginStatCallBack {
    void onRegState(String account, OnRegState state);
}
