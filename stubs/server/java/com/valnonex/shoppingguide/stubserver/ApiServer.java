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
import java.util.HashMap;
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
                case "goods/share":
                    reply = goodsShare(query.get("goods_id"));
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

    /* r=goods/share: the goods from goods.json joined with its share data from shares.json */
    private JsonObject goodsShare(String goodsId) throws IOException {
        JsonObject share;
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("shares.json"), StandardCharsets.UTF_8)) {
            share = new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject(String.valueOf(goodsId));
        }
        for (JsonElement element : readArray("goods.json")) {
            JsonObject goods = element.getAsJsonObject();
            if (share != null && goods.get("id").getAsString().equals(goodsId)) {
                JsonObject data = new JsonObject();
                data.add("title", goods.get("title"));
                data.add("price", goods.get("price"));
                data.add("original_price", goods.get("original_price"));
                data.add("quan_price", goods.get("coupon_price"));
                data.add("is_tmall", goods.get("shop_type"));
                data.add("goods_end_time", share.get("coupon_end_time"));
                data.addProperty("goods_price_text", "券后");
                data.addProperty("goods_price_type", "现价");
                data.add("pics", share.get("pics"));
                data.add("share_url", share.get("share_url"));
                return result(0, "ok", data);
            }
        }
        return result(1, "no share data for goods " + goodsId, null);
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
