/*
 * Base for pay screens that implements IIPayBaseView with toasts and a progress dialog built on
 * first use; showLoading(String) and showProgressDialog are empty here. The dialog code matches
 * BaseActivity, but mProgress is protected, so subclasses can reach the dialog directly. onCreate
 * does not resize the window.
 */
package com.pelvavik.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.sdk.mvp.Iface.IIPayBaseView;
import com.pelvavik.sdk.util.MResource;

public class BaseIPayNowActivity extends Activity implements IIPayBaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void showLoading(String tips) {
    }

    public void showLoading() {
        // Built on the first call and reused afterwards; hideLoading dismisses it only while it is
        // showing.
        if (mProgress == null)
            createDialog(this);
        showProgress("加载中。。");
    }

    public void hideLoading() {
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

    /**
     * Empty here, so the call shows nothing unless a subclass overrides it.
     */
    @Override
    public void showProgressDialog() {

    }

    /*-----progress dialog---------*/

    protected Dialog mProgress;
    /**
     * Set by createDialog, which showLoading runs before showProgress writes the tip.
     */
    private TextView mTipView;

    private void createDialog(Context mContext) {
        mProgress = new Dialog(mContext, MResource.getIdByName(mContext, "style", "pelvavik_style_customDialog"));

        View mCustomContentView = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "pelvavik_fragment_progress_dialog"), null);
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);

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
