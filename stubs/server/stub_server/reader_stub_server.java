/*
 * Stand-in for the app's own reader server, which can't be had. A small working replacement written
 * from the app's callers: it serves the novels, chapters, covers and notices in stubs/data with real
 * lookups, keeps what clients send (devices, accounts, synced history and bookshelf, feedback) in
 * memory, and answers the sign-in calls plainly. Its billing and licence parts always answer unpaid
 * and always refuse. It runs in-process on 127.0.0.1 at a free port; start() points
 * web_request_config.host_address at it.
 */
package stub_server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zallalio.omnipotentread.ToolUtils.web_request_config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class reader_stub_server {

    public static final String DATA_DIR = "stubs/data";
    private static final String PREFIX = "/V3_OmnipotentReadServer/";

    private final JSONObject data;
    private final HttpServer server;
    public final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    public final List<String> feedback = new ArrayList<>();

    private reader_stub_server() throws IOException {
        data = JSONObject.parseObject(new String(Files.readAllBytes(new File(DATA_DIR, "novels.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a stand-in and points the app at it. */
    public static reader_stub_server start() throws IOException {
        reader_stub_server stub = new reader_stub_server();
        stub.server.start();
        web_request_config.host_address = stub.address();
        return stub;
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = parse_query(exchange.getRequestURI().getRawQuery());
        try {
            if (!path.replaceAll("/+", "/").equals(PREFIX + name)) {
                reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            switch (name) {
                case "GetCover":
                    image(exchange, "cover_" + query.get("id") + ".png");
                    return;
                case "GetBreakTipImage":
                case "GetPayImage":
                case "GetURLImage":
                    image(exchange, "notice.png");
                    return;
                default:
                    JSONObject answer = answer(name, query, exchange);
                    if (answer == null) {
                        reply(exchange, 404, "text/plain", new byte[0]);
                    } else {
                        reply(exchange, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String name, Map<String, String> q, HttpExchange exchange) {
        switch (name) {
            // Content
            case "GetResourceInfo":
                return ok().fluentPut("enable_resource", data.getJSONArray("enable_resource"))
                        .fluentPut("resource_info", data.getJSONObject("resource_info"));
            case "SearchNovel": {
                String keyword = q.getOrDefault("keyword", "");
                return list(q.get("type"), novel -> novel.getString("title").contains(keyword)
                        || novel.getString("author").contains(keyword));
            }
            case "GetTopCategory":
                return list(q.get("type"), novel -> novel.getString("category").equals(q.get("category")));
            case "GetNovelInfo":
            case "GetComicInfo": {
                JSONObject novel = novel(q.get("type"), q.get("id"));
                if (novel == null) return code("404");
                JSONArray characters = new JSONArray();
                for (Object o : novel.getJSONArray("chapters")) {
                    JSONObject chapter = (JSONObject) o;
                    characters.add(new JSONObject().fluentPut("type", novel.getString("type"))
                            .fluentPut("name", chapter.getString("name")).fluentPut("ID", chapter.getString("ID")));
                }
                return ok().fluentPut("data", new JSONObject().fluentPut("title", novel.getString("title"))
                        .fluentPut("cover", cover_url(novel)).fluentPut("author", novel.getString("author"))
                        .fluentPut("text", novel.getString("text")).fluentPut("type", novel.getString("type"))
                        .fluentPut("characters", characters));
            }
            case "GetChapterItemsByID":
                for (Object o : data.getJSONArray("novels")) {
                    JSONObject novel = (JSONObject) o;
                    if (!novel.getString("type").equals(q.get("type"))) continue;
                    for (Object c : novel.getJSONArray("chapters")) {
                        JSONObject chapter = (JSONObject) c;
                        if (chapter.getString("ID").equals(q.get("chapterId"))) {
                            return ok().fluentPut("type", novel.getString("type")).fluentPut("data", chapter.getString("text"));
                        }
                    }
                }
                return code("404");
            // Notices
            case "GetStartTip":
                return ok().fluentPut("startTip", data.getString("startTip"));
            case "GetBreakTip":
                return ok().fluentPut("info", data.getString("breakTip"));
            case "GetPublicTip":
                return ok().fluentPut("publicTip", data.getString("publicTip"));
            case "UserBack":
                synchronized (feedback) {
                    feedback.add(q.get("code") + ":" + q.get("text"));
                }
                return ok();
            // Sign-in stand-in
            case "GetIP":
                return ok().fluentPut("IP", exchange.getRemoteAddress().getAddress().getHostAddress());
            case "CreateUser":
                devices.put(q.getOrDefault("code", ""), q);
                return ok();
            case "UserRegister": {
                if (q.getOrDefault("admin", "").isEmpty() || accounts.containsKey(q.get("admin"))) return code("400");
                accounts.put(q.get("admin"), new JSONObject().fluentPut("password", q.get("password"))
                        .fluentPut("name", q.get("name")).fluentPut("history_Json", new JSONObject())
                        .fluentPut("star_Json", new JSONObject()));
                return ok();
            }
            case "UserLogin": {
                JSONObject account = account(q);
                return account == null ? code("400") : ok().fluentPut("name", account.getString("name"));
            }
            case "AddUserHistory":
                return sync(q, "history_Json", q.get("history_id"), q.get("history_json"));
            case "AddUserStar":
                return sync(q, "star_Json", q.get("star_id"), q.get("star_json"));
            case "DeleteUserHistory":
                return sync(q, "history_Json", q.get("history_id"), null);
            case "DeleteUserStar":
                return sync(q, "star_Json", q.get("star_id"), null);
            case "GetUserInfoByAdmin": {
                JSONObject account = accounts.get(q.getOrDefault("admin", ""));
                if (account == null) return code("404");
                return ok().fluentPut("info", new JSONObject().fluentPut("history_Json", account.getJSONObject("history_Json"))
                        .fluentPut("star_Json", account.getJSONObject("star_Json")).toJSONString());
            }
            // Billing and licence stand-ins: always unpaid, always refusing.
            case "GetIsVIP":
                return ok().fluentPut("Is_VIP", false).fluentPut("VIP_Type", "无套餐").fluentPut("VIP_TimeOut", "无VIP");
            case "OpenVIP":
                return code("403");
            case "GetPayInfo":
                { JSONObject pay = ok(); pay.putAll(data.getJSONObject("payInfo")); return pay; }
            case "GetQQTip":
                return ok().fluentPut("qq_tip", data.getString("qqTip"));
            default:
                return null;
        }
    }

    private JSONObject sync(Map<String, String> q, String table, String id, String json) {
        JSONObject account = account(q);
        if (account == null || id == null) return code("400");
        if (json == null) account.getJSONObject(table).remove(id);
        else account.getJSONObject(table).put(id, json);
        return ok();
    }

    private JSONObject account(Map<String, String> q) {
        JSONObject account = accounts.get(q.getOrDefault("admin", ""));
        return account != null && account.getString("password").equals(q.get("password")) ? account : null;
    }

    private JSONObject list(String type, java.util.function.Predicate<JSONObject> filter) {
        JSONArray result = new JSONArray();
        for (Object o : data.getJSONArray("novels")) {
            JSONObject novel = (JSONObject) o;
            if (novel.getString("type").equals(type) && filter.test(novel)) {
                result.add(new JSONObject().fluentPut("image_url", cover_url(novel))
                        .fluentPut("comic_name", novel.getString("title"))
                        .fluentPut("comic_id", novel.getString("id")).fluentPut("type", type));
            }
        }
        return ok().fluentPut("data", result);
    }

    private JSONObject novel(String type, String id) {
        for (Object o : data.getJSONArray("novels")) {
            JSONObject novel = (JSONObject) o;
            if (novel.getString("type").equals(type) && novel.getString("id").equals(id)) return novel;
        }
        return null;
    }

    private String cover_url(JSONObject novel) {
        return address() + "GetCover?type=" + novel.getString("type") + "&id=" + novel.getString("id");
    }

    private static JSONObject ok() {
        return code("200");
    }

    private static JSONObject code(String code) {
        return new JSONObject().fluentPut("code", code);
    }

    private static Map<String, String> parse_query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private void image(HttpExchange exchange, String file) throws IOException {
        File png = new File(DATA_DIR, file);
        if (!png.isFile()) reply(exchange, 404, "text/plain", new byte[0]);
        else reply(exchange, 200, "image/png", Files.readAllBytes(png.toPath()));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
