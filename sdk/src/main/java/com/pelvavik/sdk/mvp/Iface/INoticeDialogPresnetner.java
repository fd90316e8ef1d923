package com.pelvavik.sdk.mvp.Iface;

import android.content.Context;
import android.view.View;

/**
 * Description: 公告、安装提示框接口
 */
public interface INoticeDialogPresnetner {
    /**
     * 创建公告 Dialog

     * @param context
     * @param notitle 公告标题
     * @param noticeTitle
     * @param noticePic
     */
    public void createNotice(Context context, String notitle, String noticeTitle, String noticePic);

    /**
     * 创建安装提示 Dialog
     * @param context
     * @param str
     * @param confirmclick
     * @param cancleclick
     */
    public void createInstallTip(Context context, String str, View.OnClickListener confirmclick, View.OnClickListener cancleclick);

    /**
     * 显示 Dialog
     */
    public void show();

    /**
     * Hides the dialog built by createNotice or createInstallTip.
     */
    public void dismiss();

    /**
     * Kept apart from dismiss so callers can signal that the user cancelled.
     */
    public void cancel();


}
