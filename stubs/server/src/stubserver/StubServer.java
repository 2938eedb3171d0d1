/*
 * Stand-in for the app's backend (no such server can be had here): a small HTTP server built on the
 * JDK's com.sun.net.httpserver and Gson. It serves the main API (envelope {"S","msg","V"}), the shop
 * API under crgk/ ({"status","msg","data"}), the WeChat bind-phone URL and the live-room token URL,
 * each at the path the app names, and computes every answer from stubs/server/data.json and the state
 * it keeps in memory while it runs (users, sessions, SMS codes, answers, collections, comments,
 * orders...). Tests start it in-process with StubServer.start(0); the README starts it as a process.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final int MAIN = 0, SHOP = 1, RAW = 2;

    final JsonObject data;
    final Map<String, Object[]> routes = new HashMap<>();
    // state kept while it runs
    final Map<Integer, U> users = new LinkedHashMap<>();
    final Map<String, U> sessions = new HashMap<>();
    final Map<String, long[]> codes = new HashMap<>();
    // orders and feedback are also read by the tests while the server runs
    final List<JsonObject> orders = new CopyOnWriteArrayList<>(), feedback = new CopyOnWriteArrayList<>(), itemComments, topics, shopComments;
    final Map<Integer, Set<Integer>> itemLikes = new HashMap<>(), shopLikes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    int nextId = 10000;
    String publicKey;
    private HttpServer http;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: its code becomes S (main), status (shop) or code (raw). */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query, form, JSON and multipart values in one map. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final List<String> setCookie = new ArrayList<>();
        String token, host;
        boolean stale;

        String s(String k) {
            return p.containsKey(k) ? p.get(k).trim() : "";
        }

        int i(String k) {
            return s(k).matches("-?\\d{1,9}") ? Integer.parseInt(s(k)) : 0;
        }
    }

    /** A user and what the server keeps for them. */
    static class U {
        JsonObject o;
        String pw;
        boolean deleted;
        int didBase;
        final List<Object[]> answers = new ArrayList<>(); // {questionId, subcourseId, correct, day}
        final List<JsonObject> reports = new ArrayList<>();
        final Map<Integer, Set<Integer>> chapterDone = new HashMap<>();
        final Map<Integer, JsonObject> wrong = new LinkedHashMap<>(), collect = new LinkedHashMap<>();
        final Set<Integer> reserved = new LinkedHashSet<>(), bought = new LinkedHashSet<>();
        final Map<Integer, Integer> watchPos = new HashMap<>();
        final Map<String, Integer> watchDay = new TreeMap<>();
        final Map<Integer, Double> scores = new LinkedHashMap<>();

        int id() {
            return I(o, "id");
        }

        int money() {
            return I(o, "xkwMoney");
        }
    }

    StubServer(JsonObject data) {
        this.data = data;
        for (JsonObject u : list("users")) {
            U x = new U();
            x.pw = u.remove("password").getAsString();
            x.didBase = u.remove("didNum").getAsInt();
            x.o = u;
            users.put(x.id(), x);
        }
        itemComments = list("itemComments");
        topics = list("topics");
        shopComments = list("shopComments");
        new Accounts(this);
        new Catalog(this);
        new Bank(this);
        new Shop(this);
    }

    /** Starts on 127.0.0.1 (port 0: a free one); the data file is -Dstubserver.data or stubs/server/data.json. */
    public static StubServer start(int port) throws IOException {
        String file = System.getProperty("stubserver.data", "stubs/server/data.json");
        StubServer s = new StubServer(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for a phone (it is also printed), or null. */
    public String smsCode(String phone) {
        return codes.containsKey(phone) ? String.valueOf(codes.get(phone)[0]) : null;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server listening on http://127.0.0.1:" + s.port());
    }

    void on(String path, Handler h) {
        routes.put(path, new Object[]{MAIN, h});
    }

    void shop(String path, Handler h) {
        routes.put("crgk/" + path, new Object[]{SHOP, h});
    }

    void raw(String path, Handler h) {
        routes.put(path, new Object[]{RAW, h});
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Object[] rt = routes.get(path);
        Req r = parse(ex);
        int status = 200, kind = rt == null ? MAIN : (Integer) rt[0];
        byte[] b;
        try {
            if (rt == null && uploads.containsKey(path)) {
                b = uploads.get(path);
            } else if (rt == null && named(path)) {
                b = placeholder(path);
            } else if (rt == null) {
                throw new Fail(404, "no such path: " + path);
            } else {
                Object v = ((Handler) rt[1]).handle(r);
                b = GSON.toJson(kind == RAW ? v : kind == SHOP ? obj("status", 1, "msg", "成功", "data", v)
                        : obj("S", "1", "msg", "成功", "V", v == null ? new JsonObject() : v)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Fail f = e instanceof Fail ? (Fail) e : new Fail(500, e.toString());
            if (!(e instanceof Fail)) {
                e.printStackTrace();
            }
            status = f.code == 404 || f.code == 500 ? f.code : 200;
            b = GSON.toJson(obj(kind == SHOP ? "status" : kind == RAW ? "code" : "S", kind == MAIN ? "" + f.code : f.code,
                    "msg", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        }
        r.setCookie.forEach(c -> ex.getResponseHeaders().add("Set-Cookie", c));
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r.p, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        for (int c; (c = in.read()) >= 0; ) {
            buf.write(c);
        }
        byte[] body = buf.toByteArray();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) {
            multipart(r, body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            form(r.p, text);
        }
        r.host = ex.getRequestHeaders().getFirst("Host");
        Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        for (String t : new String[]{r.p.get("token"), ex.getRequestHeaders().getFirst("token"), m.find() ? m.group(1) : null}) {
            if (t != null && !t.isEmpty() && !"null".equals(t)) {
                r.token = t;
                break;
            }
        }
        return r;
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            byte[] bytes = part.substring(h + 4).replaceFirst("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.p.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The caller: by token (param, header or JSESSIONID cookie), else by the userId param. */
    U user(Req r) {
        U u = r.token == null ? null : sessions.get(r.token);
        r.stale = r.token != null && (u == null || u.deleted);
        u = r.stale || u == null ? users.get(r.i("userId")) : u;
        return u == null || u.deleted ? null : u;
    }

    /** The caller, or S=1001 when the user is unknown or the token is stale. */
    U need(Req r) {
        U u = user(r);
        must(u != null && !r.stale, 1001, "登录已失效，请重新登录");
        return u;
    }

    U byAccount(String account) {
        return users.values().stream().filter(u -> S(u.o, "account").equals(account)).findFirst().orElse(null);
    }

    /** Starts a session: the token goes back as the JSESSIONID cookie and as the user's "token". */
    JsonObject login(U u, Req r) {
        String t = hex(16);
        sessions.put(t, u);
        r.setCookie.add("JSESSIONID=" + t + "; Path=/");
        JsonObject o = userJson(u);
        o.addProperty("token", t);
        return o;
    }

    JsonObject userJson(U u) {
        JsonObject o = u.o.deepCopy();
        List<JsonObject> paid = paidCourseOrders(u);
        o.add("orderDetial", obj("itemIdList", paid.stream().map(x -> I(x, "itemsId")).collect(Collectors.toList()),
                "config", paid.stream().map(x -> S(x.getAsJsonObject("items"), "config")).collect(Collectors.joining(",")),
                "etime", paid.isEmpty() ? "" : S(paid.get(0).getAsJsonObject("items"), "endTime")));
        o.add("userColligationScores", arr(u.scores.entrySet().stream().map(e -> obj("subcourseId", e.getKey(),
                "finalColligationScore", e.getValue())).collect(Collectors.toList())));
        return o;
    }

    /** Course orders that are paid; nothing here marks an order paid, so the list stays empty. */
    List<JsonObject> paidCourseOrders(U u) {
        return orders.stream().filter(x -> I(x, "userId") == u.id() && I(x, "type") == 0 && I(x, "state") > 0 && I(x, "isdel") == 0)
                .collect(Collectors.toList());
    }

    /** Makes and prints a 6-digit SMS code for the phone; 1004 when asked again within 60 s. */
    void sendCode(String phone) {
        must(phone.matches("1\\d{10}"), 0, "非法请求");
        must(!codes.containsKey(phone) || System.currentTimeMillis() - codes.get(phone)[1] >= 60000, 1004, "验证码发送过于频繁，请稍后再试");
        long code = 100000 + RND.nextInt(900000);
        codes.put(phone, new long[]{code, System.currentTimeMillis()});
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
    }

    /** Checks and uses up the code: 1004 when it is another phone's code, 1003 when wrong. */
    void checkCode(String phone, String code) {
        if (smsCode(phone) != null && smsCode(phone).equals(code)) {
            codes.remove(phone);
            return;
        }
        boolean other = codes.values().stream().anyMatch(c -> String.valueOf(c[0]).equals(code));
        throw other ? new Fail(1004, "验证码与手机号码不匹配") : new Fail(1003, "验证码错误");
    }

    String publicKey() throws Exception {
        if (publicKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            publicKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded());
        }
        return publicKey;
    }

    /** Whether the data names this path as a file (a video, a playback, courseware or a payment receipt). */
    boolean named(String path) {
        return !path.isEmpty() && (Stream.of("videos", "liveSessions").flatMap(k -> list(k).stream())
                .anyMatch(o -> path.equals(S(o, "videoUrl")) || path.equals(S(o, "coursewareUrl")))
                || path.startsWith("yunmanager/") && receipts().contains(path.substring("yunmanager/".length())));
    }

    /** The receipt images that the payment records name (imagesUrl, ";"-separated). */
    private Set<String> receipts() {
        Set<String> paths = new HashSet<>();
        list("registrations").forEach(reg -> reg.getAsJsonArray("studentSchoolList").forEach(school -> school.getAsJsonObject()
                .getAsJsonArray("finPaymentRecordVOList").forEach(rec -> paths.addAll(Arrays.asList(S(rec.getAsJsonObject(), "imagesUrl").split(";"))))));
        return paths;
    }

    /** What is served for a named file: a small placeholder, a plain grey PNG for an image, else its path repeated to 64 KB. */
    static byte[] placeholder(String path) throws IOException {
        if (path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(480, 200, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.LIGHT_GRAY);
            g.fillRect(0, 0, 480, 200);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        }
        byte[] line = ("stand-in file " + path + "\n").getBytes(StandardCharsets.UTF_8), b = new byte[64 * 1024];
        for (int i = 0; i < b.length; i++) {
            b[i] = line[i % line.length];
        }
        return b;
    }

    /** The URL of a file that the data names by a path relative to this server ("" stays ""). */
    String url(String path) {
        return path.isEmpty() ? "" : "http://127.0.0.1:" + port() + "/" + path;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        data.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    List<JsonObject> filter(String key, Predicate<JsonObject> p) {
        return where(list(key), p);
    }

    JsonObject byId(String key, int id) {
        return list(key).stream().filter(o -> I(o, "id") == id).findFirst().orElse(null);
    }

    /** The object of that id in the data list, or 2000 when there is none. */
    JsonObject find(String key, int id) {
        must(byId(key, id) != null, 2000, "暂无数据");
        return byId(key, id);
    }

    /** Sub-courses (CourseLevelBean.SubCoursesBean) of a course (0: all), of one level when levelId is not 0. */
    List<JsonObject> subCourses(int courseId, int levelId) {
        List<JsonObject> l = new ArrayList<>();
        filter("levels", lv -> (courseId == 0 || I(lv, "courseId") == courseId) && (levelId == 0 || I(lv, "id") == levelId))
                .forEach(lv -> lv.getAsJsonArray("subCourses").forEach(e -> l.add(e.getAsJsonObject())));
        return l;
    }

    JsonObject subCourse(int id) {
        return subCourses(0, 0).stream().filter(x -> I(x, "subCourseId") == id).findFirst().orElse(null);
    }

    static int I(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    static String S(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> c) {
        JsonArray a = new JsonArray();
        c.forEach(x -> a.add(x instanceof JsonElement ? (JsonElement) x : GSON.toJsonTree(x)));
        return a;
    }

    static <T, R> List<R> map(Collection<T> c, Function<T, R> f) {
        return c.stream().map(f).collect(Collectors.toList());
    }

    static <T> List<T> where(Collection<T> c, Predicate<T> p) {
        return c.stream().filter(p).collect(Collectors.toList());
    }

    static List<Integer> ids(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(x -> x.matches("\\d{1,9}")).map(Integer::valueOf).collect(Collectors.toList());
    }

    /** One page (1-based) of a list, or 2000 when the page is empty. */
    static <T> List<T> page(List<T> all, int pageIndex, int size) {
        return nonEmpty(all.stream().skip((long) (Math.max(pageIndex, 1) - 1) * size).limit(size).collect(Collectors.toList()));
    }

    static <T> List<T> nonEmpty(List<T> l) {
        must(!l.isEmpty(), 2000, "暂无数据");
        return l;
    }

    static void must(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static String now() {
        return time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    static String today() {
        return time(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new java.math.BigInteger(1, b));
    }
}
