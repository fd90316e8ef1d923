// Stand-in for the jslb channel SDK's account-change callback.
package com.lb.sdk.listener;

public interface LBChangeAccountCallback {
    void onChangeAccountBack(String userid, String username);
}
