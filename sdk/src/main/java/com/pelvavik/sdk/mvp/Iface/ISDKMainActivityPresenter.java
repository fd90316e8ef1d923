/*
 * Main activity presenter: onPCreate binds an IBaseView and saved state, and onActivityResult
 * receives forwarded results.
 */
package com.pelvavik.sdk.mvp.Iface;

import android.content.Intent;
import android.os.Bundle;

/**
 * Description: SDKMainActivityPresenter接口 (mvp V -> VP)
 */
public interface ISDKMainActivityPresenter {

    public void onPCreate(IBaseView ui, Bundle savedInstance);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
