/*
 * Auto-login fragment presenter: onCreateView supplies the fragment, its view and saved state, and
 * onDestroy follows.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Description:<br/>  轮循加载Presenter接口
 */
public interface IAutoLoginFragmentPresenter {

    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState);

    public void onDestroy();

}
