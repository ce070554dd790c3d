/*
 * Serves the home-tab routes from the JSON that Backend.data("home") returns. articles() filters
 * the articles and writes each one's current comment count into it, and page() cuts three items
 * after a given id. rowPage() reshapes such a page into recommend rows. The recommend feed keeps a
 * batch counter per imei in batches: refresh 1 resets it to zero, and each other call adds one and
 * serves the next two articles, wrapping round the list. Comment likes are counted at most once
 * per vid through the likes sets. Pictures under /web/img are built on the fly as 8x8
 * single-colour PNGs, with the colour taken from the hash of the name.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import backend.Backend.Fail;
import backend.Backend.Reply;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The home tab (data/home.json): the top-news feed with its banners and match cards and their live status, football
 * and basketball news with their category tabs, columns, sports news by category, article queries, search keywords,
 * the article pages, their comments (posted comments and likes are kept) and the pictures the lists show. Lists come
 * in pages of three after the id of the last item shown; residue is what is left after a page.
 */
public class Home implements Backend.Area {
    static final int PAGE = 3;
    static final AtomicInteger ids = new AtomicInteger(100);
    /** Top-news batches served after the first page, by imei. */
    static final Map<String, Integer> batches = new ConcurrentHashMap<>();
    /** Visitor ids that liked each comment. */
    static final Map<String, Set<String>> likes = new ConcurrentHashMap<>();

    static JsonObject home() {
        return Backend.data("home").getAsJsonObject();
    }

    /** Articles whose field equals value (any value but null when value is "*"), with their comment counts. */
    static List<JsonObject> articles(String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : home().getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            String v = field == null ? "" : str(a, field);
            if (field == null || (v != null && ("*".equals(value) || v.equals(value)))) {
                a.addProperty("commentCount", comments(str(a, "_id")).size());
                list.add(a);
            }
        }
        return list;
    }

    static JsonObject article(String id) {
        for (JsonObject a : articles(null, null)) {
            if (str(a, "_id").equals(id)) {
                return a;
            }
        }
        throw new Fail(404, "文章不存在");
    }

    /** The page after the item with id after (the first page for null): list and residue. */
    static JsonObject page(List<JsonObject> all, String after) {
        return Backend.page(all, after, "_id", PAGE);
    }

    static JsonObject byId(String list, String key, String id) {
        for (JsonElement e : home().getAsJsonArray(list)) {
            if (id.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "不存在");
    }

    /** A topic's comments, newest first (of two in one second, the one posted last). */
    static List<JsonObject> comments(String topicId) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = home().getAsJsonArray("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (topicId.equals(str(all.get(i).getAsJsonObject(), "topicId"))) {
                list.add(all.get(i).getAsJsonObject());
            }
        }
        list.sort((a, b) -> str(b, "submitTime").compareTo(str(a, "submitTime")));
        return list;
    }

    /** The sports category page: the category's header on the first page, then its news. */
    static JsonObject sports(String id, String after) {
        JsonObject part = home().getAsJsonObject("parts").getAsJsonObject(id);
        if (part == null) {
            throw new Fail(404, "栏目不存在");
        }
        JsonObject page = page(articles("part", id), after);
        if (after == null) {
            page.add("category", part);
        }
        return page;
    }

    static JsonObject column(String id, String after) {
        JsonObject page = page(articles("column", id), after);
        page.add("column", byId("columns", "id", id));
        return page;
    }

    /** A page of the articles as the rows of the recommend lists (RecommendItem). */
    static JsonObject rowPage(List<JsonObject> articles, String after) {
        JsonObject page = page(articles, after);
        JsonArray rows = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject a = e.getAsJsonObject();
            rows.add(obj("_id", str(a, "_id"), "articleId", str(a, "_id"), "title", str(a, "title"), "thumbnail",
                    str(a, "thumbnail"), "type", "article", "commentCount", a.get("commentCount")));
        }
        page.add("list", rows);
        return page;
    }

    /** Articles found for a query: a title containing it, or its tag; then the lottery articles filed under it. */
    static JsonObject query(String q, String after) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement a : Lottery.lottery().getAsJsonArray("articles")) {
            if (q.equals(str(a.getAsJsonObject(), "query"))) {
                found.add(a.getAsJsonObject());
            }
        }
        for (JsonObject a : articles(null, null)) {
            if (str(a, "title").contains(q) || q.equals(str(a, "tag"))) {
                found.add(a);
            }
        }
        return rowPage(found, after);
    }

    /** The rows of a sport category ("" for all). */
    static JsonObject sportRows(String category, String after) {
        return rowPage(articles("sport", category.isEmpty() ? "*" : category), after);
    }

    static String category(Req r) {
        if (!r.get("key").startsWith("sport")) {
            throw new Fail(404, "分类不存在");
        }
        return r.get("key").substring(5).replaceFirst("^\\.", "");
    }

    @Override
    public void routes() {
        String cms = "/cms/api/";
        for (String sport : new String[]{"football", "basketball"}) {
            on("GET", cms + "home/" + sport + "/first", r -> {
                JsonObject page = page(articles("sport", sport), null);
                page.add("tabs", home().getAsJsonObject("tabs").get(sport));
                return page;
            });
            on("GET", cms + "home/" + sport + "/next/{articleId}", r -> page(articles("sport", sport), r.get("articleId")));
        }
        on("GET", cms + "sports/{id}/first", r -> sports(r.get("id"), null));
        on("GET", cms + "sports/{id}/next/{articleId}", r -> sports(r.get("id"), r.get("articleId")));
        on("GET", cms + "home/column/first", r -> {
            JsonObject page = page(articles("column", "*"), null);
            page.add("parts", home().get("columns"));
            return page;
        });
        on("GET", cms + "home/column/next/{articleId}", r -> page(articles("column", "*"), r.get("articleId")));
        on("GET", cms + "columns/{id}/first", r -> column(r.get("id"), null));
        on("GET", cms + "columns/{id}/next/{articleId}", r -> column(r.get("id"), r.get("articleId")));
        on("GET", cms + "parts/sport/list", r -> home().get("columns"));

        // The feed: refresh 1 gives the head (banners, cards marked as the device booked them, recommend) and the first
        // page; refresh 0 (a pull or the next page) the next two articles of the feed, round the list.
        on("POST", "/ars/api/recommend/list", r -> {
            String imei = r.need("imei", "缺少imei");
            List<JsonObject> all = articles(null, null);
            if (!"0".equals(r.get("refresh"))) {
                batches.put(imei, 0);
                JsonArray cards = new JsonArray();
                for (JsonElement e : home().getAsJsonArray("cards")) {
                    JsonObject card = e.getAsJsonObject().deepCopy();
                    JsonArray articles = new JsonArray();
                    if (card.has("articles")) {
                        card.getAsJsonArray("articles").forEach(id -> articles.add(article(id.getAsString())));
                    }
                    card.add("articles", articles);
                    card.getAsJsonObject("model").addProperty("mark", Lobby.booked(imei, card));
                    cards.add(card);
                }
                JsonArray recommend = new JsonArray();
                home().getAsJsonArray("recommend").forEach(id -> recommend.add(article(id.getAsString())));
                return obj("banners", home().get("banners"), "cards", cards, "recommend", recommend, "list", all.subList(0, PAGE));
            }
            int batch = batches.merge(imei, 1, Integer::sum);
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                list.add(all.get((PAGE + 2 * (batch - 1) + i) % all.size()));
            }
            return obj("list", list);
        });
        on("POST", "/live/api/match/cards/status", r -> {
            JsonArray out = new JsonArray();
            JsonArray asked = r.json.getAsJsonArray("list");
            for (int i = 0; asked != null && i < asked.size(); i++) {
                String id = str(asked.get(i).getAsJsonObject(), "matchId");
                for (JsonElement e : home().getAsJsonArray("cards")) {
                    JsonObject match = e.getAsJsonObject().getAsJsonObject("model").deepCopy();
                    if (id != null && id.equals(str(match, "matchId"))) {
                        JsonObject now = home().getAsJsonObject("status").getAsJsonObject(id);
                        if (now != null) {
                            now.entrySet().forEach(f -> match.add(f.getKey(), f.getValue()));
                        }
                        out.add(match);
                    }
                }
            }
            return out;
        });

        String dc = "/dc/api/";
        on("GET", dc + "settings/keywords", r -> obj("_id", "keywords", "list", home().get("keywords")));
        on("GET", dc + "v2/articles/sport/tabs", r -> obj("tabs", home().get("sportTabs")));
        on("GET", dc + "article_index/sport", r -> sportRows("", null));
        on("GET", dc + "article_index/sport/next/{id}", r -> sportRows("", r.get("id")));
        on("GET", dc + "articles/{key}/first", r -> sportRows(category(r), null));
        on("GET", dc + "articles/{key}/next/{id}", r -> sportRows(category(r), r.get("id")));
        on("GET", dc + "articles/query/{q}/first", r -> query(r.get("q"), null));
        on("GET", dc + "articles/query/{q}/next/{id}", r -> query(r.get("q"), r.get("id")));

        // Comments: the first page carries the hottest (five likes or more, at most two).
        on("GET", "/comment/api/topic/{topicId}/first", r -> {
            List<JsonObject> all = comments(r.get("topicId"));
            List<JsonObject> hottest = new ArrayList<>();
            for (JsonObject c : all) {
                if (c.get("wonderful").getAsInt() >= 5) {
                    hottest.add(c);
                }
            }
            hottest.sort((a, b) -> b.get("wonderful").getAsInt() - a.get("wonderful").getAsInt());
            JsonObject page = page(all, null);
            page.add("hottest", Backend.GSON.toJsonTree(hottest.subList(0, Math.min(2, hottest.size()))));
            return page;
        });
        on("GET", "/comment/api/topic/{topicId}/next/{commentId}", r -> page(comments(r.get("topicId")), r.get("commentId")));
        on("POST", "/comment/api/comment", r -> {
            String topicId = r.need("topicId", "缺少话题");
            String content = r.need("content", "评论不能为空");
            if (content.length() < 3) {
                throw new Fail(400, "评论最少需要三个字");
            }
            JsonObject user = r.get("utk") != null ? Account.user(r) : null;
            JsonObject comment = obj("_id", "k" + ids.incrementAndGet(), "topicId", topicId, "content", content,
                    "nickname", user != null ? str(user, "nickname") : "游客", "avatar", user != null ? str(user, "avatar") : null,
                    "uid", user != null ? str(user, "_id") : null, "source", "android", "type", "comment", "wonderful", 0,
                    "submitTime", Circle.now());
            if (r.get("replyId") != null) {
                JsonObject parent = byId("comments", "_id", r.get("replyId"));
                JsonArray replies = parent.has("replies") ? parent.getAsJsonArray("replies").deepCopy() : new JsonArray();
                replies.add(obj("_id", str(parent, "_id"), "content", str(parent, "content"), "nickname", str(parent, "nickname")));
                comment.add("replies", replies);
            }
            home().getAsJsonArray("comments").add(comment);
            return comment;
        });
        on("POST", "/comment/api/comment/{commentId}/wonderful", r -> {
            JsonObject comment = byId("comments", "_id", r.get("commentId"));
            if (!likes.computeIfAbsent(r.get("commentId"), k -> ConcurrentHashMap.newKeySet()).add(r.need("vid", "缺少vid"))) {
                return obj("ok", 0, "m", "已赞过");
            }
            comment.addProperty("wonderful", comment.get("wonderful").getAsInt() + 1);
            return obj("ok", 1, "wonderful", comment.get("wonderful"));
        });

        // The article page tells the app its topic, comment count and share text through its "app" object.
        on("GET", "/web/article/{id}", r -> {
            JsonObject a = article(r.get("id"));
            String title = str(a, "title");
            String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                    + "<img src=\"" + str(a, "thumbnail").replace("{base}", r.base) + "\"><script>app.setTopic('"
                    + r.get("id") + "','" + a.get("commentCount") + "');app.setDescription('" + str(a, "tag") + "');</script></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        on("GET", "/web/img/{name}", r -> {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, r.get("name").hashCode() & 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        });
    }
}
