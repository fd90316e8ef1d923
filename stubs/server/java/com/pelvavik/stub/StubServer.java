/*
 * Stand-in for the SDK's back end: the aggregator's login and pay API and the Pelvavik account,
 * pay, role, update, description and user-centre API. An in-memory HTTP server on this machine
 * that answers from what it is sent, in the {code, msg, data} shape the SDK reads (code 1 is
 * success). Run alone: java com.pelvavik.stub.StubServer [port]; the app reaches it through the
 * system property pelvavik.api.base.
 */
package com.pelvavik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** One JSON call: answers data, or throws Refusal for a code-0 answer with its message. */
    public interface Api {
        JSONObject handle(JSONObject request) throws Refusal, JSONException;
    }

    public static class Refusal extends Exception {
        public Refusal(String msg) {
            super(msg);
        }
    }

    public final HttpServer http;
    final SecureRandom random = new SecureRandom();
    final Map<String, Api> apis = new HashMap<>();
    /** username -> password */
    final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** token -> user (a Pelvavik username, or channel:username for the aggregator) */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** phone -> the code last sent to it */
    public final Map<String, String> phoneCodes = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        PayApi.register(this);
        CentreApi.register(this);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void api(String path, Api api) {
        apis.put(path, api);
    }

    String newToken(String user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user);
        return token;
    }

    /** The user of a known token, else a refusal. */
    String userOf(String token) throws Refusal {
        String user = token == null ? null : tokens.get(token);
        if (user == null) {
            throw new Refusal("登录已失效，请重新登录");
        }
        return user;
    }

    static String required(JSONObject request, String key, String msg) throws Refusal {
        String value = request.optString(key, "").trim();
        if (value.isEmpty()) {
            throw new Refusal(msg);
        }
        return value;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Api api = apis.get(exchange.getRequestURI().getPath());
        if (api == null) {
            reply(exchange, 404, "text/plain", "not found");
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            String body = read(exchange.getRequestBody());
            JSONObject data = api.handle(body.isEmpty() ? new JSONObject() : new JSONObject(body));
            answer.put("code", 1).put("msg", "ok").put("data", data == null ? new JSONObject() : data);
        } catch (Refusal r) {
            put(answer, r.getMessage());
        } catch (JSONException e) {
            put(answer, "请求格式错误");
        }
        reply(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static void put(JSONObject answer, String msg) {
        try {
            answer.put("code", 0).put("msg", msg);
        } catch (JSONException ignored) {
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server on http://127.0.0.1:" + server.port());
    }
}
