/*
 * Serves the community routes by registering handlers with Backend.on that read and edit the JSON
 * returned by Backend.data("circle") and Backend.data("circle-posts"). Read routes take the posts
 * that are not marked deleted through posts(), order them by descending _id or by a key given
 * through sorted(), and pass each through show(), which adds the author's name and avatar, like
 * counts and the caller's own vote. Backend.page then cuts PAGE items after the id given in the
 * route. Read routes get the caller through caller(), which gives null when Account.user fails,
 * while write routes call Account.user directly. Writes add to or edit those same JSON arrays and
 * objects: new posts and comments, deleted flags, votes and follows.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import backend.Backend.Fail;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The circle (community): circles and their posts (data/circle-posts.json), the hot feed with its pinned topic,
 * topics, comments, likes and dislikes (one per user and post), follows, users' sheets and plans
 * (data/circle.json; users are the accounts and data/circle-users.json). Lists come PAGE at a time, newest (or
 * hottest) first; a next call names the last item it has, and residue is how many come after the page. The caller is
 * the signed-in account (Account.user); reads work without one.
 */
public class Circle implements Backend.Area {
    static final int PAGE = 4;
    static final String C = "/community/api/";

    static JsonObject data() {
        return Backend.data("circle").getAsJsonObject();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static List<JsonObject> posts(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(Backend.data("circle-posts").getAsJsonArray())) {
            if (!o.has("deleted") && p.test(o)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "_id")).reversed());
        return out;
    }

    static JsonObject post(String id) {
        List<JsonObject> l = posts(o -> str(o, "_id").equals(id));
        if (l.isEmpty()) {
            throw new Fail(404, "帖子不存在");
        }
        return l.get(0);
    }

    static JsonObject caller(Req r) {
        try {
            return Account.user(r);
        } catch (Fail f) {
            return null;
        }
    }

    static String uid(JsonObject user) {
        return user == null ? null : str(user, "_id");
    }

    /** A circle user: from data/circle-users.json, or else an account. */
    static JsonObject user(String uid) {
        for (JsonObject u : list(Backend.data("circle-users").getAsJsonArray())) {
            if (str(u, "_id").equals(uid)) {
                return u;
            }
        }
        JsonObject a = Account.byId(uid);
        if (a == null) {
            throw new Fail(404, "用户不存在");
        }
        return a;
    }

    static JsonArray ids(JsonObject o, String name) {
        if (!o.has(name)) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    static boolean has(JsonArray a, String id) {
        return id != null && a.contains(new com.google.gson.JsonPrimitive(id));
    }

    static JsonArray follows(String uid) {
        return ids(data().getAsJsonObject("follows"), uid == null ? "-" : uid);
    }

    static List<String> fans(String uid) {
        List<String> out = new ArrayList<>();
        data().getAsJsonObject("follows").entrySet().forEach(e -> {
            if (has(e.getValue().getAsJsonArray(), uid)) {
                out.add(e.getKey());
            }
        });
        return out;
    }

    static String circleName(int chatType) {
        for (JsonObject t : list(data().getAsJsonArray("chatTypes"))) {
            if (t.get("id").getAsInt() == chatType) {
                return str(t, "name");
            }
        }
        return null;
    }

    /** A post as the caller sees it. */
    static JsonObject show(JsonObject p, String me) {
        JsonObject u = user(str(p, "uid")), o = p.deepCopy();
        JsonArray likes = ids(p, "likes"), unlikes = ids(p, "unlikes");
        o.remove("likes");
        o.remove("unlikes");
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("avatar", str(u, "avatar"));
        o.add("userTitle", u.has("title") ? u.get("title") : obj("admin", false, "expert", false));
        o.addProperty("wonderful", likes.size());
        o.addProperty("unWonderful", unlikes.size());
        int mine = has(likes, me) ? 1 : has(unlikes, me) ? -1 : 0;
        o.addProperty("myWonder", mine);
        o.addProperty("canWonder", mine == 0);
        o.addProperty("from", p.has("chatType") ? circleName(p.get("chatType").getAsInt()) : null);
        return o;
    }

    static JsonObject userInfo(String uid, String me) {
        JsonObject u = user(uid);
        return obj("uid", uid, "nickname", str(u, "nickname"), "avatar", str(u, "avatar"), "interest", has(follows(me), uid),
                "interestCount", follows(uid).size(), "fansCount", fans(uid).size());
    }

    static JsonObject postPage(Req r, List<JsonObject> all, String afterVar) {
        String me = uid(caller(r));
        List<JsonObject> shown = new ArrayList<>();
        all.forEach(p -> shown.add(show(p, me)));
        return Backend.page(shown, r.vars.get(afterVar), "_id", PAGE);
    }

    /** Sorted by key, highest first (the lists come sorted by _id already). */
    static List<JsonObject> sorted(List<JsonObject> l, String key) {
        l.sort(Comparator.comparing((JsonObject o) -> !o.has(key) ? "" : o.get(key).getAsJsonPrimitive().isNumber()
                ? String.format("%015.3f", o.get(key).getAsDouble()) : o.get(key).getAsString()).reversed());
        return l;
    }

    static List<JsonObject> byType(Req r) {
        int type = Integer.parseInt(r.get("chatType"));
        return sorted(posts(p -> p.get("chatType").getAsInt() == type), r.get("s") == null ? "_id" : r.get("s"));
    }

    static JsonObject hot(Req r, String after) {
        JsonObject o = postPage(r, sorted(posts(p -> true), "hotLevel"), after);
        o.add("topic", data().get("roofTopic"));
        o.add("chatTypes", data().get("chatTypes"));
        return o;
    }

    static JsonObject users(Req r) {
        String uid = r.get("uid"), type = r.get("type");
        if (!type.equals("interests") && !type.equals("fans")) {
            throw new Fail(404, "no route");
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : type.equals("fans") ? Backend.GSON.toJsonTree(fans(uid)).getAsJsonArray() : follows(uid)) {
            l.add(userInfo(e.getAsString(), uid(caller(r))));
        }
        return Backend.page(l, r.vars.get("lastId"), "uid", PAGE);
    }

    static JsonObject plans(Req r, String kind) {
        List<JsonObject> l = new ArrayList<>();
        String me = uid(caller(r));
        for (JsonObject p : list(data().getAsJsonArray("plans"))) {
            if (str(p, "uid").equals(r.get("uid")) && str(p, "kind").equals(kind)) {
                l.add(show(p, me));
            }
        }
        sorted(l, "_id");
        JsonObject out = Backend.page(l, r.vars.get("lastId"), "_id", PAGE);
        JsonObject u = user(r.get("uid"));
        out.add("rank", kind.equals("sport") ? obj("sport", u.has("rank") ? str(u.getAsJsonObject("rank"), "sport") : "暂无")
                : obj("digit", u.has("rank") ? str(u.getAsJsonObject("rank"), "digit") : "暂无"));
        return out;
    }

    static JsonObject comments(Req r) {
        String id = post(r.get("postId")).get("_id").getAsString();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list(data().getAsJsonArray("comments"))) {
            if (str(c, "postId").equals(id)) {
                JsonObject o = c.deepCopy(), u = user(str(c, "uid"));
                o.addProperty("nickname", str(u, "nickname"));
                o.addProperty("avatar", str(u, "avatar"));
                if (c.has("replyId")) {
                    for (JsonObject to : list(data().getAsJsonArray("comments"))) {
                        if (str(to, "_id").equals(str(c, "replyId"))) {
                            o.addProperty("replyNickname", str(user(str(to, "uid")), "nickname"));
                        }
                    }
                }
                l.add(o);
            }
        }
        return Backend.page(l, r.vars.get("commentId"), "_id", PAGE);
    }

    static JsonObject ok() {
        return obj("status", "ok", "statusCode", 200);
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The circle's pictures (icons, avatars, post images): one grey pixel each. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    @Override
    public void routes() {
        on("GET", "/web/circle/*", r -> new Backend.Reply(200, "image/png", PNG));
        on("GET", C + "chats/hot", r -> hot(r, null));
        on("GET", C + "chats/hot/next/{chatId}", r -> hot(r, "chatId"));
        on("GET", C + "chats/chatType/{chatType}", r -> {
            List<JsonObject> all = byType(r);
            JsonObject o = postPage(r, all, null);
            o.addProperty("total", all.size());
            return o;
        });
        on("GET", C + "chats/chatType/{chatType}/next/{chatId}", r -> postPage(r, byType(r), "chatId"));
        on("GET", C + "chats", r -> postPage(r, posts(p -> true), null));
        on("GET", C + "chats/next/{chatId}", r -> postPage(r, posts(p -> true), "chatId"));
        on("GET", C + "chats/{chatId}", r -> show(post(r.get("chatId")), uid(caller(r))));
        on("POST", C + "chats", r -> {
            JsonObject me = Account.user(r);
            if (r.get("content") == null) {
                return obj("ok", 0, "m", "请输入内容");
            }
            if (r.get("chatType") == null || circleName(Integer.parseInt(r.get("chatType"))) == null) {
                return obj("ok", 0, "m", "圈子不存在");
            }
            JsonArray all = Backend.data("circle-posts").getAsJsonArray();
            all.add(obj("_id", String.format("c%04d", all.size() + 1), "uid", str(me, "_id"), "chatType", Integer.parseInt(r.get("chatType")),
                    "content", r.get("content"), "postTime", now(), "commentTime", now(), "hotLevel", 0, "commentCount", 0));
            return obj("ok", 1);
        });
        on("PUT", C + "chats/{id}/delete", r -> {
            JsonObject p = post(r.get("id"));
            if (!str(p, "uid").equals(str(Account.user(r), "_id"))) {
                throw new Fail(403, "只能删除自己的帖子");
            }
            p.addProperty("deleted", true);
            return ok();
        });
        on("PUT", C + "posts/{postId}/wonderful", r -> {
            JsonObject p = post(r.get("postId"));
            String me = str(Account.user(r), "_id");
            if (has(ids(p, "likes"), me) || has(ids(p, "unlikes"), me)) {
                throw new Fail(400, "您已经评价过了");
            }
            ids(p, "-1".equals(r.get("wonderful")) ? "unlikes" : "likes").add(me);
            JsonObject o = ok();
            o.addProperty("wonderful", ids(p, "likes").size());
            return o;
        });
        on("POST", C + "topic/chats", r -> postPage(r, posts(p -> r.need("topic", "缺少话题").equals(str(p, "topic"))), null));
        on("POST", C + "topic/chats/next/{chatId}", r -> postPage(r, posts(p -> r.need("topic", "缺少话题").equals(str(p, "topic"))), "chatId"));
        on("GET", C + "comments/{postId}", Circle::comments);
        on("GET", C + "comments/{postId}/next/{commentId}", Circle::comments);
        on("POST", C + "comments/{postId}", r -> {
            JsonObject p = post(r.get("postId")), me = Account.user(r);
            JsonArray all = data().getAsJsonArray("comments");
            JsonObject c = obj("_id", String.format("m%04d", all.size() + 1), "postId", str(p, "_id"), "uid", str(me, "_id"),
                    "content", r.need("content", "请输入评论内容"), "postTime", now());
            if (r.get("replyId") != null) {
                c.addProperty("replyId", r.get("replyId"));
            }
            all.add(c);
            p.addProperty("commentCount", p.get("commentCount").getAsInt() + 1);
            p.addProperty("commentTime", now());
            return ok();
        });
        on("GET", C + "users/{uid}/info", r -> userInfo(r.get("uid"), uid(caller(r))));
        on("PUT", C + "users/interests/{uid}", r -> {
            String me = str(Account.user(r), "_id");
            if (user(r.get("uid")) != null && me.equals(r.get("uid"))) {
                throw new Fail(400, "不能关注自己");
            }
            if (!has(follows(me), r.get("uid"))) {
                follows(me).add(r.get("uid"));
            }
            return ok();
        });
        on("PUT", C + "users/interests/{uid}/cancel", r -> {
            follows(str(Account.user(r), "_id")).remove(new com.google.gson.JsonPrimitive(r.get("uid")));
            return ok();
        });
        on("GET", C + "users/interests/posts", r -> postPage(r, posts(p -> has(follows(str(Account.user(r), "_id")), str(p, "uid"))), null));
        on("GET", C + "users/interests/posts/next/{postId}", r -> postPage(r, posts(p -> has(follows(str(Account.user(r), "_id")), str(p, "uid"))), "postId"));
        on("GET", C + "users/interests/recommend", r -> {
            String me = uid(caller(r));
            JsonArray out = new JsonArray();
            for (JsonObject u : list(Backend.data("circle-users").getAsJsonArray())) {
                if (u.has("intro") && !has(follows(me), str(u, "_id"))) {
                    out.add(obj("uid", str(u, "_id"), "nickname", str(u, "nickname"), "avatar", str(u, "avatar"), "content", str(u, "intro"),
                            "fansCount", fans(str(u, "_id")).size()));
                }
            }
            return out;
        });
        on("GET", C + "users/{uid}/{type}", Circle::users);
        on("GET", C + "users/{uid}/{type}/next/{lastId}", Circle::users);
        on("GET", C + "users/{uid}/chats", r -> postPage(r, posts(p -> r.get("uid").equals(str(p, "uid"))), null));
        on("GET", C + "users/{uid}/chats/next/{chatId}", r -> postPage(r, posts(p -> r.get("uid").equals(str(p, "uid"))), "chatId"));
        on("GET", C + "users/{uid}/solutions/sport", r -> plans(r, "sport"));
        on("GET", C + "users/{uid}/solutions/sport/next/{lastId}", r -> plans(r, "sport"));
        on("GET", C + "users/{uid}/solutions/digit", r -> plans(r, "digit"));
        on("GET", C + "users/{uid}/solutions/digit/next/{lastId}", r -> plans(r, "digit"));
    }
}
