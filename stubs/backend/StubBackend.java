package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had here: the routes of Urls under /business/,
 * answered in the envelope {"isSuccess", "message", "resultData"} from the data in
 * stubs/backend/data.json, which it loads at start and keeps in memory, changed as the app asks.
 * Start it with: java -cp ... backend.StubBackend PORT, then run the app with
 * -Dweex.baseUrl=http://127.0.0.1:PORT/business/
 */
public class StubBackend {

    public static final String DATA_FILE = "stubs/backend/data.json";
    private static final String PREFIX = "/business/";

    private final File dataFile;
    private JsonObject data;
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final HttpServer server;

    /**
     * port 0 takes a free one.
     */
    public StubBackend(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        reload();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(new File(DATA_FILE), Integer.parseInt(args[0]));
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
    }

    /**
     * Forgets every change: the data is read from the file again.
     */
    public synchronized void reload() throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * The data as it is now, for a test to set up what the app can't (a new version, say).
     */
    public synchronized JsonObject getData() {
        return data;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * An answer with isSuccess false and this message.
     */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object result = null;
        String refusal = null;
        if (path.startsWith(PREFIX)) {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readParams(exchange, params, files);
            synchronized (this) {
                try {
                    result = route(exchange.getRequestMethod(), path.substring(PREFIX.length()), params, files);
                } catch (Refused e) {
                    refusal = e.getMessage();
                } catch (Failed e) {
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                    return;
                }
            }
        }
        Raw raw;
        if (result instanceof Raw) {
            raw = (Raw) result;
        } else if (result != null || refusal != null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("isSuccess", refusal == null);
            reply.addProperty("message", refusal == null ? "操作成功" : refusal);
            reply.add("resultData", refusal == null ? (JsonElement) result : JsonNull.INSTANCE);
            raw = new Raw("application/json;charset=utf-8", new Gson().toJson(reply));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(200, raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /**
     * A reply sent as it is, outside the envelope.
     */
    private static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        Raw(String type, String text) {
            this(type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A request that fails with HTTP 500.
     */
    static class Failed extends RuntimeException {
    }

    /**
     * The result of a route (a JsonElement for the envelope, or a Raw), or null when there is no
     * such route.
     */
    private Object route(String method, String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        String[] seg = path.split("/");
        boolean post = "POST".equals(method);
        switch (path) {
            case "user/login":
                return login(p);
            case "consume/plus/detail":
                return cardBagDetail(p.get("storeId"), p.get("ticketSn"));
            case "consume/plus/verify":
                return verifyCardBag(p);
            case "consume/record/list":
                return records(p);
            case "order/list":
                return orders(p);
            case "order/detail":
                return orderDetail(p.get("orderId"));
            case "order/subscribe/unreadCount":
                return new JsonPrimitive(str(store(p.get("storeId")), "unreadBookingCount"));
            case "order/subscribe/clearUnread":
                store(p.get("storeId")).addProperty("unreadBookingCount", "0");
                return new JsonPrimitive("");
            case "goods/detail":
                return goods(p.get("goodsId"));
            case "shop/settle/settleStatistics":
                return settleStatistics(p.get("storeId"));
            case "shop/settle/bindInfo":
                return bindInfo(store(p.get("storeId")));
            case "shop/settle/bindInfo/update":
                return updateBindInfo(p);
            case "shop/settle/settlementInfo":
                return settlementInfo(store(p.get("storeId")));
            case "web/settle_info.html":
                return new Raw("text/html;charset=utf-8", "<html><body><h3>结算规则</h3>"
                        + "<p>核销后的订单按结算周期纳入结算，审核通过后转入绑定的结算账户。</p></body></html>");
            case "app/version/check":
                return version();
            case "push/bindCid":
                return bindPushCid(p);
            case "statistics/businessWay/selectAll":
                return chainMonth(p.get("storeId"), p.get("searchTime"));
            case "statistics/businessWay/selectAllDetail":
                return chainMonthPerStore(p);
            case "store/edit":
                return editStore(p);
            case "upload/pic":
                return upload(p, files.get("imgUrl"));
            case "sns/oauth2/access_token":
                return new Raw("application/json", accessToken(p.get("code")).toString());
            case "sns/userinfo":
                return new Raw("application/json", weChatUser(p.get("access_token"), p.get("openid")).toString());
            default:
                break;
        }
        if (path.startsWith("password/user/") && "password".equals(seg[3])) {
            return changePassword(seg[2], p);
        }
        if (path.startsWith("user/unbindWechat/")) {
            return unbindWeChat(seg[2], p.get("unionId"));
        }
        if (path.equals("app/" + str(app(), "package"))) {
            return new Raw("application/vnd.android.package-archive",
                    Files.readAllBytes(new File(dataFile.getParentFile(), str(app(), "package")).toPath()));
        }
        if (path.startsWith("store/selectByParentId/")) {
            return childStores(seg[2], p);
        }
        if (path.startsWith("store/detail/")) {
            return storeDetail(seg[2]);
        }
        if (path.startsWith("password/user/") && "resertPassword".equals(seg[3])) {
            return resetPassword(seg[2], p);
        }
        if (path.startsWith("pic/") && pictures.containsKey(seg[1])) {
            return new Raw("image/jpeg", pictures.get(seg[1]));
        }
        if (path.startsWith("shop/settle/list/")) {
            return settleList(seg[3], p);
        }
        if (path.startsWith("consume/shop/")) {
            return post ? verifyTicket(seg[2], p.get("flowIds")) : ticket(seg[2], seg[3]);
        }
        return null;
    }

    // ---- accounts

    private JsonElement login(Map<String, String> p) {
        String loginType = p.get("loginType");
        JsonObject seller;
        if ("2".equals(loginType)) {
            seller = find("sellers", "unionId", p.get("unionId"));
            if (seller == null) {
                throw new Refused("请先授权绑定商家账号");
            }
        } else {
            seller = checkPassword(p.get("username"), p.get("password"));
            if ("1".equals(loginType)) {
                JsonObject holder = find("sellers", "unionId", p.get("unionId"));
                if (holder != null && holder != seller) {
                    throw new Refused("该微信已绑定其他商家账号");
                }
                seller.addProperty("unionId", p.get("unionId"));
                seller.addProperty("openId", p.get("openId"));
                seller.addProperty("wechatNickName", p.get("wechatNickName"));
                seller.addProperty("sex", p.get("sex"));
                seller.addProperty("userImg", p.get("userImg"));
                seller.addProperty("isBindWechat", "true");
            }
        }
        return user(seller);
    }

    private JsonObject app() {
        return data.getAsJsonArray("app").get(0).getAsJsonObject();
    }

    /**
     * The version on offer, with the address of its package.
     */
    private JsonElement version() {
        JsonObject version = new JsonObject();
        version.addProperty("inversion", str(app(), "inversion"));
        version.addProperty("updateinfo", str(app(), "updateinfo"));
        version.addProperty("downloadurl", getBaseUrl() + "app/" + str(app(), "package"));
        return version;
    }

    private JsonElement changePassword(String sellerId, Map<String, String> p) {
        JsonObject seller = find("sellers", "sellerId", sellerId);
        if (seller == null || !str(seller, "storeId").equals(p.get("storeId"))) {
            throw new Refused("账号不存在");
        }
        if (!str(seller, "password").equalsIgnoreCase(p.get("opwd"))) {
            throw new Refused("原密码错误");
        }
        if (empty(p.get("npwd1")) || !p.get("npwd1").equals(p.get("npwd2"))) {
            throw new Refused("两次输入的密码不一致");
        }
        seller.addProperty("password", p.get("npwd1"));
        return new JsonPrimitive("修改成功");
    }

    private JsonElement unbindWeChat(String sellerId, String unionId) {
        JsonObject seller = find("sellers", "sellerId", sellerId);
        if (seller == null || unionId == null || !unionId.equals(str(seller, "unionId"))) {
            throw new Refused("该微信未绑定此账号");
        }
        for (String key : new String[]{"unionId", "openId", "wechatNickName", "sex", "userImg"}) {
            seller.remove(key);
        }
        seller.addProperty("isBindWechat", "false");
        return new JsonPrimitive("解绑成功");
    }

    /**
     * The seller's push id; one id belongs to one seller.
     */
    private JsonElement bindPushCid(Map<String, String> p) {
        JsonObject seller = find("sellers", "sellerId", p.get("sellerId"));
        if (seller == null || empty(p.get("cId"))) {
            throw new Refused("账号不存在");
        }
        JsonObject holder;
        while ((holder = find("sellers", "pushCid", p.get("cId"))) != null) {
            holder.remove("pushCid");
        }
        seller.addProperty("pushCid", p.get("cId"));
        return new JsonPrimitive("绑定成功");
    }

    private JsonObject checkPassword(String username, String passwordMd5) {
        JsonObject seller = find("sellers", "sellerName", username);
        if (seller == null) {
            throw new Refused("账号不存在");
        }
        if (passwordMd5 == null || !passwordMd5.equalsIgnoreCase(str(seller, "password"))) {
            throw new Refused("账号或密码错误");
        }
        return seller;
    }

    /**
     * The app's User: the seller and its store.
     */
    private JsonObject user(JsonObject seller) {
        JsonObject store = find("stores", "storeId", str(seller, "storeId"));
        JsonObject user = new JsonObject();
        for (String key : new String[]{"sellerId", "sellerName", "storeId", "unionId", "wechatNickName"}) {
            user.addProperty(key, str(seller, key));
        }
        user.addProperty("isBindWechat", seller.has("isBindWechat") ? str(seller, "isBindWechat") : "false");
        user.addProperty("storeName", str(store, "storeName"));
        user.addProperty("storeType", str(store, "storeType"));
        return user;
    }

    // ---- stores

    /**
     * The child stores of the parent, with their sellers, fifteen a page; storeName matches the
     * store's name or its account.
     */
    private JsonElement childStores(String parentId, Map<String, String> p) {
        String key = p.get("storeName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject();
            JsonObject seller = find("sellers", "storeId", str(store, "storeId"));
            if (parentId.equals(str(store, "parentStoreId")) && (empty(key) || str(store, "storeName").contains(key)
                    || str(seller, "sellerName").contains(key))) {
                JsonObject row = new JsonObject();
                row.addProperty("storeId", str(store, "storeId"));
                row.addProperty("storeName", str(store, "storeName"));
                row.addProperty("chainType", "2".equals(str(store, "storeType")) ? "0" : "1");
                row.addProperty("sellerId", str(seller, "sellerId"));
                row.addProperty("sellerName", str(seller, "sellerName"));
                rows.add(row);
            }
        }
        return page(rows, p.get("pageIndex"), p.get("pageSize"), "pageTotal", "content");
    }

    /**
     * A chain's child store gets the password npwd1 (an MD5).
     */
    private JsonElement resetPassword(String sellerId, Map<String, String> p) {
        JsonObject seller = find("sellers", "sellerId", sellerId);
        if (seller == null || !str(seller, "storeId").equals(p.get("storeId")) || empty(p.get("npwd1"))) {
            throw new Refused("门店账号不存在");
        }
        seller.addProperty("password", p.get("npwd1"));
        return new JsonPrimitive("重置成功");
    }

    private JsonElement storeDetail(String sellerId) {
        JsonObject seller = find("sellers", "sellerId", sellerId);
        if (seller == null) {
            throw new Refused("账号不存在");
        }
        JsonObject store = store(str(seller, "storeId"));
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"storeName", "storeCatagory", "sgName", "memberName", "storeTel", "storeAddress",
                "storeWd", "storeJd", "storeSlideUrl", "storeBody"}) {
            detail.addProperty(key, str(store, key));
        }
        return detail;
    }

    /**
     * Changes the given fields of the store.
     */
    private JsonElement editStore(Map<String, String> p) {
        JsonObject store = store(p.get("storeId"));
        for (String key : new String[]{"storeTel", "memberName", "storeSlideUrl", "storeBody"}) {
            if (p.containsKey(key)) {
                store.addProperty(key, p.get(key));
            }
        }
        return new JsonPrimitive("修改成功");
    }

    /**
     * Keeps the picture of the part imgUrl and gives its address; no picture, or no such store,
     * answers HTTP 500.
     */
    private JsonElement upload(Map<String, String> p, byte[] picture) {
        if (picture == null || picture.length == 0 || find("stores", "storeId", p.get("storeId")) == null) {
            throw new Failed();
        }
        String name = UUID.randomUUID() + ".jpg";
        pictures.put(name, picture);
        return new JsonPrimitive(getBaseUrl() + "pic/" + name);
    }

    // ---- a chain's month (yyyy-MM), per child store

    private List<JsonObject> children(String parentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("stores")) {
            if (parentId.equals(str(element.getAsJsonObject(), "parentStoreId"))) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * A store's month: [booked orders, their money, verifications, their money, settled entries,
     * their money]; bookings by booking time, settlements by the time they were settled.
     */
    private BigDecimal[] month(String storeId, String month) {
        BigDecimal[] f = new BigDecimal[6];
        Arrays.fill(f, BigDecimal.ZERO);
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject o = element.getAsJsonObject();
            if (storeId.equals(str(o, "storeId")) && str(o, "subscribeTime").startsWith(month)) {
                f[0] = f[0].add(BigDecimal.ONE);
                f[1] = f[1].add(new BigDecimal(str(o, "payMoney")));
            }
        }
        for (JsonObject r : entries(storeId)) {
            if (str(r, "consumeTime").startsWith(month)) {
                f[2] = f[2].add(BigDecimal.ONE);
                f[3] = f[3].add(new BigDecimal(str(r, "balanceMoney")));
            }
            if (settled(r) && str(r, "updateTime") != null && str(r, "updateTime").startsWith(month)) {
                f[4] = f[4].add(BigDecimal.ONE);
                f[5] = f[5].add(new BigDecimal(str(r, "balanceMoney")));
            }
        }
        return f;
    }

    /**
     * The month of all child stores: own stores (self*), partner stores (parent*), and both.
     */
    private JsonElement chainMonth(String storeId, String month) {
        String[] names = {"BookingOrder", null, "VerificationOrder", "VerificationMoney", "SettlementOrder", "SettlementMoney"};
        BigDecimal[][] sums = new BigDecimal[3][6];
        for (BigDecimal[] row : sums) {
            Arrays.fill(row, BigDecimal.ZERO);
        }
        for (JsonObject store : children(storeId)) {
            BigDecimal[] f = month(str(store, "storeId"), month);
            int group = "2".equals(str(store, "storeType")) ? 1 : 2;
            for (int i = 0; i < 6; i++) {
                sums[0][i] = sums[0][i].add(f[i]);
                sums[group][i] = sums[group][i].add(f[i]);
            }
        }
        JsonObject counts = new JsonObject();
        String[] prefixes = {"", "self", "parent"};
        for (int g = 0; g < 3; g++) {
            for (int i = 0; i < 6; i++) {
                if (names[i] != null) {
                    String name = g == 0 ? Character.toLowerCase(names[i].charAt(0)) + names[i].substring(1) : prefixes[g] + names[i];
                    counts.addProperty(name, i % 2 == 1 ? sums[g][i].setScale(2).toString() : sums[g][i].toString());
                }
            }
        }
        JsonArray list = new JsonArray();
        list.add(counts);
        return list;
    }

    /**
     * Each child store's figures of one kind (orderType 1 bookings, 2 verifications, 3
     * settlements) in the month, sorted by count (0 down, 1 up) or money (2 down, 3 up).
     */
    private JsonElement chainMonthPerStore(Map<String, String> p) {
        int kind = Integer.parseInt(p.get("orderType")) - 1;
        String key = p.get("storeName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject store : children(p.get("storeId"))) {
            if (!empty(key) && !str(store, "storeName").contains(key)) {
                continue;
            }
            BigDecimal[] f = month(str(store, "storeId"), p.get("searchTime"));
            JsonObject row = new JsonObject();
            row.addProperty("storeId", str(store, "storeId"));
            row.addProperty("storeName", str(store, "storeName"));
            row.addProperty("chainType", "2".equals(str(store, "storeType")) ? "0" : "1");
            row.addProperty("censusCount", f[kind * 2].toString());
            row.addProperty("censusMoney", f[kind * 2 + 1].setScale(2).toString());
            row.addProperty("settleOrderDeatil", f[4].toString());
            row.addProperty("settlementMoney", f[5].setScale(2).toString());
            rows.add(row);
        }
        int sort = Integer.parseInt(p.get("count"));
        String by = sort < 2 ? "censusCount" : "censusMoney";
        rows.sort((a, b) -> new BigDecimal(str(a, by)).compareTo(new BigDecimal(str(b, by))) * (sort % 2 == 0 ? -1 : 1));
        return page(rows, p.get("pageNo"), p.get("pageSize"), "total", "pageListData");
    }

    // ---- settlement: each verification record is an entry, its balanceState the entry's state

    /**
     * Settled: state 4, or 7 counted as paid; unsettled: 0, 1, 2, 3, 5, 6; invalid: 7 not paid.
     */
    private static boolean settled(JsonObject r) {
        String state = str(r, "balanceState");
        return "4".equals(state) || "7".equals(state) && "1".equals(str(r, "isBalanceAmount"));
    }

    private static boolean invalid(JsonObject r) {
        return "7".equals(str(r, "balanceState")) && !"1".equals(str(r, "isBalanceAmount"));
    }

    private List<JsonObject> entries(String storeId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("records")) {
            if (storeId.equals(str(element.getAsJsonObject(), "storeId"))) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    private static BigDecimal sum(List<JsonObject> rows, Predicate<JsonObject> which) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            if (which.test(r)) {
                sum = sum.add(new BigDecimal(str(r, "balanceMoney")));
            }
        }
        return sum.setScale(2);
    }

    private static void put(JsonObject result, String moneyKey, String countKey, List<JsonObject> rows,
                            Predicate<JsonObject> which) {
        result.addProperty(moneyKey, sum(rows, which).toString());
        result.addProperty(countKey, String.valueOf(rows.stream().filter(which).count()));
    }

    /**
     * The store's totals: unsettled, settled, settled in the latest batch, invalid.
     */
    private JsonElement settleStatistics(String storeId) {
        List<JsonObject> rows = entries(storeId);
        String lastBatch = rows.stream().filter(StubBackend::settled).map(r -> str(r, "balanceBatch"))
                .max(String::compareTo).orElse("");
        JsonObject infos = new JsonObject();
        infos.addProperty("notSettleAmount", sum(rows, r -> !settled(r) && !invalid(r)).toString());
        infos.addProperty("settleAmount", sum(rows, StubBackend::settled).toString());
        infos.addProperty("settleMoney", sum(rows, r -> settled(r) && lastBatch.equals(str(r, "balanceBatch"))).toString());
        infos.addProperty("errorAmount", sum(rows, StubBackend::invalid).toString());
        return infos;
    }

    /**
     * attr "0" the unsettled entries, "1" the settled and handled ones, verified within the
     * dates, ten a page from pg; orderSn matches the order number or phone. The totals cover all
     * pages.
     */
    private JsonElement settleList(String storeId, Map<String, String> p) {
        boolean attrSettled = "1".equals(p.get("attr"));
        String key = p.get("orderSn");
        String start = p.get("startDate");
        String end = p.get("endDate");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : entries(storeId)) {
            boolean keyOk = empty(key) || str(r, "orderSn").contains(key) || str(r, "buyTel").contains(key);
            if ((settled(r) || invalid(r)) == attrSettled && keyOk
                    && inRange(str(r, "consumeTime"), start, empty(end) ? null : end + " 23:59:59")) {
                JsonObject entry = r.deepCopy();
                entry.addProperty("mobile", str(r, "buyTel"));
                rows.add(entry);
            }
        }
        rows.sort((a, b) -> str(b, "consumeTime").compareTo(str(a, "consumeTime")));
        JsonObject result = page(rows, p.get("pg"), "10", "pageTotal", "consumelist");
        if (attrSettled) {
            put(result, "totalMoney", "totalCount", rows, r -> "4".equals(str(r, "balanceState")));
            put(result, "validMoney", "validCount", rows, r -> "7".equals(str(r, "balanceState")) && settled(r));
            put(result, "inValidMoney", "inValidCount", rows, StubBackend::invalid);
            result.addProperty("balanceMoney", sum(rows, StubBackend::settled).toString());
        } else {
            put(result, "totalMoney", "totalCount", rows, r -> true);
            put(result, "errorMoney", "errorCount", rows,
                    r -> "2".equals(str(r, "balanceState")) || "3".equals(str(r, "balanceState")));
        }
        return result;
    }

    private JsonElement bindInfo(JsonObject store) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"bankAccountName", "bankAccountNumber", "bankName", "wechatNickName", "wechatRealName"}) {
            info.addProperty(key, str(store, key));
        }
        info.addProperty("isBindBank", !empty(str(store, "bankAccountNumber")));
        info.addProperty("isBindWechat", !empty(str(store, "wechatOpenId")));
        return info;
    }

    /**
     * type "1" the bank account, "2" the WeChat account; every field must be given.
     */
    private JsonElement updateBindInfo(Map<String, String> p) {
        JsonObject store = store(p.get("storeId"));
        String[] keys = "1".equals(p.get("type")) ? new String[]{"bankAccountName", "bankAccountNumber", "bankName"}
                : new String[]{"wechatNickName", "openId", "unionId", "wechatRealName"};
        for (String key : keys) {
            if (empty(p.get(key))) {
                throw new Refused("请填写完整的结算账户信息");
            }
        }
        for (String key : keys) {
            store.addProperty(key.equals("openId") ? "wechatOpenId" : key.equals("unionId") ? "wechatUnionId" : key, p.get(key));
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement settlementInfo(JsonObject store) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"settlementCycle", "settlementType", "settleRule"}) {
            info.addProperty(key, str(store, key));
        }
        return info;
    }

    // ---- WeChat sign-in (WeChat's own API, served here too)

    /**
     * A code that the WeChat stand-in issued (its user's openid, ".", a random part) gives an
     * access token, once.
     */
    private JsonObject accessToken(String code) {
        // The code is checked only for its openid part and for reuse; appid, secret and grant_type
        // are ignored, a code never expires, and a good reply holds only access_token and openid.
        // WeChat's own endpoint checks appid and secret, lets a code expire after a short time,
        // and also returns expires_in, refresh_token and scope.
        JsonObject reply = new JsonObject();
        JsonObject user = code == null ? null : find("wechatUsers", "openid", code.split("\\.")[0]);
        if (user == null || !usedCodes.add(code)) {
            reply.addProperty("errcode", 40163);
            reply.addProperty("errmsg", "code been used or invalid");
            return reply;
        }
        reply.addProperty("access_token", "token." + code);
        reply.addProperty("openid", str(user, "openid"));
        return reply;
    }

    private JsonObject weChatUser(String accessToken, String openid) {
        JsonObject user = find("wechatUsers", "openid", openid);
        // The token is checked only by its prefix and never expires, unlike WeChat, whose access
        // tokens run out after a fixed time.
        if (user == null || accessToken == null || !accessToken.startsWith("token." + openid + ".")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", 40001);
            reply.addProperty("errmsg", "invalid credential");
            return reply;
        }
        return user;
    }

    // ---- orders and goods

    /**
     * The tab an order belongs to: "1" paid, "2" refunded, "3" booked, "4" consumed, "" neither
     * (unpaid or expired).
     */
    private static String orderTab(JsonObject o) {
        if ("1".equals(str(o, "orderState"))) {
            return "2";
        }
        if (!"0".equals(str(o, "orderState")) || !"20".equals(str(o, "paymentState"))) {
            return "";
        }
        if ("1".equals(str(o, "consumeState"))) {
            return "4";
        }
        return empty(str(o, "subscribeTime")) ? "1" : "3";
    }

    /**
     * The store's orders of the tab orderType ("0" all), paid within the range, newest first;
     * selectKey matches the order number or goods name.
     */
    private JsonElement orders(Map<String, String> p) {
        String tab = p.get("orderType");
        String key = p.get("selectKey");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject o = element.getAsJsonObject();
            boolean keyOk = empty(key) || str(o, "orderSn").contains(key) || str(o, "goodsName").contains(key);
            if (str(o, "storeId").equals(p.get("storeId")) && ("0".equals(tab) || tab.equals(orderTab(o))) && keyOk
                    && inRange(str(o, "payTime"), p.get("startTime"), p.get("endTime"))) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> str(b, "payTime").compareTo(str(a, "payTime")));
        return page(rows, p.get("pageIndex"), p.get("pageSize"), "pageTotal", "content");
    }

    private JsonElement orderDetail(String orderId) {
        JsonObject order = find("orders", "orderId", orderId);
        if (order == null) {
            throw new Refused("订单不存在");
        }
        JsonObject detail = order.deepCopy();
        String tab = orderTab(order);
        detail.addProperty("orderType", str(order, "orderState"));
        detail.addProperty("consumeStatus", "2".equals(tab) ? "50" : "4".equals(tab) ? "40" : "3".equals(tab) ? "30"
                : "1".equals(tab) ? "20" : "10");
        return detail;
    }

    private JsonElement goods(String goodsId) {
        JsonObject goods = find("goods", "goodsId", goodsId);
        if (goods == null) {
            throw new Refused("商品不存在");
        }
        return goods;
    }

    private JsonObject store(String storeId) {
        JsonObject store = find("stores", "storeId", storeId);
        if (store == null) {
            throw new Refused("门店不存在");
        }
        return store;
    }

    // ---- verification

    /**
     * The goods ticket of this store with this code, as a one-element list.
     */
    private JsonElement ticket(String storeId, String code) {
        JsonObject order = null;
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject o = element.getAsJsonObject();
            if (code.equalsIgnoreCase(str(o, "consumeCode")) && storeId.equals(str(o, "storeId"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new Refused("核销码不存在");
        }
        checkUsable(order);
        JsonObject bean = new JsonObject();
        bean.addProperty("flow_id", str(order, "flowId"));
        bean.addProperty("goods_image", str(order, "goodsImg"));
        bean.addProperty("goods_name", str(order, "goodsName"));
        bean.addProperty("ticket_sn", str(order, "consumeCode"));
        bean.addProperty("valid_period", str(order, "validDate"));
        bean.addProperty("order_sn", str(order, "orderSn"));
        bean.addProperty("buyerTel", str(order, "subscribeTel"));
        bean.addProperty("consume_state", str(order, "consumeState"));
        for (String key : new String[]{"subscribeTime", "carNum", "payMoney", "payTime", "paymentCode", "validTime"}) {
            bean.addProperty(key, str(order, key));
        }
        JsonArray list = new JsonArray();
        list.add(bean);
        return list;
    }

    /**
     * Neither refunded nor expired.
     */
    private static void checkUsable(JsonObject order) {
        if ("1".equals(str(order, "orderState"))) {
            throw new Refused("该订单已退款");
        }
        if ("2".equals(str(order, "orderState"))) {
            throw new Refused("核销码已过期");
        }
    }

    /**
     * Verifies the tickets of flowIds (comma separated) for the seller's store: each is then
     * consumed, with a verification record.
     */
    private JsonElement verifyTicket(String sellerId, String flowIds) {
        JsonObject seller = find("sellers", "sellerId", sellerId);
        List<JsonObject> orders = new ArrayList<>();
        for (String flowId : flowIds == null ? new String[0] : flowIds.split(",")) {
            JsonObject order = find("orders", "flowId", flowId);
            if (order == null || seller == null || !str(order, "storeId").equals(str(seller, "storeId"))) {
                throw new Refused("核销码不存在");
            }
            checkUsable(order);
            if ("1".equals(str(order, "consumeState"))) {
                throw new Refused("此订单已核销");
            }
            orders.add(order);
        }
        for (JsonObject order : orders) {
            order.addProperty("consumeState", "1");
            order.addProperty("consumeTime", now());
            addRecord(seller, "0", str(order, "orderId"), str(order, "goodsId"), str(order, "orderSn"),
                    str(order, "consumeCode"), str(order, "goodsName"), str(order, "subscribeTel"), str(order, "payMoney"));
        }
        return new JsonPrimitive("核销成功");
    }

    private JsonObject cardBag(String storeId, String ticketSn) {
        for (JsonElement element : data.getAsJsonArray("cardBags")) {
            JsonObject bag = element.getAsJsonObject();
            if (bag.get("ticketSn").getAsString().equalsIgnoreCase(ticketSn)
                    && bag.getAsJsonArray("storeIds").contains(new JsonPrimitive(storeId))) {
                return bag;
            }
        }
        throw new Refused("核销码不存在");
    }

    /**
     * The card bag with each item's uses left and whether it can be verified now: it has uses
     * left, and its cycle of useCycle days since the last use has passed.
     */
    private JsonElement cardBagDetail(String storeId, String ticketSn) {
        JsonObject bag = cardBag(storeId, ticketSn).deepCopy();
        bag.addProperty("consumeCode", str(bag, "ticketSn"));
        for (JsonElement cardBag : bag.getAsJsonArray("cardBagVOList")) {
            for (JsonElement element : cardBag.getAsJsonObject().getAsJsonArray("itemVOList")) {
                JsonObject item = element.getAsJsonObject();
                int total = item.get("total").getAsInt();
                int used = item.get("usedNumber").getAsInt();
                String useable = total == 999 ? "999" : String.valueOf(Math.max(total - used, 0));
                item.addProperty("useableNumber", useable);
                item.addProperty("isVerification", !"0".equals(useable) && cycleOver(item) ? "1" : "0");
            }
        }
        return bag;
    }

    private static boolean cycleOver(JsonObject item) {
        String last = str(item, "tLogTime");
        int cycle = item.has("useCycle") ? item.get("useCycle").getAsInt() : 0;
        if (last == null || last.isEmpty() || cycle == 0) {
            return true;
        }
        return LocalDateTime.parse(last, TIME).plusDays(cycle).isBefore(LocalDateTime.now());
    }

    /**
     * Verifies the items of itemIds, all or none: each gets one use more, with a record.
     */
    private JsonElement verifyCardBag(Map<String, String> p) {
        JsonObject bag = cardBag(p.get("storeId"), p.get("ticketSn"));
        JsonObject shown = cardBagDetail(p.get("storeId"), p.get("ticketSn")).getAsJsonObject();
        JsonObject seller = find("sellers", "sellerId", p.get("sellerId"));
        if (seller == null || !str(bag, "groupId").equals(p.get("groupId"))) {
            throw new Refused("核销码不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        for (String itemId : p.get("itemIds").split(",")) {
            JsonObject item = findItem(bag, itemId);
            if (item == null || !"1".equals(str(findItem(shown, itemId), "isVerification"))) {
                throw new Refused("该项目暂不可核销");
            }
            items.add(item);
        }
        for (JsonObject item : items) {
            item.addProperty("usedNumber", item.get("usedNumber").getAsInt() + 1);
            item.addProperty("tLogTime", now());
            addRecord(seller, "1", "", "", str(bag, "cardbagOrderSn"), str(bag, "ticketSn"),
                    str(item, "itemName"), str(bag, "buyTel"), str(item, "settlePrice"));
        }
        return new JsonPrimitive("核销成功");
    }

    private static JsonObject findItem(JsonObject bag, String itemId) {
        for (JsonElement cardBag : bag.getAsJsonArray("cardBagVOList")) {
            for (JsonElement item : cardBag.getAsJsonObject().getAsJsonArray("itemVOList")) {
                if (itemId.equals(str(item.getAsJsonObject(), "itemId"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * A verification record, not yet settled (balanceState "0").
     */
    private void addRecord(JsonObject seller, String orderType, String orderId, String goodsId, String orderSn,
                           String consumeCode, String goodsName, String buyTel, String balanceMoney) {
        JsonObject record = new JsonObject();
        record.addProperty("storeId", str(seller, "storeId"));
        record.addProperty("sellerName", str(seller, "sellerName"));
        record.addProperty("consumeTime", now());
        record.addProperty("orderType", orderType);
        record.addProperty("orderId", orderId);
        record.addProperty("goodsId", goodsId);
        record.addProperty("orderSn", orderSn);
        record.addProperty("consumeCode", consumeCode);
        record.addProperty("goodsName", goodsName);
        record.addProperty("buyTel", buyTel);
        record.addProperty("balanceState", "0");
        record.addProperty("balanceMoney", balanceMoney);
        data.getAsJsonArray("records").add(record);
    }

    /**
     * The store's records, newest first; orderType "1" goods tickets only, "2" card bags only;
     * selectKey matches the order number, item name or phone.
     */
    private JsonElement records(Map<String, String> p) {
        String type = p.get("orderType");
        String wanted = "1".equals(type) ? "0" : "2".equals(type) ? "1" : null;
        String key = p.get("selectKey");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("records")) {
            JsonObject r = element.getAsJsonObject();
            boolean typeOk = wanted == null || wanted.equals(str(r, "orderType"));
            boolean keyOk = empty(key) || str(r, "orderSn").contains(key) || str(r, "goodsName").contains(key)
                    || str(r, "buyTel").contains(key);
            if (str(r, "storeId").equals(p.get("storeId")) && typeOk && keyOk
                    && inRange(str(r, "consumeTime"), p.get("startTime"), p.get("endTime"))) {
                rows.add(r);
            }
        }
        rows.sort((a, b) -> str(b, "consumeTime").compareTo(str(a, "consumeTime")));
        return page(rows, p.get("pageIndex"), p.get("pageSize"), "pageTotal", "content");
    }

    // ---- data

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Whether time (yyyy-MM-dd HH:mm:ss) lies between start and end; an empty bound is open.
     */
    private static boolean inRange(String time, String start, String end) {
        return (empty(start) || time.compareTo(start) >= 0) && (empty(end) || time.compareTo(end) <= 0);
    }

    /**
     * Page pageIndex (from 0) of the rows, with the index of the last page under totalKey.
     */
    private static JsonObject page(List<JsonObject> rows, String pageIndex, String pageSize, String totalKey, String listKey) {
        int index = Integer.parseInt(pageIndex);
        int size = Integer.parseInt(pageSize);
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", index);
        page.addProperty(totalKey, Math.max((rows.size() + size - 1) / size - 1, 0));
        page.add(listKey, list);
        return page;
    }

    /**
     * The first object of the list whose key holds value, or null.
     */
    private JsonObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (value.equals(str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- requests

    /**
     * The query's parameters and the body's: a form, or multipart with its files.
     */
    private static void readParams(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        }
    }

    /**
     * Each part: headers, a blank line, its bytes; a part with a filename is a file.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int blank = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (blank < 0 || !name.find() || name.start() > blank) {
                continue;
            }
            byte[] content = part.substring(blank + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, blank).contains("filename=")) {
                files.put(name.group(1), content);
            } else {
                params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
