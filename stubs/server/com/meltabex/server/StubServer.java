/*
 * Stand-in for the app's server: the hosts behind Constant.BASEURL, Constant.UPLOAD_URL and the other
 * *.example hosts the app names, which can't be had. A small working replacement on the JDK's HTTP
 * server and Gson. State lives in memory, seeded from stubs/server/seed.json; the SMS gateway's
 * stand-in prints each code to the log (System.out). It routes by path whatever the host, so clients
 * reach it as their HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=<port>).
 * Replies: {"code":"0","msg":..,"data":"<JSON text>"}; member and content writes put a
 * {state "ok"/"fail", msg, type} inside data, whose msg holds JSON text where the app parses it.
 */
package com.meltabex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer implements HttpHandler {
    public static final String SEED = "stubs/server/seed.json";
    static final int PAGE_SIZE = 10;
    static final String[] PROFILE = {"name", "nickname", "avatar", "gender", "age", "province", "city", "area",
            "qianming", "intro", "province_id", "city_id", "area_id"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject seed;
    private final List<JsonObject> categories, contents, comments, courses, timu, nianji, kemu, messages, members;
    private final List<String> crash = new ArrayList<>(), requests = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>(), reports = new ArrayList<>(), answers = new ArrayList<>();
    private final Map<String, Integer> hotWords = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(), lastSent = new HashMap<>();
    private final Set<String> likes = new HashSet<>();
    private final Map<String, List<Integer>> savedCategories = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public StubServer(int port, String seedPath) throws IOException {
        seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), JsonObject.class);
        categories = list("categories");
        contents = list("contents");
        comments = list("comments");
        courses = list("courses");
        timu = list("timu");
        nianji = list("nianji");
        kemu = list("kemu");
        messages = list("messages");
        members = list("members");
        for (JsonObject m : members) fillMember(m);
        for (JsonElement w : seed.getAsJsonArray("hotWords")) hotWords.put(w.getAsString(), 0);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    public static StubServer start(int port) {
        return start(port, SEED);
    }

    public static StubServer start(int port, String seedPath) {
        try {
            StubServer s = new StubServer(port, seedPath);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on port " + s.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- read access for tests (members and records are the stored objects: read, don't change) ----

    public synchronized List<String> crashReports() { return new ArrayList<>(crash); }

    /** The paths asked for so far, in order. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** The last code "sent" to this mobile, used or not. */
    public synchronized String lastSmsCode(String mobile) { return lastSent.get(mobile); }

    public synchronized JsonObject member(String mobile) { return find(members, "mobile", mobile); }

    public synchronized List<JsonObject> members() { return new ArrayList<>(members); }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized List<JsonObject> reports() { return new ArrayList<>(reports); }

    public synchronized List<JsonObject> answerRecords(int memberId) { return where(answers, o -> i(o, "member_id") == memberId); }

    /** The category ids a member saved for a position, in order; null when none were saved. */
    public synchronized List<Integer> savedCategories(int memberId, int position) {
        List<Integer> l = savedCategories.get(memberId + ":" + position);
        return l == null ? null : new ArrayList<>(l);
    }

    public synchronized List<JsonObject> comments(int contentId) { return where(comments, o -> i(o, "content_id") == contentId); }

    /** The content's like count: its seed count plus the members' likes. */
    public synchronized int likes(int contentId) { return zan(find(contents, "id", contentId)); }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Upload up = null;
            if (type != null && type.startsWith("multipart/")) up = multipart(body, type, p);
            else form(new String(body, StandardCharsets.UTF_8), p);
            synchronized (this) {
                requests.add(path);
                out = route(path, p, up);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Out(500, "application/json; charset=utf-8", envelope("1", "server error: " + e, ""));
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out.bytes);
        }
    }

    Out route(String path, Map<String, String> p, Upload up) throws IOException {
        switch (path) {
            case "api/category/getList": return categoryList(n(p, "position"), n(p, "memberId") > 0 ? n(p, "memberId") : n(p, "id"));
            case "api/category/saveMemberCategory": return saveCategories(n(p, "position"), n(p, "memberId"), p.get("params"));
            case "api/content/getHomeList": return homeList(n(p, "categoryId"), n(p, "page"));
            case "api/content/getVideoList": return videoList(n(p, "categoryId"), n(p, "page"));
            case "api/content/getDuanwenList": return duanwenList(n(p, "categoryId"), n(p, "page"), n(p, "tuijian"));
            case "api/content/getDetailById": return detail(n(p, "id"));
            case "api/content/search": return search(p.get("words"), n(p, "page"));
            case "api/content/search_hot": return searchHot();
            case "api/content/getCarousel": return ok(obj("itemList", seed.get("carousel")));
            case "api/content/comment": return comment(n(p, "id"), p.get("params"));
            case "api/content/comment_list": return commentList(n(p, "id"), n(p, "page"));
            case "api/content/zan": return zan(n(p, "memberId"), n(p, "contentId"), n(p, "status"), n(p, "type"));
            case "api/content/jubao": return jubao(n(p, "id"), p.get("params"));
            case "api/content/fankui": return fankui(n(p, "id"), p.get("content"));
            case "api/single/send_crash_info": return crashInfo(p.get("error"));
            case "api/content/message": return result("ok", gson.toJson(obj("itemList", messageList())), "message");
            case "api/msg": return ok(obj("itemList", messageList(), "totalRow", messages.size()));
            case "api/content/getContentList": return memberList(n(p, "page"));
            case "api/member/getMsgCode": return sendCode(p.get("mobile"), n(p, "type"));
            case "api/member/login": return login(p.get("mobile"), p.get("password"), p.get("code"), n(p, "type"));
            case "api/member/register": return register(p.get("mobile"), p.get("password"), p.get("tuijian"));
            case "api/member/update_member_password": return updatePassword(n(p, "id"), p.get("mobile"), p.get("password"), p.get("code"));
            case "api/member/bind_mobile": return bindMobile(n(p, "id"), p.get("mobile"), p.get("code"));
            case "api/member/third_login": return thirdLogin(p.get("type"), p.get("openid"), p.get("name"), p.get("imageUrl"), p.get("gender"));
            case "api/member/getInfo": return memberInfo(n(p, "id"));
            case "api/member/saveInfo": return saveMember(n(p, "id"), p.get("params"));
            case "upload/avatar": return upload(up);
            case "api/content/getTaoxueList": return taoxueList(n(p, "categoryId"), n(p, "page"), n(p, "nianjiId"));
            case "api/content/searchTaoxueList": return searchTaoxue(n(p, "categoryId"), n(p, "page"), p.get("keyword"));
            case "api/content/getNianjiByKemu": return nianjiByKemu(n(p, "kemu"));
            case "api/content/getCourseByKemuAndNianji": return coursesOf(n(p, "page"), n(p, "kemu"), n(p, "nianji"));
            case "api/content/getCourseDetailById": return courseDetail(n(p, "id"));
            case "api/content/getXitiPageList": return ok(page(timuOf(n(p, "course_id"), n(p, "type")), n(p, "page"), o -> o));
            case "api/content/getXitiList": return ok(obj("itemList", timuOf(n(p, "course_id"), n(p, "type"))));
            case "api/content/saveDatijilu": return saveDati(n(p, "id"), p.get("params"));
            case "api/content/getDatiList": return datiList(n(p, "id"), n(p, "page"), p.get("params"));
            default:
        }
        if (path.startsWith("img/")) return image(path);
        if (path.startsWith("upload/") && files.containsKey(path)) {
            String t = URLConnection.guessContentTypeFromName(path);
            return new Out(200, t == null ? "application/octet-stream" : t, files.get(path));
        }
        if (path.startsWith("h5/")) {
            String html = Pages.page(this, path.substring(3), p);
            if (html != null) return new Out(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return new Out(404, "application/json; charset=utf-8", envelope("1", "not found: " + path, ""));
    }

    // ---- categories ----

    Out categoryList(int position, int memberId) {
        List<JsonObject> all = where(categories, c -> i(c, "position") == position);
        List<Integer> saved = savedCategories.get(memberId + ":" + position);
        JsonArray mine = new JsonArray(), rest = new JsonArray();
        if (saved == null) all.forEach(mine::add);
        else {
            for (Integer id : saved) mine.add(find(all, "category", id));
            all.stream().filter(c -> !saved.contains(i(c, "category"))).forEach(rest::add);
        }
        return ok(obj("itemList", rest, "cateList", mine));
    }

    Out saveCategories(int position, int memberId, String params) {
        if (byId(memberId) == null) return fail("请登录后操作");
        List<Integer> ids = new ArrayList<>();
        JsonArray arr = params == null || params.isEmpty() ? new JsonArray() : gson.fromJson(params, JsonArray.class);
        for (JsonElement e : arr) {
            int id = i(e.getAsJsonObject(), "category");
            JsonObject c = find(categories, "category", id);
            if (c != null && i(c, "position") == position && !ids.contains(id)) ids.add(id);
        }
        savedCategories.put(memberId + ":" + position, ids);
        return result("ok", "保存成功", "category");
    }

    // ---- contents ----

    Set<Integer> categoryIds(int position) {
        return categories.stream().filter(c -> i(c, "position") == position).map(c -> i(c, "category")).collect(Collectors.toSet());
    }

    Out contentPage(Predicate<JsonObject> f, int page) {
        List<JsonObject> l = where(contents, f);
        l.sort(Comparator.comparingInt((JsonObject o) -> -i(o, "zhiding")).thenComparing(o -> s(o, "time"), Comparator.reverseOrder())
                .thenComparingInt(o -> -i(o, "id")));
        return ok(page(l, page, this::contentOut));
    }

    Out homeList(int category, int page) {
        Set<Integer> home = categoryIds(0);
        return contentPage(c -> category == 0 ? home.contains(i(c, "category")) && i(c, "tuijian") == 1 : i(c, "category") == category, page);
    }

    Out videoList(int category, int page) {
        Set<Integer> video = categoryIds(1);
        return contentPage(c -> i(c, "itemType") == 4 && (category == 0 ? video.contains(i(c, "category")) && i(c, "tuijian") == 1
                : i(c, "category") == category), page);
    }

    Out duanwenList(int category, int page, int tuijian) {
        return contentPage(c -> (category == 0 ? i(c, "itemType") == 3 : i(c, "category") == category)
                && (tuijian != 1 || i(c, "tuijian") == 1), page);
    }

    Out detail(int id) {
        JsonObject c = find(contents, "id", id);
        return c == null ? err("内容不存在") : ok(contentOut(c));
    }

    Out search(String words, int page) {
        String[] ws = words == null ? new String[0] : words.trim().split("\\s+");
        boolean none = ws.length == 0 || ws[0].isEmpty();
        if (!none && page <= 1) hotWords.merge(words.trim(), 1, Integer::sum);
        return contentPage(c -> !none && Arrays.stream(ws).allMatch(w -> (s(c, "title") + s(c, "content") + s(c, "author")).contains(w)), page);
    }

    Out searchHot() {
        List<String> l = new ArrayList<>(hotWords.keySet());
        l.sort(Comparator.comparingInt(w -> -hotWords.get(w)));
        return ok(gson.toJsonTree(l.subList(0, Math.min(10, l.size()))));
    }

    JsonObject contentOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("comment", String.valueOf(comments.stream().filter(m -> i(m, "content_id") == i(c, "id")).count()));
        o.addProperty("zan", zan(c));
        return o;
    }

    int zan(JsonObject c) {
        if (c == null) return 0;
        String suffix = ":" + i(c, "id");
        return i(c, "zan") + (int) likes.stream().filter(k -> k.endsWith(suffix)).count();
    }

    Out comment(int contentId, String params) {
        JsonObject c = params == null ? new JsonObject() : gson.fromJson(params, JsonObject.class);
        JsonObject m = byId(i(c, "member_id"));
        if (m == null) return fail("请登录后评论");
        if (find(contents, "id", contentId) == null) return fail("内容不存在");
        if (s(c, "content").trim().isEmpty()) return fail("请输入评论内容");
        JsonObject saved = obj("id", nextId++, "content_id", contentId, "member_id", i(m, "id"),
                "content", s(c, "content").trim(), "create_time", now());
        comments.add(saved);
        return result("ok", gson.toJson(commentOut(saved)), "comment");
    }

    JsonObject commentOut(JsonObject c) {
        JsonObject o = c.deepCopy(), m = byId(i(c, "member_id"));
        o.addProperty("nickname", m == null ? "" : s(m, "nickname"));
        o.addProperty("avatar", m == null ? "" : s(m, "avatar"));
        return o;
    }

    Out commentList(int contentId, int page) {
        return ok(page(where(comments, c -> i(c, "content_id") == contentId), page, this::commentOut));
    }

    Out zan(int memberId, int contentId, int status, int type) {
        if (byId(memberId) == null) return fail("请先登录");
        JsonObject c = find(contents, "id", contentId);
        if (c == null) return fail("内容不存在");
        String key = type + ":" + memberId + ":" + contentId;
        if (status == 0) likes.add(key);
        else likes.remove(key);
        return result("ok", String.valueOf(zan(c)), "zan");
    }

    Out jubao(int memberId, String params) {
        JsonObject r = params == null ? new JsonObject() : gson.fromJson(params, JsonObject.class);
        if (find(contents, "id", i(r, "content_id")) == null) return fail("内容不存在");
        reports.add(obj("member_id", memberId, "content_id", i(r, "content_id"), "reason", s(r, "reason"), "create_time", now()));
        return result("ok", "举报成功", "jubao");
    }

    Out fankui(int memberId, String content) {
        if (content == null || content.trim().isEmpty()) return fail("请输入反馈内容");
        feedback.add(obj("member_id", memberId, "content", content.trim(), "create_time", now()));
        return result("ok", "提交成功", "fankui");
    }

    Out crashInfo(String error) {
        if (error == null || error.trim().isEmpty()) return fail("没有错误信息");
        crash.add(error);
        return result("ok", "已记录", "crash");
    }

    JsonArray messageList() {
        JsonArray a = new JsonArray();
        for (JsonObject m : messages) {
            JsonObject o = m.deepCopy();
            o.addProperty("read", 0);
            a.add(o);
        }
        return a;
    }

    Out memberList(int page) {
        return ok(page(members, page, m -> obj("id", i(m, "id"), "name", s(m, "nickname").isEmpty() ? s(m, "name") : s(m, "nickname"),
                "avatar", s(m, "avatar"), "intro", s(m, "intro"))));
    }

    // ---- members ----

    JsonObject byId(int id) { return find(members, "id", id); }

    static boolean isMobile(String m) { return m != null && m.matches("1\\d{10}"); }

    void fillMember(JsonObject m) {
        for (String k : PROFILE) if (!m.has(k)) { if (k.endsWith("_id")) m.addProperty(k, 0); else m.addProperty(k, ""); }
        for (String k : new String[]{"mobile", "password", "openid", "platform"}) if (!m.has(k)) m.addProperty(k, "");
    }

    JsonObject newMember(String mobile, String password) {
        JsonObject m = obj("id", nextId++, "mobile", mobile == null ? "" : mobile, "password", password == null ? "" : password,
                "create_time", now());
        fillMember(m);
        members.add(m);
        return m;
    }

    Out memberResult(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("password");
        o.remove("openid");
        o.remove("platform");
        o.remove("referrer");
        return result("ok", gson.toJson(o), "member");
    }

    boolean checkCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    Out sendCode(String mobile, int type) {
        if (!isMobile(mobile)) return fail("手机号码不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        lastSent.put(mobile, code);
        System.out.println("[sms] to " + mobile + " (type " + type + "): code " + code);
        return result("ok", "msg_code", "code");
    }

    Out login(String mobile, String password, String code, int type) {
        JsonObject m = find(members, "mobile", mobile);
        if (type == 2) {
            if (!isMobile(mobile)) return fail("手机号码不正确");
            if (!checkCode(mobile, code)) return fail("验证码错误");
            return memberResult(m != null ? m : newMember(mobile, password));
        }
        if (m == null) return fail("用户不存在");
        if (password == null || password.isEmpty() || !password.equals(s(m, "password"))) return fail("密码错误");
        return memberResult(m);
    }

    Out register(String mobile, String password, String tuijian) {
        if (!isMobile(mobile)) return fail("手机号码不正确");
        if (find(members, "mobile", mobile) != null) return fail("该手机号已注册");
        if (password == null || password.isEmpty()) return fail("请输入密码");
        JsonObject m = newMember(mobile, password);
        m.addProperty("referrer", tuijian == null ? "" : tuijian);
        return memberResult(m);
    }

    Out updatePassword(int id, String mobile, String password, String code) {
        JsonObject m = byId(id);
        if (m == null) return fail("用户不存在");
        if (mobile == null || !mobile.equals(s(m, "mobile"))) return fail("手机号码不匹配");
        if (!checkCode(mobile, code)) return fail("验证码错误");
        if (password == null || password.isEmpty()) return fail("请输入密码");
        m.addProperty("password", password);
        return result("ok", "修改成功", "password");
    }

    Out bindMobile(int id, String mobile, String code) {
        JsonObject m = byId(id);
        if (m == null) return fail("用户不存在");
        if (!isMobile(mobile)) return fail("手机号码不正确");
        if (!checkCode(mobile, code)) return fail("验证码错误");
        JsonObject other = find(members, "mobile", mobile);
        if (other != null && other != m) {  // the mobile has an account already: it takes over this sign-in
            if (s(other, "openid").isEmpty()) {
                other.addProperty("openid", s(m, "openid"));
                other.addProperty("platform", s(m, "platform"));
            }
            members.remove(m);
            return memberResult(other);
        }
        m.addProperty("mobile", mobile);
        return memberResult(m);
    }

    Out thirdLogin(String type, String openid, String name, String imageUrl, String gender) {
        if (openid == null || openid.isEmpty()) return fail("授权信息不完整");
        for (JsonObject m : members) if (openid.equals(s(m, "openid")) && s(m, "platform").equals(type == null ? "" : type)) return memberResult(m);
        JsonObject m = newMember("", "");
        m.addProperty("openid", openid);
        m.addProperty("platform", type == null ? "" : type);
        m.addProperty("nickname", name == null ? "" : name);
        m.addProperty("avatar", imageUrl == null ? "" : imageUrl);
        m.addProperty("gender", "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "保密");
        return memberResult(m);
    }

    Out memberInfo(int id) {
        JsonObject m = byId(id);
        return m == null ? fail("用户不存在") : memberResult(m);
    }

    Out saveMember(int id, String params) {
        JsonObject m = byId(id);
        if (m == null) return fail("用户不存在");
        JsonObject in = params == null ? new JsonObject() : gson.fromJson(params, JsonObject.class);
        for (String k : PROFILE) if (in.has(k) && !in.get(k).isJsonNull()) m.add(k, in.get(k));
        return memberResult(m);
    }

    Out upload(Upload up) {
        if (up == null || up.bytes.length == 0) return fail("没有上传文件");
        int dot = up.name.lastIndexOf('.');
        String path = "upload/" + nextId++ + (dot >= 0 ? up.name.substring(dot).toLowerCase() : ".jpg");
        files.put(path, up.bytes);
        return result("ok", gson.toJson(obj("url", "/" + path)), "upload");
    }

    // ---- courses (淘学) ----

    String name(List<JsonObject> l, int id) {
        JsonObject o = find(l, "id", id);
        return o == null ? "" : s(o, "name");
    }

    JsonObject courseOut(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("kemu_name", name(kemu, i(c, "kemu")));
        o.addProperty("nianji_name", name(nianji, i(c, "nianji")));
        return o;
    }

    JsonObject nianjiOut(JsonObject n, int kemuId) {
        return obj("id", i(n, "id"), "name", s(n, "name"), "kemu", kemuId, "parent_id", i(n, "parent_id"), "level_number", i(n, "level_number"));
    }

    Out taoxueList(int category, int page, int nianjiId) {
        List<JsonObject> base = where(courses, c -> category == 0 || i(c, "category") == category);
        JsonArray grades = new JsonArray();
        base.stream().map(c -> i(c, "nianji")).distinct().sorted().forEach(id -> {
            JsonObject n = find(nianji, "id", id);
            if (n != null) grades.add(nianjiOut(n, 0));
        });
        JsonObject o = page(where(base, c -> nianjiId == 0 || i(c, "nianji") == nianjiId), page, this::courseOut);
        o.add("nianjiList", grades);
        return ok(o);
    }

    Out searchTaoxue(int category, int page, String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        return ok(page(where(courses, c -> !k.isEmpty() && (category == 0 || i(c, "category") == category)
                && (s(c, "title") + s(c, "content") + s(courseOut(c), "kemu_name") + s(courseOut(c), "nianji_name")).contains(k)), page, this::courseOut));
    }

    Out nianjiByKemu(int kemuId) {
        if (find(kemu, "id", kemuId) == null) return fail("科目不存在");
        JsonArray groups = new JsonArray();
        for (JsonObject g : where(nianji, n -> i(n, "parent_id") == 0)) {
            JsonArray children = new JsonArray();
            for (JsonObject n : where(nianji, n -> i(n, "parent_id") == i(g, "id")))
                if (courses.stream().anyMatch(c -> i(c, "kemu") == kemuId && i(c, "nianji") == i(n, "id"))) children.add(nianjiOut(n, kemuId));
            if (children.size() == 0) continue;
            JsonObject o = nianjiOut(g, kemuId);
            o.add("children", children);
            groups.add(o);
        }
        return result("ok", gson.toJson(obj("itemList", groups)), "nianji");
    }

    Out coursesOf(int page, int kemuId, int nianjiId) {
        return ok(page(where(courses, c -> i(c, "kemu") == kemuId && i(c, "nianji") == nianjiId), page, this::courseOut));
    }

    Out courseDetail(int id) {
        JsonObject c = find(courses, "id", id);
        return c == null ? err("课程不存在") : ok(obj("course", courseOut(c), "videos", timuOf(id, 1)));
    }

    List<JsonObject> timuOf(int courseId, int type) {
        return where(timu, t -> i(t, "course_id") == courseId && i(t, "type") == type);
    }

    Out saveDati(int memberId, String params) {
        if (byId(memberId) == null) return fail("请先登录");
        JsonObject in = params == null ? new JsonObject() : gson.fromJson(params, JsonObject.class);
        JsonObject c = find(courses, "id", i(in, "course"));
        if (c == null) return fail("课程不存在");
        JsonObject r = obj("id", nextId++, "member_id", memberId, "title", s(c, "title"), "course", i(c, "id"),
                "kemu", name(kemu, i(c, "kemu")), "nianji", i(c, "nianji"), "total", i(in, "total"), "correct", i(in, "correct"),
                "finish", String.valueOf(i(in, "correct")), "city", i(byId(memberId), "city_id"), "create_time", now());
        answers.add(r);
        return result("ok", gson.toJson(r), "dati");
    }

    Out datiList(int memberId, int page, String params) {
        if (byId(memberId) == null) return fail("请先登录");
        JsonObject f = params != null && params.trim().startsWith("{") ? gson.fromJson(params, JsonObject.class) : new JsonObject();
        List<JsonObject> l = where(answers, a -> i(a, "member_id") == memberId && (!f.has("course") || i(f, "course") == i(a, "course")));
        Collections.reverse(l);
        return result("ok", gson.toJson(page(l, page, a -> {
            JsonObject o = a.deepCopy();
            o.addProperty("paiming", 1 + answers.stream().filter(b -> i(b, "course") == i(a, "course") && i(b, "correct") > i(a, "correct")).count());
            return o;
        })), "dati");
    }

    // ---- files ----

    Out image(String path) throws IOException {
        byte[] b = files.get(path);
        if (b == null) {
            BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
            for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            files.put(path, b = o.toByteArray());
        }
        return new Out(200, "image/png", b);
    }

    // ---- helpers ----

    static final class Out {
        final int status;
        final String type;
        final byte[] bytes;

        Out(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final class Upload {
        String name;
        byte[] bytes;
    }

    byte[] envelope(String code, String msg, String data) {
        return gson.toJson(obj("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
    }

    Out ok(JsonElement data) {
        return new Out(200, "application/json; charset=utf-8", envelope("0", "ok", gson.toJson(data)));
    }

    Out err(String msg) {
        return new Out(200, "application/json; charset=utf-8", envelope("1", msg, ""));
    }

    Out result(String state, String msg, String type) {
        return ok(obj("state", state, "msg", msg, "type", type));
    }

    Out fail(String msg) {
        return result("fail", msg, "");
    }

    JsonObject page(List<JsonObject> all, int page, Function<JsonObject, JsonElement> out) {
        page = Math.max(page, 1);
        int total = all.size();
        JsonArray a = new JsonArray();
        for (int k = (page - 1) * PAGE_SIZE; k < Math.min(total, page * PAGE_SIZE); k++) a.add(out.apply(all.get(k)));
        return obj("itemList", a, "page", page, "totalPage", (total + PAGE_SIZE - 1) / PAGE_SIZE, "totalRow", total);
    }

    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : gson.toJsonTree(kv[k + 1]));
        return o;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    static JsonObject find(List<JsonObject> l, String key, Object value) {
        if (value == null) return null;
        for (JsonObject o : l) if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        return null;
    }

    static int i(JsonObject o, String k) {
        try {
            return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int n(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(p.get(k).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // read-only views for the h5 pages
    JsonObject seed() { return seed; }
    List<JsonObject> contents() { return contents; }
    List<JsonObject> courses() { return courses; }

    static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int r; (r = in.read(b)) > 0; ) o.write(b, 0, r);
        return o.toByteArray();
    }

    static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    static Upload multipart(byte[] body, String type, Map<String, String> p) {
        String boundary = group(type, "boundary=\"?([^\";]+)");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        Upload up = null;
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = group(head, "\\bname=\"([^\"]*)\""), file = group(head, "filename=\"([^\"]*)\"");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (file == null && name != null) p.put(name, new String(bytes, StandardCharsets.UTF_8));
            else if (file != null && (up == null || "upfile".equals(name))) {
                up = new Upload();
                up.name = file;
                up.bytes = bytes;
            }
        }
        return up;
    }
}
