package com.pelvavik.sdk.mvp.presenter;

import android.content.Context;

import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.mvp.Iface.ISDKManagerPresenter;

/**
 * Description: SDkManager 的逻辑，由 PresenterManager 按名称载入
 */
public class SDKManagerPresenter implements ISDKManagerPresenter {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void showLogin(Context context, OnLoginListener onLoginListener) {
    }

    @Override
    public void showPay(Context context, int money, String roleId, String roleName, String roleLevel, String serverId,
                        String productName, String attach, OnPayResultListenter onPayResultListenter) {
    }

    @Override
    public void setGameRoleInfo(Context context, String serverId, String serverName, String roleId, String roleName,
                                String roleLevel, String vipLevel, String balance, String partyName, String roleCTime,
                                boolean isLevelUp) {
    }

    @Override
    public void showFloatView(Context context) {
    }

    @Override
    public void hideFloatView() {
    }

    @Override
    public void removeFloatView() {
    }

    @Override
    public void logout(Context context) {
    }

    @Override
    public void exit(Context context, OnExitListener onExitListener) {
    }

    @Override
    public void setUserLogoutListener(OnLogoutListener onLogoutListener) {
    }

    @Override
    public void recycle() {
    }
}
