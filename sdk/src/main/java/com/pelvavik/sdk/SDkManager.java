package com.pelvavik.sdk;

import android.content.Context;
import android.os.Looper;

import com.pelvavik.sdk.download.DownloadControl;
import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;
import com.pelvavik.sdk.mvp.Iface.ISDKManagerPresenter;
import com.pelvavik.sdk.util.MgLog;

/**
 * @Description: SDK入口管理类
 */

public class SDkManager {

    /**
     * Created lazily from the plugin's "SDKManagerPresenter" by init, showLogin, showPay,
     * setGameRoleInfo, logout and exit. The float-view, recycle and listener methods never create
     * it.
     */
    private ISDKManagerPresenter mManagerPresenter;

    /**
     * Lazy singleton. Off the main thread it only logs and still returns the instance.
     */
    public synchronized static SDkManager getInstance() {
        MgLog.msg("实例化");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MgLog.msg("实例化失败,未在主线程调用");
        }
        if (null == instance) {
            instance = new SDkManager();
        }
        return instance;
    }

    /**
     * 渠道様初始化
     *
     * @param mContext
     */
    public void init(Context mContext) {
        // getPresenter returns null when loading fails, so the field stays null and the next call
        // tries to load it again.
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(mContext).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.init(mContext);
    }


    /**
     * Starts only the download control. The presenter is loaded later, on first use by the other
     * entry points.
     */
    public void initApplication(Context mContext) {
        DownloadControl.getImpl().init(mContext);
    }

    /**
     * 登录初始化
     *
     * @param context
     * @param iLoginListener
     */
    public void showLogin(Context context, final OnLoginListener iLoginListener) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.showLogin(context, iLoginListener);
    }


    /**
     * 支付
     *
     * @param context
     * @param money
     * @param roleid
     * @param rolename
     * @param rolelevel
     * @param serverid
     * @param productname
     * @param attach
     * @param payResultListenter
     */
    public void showPay(Context context, int money, String roleid, String rolename, String rolelevel, String serverid, String productname, String attach, OnPayResultListenter payResultListenter) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.showPay(context, money, roleid, rolename, rolelevel, serverid, productname, attach, payResultListenter);
    }

    /**
     * 上传角色数据事件
     *
     * @param context
     * @param serverID
     * @param serverName
     * @param gameRoleName
     * @param gameRoleID
     * @param gameRoleBalance
     * @param vipLevel
     * @param gameRoleLevel
     * @param partyName
     * @param roleCreateTime
     * @param createRole
     */
    public void setGameRoleInfo(Context context, String serverID, String serverName, String gameRoleName, String gameRoleID, String gameRoleBalance, String vipLevel, String gameRoleLevel, String partyName, String roleCreateTime, boolean createRole) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        // 按 Presenter 的参数顺序传递；创建角色时 isLevelUp 为 false
        mManagerPresenter.setGameRoleInfo(context, serverID, serverName, gameRoleID, gameRoleName, gameRoleLevel, vipLevel, gameRoleBalance, partyName, roleCreateTime, !createRole);
    }

    /**
     * 显示浮标
     *
     * @param mContext
     */
    public void showFloatView(final Context mContext) {
        // Does nothing until an earlier call has created the presenter.
        if (null != mManagerPresenter) mManagerPresenter.showFloatView(mContext);
    }


    /**
     * 隐藏浮标
     */
    public void hideFloatView() {
        // Does nothing until an earlier call has created the presenter.
        if (null != mManagerPresenter) mManagerPresenter.hideFloatView();
    }


    /**
     * 移除浮标
     */
    public void removeFloatView() {
        // Does nothing until an earlier call has created the presenter.
        if (null != mManagerPresenter) mManagerPresenter.removeFloatView();
    }


    /**
     * 注销
     *
     * @param context
     */
    public void logout(final Context context) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.logout(context);
    }


    /**
     * 退出
     *
     * @param context
     * @param mExitListener
     */
    public void exit(Context context, final OnExitListener mExitListener) {
        if (mManagerPresenter == null) {
            mManagerPresenter = (ISDKManagerPresenter) PresenterManager.getInstance(context).getPresenter("SDKManagerPresenter");
        }
        mManagerPresenter.exit(context, mExitListener);
    }


    /**
     * 注销回收数据
     */
    public void recycle() {
        // Clearing the singleton makes the next getInstance build a fresh manager with no
        // presenter. Any references held elsewhere still point to this one. PresenterManager and
        // its class loader are kept. Without a presenter there is nothing to recycle.
        if (null != mManagerPresenter) mManagerPresenter.recycle();
        instance = null;
    }

    /**
     * 设置退出登陆监听
     *
     * @param onLogoutListener
     */
    public void setUserLogoutListener(final OnLogoutListener onLogoutListener) {
        // Needs the presenter to exist already, because this method does not create it.
        mManagerPresenter.setUserLogoutListener(onLogoutListener);
    }


    private static SDkManager instance;

    private SDkManager() {
    }

}
