package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The message center (data/messages.json, by account): replies to the caller and the caller's comments, newest
 * first, PAGE at a time after the cursor (the last id the client holds); and the caller's counts (users/detail),
 * whose unread messages are the newest replies until the first page of replies is read.
 */
public class Messages implements Backend.Area {
    static final int PAGE = 3;

    static JsonObject box(Backend.Req r) {
        JsonObject u = Account.user(r), all = Backend.data("messages").getAsJsonObject();
        String id = str(u, "_id");
        if (!all.has(id)) {
            all.add(id, obj("unread", 0, "reply", new JsonArray(), "comments", new JsonArray()));
        }
        return all.getAsJsonObject(id);
    }

    static JsonObject page(Backend.Req r, String kind, boolean first) {
        JsonObject box = box(r);
        if (first && kind.equals("reply")) {
            box.addProperty("unread", 0);
        }
        JsonArray all = box.getAsJsonArray(kind), out = new JsonArray();
        int from = 0;
        for (int i = 0; !first && i < all.size(); i++) {
            if (str(all.get(i).getAsJsonObject(), "_id").equals(r.get("lastId"))) {
                from = i + 1;
            }
        }
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            out.add(all.get(i));
        }
        return obj("list", out);
    }

    @Override
    public void routes() {
        String c = "/comment/api/notice/";
        for (String kind : new String[]{"reply", "comments"}) {
            on("POST", c + kind + "/first", r -> page(r, kind, true));
            on("POST", c + kind + "/next/{lastId}", r -> page(r, kind, false));
        }
        on("GET", "/dc/api/users/detail", r -> {
            JsonObject box = box(r);
            JsonElement counts = box.has("counts") ? box.get("counts") : obj("interestCount", 0, "fansCount", 0, "postCount", 0);
            JsonObject n = counts.getAsJsonObject().deepCopy();
            n.addProperty("newFansCount", 0);
            n.add("newMessageCount", box.get("unread"));
            return obj("new", n);
        });
    }
}
