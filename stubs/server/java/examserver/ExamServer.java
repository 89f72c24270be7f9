/*
 * Stand-in for the exam back end: a small HTTP server on this machine that answers the app's
 * `index.php?ctl=..&act=..` form posts with JSON in the shape of the app's *Data classes
 * ({code, msg, data}; code 0 OK, 1 error with msg, 90 unknown/expired login, 100 version too old),
 * plus the AppWeb HTML pages and the placeholder images it names. All content comes from the data
 * file examserver/data.json on the class path; logins, sessions and exam runs are kept in memory.
 *
 * Cookie format: Login/login and Login/bangDingByCard hand out data.cookie = "sess=<token>"; the app
 * sends it back as the whole Cookie header value. The server accepts "sess=<token>" (also among
 * other "name=value; " pairs) or the raw "<token>" alone.
 * A call that needs a login answers 90 for a missing or unknown cookie; Home/kaoShiHome,
 * Home/userHome and Msg/home answer their "not bound" content when no cookie is sent at all
 * (and 90 for an unknown one, so that the app logs in again).
 *
 * Parameters are read from the query string and from an application/x-www-form-urlencoded body
 * (UTF-8). Paged lists take pN (1-based, absent = 1) and reply curPage/pageCount/total as strings.
 * Image names in the data become http://<Host header>/img/NAME.png; an exam with a "site" gets
 * kaoshi_url http://<Host header>/index.php?site=N, so kaoshi_url + "&ctl=KaoShiClient&act=.."
 * reaches this server again.
 */
package examserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExamServer {

    /** An error reply: code and message. */
    static class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Bad(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: merged parameters, Host header, cookie token and the logged-in candidate. */
    static class Req {
        Map<String, String> p = new HashMap<>();
        String host;
        String token = "";
        JsonObject cand;

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    /** A started exam (online exam, offline session or contest) of one candidate. */
    static class Run {
        long start;
        boolean ended;
        boolean closed;
        String url;
    }

    private static final String COOKIE_NAME = "sess";

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject db;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, Run> runs = new HashMap<>();
    private volatile long clockShift = 0;

    private ExamServer(int port) throws IOException {
        db = loadData();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "exam-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ExamServer start(int port) throws IOException {
        return new ExamServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Moves the server's clock forward, so that running exams lose time (for tests). */
    public void passMinutes(int minutes) {
        clockShift += minutes * 60000L;
    }

    /** The exam office closes every running exam early (for tests): its heartbeats answer -1. */
    public void closeRuns() {
        synchronized (runs) {
            for (Run run : runs.values()) run.closed = true;
        }
    }

    /** Forgets the started exams and the clock shift, so that each test starts afresh. */
    public void reset() {
        synchronized (runs) {
            runs.clear();
        }
        clockShift = 0;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        ExamServer s = start(port);
        System.out.println("exam back end on http://127.0.0.1:" + s.port() + "/index.php");
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = ExamServer.class.getClassLoader().getResourceAsStream("examserver/data.json");
        if (in == null) throw new IOException("examserver/data.json is not on the class path");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5));
                return;
            }
            if (!path.equals("/index.php")) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = readRequest(ex);
            if (r.get("ctl").equals("AppWeb")) {
                String[] page = appWeb(r);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(page[0]) + "</title></head><body><h3>"
                        + esc(page[0]) + "</h3><p>" + esc(page[1]).replace("\n", "<br>") + "</p>" + videoButton(r) + "</body></html>";
                send(ex, page.length > 2 ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object data = api(r.get("ctl") + "/" + r.get("act"), r);
                reply.put("code", 0);
                reply.put("msg", "");
                reply.put("data", data);
            } catch (Bad b) {
                reply.put("code", b.code);
                reply.put("msg", b.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req readRequest(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        try (InputStream in = ex.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), r.p);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith(COOKIE_NAME + "=")) r.token = part.substring(COOKIE_NAME.length() + 1);
                else if (!part.contains("=") && !part.isEmpty() && r.token.isEmpty()) r.token = part;
            }
        }
        r.cand = r.token.isEmpty() ? null : sessions.get(r.token);
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private void serveImage(HttpExchange ex, String file) throws IOException {
        InputStream in = file.matches("[A-Za-z0-9_]+\\.png") ? ExamServer.class.getClassLoader().getResourceAsStream("examserver/img/" + file) : null;
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            send(ex, 200, "image/png", in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- API

    private Object api(String call, Req r) {
        switch (call) {
            case "Home/home": return home(r);
            case "Home/news": return page(db.getAsJsonArray("news"), r, o -> pick(r, o, "id", "show_time", "name", "img"));
            case "Home/daGang": {
                JsonObject c = find(db.getAsJsonArray("courses"), r.get("id"), "大纲不存在");
                return map("title", str(c, "title"), "dgList", list(c.getAsJsonArray("dg"), o -> pick(r, o, "lv", "lvStr", "dagang", "minute")));
            }
            case "Home/canKao": return map("dgList", list(db.getAsJsonArray("standards"), o -> pick(r, o, "id", "name", "img")));
            case "Home/canKaoInfo": {
                JsonObject s = find(db.getAsJsonArray("standards"), r.get("id"), "参考标准不存在");
                return page(s.getAsJsonArray("levels"), r, o -> pick(r, o, "lv", "img"));
            }
            case "Home/aboutUs": {
                JsonObject a = db.getAsJsonObject("aboutUs");
                return map("aboutus", str(a, "aboutus"), "fagui", str(a, "fagui"), "pingWei", list(a.getAsJsonArray("pingWei"), o -> pick(r, o, "name", "img", "con")));
            }
            case "Home/contact": return pick(r, db.getAsJsonObject("contact"), "tel", "postName", "postTel", "addr", "postAddr", "time");
            case "Home/kaoShiHome": return kaoShiHome(r);
            case "Home/userHome": {
                if (r.token.isEmpty()) return map("id", "0", "name", "未绑定考生", "img", img(r, "gray"));
                return pick(r, login(r), "id", "name", "img");
            }
            case "Msg/home": {
                JsonArray msgs = r.token.isEmpty() ? new JsonArray() : login(r).getAsJsonArray("messages");
                return page(msgs, r, o -> pick(r, o, "name", "chengji", "fengpei_time", "icon"));
            }
            case "KaoShi/biDu": {
                JsonObject e = find(login(r).getAsJsonArray("exams"), r.get("id"), "考试不存在");
                return map("name", str(e, "course"), "bidu", str(e, "bidu"), "kaoti_file", pageUrl(r, str(e, "kaoti")), "kaojuan_file", pageUrl(r, str(e, "kaojuan")));
            }
            case "KaoShi/info": case "KaoShiClient/info": return examInfo("KaoShi", r);
            case "KaoShi/start": case "KaoShiClient/start": return examStart("KaoShi", r);
            case "KaoShi/heartBeat": case "KaoShiClient/heartBeat": return examHeartBeat("KaoShi", r);
            case "ChangCi/info": case "ChangCiClient/info": return examInfo("ChangCi", r);
            case "ChangCi/start": case "ChangCiClient/start": return examStart("ChangCi", r);
            case "ChangCi/heartBeat": case "ChangCiClient/heartBeat": return examHeartBeat("ChangCi", r);
            case "Activity/info": case "ActivityClient/info": return examInfo("Activity", r);
            case "Activity/start": return examStart("Activity", r);
            case "Activity/heartBeat": return examHeartBeat("Activity", r);
            case "User/signList": return page(login(r).getAsJsonArray("signups"), r,
                    o -> pick(r, o, "name", "wangdian", "money", "pay_status", "haved_lv", "start_time", "room", "addr", "addtime", "img"));
            case "User/order": return page(login(r).getAsJsonArray("orders"), r, o -> {
                Map<String, Object> m = pick(r, o, "id", "wangDian", "money", "status", "statusColor", "addtime", "pay_status");
                m.put("courseList", list(o.getAsJsonArray("courseList"), c -> pick(r, c, "name", "money")));
                return m;
            });
            case "User/history": return page(login(r).getAsJsonArray("history"), r, o -> pick(r, o, "icon", "name", "chengji", "fengpei_time"));
            case "User/info": return pick(r, login(r), "name", "sex", "birthday", "nation", "country", "idcard");
            case "User/qieHuanUserList": {
                List<Object> users = new ArrayList<>();
                for (String u : r.get("uids").split(",")) {
                    JsonObject c = candidate("username", u.trim());
                    if (c != null) users.add(pick(r, c, "name", "username", "img"));
                }
                return map("uList", users);
            }
            case "Login/login": return logIn(r.get("username"), r.get("pwd"));
            case "Login/bangDingByCard": return bangDing(r);
            case "Login/out": {
                if (!r.token.isEmpty()) sessions.remove(r.token);
                if (r.get("username").isEmpty()) return map("username", "", "pwd", "", "cookie", "");
                return logIn(r.get("username"), r.get("pwd"));
            }
            case "Common/chkVersion": return chkVersion(r);
            default: throw new Bad(1, "未知接口：" + call);
        }
    }

    private Object home(Req r) {
        List<Object> top = new ArrayList<>();
        List<Object> news = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.has("top") && n.get("top").getAsBoolean()) top.add(pick(r, n, "id", "img"));
            if (news.size() < 3) news.add(pick(r, n, "id", "img", "name", "show_time"));
        }
        JsonObject h = db.getAsJsonObject("home");
        return map("top", top, "news", news,
                "sys_course", list(db.getAsJsonArray("courses"), o -> pick(r, o, "id", "name", "img")),
                "ck_img", img(r, str(h, "ck_img")), "bm_img", img(r, str(h, "bm_img")), "aboutus_text", str(h, "aboutus_text"));
    }

    private Object kaoShiHome(Req r) {
        if (r.token.isEmpty()) return map("sign_id", "0", "courseList", new ArrayList<>());
        JsonObject c = login(r);
        return map("sign_id", str(c, "id"), "courseList", list(c.getAsJsonArray("exams"), e -> map(
                "id", str(e, "id"), "name", str(c, "name"), "course", str(e, "course"), "img", img(r, str(c, "img")),
                "open", str(e, "open"), "start_time", str(e, "start_time"), "wangdian", str(e, "wangdian"),
                "kaoshi_url", str(e, "site").isEmpty() ? "" : "http://" + r.host + "/index.php?site=" + str(e, "site"),
                "zkz_url", e.has("zkz") && e.get("zkz").getAsBoolean() ? "?ctl=AppWeb&act=zkz&id=" + str(e, "id") : "")));
    }

    // ------------------------------------------------ exams: KaoShi (online), ChangCi (session), Activity (contest)

    /** The exam item of this kind by the posted id: its data, and state open / wait / over / closed. */
    private JsonObject examItem(String kind, JsonObject cand, Req r) {
        String arr = kind.equals("KaoShi") ? "exams" : kind.equals("ChangCi") ? "changci" : "activities";
        JsonArray items = kind.equals("KaoShi") ? cand.getAsJsonArray(arr) : db.getAsJsonArray(arr);
        return find(items, r.get("id"), kind.equals("ChangCi") ? "场次不存在" : "考试不存在");
    }

    private static String state(String kind, JsonObject item) {
        if (kind.equals("KaoShi")) return str(item, "open").equals("0") ? "closed" : "open";
        return str(item, "state");
    }

    private Object examInfo(String kind, Req r) {
        JsonObject c = login(r);
        JsonObject item = examItem(kind, c, r);
        String state = state(kind, item);
        if (state.equals("closed")) throw new Bad(1, "本场考试未开放");
        synchronized (runs) {
            Run run = runs.get(runKey(kind, c, item));
            String end = state.equals("wait") ? "2" : state.equals("over") || (run != null && (run.closed || left(run, item) <= 0)) ? "1" : "0";
            return map("id", str(item, "id"),
                    "name", kind.equals("ChangCi") ? str(item, "name") : str(c, "name"),
                    "kefu_tel", str(db, "kefu_tel"), "img", img(r, str(c, "img")), "course", str(item, "course"),
                    "end", end, "minute", String.valueOf(run == null ? Integer.parseInt(str(item, "minute")) : Math.max(0, left(run, item))));
        }
    }

    private Object examStart(String kind, Req r) {
        JsonObject c = login(r);
        JsonObject item = examItem(kind, c, r);
        String state = state(kind, item);
        if (state.equals("closed")) throw new Bad(1, "本场考试未开放");
        if (state.equals("wait")) throw new Bad(1, "考试未开始");
        if (state.equals("over")) throw new Bad(1, "考试时间已过");
        synchronized (runs) {
            String key = runKey(kind, c, item);
            Run run = runs.get(key);
            if (run != null && (run.closed || left(run, item) <= 0)) throw new Bad(1, "考试已结束");
            if (run == null) {
                run = new Run();
                run.start = now();
                String host = r.host.contains(":") ? r.host.substring(0, r.host.lastIndexOf(':')) : r.host;
                run.url = "rtmp://" + host + "/live/" + key.replace(':', '_');
                runs.put(key, run);
            }
            return map("url", run.url, "kaomp3", str(item, "kaomp3"));
        }
    }

    private Object examHeartBeat(String kind, Req r) {
        JsonObject c = login(r);
        JsonObject item = examItem(kind, c, r);
        synchronized (runs) {
            Run run = runs.get(runKey(kind, c, item));
            if (run == null) throw new Bad(1, "考试未开始");
            int left = Math.max(0, left(run, item));
            run.ended = left == 0;
            // shengPayMinute: minutes left; 0 tells the app the time is up, -1 that the exam was closed
            return map("endmp3", "", "minute", String.valueOf(left), "shengPayMinute", run.closed ? "-1" : String.valueOf(left));
        }
    }

    private static String runKey(String kind, JsonObject cand, JsonObject item) {
        return kind + ":" + str(cand, "id") + ":" + str(item, "id");
    }

    /** Whole minutes left (rounded up) of a run; 0 or less when the time is up. */
    private int left(Run run, JsonObject item) {
        if (run.ended) return 0;
        long ms = Integer.parseInt(str(item, "minute")) * 60000L - (now() - run.start);
        return (int) Math.ceil(ms / 60000.0);
    }

    private long now() {
        return System.currentTimeMillis() + clockShift;
    }

    // ---------------------------------------------------------------- logins

    /** The candidate of the request's cookie, or code 90. */
    private static JsonObject login(Req r) {
        if (r.cand == null) throw new Bad(90, r.token.isEmpty() ? "请先绑定考生" : "登录已过期，请重新登录");
        return r.cand;
    }

    private Object logIn(String username, String pwd) {
        if (username.isEmpty() || pwd.isEmpty()) throw new Bad(1, "请输入用户名和密码");
        JsonObject c = candidate("username", username);
        if (c == null || !str(c, "pwd").equals(pwd)) throw new Bad(1, "用户名或密码错误");
        return session(c);
    }

    private Object bangDing(Req r) {
        JsonObject c;
        if (r.p.containsKey("code") || (!r.p.containsKey("name") && !r.p.containsKey("icard"))) {
            String code = r.get("code");
            if (code.isEmpty()) throw new Bad(1, "请扫描准考证二维码");
            c = candidate("card", code);
            if (c == null) throw new Bad(1, "准考证二维码无效");
        } else {
            if (r.get("name").isEmpty()) throw new Bad(1, "请输入考生姓名");
            if (r.get("icard").isEmpty()) throw new Bad(1, "请输入考生证件号");
            c = candidate("idcard", r.get("icard"));
            if (c == null || !str(c, "name").equals(r.get("name"))) throw new Bad(1, "考生姓名与证件号不匹配");
        }
        return session(c);
    }

    private Object session(JsonObject c) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        sessions.put(token.toString(), c);
        return map("username", str(c, "username"), "pwd", str(c, "pwd"), "cookie", COOKIE_NAME + "=" + token);
    }

    private JsonObject candidate(String field, String value) {
        for (JsonElement e : db.getAsJsonArray("candidates")) {
            String v = str(e.getAsJsonObject(), field);
            if (!value.isEmpty() && (field.equals("idcard") ? v.equalsIgnoreCase(value) : v.equals(value))) return e.getAsJsonObject();
        }
        return null;
    }

    private Object chkVersion(Req r) {
        String cur = r.get("curVersion");
        if (!cur.matches("\\d+(\\.\\d+)*")) throw new Bad(1, "版本号错误");
        JsonObject v = db.getAsJsonObject("version");
        if (cmpVersion(cur, str(v, "min")) < 0) throw new Bad(100, "版本过低，请下载新版本");
        return map("url", cmpVersion(cur, str(v, "latest")) < 0 ? "http://" + r.host + "/index.php?ctl=AppWeb&act=downLoad" : "");
    }

    private static int cmpVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---------------------------------------------------------------- AppWeb pages

    /** Title and text of a page; a third element marks "not found". */
    private String[] appWeb(Req r) {
        switch (r.get("act")) {
            case "TextShow": {
                JsonObject pages = db.getAsJsonObject("pages");
                if (pages.has(r.get("name"))) {
                    JsonObject p = pages.getAsJsonObject(r.get("name"));
                    return new String[]{str(p, "title"), str(p, "body")};
                }
                break;
            }
            case "newsInfo":
                for (JsonElement e : db.getAsJsonArray("news")) {
                    JsonObject n = e.getAsJsonObject();
                    if (str(n, "id").equals(r.get("id"))) return new String[]{str(n, "name"), str(n, "show_time") + "\n" + str(n, "body")};
                }
                break;
            case "downLoad": {
                JsonObject v = db.getAsJsonObject("version");
                return new String[]{"下载APP", "最新版本：V" + str(v, "latest") + "\n" + str(v, "note")};
            }
            case "zkz":
                for (JsonElement ce : db.getAsJsonArray("candidates")) {
                    JsonObject c = ce.getAsJsonObject();
                    for (JsonElement e : c.getAsJsonArray("exams")) {
                        JsonObject x = e.getAsJsonObject();
                        if (str(x, "id").equals(r.get("id")) && x.has("zkz") && x.get("zkz").getAsBoolean()) {
                            return new String[]{"准考证", "考生：" + str(c, "name") + "\n科目：" + str(x, "course")
                                    + "\n考试时间：" + str(x, "start_time") + "\n报考网点：" + str(x, "wangdian")};
                        }
                    }
                }
                break;
            default:
        }
        return new String[]{"页面不存在", "页面不存在", "404"};
    }

    /** A TextShow page's button to the app's video: it calls the app's JavaScript interface "android". */
    private String videoButton(Req r) {
        JsonObject p = r.get("act").equals("TextShow") && db.getAsJsonObject("pages").has(r.get("name"))
                ? db.getAsJsonObject("pages").getAsJsonObject(r.get("name")) : null;
        return p == null || !p.has("video") ? ""
                : "<p><button onclick=\"window.android.clickOnAndroid()\">" + esc(str(p, "video")) + "</button></p>";
    }

    private String pageUrl(Req r, String name) {
        return name.isEmpty() ? "" : "http://" + r.host + "/index.php?ctl=AppWeb&act=TextShow&name=" + name;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static final List<String> IMG_KEYS = List.of("img", "icon");

    interface Row {
        Object of(JsonObject o);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String img(Req r, String name) {
        return name.isEmpty() ? "" : "http://" + r.host + "/img/" + name + ".png";
    }

    /** The named string fields of o (missing ones as ""), image names turned into urls. */
    private static Map<String, Object> pick(Req r, JsonObject o, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, IMG_KEYS.contains(k) ? img(r, str(o, k)) : str(o, k));
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(JsonArray a, Row row) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : a) out.add(row.of(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject find(JsonArray a, String id, String notFound) {
        if (id.isEmpty()) throw new Bad(1, "缺少参数id");
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new Bad(1, notFound);
    }

    /** Page pN of a list: {curPage, pageCount, total, data} with the counters as strings. */
    private Map<String, Object> page(JsonArray all, Req r, Row row) {
        int pN;
        try {
            pN = r.get("pN").isEmpty() ? 1 : Integer.parseInt(r.get("pN"));
        } catch (NumberFormatException e) {
            pN = 0;
        }
        if (pN < 1) throw new Bad(1, "页码错误");
        int size = db.get("pageSize").getAsInt();
        int pageCount = Math.max(1, (all.size() + size - 1) / size);
        List<Object> items = new ArrayList<>();
        for (int i = (pN - 1) * size; i < Math.min(all.size(), pN * size); i++) items.add(row.of(all.get(i).getAsJsonObject()));
        return map("curPage", String.valueOf(pN), "pageCount", String.valueOf(pageCount), "total", String.valueOf(all.size()), "data", items);
    }
}
