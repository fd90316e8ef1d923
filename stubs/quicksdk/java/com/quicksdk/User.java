// Stand-in for the quick channel SDK's account: a made-up user signs in; signing in again is an account switch.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.Account;
import com.quicksdk.entity.GameRoleInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private static int count;
    private Account account;
    private GameRoleInfo roleInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Notifier<Account> notifier = account == null ? QuickSDK.getInstance().login : QuickSDK.getInstance().switchAccount;
        count++;
        account = new Account("" + count, "quick" + count, UUID.randomUUID().toString());
        notifier.onSuccess(account);
    }

    public void logout(Activity activity) {
        account = null;
        QuickSDK.getInstance().logout.onSuccess(null);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        // Only stored in this stub; QuickSDK passes the role on to the channel.
        this.roleInfo = roleInfo;
    }
}
