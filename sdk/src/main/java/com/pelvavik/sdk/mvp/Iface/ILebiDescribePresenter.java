/*
 * Presenter bound to an IBaseView through onPCreate and ended by onPDestroy.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.os.Bundle;

public interface ILebiDescribePresenter {
    public void onPCreate(IBaseView view, Bundle savedInstanceState);

    public void onPDestroy();
}
