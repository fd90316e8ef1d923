/*
 * Pay screen presenter: onPCreate binds an IIPayBaseView, activity results are forwarded, and
 * onPDestroy ends it.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;

/**
 * Description: 充值 P
 */
public interface IPayPresenter {
    void onPCreate(IIPayBaseView view, Bundle savedInstanceState);

    void onPDestroy();

    void onPActivityResult(int requestCode, int resultCode, Intent data);
}
