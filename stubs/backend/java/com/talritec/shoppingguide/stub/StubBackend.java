/* Stand-in for the app's server, which can't be had: a small HTTP server on this machine's loopback
 * that serves the routes the app calls from the data files in stubs/backend/data, keeping the state
 * that requests change (logins and the rest) in memory. */
package com.talritec.shoppingguide.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every request names its route in the "r" parameter (query or form body); the answer is
 * {"status":1,"msg":"ok","data":...}, or status 0 with the reason.
 */
public class StubBackend {

    /** One route: the answer's data from the request's parameters. */
    public interface Route {
        Object handle(Map<String, String> params) throws Failure;
    }

    /** A refused request: answered with status 0 and this message. */
    public static class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data = new JsonObject();
    private final Map<String, String> tokens = new HashMap<>();
    final Gson gson = new Gson();

    /** Starts on a free loopback port with the data files of stubs/backend/data. */
    private StubBackend() throws IOException {
        for (File file : new File("stubs/backend/data").listFiles()) {
            if (file.getName().endsWith(".json")) {
                JsonObject part = gson.fromJson(
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        }
        CategoryRoutes.register(this);
        UserRoutes.register(this);
        SearchRoutes.register(this);
        NineRoutes.register(this);
        DdqRoutes.register(this);
        FavoriteRoutes.register(this);
        PersonalRoutes.register(this);
        HomeRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static StubBackend start() throws IOException {
        return new StubBackend();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** A top-level entry of the data files. */
    public JsonElement data(String key) {
        return data.get(key);
    }

    /** Logs a user in: a new token for the name. */
    public synchronized String newToken(String user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        return token;
    }

    /** The logged-in user that the request's token names. */
    public synchronized String user(Map<String, String> params) throws Failure {
        String user = tokens.get(params.get("token"));
        if (user == null) {
            throw new Failure("请先登录");
        }
        return user;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream body = exchange.getRequestBody()) {
            parse(new String(readAll(body), StandardCharsets.UTF_8), params);
        }
        JsonObject answer = new JsonObject();
        Route route = routes.get(params.get("r"));
        try {
            if (route == null) {
                throw new Failure("no route " + params.get("r"));
            }
            Object result;
            synchronized (this) {
                result = route.handle(params);
            }
            answer.addProperty("status", 1);
            answer.addProperty("msg", "ok");
            answer.add("data", gson.toJsonTree(result));
        } catch (Failure failure) {
            answer.addProperty("status", 0);
            answer.addProperty("msg", failure.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
