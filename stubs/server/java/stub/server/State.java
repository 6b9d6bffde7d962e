// Part of the stand-in for the app's backend servers (see StubServer), written for this project.
package stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
        /** e-account (finance side) number and balance in fen */
        public String eAcctNo;
        public long balance;
        /** risk level from the quiz, null until assessed */
        public String riskLevel;
        public final List<Card> cards = new ArrayList<Card>();
        public final List<Holding> holdings = new ArrayList<Holding>();
        /* each area adds the fields it keeps per user below */
        /** passed the face check (liveness photo uploaded) */
        public boolean faceChecked;
        /** avatar address, set by the upload (MainScreen), shown in financeAccount */
        public String icon;

        User(String phone, String loginPassword, long userId) {
            this.phone = phone;
            this.loginPassword = loginPassword;
            this.userId = userId;
        }
    }

    /** A bank card bound by the user. */
    public static final class Card {
        public String cardNo;
        public String bankCode;
        public String bankName;
        public String phone;
        public boolean isDefault;
        /** "1" debit, "2" credit */
        public String cardType = "1";
    }

    /** A purchase: a fixed-income product or an insurance policy. */
    public static final class Holding {
        public String orderId;
        public String productId;
        public String productType;
        public String productName;
        /** fen */
        public long amount;
        public String rate;
        public long buyTime;
        /** the card paid with (insurance), null when paid from the e-account */
        public String cardNo;
        /** held, or once held (undone, surrendered, matured) */
        public boolean held = true;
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
    /** picture codes handed out and not yet used */
    public final Set<String> pictureCodes = ConcurrentHashMap.newKeySet();
    /** the system switches (systemSwitch); interviewSwitch on sends the code login to the new procedure */
    public final Map<String, Boolean> switches = new ConcurrentHashMap<String, Boolean>(
            Map.of("yibaoSwitch", false, "interviewSwitch", true, "flowSwitch", false));
    /** productId of the home's featured product; null for the catalogue's choice */
    public volatile String featured;
    /** feedback texts sent from the app, oldest first */
    public final List<String> feedback = new CopyOnWriteArrayList<String>();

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

    /** A new four-digit picture code, kept for one check. */
    public String issuePictureCode() {
        String code = String.format("%04d", random.nextInt(10000));
        pictureCodes.add(code);
        return code;
    }

    /** True once for a picture code that was handed out. */
    boolean usePictureCode(String code) {
        return code != null && pictureCodes.remove(code);
    }
}
