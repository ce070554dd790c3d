package backend;

import static backend.Backend.obj;
import static backend.Backend.on;

import backend.Backend.Fail;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wallet: the caller's balance (money and beans, kept on the account), and orders, which are created unpaid
 * (status 0) and stay so unless a test's own call to markPaid pays one.
 */
public class Wallet implements Backend.Area {
    public static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    public static JsonObject addition(JsonObject user) {
        return obj("money", user.get("money"), "integration", user.get("integration"));
    }

    /** A new unpaid order of money for the account. */
    public static synchronized JsonObject order(JsonObject user, double money) {
        String id = "o" + (10001 + orders.size());
        JsonObject o = obj("orderId", id, "uid", user.get("_id"), "money", money, "status", 0);
        orders.put(id, o);
        return o;
    }

    /** Test-only: marks the order paid (status 1) and credits its money to the account. */
    public static synchronized void markPaid(String orderId) {
        JsonObject o = orders.get(orderId), u = Account.byId(Backend.str(o, "uid"));
        o.addProperty("status", 1);
        u.addProperty("money", u.get("money").getAsDouble() + o.get("money").getAsDouble());
    }

    @Override
    public void routes() {
        on("GET", "/pay/api/Blank", r -> {
            try {
                return obj("statusCode", 0, "addition", addition(Account.user(r)));
            } catch (Fail f) {
                return obj("statusCode", f.status, "message", f.getMessage());
            }
        });
    }
}
