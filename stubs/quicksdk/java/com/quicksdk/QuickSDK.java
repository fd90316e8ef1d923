// Stand-in for the quick channel SDK's settings: orientation, the notifiers it answers to, its exit dialog.
package com.quicksdk;

import com.quicksdk.entity.Account;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    boolean landScape;
    Notifier<Void> init, logout, exit;
    Notifier<Account> login, switchAccount;
    Notifier<String> pay;

    public static QuickSDK getInstance() {
        return instance;
    }

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public QuickSDK setInitNotifier(Notifier<Void> notifier) {
        init = notifier;
        return this;
    }

    public QuickSDK setLoginNotifier(Notifier<Account> notifier) {
        login = notifier;
        return this;
    }

    public QuickSDK setLogoutNotifier(Notifier<Void> notifier) {
        logout = notifier;
        return this;
    }

    public QuickSDK setSwitchAccountNotifier(Notifier<Account> notifier) {
        switchAccount = notifier;
        return this;
    }

    public QuickSDK setPayNotifier(Notifier<String> notifier) {
        pay = notifier;
        return this;
    }

    public QuickSDK setExitNotifier(Notifier<Void> notifier) {
        exit = notifier;
        return this;
    }

    /** The channel shows its own exit dialog. */
    public boolean isShowExitDialog() {
        // Fixed at true in this stub; in QuickSDK it tells whether the current channel has its own
        // exit dialog.
        return true;
    }
}
