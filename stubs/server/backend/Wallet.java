package backend;

import static backend.Backend.obj;
import static backend.Backend.on;
import static backend.Backend.str;

import backend.Backend.Fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wallet: the caller's balance (money and beans, kept on the account), and orders, which are created unpaid
 * (status 0) and stay so unless a test's own call to markPaid pays one. The recharge page's prices and pay types, and
 * the caller's money and bean records a page at a time, are data/wallet.json's. An order's pay page (/web/pay/page)
 * is a plain stand-in: it only links to the order's callback URL, as a finished payment page would.
 */
public class Wallet implements Backend.Area {
    static final int PAGE = 3;
    public static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();

    public static JsonObject addition(JsonObject user) {
        return obj("money", user.get("money"), "integration", user.get("integration"));
    }

    /** A new unpaid order of money for the account. */
    public static synchronized JsonObject order(JsonObject user, double money) {
        String id = "o" + (10001 + orders.size());
        JsonObject o = obj("orderId", id, "uid", user.get("_id"), "money", money, "status", 0, "type", "url",
                "state", "{base}/web/pay/page?orderId=" + id);
        orders.put(id, o);
        return o;
    }

    /** Test-only: marks the order paid (status 1) and credits its money to the account. */
    public static synchronized void markPaid(String orderId) {
        JsonObject o = orders.get(orderId), u = Account.byId(Backend.str(o, "uid"));
        o.addProperty("status", 1);
        u.addProperty("money", u.get("money").getAsDouble() + o.get("money").getAsDouble());
    }

    /** An AdditionResponse: statusCode 0, the caller's balances and model; or the error's statusCode and status. */
    static Backend.Handler answer(Backend.Handler model) {
        return r -> {
            try {
                JsonObject user = Account.user(r);
                return obj("statusCode", 0, "addition", addition(user), "model", model.handle(r));
            } catch (Fail f) {
                return obj("statusCode", f.status, "status", f.getMessage());
            }
        };
    }

    /** Page pn (from 1) of the caller's records of kind; nextPage 0 on the last. */
    static JsonObject records(Backend.Req r, String kind) {
        JsonObject all = Backend.data("wallet").getAsJsonObject().getAsJsonObject("history").getAsJsonObject(str(Account.user(r), "_id"));
        JsonArray list = all == null ? new JsonArray() : all.getAsJsonArray(kind), out = new JsonArray();
        int pn = r.get("pn") == null ? 1 : Integer.parseInt(r.get("pn")), from = (pn - 1) * PAGE;
        for (int i = Math.max(0, from); i < Math.min(list.size(), from + PAGE); i++) {
            out.add(list.get(i));
        }
        return obj("list", out, "nextPage", from + PAGE < list.size() ? pn + 1 : 0);
    }

    @Override
    public void routes() {
        String p = "/pay/api/";
        on("GET", p + "orderlist", answer(r -> Backend.data("wallet").getAsJsonObject().get("items")));
        on("GET", p + "RechargeConfig", answer(r -> obj("list", Backend.data("wallet").getAsJsonObject().get("payTypes"))));
        on("POST", p + "Recharge", answer(r -> {
            String money = r.get("money");
            if (!"alipay".equals(r.get("type")) && !"wechatpay".equals(r.get("type"))) {
                throw new Fail(400, "不支持的支付方式");
            } else if (money == null || !money.matches("\\d+(\\.0+)?") || Double.parseDouble(money) < 2) {
                throw new Fail(400, "充值金额须为不小于2的整数");
            }
            JsonObject o = order(Account.user(r), Double.parseDouble(money));
            o.addProperty("callbackUrl", r.get("callbackUrl"));
            return o;
        }));
        on("POST", p + "RechargeSearch", answer(r -> {
            JsonObject o = orders.get(String.valueOf(r.get("id")));
            if (o == null || !o.get("uid").equals(Account.user(r).get("_id"))) {
                throw new Fail(404, "订单不存在");
            }
            return o;
        }));
        on("GET", p + "MoneyHistory", answer(r -> records(r, "money")));
        on("GET", p + "IntegrationHistory", answer(r -> records(r, "integration")));
        on("GET", "/web/pay/page", r -> {
            JsonObject o = orders.get(String.valueOf(r.get("orderId")));
            String back = o == null ? "" : str(o, "callbackUrl") + "?orderId=" + str(o, "orderId");
            return new Backend.Reply(200, "text/html; charset=utf-8", ("<html><body><p>" + (o == null ? "订单不存在" : "支付 " + o.get("money") + " 元")
                    + "</p><a href=\"" + back + "\">完成支付</a></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        on("GET", "/pay/api/Blank", r -> {
            try {
                return obj("statusCode", 0, "addition", addition(Account.user(r)));
            } catch (Fail f) {
                return obj("statusCode", f.status, "message", f.getMessage());
            }
        });
    }
}
