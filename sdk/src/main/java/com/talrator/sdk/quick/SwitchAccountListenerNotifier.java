/*
 * Once setSwitchAccountListener runs, this replaces the default switch-account notifier and sends
 * the new account to that listener instead of the login listener. Cancel and failure are only
 * logged.
 */
package com.talrator.sdk.quick;

import com.quicksdk.Notifier;
import com.quicksdk.entity.Account;
import com.talrator.sdk.bean.UserInfo;
import com.talrator.sdk.listener.OnSwitchAccountListener;
import com.talrator.sdk.utils.MLog;

/**
 * 切换账号回调，转给 OnSwitchAccountListener
 */
class SwitchAccountListenerNotifier implements Notifier<Account> {
    final OnSwitchAccountListener listener;

    SwitchAccountListenerNotifier(MogeSDK sdk, OnSwitchAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Account account) {
        // The UserInfo is built as LoginNotifier builds it: user name, uid, token and an empty
        // last field.
        listener.onSuccess(new UserInfo(account.userName, account.uid, account.token, ""));
    }

    @Override
    public void onCancel() {
        MLog.msg("quick switch account cancel");
    }

    @Override
    public void onFailed(String message) {
        MLog.msg(4, "quick switch account failed: " + message);
    }
}
