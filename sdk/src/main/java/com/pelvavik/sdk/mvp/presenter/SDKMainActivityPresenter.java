/*
 * Chooses and swaps the fragments of the login activity, and reports a cancelled login when that
 * activity finishes. onPCreate opens auto-login when a non-empty token is remembered and username
 * login otherwise. showFragment is the switch that the fragment presenters call.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.mvp.Iface.ISDKMainActivityPresenter;
import com.pelvavik.sdk.util.Constants;

/**
 * Description: 登录页面：有记住的账号时先显示自动登录，否则用户名登录；未登录就离开时登录监听收到取消
 */
public class SDKMainActivityPresenter implements ISDKMainActivityPresenter {

    /**
     * 按 Constants.FRAGMENT_* 的类名切换登录页面的 Fragment；注册页面可按返回回到登录
     */
    public static void showFragment(Activity activity, String fragmentName) {
        // The activity must be a FragmentActivity, and fragmentName is a class name passed to
        // Fragment.instantiate.
        FragmentActivity host = (FragmentActivity) activity;
        FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, Fragment.instantiate(host, fragmentName));
        if (fragmentName.equals(Constants.FRAGMENT_REGISTER) || fragmentName.equals(Constants.FRAGMENT_REGISTERPHONE)) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets a network callback switch fragments even after the activity
        // has saved its state, at the cost of that change possibly being lost.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPCreate(IBaseView ui, Bundle savedInstance) {
        final Activity activity = (Activity) ui.getContext();
        // On recreation the restored fragment stays; only a fresh start picks one.
        if (savedInstance == null) {
            boolean remembered = !TextUtils.isEmpty(SDKManagerPresenter.prefs(activity).getString(SDKManagerPresenter.KEY_TOKEN, null));
            showFragment(activity, remembered ? Constants.FRAGMENT_AUTOLOGIN : Constants.FRAGMENT_LOGINUSER);
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // The isFinishing check keeps a destroy caused by a configuration change from
                // counting as a cancel. After a successful login sLoginListener is already null,
                // so onLoginClosed reports nothing.
                if (destroyed == activity && activity.isFinishing()) {
                    // Unregistering on finish removes the application's reference to this callback
                    // and the activity it holds.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    SDKManagerPresenter.onLoginClosed();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
