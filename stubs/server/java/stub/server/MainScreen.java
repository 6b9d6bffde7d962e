// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Main screen and "more": home banners, the message centre, avatar upload, the offered app
 * version and the web login page that the in-app web pages open (fin-api.example, files.example,
 * the login hosts).
 */
public final class MainScreen {

    static final String FILES = "files.example";
    /** message status: read, unread, all */
    static final String READ = "2001";
    static final String UNREAD = "2002";
    static final String ALL = "2003";

    /** One message of the message centre. */
    public static final class Message {
        public String msgId;
        public String messageTitle;
        public String messageContent;
        public String messageType;
        public String messageStatus = UNREAD;
        public String createTime;
    }

    private static StubServer server;
    private static final AtomicLong IDS = new AtomicLong(5000);
    /** phone -> messages, newest first */
    private static final Map<String, List<Message>> MESSAGES = new ConcurrentHashMap<String, List<Message>>();
    /** icon id -> picture */
    private static final Map<String, byte[]> ICONS = new ConcurrentHashMap<String, byte[]>();
    /** appId -> the version offered, with its package under "apk" */
    private static final Map<String, Map<String, Object>> APKS = new ConcurrentHashMap<String, Map<String, Object>>();

    private MainScreen() {
    }

    /** Sends a message to the phone's message centre (what the push backend does); returns its id. */
    public static String sendMessage(String phone, String title, String content) {
        final Message m = new Message();
        m.msgId = String.valueOf(IDS.incrementAndGet());
        m.messageTitle = title;
        m.messageContent = content;
        m.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        final List<Message> list = messages(phone);
        list.add(0, m);
        server.route(Finance.HOST + "/halo/protected/message/" + m.msgId, true, call -> {
            if (!"DELETE".equals(call.method) || !messages(call.user(server.state).phone).remove(m)) {
                throw new StubServer.Refusal("4041", "消息不存在");
            }
            return "";
        });
        return m.msgId;
    }

    /** Offers a new version of the app (appId = package name) for download. */
    public static void offerApk(String appId, int versionCode, String versionName, String notes, byte[] apk) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("versionCode", versionCode);
        info.put("versionName", versionName);
        info.put("updateInstructions", notes);
        info.put("apkUrl", "https://" + FILES + "/apk?appId=" + appId + "&versionCode=" + versionCode);
        info.put("apk", apk);
        APKS.put(appId, info);
    }

    public static List<Message> messages(String phone) {
        return MESSAGES.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<Message>());
    }

    /** A 640x240 banner picture (JPEG). */
    private static byte[] picture() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 240,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xE8, 0x4C, 0x3D));
        g.fillRect(0, 0, 640, 240);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void register(final StubServer stub) {
        server = stub;
        final State state = stub.state;
        final String h = Finance.HOST + "/halo/";
        final List<JSONObject> activities;
        try {
            activities = JSON.parseArray(new String(Files.readAllBytes(Paths.get("stubs/server/activities.json")),
                    "UTF-8"), JSONObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        final byte[] picture = picture();
        for (JSONObject a : activities) {
            java.net.URI u = java.net.URI.create(a.getString("activityPictureUrl"));
            stub.route(u.getHost() + u.getPath(), false, call -> picture);
        }
        stub.route(h + "free/queryActivities", false, call -> {
            String code = call.require("activityCode");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject a : activities) {
                if (code.equals(a.getString("activityCode"))) {
                    found.add(a);
                }
            }
            return found;
        });
        stub.route(h + "protected/message", true, call -> {
            List<Message> list = messages(call.user(state).phone);
            if ("DELETE".equals(call.method)) {
                list.clear();
                return "";
            }
            String status = call.require("messageStatus");
            int page = Integer.parseInt(call.require("page"));
            int size = Integer.parseInt(call.require("size"));
            List<Message> chosen = new ArrayList<Message>();
            for (Message m : list) {
                if (ALL.equals(status) || status.equals(m.messageStatus)) {
                    chosen.add(m);
                }
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("content", chosen.subList(Math.min(page * size, chosen.size()),
                    Math.min((page + 1) * size, chosen.size())));
            result.put("number", page);
            result.put("totalElements", chosen.size());
            return result;
        });
        stub.route(h + "protected/message/updateStatus", true, call -> {
            String status = call.require("messageStatus");
            if (!READ.equals(status) && !UNREAD.equals(status)) {
                throw new StubServer.Refusal("1002", "消息状态不正确");
            }
            List<Message> list = messages(call.user(state).phone);
            for (String id : call.require("messageIds").split(",")) {
                Message found = null;
                for (Message m : list) {
                    found = m.msgId.equals(id) ? m : found;
                }
                if (found == null) {
                    throw new StubServer.Refusal("4041", "消息不存在");
                }
                found.messageStatus = status;
            }
            return "";
        });
        stub.route(h + "free/feedback", false, call -> {
            state.feedback.add(call.require("content"));
            return "";
        });
        stub.route(h + "free/apkVersion/getApkVersionById", false, call -> {
            Map<String, Object> info = APKS.get(call.require("appId"));
            if (info == null) {
                return null;
            }
            Map<String, Object> copy = new LinkedHashMap<String, Object>(info);
            copy.remove("apk");
            return copy;
        });
        stub.route(FILES + "/apk", false, call -> {
            Map<String, Object> info = APKS.get(call.require("appId"));
            if (info == null || !call.require("versionCode").equals(String.valueOf(info.get("versionCode")))) {
                throw new StubServer.Refusal("404", "no such package");
            }
            return info.get("apk");
        });
        stub.route(FILES + "/protected/upload", true, call -> {
            State.User user = call.user(state);
            byte[] b = call.body;
            boolean jpeg = b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
            boolean png = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            if (!jpeg && !png) {
                throw new StubServer.Refusal("1003", "请上传jpg或png图片");
            }
            String id = user.userId + "-" + IDS.incrementAndGet();
            ICONS.put(id, b);
            user.icon = "https://" + FILES + "/icon?id=" + id;
            Map<String, String> result = new LinkedHashMap<String, String>();
            result.put("iconURL", user.icon);
            return result;
        });
        stub.route(FILES + "/icon", false, call -> {
            byte[] icon = ICONS.get(call.require("id"));
            if (icon == null) {
                throw new StubServer.Refusal("404", "no such icon");
            }
            return icon;
        });
        for (final String host : StubServer.LOGIN_HOSTS) {
            // CAS 网页登录：带着本站登录 cookie 来的回到 service 并带上一次性票据，否则是登录页
            stub.route(host + "/portal/login", false, call -> {
                String service = call.require("service");
                String sid = call.cookies.get(StubServer.SESSION);
                String phone = sid == null ? null : state.sessions.get(host + "|" + sid);
                if (phone == null) {
                    return "<html><head><title>统一认证平台</title></head><body><form method=\"post\">"
                            + "<input name=\"username\"/><input name=\"password\" type=\"password\"/></form></body></html>";
                }
                String to = service + (service.contains("?") ? "&" : "?") + "ticket=" + state.newServiceTicket(phone);
                return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"/></head></html>";
            });
        }
    }
}
