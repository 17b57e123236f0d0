// A stand-in for the app's API server (and OSS), not the vendor's code.
// A plain JDK HTTP server that keeps its state in memory: visitor/phone/WeChat accounts, SMS codes,
// SKUs and orders, feedback, OSS objects (PUT signed through /user/OSSUploadSign), and AI tasks whose
// results are computed from the uploaded photo (see Effects). Run: java standin.ApiServer [port]
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sends each request one of four ways in handle: object reads and writes go to oss, GET calls
 * under /user/ or /pub/ go to api, and the face lists and help config are built as JSON from
 * in-memory lists. Every change to the shared maps happens under the instance lock, because api,
 * markPaid, putObject and the store step of oss all lock on this. Objects live only in memory and
 * are gone once the process ends. For objects, this stub supports only GET and signed PUT of a
 * single object, unlike OSS, which also offers DELETE, HEAD, multipart uploads and listing.
 */
public final class ApiServer {
    /** Result codes, as the app's ServiceCode reads them. */
    public static final int OK = 200, AUTH_ERR = 403, NOT_FOUND = 404, CONFLICT = 409, SMS_ERR = 602, ERR = 50001;

    private static final String SRC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String DST = "STUefghijkVWXYZaABCDEKLMHIJ34567NOPQ829Rbcdlmnopqrstuvwxyz01FG";
    private static final List<String> TASK_TYPES = List.of("change_age", "change_gender", "trans_style2", "tm_beautifypic",
            "tm_styleimage", "tm_lipstick", "to_cartoon", "merge_face2", "bd_colorenhance", "bd_contrastenhance",
            "bd_definitionenhance", "bd_dehaze", "bd_imgscale", "bd_stretchrestore");

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public static class Account {
        public int uid;
        public String token, uuid = "", phone = "", wxunionid = "", googleid = "", nickname = "", headurl = "";
        public boolean visitor;
        public long createtime, vipexpiretime;
        public Map<String, Object> memberinfo;
        public final List<String> googleOrders = new ArrayList<>();
    }

    public static class Order {
        public String id, type, price;
        public int uid, skuid;
        public boolean paid;
    }

    private static class Task {
        String id, type, result;
        int uid, polls;
        Map<String, Object> params;
    }

    /** The client secret that `x` is checked with (AppClient's placeholder by default). */
    public volatile String secret = "YOUR_CLIENT_SECRET";
    public final String bucket = "standin-bucket", keyPrefix = "standin";
    private final String accessKeyId = "STANDINAK";
    private final String accessKeySecret;

    private volatile int newver = 214, privacyVer = 1, pendingPolls = 1;
    private volatile boolean versionTexts = true;
    private volatile boolean sh;

    private final Map<Integer, Map<String, Object>> skus = new LinkedHashMap<>();
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Integer> byUuid = new HashMap<>(), byPhone = new HashMap<>(), byWx = new HashMap<>(),
            byGoogle = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Task> tasks = new HashMap<>();
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, List<String>> faceLists = new HashMap<>();
    private final List<Map<String, Object>> hotIssues = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 1001, nextSeq = 1;

    private HttpServer server;
    private ExecutorService executor;

    public ApiServer() {
        accessKeySecret = randomHex(20);
        sku(4, "\u6c38\u4e45\u4f1a\u5458", 3650, 388, 188); // lifetime (3650 days keeps the int expiry below 2038)
        sku(5, "\u5e74\u4f1a\u5458", 365, 198, 98);
        sku(6, "\u6708\u4f1a\u5458", 30, 58, 28);
    }

    private void sku(int id, String title, int ownday, double price, double realprice) {
        skus.put(id, Json.obj("id", id, "type", 1, "title", title, "ownday", ownday, "price", price, "realprice", realprice,
                "coupon", 0, "points", 0, "punit", "\u5143"));
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-standin");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        s.loadData();
        return s;
    }

    /** The help config and one template image per face list, from the data files beside this class. */
    private void loadData() throws IOException {
        for (Object o : (List<?>) Json.parseObject(new String(data("help_config.json"), StandardCharsets.UTF_8)).get("hot")) {
            Map<?, ?> issue = (Map<?, ?>) o;
            // A link names a page beside this class; it is stored in the bucket and served from there.
            Object link = issue.get("link");
            if (link != null) putObject("help_data/" + link, data(link.toString()));
            addHotIssue(String.valueOf(issue.get("title")), issue.containsKey("content") ? String.valueOf(issue.get("content")) : "",
                    link == null ? "" : objectUrl("help_data/" + link));
        }
        for (String[] list : new String[][]{{"js", "zombie.png"}, {"xc2", "clown.png"}}) {
            putObject("ui_res/face2/" + list[1], data(list[1]));
            setFaceList(list[0], List.of(objectUrl("ui_res/face2/" + list[1])));
        }
    }

    private static byte[] data(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("API stand-in listening on " + s.baseUrl());
        System.out.println("AppClient.HOST = " + s.host());
        Thread.currentThread().join();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The value for AppClient.HOST. */
    public String host() {
        return baseUrl() + "/app3_";
    }

    /** Where a stored object is served (osscfg.domain + key). */
    public String objectUrl(String key) {
        return baseUrl() + "/" + bucket + "/" + key;
    }

    // ---- settings and accessors for tests ----

    public void setNewVer(int v) {
        newver = v;
    }

    /** Whether the config's new_version carries a title and content (default true). */
    public void setVersionTexts(boolean v) {
        versionTexts = v;
    }

    public void setSh(boolean v) {
        sh = v;
    }

    public void setPrivacyVer(int v) {
        privacyVer = v;
    }

    /** How many QueryTask polls answer "pending" before the task runs (default 1). */
    public void setPendingPolls(int n) {
        pendingPolls = n;
    }

    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    public synchronized List<String> objectKeys() {
        return new ArrayList<>(objects.keySet());
    }

    public synchronized void putObject(String key, byte[] data) {
        objects.put(key, data);
    }

    public synchronized List<Map<String, Object>> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized Account account(int uid) {
        return accounts.get(uid);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Order order(String id) {
        return orders.get(id);
    }

    public synchronized String lastOrderId(int uid) {
        String last = null;
        for (Order o : orders.values()) if (o.uid == uid) last = o.id;
        return last;
    }

    /** Records the order as paid: the account becomes a member for the SKU's ownday days. */
    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        Account a = o == null ? null : accounts.get(o.uid);
        if (a == null || o.paid) return false;
        o.paid = true;
        Map<String, Object> sku = skus.get(o.skuid);
        long now = now(), from = Math.max(now, a.vipexpiretime);
        a.vipexpiretime = Math.min(Integer.MAX_VALUE, from + ((Number) sku.get("ownday")).longValue() * 86400);
        a.memberinfo = Json.obj("id", o.id, "skuid", o.skuid, "title", sku.get("title"), "paytime", now,
                "expiretime", a.vipexpiretime, "skuinfo", new LinkedHashMap<>(sku));
        return true;
    }

    /** Face template list served at /ui_res/face2/NAME.json as {"list":[urls]}. */
    public synchronized void setFaceList(String name, List<String> urls) {
        faceLists.put(name, new ArrayList<>(urls));
    }

    /** Adds an entry to the help config served at /help_data/config.json as {"hot":[...]}. */
    public synchronized void addHotIssue(String title, String content, String link) {
        hotIssues.add(Json.obj("title", title, "content", content, "link", link));
    }

    // ---- HelperFunc.encrypt's protocol: Base64, then a character substitution ----

    public static String encode(String text) {
        return swap(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)), SRC, DST);
    }

    public static String decode(String cipher) {
        return new String(Base64.getDecoder().decode(swap(cipher, DST, SRC)), StandardCharsets.UTF_8);
    }

    private static String swap(String s, String from, String to) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int k = from.indexOf(c[i]);
            if (k >= 0) c[i] = to.charAt(k);
        }
        return new String(c);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), method = ex.getRequestMethod();
            int api = Math.max(path.indexOf("/user/"), path.indexOf("/pub/"));
            if (path.startsWith("/" + bucket + "/") || method.equals("PUT")) {
                oss(ex, method, path);
            } else if (api >= 0 && method.equals("GET")) {
                Map<String, Object> r;
                try {
                    r = api(path.substring(api), query(ex.getRequestURI().getRawQuery()));
                } catch (IllegalArgumentException e) {
                    r = reply(ERR, "bad params", null);
                }
                send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", Json.write(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/ui_res/face2/") && path.endsWith(".json")) {
                String name = path.substring(14, path.length() - 5);
                List<String> list;
                synchronized (this) {
                    list = new ArrayList<>(faceLists.getOrDefault(name, List.of()));
                }
                send(ex, HttpURLConnection.HTTP_OK, "application/json", Json.write(Json.obj("list", list)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/help_data/config.json")) {
                String body;
                synchronized (this) {
                    body = Json.write(Json.obj("hot", hotIssues));
                }
                send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        String e = q.get("e");
        if (e != null) {
            // Encrypted call: the single param e holds the JSON of all params.
            Map<String, Object> all = Json.parseObject(decode(e));
            if (all == null) throw new IllegalArgumentException("bad e");
            q.clear();
            all.forEach((k, v) -> q.put(k, v == null ? "" : String.valueOf(v)));
        }
        return q;
    }

    // ---- API ----

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return Json.obj("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return reply(OK, "ok", data);
    }

    private synchronized Map<String, Object> api(String route, Map<String, String> q) {
        Account user = null;
        String u = q.get("u");
        if (u != null && u.matches("\\d{1,9}")) {
            Account a = accounts.get(Integer.parseInt(u));
            if (a != null && md5(u + "_" + a.token + "_" + q.get("t") + "_" + secret).equalsIgnoreCase(q.get("x"))) user = a;
        }
        switch (route) {
            case "/pub/Cfg3": {
                String domain = baseUrl() + "/" + bucket + "/";
                return ok(Json.obj("production", 1,
                        "new_version", versionTexts ? Json.obj("newver", newver, "title", "Version " + newver,
                                "content", "Version " + newver + " is available.") : Json.obj("newver", newver),
                        "osscfg", Json.obj("bucket", bucket, "endpoint", baseUrl(), "domain", domain, "asset_domain", domain,
                                "key_prefix", keyPrefix),
                        "is_sh", sh, "privacy_ver", privacyVer));
            }
            case "/user/UUIDLogin": {
                String uuid = q.getOrDefault("uuid", "");
                if (uuid.isEmpty()) return reply(ERR, "uuid required", null);
                Account a = accounts.get(byUuid.getOrDefault(uuid, 0));
                boolean existed = a != null && a.visitor;
                if (!existed) {
                    a = create(true);
                    a.uuid = uuid;
                    byUuid.put(uuid, a.uid);
                }
                return ok(login(a, existed));
            }
            case "/user/GetSMSCode": {
                String phone = q.getOrDefault("phone", "");
                if (phone.isEmpty()) return reply(ERR, "phone required", null);
                String code = String.format("%04d", random.nextInt(10000)); // 4 digits: the app's code fields take 4
                smsCodes.put(phone, code);
                return ok(Json.obj("vcode", code));
            }
            case "/user/PhoneLogin": {
                String phone = q.getOrDefault("phone", "");
                if (!codeOk(phone, q.get("vcode"))) return reply(SMS_ERR, "wrong code", null);
                Account a = accounts.get(byPhone.getOrDefault(phone, 0));
                boolean existed = a != null;
                if (!existed) bind(a = create(false), byPhone, phone, x -> x.phone = phone);
                return ok(login(a, existed));
            }
            case "/user/WXLogin":
            case "/user/GoogleLogin": {
                boolean wx = route.equals("/user/WXLogin");
                String id = wx ? unionid(q.get("code")) : q.getOrDefault("ggid", "");
                if (id.isEmpty()) return reply(ERR, wx ? "code required" : "ggid required", null);
                Map<String, Integer> index = wx ? byWx : byGoogle;
                Account a = accounts.get(index.getOrDefault(id, 0));
                boolean existed = a != null;
                if (!existed) {
                    a = create(false);
                    if (wx) bind(a, byWx, id, x -> x.wxunionid = id);
                    else bind(a, byGoogle, id, x -> x.googleid = id);
                    if (!wx) a.nickname = googleName(q.get("logininfo"));
                }
                return ok(login(a, existed));
            }
            case "/user/ListSku2": {
                List<Object> list = new ArrayList<>();
                String ids = q.getOrDefault("skuids", "");
                int psize = (int) Effects.num(q.get("psize"), 100);
                for (String id : ids.isEmpty() ? skus.keySet().stream().map(String::valueOf).toArray(String[]::new) : ids.split(",")) {
                    Map<String, Object> s = id.trim().matches("\\d{1,9}") ? skus.get(Integer.parseInt(id.trim())) : null;
                    if (s != null && list.size() < psize) list.add(new LinkedHashMap<>(s));
                }
                return ok(Json.obj("list", list));
            }
            case "/user/Feedback": {
                if (u != null && user == null) return reply(AUTH_ERR, "auth failed", null);
                feedback.add(Json.obj("uid", user == null ? 0 : user.uid, "content", q.getOrDefault("content", ""),
                        "contact", q.getOrDefault("contact", ""), "type", q.getOrDefault("type", "1"), "time", now()));
                return ok(Json.obj());
            }
            default:
                break;
        }
        if (!route.startsWith("/user/")) return reply(NOT_FOUND, "not found", null);
        if (user == null) return reply(AUTH_ERR, "auth failed", null);
        final Account me = user;
        switch (route) {
            case "/user/GetUInfo": {
                Map<String, Object> d = Json.obj("id", me.uid, "nickname", me.nickname, "headurl", me.headurl, "phone", me.phone,
                        "wxunionid", me.wxunionid, "visitor", me.visitor ? 1 : 0, "olduser", 0, "rateus", 0,
                        "vipexpiretime", me.vipexpiretime, "createtime", me.createtime);
                if (me.memberinfo != null && me.vipexpiretime > now()) d.put("memberinfo", me.memberinfo);
                d.put("visitor_bind_tip", 0);
                return ok(d);
            }
            case "/user/PhoneBindLogin": {
                String phone = q.getOrDefault("phone", "");
                if (!codeOk(phone, q.get("vcode"))) return reply(SMS_ERR, "wrong code", null);
                return ok(bindLogin(me, byPhone, phone, x -> x.phone = phone));
            }
            case "/user/WXBindLogin": {
                String id = unionid(q.get("code"));
                if (id.isEmpty()) return reply(ERR, "code required", null);
                return ok(bindLogin(me, byWx, id, x -> x.wxunionid = id));
            }
            case "/user/BindPhone": {
                String phone = q.getOrDefault("phone", "");
                if (!codeOk(phone, q.get("vcode"))) return reply(SMS_ERR, "wrong code", null);
                Integer other = byPhone.get(phone);
                if (other != null && other != me.uid) return reply(CONFLICT, "phone already bound", null);
                bind(me, byPhone, phone, x -> x.phone = phone);
                return ok(Json.obj());
            }
            case "/user/BindWeixin": {
                String id = unionid(q.get("code"));
                if (id.isEmpty()) return reply(ERR, "code required", null);
                Integer other = byWx.get(id);
                if (other != null && other != me.uid) return reply(CONFLICT, "weixin already bound", null);
                bind(me, byWx, id, x -> x.wxunionid = id);
                return ok(Json.obj());
            }
            case "/user/CancelAccount":
                accounts.remove(me.uid);
                for (Map<String, Integer> index : List.of(byUuid, byPhone, byWx, byGoogle))
                    index.values().removeIf(v -> v == me.uid);
                return ok(Json.obj());
            case "/user/PrePay": {
                String type = q.getOrDefault("type", ""), skuid = q.getOrDefault("skuid", "");
                Map<String, Object> sku = skuid.matches("\\d{1,9}") ? skus.get(Integer.parseInt(skuid)) : null;
                if (sku == null) return reply(NOT_FOUND, "no such sku", null);
                if (!type.equals("alipayapp") && !type.equals("wxapp")) return reply(ERR, "unsupported pay type", null);
                Order o = new Order();
                o.id = "SO" + now() + String.format("%04d", nextSeq++);
                o.uid = me.uid;
                o.skuid = Integer.parseInt(skuid);
                o.type = type;
                o.price = q.getOrDefault("price", String.valueOf(sku.get("realprice")));
                orders.put(o.id, o);
                if (type.equals("alipayapp")) {
                    String s = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&subject="
                            + URLEncoder.encode(String.valueOf(sku.get("title")), StandardCharsets.UTF_8) + "&total_amount=" + o.price;
                    return ok(s + "&sign=" + md5(s + secret));
                }
                Map<String, Object> d = Json.obj("appid", "wxstandin", "partnerid", "standin", "prepayid", "wx" + o.id,
                        "package", "Sign=WXPay", "noncestr", randomHex(16), "timestamp", String.valueOf(now()));
                StringBuilder b = new StringBuilder();
                new TreeMap<>(d).forEach((k, v) -> b.append(k).append('=').append(v).append('&'));
                d.put("sign", md5(b + "key=" + secret).toUpperCase());
                return ok(d);
            }
            case "/user/GooglePrePay":
                me.googleOrders.add(q.getOrDefault("orderlist", "[]"));
                return ok(Json.obj());
            case "/user/OSSUploadSign": {
                String content = q.get("signcontent");
                if (content == null || content.isEmpty()) return reply(ERR, "signcontent required", null);
                return ok(Json.obj("signature", ossSign(content)));
            }
            case "/user/RequestTask": {
                String type = q.getOrDefault("tasktype", "");
                Map<String, Object> params = Json.parseObject(q.getOrDefault("taskparams", ""));
                if (!TASK_TYPES.contains(type)) return reply(ERR, "unknown task type", null);
                if (params == null) return reply(ERR, "bad taskparams", null);
                Task t = new Task();
                t.id = "T" + now() + String.format("%04d", nextSeq++);
                t.uid = me.uid;
                t.type = type;
                t.params = params;
                tasks.put(t.id, t);
                return ok(t.id);
            }
            case "/user/QueryTask": {
                Task t = tasks.get(q.getOrDefault("taskid", ""));
                if (t == null || t.uid != me.uid) return reply(NOT_FOUND, "no such task", null);
                if (t.result == null && t.polls++ >= pendingPolls) t.result = run(t);
                return ok(t.result == null ? "0" : t.result);
            }
            default:
                return reply(NOT_FOUND, "not found", null);
        }
    }

    private Account create(boolean visitor) {
        Account a = new Account();
        a.uid = nextUid++;
        a.token = randomHex(16);
        a.visitor = visitor;
        a.createtime = now();
        accounts.put(a.uid, a);
        return a;
    }

    private static Map<String, Object> login(Account a, boolean existed) {
        return Json.obj("uid", a.uid, "token", a.token, "islogin", existed);
    }

    private void bind(Account a, Map<String, Integer> index, String value, Consumer<Account> set) {
        index.values().removeIf(v -> v == a.uid);
        index.put(value, a.uid);
        set.accept(a);
        a.visitor = false;
    }

    /** The phone/WeChat id has its own account: hand that one back (non-empty token). Else bind it here. */
    private Map<String, Object> bindLogin(Account me, Map<String, Integer> index, String value, Consumer<Account> set) {
        Integer other = index.get(value);
        if (other != null && other != me.uid) return login(accounts.get(other), true);
        boolean had = other != null;
        bind(me, index, value, set);
        return Json.obj("uid", me.uid, "token", "", "islogin", had);
    }

    private boolean codeOk(String phone, String vcode) {
        String code = smsCodes.get(phone);
        return code != null && code.equals(vcode);
    }

    /** The stand-in's WeChat: each login code stands for one WeChat user. */
    public static String unionid(String code) {
        // The same code gives the same user on every call here, unlike WeChat, where a login code
        // can be used only once and expires after five minutes.
        return code == null || code.isEmpty() ? "" : "ox" + md5("wx:" + code).substring(0, 24);
    }

    private static String googleName(String logininfo) {
        Map<String, Object> info = Json.parseObject(logininfo == null ? "" : logininfo);
        Object user = info == null ? null : info.get("user");
        Object name = user instanceof Map ? ((Map<?, ?>) user).get("name") : null;
        return name == null ? "" : name.toString();
    }

    // ---- AI tasks ----

    /** Runs the task on the stored photo: the result JSON URL, or "-1" if the photo can't be read. */
    private String run(Task t) {
        Map<String, Object> p = t.params;
        boolean merge = t.type.equals("merge_face2");
        String url = merge ? str(p.get("image_template"), "image") : String.valueOf(p.getOrDefault("Url", p.get("url")));
        java.awt.image.BufferedImage img = Effects.read(objectAt(url));
        if (img == null) return "-1";
        java.awt.image.BufferedImage out = Effects.apply(t.type, p,
                img, merge ? Effects.read(objectAt(str(p.get("image_target"), "image"))) : null);
        if (out == null) return "-1";
        byte[] jpg;
        try {
            jpg = Effects.jpeg(out);
        } catch (IOException e) {
            return "-1";
        }
        String b64 = Base64.getEncoder().encodeToString(jpg), base = keyPrefix + "/task_results/" + t.id;
        Object result;
        if (t.type.startsWith("bd_")) {
            result = Json.write(Json.obj("image", b64));
        } else if (merge) {
            result = Json.write(Json.obj("result", Json.obj("merge_image", b64)));
        } else {
            objects.put(base + ".jpg", jpg);
            result = Json.obj("ResultUrl", objectUrl(base + ".jpg"));
        }
        objects.put(base + ".json", Json.write(Json.obj("result", result)).getBytes(StandardCharsets.UTF_8));
        return objectUrl(base + ".json");
    }

    private static String str(Object map, String key) {
        return map instanceof Map ? String.valueOf(((Map<?, ?>) map).get(key)) : "";
    }

    /** The stored object a URL names (http://host/BUCKET/KEY), or null. */
    private byte[] objectAt(String url) {
        try {
            String path = new URI(url).getRawPath();
            return path == null || !path.startsWith("/" + bucket + "/") ? null : find(path.substring(bucket.length() + 2));
        } catch (Exception e) {
            return null;
        }
    }

    /** The key from a raw path: %-decoded; the app's own URLs encode the name with URLEncoder (space as '+'). */
    private byte[] find(String rawKey) {
        byte[] b = objects.get(URLDecoder.decode(rawKey.replace("+", "%2B"), StandardCharsets.UTF_8));
        return b != null ? b : objects.get(URLDecoder.decode(rawKey, StandardCharsets.UTF_8));
    }

    // ---- OSS ----

    private String ossSign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sig = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKeyId + ":" + Base64.getEncoder().encodeToString(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void oss(HttpExchange ex, String method, String path) throws IOException {
        // Path style (/bucket/key) as the SDK uses for an IP endpoint; a bare /key is taken as this bucket's.
        String raw = path.startsWith("/" + bucket + "/") ? path.substring(bucket.length() + 2) : path.substring(1);
        String key = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
        Headers h = ex.getRequestHeaders();
        ex.getResponseHeaders().set("x-oss-request-id", randomHex(12));
        // Reads need no Authorization header in this stub, unlike OSS on a private bucket, which
        // answers 403 to an unsigned GET.
        if (method.equals("GET")) {
            byte[] b;
            String type;
            synchronized (this) {
                b = find(raw);
                type = objectTypes.get(key);
            }
            if (b == null) {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "application/xml", ossError("NoSuchKey", "The specified key does not exist."));
                return;
            }
            String lower = key.toLowerCase();
            // The extension wins over the stored type here, so a .jpg uploaded as, say,
            // application/octet-stream comes back as image/jpeg, unlike OSS, which returns the
            // Content-Type given at upload.
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) type = "image/jpeg";
            else if (lower.endsWith(".png")) type = "image/png";
            else if (lower.endsWith(".json")) type = "application/json";
            else if (lower.endsWith(".html")) type = "text/html; charset=utf-8";
            // Only Content-Type is set on a read in this stub; OSS also returns headers such as
            // ETag and Last-Modified.
            send(ex, HttpURLConnection.HTTP_OK, type == null ? "application/octet-stream" : type, b);
            return;
        }
        // DELETE and HEAD on an object get 405 here, unlike OSS, which deletes the object or
        // returns its metadata.
        if (!method.equals("PUT") || key.isEmpty()) {
            send(ex, 405, "application/xml", ossError("MethodNotAllowed", "The specified method is not allowed."));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        // The string to sign: VERB, Content-MD5, Content-Type, Date, x-oss-* headers, /bucket/key.
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        h.forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) ossHeaders.put(k.toLowerCase(), v.get(0).trim());
        });
        StringBuilder s = new StringBuilder(method).append('\n');
        for (String k : new String[]{"Content-MD5", "Content-Type", "Date"})
            s.append(h.getFirst(k) == null ? "" : h.getFirst(k).trim()).append('\n');
        ossHeaders.forEach((k, v) -> s.append(k).append(':').append(v).append('\n'));
        // The resource signed is only /bucket/key; any query string is ignored, unlike OSS, whose
        // canonical resource also includes sub-resources such as ?acl.
        s.append('/').append(bucket).append('/').append(key);
        // The Date header is part of the signature but is never compared with the clock here,
        // unlike OSS, which rejects a request more than 15 minutes off with RequestTimeTooSkewed.
        if (!ossSign(s.toString()).equals(h.getFirst("Authorization"))) {
            send(ex, HttpURLConnection.HTTP_FORBIDDEN, "application/xml", ossError("SignatureDoesNotMatch",
                    "The request signature we calculated does not match the signature you provided."));
            return;
        }
        byte[] md5 = digest("MD5", body);
        String contentMd5 = h.getFirst("Content-MD5");
        if (contentMd5 != null && !contentMd5.trim().equals(Base64.getEncoder().encodeToString(md5))) {
            send(ex, 400, "application/xml", ossError("InvalidDigest", "The Content-MD5 you specified is not valid."));
            return;
        }
        synchronized (this) {
            objects.put(key, body);
            // A PUT without Content-Type keeps the type recorded by an earlier upload of the same
            // key in this stub, whereas OSS replaces all of an object's metadata on each PUT.
            if (h.getFirst("Content-Type") != null) objectTypes.put(key, h.getFirst("Content-Type"));
        }
        ex.getResponseHeaders().set("ETag", "\"" + hex(md5).toUpperCase() + "\"");
        send(ex, HttpURLConnection.HTTP_OK, null, new byte[0]);
    }

    private static byte[] ossError(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>standin</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- small helpers ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    static String md5(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
