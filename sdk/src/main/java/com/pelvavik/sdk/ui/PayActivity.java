package com.pelvavik.sdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IPayPresenter;

/**
 * Hands the order to the outside payment app and reads its result. Its behaviour comes from the
 * plugin's "PayPresenter".
 */
public class PayActivity extends BaseIPayNowActivity {

    private IPayPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (IPayPresenter) PresenterManager.getInstance(this).getPresenter("PayPresenter");
        mPresenter.onPCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onPDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onPActivityResult(requestCode, resultCode, data);
    }
}
