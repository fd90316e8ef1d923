/*
 * Reuses LoginNotifier, so a switched account reaches the login listener.
 */
package com.talrator.sdk.quick;

/**
 * 切换账号回调（未设 OnSwitchAccountListener 时）：新账号同登录一样转给 OnLoginListener
 */
class SwitchAccountNotifier extends LoginNotifier {

    SwitchAccountNotifier(MogeSDK sdk) {
        super(sdk);
    }
}
