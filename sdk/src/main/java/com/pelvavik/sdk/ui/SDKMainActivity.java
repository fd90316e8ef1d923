/*
 * Passes the activity's create and activity-result events to a presenter looked up by name. The
 * cast assumes that presenter implements ISDKMainActivityPresenter. Each framework callback runs
 * before the presenter call, so the activity is already set up when onPCreate runs.
 */
package com.pelvavik.sdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.ISDKMainActivityPresenter;

/**
 * Hosts the login fragments. Its behaviour comes from the plugin's "SDKMainActivityPresenter".
 */
public class SDKMainActivity extends BaseFragmentActivity {

    private ISDKMainActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (ISDKMainActivityPresenter) PresenterManager.getInstance(this).getPresenter("SDKMainActivityPresenter");
        mPresenter.onPCreate(this, savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
