/*
 * 替身服务器（stand-in）：应用自己的公司服务器在这里拿不到，这是它的一个很小的替代品，不是原服务器。
 * 只监听 127.0.0.1，实现应用调用的每个接口（POST /oa/接口名，表单编码，回复 {"code":0,"msg":"...","data":...}），
 * 数据来自 data.json，应用发来的内容保存在内存里（每个实例一份），回复都由这些状态算出；
 * 另外在 /files/ 下提供通知附件、更新文件和签到照片。
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Requests to /oa/ have their form body split on & and URL-decoded, then call dispatches on the
 * rest of the path while the instance lock is held. A Fail becomes code 1 with its message, and
 * any other RuntimeException, such as a bad number, becomes code 2. Track points are stored under
 * userId|date and punches under userId|date|registerType. signin files each punch under today's
 * date and the current time. Photos sent to sign arrive as base64, are stored as sign/N.jpg and
 * are replaced by their /files/ URL. The test readers return new top-level lists and maps.
 */
public class StubServer {

    static class Duty { String dutyTime, dutyType; }
    static class Company { String code, name, wifi, wifiMac, gpsSignin; List<Duty> duties; }
    static class User {
        String userId, account, password, userName, managerId, department, position, contactWay, telNoDept,
                email, uploadStart, uploadEnd, phone_hidden;
        boolean locationStatus;
        double distance;
    }
    static class Att { String file, text; }
    static class Notice { String type, time, title, content; List<Att> attachments; }
    static class Version { String verCode, updateFlag, verInfo, file; }
    static class Point { String userId, lat, lng; int daysAgo; }
    static class Data { Company company; List<User> users; List<Notice> notices; Version version; List<Point> trail; }

    /** 业务错误：回复非 0 的 code 和这条中文消息 */
    static class Fail extends Exception {
        Fail(String msg) { super(msg); }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    private final HttpServer server;
    private final Data data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<Map<String, String>>> points = new HashMap<>();
    private final Map<String, Map<String, String>> punches = new HashMap<>();
    private final List<Map<String, String>> signs = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();

    private StubServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        for (Point p : data.trail) {
            keepPoint(p.userId, LocalDate.now().minusDays(p.daysAgo).toString(), p.lat, p.lng);
        }
        for (Notice n : data.notices) {
            for (Att a : n.attachments) {
                files.put(a.file, a.text.getBytes(UTF_8));
            }
        }
        files.put(data.version.file, ("mylocation update, verCode " + data.version.verCode + "\n").getBytes(UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oa/", this::handleCall);
        server.createContext("/files/", this::handleFile);
        server.start();
    }

    /** 在 127.0.0.1 的 port 端口启动（0 = 任一空闲端口），数据是 data.json 的一份新副本 */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println(s.url());
    }

    /** 应用的服务地址，带结尾斜杠：http://127.0.0.1:PORT/oa/ */
    public String url() {
        return base() + "oa/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- 给测试读回服务器保存的内容 ----

    public synchronized List<Map<String, String>> points(String userId, String date) {
        return new ArrayList<>(points.getOrDefault(userId + "|" + date, Collections.<Map<String, String>>emptyList()));
    }

    public synchronized List<Map<String, String>> signs() {
        return new ArrayList<>(signs);
    }

    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** 用户当前的全部字段（password、locationStatus 等），都转成字符串 */
    public synchronized Map<String, String> user(String userId) {
        for (User u : data.users) {
            if (u.userId.equals(userId)) {
                return GSON.fromJson(GSON.toJsonTree(u), new TypeToken<Map<String, String>>() {}.getType());
            }
        }
        return null;
    }

    /** 测试用：换掉发布的版本号和更新方式（updateFlag "0" 提议更新，其他强制更新） */
    public synchronized void setVersion(String verCode, String updateFlag) {
        data.version.verCode = verCode;
        data.version.updateFlag = updateFlag;
    }

    /** 测试用：改用户的上传时段 HH:mm:ss（下次登录时随 upLoadTime 下发） */
    public synchronized void setUploadTime(String userId, String start, String end) {
        for (User u : data.users) {
            if (u.userId.equals(userId)) {
                u.uploadStart = start;
                u.uploadEnd = end;
            }
        }
    }

    /** 测试用：给用户某天（yyyy-MM-dd）记一个轨迹点，和 positionUpload 保存的一样 */
    public synchronized void addPoint(String userId, String date, String lat, String lng) {
        keepPoint(userId, date, lat, lng);
    }

    /** 测试用：改企业的打卡方式 gpsSignin（"0" 仅 wifi，"1" wifi 不对时定位，"2" 直接定位） */
    public synchronized void setSigninMode(String gpsSignin) {
        data.company.gpsSignin = gpsSignin;
    }

    /** 测试用：改第 registerType 个班次的时间 HH:mm:ss */
    public synchronized void setDutyTime(String registerType, String dutyTime) {
        data.company.duties.get(Integer.parseInt(registerType) - 1).dutyTime = dutyTime;
    }

    /** 测试用：给用户某天（yyyy-MM-dd）第 registerType 个班次记一次打卡，结果和 signin 一样按打卡时间算 */
    public synchronized void addPunch(String userId, String date, String registerType, String registerTime, String address) {
        LocalTime time = LocalTime.parse(registerTime);
        Map<String, String> p = new HashMap<>();
        p.put("signResult", result(data.company.duties.get(Integer.parseInt(registerType) - 1), time));
        p.put("registerTime", time.format(TIME));
        p.put("address", address);
        punches.put(userId + "|" + date + "|" + registerType, p);
    }

    /** 测试用：保存的那次打卡（signResult、registerTime、address、type、lat、lng），没有时为 null */
    public synchronized Map<String, String> punch(String userId, String date, String registerType) {
        Map<String, String> p = punches.get(userId + "|" + date + "|" + registerType);
        return p == null ? null : new HashMap<>(p);
    }

    // ---- HTTP ----

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handleCall(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/oa/".length());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(ex.getRequestBody()), UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            try {
                Object d = call(name, form);
                reply.put("code", 0);
                reply.put("msg", "成功");
                reply.put("data", d);
            } catch (Fail e) {
                reply.put("code", 1);
                reply.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                reply.put("code", 2);
                reply.put("msg", "参数错误：" + e);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] body;
        synchronized (this) {
            body = files.get(name);
        }
        if (body == null) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(UTF_8));
        } else if (name.endsWith(".jpg")) {
            send(ex, 200, "image/jpeg", body);
        } else if (name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", body);
        } else {
            send(ex, 200, "text/plain; charset=utf-8", body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- 接口 ----

    private Object call(String name, Map<String, String> f) throws Fail {
        User u;
        Map<String, Object> m = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        switch (name) {
            case "findCompany":
                if (!data.company.code.equals(need(f, "code"))) throw new Fail("企业编码不存在");
                return url();
            case "login":
                u = null;
                for (User x : data.users) {
                    if (x.account.equals(need(f, "account"))) u = x;
                }
                if (u == null) throw new Fail("用户不存在");
                if (!u.password.equals(need(f, "password"))) throw new Fail("密码错误");
                m.put("userId", u.userId);
                m.put("userName", u.userName);
                m.put("companyName", data.company.name);
                m.put("locationStatus", u.locationStatus);
                m.put("distance", u.distance);
                m.put("upLoadTime", GSON.toJson(Arrays.asList(Collections.singletonMap("dutyTime", u.uploadStart),
                        Collections.singletonMap("dutyTime", u.uploadEnd))));
                return m;
            case "positionUpload":
                u = user(f);
                keepPoint(u.userId, LocalDate.now().toString(), need(f, "lat"), need(f, "lng"));
                return "上传成功";
            case "getTrail":
                u = user(f);
                return points(u.userId, need(f, "date"));
            case "getVersionInfo":
                m.put("verCode", data.version.verCode);
                m.put("updateFlag", data.version.updateFlag);
                m.put("verInfo", data.version.verInfo);
                m.put("url", base() + "files/" + data.version.file);
                return m;
            case "setLocationState":
                u = user(f);
                u.locationStatus = "1".equals(need(f, "locationState"));
                return "设置成功";
            case "modifyPassword":
                u = user(f);
                if (!u.password.equals(need(f, "oldPassword"))) throw new Fail("原密码错误");
                u.password = need(f, "newPassword");
                return "修改成功";
            case "personalInfo":
                u = user(f);
                m.put("userName", u.userName);
                m.put("department", u.department);
                m.put("position", u.position);
                m.put("contactWay", u.contactWay);
                m.put("telNoDept", u.telNoDept);
                m.put("email", u.email);
                m.put("locationEnable", u.locationStatus ? "1" : "0");
                m.put("phone_hidden", u.phone_hidden);
                return m;
            case "getSigninInfo":
                u = user(f);
                for (int i = 0; i < data.company.duties.size(); i++) {
                    Duty d = data.company.duties.get(i);
                    Map<String, String> p = punches.get(u.userId + "|" + need(f, "time") + "|" + (i + 1));
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("dutyTime", d.dutyTime);
                    info.put("dutyType", d.dutyType);
                    info.put("signResult", p == null ? "0" : p.get("signResult"));
                    info.put("registerType", String.valueOf(i + 1));
                    info.put("wifiMac", data.company.wifiMac);
                    info.put("address", p == null ? "" : p.get("address"));
                    info.put("registerTime", p == null ? "" : p.get("registerTime"));
                    list.add(info);
                }
                m.put("wifi", data.company.wifi);
                m.put("gpsSignin", data.company.gpsSignin);
                m.put("infos", list);
                return m;
            case "signin": {
                u = user(f);
                String rt = need(f, "registerType");
                int i = Integer.parseInt(rt) - 1;
                if (i < 0 || i >= data.company.duties.size()) throw new Fail("考勤班次不存在");
                Duty d = data.company.duties.get(i);
                LocalTime now = LocalTime.now();
                Map<String, String> p = new HashMap<>();
                p.put("signResult", result(d, now));
                p.put("registerTime", now.format(TIME));
                p.put("address", need(f, "address"));
                p.put("type", need(f, "type"));
                p.put("lat", need(f, "lat"));
                p.put("lng", need(f, "lng"));
                punches.put(u.userId + "|" + LocalDate.now() + "|" + rt, p);
                return "签到成功";
            }
            case "sign": {
                u = user(f);
                Map<String, String> s = new LinkedHashMap<>();
                for (String k : new String[] {"signDate", "location", "address", "customer", "remark", "lat", "lon"}) {
                    s.put(k, need(f, k));
                }
                s.put("userId", u.userId);
                String img = need(f, "img");
                if (!img.isEmpty()) {
                    String file = "sign/" + (signs.size() + 1) + ".jpg";
                    files.put(file, Base64.getMimeDecoder().decode(img));
                    img = base() + "files/" + file;
                }
                s.put("img", img);
                signs.add(s);
                return "签到成功";
            }
            case "myFootprint":
                u = user(f);
                for (Map<String, String> s : signsOf(u, need(f, "signDate"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String k : new String[] {"signDate", "location", "address", "remark", "customer", "img"}) {
                        row.put(k, s.get(k));
                    }
                    list.add(0, row);
                }
                m.put("signTimes", String.valueOf(list.size()));
                m.put("signs", page(list, f));
                return m;
            case "teamFootprint": {
                for (User x : team(user(f))) {
                    List<Map<String, String>> day = signsOf(x, need(f, "signDate"));
                    if (day.isEmpty()) continue;
                    Map<String, String> last = day.get(day.size() - 1);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", x.userId);
                    row.put("userName", x.userName);
                    row.put("signDate", last.get("signDate"));
                    row.put("signTimes", String.valueOf(day.size()));
                    row.put("location", last.get("location"));
                    list.add(row);
                }
                m.put("newSigns", String.valueOf(list.size()));
                m.put("signs", page(list, f));
                return m;
            }
            case "printDistributed":
                for (User x : need(f, "userId").isEmpty() ? data.users : Collections.singletonList(user(f))) {
                    List<Map<String, String>> day = signsOf(x, need(f, "signDate"));
                    if (day.isEmpty()) continue;
                    List<Map<String, String>> singData = new ArrayList<>();
                    for (Map<String, String> s : day) {
                        Map<String, String> one = new LinkedHashMap<>();
                        one.put("userName", x.userName);
                        one.put("lat", s.get("lat"));
                        one.put("lon", s.get("lon"));
                        one.put("location", s.get("location"));
                        one.put("signDate", s.get("signDate"));
                        singData.add(one);
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", x.userId);
                    row.put("signTimes", String.valueOf(day.size()));
                    row.put("singData", singData);
                    list.add(row);
                }
                return list;
            case "getSubordinate":
                u = user(f);
                for (User x : data.users) {
                    if (u.userId.equals(x.managerId)) list.add(staffRow(x, null));
                }
                return list;
            case "getStaff":
                u = user(f);
                for (User x : data.users) {
                    if (x != u) list.add(staffRow(x, u.userId.equals(x.managerId) ? "1" : "0"));
                }
                return list;
            case "notice":
                user(f);
                for (Notice n : data.notices) {
                    List<String> ids = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (Att a : n.attachments) {
                        ids.add(base() + "files/" + a.file);
                        names.add(a.file);
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("type", n.type);
                    row.put("time", n.time);
                    row.put("title", n.title);
                    row.put("content", n.content);
                    row.put("attIDs", String.join(",", ids));
                    row.put("attNames", String.join("*", names));
                    list.add(row);
                }
                return page(list, f);
            case "feedback":
                u = user(f);
                Map<String, String> fb = new LinkedHashMap<>();
                fb.put("userId", u.userId);
                fb.put("content", need(f, "content"));
                feedbacks.add(fb);
                return "反馈成功";
            default:
                throw new Fail("接口不存在：" + name);
        }
    }

    /** 打卡结果：上班晚于班次时间为迟到 "2"，下班早于班次时间为早退 "3"，否则正常 "1" */
    private static String result(Duty d, LocalTime time) {
        LocalTime duty = LocalTime.parse(d.dutyTime);
        return "1".equals(d.dutyType) ? (time.isAfter(duty) ? "2" : "1") : (time.isBefore(duty) ? "3" : "1");
    }

    private static String need(Map<String, String> f, String key) throws Fail {
        String v = f.get(key);
        if (v == null) throw new Fail("缺少参数：" + key);
        return v;
    }

    private User user(Map<String, String> f) throws Fail {
        String id = need(f, "userId");
        for (User u : data.users) {
            if (u.userId.equals(id)) return u;
        }
        throw new Fail("用户不存在");
    }

    /** 这个人和所有以他为经理的人 */
    private List<User> team(User u) {
        List<User> team = new ArrayList<>();
        for (User x : data.users) {
            if (x == u || u.userId.equals(x.managerId)) team.add(x);
        }
        return team;
    }

    /** 这个人在那一天（yyyy-MM-dd）或那个月（yyyy-MM）的签到，按时间先后 */
    private List<Map<String, String>> signsOf(User u, String date) {
        List<Map<String, String>> day = new ArrayList<>();
        for (Map<String, String> s : signs) {
            if (s.get("userId").equals(u.userId) && s.get("signDate").startsWith(date)) day.add(s);
        }
        return day;
    }

    private static Map<String, Object> staffRow(User x, String power) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", x.userId);
        row.put("name", x.userName);
        if (power != null) row.put("power", power);
        return row;
    }

    private void keepPoint(String userId, String date, String lat, String lng) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("lat", lat);
        p.put("lng", lng);
        points.computeIfAbsent(userId + "|" + date, k -> new ArrayList<>()).add(p);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> f) throws Fail {
        int num = Integer.parseInt(need(f, "num"));
        int from = (Integer.parseInt(need(f, "pnum")) - 1) * num;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + num)));
    }
}
