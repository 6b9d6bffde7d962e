// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * My assets on fin-api.example: totals summed from the holdings, held and once-held lists, undo a
 * purchase, surrender a policy, the risk quiz (stubs/server/risk.json) and the risk state, the
 * face-check upload. Amounts are in fen.
 */
final class Assets {

    static final String HOST = Finance.HOST + "/halo/";
    static final long DAY = 24L * 3600 * 1000;
    /** 犹豫期(天)：期内退保免手续费，之后收本金的 1% */
    static final int HESITATION_DAYS = 15;

    /** How a holding ended: status 0 撤销, 2 退保 (as the once-held list shows), money returned, when. */
    static final class End {
        String status;
        long amount;
        long time;
        String serialNo;
    }

    private Assets() {
    }

    static void register(final StubServer server) {
        final State state = server.state;
        final Map<String, End> ends = new ConcurrentHashMap<String, End>();
        final JSONObject risk;
        try {
            risk = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/risk.json")),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        server.route(HOST + "protected/financeAssetsInfos", true, call -> {
            State.User user = call.user(state);
            Map<String, long[]> byType = new TreeMap<String, long[]>();
            for (State.Holding h : user.holdings) {
                if (h.held) {
                    long[] sum = byType.computeIfAbsent(h.productType, k -> new long[3]);
                    sum[0] += h.amount;
                    sum[1] += earnings(h, days(h));
                    sum[2] += days(h) > 0 ? earnings(h, 1) : 0;
                }
            }
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map.Entry<String, long[]> e : byType.entrySet()) {
                list.add(map("productType", e.getKey(), "totalBalance", e.getValue()[0],
                        "earnings", e.getValue()[1], "lastestEarnings", e.getValue()[2]));
            }
            Map<String, Object> infos = map("eAcctAvailableBal", user.balance, "eAcctFreezeVal", 0);
            infos.put("myFinAssetsList", list);
            return infos;
        });

        server.route(HOST + "protected/accountHoldProducts", true, call -> {
            List<Object> rows = new ArrayList<Object>();
            for (State.Holding h : sorted(call.user(state), true)) {
                Map<String, Object> row = map("orderId", h.orderId, "productType", h.productType,
                        "productName", h.productName, "holdAssets", h.amount, "holdStatus", "1");
                row.putAll(map("annualEarnings", rate(h),
                        "buyTime", date(h.buyTime), "interestTime", date(h.buyTime + DAY)));
                row.putAll(catalogue(h, "deadline", "deadlineUnit"));
                rows.add(row);
            }
            return page(call, rows);
        });

        server.route(HOST + "protected/accountOnceProducts", true, call -> {
            List<Object> rows = new ArrayList<Object>();
            List<State.Holding> once = sorted(call.user(state), false);
            once.sort((a, b) -> Long.compare(end(ends, b).time, end(ends, a).time));
            for (State.Holding h : once) {
                End end = end(ends, h);
                rows.add(map("id", h.orderId, "productType", h.productType, "productName", h.productName,
                        "onceHoldStatus", end.status, "revokeAmount", end.amount, "revokeDate", date(end.time)));
            }
            return page(call, rows);
        });

        server.route(HOST + "protected/accountHoldProductsDetail", true, call -> {
            State.Holding h = holding(call.user(state), call.require("orderId"), true);
            Map<String, Object> detail = map("productType", h.productType, "canRevokedFlag",
                    "0".equals(h.productType) ? "0" : "1", "repayInfo", "到期一次性还本付息");
            Map<String, Object> dto = map("productId", h.productId, "productName", h.productName,
                    "annualEarnings", rate(h), "holdStatus", "1");
            dto.putAll(catalogue(h, "company", "deadline", "deadlineUnit"));
            if ("0".equals(h.productType)) {
                dto.putAll(map("policyNo", "P" + h.orderId, "holdAssets", h.amount, "accumulateEarnings",
                        earnings(h, days(h)), "buyTime", date(h.buyTime), "interestTime", date(h.buyTime + DAY)));
                dto.putAll(map("hesitationPeriod", HESITATION_DAYS, "loanLosses", "犹豫期后退保收取本金的1%"));
                dto.putAll(catalogue(h, "productDeadlineDesc", "riskLevelDsc", "breakEvenYield"));
                detail.put("insuranceDetail", dto);
            } else {
                Map<String, Object> terms = Products.terms(h);
                dto.putAll(terms);
                dto.putAll(catalogue(h, "raiseEndDate"));
                dto.putAll(map("buyAmount", h.amount, "remainingTime", String.valueOf(ChronoUnit.DAYS.between(
                        LocalDate.now(Hjb.ZONE), LocalDate.parse((String) terms.get("rePayDate"))))));
                detail.put("1".equals(h.productType) ? "voucherDetail" : "fixedIncomeDetail", dto);
            }
            return detail;
        });

        server.route(HOST + "protected/accountOnceProductsDetail", true, call -> {
            State.Holding h = holding(call.user(state), call.require("id"), false);
            End end = end(ends, h);
            return map("productId", h.productId, "productName", h.productName, "productType", h.productType,
                    "redeemStatus", end.status, "redeemAmount", end.amount, "redeemDate", date(end.time),
                    "redeemOrderId", end.serialNo);
        });

        server.route(HOST + "protected/undoFinance", true, call -> {
            State.User user = call.user(state);
            String orderId = call.require("orderId");
            State.Holding h = null;
            for (State.Holding each : user.holdings) {
                h = orderId.equals(each.orderId) ? each : h;
            }
            String refusal = h == null ? "订单不存在" : !h.held ? "该订单已撤销或已结束"
                    : "0".equals(h.productType) ? "保险产品请申请退保" : null;
            if (refusal != null) {
                return map("undoResult", "0", "errorMessage", refusal);
            }
            End end = finish(ends, user, h, "0", h.amount, state);
            return map("undoResult", "1", "orderStatus", "已撤销", "amount", end.amount,
                    "undoDate", date(end.time), "serialNo", end.serialNo);
        });

        server.route(HOST + "protected/surrenderPageInfo", true, call -> {
            State.User user = call.user(state);
            return quote(user, policy(user, call.require("orderId")));
        });

        server.route(HOST + "protected/surrenderRequest", true, call -> {
            State.User user = call.user(state);
            JSONObject dto = JSON.parseObject(call.text());
            State.Holding h = policy(user, dto == null ? null : dto.getString("orderId"));
            Map<String, Object> quote = quote(user, h);
            for (String key : new String[] {"surrenderAmount", "counterFee", "availableMoney"}) {
                if (!String.valueOf(quote.get(key)).equals(dto.getString(key))) {
                    throw new StubServer.Refusal("3002", "退保金额已变化，请重新申请");
                }
            }
            End end = finish(ends, user, h, "2", (Long) quote.get("availableMoney"), state);
            return map("orderId", h.orderId, "serialNo", end.serialNo);
        });

        server.route(HOST + "free/queryRiskLevelQuestions", false, call -> {
            JSONArray questions = JSON.parseArray(risk.getJSONArray("questions").toJSONString());
            for (Object q : questions) {
                for (Object a : ((JSONObject) q).getJSONArray("answers")) {
                    ((JSONObject) a).remove("score");
                }
            }
            return questions.toJSONString();
        });

        server.route(HOST + "protected/riskLevelAssess", true, call -> {
            State.User user = call.user(state);
            String[] seqs = call.require("question").split(",");
            String[] answers = call.require("answer").split(",");
            JSONArray questions = risk.getJSONArray("questions");
            if (seqs.length != questions.size() || answers.length != seqs.length) {
                throw new StubServer.Refusal("4001", "请回答全部题目");
            }
            int score = 0;
            for (int i = 0; i < seqs.length; i++) {
                score += score(questions, seqs[i], answers[i]);
            }
            int level = 1;
            for (Object limit : risk.getJSONArray("levels")) {
                level += score > (Integer) limit ? 1 : 0;
            }
            user.riskLevel = String.valueOf(level);
            return map("fixIncomeChannel", call.param("fixIncomeChannel"), "fundChannel",
                    call.param("fundChannel"), "prdType", call.param("prdType"));
        });

        StubServer.Endpoint riskState = call -> {
            State.User user = call.user(state);
            Integer need = Products.LEVELS.get(String.valueOf(call.param("productId")));
            need = need == null ? risk.getJSONObject("productLevel").getInteger(call.param("prdType")) : need;
            need = need == null ? 1 : need;
            boolean assessed = user.riskLevel != null;
            boolean enough = assessed && Integer.parseInt(user.riskLevel) >= need;
            Map<String, Object> result = map("acctId", String.valueOf(user.userId), "riskLevel", user.riskLevel,
                    "isFaceSign", user.faceChecked ? "1" : "0", "isOverdue", assessed ? "1" : "0",
                    "isEnoughLevel", enough ? "1" : "0", "productLevel", String.valueOf(need));
            result.put("counterFlag", assessed ? "1" : "");
            return result;
        };
        server.route(HOST + "protected/queryRiskAssessState", true, riskState);
        server.route(HOST + "protected/queryNewRiskAssessState", true, riskState);

        server.route(HOST + "protected/checkAccountImage", true, call -> {
            State.User user = call.user(state);
            String body = new String(call.body, StandardCharsets.ISO_8859_1);
            int from = body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4;
            if (!body.contains("filename=") || body.indexOf("\r\n--", from) <= from) {
                throw new StubServer.Refusal("5001", "未检测到人脸图像");
            }
            user.faceChecked = true;
            return "人脸识别通过";
        });
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** The catalogue's values of the keys for the holding's product. */
    static Map<String, Object> catalogue(State.Holding h, String... keys) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (String key : keys) {
            values.put(key, Products.PRODUCTS.get(h.productId).get(key));
        }
        return values;
    }

    static String rate(State.Holding h) {
        return h.rate == null || h.rate.isEmpty() ? "0" : h.rate;
    }

    /** Whole days since the purchase. */
    static long days(State.Holding h) {
        return Math.max(0, (System.currentTimeMillis() - h.buyTime) / DAY);
    }

    /** Simple interest on the holding at its annual rate over the days, fen. */
    static long earnings(State.Holding h, long days) {
        return (long) (h.amount * Double.parseDouble(rate(h)) / 100 * days / 365);
    }

    /** The user's held (or once-held) holdings, newest first. */
    static List<State.Holding> sorted(State.User user, boolean held) {
        List<State.Holding> list = new ArrayList<State.Holding>();
        for (State.Holding h : user.holdings) {
            if (h.held == held) {
                list.add(h);
            }
        }
        list.sort((a, b) -> Long.compare(b.buyTime, a.buyTime));
        return list;
    }

    /** {"content": the page's rows}, page from 0. */
    static Map<String, Object> page(StubServer.Call call, List<Object> rows) {
        int size = Integer.parseInt(call.param("size") == null ? "20" : call.param("size"));
        int from = Math.min(rows.size(), Integer.parseInt(call.param("page") == null ? "0" : call.param("page")) * size);
        return map("content", rows.subList(from, Math.min(rows.size(), from + size)), "totalElements", rows.size());
    }

    static State.Holding holding(State.User user, String orderId, boolean held) throws StubServer.Refusal {
        for (State.Holding h : user.holdings) {
            if (h.orderId.equals(orderId) && h.held == held) {
                return h;
            }
        }
        throw new StubServer.Refusal("3001", held ? "未找到持有中的订单" : "未找到历史订单");
    }

    /** A held insurance policy of the user. */
    static State.Holding policy(State.User user, String orderId) throws StubServer.Refusal {
        State.Holding h = holding(user, orderId, true);
        if (!"0".equals(h.productType)) {
            throw new StubServer.Refusal("3003", "该产品不是保险，不能退保");
        }
        return h;
    }

    /** The refund goes where the money came from: the card the policy was paid with, else the e-account. */
    static Map<String, Object> quote(State.User user, State.Holding h) {
        long amount = h.amount + earnings(h, days(h));
        long fee = days(h) < HESITATION_DAYS ? 0 : h.amount / 100;
        return map("bankCard", h.cardNo == null ? user.eAcctNo : h.cardNo, "surrenderAmount", amount,
                "counterFee", fee, "availableMoney", amount - fee,
                "loanLosses", "犹豫期" + HESITATION_DAYS + "天内退保免手续费，犹豫期后收取本金的1%");
    }

    /** Ends the holding: the money goes back to the card paid with, or else to the e-account balance. */
    static End finish(Map<String, End> ends, State.User user, State.Holding h, String status, long amount, State state) {
        End end = new End();
        end.status = status;
        end.amount = amount;
        end.time = System.currentTimeMillis();
        end.serialNo = state.token("R");
        ends.put(h.orderId, end);
        h.held = false;
        user.balance += h.cardNo == null ? amount : 0;
        return end;
    }

    /** How a once-held holding ended; one that ended elsewhere counts as matured at its amount. */
    static End end(Map<String, End> ends, State.Holding h) {
        End end = ends.get(h.orderId);
        if (end == null) {
            end = new End();
            end.status = "3";
            end.amount = h.amount;
            end.time = h.buyTime;
            end.serialNo = h.orderId;
        }
        return end;
    }

    static int score(JSONArray questions, String seq, String answer) throws StubServer.Refusal {
        for (Object q : questions) {
            if (seq.equals(((JSONObject) q).getString("questionSeq"))) {
                for (Object a : ((JSONObject) q).getJSONArray("answers")) {
                    if (answer.equals(((JSONObject) a).getString("answerSeq"))) {
                        return ((JSONObject) a).getIntValue("score");
                    }
                }
            }
        }
        throw new StubServer.Refusal("4002", "第" + seq + "题的答案无效");
    }
}
