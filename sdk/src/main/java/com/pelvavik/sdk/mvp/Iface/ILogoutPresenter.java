/*
 * Contract for logging the current user out, given a Context.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.content.Context;

/**
 * Description: 退出当前用户
 */
public interface ILogoutPresenter {

    void logout(Context context);
}
