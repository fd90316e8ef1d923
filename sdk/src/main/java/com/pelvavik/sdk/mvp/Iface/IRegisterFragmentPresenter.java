/*
 * Register fragment presenter: onCreateView supplies the fragment, view and saved state, then
 * onDestroy follows.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public interface IRegisterFragmentPresenter {

    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState);

    public void onDestroy();
}
