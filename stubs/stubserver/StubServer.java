/*
 * Runs a loopback HTTP server whose root context parses each request's parameters, logs
 * "class/action" and runs the handler registered under that key while holding the class lock, so
 * handlers on the four pool threads never work on the shared JSON data at once. A handler's keys
 * are merged under a success status. An ApiError gives its code, message and payload, and any
 * other runtime exception gives code "500". Every reply, error or not, goes out with HTTP status
 * 200. The main data is loaded again at each start after a stop, and a part's data is seeded on
 * first use from its own file and kept inside the main data object.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's JSON API server (the api.php scripts behind TPhoneService and ApiClient,
 * reached below TrackingPlacement's base URL), which cannot be had. A small working server on the
 * JDK's HTTP server, bound to the loopback address: it answers every path, dispatching on the
 * request's "class" and "action" parameters (query string, form body or multipart body), from
 * data kept in memory and seeded from stubs/stubserver/stub-data.json. Replies are the JSON the
 * app's Gson DTOs read: a "status" block (type, code, message) plus the reply's own key.
 *
 * <p>Start it with {@link #start()} (any free port) or {@link #start(int)}; both return the base
 * URL, e.g. {@code http://127.0.0.1:PORT/}, which tests and the start command store in the app's
 * default SharedPreferences under "api_base_url". {@link #stop()} ends it. Other parts add their
 * endpoints with {@link #register(String, String, Handler)}.
 */
public final class StubServer {

    /** Answers one class/action; returns the reply's payload keys (the status block is added). */
    public interface Handler {
        JsonObject handle(Map<String, String> params) throws ApiError;
    }

    /** A failed request: the reply gets status type "error" with this code and message. */
    public static final class ApiError extends Exception {
        public final String code;

        /** Keys the failed reply carries beside its status (e.g. the member a login was refused for). */
        public JsonObject payload;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String code, String message, JsonObject payload) {
            this(code, message);
            this.payload = payload;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject data;
    private static final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());

    static {
        registerDefaults();
        MemberApi.registerAll();
        ProductApi.registerAll();
        ShopApi.registerAll();
        TradeApi.registerAll();
        MerchantApi.registerAll();
        FxApi.registerAll();
        TradeDealApi.registerAll();
        PushApi.registerAll();
        CarApi.registerAll();
        XmlOldScreens.registerAll();
        HouseApi.registerAll();
        MessengerApi.registerAll();
        NewsApi.registerAll();
        ReferralApi.registerAll();
        TradeLegacyApi.registerAll();
    }

    private StubServer() {
    }

    /** Starts the server on a free loopback port (if not running) and returns its base URL. */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    /** Starts the server on the given loopback port (0 = any free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            data = loadData();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::serve);
            server.createContext("/xml/", XmlApi::serve);
            server.createContext("/joox/", JooxApi::serve);
            server.createContext("/img/", StubServer::serveImage);
            server.createContext("/ads/", AdServer::serve);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.start();
        }
        return baseUrl();
    }

    /** The base URL of the running server, e.g. http://127.0.0.1:PORT/. */
    public static synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("StubServer is not running");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The in-memory data (seeded from the data file at start); tests may change it. */
    public static synchronized JsonObject data() {
        if (data == null) {
            data = loadData();
        }
        return data;
    }

    /**
     * One part's in-memory data, seeded at first use from stubs/stubserver/stub-data-PART.json and kept
     * with the rest of the data (under the key PART) until the server starts again.
     */
    public static synchronized JsonObject data(String part) {
        JsonObject all = data();
        if (!all.has(part)) {
            all.add(part, loadData("stub-data-" + part + ".json", false));
        }
        return all.getAsJsonObject(part);
    }

    /** "class/action" of each request served so far, oldest first ("xml:class/action" for XmlApi). */
    public static List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    static void log(String key) {
        requestLog.add(key);
    }

    public static void register(String clazz, String action, Handler handler) {
        HANDLERS.put(clazz + "/" + action, handler);
    }

    /** Starts the server (port from the first argument, else any) and prints its URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port));
        System.out.flush();
        Thread.currentThread().join();
    }

    // ----- Data -----

    private static JsonObject loadData() {
        return loadData("stub-data.json", true);
    }

    private static JsonObject loadData(String name, boolean main) {
        String path = System.getProperty("stubserver.data");
        try {
            if (path != null && main) {
                return read(new File(path));
            }
            InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            // Run from the project folder or one below it (mvn, the start command, an IDE).
            File dir = new File("").getAbsoluteFile();
            for (int i = 0; i < 4 && dir != null; i++, dir = dir.getParentFile()) {
                File file = new File(dir, "stubs/stubserver/" + name);
                if (file.isFile()) {
                    return read(file);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the stub data", e);
        }
        throw new IllegalStateException("stubs/stubserver/" + name + " not found");
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    // ----- HTTP -----

    private static void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Map<String, String> params = params(exchange);
            String key = params.get("class") + "/" + params.get("action");
            log(key);
            Handler handler = HANDLERS.get(key);
            if (handler == null) {
                reply = status("error", "404", "Unknown action " + key);
            } else {
                JsonObject payload;
                synchronized (StubServer.class) {
                    payload = handler.handle(params);
                }
                reply = status("success", "0", "success");
                for (Map.Entry<String, JsonElement> entry : payload.entrySet()) {
                    reply.add(entry.getKey(), entry.getValue());
                }
            }
        } catch (ApiError e) {
            reply = status("error", e.code, e.getMessage());
            if (e.payload != null) {
                for (Map.Entry<String, JsonElement> entry : e.payload.entrySet()) {
                    reply.add(entry.getKey(), entry.getValue());
                }
            }
        } catch (RuntimeException e) {
            reply = status("error", "500", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Width and height of the image every /img/ path serves. */
    public static final int IMAGE_WIDTH = 40;
    public static final int IMAGE_HEIGHT = 30;
    /** Its one colour (opaque RGB). */
    public static final int IMAGE_COLOR = 0x3366CC;

    /**
     * Product, shop and banner images: every path under /img/ is the same small PNG (one solid
     * colour), so image views load a URL of this server as they would the real image host.
     */
    private static void serveImage(HttpExchange exchange) throws IOException {
        log("img:" + exchange.getRequestURI().getPath());
        byte[] out = png(IMAGE_WIDTH, IMAGE_HEIGHT, IMAGE_COLOR);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A width x height PNG in one RGB colour (8-bit truecolour, no filter). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        pngChunk(png, "IHDR", header.toByteArray());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            raw.writeTo(z);
        }
        pngChunk(png, "IDAT", deflated.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** The request's parameters: query string, then the form or multipart body. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, params);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static JsonObject status(String type, String code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("type", type);
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // A repeated field named "x[]" keeps every value, joined by commas in order.
            params.merge(name, value, (a, b) -> name.endsWith("[]") ? a + "," + b : b);
        }
    }

    /** Reads the text fields of a multipart body; file fields are recorded by their file name, their bytes (ISO-8859-1) under NAME:file. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            params.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (file.reset().find()) {
                params.put(name.group(1) + ":file", value);
            }
        }
    }

    // ----- Endpoints of the start -----

    private static void registerDefaults() {
        // Which configs changed, the server time and an update newer than the caller's version.
        register("config", "check_config", params -> {
            JsonObject checkConfig = new JsonObject();
            checkConfig.addProperty("server_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject update = obj(data(), "app_update");
            if (update != null && newer(str(update, "version"), params.get("version"))) {
                checkConfig.add("app_update", update);
            }
            checkConfig.add("config", arr(data(), "configs"));
            return payload("check_config", checkConfig);
        });
        // The app config in the requested language, else the default one.
        register("config", "app_config", params -> {
            JsonObject configs = obj(data(), "app_config");
            JsonObject config = configs == null ? null : obj(configs, nvl(params.get("lang")));
            if (config == null && configs != null) {
                config = obj(configs, "default");
            }
            if (config == null) {
                throw new ApiError("1", "No app config");
            }
            return payload("app_config", config);
        });
        register("config", "ad_config", params -> payload("ad_config", obj(data(), "ad_config")));
        // The A/B tests of the app's features, each with its current (or forced) group.
        register("config", "feature_ab_test", params -> payload("feature_ab_test", arr(data(), "feature_ab_test")));
        // Zones with their groups and categories; zone_id selects one zone, empty gives all.
        register("category", "list_category_structure", params -> {
            String zoneId = nvl(params.get("zone_id"));
            JsonArray zones = new JsonArray();
            for (JsonElement zone : arr(data(), "zones")) {
                if (zoneId.isEmpty() || zoneId.equals(str(zone.getAsJsonObject(), "zone_id"))) {
                    zones.add(zone);
                }
            }
            if (!zoneId.isEmpty() && zones.size() == 0) {
                throw new ApiError("2", "Unknown zone " + zoneId);
            }
            JsonObject structure = new JsonObject();
            structure.add("zone", zones);
            return payload("list_category_structure", structure);
        });
        // Sort option groups; "group" (comma separated) selects some, absent gives all.
        register("config", "list_sort_option", params -> {
            List<String> wanted = split(params.get("group"));
            JsonArray groups = new JsonArray();
            for (JsonElement group : arr(data(), "sort_options")) {
                if (wanted.isEmpty() || wanted.contains(str(group.getAsJsonObject(), "groupName"))) {
                    groups.add(group);
                }
            }
            return payload("option_group", groups);
        });
        register("trade", "list_trade_zone_structure", params -> {
            JsonObject structure = new JsonObject();
            structure.add("zone", arr(data(), "trade_zones"));
            return payload("list_trade_zone_structure", structure);
        });
        // The home feed: each product row's ids resolved to the products, a news row's to the articles.
        register("home", "list_feature_home_page", params -> {
            JsonObject home = obj(data(), "home");
            JsonArray rows = new JsonArray();
            for (JsonElement element : arr(home, "rows")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                if (row.has("product_ids")) {
                    JsonArray items = new JsonArray();
                    for (JsonElement id : row.remove("product_ids").getAsJsonArray()) {
                        JsonObject product = findProduct(id.getAsString());
                        if (product != null) {
                            items.add(product);
                        }
                    }
                    row.add("items", items);
                } else if (row.has("news_ids")) {
                    JsonArray items = new JsonArray();
                    for (JsonElement id : row.remove("news_ids").getAsJsonArray()) {
                        for (JsonElement news : arr(data(), "news")) {
                            if (id.getAsString().equals(str(news.getAsJsonObject(), "news_id"))) {
                                items.add(news);
                            }
                        }
                    }
                    row.add("items", items);
                } else if ("banner".equals(str(row, "type"))) {
                    for (JsonElement item : arr(row, "items")) {
                        item.getAsJsonObject().addProperty("image_url", baseUrl() + str(item.getAsJsonObject(), "image_url"));
                    }
                }
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            // The top banners' images are served here too (img/).
            JsonObject banner = home.has("banner") ? home.getAsJsonObject("banner").deepCopy() : null;
            for (JsonElement item : arr(banner, "data")) {
                item.getAsJsonObject().addProperty("image_path", baseUrl() + str(item.getAsJsonObject(), "image_path"));
            }
            page.add("banner", banner);
            page.add("feature_list", rows);
            page.add("icon", home.get("icon"));
            page.add("reload_time", home.get("reload_time"));
            return payload("list_feature_home_page", page);
        });
        // Products of a category, brand filter, sorted, paged by page_no/page_size.
        register("product", "list_product", params -> {
            String categoryId = nvl(params.get("category_id"));
            List<String> brands = new ArrayList<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey().startsWith("brand_name") && !entry.getValue().isEmpty()) {
                    brands.add(entry.getValue());
                }
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : arr(data(), "products")) {
                JsonObject product = element.getAsJsonObject();
                if ((categoryId.isEmpty() || categoryId.equals(str(product, "category_id")))
                        && (brands.isEmpty() || brands.contains(str(product, "brand")))) {
                    found.add(product);
                }
            }
            String sortBy = nvl(params.get("sort_by"));
            if (sortBy.startsWith("price")) {
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> number(str(p, "min_hong_price")));
                found.sort(sortBy.endsWith("desc") ? byPrice.reversed() : byPrice);
            }
            int pageNo = Math.max(1, (int) number(params.get("page_no"), 1));
            int pageSize = Math.max(1, (int) number(params.get("page_size"), 20));
            List<JsonObject> rows = page(found, params.get("page_no"), pageSize);
            JsonArray page = new JsonArray();
            for (JsonObject product : rows) {
                page.add(product);
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(found.size()));
            list.addProperty("page_no", String.valueOf(pageNo));
            list.add("product", page);
            list.addProperty("hasMore", (pageNo - 1) * pageSize + rows.size() < found.size());
            return payload("list_product", list);
        });
    }

    // ----- Helpers -----

    private static JsonObject payload(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return payload;
    }

    /** The rows of page pageNo (from 1; unreadable gives 1) of pageSize rows. */
    static <T> List<T> page(List<T> all, String pageNo, int pageSize) {
        int page = Math.max(1, (int) number(pageNo, 1));
        int size = Math.max(1, pageSize);
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject findProduct(String productId) {
        for (JsonElement element : arr(data(), "products")) {
            if (productId.equals(str(element.getAsJsonObject(), "product_id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject obj(JsonObject parent, String key) {
        JsonElement e = parent == null ? null : parent.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject parent, String key) {
        JsonElement e = parent == null ? null : parent.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject parent, String key) {
        JsonElement e = parent == null ? null : parent.get(key);
        return e instanceof JsonPrimitive ? e.getAsString() : "";
    }

    static String nvl(String s) {
        return s == null ? "" : s.trim();
    }

    static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        for (String part : nvl(s).split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    static double number(String s) {
        return number(s, 0);
    }

    static double number(String s, double fallback) {
        try {
            return Double.parseDouble(nvl(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** True when version a is newer than b, compared number by number ("5.10" > "5.9"). */
    static boolean newer(String a, String b) {
        String[] x = nvl(a).split("\\.");
        String[] y = nvl(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            double xi = i < x.length ? number(x[i]) : 0;
            double yi = i < y.length ? number(y[i]) : 0;
            if (xi != yi) {
                return xi > yi;
            }
        }
        return false;
    }

    static Map<String, Handler> handlers() {
        return new HashMap<>(HANDLERS);
    }
}
