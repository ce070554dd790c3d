package backend;

import static backend.Backend.obj;
import static backend.Backend.str;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The live room over socket.io: namespace /live/live (ServerUrls.LIVE + "/live"). Rooms, their chat, good_chat and
 * live messages come from data/live-rooms.json by rid. Events: /room/enter (answered by a /room/enter event),
 * /chat|good_chat|live/message/list (ack: the page before id e, newest first, l items), /chat/message/create (ack,
 * and /chat/message to the room; signed-in users only), /vote/add (ack, and /room/status to the room). Every answer carries ok (0 with m
 * is an error). post and remove push messages and removals to a room, as its host does.
 */
public class LiveRoom implements Backend.Area {
    static final ObjectMapper mapper = new ObjectMapper();
    static SocketIONamespace ns;

    @Override
    public void routes() {
    }

    static JsonObject room(JsonObject in) {
        JsonElement r = Backend.data("live-rooms").getAsJsonObject().get(String.valueOf(str(in, "rid")));
        return r == null ? null : r.getAsJsonObject();
    }

    static void answer(AckRequest ack, JsonObject o) throws Exception {
        if (ack.isAckRequested()) {
            ack.sendAckData(mapper.readTree(o.toString()));
        }
    }

    interface Listener {
        JsonObject on(com.corundumstudio.socketio.SocketIOClient c, JsonObject in, JsonObject room) throws Exception;
    }

    static void listen(String event, Listener l) {
        ns.addEventListener(event, JsonNode.class, (c, d, ack) -> {
            synchronized (Backend.class) {
                JsonObject in = new JsonParser().parse(String.valueOf(d)).getAsJsonObject(), room = room(in);
                answer(ack, room == null ? obj("ok", 0, "m", "房间不存在") : l.on(c, in, room));
            }
        });
    }

    /** Appends a message (given the next id i and the time d) to the room's kind list and sends it to the room. */
    public static JsonObject post(String rid, String kind, JsonObject m) throws Exception {
        synchronized (Backend.class) {
            JsonObject room = Backend.data("live-rooms").getAsJsonObject().getAsJsonObject(rid);
            JsonArray list = room.getAsJsonArray(kind);
            m.addProperty("i", list.size() == 0 ? 1 : list.get(list.size() - 1).getAsJsonObject().get("i").getAsInt() + 1);
            m.addProperty("d", new SimpleDateFormat("HH:mm").format(new Date()));
            list.add(m);
            JsonObject out = m.deepCopy();
            out.addProperty("ok", 1);
            ns.getRoomOperations(rid).sendEvent("/" + kind + "/message", mapper.readTree(out.toString()));
            return m;
        }
    }

    /** Removes message i from the room's kind list and tells the room. */
    public static void remove(String rid, String kind, int i) throws Exception {
        synchronized (Backend.class) {
            JsonArray list = Backend.data("live-rooms").getAsJsonObject().getAsJsonObject(rid).getAsJsonArray(kind);
            for (int k = list.size() - 1; k >= 0; k--) {
                if (list.get(k).getAsJsonObject().get("i").getAsInt() == i) {
                    list.remove(k);
                }
            }
            ns.getRoomOperations(rid).sendEvent("/" + kind + "/message/remove", mapper.readTree(obj("ok", 1, "i", i).toString()));
        }
    }

    @Override
    public void socket(SocketIOServer io) {
        ns = io.addNamespace("/live/live");
        ns.addEventListener("/room/enter", JsonNode.class, (c, d, ack) -> {
            JsonObject out;
            synchronized (Backend.class) {
                JsonObject in = new JsonParser().parse(String.valueOf(d)).getAsJsonObject(), room = room(in);
                if (room == null) {
                    out = obj("ok", 0, "m", "房间不存在");
                } else {
                    c.joinRoom(str(in, "rid"));
                    out = obj("ok", 1, "room", room.get("room"), "chat", page(room, "chat", 0, 30), "live", page(room, "live", 0, 30));
                }
            }
            c.sendEvent("/room/enter", mapper.readTree(out.toString()));
        });
        for (String kind : new String[]{"chat", "good_chat", "live"}) {
            listen("/" + kind + "/message/list", (c, in, room) -> obj("ok", 1, "list",
                    page(room, kind, in.has("e") ? in.get("e").getAsInt() : 0, in.has("l") ? in.get("l").getAsInt() : 30)));
        }
        listen("/chat/message/create", (c, in, room) -> {
            JsonObject user = in.has("uid") ? Account.byId(str(in, "uid")) : null;
            String text = in.has("c") ? str(in.getAsJsonObject("c"), "m") : null;
            if (!room.getAsJsonObject("room").getAsJsonObject("switches").get("chatSwitch").getAsBoolean()) {
                return obj("ok", 0, "m", "聊天室已关闭");
            } else if (text == null || text.trim().isEmpty() || text.length() > 140) {
                return obj("ok", 0, "m", "内容须为1-140字");
            } else if (user == null || !str(in, "uid").equals(Account.sessions.get(String.valueOf(str(in, "utk"))))) {
                return obj("ok", 0, "m", in.has("uid") ? "登录已失效，请重新登录" : "请先登录");
            }
            String vid = String.valueOf(str(in, "vid"));
            post(str(in, "rid"), "chat", obj("t", 0, "f", false, "vid", vid, "uid", str(in, "uid"),
                    "n", str(user, "nickname"), "a", str(user, "avatar"), "c", obj("m", text.trim())));
            JsonObject status = room.getAsJsonObject("room");
            status.addProperty("chatCount", status.get("chatCount").getAsInt() + 1);
            return obj("ok", 1);
        });
        listen("/vote/add", (c, in, room) -> {
            JsonObject status = room.getAsJsonObject("room"), vote = status.getAsJsonObject("vote");
            String side = in.has("g") ? "g" : in.has("h") ? "h" : null;
            if (side == null) {
                return obj("ok", 0, "m", "投票无效");
            }
            vote.addProperty(side, vote.get(side).getAsInt() + 1);
            JsonObject out = status.deepCopy();
            out.addProperty("ok", 1);
            ns.getRoomOperations(str(in, "rid")).sendEvent("/room/status", mapper.readTree(out.toString()));
            return obj("ok", 1);
        });
    }

    /** Up to l messages of the room's kind list with i below before (all when before is 0 or less), newest first. */
    static JsonArray page(JsonObject room, String kind, int before, int l) {
        JsonArray list = room.getAsJsonArray(kind), out = new JsonArray();
        for (int k = list.size() - 1; k >= 0 && out.size() < l; k--) {
            if (before <= 0 || list.get(k).getAsJsonObject().get("i").getAsInt() < before) {
                out.add(list.get(k));
            }
        }
        return out;
    }
}
