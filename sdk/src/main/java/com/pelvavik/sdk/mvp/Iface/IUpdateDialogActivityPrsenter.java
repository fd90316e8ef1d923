/*
 * Update dialog activity presenter: onPCreate receives the activity and saved state, and
 * onPDestroy ends it.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;

/**
 * Description: UpdateGameDialogActivity 的Presenter接口
 */
public interface IUpdateDialogActivityPrsenter {

    public void onPCreate(Activity activity, Bundle savedInstanceState);

    public void onPDestroy();

}
