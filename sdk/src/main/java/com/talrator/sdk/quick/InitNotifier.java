/*
 * Logs QuickSDK init outcomes only. Init has no game listener, so nothing is forwarded.
 */
package com.talrator.sdk.quick;

import com.quicksdk.Notifier;
import com.talrator.sdk.utils.MLog;

/**
 * 初始化回调：没有游戏的回调，只记日志
 */
class InitNotifier implements Notifier<Void> {

    InitNotifier(MogeSDK sdk) {
    }

    @Override
    public void onSuccess(Void result) {
        MLog.msg("quick init success");
    }

    @Override
    public void onCancel() {
        // Cancel logs at level 3 and failure at level 4.
        MLog.msg(3, "quick init cancel");
    }

    @Override
    public void onFailed(String message) {
        MLog.msg(4, "quick init failed: " + message);
    }
}
