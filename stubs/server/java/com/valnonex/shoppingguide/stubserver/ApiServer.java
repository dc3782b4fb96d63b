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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
                case "brand/cates":
                    reply = result(0, "ok", brandCategories());
                    break;
                case "brand/list":
                    reply = result(0, "ok", brandList(query.get("cid"), query.get("order"), query.get("goods_num")));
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

    /* r=brand/cates: the categories that hold at least one brand, by their sort field */
    private JsonArray brandCategories() throws IOException {
        Set<String> brandCids = new HashSet<>();
        for (JsonElement brand : readArray("brands.json")) {
            brandCids.add(brand.getAsJsonObject().get("cid").getAsString());
        }
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement category : readArray("brand_cates.json")) {
            if (brandCids.contains(category.getAsJsonObject().get("id").getAsString())) {
                categories.add(category.getAsJsonObject());
            }
        }
        categories.sort(Comparator.comparingInt(category -> category.get("sort").getAsInt()));
        return toArray(categories);
    }

    /*
     * r=brand/list: the brands of category cid, each with its goods looked up in goods.json, best
     * sellers first and at most goods_num of them; brands by their goods' total sales (order=sales)
     * or newest id first (order=new)
     */
    private JsonArray brandList(String cid, String order, String goodsNum) throws IOException {
        Map<String, JsonObject> goodsById = new HashMap<>();
        for (JsonElement goods : readArray("goods.json")) {
            goodsById.put(goods.getAsJsonObject().get("id").getAsString(), goods.getAsJsonObject());
        }
        int limit = goodsNum != null && goodsNum.matches("\\d+") ? Integer.parseInt(goodsNum) : 0;
        List<JsonObject> brands = new ArrayList<>();
        for (JsonElement element : readArray("brands.json")) {
            JsonObject brand = element.getAsJsonObject();
            if (!brand.get("cid").getAsString().equals(cid)) {
                continue;
            }
            List<JsonObject> goods = new ArrayList<>();
            int sales = 0;
            for (JsonElement id : brand.getAsJsonArray("goods")) {
                JsonObject item = goodsById.get(id.getAsString());
                goods.add(item);
                sales += item.get("sales").getAsInt();
            }
            goods.sort(Comparator.comparingInt((JsonObject item) -> item.get("sales").getAsInt()).reversed());
            brand.add("goods", toArray(limit > 0 ? goods.subList(0, Math.min(limit, goods.size())) : goods));
            brand.addProperty("sales", sales);
            brands.add(brand);
        }
        if ("new".equals(order)) {
            brands.sort(Comparator.comparing((JsonObject brand) -> brand.get("id").getAsString()).reversed());
        } else {
            brands.sort(Comparator.comparingInt((JsonObject brand) -> brand.get("sales").getAsInt()).reversed());
        }
        return toArray(brands);
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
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
