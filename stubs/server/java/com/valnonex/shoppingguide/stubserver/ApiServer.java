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
import com.google.gson.JsonPrimitive;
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
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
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
    /* the favourites by user_id, read from favorites.json at the first favourites route; deletes change this copy only */
    private JsonObject favorites;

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
                case "home/tabs":
                    reply = result(0, "ok", sorted(filter(readObject("home.json").getAsJsonArray("tabs"), "status", "1"), "sort", false));
                    break;
                case "search/hot":
                    reply = result(0, "ok", sorted(readObject("home.json").getAsJsonArray("hot_words"), "sort", false));
                    break;
                case "home/ad":
                    JsonArray ads = filter(readObject("home.json").getAsJsonArray("ads"), "position", query.get("position"));
                    reply = result(0, "ok", ads.size() == 0 ? null : ads.get(0));
                    break;
                case "user/sign_info":
                    reply = signInfo(query.get("user_id"));
                    break;
                case "goods/list":
                    reply = goodsList(query);
                    break;
                case "order/tabs":
                    reply = result(0, "ok", readArray("order_tabs.json"));
                    break;
                case "order/list":
                    reply = listOrders(Integer.parseInt(query.get("order_state")));
                    break;
                case "brand/cates":
                    reply = result(0, "ok", brandCategories());
                    break;
                case "brand/list":
                    reply = result(0, "ok", brandList(query.get("cid"), query.get("order"), query.get("goods_num")));
                    break;
                case "rank/cates":
                    reply = rankCategories();
                    break;
                case "rank/list":
                    reply = rankList(query.get("id"));
                    break;
                case "goods/share":
                    reply = goodsShare(query.get("goods_id"));
                    break;
                case "ddq/rounds":
                    reply = result(0, "ok", ddqRounds(false));
                    break;
                case "ddq/goods":
                    reply = ddqGoods(query.get("round"));
                    break;
                case "list/cates":
                    reply = result(0, "ok", categoryTree());
                    break;
                case "nine/index":
                    reply = nineIndex();
                    break;
                case "collect/list":
                    reply = result(0, "ok", collectList(query.get("user_id")));
                    break;
                case "collect/delete":
                    reply = result(0, "ok", new JsonPrimitive(deleteCollect(query.get("user_id"), query.get("goods_ids"))));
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

    /* r=user/sign_info: whether the user has signed today, and how many messages are unread */
    private JsonObject signInfo(String userId) throws IOException {
        JsonObject info = new JsonObject();
        info.addProperty("signed", false);
        info.addProperty("unread", 0);
        for (JsonElement user : filter(readArray("users.json"), "user_id", userId)) {
            info.addProperty("signed", user.getAsJsonObject().get("signed").getAsBoolean());
            info.addProperty("unread", filter(user.getAsJsonObject().getAsJsonArray("messages"), "read", "false").size());
        }
        return result(0, "ok", info);
    }

    /* r=goods/list: the goods of category cid (all when empty or 0), only the 9.9 goods with nine=1,
     * in the order of sort (0 by id, 1 sales high to low, 2 price low to high, 3 coupon high to low),
     * one page of them */
    private JsonObject goodsList(Map<String, String> query) throws IOException {
        JsonArray goods = readGoods();
        String cid = query.get("cid");
        if (cid != null && !cid.isEmpty() && !cid.equals("0")) {
            goods = filter(goods, "cid", cid);
        }
        if ("1".equals(query.get("nine"))) {
            goods = nineGoods(goods);
        }
        String sort = query.getOrDefault("sort", "0");
        goods = sort.equals("1") ? sorted(goods, "sales", true) : sort.equals("2") ? sorted(goods, "price", false)
                : sort.equals("3") ? sorted(goods, "coupon_price", true) : sorted(goods, "id", false);
        return result(0, "ok", page(goods, query));
    }

    /* the goods that nine.json lists as 9.9 goods */
    private JsonArray nineGoods(JsonArray goods) throws IOException {
        Set<String> ids = new HashSet<>();
        readObject("nine.json").getAsJsonArray("goods").forEach(id -> ids.add(id.getAsString()));
        JsonArray matched = new JsonArray();
        for (JsonElement item : goods) {
            if (ids.contains(item.getAsJsonObject().get("id").getAsString())) {
                matched.add(item);
            }
        }
        return matched;
    }

    /* r=nine/index: the 9.9 navigation (tag) and tabs (id) of nine.json whose category holds 9.9 goods, 0 for all */
    private JsonObject nineIndex() throws IOException {
        JsonObject nine = readObject("nine.json");
        JsonArray goods = nineGoods(readGoods());
        JsonObject data = new JsonObject();
        data.add("navigation", withNineGoods(nine.getAsJsonArray("navigation"), "tag", goods));
        data.add("tabs", withNineGoods(nine.getAsJsonArray("tabs"), "id", goods));
        return result(0, "ok", data);
    }

    private static JsonArray withNineGoods(JsonArray entries, String cidField, JsonArray nineGoods) {
        JsonArray kept = new JsonArray();
        for (JsonElement entry : entries) {
            String cid = entry.getAsJsonObject().get(cidField).getAsString();
            if (cid.equals("0") || filter(nineGoods, "cid", cid).size() > 0) {
                kept.add(entry);
            }
        }
        return kept;
    }

    /* one page of items: page (from 1) and page_size from the query; list, total and page */
    private static JsonObject page(JsonArray items, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("page_size", "20"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(items.size(), page * pageSize); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", items.size());
        data.addProperty("page", page);
        return data;
    }

    /* the items whose field, as text, equals value */
    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray matched = new JsonArray();
        for (JsonElement item : items) {
            JsonElement fieldValue = item.getAsJsonObject().get(field);
            if (fieldValue != null && fieldValue.getAsString().equals(value)) {
                matched.add(item);
            }
        }
        return matched;
    }

    /* the items sorted by a numeric field */
    private static JsonArray sorted(JsonArray items, String field, boolean descending) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        Comparator<JsonElement> order = Comparator.comparingDouble(item -> item.getAsJsonObject().get(field).getAsDouble());
        list.sort(descending ? order.reversed() : order);
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    private JsonObject readObject(String fileName) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(fileName), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /* r=order/list: the orders in the state asked for (0: all), newest order number first */
    private JsonObject listOrders(int orderState) throws IOException {
        List<JsonObject> orders = new ArrayList<>();
        JsonArray all = readArray("orders.json");
        (orderState == 0 ? all : filter(all, "order_state", "" + orderState)).forEach(order -> orders.add(order.getAsJsonObject()));
        orders.sort(Comparator.comparing((JsonObject order) -> order.get("order_no").getAsString()).reversed());
        JsonArray data = new JsonArray();
        orders.forEach(data::add);
        return result(0, "ok", data);
    }

    /* r=brand/cates: the categories that hold at least one brand, by their sort field */
    private JsonArray brandCategories() throws IOException {
        JsonArray categories = new JsonArray();
        for (JsonElement category : sorted(readArray("brand_cates.json"), "sort", false)) {
            if (filter(readArray("brands.json"), "cid", category.getAsJsonObject().get("id").getAsString()).size() > 0) {
                categories.add(category);
            }
        }
        return categories;
    }

    /*
     * r=brand/list: the brands of category cid, each with its goods looked up in goods.json, best
     * sellers first and at most goods_num of them; brands by their goods' total sales (order=sales)
     * or newest id first (order=new)
     */
    private JsonArray brandList(String cid, String order, String goodsNum) throws IOException {
        Map<String, JsonObject> goodsById = new HashMap<>();
        for (JsonElement goods : readGoods()) {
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
        for (JsonElement category : filter(readArray("rank_categories.json"), "id", id)) {
            JsonArray goods = readGoods();
            long now = System.currentTimeMillis() / 1000;
            JsonObject rank = new JsonObject();
            rank.add("banner", category.getAsJsonObject().get("banner"));
            rank.addProperty("server_time", now);
            rank.addProperty("deadline", now - now % 3600 + 3600);
            rank.add("data", sorted("0".equals(id) ? goods : filter(goods, "cid", id), "sales", true));
            return result(0, "ok", rank);
        }
        return result(1, "no rank category " + id, null);
    }

    /* r=goods/share: the goods from goods.json joined with its share data from shares.json */
    private JsonObject goodsShare(String goodsId) throws IOException {
        JsonObject share = readObject("shares.json").getAsJsonObject(String.valueOf(goodsId));
        for (JsonElement element : filter(readGoods(), "id", goodsId)) {
            JsonObject goods = element.getAsJsonObject();
            if (share != null) {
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

    /*
     * r=ddq/rounds: the limited-time rounds of ddq.json by start time, each starting offset_hours
     * from the start of the current hour; round is the start (seconds), round_show its time of day,
     * status 2 for a round yet to start, 1 for the last one started (the current one), 0 before it
     */
    private JsonArray ddqRounds(boolean withGoods) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rounds = new ArrayList<>();
        for (JsonElement element : readArray("ddq.json")) {
            long start = now - now % 3600 + element.getAsJsonObject().get("offset_hours").getAsLong() * 3600;
            JsonObject round = new JsonObject();
            round.addProperty("round", String.valueOf(start));
            round.addProperty("round_show", new SimpleDateFormat("HH:mm").format(new Date(start * 1000)));
            round.addProperty("status", start > now ? 2 : 0);
            if (withGoods) {
                round.add("goods", element.getAsJsonObject().get("goods"));
            }
            rounds.add(round);
        }
        rounds.sort(Comparator.comparingLong(round -> round.get("round").getAsLong()));
        for (int i = rounds.size() - 1; i >= 0; i--) {
            if (rounds.get(i).get("status").getAsInt() == 0) {
                rounds.get(i).addProperty("status", 1);
                break;
            }
        }
        return toArray(rounds);
    }

    /* r=ddq/goods: the goods of the round asked for, looked up in goods.json, and the current round */
    private JsonObject ddqGoods(String roundId) throws IOException {
        JsonArray rounds = ddqRounds(true);
        String current = "";
        for (JsonElement round : filter(rounds, "status", "1")) {
            current = round.getAsJsonObject().get("round").getAsString();
        }
        for (JsonElement element : filter(rounds, "round", roundId)) {
            JsonObject round = element.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement id : round.getAsJsonArray("goods")) {
                list.addAll(filter(readGoods(), "id", id.getAsString()));
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_round", current);
            data.addProperty("is_started", round.get("status").getAsInt() == 2 ? 0 : 1);
            data.add("list", list);
            data.add("banner", new JsonArray());
            return result(0, "ok", data);
        }
        return result(1, "no round " + roundId, null);
    }

    /* r=list/cates: the level-1 categories (pid 0) by sort, each with its level-2 categories
     * (pid = its id) by sort as children */
    private JsonArray categoryTree() throws IOException {
        JsonArray categories = sorted(readArray("categories.json"), "sort", false);
        JsonArray tree = filter(categories, "pid", "0");
        for (JsonElement level1 : tree) {
            level1.getAsJsonObject().add("children", filter(categories, "pid", level1.getAsJsonObject().get("id").getAsString()));
        }
        return tree;
    }

    private synchronized JsonArray userFavorites(String userId) throws IOException {
        if (favorites == null) {
            favorites = readObject("favorites.json");
        }
        if (!favorites.has(userId)) {
            favorites.add(userId, new JsonArray());
        }
        return favorites.getAsJsonArray(userId);
    }

    /* r=collect/list: the user's favourites joined with their goods from goods.json, "invalid" once
     * their end_date has passed; the valid ones first, each part newest collect_time first */
    private JsonArray collectList(String userId) throws IOException {
        Map<String, JsonObject> goodsById = new HashMap<>();
        for (JsonElement goods : readGoods()) {
            goodsById.put(goods.getAsJsonObject().get("id").getAsString(), goods.getAsJsonObject());
        }
        String today = LocalDate.now().toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : userFavorites(userId)) {
            JsonObject favorite = element.getAsJsonObject();
            JsonObject item = goodsById.get(favorite.get("goods_id").getAsString()).deepCopy();
            item.addProperty("invalid", favorite.get("end_date").getAsString().compareTo(today) < 0);
            item.add("collect_time", favorite.get("collect_time"));
            list.add(item);
        }
        list.sort(Comparator.comparing((JsonObject item) -> item.get("invalid").getAsBoolean())
                .thenComparing(item -> item.get("collect_time").getAsString(), Comparator.reverseOrder()));
        return toArray(list);
    }

    /* r=collect/delete: drops the user's favourites of goods_ids (comma-separated); how many went */
    private synchronized int deleteCollect(String userId, String goodsIds) throws IOException {
        List<String> ids = Arrays.asList(goodsIds.split(","));
        JsonArray userFavorites = userFavorites(userId);
        int before = userFavorites.size();
        for (int i = userFavorites.size() - 1; i >= 0; i--) {
            if (ids.contains(userFavorites.get(i).getAsJsonObject().get("goods_id").getAsString())) {
                userFavorites.remove(i);
            }
        }
        return before - userFavorites.size();
    }

    /* goods.json, each goods' image link made from its id */
    private JsonArray readGoods() throws IOException {
        JsonArray goods = readArray("goods.json");
        for (JsonElement item : goods) {
            item.getAsJsonObject().addProperty("image", "http://img.shopping.example/goods/" + item.getAsJsonObject().get("id").getAsString() + ".jpg");
        }
        return goods;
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
