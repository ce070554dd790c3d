package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import backend.Backend.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The match rooms' HTTP side: a match's detail (its room and video signals), the ended rooms' chat and live pages
 * (from data/live-rooms.json), the situation, the bets in 彩豆 (the caller's beans: integration on the account) and
 * the daily sign-in. Matches are data/room-matches.json by type/matchId; prizes data/room-signs.json.
 */
public class Room implements Backend.Area {
    static final int PAGE = 20;

    static JsonObject match(String type, String id) {
        JsonElement m = Backend.data("room-matches").getAsJsonObject().get(type + "/" + id);
        if (m == null) {
            throw new Fail(404, "比赛不存在");
        }
        return m.getAsJsonObject();
    }

    /** The detail as SignalTabInfo; a match still to start begins an hour from now. */
    static JsonObject detail(Backend.Req r) {
        JsonObject m = match(r.get("type"), r.get("matchId")).deepCopy(), model = m.getAsJsonObject("model");
        model.addProperty("matchId", r.get("matchId"));
        if (model.get("videoState").getAsInt() == 0) {
            model.addProperty("matchTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3600_000)));
        }
        for (String k : new String[]{"bets", "situation", "live"}) {
            m.remove(k);
        }
        return m;
    }

    /** Page p (from 1) of a room's kind list, newest first. */
    static JsonObject page(Backend.Req r, String kind) {
        JsonElement room = Backend.data("live-rooms").getAsJsonObject().get(r.get("roomId"));
        if (room == null) {
            throw new Fail(404, "房间不存在");
        }
        JsonArray all = LiveRoom.page(room.getAsJsonObject(), kind, 0, Integer.MAX_VALUE), out = new JsonArray();
        int from = (Integer.parseInt(r.get("page")) - 1) * PAGE;
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            out.add(all.get(i));
        }
        return obj("ok", 1, "items", out);
    }

    /** UserAccountInfo: beans, whether signed today, and the days signed in a row (0 once a day is missed). */
    static JsonObject account(JsonObject u) {
        String last = str(u, "signDate");
        boolean signed = Lobby.date(0).equals(last);
        int combo = signed || Lobby.date(-1).equals(last) ? u.has("signCombo") ? u.get("signCombo").getAsInt() : 0 : 0;
        return obj("caidou", u.get("integration").getAsInt(), "alreadySign", signed, "signCombo", combo);
    }

    @Override
    public void routes() {
        String l = "/live/api/", g = "/grounder/api/";
        on("GET", l + "{type}/{matchId}", Room::detail);
        on("GET", l + "digit/{type}/{matchId}", Room::detail);
        on("GET", l + "{type}/{matchId}/signals", r -> match(r.get("type"), r.get("matchId")).get("signals"));
        on("GET", l + "room/{roomId}/chat/page/{page}", r -> page(r, "chat"));
        on("GET", l + "room/{roomId}/live/page/{page}", r -> page(r, "live"));
        on("GET", l + "{type}/{matchId}/situation/V2", r -> match(r.get("type"), r.get("matchId")).get("situation"));
        on("GET", l + "{type}/{matchId}/live", r -> {
            JsonElement live = match(r.get("type"), r.get("matchId")).get("live");
            return live == null ? obj("list", new JsonArray()) : live;
        });
        on("GET", g + "bets/{type}/{matchId}", r -> obj("list", match(r.get("type"), r.get("matchId")).get("bets")));
        on("GET", g + "bets/digit/{type}/{date}", r -> obj("list", match(r.get("type"), r.get("date")).get("bets")));
        on("POST", g + "bets/{betType}", r -> {
            JsonObject u = Account.user(r), sel = r.json.getAsJsonObject("selection");
            int caidou = sel == null || !sel.has("caidou") ? 0 : sel.get("caidou").getAsInt(), have = u.get("integration").getAsInt();
            JsonObject bet = null;
            for (java.util.Map.Entry<String, JsonElement> m : Backend.data("room-matches").getAsJsonObject().entrySet()) {
                for (JsonElement b : m.getValue().getAsJsonObject().getAsJsonArray("bets")) {
                    if (b.getAsJsonObject().get("_id").getAsString().equals(r.get("_id")) && r.get("betType").equals(str(b.getAsJsonObject(), "betType"))) {
                        bet = b.getAsJsonObject();
                    }
                }
            }
            if (bet == null || bet.get("state").getAsInt() != 0) {
                return obj("status", "竞猜不存在或已截止");
            } else if (caidou < 100) {
                return obj("status", "竞猜彩豆不能低于100");
            } else if (caidou > have) {
                return obj("status", "彩豆余额不足");
            }
            u.addProperty("integration", have - caidou);
            return obj("status", "ok");
        });
        on("GET", g + "users/info", r -> account(Account.user(r)));
        on("GET", g + "sign_prizes", r -> Backend.data("room-signs"));
        on("PUT", g + "users/sign", r -> {
            JsonObject u = Account.user(r), a = account(u);
            if (a.get("alreadySign").getAsBoolean()) {
                return obj("status", "今天已签到");
            }
            int combo = a.get("signCombo").getAsInt() % 7;
            JsonArray prizes = Backend.data("room-signs").getAsJsonObject().getAsJsonArray("prizes");
            u.addProperty("integration", u.get("integration").getAsInt() + prizes.get(combo).getAsJsonObject().get("base").getAsInt());
            u.addProperty("signCombo", combo + 1);
            u.addProperty("signDate", Lobby.date(0));
            return obj("status", "ok");
        });
    }
}
