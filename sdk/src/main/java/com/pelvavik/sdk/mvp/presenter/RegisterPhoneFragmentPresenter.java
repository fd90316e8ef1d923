/*
 * Drives phone registration with two buttons: one requests a verification code for the entered
 * phone, and the other posts phone, code and password to the register endpoint. The code request
 * reports only through toasts. The register reply goes through LoginSupport, which logs the user
 * in and closes the page on success.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 手机注册：获取验证码，再以手机号、验证码、密码注册，成功即登录
 */
public class RegisterPhoneFragmentPresenter implements IRegisterPhoneFragmentPresenter {

    @Override
    public void onCreateView(final Fragment fragment, final View view, Bundle savedInstanceState) {
        // Captured once, at view creation; the host activity must implement IBaseView.
        final IBaseView ui = (IBaseView) fragment.getActivity();
        LoginSupport.find(view, "pelvavik_id_btn_get_code").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = LoginSupport.text(view, "pelvavik_id_et_phone");
                // The phone number is trimmed, so blank input shows a toast and sends nothing.
                if (phone.isEmpty()) {
                    ui.showToast("请输入手机号");
                    return;
                }
                try {
                    ApiRequest.post("/v1.user/phone_code", new JSONObject().put("phone", phone), new ApiRequest.Callback() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            ui.showToast("验证码已发送");
                        }

                        @Override
                        public void onFailure(String msg) {
                            // null marks a network or parse failure; otherwise the server's msg is
                            // shown.
                            if (msg == null) ui.showErr();
                            else ui.showToast(msg);
                        }
                    });
                } catch (JSONException ignored) {
                }
            }
        });
        LoginSupport.find(view, "pelvavik_id_btn_register").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = LoginSupport.text(view, "pelvavik_id_et_phone");
                String code = LoginSupport.text(view, "pelvavik_id_et_code");
                String password = LoginSupport.text(view, "pelvavik_id_et_password");
                // All three fields are required; any empty one stops the request with a single
                // toast.
                if (phone.isEmpty() || code.isEmpty() || password.isEmpty()) {
                    ui.showToast("请输入手机号、验证码和密码");
                    return;
                }
                try {
                    // Creating LoginSupport here shows the progress indicator until the reply
                    // arrives.
                    ApiRequest.post("/v1.user/register_phone", new JSONObject().put("phone", phone).put("code", code)
                            .put("password", password), new LoginSupport(fragment));
                } catch (JSONException ignored) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
