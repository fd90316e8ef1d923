package com.pelvavik.sdk.mvp.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.mvp.Iface.IRegisterFragmentPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 用户名注册，成功即登录
 */
public class RegisterFragmentPresenter implements IRegisterFragmentPresenter {

    @Override
    public void onCreateView(final Fragment fragment, final View view, Bundle savedInstanceState) {
        LoginSupport.find(view, "pelvavik_id_btn_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = LoginSupport.text(view, "pelvavik_id_et_username");
                String password = LoginSupport.text(view, "pelvavik_id_et_password");
                if (name.isEmpty() || password.isEmpty()) {
                    ((IBaseView) fragment.getActivity()).showToast("请输入用户名和密码");
                    return;
                }
                try {
                    ApiRequest.post("/v1.user/register", new JSONObject().put("username", name).put("password", password),
                            new LoginSupport(fragment));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
