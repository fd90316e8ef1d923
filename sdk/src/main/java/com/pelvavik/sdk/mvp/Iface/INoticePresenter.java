/*
 * Contract for fetching the game notice, delivered through an OnNoticeListener.
 */
package com.pelvavik.sdk.mvp.Iface;

import com.pelvavik.sdk.listener.OnNoticeListener;

/**
 * Description: 获取公告方法 接口
 */
public interface INoticePresenter {

    public void getNotice(OnNoticeListener onNoticeListener);
}
