package backend;

import static backend.Backend.obj;
import static backend.Backend.on;

import backend.Backend.Fail;
import backend.Backend.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start-up chain: visitor ids, statistics, push registration, relation and flags (per imei), the app settings
 * that decide review mode and the global settings that announce updates (data/settings.json, by app and channel),
 * the web pages' domain configuration, the update packages and the recommended apps' page.
 */
public class Start implements Backend.Area {
    static final AtomicInteger visitors = new AtomicInteger(1000);
    /** Devices by imei: push client, flags, signed-in member, last statistics report. */
    public static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    static JsonObject device(Req r) {
        return devices.computeIfAbsent(r.need("imei", "缺少imei"), k -> obj("flags", 1));
    }

    /** settings.json's KIND.APP, by the request's channel or else "default"; 404 for an unknown app. */
    static JsonElement settings(String kind, String app, String channel) {
        JsonObject all = Backend.data("settings").getAsJsonObject().getAsJsonObject(kind).getAsJsonObject(app);
        if (all == null) {
            throw new Fail(404, "应用不存在");
        }
        return all.has(channel) ? all.get(channel) : all.get("default");
    }

    @Override
    public void routes() {
        on("POST", "/dc/api/visitor", r -> obj("vid", "v" + visitors.incrementAndGet() + Long.toHexString(System.nanoTime())));
        on("PUT", "/dc/api/statistics/android", r -> {
            device(r).add("statistics", Backend.GSON.toJsonTree(r.fields));
            return obj("ok", 1);
        });
        on("POST", "/push/pushBind/imei/{imei}", r -> {
            JsonObject d = device(r);
            r.json.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
            return obj("ok", 1);
        });
        on("GET", "/push/pushConfig/imei/{imei}", r -> obj("flags", device(r).get("flags")));
        on("POST", "/push/pushConfig/imei/{imei}", r -> {
            if (r.get("flags") == null || !r.get("flags").matches("-?\\d+")) {
                return obj("ok", 0, "m", "flags 无效");
            }
            device(r).addProperty("flags", Integer.parseInt(r.get("flags")));
            return obj("ok", 1);
        });
        Backend.Handler relate = r -> {
            if (Account.byId(r.get("memberId")) == null) {
                return obj("ok", 0, "m", "用户不存在");
            }
            device(r).addProperty("memberId", r.get("memberId"));
            return obj("ok", 1);
        };
        on("POST", "/push/pushRelation/imei/{imei}", relate);
        on("POST", "/pushRelation/imei/{imei}", relate);
        on("POST", "/push/pushUnRelation/imei/{imei}", r -> {
            device(r).remove("memberId");
            Account.lastUid = null;
            return obj("ok", 1);
        });
        on("GET", "/setting/api/app/{app}/settings/android/{channel}", r -> settings("apps", r.get("app"), r.get("channel")));
        on("GET", "/dc/api/settings/global/android/{channel}", r -> settings("global", "vipc", r.get("channel")));
        on("GET", "/web/v4/{file}", r -> {
            JsonElement d = Backend.data("settings").getAsJsonObject().getAsJsonObject("web").get(r.get("file").replace(".json", ""));
            if (d == null) {
                throw new Fail(404, "配置不存在");
            }
            return d;
        });
        on("GET", "/web/download/{file}", r -> {
            if (!r.get("file").endsWith(".apk")) {
                throw new Fail(404, "文件不存在");
            }
            // Any file name ending in .apk gets a 200 whose body is only a short UTF-8 text naming
            // the file, whereas the real service would send the actual Android package behind this
            // content type.
            return new Backend.Reply(200, "application/vnd.android.package-archive", ("stand-in package " + r.get("file")).getBytes(StandardCharsets.UTF_8));
        });
        on("GET", "/web/apps", r -> new Backend.Reply(200, "text/html; charset=utf-8",
                Backend.data("settings").getAsJsonObject().get("recommendPage").getAsString().getBytes(StandardCharsets.UTF_8)));
    }
}
