// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The HJB cash account: api.example/halo and api.service.example/halo. The account is the user's
 * e-account (State.User eAcctNo, balance in fen, bound cards); this file keeps its stream, transfer
 * orders and HJB pay password. Income accrues per day from the served rate (hjb.json).
 */
public final class Hjb {

    static final String[] HOSTS = {"api.example/halo", "api.service.example/halo"};
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** One stream entry; amount in fen, signed (out negative). type: 1 in, 2 out, 5 income. */
    public static final class Entry {
        public String id;
        public String type;
        public long amount;
        public long time;
        public String cardNo;
        public String bankName;
    }

    /** A transfer-in order waiting for its SMS code. */
    static final class Order {
        String cardNo;
        long amount;
        boolean paid;
    }

    /** Per user: stream, orders, the card being bound, HJB pay password. */
    public static final class Account {
        public final List<Entry> entries = new ArrayList<Entry>();
        public String payPassword;
        final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
        State.Card pending;
        int payFails;
        boolean signed;
        LocalDate accrued;
    }

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<String, Account>();
    static final JSONObject DATA;

    static {
        try {
            DATA = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/hjb.json")),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Hjb() {
    }

    public static Account account(State.User user) {
        return ACCOUNTS.computeIfAbsent(user.phone, p -> new Account());
    }

    static void register(final StubServer server) {
        final State state = server.state;
        for (String h : HOSTS) {
            server.route(h + "/protected/getGraphCode", true, call -> Accounts.picture(state.issuePictureCode()));
            server.route(h + "/protected/user", true, call -> {
                State.User u = call.user(state);
                return map("eAcctId", u.eAcctNo, "name", u.realName, "idCard", u.idNo, "mobileTag", "1",
                        "locked", u.eAcctNo == null ? "9" : "0",
                        "payPasswordFlag", account(u).payPassword == null ? "0" : "1");
            });
            server.route(h + "/protected/openHjb", true, call -> {
                State.User u = call.user(state);
                String name = call.require("name");
                String idCard = call.require("idCard").toUpperCase();
                check(idCard.matches("\\d{17}[\\dX]|\\d{15}"), "2101", "身份证号码有误");
                check(u.eAcctNo == null, "2102", "您已开通账户");
                check(u.realName == null || u.realName.equals(name) && u.idNo.equalsIgnoreCase(idCard),
                        "2103", "姓名与实名信息不一致");
                u.realName = name;
                u.idNo = idCard;
                u.eAcctNo = String.format("6236%012d", u.userId);
                return "";
            });
            server.route(h + "/protected/hjb", true, call -> {
                State.User u = opened(call, state);
                LocalDate yesterday = LocalDate.now(ZONE).minusDays(1);
                Long last = null;
                long total = 0;
                for (Entry e : accrue(u).entries) {
                    if ("5".equals(e.type)) {
                        total += e.amount;
                        last = day(e.time).equals(yesterday) ? (Long) e.amount : last;
                    }
                }
                return map("totalMoney", u.balance, "availableMoney", u.balance, "lastDaysIncome", last,
                        "lastDayThousandsIncome", thousands(yesterday), "totalIncome", total);
            });
            server.route(h + "/free/sevenDaysAnnualRate", false, call -> {
                List<Object> list = new ArrayList<Object>();
                int days = "2".equals(call.param("type")) ? 30 : 7;
                for (int i = 0; i < days; i++) {
                    LocalDate d = LocalDate.now(ZONE).minusDays(i);
                    list.add(map("date", d.toString(), "income", rateBp(d) / 100.0));
                }
                return incomes(averageRate(days), null, list);
            });
            server.route(h + "/free/thousandsIncome", false, call -> {
                List<Object> list = new ArrayList<Object>();
                double sum = 0;
                int days = Integer.parseInt(call.require("dayNum"));
                for (int i = 1; i <= days; i++) {
                    LocalDate d = LocalDate.now(ZONE).minusDays(i);
                    sum += thousands(d);
                    list.add(map("date", d.toString(), "income", thousands(d)));
                }
                return incomes(sum / days, null, list);
            });
            server.route(h + "/protected/totalIncome", true, call -> {
                List<Entry> entries = accrue(opened(call, state)).entries;
                List<Object> list = new ArrayList<Object>();
                long total = 0;
                for (int i = entries.size() - 1; i >= 0; i--) {
                    Entry e = entries.get(i);
                    if ("5".equals(e.type)) {
                        total += e.amount;
                        list.add(map("date", day(e.time).toString(), "income", e.amount));
                    }
                }
                return incomes(null, total, list);
            });
            server.route(h + "/protected/ioHistory", true, call -> {
                List<Entry> entries = accrue(opened(call, state)).entries;
                String type = call.require("type");
                int size = Integer.parseInt(call.require("size"));
                int skip = Integer.parseInt(call.require("page")) * size;
                List<Object> list = new ArrayList<Object>();
                for (int i = entries.size() - 1; i >= 0 && list.size() < size; i--) {
                    Entry e = entries.get(i);
                    if (("0".equals(type) || type.equals(e.type)) && skip-- <= 0) {
                        list.add(detail(e));
                    }
                }
                return map("content", list);
            });
            server.route(h + "/protected/thirdInputDetail", true, call -> {
                Entry e = entry(opened(call, state), call.require("balanceLogId"), "1");
                return estimate(detail(e), e.time);
            });
            server.route(h + "/protected/thirdOutputDetail", true, call -> {
                Entry e = entry(opened(call, state), call.require("balanceLogId"), "2");
                Map<String, Object> m = detail(e);
                m.putAll(map("bankName", e.bankName, "bankCard", e.cardNo, "finishTime", format(e.time + 7200000, TIME)));
                return m;
            });
            server.route(h + "/protected/thirdInputEstimateDetail", true, call -> {
                card(opened(call, state), call.require("bankCardNo"));
                return estimate(map("amount", Long.parseLong(call.require("amount"))), System.currentTimeMillis());
            });
            server.route(h + "/protected/bankinfos", true, call -> {
                List<Object> banks = new ArrayList<Object>();
                for (State.Card c : call.user(state).cards) {
                    banks.add(bank(c, null));
                }
                return map("banks", banks);
            });
            server.route(h + "/protected/bankinfo", true, call -> {
                call.user(state);
                return bank(newCard(call.require("bankCardNo")), null);
            });
            server.route(h + "/protected/bank", true, call -> {
                for (State.Card c : opened(call, state).cards) {
                    if (c.isDefault) {
                        return bank(c, DATA.getJSONObject("arrival").getString(call.param("turnInOrOut")));
                    }
                }
                throw new StubServer.Refusal("2201", "请先绑定银行卡");
            });
            server.route(h + "/tight/bank/default", true, call -> {
                State.User u = call.user(state);
                State.Card chosen = card(u, call.require("bankCardNo"));
                for (State.Card c : u.cards) {
                    c.isDefault = c == chosen;
                }
                return "";
            });
            server.route(h + "/tight/bank", true, call -> {
                State.User u = call.user(state);
                State.Card c = card(u, call.require("bankCardNo"));
                u.cards.remove(c);
                if (c.isDefault && !u.cards.isEmpty()) {
                    u.cards.get(0).isDefault = true;
                }
                return "";
            });
            // 实名认证时账户尚未开通（EAccount 的 openHjb 凭此卡开户），之后绑卡须与账户同名；
            // 请求未带姓名或身份证号时用账户本人的
            server.route(h + "/protected/verifyBankCard", true, call -> {
                State.User u = call.user(state);
                State.Card c = newCard(call.require("bankCardId"));
                check("1".equals(c.cardType), "2203", "请使用借记卡");
                check(u.eAcctNo == null || URLDecoder.decode(or(call.param("name"), u.realName), StandardCharsets.UTF_8)
                        .equals(u.realName) && or(call.param("idCard"), u.idNo).equalsIgnoreCase(u.idNo),
                        "2204", "持卡人信息与账户不一致");
                for (State.Card bound : u.cards) {
                    check(!bound.cardNo.equals(c.cardNo), "2205", "该卡已绑定");
                }
                c.phone = call.require("phone");
                check(c.phone.matches("1\\d{10}"), "2003", "手机号码有误");
                account(u).pending = c;
                state.issueSmsCode(c.phone, "5");
                return map("result", "0");
            });
            server.route(h + "/protected/bindBankCard", true, call -> {
                State.User u = call.user(state);
                Account a = account(u);
                check(a.pending != null, "2206", "请先验证银行卡");
                check(state.useSmsCode(a.pending.phone, "5", call.require("verificationCode")), "2001", "验证码错误");
                a.pending.isDefault = u.cards.isEmpty();
                u.cards.add(a.pending);
                a.pending = null;
                return "";
            });
            server.route(h + "/protected/sendVerificationCode", true, call -> {
                State.User u = call.user(state);
                String phone = call.require("phone");
                String type = call.require("verificationCodeTypeCode");
                check(phone.matches("1\\d{10}"), "2004", "手机号码有误");
                check(!type.matches("[123]") || phone.equals(u.phone), "2002", "请使用账户绑定的手机号");
                Accounts.sendSms(state, phone, type, call.param("graphCode"));
                return map("phone", phone);
            });
            server.route(h + "/protected/verifySmsCode", true, call -> {
                call.user(state);
                String code = call.require("verificationCode");
                check(code.equals(state.smsCodes.get(call.require("phone") + "|"
                        + call.require("verificationCodeTypeCode"))), "2001", "验证码错误");
                return map("verificationCode", code);
            });
            server.route(h + "/protected/setHpayPassword", true, call -> {
                check(account(call.user(state)).payPassword == null, "3901", "已设置支付密码");
                return setPayPassword(call, state, "2");
            });
            server.route(h + "/protected/reSetHpayPassword", true, call -> setPayPassword(call, state, "3"));
            server.route(h + "/protected/validateHpayPassword", true, call -> {
                checkPayPassword(account(call.user(state)), call.require("oldPayPassword"));
                return "{}";
            });
            server.route(h + "/protected/updateHpayPassword", true, call -> {
                Account a = account(call.user(state));
                checkPayPassword(a, call.require("oldPayPassword"));
                a.payPassword = sixDigits(call.require("payPassword"));
                return "{}";
            });
            server.route(h + "/tight/fundSign", true, call -> {
                account(opened(call, state)).signed = "3".equals(call.require("signFlag"));
                return "";
            });
            server.route(h + "/tight/thirdInput", true, call -> {
                State.User u = opened(call, state);
                Account a = account(u);
                State.Card c = card(u, call.require("bankCardNo"));
                long amount = amount(call);
                JSONObject bin = find(c.cardNo);
                check(a.signed, "2301", "请先签约");
                check(bin == null || amount <= bin.getLongValue("singleAmt"), "2302", "超出银行卡单笔限额");
                check(bin == null || today(a, "1", c.cardNo)[0] + amount <= bin.getLongValue("dayAmt"),
                        "2303", "超出银行卡单日限额");
                Order o = new Order();
                o.cardNo = c.cardNo;
                o.amount = amount;
                String id = state.token("O");
                a.orders.put(id, o);
                state.issueSmsCode(u.phone, "4");
                return map("orderid", id);
            });
            server.route(h + "/tight/thirdInput/getSms", true, call -> {
                State.User u = call.user(state);
                order(u, call.require("orderId"));
                state.issueSmsCode(u.phone, "4");
                return "";
            });
            server.route(h + "/tight/checkThirdInput", true, call -> {
                State.User u = call.user(state);
                Order o = order(u, call.require("orderId"));
                check(!o.paid && state.useSmsCode(u.phone, "4", call.require("validatecode")), "2001", "验证码错误");
                o.paid = true;
                u.balance += o.amount;
                add(u, "1", o.amount, card(u, o.cardNo));
                return "";
            });
            server.route(h + "/protected/queryTurnInResult", true,
                    call -> map("state", order(call.user(state), call.require("orderId")).paid ? "1" : "2"));
            server.route(h + "/protected/thirdOutputLimit", true, call -> limit(account(opened(call, state))));
            server.route(h + "/tight/thirdOutput", true, call -> {
                State.User u = opened(call, state);
                State.Card c = card(u, call.require("bankCardNo"));
                long amount = amount(call);
                Map<String, Object> limit = limit(accrue(u));
                check(state.useSmsCode(u.phone, "1", call.require("verifyCode")), "2001", "验证码错误");
                check(amount <= u.balance, "2401", "余额不足");
                check(amount <= (Long) limit.get("turnOutMax")
                        && amount + (Long) limit.get("haveMoney") <= (Long) limit.get("turnOutOneMax"),
                        "2402", "超出今日可转出额度");
                check((Integer) limit.get("haveCount") < (Integer) limit.get("turnOutCount"), "2403", "今日转出次数已用完");
                u.balance -= amount;
                add(u, "2", -amount, c);
                return "";
            });
            server.route(h + "/free/activity", false, call -> map("activities", DATA.getJSONArray("activities")));
            server.route(h + "/protected/share", true,
                    call -> map("shareKey", "SK" + Long.toHexString(call.user(state).userId * 7919)));
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static void check(boolean ok, String code, String message) throws StubServer.Refusal {
        if (!ok) {
            throw new StubServer.Refusal(code, message);
        }
    }

    /** The value, or the fallback when the value is missing or empty. */
    static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    static State.User opened(StubServer.Call call, State state) throws StubServer.Refusal {
        State.User u = call.user(state);
        check(u.eAcctNo != null, "2100", "请先开通账户");
        return u;
    }

    /** Credits the income of every whole day up to yesterday, from the balance held at its start. */
    static synchronized Account accrue(State.User u) {
        Account a = account(u);
        if (a.entries.isEmpty()) {
            return a;
        }
        LocalDate d = a.accrued == null ? day(a.entries.get(0).time).plusDays(1) : a.accrued.plusDays(1);
        for (; d.isBefore(LocalDate.now(ZONE)); d = d.plusDays(1)) {
            long start = d.atStartOfDay(ZONE).toInstant().toEpochMilli();
            long principal = u.balance;
            for (Entry e : a.entries) {
                principal -= e.time >= start ? e.amount : 0;
            }
            long income = principal * rateBp(d) / 10000 / 365;
            if (income > 0) {
                u.balance += income;
                add(u, "5", income, null).time = d.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli() - 1000;
                a.entries.sort((x, y) -> Long.compare(x.time, y.time));
            }
            a.accrued = d;
        }
        return a;
    }

    static Entry add(State.User u, String type, long amount, State.Card c) {
        Entry e = new Entry();
        e.id = "B" + Long.toHexString(System.nanoTime());
        e.type = type;
        e.amount = amount;
        e.time = System.currentTimeMillis();
        if (c != null) {
            e.cardNo = c.cardNo;
            e.bankName = c.bankName;
        }
        account(u).entries.add(e);
        return e;
    }

    static Entry entry(State.User u, String id, String type) throws StubServer.Refusal {
        for (Entry e : account(u).entries) {
            if (e.id.equals(id) && e.type.equals(type)) {
                return e;
            }
        }
        throw new StubServer.Refusal("2501", "交易记录不存在");
    }

    static Order order(State.User u, String id) throws StubServer.Refusal {
        Order o = account(u).orders.get(id);
        check(o != null, "2304", "订单不存在");
        return o;
    }

    static State.Card card(State.User u, String cardNo) throws StubServer.Refusal {
        for (State.Card c : u.cards) {
            if (c.cardNo.equals(cardNo)) {
                return c;
            }
        }
        throw new StubServer.Refusal("2202", "银行卡未绑定");
    }

    /** The catalogue entry of the card number's bank, or null. */
    static JSONObject find(String cardNo) {
        for (Object o : DATA.getJSONArray("banks")) {
            if (cardNo.startsWith(((JSONObject) o).getString("bin"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A card of a bank in the catalogue, not yet bound. */
    static State.Card newCard(String cardNo) throws StubServer.Refusal {
        check(cardNo.matches("\\d{16,19}"), "2207", "银行卡号有误");
        JSONObject bin = find(cardNo);
        check(bin != null, "2208", "暂不支持该银行");
        State.Card c = new State.Card();
        c.cardNo = cardNo;
        c.bankCode = bin.getString("bankCode");
        c.bankName = bin.getString("bankName");
        c.cardType = bin.getString("cardType");
        return c;
    }

    /** A card with its bank's limits (fen) where the catalogue knows the bank. */
    static Map<String, Object> bank(State.Card c, String arrival) {
        JSONObject bin = find(c.cardNo);
        return map("bankCardNo", c.cardNo, "bankName", c.bankName, "cardType", c.cardType,
                "defaultFlag", c.isDefault ? "Y" : "N", "singleAmt", bin == null ? null : bin.getLong("singleAmt"),
                "dayAmt", bin == null ? null : bin.getLong("dayAmt"), "prompaVailableTime", arrival);
    }

    /** [sum, count] of today's entries of the type (for one card, or all when cardNo is null). */
    static long[] today(Account a, String type, String cardNo) {
        long[] r = new long[2];
        for (Entry e : a.entries) {
            if (e.type.equals(type) && day(e.time).equals(LocalDate.now(ZONE))
                    && (cardNo == null || cardNo.equals(e.cardNo))) {
                r[0] += Math.abs(e.amount);
                r[1]++;
            }
        }
        return r;
    }

    static Map<String, Object> limit(Account a) {
        JSONObject t = DATA.getJSONObject("turnOut");
        long[] out = today(a, "2", null);
        return map("turnOutMax", t.getLong("single"), "turnOutOneMax", t.getLong("day"), "haveMoney", out[0],
                "turnOutCount", t.getInteger("count"), "haveCount", (int) out[1]);
    }

    static Object setPayPassword(StubServer.Call call, State state, String type) throws StubServer.Refusal {
        State.User u = call.user(state);
        String pw = sixDigits(call.require("payPassword"));
        check(u.phone.equals(call.require("phone")) && state.useSmsCode(u.phone, type, call.require("verifyCode")),
                "2001", "验证码错误");
        account(u).payPassword = pw;
        account(u).payFails = 0;
        return "{}";
    }

    /** Three wrong tries lock the password (3915) until it is reset; before that 3916. */
    static void checkPayPassword(Account a, String pw) throws StubServer.Refusal {
        check(a.payPassword != null, "3900", "请先设置支付密码");
        if (a.payFails < 3 && a.payPassword.equals(pw)) {
            a.payFails = 0;
            return;
        }
        a.payFails = Math.min(3, a.payFails + 1);
        check(a.payFails < 3, "3915", "支付密码已锁定，请找回支付密码");
        throw new StubServer.Refusal("3916", "支付密码错误，还可以输入" + (3 - a.payFails) + "次");
    }

    static String sixDigits(String pw) throws StubServer.Refusal {
        check(pw.matches("\\d{6}"), "3902", "支付密码须为6位数字");
        return pw;
    }

    static long amount(StubServer.Call call) throws StubServer.Refusal {
        long amount = Long.parseLong(call.require("amount"));
        check(amount > 0, "2305", "金额有误");
        return amount;
    }

    /** The served annual rate of the day, in basis points. */
    public static int rateBp(LocalDate d) {
        JSONArray rates = DATA.getJSONArray("rateBp");
        return rates.getIntValue((int) (d.toEpochDay() % rates.size()));
    }

    /** The average annual rate (%) of the last days, today included. */
    static double averageRate(int days) {
        double sum = 0;
        for (int i = 0; i < days; i++) {
            sum += rateBp(LocalDate.now(ZONE).minusDays(i)) / 100.0;
        }
        return sum / days;
    }

    /** Income of 10000 yuan for the day, in fen. */
    static double thousands(LocalDate d) {
        return 1000000.0 * rateBp(d) / 10000 / 365;
    }

    static Map<String, Object> incomes(Double avg, Long total, List<Object> list) {
        return map("incomeAvg", avg, "incomeTotal", total, "incomeDtos", map("content", list));
    }

    static Map<String, Object> detail(Entry e) {
        return map("id", e.id, "type", e.type, "amount", e.amount, "datetime", format(e.time, TIME),
                "remark", "1".equals(e.type) ? "转入-" + e.bankName : "2".equals(e.type) ? "转出至" + e.bankName : "收益");
    }

    /** Money in on a day starts earning the next day; that income shows the day after. */
    static Map<String, Object> estimate(Map<String, Object> m, long time) {
        LocalDate d = day(time);
        m.putAll(map("datetime", format(time, TIME), "weekDay", WEEK[d.getDayOfWeek().ordinal()],
                "startCalculationTime", d.plusDays(1).toString(),
                "startCalculationWeekDay", WEEK[d.plusDays(1).getDayOfWeek().ordinal()],
                "showCalculationTime", d.plusDays(2).toString(),
                "showCalculationWeekDay", WEEK[d.plusDays(2).getDayOfWeek().ordinal()]));
        return m;
    }

    static LocalDate day(long time) {
        return new Date(time).toInstant().atZone(ZONE).toLocalDate();
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
