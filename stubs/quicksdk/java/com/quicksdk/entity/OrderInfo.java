// Stand-in for the quick channel SDK's order.
package com.quicksdk.entity;

public class OrderInfo {
    public String cpOrderID, goodsName, callbackUrl, goodsID, goodsDesc, extrasParams;
    public int count;
    public double amount;

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }

    public void setCount(int count) { this.count = count; }

    public void setAmount(double amount) { this.amount = amount; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
