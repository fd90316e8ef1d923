package com.pelvavik.sdk.mvp.Iface;

import android.content.Context;

/**
 * Description: 充值页面 V
 */
public interface IIPayBaseView  {
    /**
     * 显示进度条 带文字提示
     */
    public void showLoading(String msg);

    /**
     * 显示进度条
     */
    public void showLoading();

    /**
     * 隐藏进度条
     */
    public void hideLoading();

    /**
     * 显示Toast
     * @param text
     */
    public void showToast(String text);

    /**
     * 显示错误信息，含网络、通用错误提示
     */
    public void showErr();

    /**
     * Same methods as IBaseView, but this type does not extend it, so pay views implement them on
     * their own.
     */
    public Context getContext();

    public void close();

    /**
     * Pay-only addition beyond the IBaseView set.
     */
    public void showProgressDialog();
}
