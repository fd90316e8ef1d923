package com.pelvavik.sdk.mvp.Iface;

import android.content.Context;

/**
 * Description: MVP中PP模式中V
 */
public interface IBaseView {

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
     * Lets presenters reach a Context without knowing the view's concrete type.
     */
    public Context getContext();

    /**
     * Closes the screen behind this view.
     */
    public void close();
}
