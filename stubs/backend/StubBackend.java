package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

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

    private final JsonObject data;
    private final HttpServer server;

    /**
     * port 0 takes a free one.
     */
    public StubBackend(File dataFile, int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(new File(DATA_FILE), Integer.parseInt(args[0]));
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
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
        JsonElement result = null;
        String refusal = null;
        boolean found = path.startsWith(PREFIX);
        if (found) {
            Map<String, String> params = readParams(exchange);
            synchronized (this) {
                try {
                    result = route(exchange.getRequestMethod(), path.substring(PREFIX.length()), params);
                    found = result != null;
                } catch (Refused e) {
                    refusal = e.getMessage();
                }
            }
        }
        if (!found && refusal == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", refusal == null);
        reply.addProperty("message", refusal == null ? "操作成功" : refusal);
        reply.add("resultData", refusal == null ? result : JsonNull.INSTANCE);
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The result of a route, or null when there is no such route.
     */
    private JsonElement route(String method, String path, Map<String, String> p) {
        switch (path) {
            case "user/login":
                return login(p);
            default:
                return null;
        }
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

    // ---- data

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
     * The query's parameters and the form body's, decoded.
     */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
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
