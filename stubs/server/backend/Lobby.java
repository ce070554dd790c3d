package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live lobby: data/lobby.json's matches, each on a day counted from today and under the tabs its tags name (its
 * type names a tab too; digit holds ticai and fucai), in pages of PAGE days. A page from cursor "today" or a date
 * runs forward (next) from that day or back (prev, newest day first) to it; prev and next are the dates of the
 * neighbouring pages or null. The status calls give every day of a tab with the current scores. Bookings (of lobby
 * matches and of the home page's match cards) are kept per imei; the bookmark calls carry none and read the device
 * that booked last (the stand-in serves one device).
 * Also the live and finished lists, data/lobby-now.json, under /web/odds/now/{football|basketball}/.
 */
public class Lobby implements Backend.Area {
    static final int PAGE = 2;
    /** Bookings by imei, as type/matchId (read by tests). */
    public static final Map<String, Set<String>> bookings = new ConcurrentHashMap<>();
    static volatile String lastImei;

    static String date(int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String key(JsonObject m) {
        return str(m, "type") + "/" + str(m.getAsJsonObject("model"), "matchId");
    }

    /** Whether the device imei booked match m. */
    static boolean booked(String imei, JsonObject m) {
        return bookings.getOrDefault(String.valueOf(imei), new TreeSet<>()).contains(key(m));
    }

    /** The tab's matches as SignalTabInfo, by date. */
    static TreeMap<String, JsonArray> days(String tag) {
        TreeMap<String, JsonArray> days = new TreeMap<>();
        for (JsonElement e : Backend.data("lobby").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject(), model = m.getAsJsonObject("model").deepCopy();
            String type = str(m, "type");
            boolean in = tag.equals("bookmark") ? booked(lastImei, m) : tag.equals(type) || m.getAsJsonArray("tags").toString().contains("\"" + tag + "\"")
                    || tag.equals("digit") && (type.equals("ticai") || type.equals("fucai"));
            if (in) {
                String d = date(m.get("day").getAsInt());
                model.addProperty("matchTime", d + " " + str(m, "hm") + ":00");
                days.computeIfAbsent(d, k -> new JsonArray()).add(obj("type", type, "model", model, "room", obj("_id", str(model, "matchId"))));
            }
        }
        return days;
    }

    static JsonObject group(String d, JsonArray matches) {
        String[] near = {"昨天", "今天", "明天"};
        String desc = null;
        for (int i = -1; i <= 1; i++) {
            desc = date(i).equals(d) ? near[i + 1] : desc;
        }
        return obj("date", d, "dateDesc", desc != null ? desc : "", "matches", matches);
    }

    /** A page of BookmarkStatusInfo from cursor in direction dir. */
    static JsonObject page(String tag, String cursor, String dir) {
        TreeMap<String, JsonArray> days = days(tag);
        List<String> dates = new ArrayList<>(dir.equals("prev") ? days.descendingKeySet() : days.keySet());
        String from = cursor.equals("today") ? date(0) : cursor;
        JsonArray items = new JsonArray();
        String next = null;
        for (String d : dates) {
            if (dir.equals("prev") ? d.compareTo(from) > 0 : d.compareTo(from) < 0) {
                continue;
            }
            if (items.size() == PAGE) {
                next = d;
                break;
            }
            items.add(group(d, days.get(d)));
        }
        String before = days.lowerKey(from);
        return dir.equals("prev") ? obj("prev", next, "next", null, "items", items)
                : obj("prev", before, "next", next, "items", items);
    }

    static JsonObject status(String tag) {
        JsonArray items = new JsonArray();
        days(tag).forEach((d, m) -> items.add(group(d, m)));
        return obj("items", items);
    }

    @Override
    public void routes() {
        String l = "/live/api/";
        on("GET", l + "home/{tag}/date/{date}/{dir}", r -> page(r.get("tag"), r.get("date"), r.get("dir")));
        on("POST", l + "home/bookmark/date/{date}/{dir}", r -> page("bookmark", r.get("date"), r.get("dir")));
        on("GET", l + "home/{tag}/status", r -> status(r.get("tag")));
        on("POST", l + "home/bookmark/status", r -> status("bookmark"));
        on("POST", l + "bookmark/{type}/{key}", r -> {
            String imei = r.get("imei"), k = r.get("type") + "/" + r.get("key");
            boolean known = false;
            for (JsonElement e : Backend.data("lobby").getAsJsonArray()) {
                known |= key(e.getAsJsonObject()).equals(k);
            }
            for (JsonElement e : Backend.data("home").getAsJsonObject().getAsJsonArray("cards")) {
                known |= key(e.getAsJsonObject()).equals(k);
            }
            if (imei == null || !known) {
                return obj("ok", 0, "m", imei == null ? "缺少imei" : "比赛不存在");
            }
            lastImei = imei;
            Set<String> booked = bookings.computeIfAbsent(imei, i -> new TreeSet<>());
            if ("true".equals(r.get("remove"))) {
                booked.remove(k);
            } else {
                booked.add(k);
            }
            return obj("ok", 1);
        });
        on("GET", "/web/odds/now/{sport}", r -> Backend.data("lobby-now").getAsJsonObject().get(r.get("sport")));
    }
}
