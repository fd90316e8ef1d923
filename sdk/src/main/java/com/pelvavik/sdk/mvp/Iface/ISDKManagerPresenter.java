package com.pelvavik.sdk.mvp.Iface;

import android.content.Context;

import com.pelvavik.sdk.listener.OnExitListener;
import com.pelvavik.sdk.listener.OnLoginListener;
import com.pelvavik.sdk.listener.OnLogoutListener;
import com.pelvavik.sdk.listener.OnPayResultListenter;

/** 
 * Description: 乐嗨接口
 */
public interface ISDKManagerPresenter {

    /**
     * 游戏启动后立刻初始化SDK
     * @param context  建议使用ApplicationContext
     */
    void init(Context context);

    /**
     * 显示游戏登录界面 或 轮询自动登录
     * @param context 建议使用ApplicationContext
     * @param onLoginListener
     */
    public void showLogin(final Context context, final OnLoginListener onLoginListener);

    /**
     * 显示SDK内充值界面
     * @param context 建议使用ApplicationContext
     * @param money 价格（单位为元） required
     * @param roleId 游戏角色id
     * @param roleName 游戏角色姓名
     * @param roleLevel 游戏角色等级
     * @param serverId 服务器id
     * @param productName 商品名称 required
     * @param attach 透传参数 optional
     * @param onPayResultListenter 支付结果回调
     */
    void showPay(Context context, int money, String roleId, String roleName, String roleLevel, String serverId,
                 String productName, String attach, OnPayResultListenter onPayResultListenter);

    /**
     * 设置游戏角色信息<br/>
     * @param context 建议使用ApplicationContext
     * @param serverId 服务器id
     * @param serverName 服务器名称
     * @param roleId 游戏角色id
     * @param roleName 游戏角色姓名
     * @param roleLevel 游戏角色等级
     * @param vipLevel 游戏角色VIP等级
     * @param balance 游戏内货币余额
     * @param partyName 游戏内帮派名称
     * @param roleCTime 创建游戏角色时的时间
     * @param isLevelUp 是否是升级操作:游戏创建角色的动作发生时，isLevelUp参数需要传入false
     */
    void setGameRoleInfo(final Context context, final String serverId, final String serverName, final String roleId,
                         final String roleName, final String roleLevel, final String vipLevel, final String balance,
                         final String partyName, final String roleCTime, final boolean isLevelUp);

    /**
     * 显示游戏悬浮球
     * @param context 建议使用ApplicationContext
     */
    void showFloatView(Context context);

    /**
     * 隐藏游戏悬浮球
     */
    void hideFloatView();

    /**
     * 移除游戏悬浮球
     */
    void removeFloatView();

    /**
     * 退出当前用户
     */
    void logout(Context context);

    /**
     * 退出游戏 传递游戏的退出界面(一般与启动界面相同)
     * @param context 建议传递当前Activity
     * @param onExitListener
     */
    void exit(Context context, OnExitListener onExitListener);

    /**
     * 设置当用户被手动登出时的回调。
     * @param onLogoutListener 用户退出回调
     */
    void setUserLogoutListener(final OnLogoutListener onLogoutListener);


    /**
     * 回收资源 游戏一般不需要调用
     */
    void recycle();
}
