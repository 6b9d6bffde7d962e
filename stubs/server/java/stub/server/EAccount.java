// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Real-name check and e-account opening, bank cards, provinces and cities, e-account balance,
 * transactions and withdrawal, and the finance pay password. Banks, areas and the e-card
 * instructions come from stubs/server/eaccount.json; amounts are in fen.
 */
final class EAccount {

    private static final String FIN = "fin-api.example/halo/";
    /** SMS code purposes: card check (also sent by the app as type "5"), pay password reset */
    private static final String CARD_CODE = "5";
    private static final String PAY_CODE = "payPwd";

    /** phone -> pay password token and the setPassType it allows */
    private static final Map<String, String[]> payTokens = new ConcurrentHashMap<String, String[]>();

    private EAccount() {
    }

    static void register(final StubServer server) {
        final State state = server.state;
        final JSONObject data;
        try {
            data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/eaccount.json")),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // 实名认证：银行卡由 Hjb 的 verifyBankCard 核对，凭发到预留手机的短信验证码开户
        server.route(FIN + "protected/openHjb", true, call -> {
            State.User user = call.user(state);
            Hjb.Account account = Hjb.account(user);
            State.Card card = account.pending;
            String idCard = call.require("idCard").toUpperCase();
            if (card == null) {
                throw new StubServer.Refusal("3004", "请先核对银行卡信息");
            }
            if (!idNumber(idCard)) {
                throw new StubServer.Refusal("3006", "身份证号码有误");
            }
            if (!state.useSmsCode(card.phone, CARD_CODE, call.param("verificationCode"))) {
                throw new StubServer.Refusal("2001", "验证码错误");
            }
            account.pending = null;
            user.realName = call.require("name");
            user.idNo = idCard;
            user.eAcctNo = String.format("6236%012d", user.userId);
            card.isDefault = user.cards.isEmpty();
            user.cards.add(card);
            return "";
        });
        server.route(FIN + "protected/user", true, call -> {
            State.User user = call.user(state);
            Map<String, String> info = new LinkedHashMap<String, String>();
            info.put("eAcctId", user.eAcctNo);
            info.put("name", user.realName);
            info.put("idCard", user.idNo);
            info.put("mobileTag", user.eAcctNo == null ? "0" : "1");
            info.put("payPasswordFlag", user.payPassword == null ? "0" : "1");
            return info;
        });

        // 省市
        server.route(FIN + "free/provinces", false, call -> areas(data.getJSONArray("provinces")));
        for (Object o : data.getJSONArray("provinces")) {
            final JSONObject province = (JSONObject) o;
            server.route(FIN + "free/areas/" + province.getString("areaCode") + "/children", false,
                    call -> areas(province.getJSONArray("cities")));
        }

        // 银行卡
        server.route(FIN + "protected/bankinfos", true, call -> {
            State.User user = call.user(state);
            List<Map<String, String>> banks = new ArrayList<Map<String, String>>();
            for (State.Card card : user.cards) {
                Map<String, String> bank = new LinkedHashMap<String, String>();
                bank.put("bankName", card.bankName);
                bank.put("bankCardNo", card.cardNo);
                bank.put("cardType", card.cardType);
                bank.put("defaultFlag", card.isDefault ? "Y" : "N");
                bank.put("acctName", user.realName);
                bank.put("reservedMobile", card.phone);
                banks.add(bank);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("acctId", user.eAcctNo);
            result.put("banks", banks);
            return result;
        });
        server.route(FIN + "tight/bank/default", true, call -> {
            State.User user = call.user(state);
            State.Card chosen = card(user, call.require("bankCardNo"));
            for (State.Card card : user.cards) {
                card.isDefault = card == chosen;
            }
            return "";
        });
        server.route(FIN + "tight/bank", true, call -> {
            State.User user = call.user(state);
            State.Card card = card(user, call.require("bankCardNo"));
            user.cards.remove(card);
            if (card.isDefault && !user.cards.isEmpty()) {
                user.cards.get(0).isDefault = true;
            }
            return "";
        });

        // 电子账户：信息、说明、交易记录
        server.route(FIN + "protected/eAcNoInfo", true, call -> {
            State.User user = call.user(state);
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            if (user.eAcctNo != null) {
                Map<String, String> acct = new LinkedHashMap<String, String>();
                acct.put("bankName", data.getString("eAcctBank"));
                acct.put("eAcNo", user.eAcctNo);
                acct.put("eAcName", user.realName);
                acct.put("eAcctAvailableBal", String.valueOf(user.balance));
                acct.put("eAcctFreezeVal", "0");
                list.add(acct);
            }
            return list;
        });
        server.route(FIN + "free/eCardInstructions", false, call -> data.getJSONArray("instructions"));
        server.route(FIN + "protected/eAcNoInfoTransDetails", true, call -> {
            State.User user = call.user(state);
            int page = Integer.parseInt(call.require("page"));
            int size = Integer.parseInt(call.require("size"));
            List<Map<String, String>> all = transactions(user);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("content", all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size)));
            return result;
        });

        // 交易密码：设置、修改（凭旧密码）、找回（凭身份证号和短信验证码）
        server.route(FIN + "protected/initPassCheckIdNo", true, call -> {
            State.User user = call.user(state);
            if (user.idNo == null || !user.idNo.equalsIgnoreCase(call.param("idNo"))) {
                return pass(null, "3101", "身份证号码不正确");
            }
            return pass(token(state, user, "0"), null, null);
        });
        server.route(FIN + "protected/checkOldPass", true, call -> {
            State.User user = call.user(state);
            if (user.payPassword == null || !user.payPassword.equals(call.param("oldPass"))) {
                return pass(null, "3102", "原支付密码不正确");
            }
            return pass(token(state, user, "1"), null, null);
        });
        server.route(FIN + "protected/backPassSendCode", true, call -> {
            State.User user = call.user(state);
            state.issueSmsCode(user.phone, PAY_CODE);
            return pass("", null, null);
        });
        server.route(FIN + "protected/checkIdNoAndVerifyCode", true, call -> {
            State.User user = call.user(state);
            if (user.idNo == null || !user.idNo.equalsIgnoreCase(call.param("idNo"))) {
                return pass(null, "3101", "身份证号码不正确");
            }
            if (!state.useSmsCode(user.phone, PAY_CODE, call.param("verifyCode"))) {
                return pass(null, "2001", "验证码错误");
            }
            return pass(token(state, user, "2"), null, null);
        });
        server.route(FIN + "protected/setTradingPass", true, call -> {
            State.User user = call.user(state);
            String[] token = payTokens.get(user.phone);
            String newPass = call.param("newPass");
            if (token == null || !token[0].equals(call.param("token")) || !token[1].equals(call.param("setPassType"))) {
                return pass(null, "3103", "操作已失效，请重新验证");
            }
            if (newPass == null || !newPass.matches("\\d{6}")) {
                return pass(null, "3104", "支付密码须为6位数字");
            }
            payTokens.remove(user.phone);
            user.payPassword = newPass;
            return pass("", null, null);
        });
    }

    private static List<Map<String, String>> areas(JSONArray list) {
        List<Map<String, String>> areas = new ArrayList<Map<String, String>>();
        for (Object o : list) {
            Map<String, String> area = new LinkedHashMap<String, String>();
            area.put("areaCode", ((JSONObject) o).getString("areaCode"));
            area.put("areaName", ((JSONObject) o).getString("areaName"));
            areas.add(area);
        }
        return areas;
    }

    /** 18 位身份证号，第 18 位是 ISO 7064 MOD 11-2 校验码（应用的 IdCardValidator 同一规则），第 i 位权重 2^(17-i) mod 11 */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }

    private static State.Card card(State.User user, String cardNo) throws StubServer.Refusal {
        for (State.Card card : user.cards) {
            if (card.cardNo.equals(cardNo)) {
                return card;
            }
        }
        throw new StubServer.Refusal("3005", "银行卡不存在");
    }

    /** transfers out and in, and purchases, newest first; dCFlag "1" money in, "2" money out */
    private static List<Map<String, String>> transactions(State.User user) {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Hjb.Entry e : Hjb.account(user).entries) {
            if ("1".equals(e.type) || "2".equals(e.type)) {
                String card = e.bankName + "(" + e.cardNo.substring(e.cardNo.length() - 4) + ")";
                rows.add(new Object[] {e.time, Math.abs(e.amount), ("2".equals(e.type) ? "转出至" : "转入自") + card,
                        e.type});
            }
        }
        for (State.Holding h : user.holdings) {
            rows.add(new Object[] {h.buyTime, h.amount, "购买" + h.productName, "2"});
        }
        rows.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Object[] row : rows) {
            Date time = new Date((Long) row[0]);
            Map<String, String> t = new LinkedHashMap<String, String>();
            t.put("tranDate", new SimpleDateFormat("yyyy-MM-dd").format(time));
            t.put("tranTime", new SimpleDateFormat("HH:mm:ss").format(time));
            t.put("tranAmount", String.valueOf(row[1]));
            t.put("dCFlag", (String) row[3]);
            t.put("remark", (String) row[2]);
            list.add(t);
        }
        return list;
    }

    private static String token(State state, State.User user, String setPassType) {
        String token = state.token("PT-");
        payTokens.put(user.phone, new String[] {token, setPassType});
        return token;
    }

    /** PassMangerDtoBean: operateStatus "1" with the token, or "0" with the error */
    private static Map<String, String> pass(String token, String errCode, String errMsg) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        result.put("operateStatus", errCode == null ? "1" : "0");
        result.put("token", token);
        result.put("errCode", errCode);
        result.put("errMsg", errMsg);
        return result;
    }
}
