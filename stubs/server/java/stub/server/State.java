package stub.server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in backend's memory: users, sessions, tickets and the codes it issued.
 */
public final class State {

    /** One registered user. */
    public static final class User {
        public final String phone;
        public String loginPassword;
        public String payPassword;
        public String alias;
        public String introducer;
        public String realName;
        public String idNo;
        public final long userId;

        User(String phone, String loginPassword, long userId) {
            this.phone = phone;
            this.loginPassword = loginPassword;
            this.userId = userId;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    /** phone -> user */
    public final Map<String, User> users = new ConcurrentHashMap<String, User>();
    /** host|session cookie -> phone */
    final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** one-time service ticket -> phone */
    final Map<String, String> serviceTickets = new ConcurrentHashMap<String, String>();
    /** login tickets (lt) handed out and not yet used */
    final Map<String, Boolean> loginTickets = new ConcurrentHashMap<String, Boolean>();
    /** phone|type -> the SMS code last sent */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

    public User addUser(String phone, String loginPassword) {
        User user = new User(phone, loginPassword, ids.incrementAndGet());
        users.put(phone, user);
        return user;
    }

    String token(String prefix) {
        return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    String newSession(String host, String phone) {
        String sid = token("S");
        sessions.put(host + "|" + sid, phone);
        return sid;
    }

    String newServiceTicket(String phone) {
        String ticket = token("ST-");
        serviceTickets.put(ticket, phone);
        return ticket;
    }

    String newLoginTicket() {
        String lt = token("LT-");
        loginTickets.put(lt, Boolean.TRUE);
        return lt;
    }

    /** Ends every session of the phone on every host. */
    void logout(String phone) {
        sessions.values().removeIf(p -> p.equals(phone));
    }

    /** A new six-digit code for the phone and purpose, kept for the check. */
    public String issueSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        return code;
    }

    /** True once for the code last issued to the phone for that purpose. */
    boolean useSmsCode(String phone, String type, String code) {
        return code != null && smsCodes.remove(phone + "|" + type, code);
    }
}
