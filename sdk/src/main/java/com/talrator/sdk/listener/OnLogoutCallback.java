/*
 * Called with no details when the channel reports that the user logged out.
 */
package com.talrator.sdk.listener;

public interface OnLogoutCallback {
    void onSuccess();
}
