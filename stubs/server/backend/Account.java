/*
 * Serves the app's account, avatar-token and Qiniu upload endpoints from in-memory maps and the
 * accounts data file. Unlike a real sms gateway, it never sends a text: the four-digit code goes
 * only to standard output and to smsCode.
 */
package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import backend.Backend.Fail;
import backend.Backend.Handler;
import backend.Backend.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accounts (data/accounts.json): sign-in, registration, sms codes, password, mobile and nickname changes, third-party
 * sign-in and binding, user info, avatar upload tokens, and Qiniu's form upload (POST /qiniu, multipart token, key,
 * file; the files are served back at /qiniu/KEY). Calls answering AccountResult report errors in statusCode (200 is
 * success); calls answering AuthInfo answer errors with HTTP 400/401 and {statusCode, message}.
 */
public class Account implements Backend.Area {
    static final Map<String, String> sessions = new ConcurrentHashMap<>(), codes = new ConcurrentHashMap<>(), upTokens = new ConcurrentHashMap<>();
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static final Random random = new Random();
    static volatile String lastUid;

    /** The code last texted to mobile (for tests). */
    public static String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * The caller's account, from the token the request carries (nutk or utk: JSON, form, query or cookie); a request
     * that carries none is taken to come from the account last signed in (the stand-in serves one device), and from no
     * one once the app has logged out (its device's member removed, Start).
     */
    public static JsonObject user(Req r) {
        String t = r.get("nutk") != null ? r.get("nutk") : r.get("utk");
        JsonObject u = byId(t != null ? sessions.get(t) : lastUid);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    public static JsonObject byId(String id) {
        return find("_id", id);
    }

    static JsonObject find(String field, String value) {
        for (JsonElement e : Backend.data("accounts").getAsJsonArray()) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account as AuthInfo: without password and balances. */
    static JsonObject auth(JsonObject u) {
        JsonObject a = u.deepCopy();
        for (String k : new String[]{"password", "money", "integration", "openKey"}) {
            a.remove(k);
        }
        return a;
    }

    static JsonObject login(JsonObject u) {
        if (!u.has("utk")) {
            u.addProperty("utk", Long.toHexString(random.nextLong()));
            u.addProperty("nutk", Long.toHexString(random.nextLong()));
        }
        String id = str(u, "_id");
        sessions.put(str(u, "utk"), id);
        sessions.put(str(u, "nutk"), id);
        lastUid = id;
        return auth(u);
    }

    static JsonObject newUser(String mobile, String password) {
        JsonArray all = Backend.data("accounts").getAsJsonArray();
        String id = "u" + (1001 + all.size());
        JsonObject u = obj("_id", id, "mobile", mobile, "password", password, "nickname", "用户" + id, "avatar", "",
                "renamed", false, "hasPassword", password != null, "third", obj("cnt", 0), "money", 0, "integration", 0);
        all.add(u);
        return u;
    }

    static void checkCode(Req r, String mobile) {
        if (r.get("messageCode") == null || !r.get("messageCode").equals(codes.get(mobile))) {
            throw new Fail(400, "验证码错误");
        }
    }

    static String password(Req r, String name) {
        String p = r.need(name, "请输入密码");
        if (p.length() < 6 || p.length() > 20) {
            throw new Fail(400, "密码为6-20位");
        }
        return p;
    }

    static String mobile(Req r) {
        String m = r.need("mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        return m;
    }

    /** An AccountResult answer: errors go into statusCode. */
    static Handler result(Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Fail f) {
                return obj("statusCode", f.status, "message", f.getMessage());
            }
        };
    }

    static JsonObject ok(String message) {
        return obj("statusCode", 200, "message", message);
    }

    /** Texts a code to the request's mobile, which must (registered) or must not be an account's. */
    static Handler sms(boolean registered) {
        return result(r -> {
            String m = mobile(r);
            if ((find("mobile", m) != null) != registered) {
                throw new Fail(registered ? 404 : 400, registered ? "该手机号未注册" : "该手机号已注册");
            }
            codes.put(m, String.format("%04d", random.nextInt(10000)));
            System.out.println("stand-in backend: sms code for " + m + ": " + codes.get(m));
            return ok("发送成功");
        });
    }

    @Override
    public void routes() {
        String a = "/auth/api/";
        on("POST", a + "auth/login", r -> {
            String m = r.need("mobile", "请输入手机号");
            JsonObject u = find("mobile", m);
            if (u == null) {
                throw new Fail(400, "该手机号未注册");
            }
            if (r.get("messageCode") != null) {
                checkCode(r, m);
            } else if (!r.need("password", "请输入密码").equals(str(u, "password"))) {
                throw new Fail(400, "密码错误");
            }
            return login(u);
        });
        on("POST", a + "auth/{third}/login", r -> {
            String key = r.get("third") + ":" + (r.get("openid") != null ? r.get("openid") : r.need("accessToken", "授权失败"));
            JsonObject u = find("openKey", key);
            if (u == null) {
                u = newUser(null, null);
                u.addProperty("openKey", key);
                u.add("third", obj("cnt", 1, r.get("third"), true));
            }
            return login(u);
        });
        on("POST", a + "sms/register", sms(false));
        on("POST", a + "sms/bind", sms(false));
        on("POST", a + "sms/password", sms(true));
        on("POST", a + "auth/sign", r -> {
            String m = mobile(r), p = password(r, "password");
            checkCode(r, m);
            if (find("mobile", m) != null) {
                throw new Fail(400, "该手机号已注册");
            }
            codes.remove(m);
            return login(newUser(m, p));
        });
        on("POST", a + "auth/password/check", result(r -> {
            checkCode(r, mobile(r));
            return ok("验证成功");
        }));
        on("POST", a + "auth/password", result(r -> {
            String m = mobile(r), p = password(r, "password");
            checkCode(r, m);
            JsonObject u = find("mobile", m);
            if (u == null) {
                throw new Fail(404, "该手机号未注册");
            }
            u.addProperty("password", p);
            codes.remove(m);
            return ok("密码已重置");
        }));
        on("PUT", a + "user/password", r -> {
            JsonObject u = user(r);
            if (str(u, "password") != null && !str(u, "password").equals(r.get("oldPassword"))) {
                throw new Fail(400, "原密码错误");
            }
            u.addProperty("password", password(r, "newPassword"));
            u.addProperty("hasPassword", true);
            return auth(u);
        });
        on("PUT", a + "user/nickname", result(r -> {
            JsonObject u = user(r), other = find("nickname", r.need("nickname", "请输入昵称"));
            if (other != null && other != u) {
                throw new Fail(400, "昵称已被使用");
            }
            u.addProperty("nickname", r.get("nickname"));
            u.addProperty("renamed", true);
            return ok("修改成功");
        }));
        on("PUT", a + "user/mobile", result(r -> {
            user(r);
            String m = mobile(r);
            checkCode(r, m);
            if (find("mobile", m) != null) {
                throw new Fail(400, "该手机号已绑定其他账号");
            }
            return ok("验证成功");
        }));
        on("PUT", a + "user/mobile/password", r -> {
            JsonObject u = user(r);
            String m = mobile(r), p = password(r, "password");
            checkCode(r, m);
            codes.remove(m);
            u.addProperty("mobile", m);
            u.addProperty("password", p);
            u.addProperty("hasPassword", true);
            return auth(u);
        });
        on("POST", a + "user/info", r -> auth(user(r)));
        on("POST", a + "user/bind/{third}", result(r -> {
            JsonObject third = user(r).getAsJsonObject("third");
            r.need("accessToken", "授权失败");
            if (!third.has(r.get("third"))) {
                third.addProperty(r.get("third"), true);
                third.addProperty("cnt", third.get("cnt").getAsInt() + 1);
            }
            return ok("绑定成功");
        }));
        on("PUT", a + "user", r -> {
            JsonObject u = user(r);
            String key = r.need("avatar", "请选择头像");
            if (!uploads.containsKey(key)) {
                throw new Fail(400, "头像未上传");
            }
            u.addProperty("avatar", r.base + "/qiniu/" + key);
            return auth(u);
        });
        on("POST", "/community/api/file/main/avatar/token", r -> {
            JsonObject u = user(r);
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.max(1, r.get("count") == null ? 1 : Integer.parseInt(r.get("count"))); i++) {
                String key = "avatar/" + str(u, "_id") + "/" + Long.toHexString(random.nextLong());
                String policy = obj("scope", "avatar:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
                // Shaped like Qiniu's AccessKey:sign:policy upload token, but the middle part is
                // the loop index rather than an HMAC-SHA1 signature. /qiniu only looks the token
                // up in upTokens, so the policy's deadline is not checked there.
                String token = "standin:" + i + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                upTokens.put(token, key);
                out.add(obj("token", token, "key", key));
            }
            return out;
        });
        on("POST", "/qiniu", r -> {
            String key = upTokens.get(String.valueOf(r.get("token")));
            byte[] file = r.files.get("file");
            if (key == null || r.get("key") != null && !key.equals(r.get("key")) || file == null) {
                String error = key == null ? "bad token" : file == null ? "file is empty" : "key doesn't match with scope";
                return new Backend.Reply(key == null ? 401 : 400, "application/json", obj("error", error).toString().getBytes(StandardCharsets.UTF_8));
            }
            uploads.put(key, file);
            // The hash is the URL-safe Base64 of the bare SHA-1, whereas Qiniu's etag puts a
            // marker byte before the SHA-1 and, above 4 MB, hashes the block SHA-1s, so the two
            // differ.
            return obj("hash", Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file)), "key", key);
        });
        on("GET", "/qiniu/*", r -> {
            byte[] b = uploads.get(r.vars.get("*"));
            if (b == null) {
                throw new Fail(404, "no such file");
            }
            return new Backend.Reply(200, "image/jpeg", b);
        });
    }
}
