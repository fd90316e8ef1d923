/*
 * Sets up the username login fragment: prefills the last remembered username, wires the login
 * button to the login endpoint through LoginSupport and opens the username or phone registration
 * fragment from its two links.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

/**
 * Description: 用户名密码登录，可转到用户名注册和手机注册
 */
public class LoginUserNameFragmentPresenter implements ILoginUserNameFragmentPresenter {

    @Override
    public void onCreateView(final Fragment fragment, final View view, Bundle savedInstanceState) {
        TextView username = LoginSupport.find(view, "pelvavik_id_et_username");
        // The username stays in preferences after logout, so this prefill still works once the
        // token has been removed.
        username.setText(SDKManagerPresenter.prefs(view.getContext()).getString(SDKManagerPresenter.KEY_USERNAME, ""));
        LoginSupport.onNameAndPassword(fragment, view, "pelvavik_id_btn_login", "/v1.user/login");
        LoginSupport.find(view, "pelvavik_id_tv_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Register fragments are added to the back stack, so back returns to this
                // fragment.
                SDKMainActivityPresenter.showFragment(fragment.getActivity(), Constants.FRAGMENT_REGISTER);
            }
        });
        LoginSupport.find(view, "pelvavik_id_tv_register_phone").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKMainActivityPresenter.showFragment(fragment.getActivity(), Constants.FRAGMENT_REGISTERPHONE);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
