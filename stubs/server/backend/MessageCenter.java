package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user's community counts and unread counts (users/detail, under "new"): followed users,
 * fans and posts from the circle data; every fan counts as new, and the comments others wrote on the
 * user's posts are the unread messages (the stand-in keeps no read marks).
 */
public class MessageCenter implements Backend.Area {

    @Override
    public void routes() {
        on("GET", "/dc/api/users/detail", r -> {
            String uid = str(Account.user(r), "_id");
            Set<String> posts = new HashSet<>();
            Circle.posts(p -> uid.equals(str(p, "uid"))).forEach(p -> posts.add(str(p, "_id")));
            int messages = 0;
            for (JsonElement e : Circle.data().getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (posts.contains(str(c, "postId")) && !uid.equals(str(c, "uid"))) {
                    messages++;
                }
            }
            int fans = Circle.fans(uid).size();
            return obj("new", obj("interestCount", Circle.follows(uid).size(), "fansCount", fans, "postCount", posts.size(),
                    "newFansCount", fans, "newMessageCount", messages));
        });
    }
}
