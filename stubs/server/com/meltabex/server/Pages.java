/*
 * The h5 pages of the app's server stand-in (StubServer): small HTML pages built from the stored data,
 * for the app's web views. The course tabs call the app's "androidBridge" JavaScript interface.
 */
package com.meltabex.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static com.meltabex.server.StubServer.find;
import static com.meltabex.server.StubServer.i;
import static com.meltabex.server.StubServer.n;
import static com.meltabex.server.StubServer.s;
import static com.meltabex.server.StubServer.where;

final class Pages {
    static final String BASE = "http://api.sample-edu.example/h5/";

    /** The page's HTML, or null when there is no such page or item. */
    static String page(StubServer srv, String name, Map<String, String> p) {
        JsonObject pages = srv.seed().getAsJsonObject("pages");
        int id = n(p, "id");
        switch (name) {
            case "yinsi": return html("用户隐私协议", s(pages, "yinsi"));
            case "help_center": return html("帮助中心", s(pages, "help_center"));
            case "ad": {
                JsonObject ad = srv.seed().getAsJsonArray("carousel").get(0).getAsJsonObject();
                return html(s(ad, "title"), "<img style='width:100%' src='" + esc(s(ad, "image")) + "'>");
            }
            case "content": {
                JsonObject c = find(srv.contents(), "id", id);
                if (c == null) return null;
                StringBuilder b = new StringBuilder("<p>" + esc(s(c, "author")) + " " + esc(s(c, "time")) + "</p>" + s(c, "content"));
                String[] pics = s(c, "pics").split(","), titles = s(c, "title_pics").split(",");
                for (int k = 0; k < pics.length; k++)
                    if (!pics[k].isEmpty()) b.append("<p><img style='width:100%' src='").append(esc(pics[k])).append("'><br>")
                            .append(k < titles.length ? esc(titles[k]) : "").append("</p>");
                return html(s(c, "title"), b.toString());
            }
            case "taoxue_content_detail": {
                JsonObject c = find(srv.courses(), "id", id);
                if (c == null) return null;
                c = srv.courseOut(c);
                return html(s(c, "title"), "<p>" + esc(s(c, "kemu_name") + " | " + s(c, "nianji_name")) + "</p>" + s(c, "content")
                        + link("jump('" + js(s(c, "title")) + "','" + BASE + "taoxue_content_detail?id=" + id + "')", "在新页面打开"));
            }
            case "taoxue_content_mulu": {
                if (find(srv.courses(), "id", id) == null) return null;
                StringBuilder b = new StringBuilder("<ol>");
                for (JsonObject v : srv.timuOf(id, 1))
                    b.append("<li>").append(link("javaMethod('" + i(v, "id") + "','" + js(s(v, "video_url")) + "')", s(v, "title"))).append("</li>");
                return html("课程目录", b.append("</ol>").append(link("xiti('" + id + "')", "做习题")).toString());
            }
            case "taoxue_content_xiti": {
                JsonObject c = find(srv.courses(), "id", id);
                if (c == null) return null;
                StringBuilder b = new StringBuilder("<ul>");
                for (JsonObject o : where(srv.courses(), o -> i(o, "id") != id && (i(o, "kemu") == i(c, "kemu") || i(o, "category") == i(c, "category"))))
                    b.append("<li>").append(link("javaMethod('" + i(o, "id") + "')", s(o, "title"))).append(" ")
                            .append(link("xiti('" + i(o, "id") + "')", "做习题")).append("</li>");
                return html("相关课程", b.append("</ul>").toString());
            }
            case "zuoti": {
                JsonObject c = find(srv.courses(), "id", n(p, "course_id"));
                if (c == null) return null;
                List<JsonObject> qs = srv.timuOf(i(c, "id"), 3);
                if (qs.isEmpty()) qs = srv.timuOf(i(c, "id"), 2);
                JsonObject m = srv.byId(id);
                StringBuilder b = new StringBuilder("<p>" + esc(m == null ? "游客" : s(m, "nickname")) + "，共" + qs.size() + "题</p>");
                int k = 0;
                for (JsonObject q : qs) {
                    String type = i(q, "single") == 2 ? "checkbox" : "radio";
                    b.append("<div><p>").append(++k).append(". ").append(esc(s(q, "title"))).append(i(q, "single") == 2 ? "（多选）" : "").append("</p>");
                    for (String opt : new String[]{"a", "b", "c", "d"})
                        b.append("<label><input type='").append(type).append("' name='q").append(i(q, "id")).append("'>")
                                .append(opt.toUpperCase()).append(". ").append(esc(s(q, "item_" + opt))).append("</label><br>");
                    b.append("<details><summary>答案</summary>").append(esc(s(q, "answer"))).append(s(q, "intro")).append("</details></div>");
                }
                return html(s(c, "title") + " 习题", b.toString());
            }
            default: return null;
        }
    }

    static String link(String call, String text) {
        return "<a href='javascript:void(0)' onclick=\"androidBridge." + esc(call) + "\">" + esc(text) + "</a>";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String js(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }
}
