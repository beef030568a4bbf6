/*
 * Stand-in for the app's HTTP back end (the user, auth, travel, route, upload and map-tile hosts that
 * HttpUtil and the presenters name), which cannot be had here. A small server on the JDK's HttpServer,
 * bound to 127.0.0.1, keeping users, SMS codes, tokens, cars, routes and uploads in memory. The app
 * reaches it through the system property roadtrip.server (path and query kept, host dropped), so it
 * routes by path only. Answers use the envelope the app parses: {code, success, msg, data};
 * 1200 = OK, 1401 = session invalid. Map tiles are plain generated PNGs.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Registers each handler by exact path or by a '/'-ending prefix, and seeds the car-brand
 * dictionary in the constructor before the server starts. For each request, serve holds the
 * server's lock while dispatch runs, so the in-memory maps see one request at a time; the public
 * helpers take that same lock. Dispatch tries the exact path first, then ever shorter '/'-ending
 * prefixes. If no handler matches, a tile-shaped path still gets a tile with no token check.
 * Otherwise it looks up the Bearer token's unexpired session and answers 1401 when a handler that
 * needs a user gets none. Handler results other than Raw are wrapped as code 1200, a Fail becomes
 * an error envelope with its own HTTP status, and any other exception gives 500.
 */
public class StubServer {

    /** What one signed-in user owns; handlers for friends, teams, rescues ... keep their state here too. */
    public static class User {
        public final int id;
        public final String phone;
        public final JsonObject info = new JsonObject();   // fields of the app's UserInfo
        public final List<JsonObject> cars = new ArrayList<>();   // CarInfo
        public final List<JsonObject> routes = new ArrayList<>(); // TB_route with points

        User(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    /** One request as a handler sees it; user is null on paths that need none. */
    public static class Call {
        public final String path, query, rest;
        public final byte[] body;
        public final User user;
        final String contentType;

        Call(HttpExchange ex, String rest, User user) throws IOException {
            path = ex.getRequestURI().getRawPath();
            query = ex.getRequestURI().getRawQuery();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            this.rest = rest;
            this.user = user;
            body = read(ex.getRequestBody());
        }

        /** The JSON object body; an empty body reads as {}. */
        public JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            try {
                return s.isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new Fail("请求参数格式错误");
            }
        }

        /** An application/x-www-form-urlencoded body. */
        public Map<String, String> form() throws IOException {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return form;
        }

        /** A multipart body: part name -> {file name or null, bytes}. */
        public Map<String, Object[]> multipart() {
            Map<String, Object[]> parts = new HashMap<>();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) {
                throw new Fail("请求参数格式错误");
            }
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + contentType.substring(b + 9).replace("\"", "")))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
                if (head > 0 && m.find() && m.start() < head && part.endsWith("\r\n")) {
                    byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    parts.put(m.group(1), new Object[]{m.group(2), bytes});
                }
            }
            return parts;
        }
    }

    /** Answers a call: the envelope's data (null for none), or a Raw body sent as it is. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error answer: the envelope with success false. */
    public static class Fail extends RuntimeException {
        final int code, status;

        public Fail(String msg) {
            this(1500, 200, msg);
        }

        public Fail(int code, int status, String msg) {
            super(msg);
            this.code = code;
            this.status = status;
        }
    }

    /** A body outside the envelope (the token, files, tiles). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static class Session {
        final User user;
        final long until;

        Session(User user, long until) {
            this.user = user;
            this.until = until;
        }
    }

    private static final int TOKEN_SECONDS = 12 * 3600;
    private static final Pattern TILE = Pattern.compile(".*/(\\d+)/(\\d+)/(\\d+)\\.png");
    /** Car brands under CAR_BRAND: code, name, initial, then its models. */
    private static final String[][] BRANDS = {
            {"TOYOTA", "丰田", "F", "普拉多", "陆地巡洋舰", "汉兰达"},
            {"NISSAN", "日产", "R", "途乐", "奇骏"},
            {"JEEP", "Jeep", "J", "牧马人", "大切诺基"},
            {"GWM", "长城", "C", "坦克300", "炮"},
            {"BMW", "宝马", "B", "X5", "R 1250 GS"},
            {"POLARIS", "北极星", "B", "RZR", "Sportsman"}};
    /** UserInfo fields that userDetail/updateInfo does not overwrite. */
    private static final Set<String> FIXED_USER = new HashSet<>(Arrays.asList("id", "username", "userNo", "createTime", "imToken", "carId", "cancellationInfo", "roles"));
    private static final Set<String> FIXED_CAR = new HashSet<>(Arrays.asList("id", "optUserId", "createTime"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Handler> handlers = new HashMap<>(); // exact path, or prefix ending in '/'
    private final Set<String> open = new HashSet<>();              // keys that need no user
    private final Map<String, User> users = new LinkedHashMap<>(); // by phone
    private final Map<String, String> codes = new HashMap<>();     // phone -> SMS code not yet used
    private final Map<String, Session> sessions = new HashMap<>(); // access token -> session
    private final Map<String, Raw> files = new HashMap<>();        // uploaded, by path
    private final Map<String, List<JsonObject>> dictionary = new HashMap<>(); // parentCode -> CarBrand
    private final Map<String, String> dictNames = new HashMap<>(); // paramCode -> paramName
    private final Random random = new SecureRandom();
    private int lastId;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        for (String[] b : BRANDS) {
            int brandId = dictEntry("CAR_BRAND", 0, b[0], b[1], b[2]);
            for (int i = 3; i < b.length; i++) {
                dictEntry(b[0], brandId, b[0] + "_" + (i - 2), b[i], null);
            }
        }
        userHandlers();
        travelHandlers();
        AccountApi.install(this);
        FeedbackApi.install(this);
        RescueApi.install(this);
        SocialApi.install(this);
        on("/bdt-route/ri/listByUser", true, c -> c.user.routes);
        on("/bdt-route/ri/save", true, c -> {
            JsonObject route = c.json();
            if (str(route, "name") == null) {
                throw new Fail("路线名称不能为空");
            }
            JsonElement localId = route.remove("_id");   // the uploader's own database key
            if (localId != null) {
                route.add("localId", localId);
            }
            if (route.has("points") && route.get("points").isJsonArray()) {
                for (JsonElement p : route.getAsJsonArray("points")) {
                    p.getAsJsonObject().remove("_id");
                }
            }
            JsonObject old = find(c.user.routes, str(route, "id"));
            if (old != null) {
                c.user.routes.set(c.user.routes.indexOf(old), route);
            } else {
                route.addProperty("id", ++lastId);
                c.user.routes.add(route);
            }
            return null;
        });
        on("/files/", false, c -> {
            Raw file = files.get(c.path);
            if (file == null) {
                throw new Fail(1404, 404, "文件不存在");
            }
            return file;
        });
        on("/vt/", false, c -> {   // Google-style tile: /vt/lyrs=y&hl=..&x=..&y=..&z=..
            String p = c.rest + "&" + c.query;
            return tile(param(p, "z"), param(p, "x"), param(p, "y"));
        });
    }

    private void userHandlers() {
        on("/bdt-user/user/validCode", false, c -> {
            String phone = str(c.json(), "phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Fail("请输入正确的手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        on("/bdt-auth/oauth/token", false, c -> {
            Map<String, String> form = c.form();
            String phone = form.get("username"), code = form.get("password");
            if (!"password".equals(form.get("grant_type")) || !"validCode".equals(form.get("auth_type"))) {
                throw new Fail(1500, 400, "不支持的登录方式");
            }
            if (code == null || !code.equals(codes.get(phone))) {
                throw new Fail(1500, 400, "验证码错误");
            }
            codes.remove(phone);
            User user = users.get(phone);
            if (user == null) {
                users.put(phone, user = newUser(phone));
            }
            String token = UUID.randomUUID().toString();
            sessions.put(token, new Session(user, System.currentTimeMillis() + TOKEN_SECONDS * 1000L));
            JsonObject t = new JsonObject();
            t.addProperty("access_token", token);
            t.addProperty("token_type", "bearer");
            t.addProperty("refresh_token", UUID.randomUUID().toString());
            t.addProperty("expires_in", TOKEN_SECONDS);
            return new Raw("application/json; charset=utf-8", t.toString().getBytes(StandardCharsets.UTF_8));
        });
        Handler info = c -> Collections.singletonList(c.user.info);
        on("/bdt-user/userDetail/info", true, info);
        on("/user/info", true, info);
        on("/bdt-user/userDetail/updateInfo", true, c -> {
            for (Map.Entry<String, JsonElement> e : c.json().entrySet()) {
                if (!FIXED_USER.contains(e.getKey())) {
                    c.user.info.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        on("/bdt-user/user/updateIcon", true, c -> {
            String icon = str(c.json(), "icon");
            if (icon == null) {
                throw new Fail("头像地址不能为空");
            }
            c.user.info.addProperty("icon", icon);
            return null;
        });
        on("/bdt-user/oss/upload", true, c -> {
            Map<String, Object[]> parts = c.multipart();
            Object[] file = parts.get("file");
            if (file == null || ((byte[]) file[1]).length == 0) {
                throw new Fail("请选择要上传的文件");
            }
            String original = file[0] == null ? "file" : (String) file[0];
            String folder = parts.containsKey("folder") ? new String((byte[]) parts.get("folder")[1], StandardCharsets.UTF_8) : "file";
            String name = UUID.randomUUID().toString().replace("-", "") + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            String path = "/files/" + folder + "/" + name, type = URLConnection.guessContentTypeFromName(original);
            Raw stored = new Raw(type == null ? "application/octet-stream" : type, (byte[]) file[1]);
            files.put(path, stored);
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("originalName", original);
            o.addProperty("path", path);
            o.addProperty("size", stored.bytes.length);
            o.addProperty("type", stored.type);
            o.addProperty("url", url() + path);
            o.addProperty("state", true);
            return Collections.singletonList(o);
        });
    }

    private void travelHandlers() {
        on("/bdt-travel/dictionary/findByParentCode", false, c -> {
            String parent = str(c.json(), "parentCode");
            if (parent == null) {
                throw new Fail("parentCode不能为空");
            }
            return dictionary.containsKey(parent) ? dictionary.get(parent) : Collections.emptyList();
        });
        on("/bdt-travel/car/listByUser", true, c -> c.user.cars);
        on("/bdt-travel/car/addCarByUser", true, c -> {
            JsonObject car = c.json();
            if (str(car, "carLicense") == null) {
                throw new Fail("请输入车牌号");
            }
            car.addProperty("id", ++lastId);
            car.addProperty("optUserId", c.user.id);
            car.addProperty("createTime", now());
            c.user.cars.add(car);
            saveCar(c.user, car);
            return null;
        });
        on("/bdt-travel/car/updateCarByUser", true, c -> {
            JsonObject body = c.json(), car = car(c.user, str(body, "id"));
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!FIXED_CAR.contains(e.getKey())) {
                    car.add(e.getKey(), e.getValue());
                }
            }
            saveCar(c.user, car);
            return null;
        });
        on("/bdt-travel/car/useCar", true, c -> {
            JsonObject car = car(c.user, str(c.json(), "id"));
            car.addProperty("status", "1");
            saveCar(c.user, car);
            return null;
        });
        on("/bdt-travel/car/delete/", true, c -> {
            c.user.cars.remove(car(c.user, c.rest));
            saveCar(c.user, null);
            return null;
        });
        on("/bdt-travel/car/", true, c -> Collections.singletonList(car(c.user, c.rest)));
    }

    /** Adds a handler: path is exact, or a prefix when it ends in '/' (the rest of the path is Call.rest). */
    public synchronized void on(String path, boolean needsUser, Handler handler) {
        handlers.put(path, handler);
        if (!needsUser) {
            open.add(path);
        }
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone and not yet used to log in, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The user who logged in with this phone, or null. */
    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** Uses up the SMS code last sent to this phone: true when it is the given one. */
    public synchronized boolean takeCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
    }

    /** Ends this user's sessions (log out). */
    public synchronized void endSessions(User user) {
        sessions.values().removeIf(s -> s.user == user);
    }

    /** The user with this id, or null. */
    public synchronized User user(int id) {
        for (User u : users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** Ends every session, so the next call that needs a user answers 1401. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw answer;
        int status = 200;
        try {
            synchronized (this) {
                answer = dispatch(ex);
            }
        } catch (Fail f) {
            status = f.status;
            answer = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            status = 500;
            answer = envelope(1500, "服务器错误: " + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        ex.getResponseBody().write(answer.bytes);
        ex.close();
    }

    private Raw dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath(), key = path, rest = "";
        Handler handler = handlers.get(path);
        for (int i = path.lastIndexOf('/'); handler == null && i >= 0; i = path.lastIndexOf('/', i - 1)) {
            key = path.substring(0, i + 1);
            rest = path.substring(i + 1);
            handler = handlers.get(key);
        }
        if (handler == null) {
            Matcher m = TILE.matcher(path);
            if (m.matches()) {
                return tile(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            }
            throw new Fail(1404, 404, "接口不存在: " + path);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Session session = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7).trim()) : null;
        User user = session != null && session.until > System.currentTimeMillis() ? session.user : null;
        if (user == null && !open.contains(key)) {
            throw new Fail(1401, 401, "登录已失效,请重新登录");
        }
        Object data = handler.handle(new Call(ex, rest, user));
        return data instanceof Raw ? (Raw) data : envelope(1200, "操作成功", data);
    }

    private static Raw envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", code == 1200);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return new Raw("application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private User newUser(String phone) {
        User user = new User(++lastId, phone);
        user.info.addProperty("id", user.id);
        user.info.addProperty("username", phone);
        user.info.addProperty("phone", phone);
        user.info.addProperty("userNo", String.format("%08d", user.id));
        user.info.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        user.info.addProperty("createTime", now());
        user.info.addProperty("imToken", UUID.randomUUID().toString());
        return user;
    }

    private static JsonObject car(User user, String id) {
        JsonObject car = find(user.cars, id);
        if (car == null) {
            throw new Fail("车辆不存在");
        }
        return car;
    }

    /** Stamps a saved car (null after a delete) and keeps one default car, also as the user's carId. */
    private void saveCar(User user, JsonObject car) {
        if (car != null) {
            car.addProperty("updateTime", now());
            car.addProperty("brandName", dictNames.get(str(car, "brand")));
            car.addProperty("modelName", dictNames.get(str(car, "model")));
        }
        boolean chosen = car != null && "1".equals(str(car, "status"));
        user.info.remove("carId");
        for (JsonObject o : user.cars) {
            if (chosen && o != car) {
                o.addProperty("status", "0");
            }
            o.addProperty("isDefault", "1".equals(str(o, "status")));
            if ("1".equals(str(o, "status"))) {
                user.info.addProperty("carId", str(o, "id"));
            }
        }
    }

    private int dictEntry(String parentCode, int parentId, String code, String name, String initial) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ++lastId);
        o.addProperty("paramName", name);
        o.addProperty("paramCode", code);
        o.addProperty("paramValue", initial);
        o.addProperty("parentId", parentId);
        if (!dictionary.containsKey(parentCode)) {
            dictionary.put(parentCode, new ArrayList<JsonObject>());
        }
        dictionary.get(parentCode).add(o);
        dictNames.put(code, name);
        return lastId;
    }

    /** A plain tile whose colour follows z/x/y. */
    private static Raw tile(int z, int x, int y) throws IOException {
        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(((x * 7 + y * 13 + z * 29) % 36) / 36f, 0.3f, 0.9f));
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    private static int param(String s, String name) {
        Matcher m = Pattern.compile("(?:^|[&?/])" + name + "=(\\d+)").matcher(s);
        if (!m.find()) {
            throw new Fail(1500, 400, "瓦片参数错误");
        }
        return Integer.parseInt(m.group(1));
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (id != null && id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url());
    }
}
