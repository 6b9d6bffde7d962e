// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Login, registration, SMS and picture codes, passwords and user details: user-center.example,
 * sso.example, portal.example and the hosts the login screens fetch picture codes from.
 * SMS code types are the app's verificationCodeType: "1" register or code login, "2" reset.
 */
final class Accounts {

    /** wrong passwords after which a login needs a picture code */
    static final int FAILURES_BEFORE_PICTURE = 3;
    /** 3x5 digit glyphs, one bit a pixel, top row first */
    private static final int[] GLYPHS = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf};

    private Accounts() {
    }

    static void register(final StubServer server) {
        final State state = server.state;
        final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();
        server.route("fin-api.example/halo/free/phoneisRegistered", false, call ->
                Collections.singletonMap("phoneisRegistered", String.valueOf(state.users.containsKey(call.require("phone")))));
        for (String host : new String[]{"portal.example/portal/rest/getGraphCode",
                "portal.hosttwo.example/portal/rest/getGraphCode", "login.example/portal/verifycode"}) {
            server.route(host, false, call -> picture(state.issuePictureCode()));
        }
        for (String host : new String[]{"gateway.example", "server.example"}) {
            server.route(host + "/halo/protected/getGraphCode", true, call -> picture(state.issuePictureCode()));
        }
        server.route("user-center.example/portal/rest/sendSmsCode", false, call -> {
            String phone = call.require("phone");
            String type = call.require("verificationCodeType");
            sendSms(state, phone, type, call.param("graphCode"));
            return Collections.singletonMap("message", "短信已发送");
        });
        server.route("portal.example/portal/uc/rest/userInfo/sendPhoneVerificationCode", false, call -> {
            String graphCode = call.param("gvcCode");
            if (graphCode == null || graphCode.isEmpty() || "null".equals(graphCode)) {
                throw new StubServer.Refusal("2003", "请输入图形验证码");
            }
            sendSms(state, call.require("phone"), call.require("verificationCodeType"), graphCode);
            return "";
        });
        StubServer.Endpoint validate = call -> {
            String phone = call.require("phone");
            String type = call.require("verificationCodeType");
            if (!state.useSmsCode(phone, type, call.require("verificationCode"))) {
                throw new StubServer.Refusal("2006", "短信验证码错误或已失效");
            }
            return Collections.singletonMap("newVerifyCode", state.issueSmsCode(phone, "checked" + type));
        };
        server.route("user-center.example/portal/rest/validateSmsCode", false, validate);
        server.route("portal.example/portal/uc/rest/userInfo/validateCode", false, validate);
        StubServer.Endpoint register = call -> {
            String phone = call.require("phone");
            if (!state.useSmsCode(phone, "checked1", call.require("verificationCode"))) {
                throw new StubServer.Refusal("2006", "验证码已失效，请重新获取");
            }
            JSONObject info = JSON.parseObject(call.text());
            if (state.users.containsKey(phone)) {
                throw new StubServer.Refusal("2001", "该手机号已注册");
            }
            state.addUser(phone, info.getString("password")).alias = info.getString("alias");
            return "";
        };
        server.route("user-center.example/portal/uc/rest/userInfo/register", false, register);
        server.route("portal.example/portal/uc/rest/userInfo/register", false, register);
        server.route("user-center.example/portal/rest/userInfo/resetPassword", false, call -> {
            String phone = call.require("phone");
            State.User user = state.users.get(phone);
            if (!state.useSmsCode(phone, "checked2", call.require("verificationCode")) || user == null) {
                throw new StubServer.Refusal("2006", "验证码已失效，请重新获取");
            }
            user.loginPassword = call.require("password");
            failures.remove(phone);
            return "";
        });
        server.route("user-center.example/portal/rest/userInfo/modifyPassword", true, call -> {
            State.User user = call.user(state);
            if (!String.valueOf(user.userId).equals(call.param("userId"))
                    || !call.require("oldPassword").equals(user.loginPassword)) {
                throw new StubServer.Refusal("2007", "原密码错误");
            }
            user.loginPassword = call.require("newPassword");
            return "";
        });
        server.route("user-center.example/portal/customers/initializePassword", true, call -> {
            call.user(state).loginPassword = call.require("password");
            return "";
        });
        server.route("user-center.example/portal/customers/userInfoIntroducer", true, call -> {
            call.user(state).introducer = call.require("introducer");
            return "";
        });
        server.route("user-center.example/portal/systemSwitch", false, call -> state.switches);
        server.route("userdata.example/halo/users", true, call -> userInfo(call.user(state)));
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
                // 密码登录也可用注册时的用户名
                for (State.User each : state.users.values()) {
                    user = user == null && !byCode && each.alias != null && each.alias.equals(phone) ? each : user;
                }
                phone = user == null ? phone : user.phone;
                int failed = phone == null ? 0 : failures.getOrDefault(phone, 0);
                String code = "0000";
                if (lt == null || state.loginTickets.remove(lt) == null) {
                    code = fail(result, "010011", "登录票据已失效，请重试");
                } else if (byCode) {
                    if (!state.useSmsCode(phone, "1", call.param("phoneVeriCode"))) {
                        code = fail(result, "010015", "短信验证码错误");
                    } else if (user == null) {
                        // 短信登录的新号码直接开户，未设登录密码
                        user = state.addUser(phone, null);
                        result.put("val", "1");
                    } else if (user.loginPassword == null) {
                        result.put("val", "2");
                    }
                } else if (user == null) {
                    code = fail(result, "010014", "该手机号未注册");
                } else if (failed >= FAILURES_BEFORE_PICTURE && !state.usePictureCode(call.param("authcode"))) {
                    code = fail(result, "010013", "图形验证码错误");
                } else if (!call.require("password").equals(user.loginPassword)) {
                    failures.put(phone, ++failed);
                    code = failed >= FAILURES_BEFORE_PICTURE ? fail(result, "010012", "密码错误，请输入图形验证码")
                            : fail(result, "010015", "用户名或密码错误");
                }
                if ("0000".equals(code)) {
                    failures.remove(phone);
                    call.setCookie(StubServer.SESSION, state.newSession(host, phone));
                    result.put("code", code);
                    result.put("message", "登录成功");
                }
                return result;
            });
            server.route(host + "/portal/customers/getUserInfo", true, call -> userInfo(call.user(state)));
        }
    }

    private static String fail(Map<String, String> result, String code, String message) {
        result.put("code", code);
        result.put("message", message);
        return code;
    }

    private static Map<String, String> userInfo(State.User user) {
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("loginName", user.phone);
        info.put("phone", user.phone);
        info.put("alias", user.alias);
        info.put("introducer", user.introducer);
        return info;
    }

    /**
     * A resend while the last code is unused needs a picture code, and one given must be one handed
     * out; reset codes go to registered phones.
     */
    static void sendSms(State state, String phone, String type, String graphCode) throws StubServer.Refusal {
        if ((graphCode == null || graphCode.isEmpty()) && state.smsCodes.containsKey(phone + "|" + type)) {
            throw new StubServer.Refusal("2003", "请输入图形验证码");
        }
        if (graphCode != null && !graphCode.isEmpty() && !state.usePictureCode(graphCode)) {
            throw new StubServer.Refusal("2005", "图形验证码错误");
        }
        if ("2".equals(type) && !state.users.containsKey(phone)) {
            throw new StubServer.Refusal("2002", "该手机号未注册");
        }
        state.issueSmsCode(phone, type);
    }

    /** The code drawn in a small PNG, 4 px a glyph pixel. */
    static byte[] picture(String code) {
        BufferedImage image = new BufferedImage(code.length() * 16 + 4, 28, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
            int x = i % image.getWidth() - 4;
            int y = i / image.getWidth() - 4;
            int digit = x < 0 ? -1 : x / 16;
            int col = (x % 16) / 4;
            boolean on = digit >= 0 && digit < code.length() && col < 3 && y >= 0 && y < 20
                    && (GLYPHS[code.charAt(digit) - '0'] >> (14 - (y / 4) * 3 - col) & 1) == 1;
            image.setRGB(i % image.getWidth(), i / image.getWidth(), on ? 0x334488 : 0xeeeeee);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
