/*
 * Stand-in for the app's backend (not part of the app): the in-memory data of the stand-in server,
 * loaded from the seed file (stubs/backend/seed.json) with Gson, plus small helpers the handlers share.
 * Handlers use it only while holding its monitor (Backend synchronizes every request on it).
 */
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class State {

    /** The app's countdown zone; event dates and times are written in it. */
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+5:30");

    public static final class Settings {
        public String appVersion = "", whatsNew = "", playStoreLink = "", isPlaystore = "", websiteLink = "",
                isWebsite = "", maintenance = "", maintenanceText = "", announceUrl = "", gateway = "",
                withdrawChargePct = "", referProgramAvailable = "", referralBonus = "", signupBonus = "",
                fbMessengerLink = "", paytmMid = "", paytmChannelId = "", paytmWebsite = "",
                paytmIndustryType = "", paytmCallbackUrl = "", paytmMerchantKey = "", addMoneyUrlPaytm = "",
                addMoneyUrlRp = "", htmlGamesBaseUrl = "", cancelCutoffMinutes = "";
    }

    public static final class User {
        public String id = "", userName = "", password = "", email = "", mobile = "", firstName = "",
                lastName = "", dob = "", gender = "", profilePic = "", blockedText = "";
        public boolean blocked;
        public BigDecimal balance = BigDecimal.ZERO, coinBalance = BigDecimal.ZERO;
        public int uploads;
    }

    public static final class Game {
        public String id = "", gameName = "", gameLogo = "", gameBanner = "", isNew = "0", url = "",
                isHtmlGame = "0", packageName = "", joinImage = "", winPrizeTitle = "", perKillTitle = "",
                entryFeeTitle = "", typeTitle = "", versionTitle = "", mapTitle = "", prizePoolTitle = "";
        public List<String> rules = new ArrayList<>();
    }

    public static final class Event {
        public String id = "", gameId = "", eventName = "", eventBanner = "", eventLogo = "", winPrize = "0",
                perKill = "0", entryFee = "0", type = "", version = "", map = "", prizePool = "", totalSpots = "0",
                totalWinner = "1", youtube = "", roomId = "", roomPassword = "", exclusive = "0", exName = "",
                bannerText = "", bannerLink = "", linkType = "", bannerBName = "", announcement = "",
                winPrizeTitle = "", perKillTitle = "", entryFeeTitle = "", typeTitle = "", versionTitle = "",
                mapTitle = "", prizePoolTitle = "";
        public long startInMinutes;
        public boolean resultsPublished, registrationClosed;
        public List<String> rules = new ArrayList<>();
        /** Computed at load from startInMinutes. */
        public transient long startMillis;
        public transient String eventDate = "", eventTime = "";
    }

    public static final class Join {
        public String id = "", eventId = "", userId = "", userGameId = "", paidFrom = "wallet";
        public BigDecimal amountPaid = BigDecimal.ZERO;
    }

    public static final class Result {
        public String eventId = "", userGameId = "", totalKill = "0", amountWon = "0", isWinner = "0";
    }

    public static final class Transaction {
        public String id = "", userId = "", type = "", creditFrom = "", withdrawTo = "", mobile = "", status = "",
                txnId = "", time = "";
        public BigDecimal amount = BigDecimal.ZERO;
    }

    public static final class PaymentOrder {
        public String orderId = "", userId = "", amount = "";
        public boolean settled;
    }

    public static final class Referral {
        public String id = "", referrerId = "", refereeId = "", date = "", isStatus = "0";
    }

    public static final class Coupon {
        public String id = "", couponCode = "", coinAdd = "0", matches = "0", detail = "", image = "";
    }

    public static final class CouponUse {
        public String couponId = "", userId = "";
    }

    public static final class ComplaintCategory {
        public String categoryId = "", parentId = "", mainCategory = "", subCategory = "", gameSelection = "0";
    }

    public static final class Complaint {
        public String id = "", ticket = "", userId = "", category = "", subCategory = "", issue = "",
                screenshot = "", game = "", gameType = "", eventDate = "", eventTime = "", response = "",
                status = "0", addedTime = "", solvedTime = "";
    }

    public static final class Notification {
        public String title = "", notification = "", image = "", url = "";
    }

    public static final class Video {
        public String videoLink = "", videoTitle = "", videoImage = "";
    }

    public static final class WithdrawMode {
        public String paymentMode = "", paymentType = "";
    }

    public static final class HtmlCategory {
        public String id = "", name = "", image = "";
    }

    public static final class HtmlGame {
        public String id = "", categoryId = "", name = "", image = "", slug = "";
        public long playCount;
    }

    public static final class Announcement {
        public String announce = "";
    }

    public static final class Banner {
        public String bannerImage = "", gameId = "", website = "";
    }

    public static final class Mail {
        public String to = "", body = "";
    }

    // ---- the data (field names follow seed.json, snake_case there) ----
    public Settings settings = new Settings();
    public List<User> users = new ArrayList<>();
    public List<Game> games = new ArrayList<>();
    public List<Event> events = new ArrayList<>();
    public List<Join> joins = new ArrayList<>();
    public List<Result> results = new ArrayList<>();
    public List<Transaction> transactions = new ArrayList<>();
    public List<PaymentOrder> paymentOrders = new ArrayList<>();
    public List<Referral> referrals = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<CouponUse> couponUses = new ArrayList<>();
    public List<ComplaintCategory> complaintCategories = new ArrayList<>();
    public List<Complaint> complaints = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<WithdrawMode> withdrawModes = new ArrayList<>();
    public List<HtmlCategory> htmlCategories = new ArrayList<>();
    public List<HtmlGame> htmlGames = new ArrayList<>();
    public List<Announcement> announcements = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    /** Mails the server would have sent (forgot password / user name); nothing is really sent. */
    public List<Mail> outbox = new ArrayList<>();
    /** Uploaded files (profile pictures, complaint screenshots) by path relative to production/. */
    public transient Map<String, byte[]> uploads = new HashMap<>();

    static State load(Path seed) throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        State s;
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            s = gson.fromJson(r, State.class);
        }
        s.uploads = new HashMap<>();
        long base = System.currentTimeMillis() / 60000L * 60000L;
        for (Event e : s.events) {
            e.startMillis = base + e.startInMinutes * 60000L;
            e.eventDate = format("dd/MM/yyyy", e.startMillis);
            e.eventTime = format("hh:mm a", e.startMillis);
        }
        return s;
    }

    // ---- time ----

    static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(ZONE);
        return f.format(new Date(millis));
    }

    static String now() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    // ---- money ----

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String fmt(BigDecimal v) {
        BigDecimal r = v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return r.scale() < 0 ? r.setScale(0).toPlainString() : r.toPlainString();
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- look-ups ----

    User user(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    User userByName(String name) {
        for (User u : users) if (u.userName.equalsIgnoreCase(name)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User userByMobile(String mobile) {
        for (User u : users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    Game game(String id) {
        for (Game g : games) if (g.id.equals(id)) return g;
        return null;
    }

    Event event(String id) {
        for (Event e : events) if (e.id.equals(id)) return e;
        return null;
    }

    static String fullName(User u) {
        return (u.firstName + " " + u.lastName).trim();
    }

    /** Next numeric id for a list whose rows carry string ids. */
    static String nextId(Iterable<String> ids) {
        long max = 0;
        for (String id : ids) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- events ----

    enum Phase { UPCOMING, ONGOING, COMPLETED }

    /** Upcoming before the start, ongoing from the start until results are published, then completed. */
    static Phase phase(Event e) {
        if (e.resultsPublished) return Phase.COMPLETED;
        return System.currentTimeMillis() < e.startMillis ? Phase.UPCOMING : Phase.ONGOING;
    }

    List<Event> events(String gameId, Phase phase) {
        List<Event> list = new ArrayList<>();
        for (Event e : events) if (e.gameId.equals(gameId) && phase(e) == phase) list.add(e);
        Comparator<Event> byStart = Comparator.comparingLong(e -> e.startMillis);
        list.sort(phase == Phase.COMPLETED ? byStart.reversed() : byStart);
        return list;
    }

    List<Join> joinsOf(String eventId) {
        List<Join> list = new ArrayList<>();
        for (Join j : joins) if (j.eventId.equals(eventId)) list.add(j);
        return list;
    }

    List<Join> joinsOf(String eventId, String userId) {
        List<Join> list = new ArrayList<>();
        for (Join j : joins) if (j.eventId.equals(eventId) && j.userId.equals(userId)) list.add(j);
        return list;
    }

    /** Events the user joined, in the order of their first joining. */
    List<String> joinedEvents(String userId) {
        Set<String> ids = new LinkedHashSet<>();
        for (Join j : joins) if (j.userId.equals(userId)) ids.add(j.eventId);
        return new ArrayList<>(ids);
    }

    int matchesPlayed(String userId) {
        return joinedEvents(userId).size();
    }

    List<Result> resultsOf(String eventId) {
        List<Result> list = new ArrayList<>();
        for (Result r : results) if (r.eventId.equals(eventId)) list.add(r);
        list.sort(Comparator.comparingInt((Result r) -> intOf(r.totalKill)).reversed());
        return list;
    }

    /** The user who joined the event under that in-game name, or null. */
    String userOfResult(Result r) {
        for (Join j : joins) if (j.eventId.equals(r.eventId) && j.userGameId.equalsIgnoreCase(r.userGameId)) return j.userId;
        return null;
    }

    List<Result> resultsOfUser(String userId) {
        List<Result> list = new ArrayList<>();
        for (Result r : results) if (userId.equals(userOfResult(r))) list.add(r);
        return list;
    }

    int totalKill(String userId) {
        int sum = 0;
        for (Result r : resultsOfUser(userId)) sum += intOf(r.totalKill);
        return sum;
    }

    BigDecimal amountWon(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Result r : resultsOfUser(userId)) {
            BigDecimal a = money(r.amountWon);
            if (a != null) sum = sum.add(a);
        }
        return sum;
    }

    // ---- wallet ----

    Transaction addTransaction(User u, String type, BigDecimal amount, String creditFrom, String withdrawTo,
                               String mobile, String status) {
        Transaction t = new Transaction();
        List<String> ids = new ArrayList<>();
        for (Transaction x : transactions) ids.add(x.id);
        t.id = nextId(ids);
        t.userId = u.id;
        t.type = type;
        t.amount = amount;
        t.creditFrom = creditFrom;
        t.withdrawTo = withdrawTo;
        t.mobile = mobile;
        t.status = status;
        t.time = now();
        transactions.add(t);
        return t;
    }

    Transaction transactionByTxnId(String txnId) {
        for (Transaction t : transactions) if (!txnId.isEmpty() && t.txnId.equals(txnId)) return t;
        return null;
    }

    PaymentOrder order(String orderId) {
        for (PaymentOrder o : paymentOrders) if (o.orderId.equals(orderId)) return o;
        return null;
    }
}
