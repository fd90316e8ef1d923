/*
 * Holds the order id returned when the server places an order.
 */
package com.talrator.sdk.listener;

/**
 * 服务端下单结果
 */
public class PayResultParam {
    public String orderId;
}
