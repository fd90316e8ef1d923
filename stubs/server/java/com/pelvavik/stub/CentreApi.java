/*
 * Part of the back-end stand-in (see StubServer): role reports, the user-centre page and the
 * update offer with its package file.
 */
package com.pelvavik.stub;

import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CentreApi {

    /** The update offer: sdk:<file> or game:<file>; no offer when unset. */
    static final String UPDATE_OFFER = "pelvavik.stub.update";
    private static final String PACKAGE = "/v1.sdk/package/";
    /** role field -> label on the user-centre page */
    private static final String[][] ROLE_FIELDS = {{"server_name", "区服"}, {"role_name", "角色"}, {"role_id", "ID"},
            {"role_level", "等级"}, {"vip_level", "VIP"}, {"balance", "余额"}, {"party_name", "帮派"}};

    static void register(final StubServer s) {
        // user -> (server id:role id -> the last report)
        final Map<String, Map<String, JSONObject>> roles = new ConcurrentHashMap<>();
        s.api("/v1.role/report", r -> {
            String user = s.userOf(r.optString("token"));
            r.remove("token");
            roles.computeIfAbsent(user, u -> new ConcurrentHashMap<>()).put(r.optString("server_id") + ":" + r.optString("role_id"), r);
            return null;
        });
        s.api("/v1.sdk/check_update", r -> {
            String offer = System.getProperty(UPDATE_OFFER, "");
            if (!offer.contains(":")) {
                return null;
            }
            String type = offer.substring(0, offer.indexOf(':'));
            String name = StubServer.required(r, "package", "包名不能为空") + "_" + type;
            return new JSONObject().put("type", type).put("name", name)
                    .put("url", "http://127.0.0.1:" + s.port() + PACKAGE + name + ".apk");
        });
        s.http.createContext(PACKAGE, exchange -> {
            String offer = System.getProperty(UPDATE_OFFER, "");
            File file = new File(offer.substring(offer.indexOf(':') + 1));
            if (!offer.contains(":") || !file.isFile()) {
                StubServer.reply(exchange, 404, "text/plain", "not found");
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        s.http.createContext("/v1.user_center_auth/index", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            try {
                String user = s.userOf(query != null && query.startsWith("token=") ? query.substring(6) : null);
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>用户中心</title></head><body>")
                        .append("<h1>用户中心</h1><p>用户名：").append(escape(user)).append("</p><ul>");
                for (JSONObject role : roles.getOrDefault(user, Collections.emptyMap()).values()) {
                    page.append("<li>");
                    for (String[] field : ROLE_FIELDS) {
                        page.append(field[1]).append(' ').append(escape(role.optString(field[0]))).append("；");
                    }
                    page.append("</li>");
                }
                StubServer.reply(exchange, 200, "text/html; charset=utf-8", page.append("</ul></body></html>").toString());
            } catch (StubServer.Refusal r) {
                StubServer.reply(exchange, 403, "text/html; charset=utf-8", "<html><body>" + r.getMessage() + "</body></html>");
            }
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
