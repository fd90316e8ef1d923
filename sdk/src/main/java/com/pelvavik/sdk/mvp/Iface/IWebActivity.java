/*
 * Web activity presenter that mirrors the Activity callbacks for create, resume, destroy, back
 * press and key down, where the boolean follows onKeyDown's handled-event contract.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Description: FloatWebActivity接口，Webview操作
 */
public interface IWebActivity {


    public void onPCreate(final Activity activity, Bundle savedInstanceState);

    public void onPResume();

    public void onPDestroy();

    public void onPBackPressed();

    public boolean onPKeyDown(int keyCode, KeyEvent event);
}
