/*
 * Web screen shown as a floating window. onCreate sizes and places the window by orientation, sets
 * the web layout, and then loads a WebViewPresenter through PresenterManager. Resume, back-key and
 * destroy events go to the presenter through the IWebActivity hooks. onResume, onKeyDown and
 * onDestroy use the presenter without a check, so the lookup in onCreate must succeed.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.IWebActivity;
import com.pelvavik.sdk.util.MResource;

public class FloatWebActivity extends Activity {

    IWebActivity mWebActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向

        //判断屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {       //竖屏
            WindowManager m = getWindowManager();

            DisplayMetrics metrics = new DisplayMetrics();       //获取屏幕分辨率宽、高度
            m.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // Portrait uses a fixed height in dp: at a density of 3.0 that is 333 px, while the
            // width stays at 80% of the screen.
            p.height = convertDipToPx(FloatWebActivity.this, 111);   //高度设置为111dp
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
            // A title that contains 微信 centers the landscape window; any other title, or none,
            // keeps it on the right edge.
            if (getIntent() != null && getIntent().getStringExtra("mTitle") != null) {
                if (getIntent().getStringExtra("mTitle").contains("微信")) {
                    p.gravity = Gravity.CENTER;
                } else {
                    p.gravity = Gravity.RIGHT;
                }
            } else {
                p.gravity = Gravity.RIGHT;
            }
            // Set only in landscape: the window resizes when the soft keyboard opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setAttributes(p);     //设置生效
        }

        setContentView(MResource.getIdByName(getApplication(), "layout", "pelvavik_layout_activity_web"));

        // The presenter is loaded after setContentView, so the layout already exists when
        // onPCreate runs.
        mWebActivityPresenter = (IWebActivity) PresenterManager.getInstance(FloatWebActivity.this).getPresenter("WebViewPresenter");
        mWebActivityPresenter.onPCreate(FloatWebActivity.this, savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back-key repeat is handled. If the presenter consumes it, the
        // event stops here; otherwise the activity finishes and the event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mWebActivityPresenter.onPKeyDown(keyCode, event))
                return true;
            else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebActivityPresenter.onPDestroy();
        super.onDestroy();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebActivityPresenter.onPResume();
    }

    private int convertDipToPx(Context context, float dip) {
        // Converts dp to pixels with the current display density and truncates the result toward
        // zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
