/*
 * Holds the fields of the order request that MGSDKManager posts before a non-mg channel payment,
 * and turns them into JSON or a name-sorted map.
 */
package com.talrator.sdk.bean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBean extends BaseBean {
    public int appid;

    public String sign;
    //登录传回的 token
    public String token;

    //支付金额
    public String amount;

    //设备 ID
    public String imeil;

    //SDK 渠道标识
    public String prefix;

    //区服 ID
    public String serverid;

    //角色 ID
    public String roleid;

    //透传参数
    public String attach;

    @Override
    public TreeMap<String, String> toTreeMap() {

        // Keys come out as amount, appid, attach, channel_mark, imeil, roleid, serverid, token;
        // unlike in toJson, sign is left out of the map.
        TreeMap<String, String> map = new TreeMap<>();

        map.put("appid", appid + "");
        map.put("token", token);
        map.put("imeil", imeil);
        map.put("channel_mark", prefix);
        // amount stays the string copied from PayParam.money, with no number conversion in either
        // form.
        map.put("amount", amount);
        map.put("serverid", serverid);
        map.put("roleid", roleid);
        map.put("attach", attach);

        return map;
    }

    @Override
    public String toJson() {

        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appid);

            // JSONObject.put with a null value removes the key, so an unset sign, token or attach
            // is absent from the JSON rather than written as null.
            jsonObject.put("sign", sign);
            jsonObject.put("token", token);
            jsonObject.put("imeil", imeil);
            jsonObject.put("channel_mark", prefix);
            jsonObject.put("amount", amount);
            jsonObject.put("serverid", serverid);
            jsonObject.put("roleid", roleid);
            jsonObject.put("attach", attach);

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
