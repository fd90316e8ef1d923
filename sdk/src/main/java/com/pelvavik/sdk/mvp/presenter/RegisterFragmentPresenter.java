/*
 * Wires the register button to the register endpoint through LoginSupport, so a successful
 * registration logs the user in and closes the page.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelvavik.sdk.mvp.Iface.IRegisterFragmentPresenter;

/**
 * Description: 用户名注册，成功即登录
 */
public class RegisterFragmentPresenter implements IRegisterFragmentPresenter {

    @Override
    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState) {
        LoginSupport.onNameAndPassword(fragment, view, "pelvavik_id_btn_register", "/v1.user/register");
    }

    @Override
    public void onDestroy() {
    }
}
