/*
 * Selection screen built on BaseActivity. It reapplies the window sizing, centers the window in
 * landscape, and hands the layout's behavior to a LebiPresenter loaded through PresenterManager.
 * Destroy and back-press events go to the presenter before the framework handles them.
 */
package com.pelvavik.sdk.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.ILeibiSelectPresenter;
import com.pelvavik.sdk.util.MResource;

public class LebiSelectActivity extends BaseActivity {

    private ILeibiSelectPresenter mISelectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate has already set the window attributes. The block below overwrites
        // them, so portrait comes out the same and landscape differs only in gravity.
        super.onCreate(savedInstanceState);
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向

        //判断屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {       //竖屏
            WindowManager m = getWindowManager();

            DisplayMetrics metrics = new DisplayMetrics();       //获取屏幕分辨率宽、高度
            m.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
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
            p.width = (int) (metrics.widthPixels * 0.5);    //宽度设置为屏幕的0.5
            p.alpha = 1.0f;      //设置本身透明度
            p.dimAmount = 0.0f;      //设置黑暗度
            // Centered here, where BaseActivity puts the landscape window on the right.
            p.gravity = Gravity.CENTER;

            getWindow().setAttributes(p);     //设置生效
        }

        setContentView(MResource.getIdByName(this, "layout", "pelvavik_layout_activity_lebiselect"));

        // onDestroy and onBackPressed call mISelectPresenter without a check, so the lookup here
        // must return a presenter.
        mISelectPresenter = (ILeibiSelectPresenter) PresenterManager.getInstance(this).getPresenter("LebiPresenter");
        mISelectPresenter.onPCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mISelectPresenter.onPDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The presenter sees the back press first; the framework's onBackPressed then runs as
        // usual.
        mISelectPresenter.onPBackPressed();
        super.onBackPressed();
    }
}
