/*
 * Shows a description screen as a floating window sized by screen orientation, then hands the
 * content to a presenter. onCreate sizes the window, inflates a layout looked up by name through
 * MResource, fetches the presenter from PresenterManager by its string key and calls onPCreate.
 * onDestroy calls onPDestroy before the activity is torn down.
 */
package com.pelvavik.sdk.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.pelvavik.sdk.PresenterManager;
import com.pelvavik.sdk.mvp.Iface.ILebiDescribePresenter;
import com.pelvavik.sdk.util.MResource;

public class PTBDescribeActivity extends BaseActivity {

    /**
     * Assigned in onCreate and used again in onDestroy without a null check, so onCreate must
     * reach its last step first.
     */
    ILebiDescribePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int ori = getResources().getConfiguration().orientation; //获取屏幕方向

            /* 设置窗口布局属性,总要在setContentView之前调用 */
        if(ori == Configuration.ORIENTATION_PORTRAIT){

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Portrait takes 80% of each dimension, e.g. a 1080x1920 display gives an 864x1536
            // window; the int cast drops any fraction.
            lp.height = (int) (dm.heightPixels*0.8);
            lp.width = (int) (dm.widthPixels*0.8);

            lp.alpha = 1.0f;      // 设置背景透明度
            // Fully opaque window with no dimming of what lies behind it.
            lp.dimAmount = 0.0f;  // 设置背景黑暗度
            getWindow().setAttributes(lp);
        }
        else if(ori == Configuration.ORIENTATION_LANDSCAPE){

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Landscape keeps the full height but half the width, e.g. 1920x1080 gives 960x1080,
            // centred by the gravity below; any other orientation value leaves the window
            // attributes unchanged.
            lp.height = dm.heightPixels;
            lp.width = (int) (dm.widthPixels*0.5);

            lp.alpha = 1.0f;      // 设置背景透明度
            lp.dimAmount = 0.0f;  // 设置背景黑暗度

            lp.gravity = Gravity.CENTER; //设置显示位置（此处为居中）

            getWindow().setAttributes(lp);
        }

        setContentView(MResource.getIdByName(this, "layout",
                "pelvavik_layout_activity_lebidescribe"));

        mPresenter = (ILebiDescribePresenter) PresenterManager.getInstance(this)
                .getPresenter("GetPtbDescribePresenter");
        mPresenter.onPCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onPDestroy();
        super.onDestroy();
    }
}
