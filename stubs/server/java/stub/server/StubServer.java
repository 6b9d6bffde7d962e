// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend servers (the *.example hosts), written for this project: one
 * small HTTPS (443) and HTTP (80) server on 127.0.0.1 that keeps its state in memory ({@link State})
 * and answers each call from the request and that state. Settings point the host names at it
 * (-Djdk.net.hosts.file=stubs/hosts) and make the app trust its certificate
 * (-Djavax.net.ssl.trustStore=stubs/stub.jks).
 *
 * Replies: 200 with the result as the body (JSON, or plain text); a refusal is 400 with
 * {"code":"...","message":"..."}, which is what the app's two request layers read.
 *
 * Sessions: the app keeps cookies per host, so a login at a login host sets a ticket cookie there,
 * and a protected call on another host that brings no session of its own is redirected (307, so
 * the method and body are kept) to the login host, which sends it back with a one-time service
 * ticket; the service host then sets its own session cookie.
 *
 * Run: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.server.StubServer
 */
public final class StubServer {

    /** Hosts where the user logs in; their session cookie is the login ticket (TGC). */
    static final String[] LOGIN_HOSTS = {"user-center.example", "sso.example"};
    static final String SESSION = "STUBSESSION";

    private static StubServer instance;

    public final State state = new State();
    private final Map<String, Route> routes = new java.util.concurrent.ConcurrentHashMap<String, Route>();
    private final ExecutorService workers = Executors.newCachedThreadPool();

    /** One endpoint's work: returns the body (an object becomes JSON, a String or byte[] goes as is). */
    public interface Endpoint {
        Object handle(Call call) throws Refusal;
    }

    static final class Route {
        final boolean needsLogin;
        final Endpoint endpoint;

        Route(boolean needsLogin, Endpoint endpoint) {
            this.needsLogin = needsLogin;
            this.endpoint = endpoint;
        }
    }

    /** A refused call: 400 with the code and message. */
    public static final class Refusal extends Exception {
        public final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the endpoints see it. */
    public static final class Call {
        public String method;
        public String host;
        public String path;
        /** query and form parameters */
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public byte[] body = new byte[0];
        /** the logged-in user's phone, where the route needs a login */
        public String phone;
        final Map<String, String> responseHeaders = new LinkedHashMap<String, String>();
        final Map<String, String> cookies = new HashMap<String, String>();
        byte[] reply = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) throws Refusal {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal("1001", "缺少参数" + name);
            }
            return value;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public State.User user(State state) throws Refusal {
            State.User user = state.users.get(phone);
            if (user == null) {
                throw new Refusal("9999", "请先登录");
            }
            return user;
        }

        public void setCookie(String name, String value) {
            responseHeaders.put("Set-Cookie", name + "=" + value + "; Path=/");
        }
    }

    public static synchronized StubServer get() throws Exception {
        if (instance == null) {
            StubServer server = new StubServer();
            server.start();
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        get();
        System.out.println("stand-in backend listening on " + System.getProperty("stub.address", "127.0.0.1")
                + ":443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    private StubServer() {
        Accounts.register(this);
        Finance.register(this);
        Assets.register(this);
        Products.register(this);
        EAccount.register(this);
        Hjb.register(this);
        MainScreen.register(this);
    }

    /** Adds an endpoint; key is host + path, e.g. "fin-api.example/halo/protected/user". */
    public void route(String key, boolean needsLogin, Endpoint endpoint) {
        if (routes.put(key, new Route(needsLogin, endpoint)) != null) {
            throw new IllegalStateException("two endpoints for " + key);
        }
    }

    private void start() throws Exception {
        String store = System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore"));
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(store);
        ks.load(in, pass);
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        listen(ssl.getServerSocketFactory().createServerSocket(Integer.getInteger("stub.httpsPort", 443), 50,
                InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"))));
        listen(new ServerSocket(Integer.getInteger("stub.httpPort", 80), 50, InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1"))));
    }

    private void listen(final ServerSocket socket) {
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    final Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-accept-" + socket.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** One HTTP/1.1 exchange on its own connection, closed after the answer. */
    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            String[] requestLine = readLine(in).split(" ");
            Map<String, List<String>> headers = new HashMap<String, List<String>>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.computeIfAbsent(line.substring(0, colon).trim().toLowerCase(), k -> new ArrayList<String>())
                        .add(line.substring(colon + 1).trim());
            }
            byte[] body = new byte[headers.containsKey("content-length")
                    ? Integer.parseInt(headers.get("content-length").get(0)) : 0];
            in.readFully(body);
            Call call = new Call();
            call.method = requestLine[0];
            call.body = body;
            String target = requestLine[1];
            int q = target.indexOf('?');
            call.path = q < 0 ? target : target.substring(0, q);
            String query = q < 0 ? null : target.substring(q + 1);
            List<String> host = headers.get("host");
            call.host = host == null ? "" : host.get(0).replaceAll(":\\d+$", "");
            int status = answer(call, query, headers);
            byte[] out = call.reply;
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status < 300 ? " OK" : " Answer") + "\r\n");
            for (Map.Entry<String, String> h : call.responseHeaders.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            head.append("Content-Length: ").append(out.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream os = socket.getOutputStream();
            os.write(head.toString().getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    /** Runs the call's endpoint; the body goes into call.reply, the status is returned. */
    private int answer(Call call, String query, Map<String, List<String>> headers) {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        try {
            parseParams(query, call.params);
            List<String> contentType = headers.get("content-type");
            if (contentType != null && contentType.get(0).startsWith("application/x-www-form-urlencoded")) {
                parseParams(call.text(), call.params);
            }
            List<String> cookieHeaders = headers.get("cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            call.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
            if ("/stub/serviceLogin".equals(call.path)) {
                return serviceLogin(call);
            }
            Route route = routes.get(call.host + call.path);
            if (route == null) {
                throw new Refusal("404", "no such endpoint: " + call.host + call.path);
            }
            if (route.needsLogin && !login(call, query)) {
                return 307;
            }
            Object result = route.endpoint.handle(call);
            if (result == null) {
                call.reply = new byte[0];
            } else if (result instanceof byte[]) {
                call.reply = (byte[]) result;
                type = "application/octet-stream";
            } else if (result instanceof String) {
                call.reply = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=UTF-8";
            } else {
                call.reply = JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refusal r) {
            status = "404".equals(r.code) ? 404 : "9999".equals(r.code) ? 401 : 400;
            Map<String, String> error = new LinkedHashMap<String, String>();
            error.put("code", r.code);
            error.put("message", r.getMessage());
            call.reply = JSON.toJSONString(error).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            call.reply = ("{\"code\":\"500\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        call.responseHeaders.put("Content-Type", type);
        return status;
    }

    /**
     * Finds the caller's user from the host's session cookie, or runs the ticket round trip.
     * Returns false when the exchange was answered here (a redirect).
     */
    private boolean login(Call call, String query) throws Refusal {
        String session = call.cookies.get(SESSION);
        call.phone = session == null ? null : state.sessions.get(call.host + "|" + session);
        if (call.phone != null) {
            return true;
        }
        String ticket = call.params.get("stubTicket");
        String url = "https://" + call.host + call.path + (query == null ? "" : "?" + query);
        if (ticket != null) {
            String phone = state.serviceTickets.remove(ticket);
            if (phone == null) {
                throw new Refusal("9999", "请先登录");
            }
            String sid = state.newSession(call.host, phone);
            call.setCookie(SESSION, sid);
            redirect(call, url.replaceAll("[?&]stubTicket=[^&]*$", ""));
            return false;
        }
        if (call.params.containsKey("stubService")) {
            throw new Refusal("9999", "请先登录");
        }
        redirect(call, "https://" + LOGIN_HOSTS[0] + "/stub/serviceLogin?stubService="
                + URLEncoder.encode(url, StandardCharsets.UTF_8));
        return false;
    }

    /** The login hosts' half of the round trip: a logged-in caller goes back with a service ticket. */
    private int serviceLogin(Call call) throws Refusal {
        String service = call.require("stubService");
        String tgc = call.cookies.get(SESSION);
        String phone = tgc == null ? null : state.sessions.get(call.host + "|" + tgc);
        if (phone == null) {
            int next = java.util.Arrays.asList(LOGIN_HOSTS).indexOf(call.host) + 1;
            if (next < LOGIN_HOSTS.length) {
                redirect(call, "https://" + LOGIN_HOSTS[next] + "/stub/serviceLogin?stubService="
                        + URLEncoder.encode(service, StandardCharsets.UTF_8));
                return 307;
            }
            throw new Refusal("9999", "请先登录");
        }
        String ticket = state.newServiceTicket(phone);
        redirect(call, service + (service.contains("?") ? "&" : "?") + "stubTicket=" + ticket);
        return 307;
    }

    /** A 307 keeps the method and body on the way. */
    private static void redirect(Call call, String location) {
        call.responseHeaders.put("Location", location);
        call.reply = new byte[0];
    }

    private static void parseParams(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }
}
