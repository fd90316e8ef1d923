/*
 * Base screen for SDK activities. onCreate sizes the window by orientation, and the class
 * implements IBaseView with toasts and a progress dialog. Subclasses call super.onCreate first and
 * then set their own content. showLoading builds the dialog on first use and reuses it afterwards,
 * and hideLoading dismisses it only while it is showing. showLoading(String) ignores its text and
 * does nothing.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.util.MResource;

public class BaseActivity extends Activity implements IBaseView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only portrait and landscape are handled; any other orientation value leaves the window
        // attributes unchanged.
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        //判断屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {       //竖屏
            WindowManager m = getWindowManager();

            DisplayMetrics metrics = new DisplayMetrics();       //获取屏幕分辨率宽、高度
            m.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // On a 1080x1920 portrait screen this gives a window 1536 high and 864 wide; the int
            // cast drops any fraction.
            p.height = (int) (metrics.heightPixels * 0.8);   //高度设置为屏幕的0.8
            p.width = (int) (metrics.widthPixels * 0.8);    //宽度设置为屏幕的0.8
            p.alpha = 1.0f;      //设置本身透明度
            p.dimAmount = 0.0f;      //设置黑暗度

            getWindow().setAttributes(p);     //设置生效

        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            WindowManager m = getWindowManager();

            DisplayMetrics metrics = new DisplayMetrics();       //获取屏幕分辨率宽、高度
            m.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            p.height = (int) (metrics.heightPixels * 1.0);   //高度设置为屏幕的1.0
            // On a 1920x1080 landscape screen the window is 960 wide and the full 1080 high, and
            // the gravity below pins it to the right edge.
            p.width = (int) (metrics.widthPixels * 0.5);    //宽度设置为屏幕的0.5
            p.alpha = 1.0f;      //设置本身透明度
            p.dimAmount = 0.0f;      //设置黑暗度
            p.gravity = Gravity.RIGHT;

            getWindow().setAttributes(p);     //设置生效
        }
    }

    @Override
    public void showLoading(String tips) {
    }

    public void showLoading() {
        // The dialog is built once per activity and reused by later calls.
        if (mProgress == null)
            createDialog(this);
        showProgress("加载中。。");
    }

    public void hideLoading() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        dismissProgress();
    }

    @Override
    public void showToast(String toastStr) {
        Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr() {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void close() {
        this.finish();
    }

    /*-----progress dialog---------*/

    private Dialog mProgress;
    private TextView mTipView;

    private void createDialog(Context mContext) {
        // The style, layout and view ids are resolved through MResource by type and name.
        mProgress = new Dialog(mContext, MResource.getIdByName(mContext, "style", "pelvavik_style_customDialog"));

        View mCustomContentView = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "pelvavik_fragment_progress_dialog"), null);
        // Neither back nor a touch outside closes the dialog, so it stays up until hideLoading
        // dismisses it.
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);

        // showProgress writes to mTipView, so createDialog must run first; showLoading guarantees
        // this.
        mTipView = mCustomContentView.findViewById(MResource.getIdByName(mContext, "id", "pelvavik_id_progress_tv_tip"));

        mProgress.setContentView(mCustomContentView);
    }

    private void showProgress(String tip) {
        mTipView.setText(tip);
        mProgress.show();
    }

    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing())
            mProgress.dismiss();
    }

}
