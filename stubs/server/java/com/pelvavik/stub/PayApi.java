/*
 * Part of the back-end stand-in (see StubServer): orders of the Pelvavik pay screen and of the
 * aggregator, and the 乐币 description. Orders are kept unpaid: paying is the outside payment
 * app's part, which answers the SDK only through its activity result.
 */
package com.pelvavik.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class PayApi {

    static final String DESCRIBE = "乐币是游戏内的充值货币，1元兑换1乐币，可在游戏内购买道具。";

    static void register(final StubServer s) {
        // orderId -> the order as sent, with its user
        final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
        // this merchant's signing key, new at each start
        final String key = Long.toHexString(s.random.nextLong());
        s.api("/v1.pay/create", r -> {
            JSONObject pay = new JSONObject()
                    .put("orderId", order(s, orders, r, r.optString("money")))
                    .put("appId", "stub-app")
                    .put("partnerId", "stub-partner")
                    .put("prepayId", "wx" + Long.toHexString(s.random.nextLong()))
                    .put("nonceStr", Long.toHexString(s.random.nextLong()))
                    .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("packageValue", "Sign=WXPay");
            return pay.put("sign", sign(pay, key));
        });
        // the aggregator: an order for the channel's user (PayBean)
        s.api("/v1.channel/pay", r -> new JSONObject().put("orderId", order(s, orders, r, r.optString("amount"))));
        s.api("/v1.pay/describe", r -> new JSONObject().put("content", DESCRIBE));
    }

    /** Keeps a new unpaid order of the token's user and answers its id. */
    private static String order(StubServer s, Map<String, JSONObject> orders, JSONObject r, String amount)
            throws StubServer.Refusal, JSONException {
        String user = s.userOf(r.optString("token"));
        if (!amount.matches("[1-9][0-9]*")) {
            throw new StubServer.Refusal("金额错误");
        }
        String orderId = System.currentTimeMillis() + String.format("%06d", s.random.nextInt(1000000));
        JSONObject order = new JSONObject(r.toString()).put("user", user).put("paid", false);
        order.remove("token");
        orders.put(orderId, order);
        return orderId;
    }

    /** SHA-256 in hex of the sorted name=value pairs followed by the key. */
    private static String sign(JSONObject pay, String key) throws JSONException {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Iterator<String> it = pay.keys(); it.hasNext(); ) {
            String name = it.next();
            sorted.put(name, pay.getString(name));
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((sorted + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
