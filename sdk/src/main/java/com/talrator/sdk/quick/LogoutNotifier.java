/*
 * Forwards a QuickSDK logout success to the listener from setUserLogoutListener, read when the
 * callback fires. Cancel and failure are only logged.
 */
package com.talrator.sdk.quick;

import com.quicksdk.Notifier;
import com.talrator.sdk.utils.MLog;

/**
 * 登出回调，转给 OnUserLogoutListener
 */
class LogoutNotifier implements Notifier<Void> {
    final MogeSDK sdk;

    LogoutNotifier(MogeSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(Void result) {
        // With no registered listener, a logout success is dropped.
        if (sdk.mLogoutListener != null) {
            sdk.mLogoutListener.onSuccess();
        }
    }

    @Override
    public void onCancel() {
        MLog.msg("quick logout cancel");
    }

    @Override
    public void onFailed(String message) {
        MLog.msg(4, "quick logout failed: " + message);
    }
}
