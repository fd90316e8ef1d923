/*
 * Part of the back-end stand-in (see StubServer): accounts, sessions and the aggregator's login.
 */
package com.pelvavik.stub;

import org.json.JSONException;
import org.json.JSONObject;

class AccountApi {

    static void register(final StubServer s) {
        s.api("/v1.user/register", r -> {
            String name = StubServer.required(r, "username", "用户名不能为空");
            String password = StubServer.required(r, "password", "密码不能为空");
            return create(s, name, password);
        });
        s.api("/v1.user/phone_code", r -> {
            String phone = StubServer.required(r, "phone", "手机号不能为空");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.phoneCodes.put(phone, code);
            // stands in for the SMS: the code is shown only here
            System.out.println("[stub server] SMS code for " + phone + ": " + code);
            return null;
        });
        s.api("/v1.user/register_phone", r -> {
            String phone = StubServer.required(r, "phone", "手机号不能为空");
            String code = StubServer.required(r, "code", "验证码不能为空");
            String password = StubServer.required(r, "password", "密码不能为空");
            if (!code.equals(s.phoneCodes.get(phone))) {
                throw new StubServer.Refusal("验证码错误");
            }
            s.phoneCodes.remove(phone);
            return create(s, phone, password);
        });
        s.api("/v1.user/login", r -> {
            String name = StubServer.required(r, "username", "用户名不能为空");
            String password = StubServer.required(r, "password", "密码不能为空");
            if (!password.equals(s.passwords.get(name))) {
                throw new StubServer.Refusal("用户名或密码错误");
            }
            return session(s, name);
        });
        s.api("/v1.user/auto_login", r -> {
            String name = StubServer.required(r, "username", "用户名不能为空");
            String old = r.optString("token");
            if (!name.equals(s.userOf(old))) {
                throw new StubServer.Refusal("登录已失效，请重新登录");
            }
            s.tokens.remove(old);
            return session(s, name);
        });
        s.api("/v1.user/logout", r -> {
            s.tokens.remove(r.optString("token"));
            return null;
        });
        // the aggregator: a token for the channel's user
        s.api("/v1.channel/login", r -> {
            String name = StubServer.required(r, "username", "用户名不能为空");
            String user = r.optString("channel_mark") + ":" + name;
            return new JSONObject().put("username", name).put("token", s.newToken(user));
        });
    }

    private static JSONObject create(StubServer s, String name, String password)
            throws StubServer.Refusal, JSONException {
        if (s.passwords.putIfAbsent(name, password) != null) {
            throw new StubServer.Refusal("用户名已存在");
        }
        return session(s, name);
    }

    private static JSONObject session(StubServer s, String name) throws JSONException {
        return new JSONObject().put("username", name).put("token", s.newToken(name));
    }
}
