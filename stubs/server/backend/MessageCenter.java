package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message center (data/messages.json, by account): replies to the caller and the caller's comments, newest
 * first, PAGE at a time after the cursor (the last id the client holds); and the caller's counts (users/detail, under
 * "new"): followed users, fans and posts from the circle data, every fan counted as new, and the unread messages,
 * which are the newest replies until the first page of replies is read. An account without messages in the data
 * starts with the comments others wrote on its posts as unread. A circle message carries its post (chat, by postId) as
 * the caller sees it.
 */
public class MessageCenter implements Backend.Area {
    static final int PAGE = 3;

    static JsonObject box(Backend.Req r) {
        JsonObject u = Account.user(r), all = Backend.data("messages").getAsJsonObject();
        String id = str(u, "_id");
        if (!all.has(id)) {
            all.add(id, obj("unread", othersComments(id), "reply", new JsonArray(), "comments", new JsonArray()));
        }
        return all.getAsJsonObject(id);
    }

    static int othersComments(String uid) {
        Set<String> posts = posts(uid);
        int n = 0;
        for (JsonElement e : Circle.data().getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (posts.contains(str(c, "postId")) && !uid.equals(str(c, "uid"))) {
                n++;
            }
        }
        return n;
    }

    static Set<String> posts(String uid) {
        Set<String> posts = new HashSet<>();
        Circle.posts(p -> uid.equals(str(p, "uid"))).forEach(p -> posts.add(str(p, "_id")));
        return posts;
    }

    static JsonObject page(Backend.Req r, String kind, boolean first) {
        JsonObject box = box(r);
        if (first && kind.equals("reply")) {
            box.addProperty("unread", 0);
        }
        String me = str(Account.user(r), "_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : Circle.list(box.getAsJsonArray(kind))) {
            JsonObject o = m.deepCopy();
            Circle.posts(p -> p.get("_id").equals(m.get("postId"))).forEach(p -> o.add("chat", Circle.show(p, me)));
            all.add(o);
        }
        return Backend.page(all, first ? null : r.get("lastId"), "_id", PAGE);
    }

    @Override
    public void routes() {
        String c = "/comment/api/notice/";
        for (String kind : new String[]{"reply", "comments"}) {
            on("POST", c + kind + "/first", r -> page(r, kind, true));
            on("POST", c + kind + "/next/{lastId}", r -> page(r, kind, false));
        }
        on("GET", "/dc/api/users/detail", r -> {
            String uid = str(Account.user(r), "_id");
            int fans = Circle.fans(uid).size();
            return obj("new", obj("interestCount", Circle.follows(uid).size(), "fansCount", fans, "postCount", posts(uid).size(),
                    "newFansCount", fans, "newMessageCount", box(r).get("unread")));
        });
    }
}
