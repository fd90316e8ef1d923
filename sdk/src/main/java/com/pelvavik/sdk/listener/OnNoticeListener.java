package com.pelvavik.sdk.listener;

/**
 * Description: 获取游戏公告回调
 */
public interface OnNoticeListener {
    /**
     * 获取公告成功
     * @param notitle 公告标题
     * @param notice 公告内容
     * @param noticePic 公告图片url
     */
    public void onSuccess(String notitle, String notice, String noticePic);
}
