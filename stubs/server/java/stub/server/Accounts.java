package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Login, registration and user details: user-center.example and sso.example.
 */
final class Accounts {

    private Accounts() {
    }

    static void register(final StubServer server) {
        final State state = server.state;
        for (final String host : StubServer.LOGIN_HOSTS) {
            server.route(host + "/portal/getLoginTicket", false, call -> {
                Map<String, String> ticket = new LinkedHashMap<String, String>();
                ticket.put("code", "0000");
                ticket.put("val", state.newLoginTicket());
                return ticket;
            });
            server.route(host + "/portal/loginRemote", false, call -> {
                Map<String, String> result = new LinkedHashMap<String, String>();
                String lt = call.param("lt");
                boolean byCode = "2".equals(call.param("loginModeType"));
                String phone = byCode ? call.param("cellphone") : call.param("username");
                State.User user = phone == null ? null : state.users.get(phone);
                if (lt == null || state.loginTickets.remove(lt) == null) {
                    result.put("code", "010011");
                    result.put("message", "登录票据已失效，请重试");
                } else if (user == null) {
                    result.put("code", "010014");
                    result.put("message", "该手机号未注册");
                } else if (byCode ? !state.useSmsCode(phone, "login", call.param("phoneVeriCode"))
                        : !user.loginPassword.equals(call.param("password"))) {
                    result.put("code", "010012");
                    result.put("message", byCode ? "验证码错误" : "用户名或密码错误");
                } else {
                    call.setCookie(StubServer.SESSION, state.newSession(host, phone));
                    result.put("code", "0000");
                    result.put("message", "登录成功");
                }
                return result;
            });
            server.route(host + "/portal/customers/getUserInfo", true, call -> {
                State.User user = call.user(state);
                Map<String, String> info = new LinkedHashMap<String, String>();
                info.put("loginName", user.phone);
                info.put("phone", user.phone);
                info.put("alias", user.alias);
                info.put("introducer", user.introducer);
                return info;
            });
        }
    }
}
