/*
 * Stand-in for the app's API server, which can't be had here. It serves on 127.0.0.1, on a free
 * port, and answers each route that the app calls by computing from the data files in
 * stubs/server/data. start() points the app at it through the api.base.url property.
 */
package com.valnonex.shoppingguide.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final Path dataDir = Paths.get(System.getProperty("stubs.data.dir", "stubs/server/data"));

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        System.setProperty("api.base.url", apiServer.getBaseUrl());
        return apiServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /* how many requests have come in */
    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        try {
            String route = String.valueOf(query.get("r"));
            switch (route) {
                case "order/search":
                    reply = searchOrder(query.get("order_no"));
                    break;
                case "rank/cates":
                    reply = rankCategories();
                    break;
                case "rank/list":
                    reply = rankList(query.get("id"));
                    break;
                default:
                    reply = result(404, "unknown route: " + route, null);
                    break;
            }
        } catch (RuntimeException e) {
            reply = result(500, e.toString(), null);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /* r=order/search: the order whose order_no is the one asked for */
    private JsonObject searchOrder(String orderNo) throws IOException {
        for (JsonElement order : readArray("orders.json")) {
            if (order.getAsJsonObject().get("order_no").getAsString().equals(orderNo)) {
                return result(0, "ok", order);
            }
        }
        return result(1, "no order " + orderNo, null);
    }

    /* r=rank/cates: the rank categories, id and name each */
    private JsonObject rankCategories() throws IOException {
        JsonArray categories = new JsonArray();
        for (JsonElement category : readArray("rank_categories.json")) {
            JsonObject item = new JsonObject();
            item.add("id", category.getAsJsonObject().get("id"));
            item.add("name", category.getAsJsonObject().get("name"));
            categories.add(item);
        }
        return result(0, "ok", categories);
    }

    /* r=rank/list: the goods of rank category id (0: all) by sales, most first; the rank is renewed hourly */
    private JsonObject rankList(String id) throws IOException {
        for (JsonElement category : readArray("rank_categories.json")) {
            if (!category.getAsJsonObject().get("id").getAsString().equals(id)) {
                continue;
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement item : readArray("goods.json")) {
                if ("0".equals(id) || item.getAsJsonObject().get("cid").getAsString().equals(id)) {
                    goods.add(item.getAsJsonObject());
                }
            }
            goods.sort(Comparator.comparingInt((JsonObject item) -> item.get("sales").getAsInt()).reversed());
            JsonArray data = new JsonArray();
            goods.forEach(data::add);
            long now = System.currentTimeMillis() / 1000;
            JsonObject rank = new JsonObject();
            rank.add("banner", category.getAsJsonObject().get("banner"));
            rank.addProperty("server_time", now);
            rank.addProperty("deadline", now - now % 3600 + 3600);
            rank.add("data", data);
            return result(0, "ok", rank);
        }
        return result(1, "no rank category " + id, null);
    }

    private JsonArray readArray(String fileName) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(fileName), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonArray();
        }
    }

    private static JsonObject result(int status, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
