/*
 * Logs QuickSDK exit outcomes without forwarding them, because exit has already notified the
 * game's listener before it calls Sdk exit.
 */
package com.talrator.sdk.quick;

import com.quicksdk.Notifier;
import com.talrator.sdk.utils.MLog;

/**
 * 退出回调：exit 已先通知游戏，这里只记日志
 */
class ExitNotifier implements Notifier<Void> {

    ExitNotifier(MogeSDK sdk) {
    }

    @Override
    public void onSuccess(Void result) {
        MLog.msg("quick exit success");
    }

    @Override
    public void onCancel() {
        MLog.msg("quick exit cancel");
    }

    @Override
    public void onFailed(String message) {
        // Failures log at level 4, while success and cancel use the default level.
        MLog.msg(4, "quick exit failed: " + message);
    }
}
