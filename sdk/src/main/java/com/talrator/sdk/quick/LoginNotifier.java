/*
 * Forwards QuickSDK login outcomes to the OnLoginListener that MogeSDK.login stored. The field is
 * read when the callback fires, so login must run first and the latest listener receives the
 * result.
 */
package com.talrator.sdk.quick;

import com.quicksdk.Notifier;
import com.quicksdk.entity.Account;
import com.talrator.sdk.bean.UserInfo;

/**
 * 登录回调，转给 login 时的 OnLoginListener
 */
class LoginNotifier implements Notifier<Account> {
    final MogeSDK sdk;

    LoginNotifier(MogeSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(Account account) {
        sdk.mLoginListener.onSuccess(new UserInfo(account.userName, account.uid, account.token, ""));
    }

    @Override
    public void onCancel() {
        sdk.mLoginListener.onCancel();
    }

    @Override
    public void onFailed(String message) {
        // A failure passes the QuickSDK message on, with an empty second argument.
        sdk.mLoginListener.onFailed(message, "");
    }
}
