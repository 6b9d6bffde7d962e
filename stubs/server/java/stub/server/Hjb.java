package stub.server;

import com.alibaba.fastjson.JSON;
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
    static final long DAY = 24L * 3600 * 1000;
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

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

    /** Per user: stream, orders, pending card, HJB pay password. */
    public static final class Account {
        public final List<Entry> entries = new ArrayList<Entry>();
        final Map<String, Order> orders = new LinkedHashMap<String, Order>();
        State.Card pending;
        public String payPassword;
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
            server.route(h + "/protected/user", true, call -> {
                State.User u = call.user(state);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("eAcctId", u.eAcctNo);
                m.put("name", u.realName);
                m.put("idCard", u.idNo);
                m.put("mobileTag", "1");
                m.put("locked", u.eAcctNo == null ? "9" : "0");
                m.put("payPasswordFlag", account(u).payPassword == null ? "0" : "1");
                return m;
            });
            server.route(h + "/protected/openHjb", true, call -> {
                State.User u = call.user(state);
                String name = call.require("name");
                String idCard = call.require("idCard");
                if (!idCard.matches("\\d{17}[\\dXx]|\\d{15}")) {
                    throw new StubServer.Refusal("2101", "身份证号码有误");
                }
                if (u.eAcctNo != null) {
                    throw new StubServer.Refusal("2102", "您已开通账户");
                }
                if (u.realName != null && !(u.realName.equals(name) && u.idNo.equalsIgnoreCase(idCard))) {
                    throw new StubServer.Refusal("2103", "姓名与实名信息不一致");
                }
                u.realName = name;
                u.idNo = idCard.toUpperCase();
                u.eAcctNo = String.format("6236%012d", u.userId);
                return "";
            });
            server.route(h + "/protected/hjb", true, call -> {
                State.User u = opened(call, state);
                Account a = accrue(u);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                LocalDate yesterday = LocalDate.now(ZONE).minusDays(1);
                Long last = null;
                long total = 0;
                for (Entry e : a.entries) {
                    if ("5".equals(e.type)) {
                        total += e.amount;
                        if (day(e.time).equals(yesterday)) {
                            last = e.amount;
                        }
                    }
                }
                m.put("totalMoney", u.balance);
                m.put("availableMoney", u.balance);
                m.put("lastDaysIncome", last);
                m.put("lastDayThousandsIncome", thousands(yesterday));
                m.put("totalIncome", total);
                return m;
            });
            server.route(h + "/free/sevenDaysAnnualRate", false, call -> {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                double sum = 0;
                int days = "2".equals(call.param("type")) ? 30 : 7;
                for (int i = 0; i < days; i++) {
                    LocalDate d = LocalDate.now(ZONE).minusDays(i);
                    sum += rateBp(d) / 100.0;
                    list.add(income(d, rateBp(d) / 100.0));
                }
                return incomes(sum / days, null, list);
            });
            server.route(h + "/free/thousandsIncome", false, call -> {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                double sum = 0;
                int days = Integer.parseInt(call.require("dayNum"));
                for (int i = 1; i <= days; i++) {
                    LocalDate d = LocalDate.now(ZONE).minusDays(i);
                    sum += thousands(d);
                    list.add(income(d, thousands(d)));
                }
                return incomes(sum / days, null, list);
            });
            server.route(h + "/protected/totalIncome", true, call -> {
                Account a = accrue(opened(call, state));
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                long total = 0;
                for (int i = a.entries.size() - 1; i >= 0; i--) {
                    Entry e = a.entries.get(i);
                    if ("5".equals(e.type)) {
                        total += e.amount;
                        list.add(income(day(e.time), e.amount));
                    }
                }
                return incomes(null, total, list);
            });
            server.route(h + "/protected/ioHistory", true, call -> {
                Account a = accrue(opened(call, state));
                String type = call.require("type");
                int page = Integer.parseInt(call.require("page"));
                int size = Integer.parseInt(call.require("size"));
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                int skip = page * size;
                for (int i = a.entries.size() - 1; i >= 0 && list.size() < size; i--) {
                    Entry e = a.entries.get(i);
                    if (("0".equals(type) || type.equals(e.type)) && skip-- <= 0) {
                        list.add(detail(e));
                    }
                }
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("content", list);
                return m;
            });
            server.route(h + "/protected/thirdInputDetail", true, call -> {
                Entry e = entry(opened(call, state), call.require("balanceLogId"), "1");
                Map<String, Object> m = detail(e);
                estimate(m, e.time);
                return m;
            });
            server.route(h + "/protected/thirdOutputDetail", true, call -> {
                Entry e = entry(opened(call, state), call.require("balanceLogId"), "2");
                Map<String, Object> m = detail(e);
                m.put("bankName", e.bankName);
                m.put("bankCard", e.cardNo);
                m.put("finishTime", format(e.time + 2 * 3600 * 1000L, "yyyy-MM-dd HH:mm:ss"));
                return m;
            });
            server.route(h + "/protected/thirdInputEstimateDetail", true, call -> {
                card(opened(call, state), call.require("bankCardNo"));
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("amount", Long.parseLong(call.require("amount")));
                estimate(m, System.currentTimeMillis());
                return m;
            });
            server.route(h + "/protected/bankinfos", true, call -> {
                List<Object> banks = new ArrayList<Object>();
                for (State.Card c : call.user(state).cards) {
                    banks.add(bank(c.cardNo, c.isDefault, null));
                }
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("banks", banks);
                return m;
            });
            server.route(h + "/protected/bankinfo", true, call -> {
                call.user(state);
                return bank(call.require("bankCardNo"), false, null);
            });
            server.route(h + "/protected/bank", true, call -> {
                for (State.Card c : opened(call, state).cards) {
                    if (c.isDefault) {
                        return bank(c.cardNo, true, DATA.getJSONObject("arrival").getString(call.param("turnInOrOut")));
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
            server.route(h + "/protected/verifyBankCard", true, call -> {
                State.User u = opened(call, state);
                String cardNo = call.require("bankCardId");
                JSONObject bin = bin(cardNo);
                String name = URLDecoder.decode(call.require("name"), StandardCharsets.UTF_8);
                if (!"1".equals(bin.getString("cardType"))) {
                    throw new StubServer.Refusal("2203", "请使用借记卡");
                }
                if (!name.equals(u.realName) || !call.require("idCard").equalsIgnoreCase(u.idNo)) {
                    throw new StubServer.Refusal("2204", "持卡人信息与账户不一致");
                }
                for (State.Card c : u.cards) {
                    if (c.cardNo.equals(cardNo)) {
                        throw new StubServer.Refusal("2205", "该卡已绑定");
                    }
                }
                State.Card c = new State.Card();
                c.cardNo = cardNo;
                c.bankCode = bin.getString("bankCode");
                c.bankName = bin.getString("bankName");
                c.phone = phone(call.require("phone"));
                account(u).pending = c;
                state.issueSmsCode(c.phone, "5");
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("result", "0");
                return m;
            });
            server.route(h + "/protected/bindBankCard", true, call -> {
                State.User u = call.user(state);
                Account a = account(u);
                if (a.pending == null) {
                    throw new StubServer.Refusal("2206", "请先验证银行卡");
                }
                if (!state.useSmsCode(a.pending.phone, "5", call.require("verificationCode"))) {
                    throw new StubServer.Refusal("2001", "验证码错误");
                }
                a.pending.isDefault = u.cards.isEmpty();
                u.cards.add(a.pending);
                a.pending = null;
                return "";
            });
            server.route(h + "/protected/sendVerificationCode", true, call -> {
                State.User u = call.user(state);
                String phone = phone(call.require("phone"));
                String type = call.require("verificationCodeTypeCode");
                if ("123".contains(type) && !phone.equals(u.phone)) {
                    throw new StubServer.Refusal("2002", "请使用账户绑定的手机号");
                }
                state.issueSmsCode(phone, type);
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("phone", phone);
                return m;
            });
            server.route(h + "/protected/verifySmsCode", true, call -> {
                call.user(state);
                String code = call.require("verificationCode");
                if (!code.equals(state.smsCodes.get(call.require("phone") + "|"
                        + call.require("verificationCodeTypeCode")))) {
                    throw new StubServer.Refusal("2001", "验证码错误");
                }
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("verificationCode", code);
                return m;
            });
            server.route(h + "/protected/setHpayPassword", true, call -> {
                Account a = account(call.user(state));
                if (a.payPassword != null) {
                    throw new StubServer.Refusal("3901", "已设置支付密码");
                }
                return setPayPassword(call, state, a, "2");
            });
            server.route(h + "/protected/reSetHpayPassword", true,
                    call -> setPayPassword(call, state, account(call.user(state)), "3"));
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
                JSONObject bin = bin(c.cardNo);
                if (!a.signed) {
                    throw new StubServer.Refusal("2301", "请先签约");
                }
                if (amount > bin.getLongValue("singleAmt")) {
                    throw new StubServer.Refusal("2302", "超出银行卡单笔限额");
                }
                if (today(a, "1", c.cardNo)[0] + amount > bin.getLongValue("dayAmt")) {
                    throw new StubServer.Refusal("2303", "超出银行卡单日限额");
                }
                Order o = new Order();
                o.cardNo = c.cardNo;
                o.amount = amount;
                String id = state.token("O");
                a.orders.put(id, o);
                state.issueSmsCode(u.phone, "4");
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("orderid", id);
                return m;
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
                if (o.paid || !state.useSmsCode(u.phone, "4", call.require("validatecode"))) {
                    throw new StubServer.Refusal("2001", "验证码错误");
                }
                o.paid = true;
                u.balance += o.amount;
                add(u, "1", o.amount, card(u, o.cardNo));
                return "";
            });
            server.route(h + "/protected/queryTurnInResult", true, call -> {
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("state", order(call.user(state), call.require("orderId")).paid ? "1" : "2");
                return m;
            });
            server.route(h + "/protected/thirdOutputLimit", true, call -> limit(account(opened(call, state))));
            server.route(h + "/tight/thirdOutput", true, call -> {
                State.User u = opened(call, state);
                State.Card c = card(u, call.require("bankCardNo"));
                long amount = amount(call);
                Map<String, Object> limit = limit(accrue(u));
                if (!state.useSmsCode(u.phone, "1", call.require("verifyCode"))) {
                    throw new StubServer.Refusal("2001", "验证码错误");
                }
                if (amount > u.balance) {
                    throw new StubServer.Refusal("2401", "余额不足");
                }
                if (amount > (Long) limit.get("turnOutMax")
                        || amount + (Long) limit.get("haveMoney") > (Long) limit.get("turnOutOneMax")) {
                    throw new StubServer.Refusal("2402", "超出今日可转出额度");
                }
                if ((Integer) limit.get("haveCount") >= (Integer) limit.get("turnOutCount")) {
                    throw new StubServer.Refusal("2403", "今日转出次数已用完");
                }
                u.balance -= amount;
                add(u, "2", -amount, c);
                return "";
            });
            server.route(h + "/free/activity", false, call -> {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("activities", DATA.getJSONArray("activities"));
                return m;
            });
            server.route(h + "/protected/share", true, call -> {
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("shareKey", "SK" + Long.toHexString(call.user(state).userId * 7919));
                return m;
            });
        }
    }

    static State.User opened(StubServer.Call call, State state) throws StubServer.Refusal {
        State.User u = call.user(state);
        if (u.eAcctNo == null) {
            throw new StubServer.Refusal("2100", "请先开通账户");
        }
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
                if (e.time >= start) {
                    principal -= e.amount;
                }
            }
            long income = principal * rateBp(d) / 10000 / 365;
            if (income > 0) {
                u.balance += income;
                add(u, "5", income, null).time = start + DAY - 1000;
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
        if (o == null) {
            throw new StubServer.Refusal("2304", "订单不存在");
        }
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

    static JSONObject bin(String cardNo) throws StubServer.Refusal {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new StubServer.Refusal("2207", "银行卡号有误");
        }
        for (Object o : DATA.getJSONArray("banks")) {
            if (cardNo.startsWith(((JSONObject) o).getString("bin"))) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.Refusal("2208", "暂不支持该银行");
    }

    static Map<String, Object> bank(String cardNo, boolean isDefault, String arrival) throws StubServer.Refusal {
        JSONObject bin = bin(cardNo);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("bankCardNo", cardNo);
        m.put("bankName", bin.getString("bankName"));
        m.put("cardType", bin.getString("cardType"));
        m.put("defaultFlag", isDefault ? "Y" : "N");
        m.put("singleAmt", bin.getLong("singleAmt"));
        m.put("dayAmt", bin.getLong("dayAmt"));
        m.put("prompaVailableTime", arrival);
        return m;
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
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("turnOutMax", t.getLong("single"));
        m.put("turnOutOneMax", t.getLong("day"));
        m.put("haveMoney", out[0]);
        m.put("turnOutCount", t.getInteger("count"));
        m.put("haveCount", (int) out[1]);
        return m;
    }

    static Object setPayPassword(StubServer.Call call, State state, Account a, String type) throws StubServer.Refusal {
        State.User u = call.user(state);
        String pw = sixDigits(call.require("payPassword"));
        if (!u.phone.equals(call.require("phone")) || !state.useSmsCode(u.phone, type, call.require("verifyCode"))) {
            throw new StubServer.Refusal("2001", "验证码错误");
        }
        a.payPassword = pw;
        a.payFails = 0;
        return "{}";
    }

    /** Three wrong tries lock the password (3915) until it is reset; before that 3916. */
    static void checkPayPassword(Account a, String pw) throws StubServer.Refusal {
        if (a.payPassword == null) {
            throw new StubServer.Refusal("3900", "请先设置支付密码");
        }
        if (a.payFails < 3 && a.payPassword.equals(pw)) {
            a.payFails = 0;
            return;
        }
        if (a.payFails < 3) {
            a.payFails++;
        }
        if (a.payFails >= 3) {
            throw new StubServer.Refusal("3915", "支付密码已锁定，请找回支付密码");
        }
        throw new StubServer.Refusal("3916", "支付密码错误，还可以输入" + (3 - a.payFails) + "次");
    }

    static String sixDigits(String pw) throws StubServer.Refusal {
        if (!pw.matches("\\d{6}")) {
            throw new StubServer.Refusal("3902", "支付密码须为6位数字");
        }
        return pw;
    }

    static String phone(String phone) throws StubServer.Refusal {
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Refusal("2003", "手机号码有误");
        }
        return phone;
    }

    static long amount(StubServer.Call call) throws StubServer.Refusal {
        long amount = Long.parseLong(call.require("amount"));
        if (amount <= 0) {
            throw new StubServer.Refusal("2305", "金额有误");
        }
        return amount;
    }

    public static int rateBp(LocalDate d) {
        return DATA.getJSONArray("rateBp").getIntValue((int) (d.toEpochDay() % DATA.getJSONArray("rateBp").size()));
    }

    /** Income of 10000 yuan for the day, in fen. */
    static double thousands(LocalDate d) {
        return 1000000.0 * rateBp(d) / 10000 / 365;
    }

    static Map<String, Object> income(LocalDate d, double value) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("date", d.toString());
        m.put("income", value);
        return m;
    }

    static Map<String, Object> incomes(Double avg, Long total, List<Map<String, Object>> list) {
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("content", list);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("incomeAvg", avg);
        m.put("incomeTotal", total);
        m.put("incomeDtos", content);
        return m;
    }

    static Map<String, Object> detail(Entry e) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", e.id);
        m.put("type", e.type);
        m.put("amount", e.amount);
        m.put("datetime", format(e.time, "yyyy-MM-dd HH:mm:ss"));
        m.put("remark", "1".equals(e.type) ? "转入-" + e.bankName : "2".equals(e.type) ? "转出至" + e.bankName : "收益");
        return m;
    }

    /** Money in on a day starts earning the next day; that income shows the day after. */
    static void estimate(Map<String, Object> m, long time) {
        LocalDate d = day(time);
        m.put("datetime", format(time, "yyyy-MM-dd HH:mm:ss"));
        m.put("weekDay", WEEK[d.getDayOfWeek().ordinal()]);
        m.put("startCalculationTime", d.plusDays(1).toString());
        m.put("startCalculationWeekDay", WEEK[d.plusDays(1).getDayOfWeek().ordinal()]);
        m.put("showCalculationTime", d.plusDays(2).toString());
        m.put("showCalculationWeekDay", WEEK[d.plusDays(2).getDayOfWeek().ordinal()]);
    }

    static LocalDate day(long time) {
        return new Date(time).toInstant().atZone(ZONE).toLocalDate();
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
