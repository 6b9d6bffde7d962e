// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Products on fin-api.example: lists, details, the featured product, risk checks, buying a
 * fixed-income product, and insurance (underwriting, pay SMS code, payment, supported banks).
 * The catalogue is stubs/server/catalogue.json; amounts are in fen.
 */
final class Products {

    /** productId -> the risk level a buyer needs (Assets answers the risk-state queries with it) */
    static final Map<String, Integer> LEVELS = new ConcurrentHashMap<String, Integer>();

    private final State state;
    private final JSONObject catalogue;
    /** productId -> catalogue entry (Assets reads the held products' terms from it) */
    static final Map<String, JSONObject> PRODUCTS = new LinkedHashMap<String, JSONObject>();
    private final long started = System.currentTimeMillis();
    /** productId -> fen sold */
    private final Map<String, Long> sold = new ConcurrentHashMap<String, Long>();
    /** orderId -> underwritten insurance order (the underwriting body and the buyer's phone) */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();
    /** phone -> the holder details of the user's last underwriting */
    private final Map<String, JSONObject> holders = new ConcurrentHashMap<String, JSONObject>();

    private Products(State state) throws IOException {
        this.state = state;
        catalogue = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")),
                StandardCharsets.UTF_8));
        for (Object p : catalogue.getJSONArray("products")) {
            PRODUCTS.put(((JSONObject) p).getString("productId"), (JSONObject) p);
            LEVELS.put(((JSONObject) p).getString("productId"), level(((JSONObject) p).getString("riskLevel")));
        }
    }

    static void register(StubServer server) {
        try {
            new Products(server.state).routes(server);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void routes(StubServer server) {
        String free = Finance.HOST + "/halo/free/";
        String own = Finance.HOST + "/halo/protected/";
        server.route(free + "productList", false, call -> {
            int page = Integer.parseInt(call.params.getOrDefault("page", "0"));
            int size = Integer.parseInt(call.params.getOrDefault("size", "10"));
            List<JSONObject> content = new ArrayList<JSONObject>();
            for (JSONObject p : PRODUCTS.values()) {
                // 现金账户产品（类型 4）只作首页精选，转入页由首页的购买打开，理财列表不列
                if (!"4".equals(p.getString("productType"))) {
                    content.add(view(p));
                }
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("content", content.subList(Math.min(page * size, content.size()),
                    Math.min((page + 1) * size, content.size())));
            result.put("totalElements", content.size());
            return result;
        });
        server.route(free + "productDetail", false, call -> view(product(call.require("productId"))));
        server.route(free + "insuranceProductDetail", false, call -> view(product(call.require("productId"))));
        server.route(free + "fancySelectedProduct", false, call -> {
            JSONObject fancy = view(product(state.featured == null ? catalogue.getString("featured") : state.featured));
            fancy.put("titleType", fancy.get("productTypeDesc"));
            fancy.put("titleName", fancy.get("productName"));
            fancy.put("annualizedRate", fancy.get("annualizedYield"));
            fancy.put("annualizedRateName",
                    "4".equals(fancy.getString("productType")) ? "七日年化收益率" : "预期年化收益率");
            return fancy;
        });
        server.route(own + "buyFinanceProduct", true, call -> buy(call.user(state), call));
        server.route(own + "queryApplyInfo", true, call -> {
            State.User user = call.user(state);
            JSONObject holder = holders.get(user.phone);
            if (holder == null) {
                holder = new JSONObject();
                holder.put("holderName", user.realName);
                holder.put("holderCardNo", user.idNo);
                holder.put("holderMobile", user.phone);
            }
            return new JSONObject().fluentPut("holderInfo", holder);
        });
        server.route(own + "underwriting", true, call -> {
            State.User user = call.user(state);
            JSONObject order = JSON.parseObject(call.text());
            JSONObject p = view(product(order.getString("productId")));
            long num = order.getLongValue("applyNum");
            if (!"1".equals(p.getString("insuranceStatus")) || num < 1
                    || order.getLongValue("totalPremium") != num * p.getLongValue("purchasingPrice")) {
                throw new StubServer.Refusal("3001", "投保信息有误");
            }
            JSONObject holder = new JSONObject();
            for (String key : order.keySet()) {
                if (key.startsWith("holder")) {
                    holder.put(key, order.get(key));
                }
            }
            holders.put(user.phone, holder);
            String orderId = state.token("JL");
            orders.put(orderId, order.fluentPut("phone", user.phone));
            return new JSONObject().fluentPut("orderId", orderId);
        });
        server.route(free + "jlSupportBankList", false, call -> catalogue.getJSONArray("banks"));
        server.route(own + "payValidateCode", true, call -> {
            JSONObject order = order(call.user(state), call.require("orderId"));
            call.require("cardCode");
            bank(call.require("bankCode"));
            state.issueSmsCode(order.getString("holderMobile"), "insurancePay");
            return "";
        });
        server.route(own + "buyJLProduct", true, call -> {
            State.User user = call.user(state);
            JSONObject pay = JSON.parseObject(call.text());
            JSONObject order = order(user, pay.getString("orderId"));
            bank(pay.getString("bankCode"));
            Map<String, String> result = new LinkedHashMap<String, String>();
            result.put("orderId", pay.getString("orderId"));
            if (!state.useSmsCode(pay.getString("reservedMobile"), "insurancePay", pay.getString("validateCode"))) {
                result.put("responseCode", "1");
                result.put("errorMessage", "短信验证码错误");
                return result;
            }
            orders.remove(pay.getString("orderId"));
            JSONObject p = product(order.getString("productId"));
            State.Holding holding = holding(pay.getString("orderId"), p, order.getLongValue("totalPremium"));
            holding.cardNo = pay.getString("cardCode");
            synchronized (user) {
                user.holdings.add(holding);
            }
            result.put("responseCode", "0");
            result.put("payStatus", "0");
            result.put("payMessage", "支付成功");
            result.put("holderName", order.getString("holderName"));
            result.put("totalPremium", String.valueOf(holding.amount));
            return result;
        });
    }

    /** A product as the lists and details show it now: sale status, what is left, countdown. */
    private JSONObject view(JSONObject p) {
        JSONObject v = (JSONObject) p.clone();
        long now = System.currentTimeMillis();
        long opens = started + p.getLongValue("opensInMinutes") * 60000L;
        String total = p.getString("totalAmount");
        long left = total == null ? 1 : Long.parseLong(total) - sold.getOrDefault(p.getString("productId"), 0L);
        String status = now < opens ? "0" : left <= 0 ? "2" : "1";
        v.put("status", status);
        v.put("productStatus", status);
        v.put("insuranceStatus", status);
        if ("4".equals(p.getString("productType"))) {
            v.put("annualizedYield", BigDecimal.valueOf(Hjb.averageRate(7)).setScale(2, RoundingMode.HALF_UP).toString());
        }
        v.put("expectIncomeRate", v.get("annualizedYield"));
        if (total != null) {
            v.put("surplusAmount", String.valueOf(left));
        }
        if (now < opens) {
            v.put("countDownTime", String.valueOf(opens - now));
        }
        return v;
    }

    private JSONObject product(String productId) throws StubServer.Refusal {
        JSONObject p = PRODUCTS.get(productId);
        if (p == null) {
            throw new StubServer.Refusal("3000", "产品不存在");
        }
        return p;
    }

    private JSONObject order(State.User user, String orderId) throws StubServer.Refusal {
        JSONObject order = orderId == null ? null : orders.get(orderId);
        if (order == null || !user.phone.equals(order.getString("phone"))) {
            throw new StubServer.Refusal("3002", "订单不存在或已支付");
        }
        return order;
    }

    private void bank(String bankCode) throws StubServer.Refusal {
        for (Object bank : catalogue.getJSONArray("banks")) {
            if (((JSONObject) bank).getString("bankCode").equals(bankCode)) {
                return;
            }
        }
        throw new StubServer.Refusal("3003", "不支持该银行");
    }

    /** Checks the amount against the product and the pay password, then debits the e-account. */
    private Map<String, Object> buy(State.User user, StubServer.Call call) throws StubServer.Refusal {
        JSONObject p = view(product(call.require("productId")));
        long amount;
        try {
            amount = Long.parseLong(call.require("buyAmount"));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("2001", "购买金额有误");
        }
        long start = p.getLongValue("startPrice");
        long step = p.getLongValue("increAmount");
        if (!"1".equals(p.getString("status"))) {
            throw new StubServer.Refusal("2002", "产品当前不可购买");
        }
        if (amount < start || step > 0 && (amount - start) % step != 0) {
            throw new StubServer.Refusal("2001", "购买金额有误");
        }
        if (amount > p.getLongValue("surplusAmount")) {
            throw new StubServer.Refusal("2003", "产品剩余额度不足");
        }
        if (user.payPassword == null) {
            throw new StubServer.Refusal("2004", "请先设置交易密码");
        }
        if (!user.payPassword.equals(call.param("payPassword"))) {
            throw new StubServer.Refusal("2005", "交易密码错误");
        }
        State.Holding holding = holding(state.token("FP"), p, amount);
        synchronized (user) {
            if (user.eAcctNo == null || user.balance < amount) {
                throw new StubServer.Refusal("2006", "电子账户余额不足");
            }
            user.balance -= amount;
            user.holdings.add(holding);
        }
        sold.merge(p.getString("productId"), amount, Long::sum);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("buyResult", "1");
        result.put("buyAmount", String.valueOf(amount));
        result.putAll(terms(holding));
        return result;
    }

    /** A fixed-income or voucher holding's expected earnings (fen) and its dates, from its purchase day. */
    static Map<String, Object> terms(State.Holding h) {
        int days = Integer.parseInt(PRODUCTS.get(h.productId).getString("deadline"));
        LocalDate from = Hjb.day(h.buyTime).plusDays(1);
        Map<String, Object> terms = new LinkedHashMap<String, Object>();
        // 票据按 360 天、固收按 365 天计
        terms.put("expectEarnings", new BigDecimal(h.amount).multiply(new BigDecimal(h.rate))
                .multiply(BigDecimal.valueOf(days)).divide(BigDecimal.valueOf("1".equals(h.productType) ? 36000 : 36500),
                        0, RoundingMode.HALF_UP).toString());
        terms.put("startRateDate", from.toString());
        terms.put("endRateDate", from.plusDays(days).toString());
        terms.put("rePayDate", from.plusDays(days + 1).toString());
        return terms;
    }

    private static State.Holding holding(String orderId, JSONObject p, long amount) {
        State.Holding holding = new State.Holding();
        holding.orderId = orderId;
        holding.productId = p.getString("productId");
        holding.productType = p.getString("productType");
        holding.productName = p.getString("productName");
        holding.amount = amount;
        holding.rate = p.getString("annualizedYield");
        holding.buyTime = System.currentTimeMillis();
        return holding;
    }

    /** "R3" or "3" -> 3; not assessed -> 0 */
    private static int level(String riskLevel) {
        String digits = riskLevel == null ? "" : riskLevel.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
