// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The finance side: fin-api.example.
 */
final class Finance {

    static final String HOST = "fin-api.example";

    private Finance() {
    }

    static void register(final StubServer server) {
        final State state = server.state;
        server.route(HOST + "/halo/protected/login/after", true, call -> {
            call.user(state);
            return "";
        });
        server.route(HOST + "/halo/protected/financeAccount", true, call -> {
            State.User user = call.user(state);
            Map<String, Object> account = new LinkedHashMap<String, Object>();
            account.put("userId", String.valueOf(user.userId));
            account.put("loginName", user.phone);
            account.put("mobile", user.phone);
            account.put("nickName", user.alias);
            account.put("acctName", user.realName);
            account.put("idNo", user.idNo);
            account.put("icon", user.icon);
            account.put("isAuth", user.realName != null ? "1" : "0");
            account.put("isTradingPassword", user.payPassword != null ? "1" : "0");
            account.put("isOpenHjb", user.eAcctNo != null ? "1" : "0");
            return account;
        });
    }
}
