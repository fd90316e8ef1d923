/*
 * Fills the payment page from the Intent that started it, showing the product name and the integer
 * amount followed by 元. The pay button forwards the same extras to the pay activity and closes
 * this page. The description link opens PTBDescribeActivity, and back reports a cancelled payment
 * to the pay listener.
 */
package com.pelvavik.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.sdk.mvp.Iface.IBaseView;
import com.pelvavik.sdk.mvp.Iface.ILeibiSelectPresenter;
import com.pelvavik.sdk.ui.PTBDescribeActivity;
import com.pelvavik.sdk.util.Constants;
import com.pelvavik.sdk.util.MResource;

/**
 * Description: 乐币支付页面：显示商品与金额；支付交给 PayActivity 并关闭本页；返回键为取消支付
 */
public class LebiPresenter implements ILeibiSelectPresenter {

    @Override
    public void onPCreate(final IBaseView view, Bundle savedInstanceState) {
        final Activity activity = (Activity) view.getContext();
        final Intent order = activity.getIntent();
        ((TextView) find(activity, "pelvavik_id_lebi_tv_product")).setText(order.getStringExtra(SDKManagerPresenter.EXTRA_PRODUCT_NAME));
        ((TextView) find(activity, "pelvavik_id_lebi_tv_money")).setText(order.getIntExtra(Constants.KEY_INTENT_WXPAY_MONEY, 0) + " 元");
        find(activity, "pelvavik_id_lebi_btn_pay").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtras copies every order extra, so PayPresenter sees the same amount, role
                // and product values.
                activity.startActivity(new Intent().setClassName(activity, Constants.ACTIVITY_PAYACTIVITY).putExtras(order));
                view.close();
            }
        });
        find(activity, "pelvavik_id_lebi_tv_describe").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, PTBDescribeActivity.class));
            }
        });
    }

    /**
     * Resolves the layout id from its resource name, then looks the view up in the activity.
     */
    private static View find(Activity activity, String id) {
        return activity.findViewById(MResource.getIdByName(activity, "id", id));
    }

    @Override
    public void onPDestroy() {
    }

    @Override
    public void onPBackPressed() {
        // onPayError clears the stored pay listener, so only this first report for the order
        // reaches it.
        SDKManagerPresenter.onPayError(Constants.PAY.PAY_CANCEL, "取消支付");
    }
}
