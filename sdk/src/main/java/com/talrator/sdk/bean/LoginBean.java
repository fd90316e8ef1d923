/*
 * Holds the fields of the server login request that MGSDKManager sends after a non-mg channel
 * login, and turns them into JSON or a name-sorted map.
 */
package com.talrator.sdk.bean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean extends BaseBean {
    //分配的 appid
    public int appid;

    //游戏 ID
    public int gameid;

    //SDK 渠道标识
    public String prefix;

    //用户名
    public String username;

    //设备 ID
    public String imeil;

    /**
     * Only toJson sends this; org.json drops a key whose value is null, so an unset sign produces
     * no sign key.
     */
    public String sign;

    //渠道登录返回的 token
    public String token;

    public LoginBean() {
    }

    public LoginBean(String username, String uid, String token) {
        this.username = username;
        this.token = token;
    }

    @Override
    public TreeMap<String, String> toTreeMap() {

        // TreeMap orders keys by name: appid, channel_mark, device, gameid, imeil, username; null
        // values are kept as entries.
        TreeMap<String, String> map = new TreeMap<>();

        map.put("appid", appid + "");
        map.put("username", username);
        map.put("imeil", imeil);
        map.put("gameid", gameid + "");
        map.put("channel_mark", prefix);
        // device is fixed at 2 in both forms, and prefix is sent under the key channel_mark.
        map.put("device", "2");


        return map;
    }

    @Override
    public String toJson() {

        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // appid and gameid go in as JSON numbers here but as strings in toTreeMap; for
            // example, 0 becomes "0".
            jsonObject.put("appid", appid);
            jsonObject.put("sign", sign);

            jsonObject.put("username", username);
            jsonObject.put("imeil", imeil);
            jsonObject.put("gameid", gameid);
            jsonObject.put("channel_mark", prefix);
            jsonObject.put("device", "2");

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
