/*
 * Shows the remembered username and, after a two-second delay on the main thread, sends the
 * remembered username and token to the auto-login endpoint. The switch button and onDestroy both
 * remove the pending Runnable, so no request goes out once the user switches or the fragment goes
 * away. A rejected or failed auto-login shows its message and falls back to the username login
 * fragment.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IAutoLoginFragmentPresenter;
import com.pelvavik.sdk.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 记住的账号稍候自动登录；切换账号取消它并转到用户名登录
 */
public class AutoLoginFragmentPresenter implements IAutoLoginFragmentPresenter {

    /** 自动登录前的等待 */
    private static final long DELAY = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that this same instance can be removed from mHandler; removeCallbacks matches by
     * Runnable identity.
     */
    private Runnable mAutoLogin;

    @Override
    public void onCreateView(final Fragment fragment, View view, Bundle savedInstanceState) {
        SharedPreferences prefs = SDKManagerPresenter.prefs(view.getContext());
        final String name = prefs.getString(SDKManagerPresenter.KEY_USERNAME, "");
        // Both default to "" when nothing is remembered; SDKMainActivityPresenter opens this
        // fragment only when a token is stored.
        final String token = prefs.getString(SDKManagerPresenter.KEY_TOKEN, "");
        ((TextView) LoginSupport.find(view, "pelvavik_id_tv_username")).setText(name);
        mAutoLogin = new Runnable() {
            @Override
            public void run() {
                try {
                    ApiRequest.post("/v1.user/auto_login", new JSONObject().put("username", name).put("token", token),
                            new LoginSupport(fragment) {
                                @Override
                                public void onFailure(String msg) {
                                    // super hides the progress and shows the message or the
                                    // generic error before the fragment is swapped.
                                    super.onFailure(msg);
                                    SDKMainActivityPresenter.showFragment(fragment.getActivity(), Constants.FRAGMENT_LOGINUSER);
                                }
                            });
                } catch (JSONException ignored) {
                }
            }
        };
        mHandler.postDelayed(mAutoLogin, DELAY);
        LoginSupport.find(view, "pelvavik_id_btn_switch").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mAutoLogin);
                SDKMainActivityPresenter.showFragment(fragment.getActivity(), Constants.FRAGMENT_LOGINUSER);
            }
        });
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mAutoLogin);
    }
}
