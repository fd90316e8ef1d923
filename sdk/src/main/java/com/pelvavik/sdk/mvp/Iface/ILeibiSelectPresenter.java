/*
 * Presenter attached to an IBaseView by onPCreate, ended by onPDestroy, and sent back presses.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.os.Bundle;

/**
 * Description: 乐币选择页面 P
 */
public interface ILeibiSelectPresenter {

    public void onPCreate(IBaseView view, Bundle savedInstanceState);

    public void onPDestroy();

    public void onPBackPressed();
}
