/*
 * FragmentActivity base that implements IBaseView with toasts and a progress dialog that is built
 * on first use, with no window resizing. Each view callback returns early once the activity is
 * finishing, so late calls show no UI on a closing screen. onDestroy dismisses the dialog
 * directly, without the finishing check.
 */
package com.pelvavik.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.util.MResource;

public class BaseFragmentActivity extends FragmentActivity implements IBaseView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // hideLoading is skipped while finishing, so a dialog still showing is dismissed here.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void showLoading(String tips) {
    }

    @Override
    public void showLoading() {
        // Skipped while finishing, so no dialog is attached to a window that is going away.
        if (isFinishing())
            return;
        if (mProgress == null)
            createDialog(this);
        showProgress("加载中。。");
    }

    @Override
    public void hideLoading() {
        // Does nothing while finishing; onDestroy then dismisses the dialog.
        if (isFinishing())
            return;
        dismissProgress();
    }

    @Override
    public void showToast(String toastStr) {
        if (isFinishing())
            return;
        Toast.makeText(this, toastStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr() {
        if (isFinishing())
            return;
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


    /**
     * Called from showLoading only while mProgress is null, so one dialog serves the whole
     * activity.
     */
    private void createDialog(Context mContext) {
        mProgress = new Dialog(mContext, MResource.getIdByName(mContext, "style", "pelvavik_style_customDialog"));

        View mCustomContentView = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "pelvavik_fragment_progress_dialog"), null);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);

        mTipView = mCustomContentView.findViewById(MResource.getIdByName(mContext, "id", "pelvavik_id_progress_tv_tip"));

        mProgress.setContentView(mCustomContentView);
    }

    private void showProgress(String tip) {
        if (isFinishing())
            return;
        mTipView.setText(tip);
        mProgress.show();
    }

    private void dismissProgress() {
        // A dialog that was never created is skipped; otherwise dismiss is called without checking
        // isShowing.
        if (mProgress == null)
            return;
        mProgress.dismiss();
    }
}
