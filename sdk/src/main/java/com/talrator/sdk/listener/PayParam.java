/*
 * Holds payment request fields as unvalidated public strings, money and role level included.
 */
package com.talrator.sdk.listener;

/**
 * 支付参数
 */
public class PayParam {
    public String money;
    public String serverid;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String productName;
    public String productDesc;
    public String attach;
}
