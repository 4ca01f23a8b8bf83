package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend servers (BOS, BPS, shop account REST, UPS, payment, ads, logs,
 * free API, news feeds): one JDK HTTP server on a local port, its content read from data.json
 * beside this file. It keeps its state (accounts, tokens, orders, votes, logs, sent mails) in
 * memory. The app reaches it through the system property backend.url (e.g.
 * http://127.0.0.1:8089), see ParameterManager.backend.
 *
 * Start on its own: javac -d /tmp/srv stubs/server/*.java && java -cp /tmp/srv server.BackendServer [port] [data file]
 * In-process: String url = BackendServer.start(0); ... BackendServer.stop();
 */
public final class BackendServer {

    static final int ERR_TOKEN = 40002, ERR_USER_INACTIVE = 40011, ERR_NO_USER = 40031, ERR_PASSWORD = 40032;

    static HttpServer server;
    static Map<String, Object> data;
    static final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    static final Map<String, String> bosTokens = new HashMap<>();
    static final Map<String, String> shopTokens = new HashMap<>();
    static final Map<String, String> payTokens = new HashMap<>();
    static final Map<String, Long> terminals = new HashMap<>();
    static final Map<String, Set<String>> votes = new HashMap<>();
    /** Log records sent by the app (POST /logs/log), readable with GET /logs/log. */
    public static final List<Object> logs = new ArrayList<>();
    /** The Authorization header of each of those logs, in the same order. */
    public static final List<String> logTokens = new ArrayList<>();
    /** Mails the server would send (password reset), readable with GET /outbox. */
    public static final List<Object> outbox = new ArrayList<>();
    static long nextId = 1000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        if (args.length > 1) System.setProperty("backend.data", args[1]);
        System.out.println("backend stand-in at " + start(port));
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            load(System.getProperty("backend.data", "stubs/server/data.json"));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    @SuppressWarnings("unchecked")
    static void load(String file) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        accounts.clear();
        for (Object o : list(data, "accounts")) {
            Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
            long now = System.currentTimeMillis();
            a.put("id", nextId++);
            a.put("tcUtc", now);
            a.put("privacyUtc", now);
            a.put("cookieUtc", now);
            a.put("verifyUtc", now);
            a.put("orders", new ArrayList<>(list(a, "orders")));
            accounts.put(str(a, "email").toLowerCase(), a);
        }
    }

    // ---------------------------------------------------------------- dispatch

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply r;
        try {
            synchronized (BackendServer.class) {
                r = route(ex, path, q, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(400, map("errcode", 40001, "errmsg", "bad request: " + e));
        }
        if (r == null) r = json(404, map("errcode", 404, "errmsg", "no such path " + path));
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        byte[] out = r.bytes != null ? r.bytes : r.text.replace("{base}", "http://" + host).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Reply route(HttpExchange ex, String path, Map<String, String> q, String body) {
        if (path.startsWith("/bos/")) return bos(path.substring(5), obj(body));
        if (path.startsWith("/bps/")) return bps(path.substring(5), q);
        if (path.startsWith("/index.php/rest/V1/")) return shop(path.substring(19), obj(body), ex.getRequestHeaders().getFirst("Authorization"));
        if (path.startsWith("/api/v1/")) return payment(path.substring(8), q, params(body), ex.getRequestHeaders().getFirst("X-Access-Token"));
        if (path.startsWith("/api/")) return free(path.substring(5), q);
        if (path.startsWith("/ads/")) return ads(path.substring(5), q, body);
        if (path.equals("/logs/log")) {
            if (body.isEmpty()) return json(200, logs);
            logs.add(Json.parse(body));
            logTokens.add(ex.getRequestHeaders().getFirst("Authorization"));
            return json(200, map("code", 200, "utc", System.currentTimeMillis()));
        }
        if (path.equals("/outbox")) return json(200, outbox);
        if (path.startsWith("/ups/")) return upgrade(q);
        if (path.startsWith("/news/")) return news(path.substring(6));
        if (path.startsWith("/img/")) return image(path.substring(5), q);
        if (path.startsWith("/media/")) return text(200, "application/vnd.apple.mpegurl",
                "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + path.replace(".m3u8", "") + "/0.ts\n#EXT-X-ENDLIST\n");
        if (path.startsWith("/pages/")) return text(200, "text/html; charset=utf-8",
                "<html><body><h1>" + path.substring(7).replace(".html", "") + "</h1><p>Page of the stand-in server.</p></body></html>");
        return null;
    }

    // ---------------------------------------------------------------- BOS

    static Reply bos(String op, Map<String, Object> b) {
        long utc = System.currentTimeMillis() / 1000;
        if (op.equals("login")) {
            Map<String, Object> a = accounts.get(str(b, "uid").toLowerCase());
            if (a == null) return json(200, map("errcode", ERR_NO_USER, "errmsg", "user does not exist"));
            if (!str(a, "password").equals(str(b, "passwd"))) return json(200, map("errcode", ERR_PASSWORD, "errmsg", "wrong password"));
            if (!Boolean.TRUE.equals(a.get("active"))) return json(200, map("errcode", ERR_USER_INACTIVE, "errmsg", "user not activated"));
            String token = UUID.randomUUID().toString().replace("-", "");
            bosTokens.put(token, str(a, "email").toLowerCase());
            Map<String, Object> r = map("token", token, "utc", utc, "tin", tin(str(b, "tid")), "uin", a.get("id"),
                    "area", data.get("area"), "ulevel", 1, "com", "app", "policy", "msc", "asn2", data.get("asn"),
                    "ad_mode", "ams", "protocol", "HLS", "tmz", "8", "fingerpt", token.substring(0, 8), "ams_tmout", 300,
                    "eu_flag", a.get("euFlag"), "verify_utc", a.get("verifyUtc"));
            r.put("tc_utc", a.get("tcUtc"));
            r.put("privacy_utc", a.get("privacyUtc"));
            r.put("cookie_utc", a.get("cookieUtc"));
            // A server command and messages for the device, when the account holds them (BOS sends them in the login reply).
            if (a.get("netc") != null) r.put("netc", a.get("netc"));
            if (a.get("message") != null) r.put("message", a.get("message"));
            return json(200, r);
        }
        if (op.equals("user/active")) {
            Map<String, Object> a = accounts.get(str(b, "uid").toLowerCase());
            if (a == null) return json(400, map("errcode", ERR_NO_USER, "errmsg", "user does not exist"));
            if (!str(a, "password").equals(str(b, "passwd"))) return json(400, map("errcode", ERR_PASSWORD, "errmsg", "wrong password"));
            a.put("active", true);
            return json(200, map("tin", tin(str(b, "tid")), "utc", utc));
        }
        Map<String, Object> a = accounts.get(bosTokens.get(str(b, "token")));
        if (op.equals("vote/status")) {
            String key = b.get("voteid") + "|" + str(b, "mid");
            Set<String> s = votes.getOrDefault(key, new HashSet<>());
            boolean mine = a != null && s.contains(str(a, "email"));
            return json(200, map("uin", a == null ? 0 : a.get("id"), "utc", utc, "mid", str(b, "mid"), "votes", s.size(), "status", mine ? 1 : 0));
        }
        if (a == null) return json(op.equals("user/info") || op.equals("voting") ? 200 : 400, map("errcode", ERR_TOKEN, "errmsg", "token error"));
        switch (op) {
            case "logout":
                bosTokens.remove(str(b, "token"));
                return json(200, map("utc", utc));
            case "user/info":
                return json(200, map("mobile", a.get("mobile"), "uin", a.get("id"), "uid", a.get("email"), "ulevel", 1,
                        "realname", a.get("name"), "addr", "", "email", a.get("email")));
            case "voting": {
                String key = b.get("voteid") + "|" + str(b, "mid");
                Set<String> s = votes.computeIfAbsent(key, k -> new HashSet<>());
                if (num(b, "vote") > 0) s.add(str(a, "email")); else s.remove(str(a, "email"));
                return json(200, map("uin", a.get("id"), "utc", utc, "mid", str(b, "mid"), "votes", s.size(), "status", num(b, "vote") > 0 ? 1 : 0));
            }
            case "service/auth": {
                Map<String, Object> p = product(str(b, "pid"));
                if (p == null) p = byKey("products", "mid", str(b, "mid"));
                if (p == null) return json(400, map("errcode", 40051, "errmsg", "no such media"));
                Map<String, Object> o = num(p, "tier") == 0 ? null : order(a, str(p, "pid"), str(b, "epis"));
                boolean ok = num(p, "tier") == 0 || o != null;
                long s = o == null ? utc : num(o, "sutc") / 1000, e = o == null ? utc + 86400 : num(o, "eutc") / 1000;
                return json(200, map("auth_token", ok ? UUID.randomUUID().toString() : "", "utc", utc, "auth", ok ? 1 : 0,
                        "sutc", s, "eutc", e, "du", ok ? e - utc : 0));
            }
            case "service/list": {
                List<Object> l = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (Object o : list(a, "orders")) {
                    boolean current = num((Map<?, ?>) o, "eutc") > now;
                    if (current == (num(b, "exp") != 2)) l.add(o);
                }
                int size = (int) Math.max(1, num(b, "pagesize")), page = (int) Math.max(1, num(b, "pageindex"));
                return json(200, map("pageindex", page, "token", str(b, "token"), "utc", utc, "subscrib_list", page(l, page, size)));
            }
        }
        return null;
    }

    static long tin(String tid) {
        return terminals.computeIfAbsent(tid, k -> 5000L + terminals.size());
    }

    /** The account's current order that covers this product (itself or a package holding it). */
    static Map<String, Object> order(Map<String, Object> a, String pid, String epis) {
        for (Object o : list(a, "orders")) {
            Map<String, Object> ord = cast(o);
            if (num(ord, "eutc") <= System.currentTimeMillis()) continue;
            Map<String, Object> bought = product(str(ord, "pid"));
            boolean covers = str(ord, "pid").equals(pid) || bought != null && list(bought, "contains").contains(pid);
            String e = str(ord, "epis");
            if (covers && (e.isEmpty() || e.equals("0") || e.equals(epis) || epis.isEmpty())) return ord;
        }
        return null;
    }

    static Map<String, Object> addOrder(Map<String, Object> a, Map<String, Object> p, String epis, int days, String price, String currency) {
        long now = System.currentTimeMillis();
        Map<String, Object> o = map("pid", p.get("pid"), "mid", p.get("mid"), "mtype", p.get("media_type"), "area", data.get("area"),
                "epis", epis == null ? "" : epis, "price", price == null || price.isEmpty() ? 0 : Math.round(Double.parseDouble(price) * 100),
                "status", 1, "tty", 3, "sutc", now, "eutc", now + days * 86400000L, "tag", "", "buy_type", 4,
                "order_description", p.get("title"), "order_id", "OD" + (nextId++), "currency", currency == null ? "HKD" : currency,
                "epi_type", epis == null || epis.isEmpty() || epis.equals("0") ? 0 : 1);
        list(a, "orders").add(o);
        return o;
    }

    // ---------------------------------------------------------------- shop account REST

    static Reply shop(String op, Map<String, Object> b, String auth) {
        switch (op) {
            case "customers/isEmailAvailable": {
                String email = str(b, "customerEmail");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return json(400, map("message", "Invalid email address."));
                return text(200, "application/json", accounts.containsKey(email.toLowerCase()) ? "false" : "true");
            }
            case "Store/createCustomerAccountApp": {
                String email = str(b, "email");
                if (!email.contains("@") || str(b, "password").isEmpty()) return json(400, map("message", "Email and password are required."));
                if (accounts.containsKey(email.toLowerCase())) return json(400, map("message", "A customer with the same email address already exists."));
                long id = nextId++;
                Map<String, Object> a = map("email", email, "password", str(b, "password"), "name", str(b, "name"), "mobile", str(b, "phone"),
                        "euFlag", num(b, "euFlag"), "active", true, "id", id, "orders", new ArrayList<>());
                a.put("tcUtc", num(b, "tcUtc"));
                a.put("privacyUtc", num(b, "privacyUtc"));
                a.put("cookieUtc", num(b, "cookieUtc"));
                a.put("marketing_options", str(b, "marketing_options"));
                // No mail leaves this stand-in, so a new account counts as confirmed when created.
                a.put("verifyUtc", System.currentTimeMillis());
                accounts.put(email.toLowerCase(), a);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                return json(200, map("id", id, "group_id", 1, "confirmation", "", "created_at", now, "updated_at", now,
                        "created_in", "app", "email", email, "firstname", str(b, "name"), "lastname", "", "store_id", 1,
                        "website_id", 1, "disable_auto_group_change", 0, "addresses", new ArrayList<>()));
            }
            case "integration/customer/token": {
                Map<String, Object> a = accounts.get(str(b, "username").toLowerCase());
                if (a == null || !str(a, "password").equals(str(b, "password")))
                    return json(401, map("message", "The account sign-in was incorrect or your account is disabled temporarily."));
                String token = UUID.randomUUID().toString().replace("-", "");
                shopTokens.put(token, str(a, "email").toLowerCase());
                return text(200, "application/json", "\"" + token + "\"");
            }
            case "Store/resetCustomerPassword": {
                Map<String, Object> a = accounts.get(str(b, "email").toLowerCase());
                if (a == null) return json(404, map("message", "No such entity with email = " + str(b, "email")));
                String pw = "Tmp" + (100000 + (int) (Math.random() * 900000));
                a.put("password", pw);
                outbox.add(map("to", a.get("email"), "subject", "Your new password", "password", pw));
                return text(200, "application/json", "true");
            }
            case "Store/changeCustomerPassword": {
                Map<String, Object> a = accounts.get(shopTokens.get(bearer(auth)));
                if (a == null) return json(401, map("message", "The consumer isn't authorized to access %resources."));
                if (!str(a, "password").equals(str(b, "currentPassword"))) return json(400, map("message", "The password doesn't match this account."));
                a.put("password", str(b, "newPassword"));
                return text(200, "application/json", "true");
            }
            case "Store/updateAccountSettingApp": {
                Map<String, Object> a = accounts.get(shopTokens.get(bearer(auth)));
                if (a == null) return json(401, map("message", "The consumer isn't authorized to access %resources."));
                for (String k : Arrays.asList("euFlag", "tcUtc", "privacyUtc", "cookieUtc"))
                    if (b.get(k) != null && num(b, k) != 0) a.put(k, num(b, k));
                if (b.get("marketing_options") != null) a.put("marketing_options", str(b, "marketing_options"));
                return text(200, "application/json", "true");
            }
        }
        return null;
    }

    static String bearer(String auth) {
        return auth == null ? "" : auth.replaceFirst("^Bearer\\s+", "").trim();
    }

    // ---------------------------------------------------------------- payment

    static Reply payment(String op, Map<String, String> q, Map<String, String> form, String token) {
        Map<String, Object> a = accounts.get(payTokens.get(token == null ? "" : token));
        if (op.equals("auth/token")) {
            Map<String, Object> acc = accounts.get(form.getOrDefault("email", "").toLowerCase());
            if (acc == null || !str(acc, "password").equals(form.get("password"))) return payError(401, "Invalid email or password");
            String t = UUID.randomUUID().toString().replace("-", "");
            payTokens.put(t, str(acc, "email").toLowerCase());
            return json(200, map("token", t, "platform", form.get("platform"), "device_id", form.get("device_id"), "code", 200, "status", "200", "message", "OK"));
        }
        if (op.equals("inAppProduct/findByPid")) {
            List<String> pids = Arrays.asList(q.getOrDefault("pid", "").split(","));
            List<Object> l = new ArrayList<>();
            for (Object o : list(data, "plans")) {
                Map<String, Object> plan = cast(o);
                Map<String, Object> pack = product(str(plan, "pid"));
                boolean matched = false;
                for (String pid : pids) matched |= pid.equals(str(plan, "pid")) || list(pack, "contains").contains(pid);
                l.add(map("title", plan.get("title"), "product_id", plan.get("product_id"), "country_code", q.get("country_code"),
                        "matched", String.valueOf(matched), "recommended", String.valueOf(plan.get("recommended")),
                        "plans", Arrays.asList(map("title", pack.get("title"), "pid", pack.get("pid")))));
            }
            return json(200, l);
        }
        if (op.startsWith("country/"))
            return json(200, map("country_group_id", "1", "country_code", op.substring(8), "country_name", op.substring(8), "can_purchase", "1"));
        if (a == null) return payError(401, "Access token missing or invalid");
        switch (op) {
            case "auth/revoke":
                payTokens.remove(token);
                return json(200, map("code", 200, "status", "200", "message", "Revoked"));
            case "subscription": {
                Map<String, Object> r = map("country_code", q.get("country_code"));
                for (Object o : list(a, "orders")) {
                    Map<String, Object> plan = byKey("plans", "pid", str(cast(o), "pid"));
                    if (plan != null && num(cast(o), "eutc") > System.currentTimeMillis()) r.put("product_id", plan.get("product_id"));
                }
                return json(200, r);
            }
            case "inAppPurchase": {
                boolean sub = "subscription".equals(form.get("type"));
                Map<String, Object> plan = sub ? byKey("plans", "product_id", form.get("product_id")) : null;
                Map<String, Object> p = product(sub ? (plan == null ? "" : str(plan, "pid")) : form.getOrDefault("pid", ""));
                if (p == null) return payError(400, "Unknown product");
                addOrder(a, p, sub ? "" : form.get("episode"), sub ? (int) num(plan, "days") : 365, form.get("price"), form.get("currency"));
                Map<String, Object> r = new LinkedHashMap<>(form);
                r.put("code", 200);
                r.put("status", "200");
                r.put("message", "OK");
                return json(200, r);
            }
        }
        return null;
    }

    static Reply payError(int status, String message) {
        return json(status, map("code", status, "status", String.valueOf(status), "message", message));
    }

    // ---------------------------------------------------------------- BPS content

    static Reply bps(String op, Map<String, String> q) {
        switch (op) {
            case "column/get":
            case "layout/map": {
                List<Object> l = new ArrayList<>();
                for (Object o : list(data, "columns"))
                    if (!q.containsKey("type") || op.equals("layout/map") || num(cast(o), "type") == Long.parseLong(q.get("type"))) l.add(column(cast(o)));
                return json(200, l);
            }
            case "column/sub": {
                List<Object> l = new ArrayList<>();
                Map<String, Object> c = byKey("columns", "id", q.get("column"));
                for (Object o : c == null ? new ArrayList<>() : list(c, "subs")) l.add(column(cast(o)));
                return json(200, l);
            }
            case "category/get": {
                List<Object> l = new ArrayList<>();
                for (Object c : list(data, "columns"))
                    for (Object s : list(cast(c), "subs"))
                        if (String.valueOf(cast(s).get("cmid")).equals(q.get("cmid")))
                            for (Object k : list(cast(s), "categories"))
                                l.add(map("id", cast(k).get("id"), "lang", 0, "title", cast(k).get("title"), "image", "{base}/img/cat-" + cast(k).get("id") + ".png"));
                return json(200, l);
            }
            case "recommend/map2": {
                List<Object> l = new ArrayList<>();
                for (Object o : list(data, "recommend")) {
                    Map<String, Object> r = cast(o);
                    List<Object> ps = new ArrayList<>();
                    for (Object pid : list(r, "products")) ps.add(productJson(product((String) pid), false));
                    l.add(map("id", r.get("id"), "cmid", r.get("id"), "type", 0, "sub", false, "lang", 0, "title", langs(str(r, "title")), "list", ps));
                }
                return json(200, l);
            }
            case "bsns/info": {
                Map<String, Object> p = q.containsKey("pid") ? product(q.get("pid")) : byKey("products", "mid", q.get("mid"));
                return p == null ? json(404, map("errcode", 40051, "errmsg", "no such product")) : json(200, productJson(p, true));
            }
            case "bsns/list":
            case "bsns/tlist":
            case "bsns/tsearch": {
                List<Object> l = new ArrayList<>();
                String key = q.getOrDefault("key", "").toLowerCase();
                for (Object o : list(data, "products")) {
                    Map<String, Object> p = cast(o);
                    if (op.equals("bsns/tsearch") ? key.isEmpty() || !(str(p, "title") + " " + str(p, "desc") + " " + str(p, "actor") + " " + str(p, "tags")).toLowerCase().contains(key)
                            : !matches(p, q)) continue;
                    l.add(productJson(p, false));
                }
                int size = (int) Math.max(1, parse(q.get("pagesize"), 30)), page = (int) Math.max(1, parse(q.get("pagenum"), 1));
                return json(200, map("totalcount", l.size(), "pagenum", page, "pagesize", size, "list", page(l, page, size)));
            }
            case "bsns/topkey": {
                List<Object> l = new ArrayList<>();
                for (Object k : list(data, "hotkeys"))
                    if (l.size() < parse(q.get("top"), 10)) l.add(map("title", k, "top", l.size() + 1));
                return json(200, l);
            }
            case "bsns/reskey": {
                List<Object> l = new ArrayList<>();
                String key = q.getOrDefault("key", "").toLowerCase();
                for (Object o : list(data, "products"))
                    if (!key.isEmpty() && str(cast(o), "title").toLowerCase().contains(key) && l.size() < parse(q.get("num"), 20))
                        l.add(map("result", str(cast(o), "title")));
                return json(200, l);
            }
            case "epgs/get2":
                return json(200, epg(q));
            case "pay/tier":
                return json(200, list(data, "tiers"));
            case "params/currency":
                return json(200, list(data, "currencies"));
        }
        return null;
    }

    static boolean matches(Map<String, Object> p, Map<String, String> q) {
        if (num(p, "media_type") == 88 && !q.containsKey("mid") && !q.containsKey("mtype")) return false;
        Map<String, Object> row = set(q, "column") ? byKey("recommend", "id", q.get("column")) : null;
        if (row != null) return list(row, "products").contains(p.get("pid")); // a recommendation row's "more" list
        if (set(q, "column") && !q.get("column").equals(String.valueOf(p.get("column")))) return false;
        if (set(q, "sub_column") && !q.get("sub_column").equals(String.valueOf(p.get("sub")))) return false;
        if (set(q, "category") && !list(p, "categories").contains(Long.valueOf(q.get("category")))) return false;
        if (set(q, "mtype") && !q.get("mtype").equals(String.valueOf(p.get("media_type")))) return false;
        if (set(q, "mid") && !sells(p, Arrays.asList(q.get("mid").split(",")))) return false;
        if ("1".equals(q.get("catchup")) && num(p, "catchup") != 1) return false;
        String y = q.get("year");
        if (set(q, "year") && !y.equalsIgnoreCase("all")) {
            long year = num(p, "year");
            String[] r = y.split("-");
            if (r.length == 2 ? year < Long.parseLong(r[0]) || year > Long.parseLong(r[1]) : year != Long.parseLong(y)) return false;
        }
        return true;
    }

    /** The product is one of these media, or a package holding one of them. */
    static boolean sells(Map<String, Object> p, List<String> mids) {
        if (mids.contains(str(p, "mid"))) return true;
        for (Object x : list(p, "contains")) if (mids.contains(str(product((String) x), "mid"))) return true;
        return false;
    }

    static boolean set(Map<String, String> q, String k) {
        String v = q.get(k);
        return v != null && !v.isEmpty() && !v.equals("0") && !v.equals("-1");
    }

    static Map<String, Object> column(Map<String, Object> c) {
        List<Object> subs = new ArrayList<>();
        for (Object o : list(c, "subs")) {
            Map<String, Object> s = cast(o);
            List<Object> cats = new ArrayList<>();
            for (Object k : list(s, "categories"))
                cats.add(map("id", cast(k).get("id"), "title", cast(k).get("title"), "has_subcategory", 0,
                        "image_url", "{base}/img/cat-" + cast(k).get("id") + ".png", "child_type", 0));
            subs.add(map("cmid", s.get("cmid"), "id", s.get("id"), "title", langs(str(s, "title")), "categorys", cats));
        }
        return map("cmid", c.get("cmid"), "id", c.get("id"), "type", c.get("type") == null ? 2 : c.get("type"), "sub", !subs.isEmpty(),
                "lang", 0, "title", langs(str(c, "title")), "subColumn", subs);
    }

    static Map<String, Object> productJson(Map<String, Object> p, boolean withPackages) {
        String pid = str(p, "pid");
        long type = num(p, "media_type"), tier = num(p, "tier");
        Map<String, Object> m = map("pid", pid, "mid", p.get("mid"), "media_type", type, "bid", 1, "status", 1,
                "title", langs(str(p, "title")), "image", "{base}/img/" + pid + ".png", "thumbnail", "{base}/img/" + pid + "-t.png",
                "column_id", num(p, "column"), "sub_column_id", num(p, "sub"), "year", num(p, "year"), "tags", str(p, "tags"),
                "pay_status", tier > 0 ? 1 : 0, "pay_goo_vod_tier", tier, "pay_goo_sub_tier", tier, "pay_ios_vod_tier", tier,
                "buy_show", tier > 0 ? 1 : 0, "vod_desc", langs(str(p, "desc")), "vod_info", langs(str(p, "desc")),
                "package_desc", langs(str(p, "desc")), "package_info", langs(str(p, "desc")), "actor", langs(str(p, "actor")));
        List<Object> cats = new ArrayList<>();
        for (Object c : list(p, "categories")) cats.add(map("cid", c, "cmid", subCmid(p), "sort", cats.size()));
        m.put("media_categorys", cats);
        if (tier > 0) {
            Map<String, Object> t = byKey("tiers", "id", String.valueOf(tier));
            m.put("price", Arrays.asList(map("region_num", 1, "buy_type", 1, "device_type", 2, "pay_price", t == null ? 0 : t.get("pay_price"),
                    "pay_currency", 344, "pay_discount", 100, "pay_vip_price", 0, "pay_vip_discount", 100, "pay_bonus_point", 0)));
        }
        if (type == 1) {
            m.put("live_urls", Json.write(Arrays.asList(map("url", "{base}/media/live/" + pid + ".m3u8"))));
            m.put("mscid", "msc-" + pid);
            m.put("channel_number", p.get("channel_number"));
            m.put("channel_catchup", num(p, "catchup"));
            m.put("channel_palyseek", num(p, "catchup"));
            m.put("eid", p.get("eid"));
            m.put("channel_info", str(p, "desc"));
        } else if (type == 2 || type == 3) {
            long n = Math.max(1, num(p, "episodes"));
            List<Object> eps = new ArrayList<>();
            for (int k = 1; k <= n; k++)
                eps.add(map("msc_id", "msc-" + pid + "-" + k, "serial", k, "serial_type", 1, "status", 1, "pstart_utc", 0, "pend_utc", 0, "pmodify_utc", 0,
                        "thumnail_url", "{base}/img/" + pid + "-e" + k + ".png", "title", langs(n == 1 ? str(p, "title") : str(p, "title") + " Ep " + k),
                        "year", num(p, "year"), "urls", Json.write(Arrays.asList(map("url", "{base}/media/vod/" + pid + "/" + k + ".m3u8")))));
            m.put("vod_urls", eps);
            m.put("total_serial", n);
            if (tier > 0 && n > 1) m.put("price_unit", Arrays.asList(map("serial", 0, "serial_type", 1, "buy_type", 1, "device_type", 2,
                    "region_num", 1, "currency_num", 344, "pay_price", 800, "pay_unit_goo_tier", 1)));
            m.put("cur_serial", n);
        } else if (withPackages) {
            List<Object> l = new ArrayList<>();
            for (Object x : list(p, "contains")) l.add(productJson(product((String) x), false));
            m.put("packages", map("list", l));
        }
        return m;
    }

    static Object subCmid(Map<String, Object> p) {
        for (Object c : list(data, "columns"))
            for (Object s : list(cast(c), "subs"))
                if (num(cast(s), "id") == num(p, "sub")) return cast(s).get("cmid");
        return 0;
    }

    /** Programmes of one channel on one day (only within a week of today), times in the asked timezone. */
    static List<Object> epg(Map<String, String> q) {
        Map<String, Object> p = product(q.getOrDefault("pid", ""));
        if (p == null) p = byKey("products", "eid", q.get("eid"));
        List<Object> l = new ArrayList<>();
        if (p == null || !q.containsKey("date")) return l;
        LocalDate day = LocalDate.parse(q.get("date"));
        if (Math.abs(day.toEpochDay() - LocalDate.now().toEpochDay()) > 7) return l;
        int offset = (int) Math.round(Double.parseDouble(q.getOrDefault("timezone", "8")) * 3600);
        long start = day.atStartOfDay().toEpochSecond(ZoneOffset.ofTotalSeconds(offset));
        List<Object> shows = list(p, "shows");
        List<Object> slots = list(data, "epg_slots");
        for (int k = 0; k < slots.size(); k++) {
            List<?> slot = (List<?>) slots.get(k);
            String[] hm = ((String) slot.get(0)).split(":");
            long s = start + Integer.parseInt(hm[0]) * 3600 + Integer.parseInt(hm[1]) * 60, e = s + ((Number) slot.get(1)).longValue() * 60;
            String title = (shows.isEmpty() ? str(p, "title") : (String) shows.get(k % shows.size())) + " (" + day.getDayOfMonth() + "/" + day.getMonthValue() + ")";
            l.add(map("sutc", s, "eutc", e, "lang", 0, "title", langs(title),
                    "urls", Json.write(Arrays.asList(map("url", "msc://{base}/media/catchup/NULL-MSCID-" + s + ".m3u8")))));
        }
        return l;
    }

    // ---------------------------------------------------------------- free API

    static Reply free(String op, Map<String, String> q) {
        Map<String, Object> f = cast(data.get("free"));
        List<Object> l = new ArrayList<>();
        if (op.equals("category") || op.equals("subcategory")) {
            for (Object o : list(f, "categories")) {
                Map<String, Object> c = cast(o);
                boolean in = op.equals("category") ? str(c, "position").contains(q.getOrDefault("position", "freezone"))
                        : str(c, "parent").equals(q.get("category_id"));
                if (in) l.add(map("id", c.get("id"), "title", c.get("title"), "has_subcategory", c.get("has_subcategory"),
                        "image_url", "{base}/img/" + c.get("id") + ".png", "child_type", c.get("child_type")));
            }
            return json(200, l);
        }
        if (op.equals("playlist") || op.equals("playlist/")) {
            String tags = q.get("tags");
            for (Object o : list(f, "playlists")) {
                Map<String, Object> p = cast(o);
                Map<String, Object> cat = byKey(list(f, "categories"), "id", str(p, "category_id"));
                if (q.containsKey("category_id") && !str(p, "category_id").equals(q.get("category_id")) && !str(cat, "parent").equals(q.get("category_id"))) continue;
                if (q.containsKey("playlist_id") && !str(p, "id").equals(q.get("playlist_id"))) continue;
                if (tags != null && !tagged(p, tags)) continue;
                l.add(freeItem(p));
            }
            return json(200, slice(l, q, 100));
        }
        if (op.startsWith("playlist/")) {
            Map<String, Object> p = byKey(list(f, "playlists"), "id", op.substring(9));
            if (p == null) return json(404, map("errcode", 404, "errmsg", "no such playlist"));
            for (int k = 1; k <= Math.max(1, num(p, "episodes")); k++)
                l.add(map("id", str(p, "id") + "-" + k, "title", str(p, "title") + " Ep " + k, "headline", p.get("headline"),
                        "thumbnail_url", "{base}/img/" + p.get("id") + "-e" + k + ".png", "media_url", "{base}/media/free/" + p.get("id") + "/" + k + ".m3u8", "logo_flag", 0));
            return json(200, l);
        }
        if (op.equals("gourmet/menu")) {
            for (Object o : list(f, "gourmet_menu"))
                if (String.valueOf(cast(o).get("position")).equals(q.get("position"))) l.add(map("title", cast(o).get("title"), "tags", cast(o).get("tags")));
            return json(200, l);
        }
        if (op.equals("gourmet") || op.startsWith("gourmet/")) {
            for (Object o : list(f, "gourmets")) {
                Map<String, Object> g = cast(o);
                if (op.startsWith("gourmet/") && !str(g, "id").equals(op.substring(8))) continue;
                if (set(q, "category_id") && !str(g, "category_id").equals(q.get("category_id"))) continue;
                boolean all = true;
                for (String t : q.getOrDefault("tags", "").split(",")) all &= t.trim().isEmpty() || str(g, "tags").contains(t.trim());
                if (all) l.add(gourmet(g));
            }
            if (op.startsWith("gourmet/") && l.isEmpty()) return json(404, map("errcode", 404, "errmsg", "no such gourmet"));
            return json(200, slice(l, q, 300));
        }
        if (op.equals("tag")) {
            Set<String> all = new java.util.LinkedHashSet<>();
            for (Object o : list(f, "playlists")) for (Object t : list(cast(o), "tags")) all.add((String) t);
            for (Object o : list(f, "gourmets")) all.addAll(Arrays.asList(str(cast(o), "tags").split(",")));
            String kw = q.getOrDefault("keyword", "").toLowerCase();
            for (String t : all) if (t.toLowerCase().contains(kw) && l.size() < parse(q.get("limit"), 5)) l.add(t);
            return json(200, l);
        }
        return null;
    }

    static boolean tagged(Map<String, Object> p, String tags) {
        for (String t : tags.split(",")) {
            String k = t.trim().replace("#", "").toLowerCase();
            if (k.isEmpty()) continue;
            if (str(p, "title").toLowerCase().contains(k)) return true;
            for (Object x : list(p, "tags")) if (((String) x).toLowerCase().contains(k)) return true;
        }
        return false;
    }

    static Map<String, Object> freeItem(Map<String, Object> p) {
        return map("id", p.get("id"), "category_id", p.get("category_id"), "advert_id", p.get("advert_id"), "title", p.get("title"),
                "headline", p.get("headline"), "main_actor", Json.write(list(p, "main_actor")), "year", p.get("year"),
                "short_description", p.get("headline"), "genre", p.get("genre"), "poster_url", "{base}/img/" + p.get("id") + ".png",
                "likeable", 1, "shareable", 1, "vote_id", p.get("vote_id"), "tags", Json.write(list(p, "tags")));
    }

    static Map<String, Object> gourmet(Map<String, Object> g) {
        List<Object> images = new ArrayList<>();
        for (int k = 1; k <= Math.max(1, num(g, "images")); k++) images.add(map("image_url", "{base}/img/" + g.get("id") + "-" + k + ".png"));
        Map<String, Object> m = map("id", g.get("id"), "thumbnail_url", "{base}/img/" + g.get("id") + ".png", "title", g.get("title"),
                "subtitle", g.get("subtitle"), "images", images, "address", g.get("address"), "map_url", "{base}/pages/map-" + g.get("id") + ".html",
                "phone", g.get("phone"), "website_url", "{base}/pages/" + g.get("id") + ".html", "opening_hour", g.get("opening_hour"),
                "tags", g.get("tags"), "price_range", g.get("price_range"), "youtube_url", "", "facebook_url", "",
                "short_description", g.get("short_description"), "offer_url", "", "offer_image", "", "offer_description", "",
                "offer_shareable_text", "", "advert_id", "", "likeable", 1, "shareable", 1, "vote_id", g.get("vote_id"));
        if (g.get("link") != null) m.put("inapp_link", g.get("link"));
        return m;
    }

    static List<Object> slice(List<Object> l, Map<String, String> q, int limit) {
        int off = (int) Math.max(0, parse(q.get("offset"), 0)), n = (int) parse(q.get("limit"), limit);
        return new ArrayList<>(l.subList(Math.min(off, l.size()), Math.min(l.size(), off + n)));
    }

    // ---------------------------------------------------------------- ads, upgrade, news, images

    static Reply ads(String op, Map<String, String> q, String body) {
        if (op.equals("log")) {
            logs.add(Json.parse(body));
            logTokens.add(null);
            return json(200, map("code", 200));
        }
        if (!op.equals("asn/get")) return null;
        List<Object> l = new ArrayList<>();
        for (Object o : list(data, "ads")) {
            Map<String, Object> ad = cast(o);
            if (!String.valueOf(ad.get("adt")).equals(q.get("adt"))) continue;
            boolean ok = true;
            for (Map.Entry<String, Object> e : cast(ad.get("match")).entrySet()) ok &= String.valueOf(e.getValue()).equals(q.get(e.getKey()));
            if (!ok) continue;
            List<Object> content = new ArrayList<>();
            if (ad.get("texts") != null)
                for (Map.Entry<String, Object> e : cast(ad.get("texts")).entrySet())
                    content.add(map("item", e.getValue(), "clickmeta", "0", "click", "", "tip", e.getKey()));
            for (int k = 1; k <= num(ad, "items"); k++)
                content.add(map("item", "{base}/img/ad-" + ad.get("id") + "-" + k + ".png", "clickmeta", String.valueOf(ad.get("clickmeta")),
                        "click", ad.get("click"), "tip", ""));
            l.add(map("id", ad.get("id"), "title", map("zh-Hans", ad.get("title"), "zh-hant", ad.get("title"), "en", ad.get("title"), "vi", ad.get("title"), "th", ad.get("title")),
                    "alias", ad.get("title"), "type", 1, "size", "", "prior", 1, "du", 5, "per", 0, "style", 0, "pos", 0,
                    "clickmeta", ad.get("clickmeta"), "click", ad.get("click"), "tip", "", "content", content));
        }
        return json(200, map("rid", 0, "nai", 0, "cnt", l.size(), "mode", "ams", "adserv", "{base}", "prefix", "{base}/", "ads", l));
    }

    static Reply upgrade(Map<String, String> q) {
        Map<String, Object> u = cast(data.get("upgrade"));
        boolean newer = !str(u, "version_name").equals(q.getOrDefault("appver", ""));
        return text(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<upgrades><app isupgrade=\"" + newer
                + "\" package_name=\"" + xml(str(u, "package_name")) + "\" version_name=\"" + xml(str(u, "version_name"))
                + "\" version_code=\"" + num(u, "version_code") + "\" interactive=\"true\" message=\"" + xml(str(u, "message"))
                + "\" message_en=\"" + xml(str(u, "message")) + "\" google_url=\"" + xml(str(u, "google_url"))
                + "\" force_upgrade=\"" + u.get("force_upgrade") + "\"/></upgrades>\n");
    }

    static Reply news(String path) {
        String[] parts = path.split("/");
        int page = 0;
        String cat = path;
        if (parts[parts.length - 1].matches("\\d+")) {
            page = Integer.parseInt(parts[parts.length - 1]);
            cat = path.substring(0, path.lastIndexOf('/'));
        }
        List<Object> items = list(cast(data.get("news")), cat);
        if (!cast(data.get("news")).containsKey(cat)) return null;
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>" + xml(cat)
                + "</title><copyright>Stand-in news feed</copyright>\n");
        int size = 10;
        for (Object o : items.subList(Math.min(items.size(), page * size), Math.min(items.size(), page * size + size))) {
            Map<String, Object> n = cast(o);
            String date = f.format(new Date(System.currentTimeMillis() - num(n, "hours") * 3600000L));
            b.append("<item id=\"").append(n.get("id")).append("\" app_exclusive=\"0\"><id>").append(n.get("id")).append("</id>")
                    .append("<pubDate>").append(date).append("</pubDate><title>").append(xml(str(n, "title"))).append("</title>")
                    .append("<category>").append(xml(str(n, "category"))).append("</category><tags>").append(xml(str(n, "category")))
                    .append("</tags><description>").append(xml(str(n, "description"))).append("</description>");
            if (Boolean.TRUE.equals(n.get("top"))) b.append("<topnews_datetime>").append(date).append("</topnews_datetime>");
            b.append("<video_android url=\"{base}/media/news/").append(n.get("id")).append(".m3u8\" bitrate=\"800\" language=\"en\"/>")
                    .append("<video_android url=\"{base}/media/news/").append(n.get("id")).append("-hd.m3u8\" bitrate=\"1500\" language=\"en\"/>")
                    .append("<image url=\"{base}/img/").append(n.get("id")).append(".png\" link=\"\" title=\"").append(xml(str(n, "title")))
                    .append("\" type=\"image\" default=\"1\"/></item>\n");
        }
        return text(200, "text/xml; charset=utf-8", b.append("</channel></rss>\n").toString());
    }

    /** A plain solid-colour PNG; the colour follows the name, the size is w x h (default 320 x 180). */
    static Reply image(String name, Map<String, String> q) {
        int w = (int) parse(q.get("w"), 320), h = (int) parse(q.get("h"), 180);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.75f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply r = new Reply(200, "image/png", null);
        r.bytes = out.toByteArray();
        return r;
    }

    // ---------------------------------------------------------------- helpers

    static final class Reply {
        final int status;
        final String type;
        final String text;
        byte[] bytes;

        Reply(int status, String type, String text) {
            this.status = status;
            this.type = type;
            this.text = text;
        }
    }

    static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(o));
    }

    static Reply text(int status, String type, String s) {
        return new Reply(status, type, s);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    /** One text for each of the app's languages 1..5, as [{lang, value}]. */
    static List<Object> langs(String text) {
        List<Object> l = new ArrayList<>();
        for (int k = 1; k <= 5; k++) l.add(map("lang", k, "value", xml(text)));
        return l;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<?, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    static String str(Map<?, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    static long num(Map<?, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number) return ((Number) v).longValue();
        return parse(v == null ? null : String.valueOf(v), 0);
    }

    static long parse(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Map<String, Object> obj(String body) {
        return body.trim().startsWith("{") ? cast(Json.parse(body)) : new LinkedHashMap<>();
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty() || raw.trim().startsWith("{")) return m;
        for (String kv : raw.split("&")) {
            int e = kv.indexOf('=');
            if (e < 0) continue;
            m.put(decode(kv.substring(0, e)), decode(kv.substring(e + 1)));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> product(String pid) {
        return byKey("products", "pid", pid);
    }

    static Map<String, Object> byKey(String listName, String key, String value) {
        return byKey(list(data, listName), key, value);
    }

    static Map<String, Object> byKey(List<Object> l, String key, String value) {
        for (Object o : l) if (value != null && value.equals(str(cast(o), key))) return cast(o);
        return null;
    }

    static List<Object> page(List<Object> l, int page, int size) {
        return new ArrayList<>(l.subList(Math.min(l.size(), (page - 1) * size), Math.min(l.size(), page * size)));
    }
}
