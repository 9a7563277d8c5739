// Stand-in for the app's server (App.baseUrl, the cmy/... paths of api/Api.kt): every path answers the
// envelope {code, msg, data} with the entity field names, from state kept in memory while it runs.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final int PORT = 9095;
    private static final int OK = 200, FAIL = 201, NEED_LOGIN = 1003;
    /** Fields within this distance (km) of the asked point are "around" it. */
    private static final double NEAR_KM = 50;
    private static final Set<String> OPEN = Set.of("cmy/user/getCode", "cmy/user/fast", "cmy/user/passwordLogin",
            "cmy/user/checkCode", "cmy/user/phoneRegister", "cmy/userInfo/resetPassword", "cmy/userProtocol/list");
    private static final Set<String> CODE_TYPES = Set.of("login", "register", "resetPwd", "changePhone");
    private static final String[] CAR_TEXT = {"agriculturalMachineryName", "agriculturalMachineryNum",
            "agriculturalMachineryNumProvince", "agriculturalMachineryImg", "agriculturalMachineryType"};
    private static final String[] MEASURE_TEXT = {"mapData", "area", "perimeter", "measuringEquipmentNum",
            "createTime", "groupByTime", "remark", "synchronizeId"};
    private static StubServer running;

    private final JSONObject data;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<Long> measurementIds = new HashSet<>();
    private long nextId = 1;

    private static class User {
        final long id;
        final String phone;
        String password, nickName, headUrl = "", secondPwd;
        int logins;
        final List<JSONObject> machines = new ArrayList<>(), measurements = new ArrayList<>(), ledger = new ArrayList<>();
        JSONObject controller;

        User(long id, String phone, String password) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    /** Ends a request with this envelope code and message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Req {
        final Map<String, String> params = new HashMap<>();
        byte[] body;
        String contentType, base, token;
        User user;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String what) {
            String v = p(key);
            if (v.isEmpty()) throw new Fail(FAIL, what + "不能为空");
            return v;
        }

        String text() {
            String s = new String(body, UTF_8);
            if (s.isBlank()) throw new Fail(FAIL, "请求体不能为空");
            return s;
        }
    }

    /** Serves on 127.0.0.1:9095, data from the folder in -Dstubserver.data (default stubs/server/data). */
    public StubServer() throws IOException {
        Path dir = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        data = JSON.parseObject(Files.readString(dir.resolve("server.json")));
        try (Stream<Path> list = Files.list(dir)) {
            for (Path f : (Iterable<Path>) list::iterator)
                if (!f.toString().endsWith(".json")) files.put(f.getFileName().toString(), Files.readAllBytes(f));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new StubServer();
        System.out.println("[stub-server] serving http://127.0.0.1:" + PORT + "/ (the app's http://api.example:" + PORT + "/)");
    }

    /** Starts a server in this process unless one runs here already; null when another process holds the port. */
    public static synchronized StubServer ensureRunning() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (BindException e) {
                return null;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    /** The SMS code last sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(6));
                }
                if (file == null) send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
                else send(ex, 200, URLConnection.guessContentTypeFromName(path), file);
                return;
            }
            Req r = new Req();
            r.body = ex.getRequestBody().readAllBytes();
            r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "api.example:" + PORT : host) + "/";
            parse(ex.getRequestURI().getRawQuery(), r.params);
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) parse(new String(r.body, UTF_8), r.params);
            JSONObject env = new JSONObject(true);
            synchronized (this) {
                try {
                    r.token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
                    r.user = tokens.get(r.token);
                    if (r.user == null && !OPEN.contains(path)) throw new Fail(NEED_LOGIN, "请登录");
                    Object result = route(path, r);
                    env.put("code", OK);
                    env.put("msg", "操作成功");
                    env.put("data", result);
                } catch (Fail f) {
                    env.put("code", f.code);
                    env.put("msg", f.getMessage());
                    env.put("data", null);
                } catch (RuntimeException e) {
                    env.put("code", 500);
                    env.put("msg", "服务器错误：" + e);
                    env.put("data", null);
                }
            }
            int status = env.getIntValue("code") == 404 ? 404 : 200;
            send(ex, status, "application/json;charset=utf-8",
                    JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Req r) {
        User u = r.user;
        switch (path) {
            case "cmy/user/getCode": {
                String phone = r.need("phone", "手机号"), type = String.valueOf(r.params.get("type"));
                if (!CODE_TYPES.contains(type)) throw new Fail(FAIL, "验证码类型错误");
                if (type.equals("register") && users.containsKey(phone)) throw new Fail(FAIL, "该手机号已注册");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("[stub-server] SMS code for " + phone + " (" + type + "): " + code);
                return null;
            }
            case "cmy/user/fast": {
                String phone = checkCode(r);
                User x = users.get(phone);
                return login(x != null ? x : newUser(phone, ""));
            }
            case "cmy/user/passwordLogin": {
                User x = users.get(r.need("loginName", "账号"));
                String pw = r.need("password", "密码");
                if (x == null || !pw.equals(x.password)) throw new Fail(FAIL, "账号或密码错误");
                return login(x);
            }
            case "cmy/user/checkCode":
                checkCode(r);
                return null;
            case "cmy/user/phoneRegister": {
                String phone = r.need("phone", "手机号");
                if (users.containsKey(phone)) throw new Fail(FAIL, "该手机号已注册");
                String pw = r.need("password", "密码");
                checkCode(r);
                return login(newUser(phone, pw));
            }
            case "cmy/userInfo/resetPassword": {
                User x = users.get(r.need("phone", "手机号"));
                String pw = r.need("password", "密码");
                checkCode(r);
                if (x == null) throw new Fail(FAIL, "该手机号未注册");
                x.password = pw;
                return null;
            }
            case "cmy/userInfo/getInfo": {
                JSONObject o = new JSONObject(true);
                o.put("headUrl", u.headUrl);
                o.put("id", u.id);
                o.put("nickName", u.nickName);
                o.put("password", "");
                o.put("phoneNum", u.phone);
                o.put("status", 0);
                o.put("userSex", 0);
                return o;
            }
            case "cmy/userInfo/editInfo": {
                JSONObject b = JSON.parseObject(r.text());
                if (b.getString("nickName") != null) u.nickName = b.getString("nickName");
                if (b.getString("headUrl") != null) u.headUrl = b.getString("headUrl");
                return null;
            }
            case "cmy/user/checkSecondTierPassword":
                return u.secondPwd != null;
            case "cmy/userInfo/setOrResetSecondTierPassword":
                u.secondPwd = r.need("secondTierPassword", "操作密码");
                return null;
            case "cmy/userInfo/proofreadSecondTierPassword":
                if (u.secondPwd == null) throw new Fail(FAIL, "未设置操作密码");
                if (!u.secondPwd.equals(r.p("secondTierPassword"))) throw new Fail(FAIL, "操作密码错误");
                return null;
            case "cmy/system/oss/upload":
                return upload(r);
            case "cmy/userProtocol/list": {
                String type = r.need("protocolType", "协议类型");
                for (Object o : data.getJSONArray("protocols")) {
                    JSONObject p = (JSONObject) o;
                    if (!type.equals(p.getString("protocolType"))) continue;
                    JSONObject res = new JSONObject(true);
                    res.put("dataStatus", 0);
                    res.putAll(p);
                    res.put("protocolContent", p.getString("protocolContent").replace("{base}", r.base));
                    return res;
                }
                throw new Fail(FAIL, "协议不存在");
            }
            case "cmy/agriculturalMachineryCategory/list":
                return data.getJSONArray("categories");
            case "cmy/agriculturalMachinery/list":
                return page(u.machines, r);
            case "cmy/agriculturalMachinery/add": {
                JSONObject c = new JSONObject(true);
                c.put("id", nextId++);
                c.put("userId", String.valueOf(u.id));
                c.put("agriculturalMachineryStatus", 0);
                setCar(c, JSON.parseObject(r.text()));
                u.machines.add(0, c);
                return null;
            }
            case "cmy/agriculturalMachinery/info":
                return find(u.machines, r.need("id", "id"), "农机不存在");
            case "cmy/agriculturalMachinery/edit": {
                JSONObject b = JSON.parseObject(r.text());
                JSONObject c = find(u.machines, String.valueOf(b.get("id")), "农机不存在");
                setCar(c, b);
                if (b.getInteger("agriculturalMachineryStatus") != null)
                    c.put("agriculturalMachineryStatus", b.getIntValue("agriculturalMachineryStatus"));
                return null;
            }
            case "cmy/agriculturalMachinery/remove":
                u.machines.remove(find(u.machines, r.need("id", "id"), "农机不存在"));
                return null;
            case "cmy/userLedger/list":
                u.ledger.sort(Comparator.<JSONObject, String>comparing(l -> l.getString("groupByTime"))
                        .thenComparing(l -> l.getString("createTime")).thenComparing(l -> l.getLongValue("id")).reversed());
                return page(u.ledger, r);
            case "cmy/userLedger/title": {
                String today = now("yyyy-MM-dd"), month = today.substring(0, 7);
                double dayMoney = 0, monthMoney = 0;
                int dayCount = 0, monthCount = 0;
                for (JSONObject l : u.ledger) {
                    double money = Double.parseDouble(l.getString("incomeAmount"));
                    if (l.getString("groupByTime").equals(today)) {
                        dayMoney += money;
                        dayCount++;
                    }
                    if (l.getString("groupByTime").startsWith(month)) {
                        monthMoney += money;
                        monthCount++;
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("toDayIncomeAmount", money(dayMoney));
                o.put("toDayOrderNum", dayCount);
                o.put("toMonthIncomeAmount", money(monthMoney));
                o.put("toMonthOrderNum", monthCount);
                return o;
            }
            case "cmy/userLedger/remove":
                u.ledger.remove(find(u.ledger, r.need("id", "id"), "记录不存在"));
                return null;
            case "cmy/measurementInfo/title": {
                double sum = 0;
                for (JSONObject m : u.measurements) sum += number(m.getString("area"));
                JSONObject o = new JSONObject(true);
                o.put("areaSum", money(sum));
                o.put("fieldCount", u.measurements.size());
                return o;
            }
            case "cmy/measurementInfo/list": {
                double lat = Double.parseDouble(r.need("latitude", "纬度")), lng = Double.parseDouble(r.need("longitude", "经度"));
                JSONArray res = new JSONArray();
                for (JSONObject m : u.measurements)
                    if (km(lat, lng, m.getDoubleValue("centerLatitude"), m.getDoubleValue("centerLongitude")) <= NEAR_KM)
                        res.add(mapItem(u, m));
                return res;
            }
            case "cmy/measurementInfo/info":
                return mapItem(u, find(u.measurements, r.need("id", "id"), "测量记录不存在"));
            case "cmy/measurementInfo/remove": {
                String sid = r.need("id", "id");
                JSONObject m = u.measurements.stream().filter(x -> sid.equals(x.getString("synchronizeId")))
                        .findFirst().orElseThrow(() -> new Fail(FAIL, "测量记录不存在"));
                u.measurements.remove(m);
                measurementIds.remove(m.getLongValue("id"));
                return null;
            }
            case "cmy/measurementInfo/add":
                return String.valueOf(store(u, JSON.parseObject(r.text())).getLongValue("id"));
            case "cmy/measurementInfo/uploadMeasurementDataSynchronization":
                for (Object o : JSON.parseArray(r.text())) store(u, (JSONObject) o);
                // a user with no fields gets no list at all
                return u.measurements.isEmpty() ? null : new JSONArray(new ArrayList<>(u.measurements));
            case "cmy/websocketConnectInfo/queryControlUsers":
                return u.controller;
            case "cmy/websocketConnectInfo/allowControl":
                return allowControl(r);
            case "cmy/webSocketAction/pushToUser":
                System.out.println("[stub-server] push to " + r.need("form", "接收者") + ": " + r.need("content", "内容"));
                return null;
            default:
                throw new Fail(404, "Not Found");
        }
    }

    private String checkCode(Req r) {
        String phone = r.need("phone", "手机号"), code = r.need("code", "验证码");
        if (!code.equals(codes.get(phone))) throw new Fail(FAIL, "验证码错误");
        return phone;
    }

    private User newUser(String phone, String password) {
        User u = new User(nextId++, phone, password);
        users.put(phone, u);
        return u;
    }

    private JSONObject login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        JSONObject o = new JSONObject(true);
        o.put("first", ++u.logins == 1);
        o.put("token", token);
        o.put("uid", u.id);
        return o;
    }

    private Object upload(Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (!b.find()) throw new Fail(FAIL, "文件不能为空");
        byte[] delim = ("--" + b.group(1)).getBytes(ISO_8859_1), body = r.body;
        for (int at = indexOf(body, delim, 0); at >= 0; ) {
            int start = at + delim.length, next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"")
                    .matcher(new String(body, start, Math.max(0, headEnd - start), UTF_8));
            if (headEnd > 0 && headEnd < next && name.find()) {
                String original = name.group(1);
                Matcher ext = Pattern.compile("\\.[A-Za-z0-9]{1,5}$").matcher(original);
                String stored = (nextId++) + (ext.find() ? ext.group() : "");
                files.put(stored, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                JSONObject o = new JSONObject(true);
                o.put("fileName", original);
                o.put("url", r.base + "files/" + stored);
                return o;
            }
            at = next;
        }
        throw new Fail(FAIL, "文件不能为空");
    }

    /** A refused edit leaves the car as it was. */
    private static void setCar(JSONObject car, JSONObject in) {
        JSONObject next = new JSONObject(true);
        next.putAll(car);
        for (String f : CAR_TEXT)
            if (in.getString(f) != null || !next.containsKey(f)) next.put(f, str(in, f));
        if (next.getString("agriculturalMachineryName").isEmpty()) throw new Fail(FAIL, "请输入农机名称");
        if (next.getString("agriculturalMachineryType").isEmpty()) throw new Fail(FAIL, "请选择农机类型");
        if (next.getString("agriculturalMachineryNum").isEmpty()) throw new Fail(FAIL, "请输入车牌号");
        car.putAll(next);
    }

    /** Keeps a posted MeasureData unless one with its synchronizeId is kept already; a new one also gets a ledger row. */
    private JSONObject store(User u, JSONObject in) {
        String sid = str(in, "synchronizeId");
        for (JSONObject m : u.measurements)
            if (!sid.isEmpty() && sid.equals(m.getString("synchronizeId"))) return m;
        // The client's remoteId becomes the server id when free, so its local row and the server's agree.
        long id;
        try {
            id = Long.parseLong(str(in, "remoteId"));
        } catch (NumberFormatException e) {
            id = 0;
        }
        while (id <= 0 || measurementIds.contains(id)) id = nextId++;
        measurementIds.add(id);
        JSONObject m = new JSONObject(true);
        m.put("id", id);
        for (String f : MEASURE_TEXT) m.put(f, str(in, f));
        m.put("measureTime", in.getIntValue("measureTime"));
        m.put("centerLatitude", in.getDoubleValue("centerLatitude"));
        m.put("centerLongitude", in.getDoubleValue("centerLongitude"));
        m.put("incomeAmount", in.getFloatValue("incomeAmount"));
        m.put("slope", in.getFloatValue("slope"));
        m.put("vehicleMargin", in.getFloatValue("vehicleMargin"));
        m.put("measurementType", in.getIntValue("measurementType"));
        m.put("remoteId", String.valueOf(id));
        m.put("deleteState", 0);
        if (m.getString("createTime").isEmpty()) m.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
        if (m.getString("groupByTime").isEmpty()) m.put("groupByTime", m.getString("createTime").substring(0, 10));
        if (sid.isEmpty()) m.put("synchronizeId", String.valueOf(id));
        u.measurements.add(m);

        double area = number(m.getString("area"));
        JSONObject l = new JSONObject(true);
        l.put("id", nextId++);
        l.put("measurementId", id);
        l.put("area", area);
        l.put("incomeAmount", money(area * m.getFloatValue("incomeAmount")));
        l.put("createTime", m.getString("createTime"));
        l.put("groupByTime", m.getString("groupByTime"));
        l.put("measurementType", m.getIntValue("measurementType"));
        l.put("carWidth", m.getFloatValue("vehicleMargin"));
        l.put("remark", m.getString("remark"));
        l.put("measuringEquipmentNum", m.getString("measuringEquipmentNum"));
        l.put("measuringEquipmentImg", "");
        l.put("agriculturalMachineryImg", "");
        l.put("agriculturalMachineryNum", "");
        l.put("agriculturalMachineryNumProvince", "");
        u.ledger.add(l);
        return m;
    }

    /** A kept measurement in the shape of FieldBlockMapItem. */
    private static JSONObject mapItem(User u, JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("area", number(m.getString("area")));
        o.put("centerLatitude", m.getDoubleValue("centerLatitude"));
        o.put("centerLongitude", m.getDoubleValue("centerLongitude"));
        o.put("dataStatus", 0);
        o.put("id", m.getLongValue("id"));
        o.put("incomeAmount", m.getBigDecimal("incomeAmount").stripTrailingZeros().toPlainString());
        o.put("mapData", m.getString("mapData"));
        o.put("mapName", "");
        o.put("measureTime", String.valueOf(m.getIntValue("measureTime")));
        o.put("measurementType", m.getIntValue("measurementType"));
        o.put("measuringEquipmentNum", m.getString("measuringEquipmentNum"));
        o.put("perimeter", number(m.getString("perimeter")));
        o.put("remark", m.getString("remark"));
        o.put("userId", String.valueOf(u.id));
        o.put("vehicleMargin", m.getFloatValue("vehicleMargin"));
        o.put("createTime", m.getString("createTime"));
        o.put("slope", m.getFloatValue("slope"));
        o.put("synchronizeId", m.getString("synchronizeId"));
        return o;
    }

    /**
     * POST cmy/websocketConnectInfo/allowControl, called by the device that allows control (its token):
     * form phone (the user whose map shows it; default the caller), lat, lng, userName (its STOMP name;
     * default the caller's phone), headUrl (default the caller's), allowControl (0 withdraws; default 1).
     */
    private Object allowControl(Req r) {
        User target = r.p("phone").isEmpty() ? r.user : users.get(r.p("phone"));
        if (target == null) throw new Fail(FAIL, "用户不存在");
        if (r.p("allowControl").equals("0")) {
            target.controller = null;
            return null;
        }
        JSONObject c = new JSONObject(true);
        c.put("allowControl", 1);
        c.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
        c.put("id", (int) nextId++);
        c.put("lat", Double.parseDouble(r.need("lat", "纬度")));
        c.put("lng", Double.parseDouble(r.need("lng", "经度")));
        c.put("operationAction", null);
        c.put("simpSessionId", UUID.randomUUID().toString());
        c.put("token", r.token);
        c.put("userName", r.p("userName").isEmpty() ? r.user.phone : r.p("userName"));
        c.put("headUrl", r.p("headUrl").isEmpty() ? r.user.headUrl : r.p("headUrl"));
        target.controller = c;
        return c;
    }

    private static JSONObject page(List<JSONObject> list, Req r) {
        int num = r.p("pageNum").isEmpty() ? 1 : Integer.parseInt(r.p("pageNum"));
        int size = r.p("pageSize").isEmpty() ? 10 : Integer.parseInt(r.p("pageSize"));
        int from = Math.min(list.size(), Math.max(0, (num - 1) * size));
        JSONObject o = new JSONObject(true);
        o.put("total", list.size());
        o.put("rows", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        return o;
    }

    private static JSONObject find(List<JSONObject> list, String id, String missing) {
        for (JSONObject o : list) if (String.valueOf(o.get("id")).equals(id)) return o;
        throw new Fail(FAIL, missing);
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
