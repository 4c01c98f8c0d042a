// Stand-in for the app's backend (the game's server): an in-memory HTTP server seeded from data.json, answering /api/v1/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    public static class User {
        public int id;
        public String username = "", email = "", mobile = "", password = "", team = "", refercode = "", referrer = "", image = "",
                dob = "", gender = "", state = "", country = "", city = "", address = "", pincode = "", provider = "email",
                userstatus = "activated", regToken, pendingToken, resetToken, logoutAppid;
        public boolean resetMatched;
        public int mobile_verify, email_verify, pan_verify = -1, bank_verify = -1;
        public double balance, winning, bonus, commission;
        public Map<String, String> tokens = new LinkedHashMap<>(), pan = new HashMap<>(), bank = new HashMap<>(), claimed = new HashMap<>();
        public String created = now();
        public Set<Integer> follows = new HashSet<>();
    }
    public static class Player { public String id, name, team, role, image = ""; public double credit, selectper, points; }
    public static class Match {
        public String matchkey, series, format = "T20", team1, team2, launch_status = "launched", final_status = "pending", contestmessage = "";
        public Map<String, String> score = new HashMap<>();
        public int startMinutes;
        public List<String> lineup = new ArrayList<>();
        public Map<String, Double> points = new HashMap<>();
        public transient long start;
    }
    public static class Contest {
        public int id, catid, win_amount, entryfee, maximum_user, multi_entry, multientry_limit = 1, confirmed_challenge, is_bonus, bonus_percentage;
        public String matchkey, contest_type = "Amount", refercode = "";
        public List<Map<String, String>> price_card = new ArrayList<>();
    }
    public static class Team { public int teamid, teamnumber, user; public String matchkey, captain, vicecaptain; public List<String> players; }
    public static class Join { public int id, challengeid, teamid, user, times = 1; public double won; }
    public static class Txn { public long id; public int user; public String type, date_time, matchname = "", txnid = ""; public double amount; public int status = 1; }
    public static class Order { public String id, offerid, paymentby; public int user; public double amount; public boolean done; }
    public static class Review { public int user; public String rate, review, youtube = "", image = "", status = "pending", created_at; }
    public static class Note { public Integer user; public String title, message, time; }
    public static class Data {
        public JsonObject version, popup;
        public List<String> states = new ArrayList<>();
        public List<JsonObject> banners = new ArrayList<>(), series = new ArrayList<>(), categories = new ArrayList<>(),
                offers = new ArrayList<>(), cashback = new ArrayList<>(), promo = new ArrayList<>();
        public List<Integer> paymentmodes = new ArrayList<>();
        /** Regions where paying is not allowed, by name: south, north, west and east edges in degrees. */
        public Map<String, double[]> restricted = new HashMap<>();
        public Map<String, JsonObject> sides = new HashMap<>();
        public List<Player> players = new ArrayList<>();
        public List<Match> matches = new ArrayList<>();
        public List<Contest> contests = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Team> teams = new ArrayList<>();
        public List<Join> joins = new ArrayList<>();
        public List<Txn> txns = new ArrayList<>();
        public List<Note> notifications = new ArrayList<>();
        public Map<String, String> referByIp = new HashMap<>();
        public List<Map<String, String>> feedback = new ArrayList<>();
        public List<JsonObject> rewards = new ArrayList<>();
        public List<Map<String, String>> partners = new ArrayList<>();
        public List<Review> reviews = new ArrayList<>();
    }
    static final class Fail extends RuntimeException {
        final int code; final Object body;
        Fail(int code, Object body) { super(null, null, false, false); this.code = code; this.body = body; }
    }
    static final class Req {
        final Map<String, String> p = new HashMap<>(); String auth, ip;
        String p(String k) { return p.getOrDefault(k, ""); }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.of("Asia/Kolkata"));
    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Random rnd = new Random();
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<Integer, Integer> lastRank = new HashMap<>();
    static final int DEVICES = 3;
    public final Set<String> expired = new HashSet<>(), displaced = new HashSet<>();
    final Map<String, Order> orders = new HashMap<>();
    public final Map<Integer, byte[]> images = new HashMap<>();
    public final Data data;
    HttpServer http;

    StandInServer(Data data) {
        this.data = data;
        long now = System.currentTimeMillis();
        for (Match m : data.matches) m.start = now + m.startMinutes * 60_000L;
        for (Contest c : data.contests) if (c.refercode.isEmpty()) c.refercode = inviteCode(c);
        routes();
    }

    public static StandInServer start(int port, Path dataFile) {
        try (Reader r = Files.newBufferedReader(dataFile, UTF_8)) {
            StandInServer s = new StandInServer(new Gson().fromJson(r, Data.class));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/v1/"; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        StandInServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println(s.url());
    }

    public synchronized User user(String emailOrMobile) {
        return data.users.stream().filter(u -> !emailOrMobile.isEmpty() && (emailOrMobile.equalsIgnoreCase(u.email) || emailOrMobile.equals(u.mobile))).findFirst().orElse(null);
    }

    public synchronized String lastOtp(String mobileOrEmail) { return otps.get(mobileOrEmail); }

    void handle(HttpExchange ex) throws IOException {
        int code = 200; Object body;
        try {
            Req r = parse(ex);
            Function<Req, Object> h = routes.get(ex.getRequestURI().getPath().replaceFirst("^/(api/v1/)?", ""));
            if (h == null) throw new Fail(404, m("message", "Not found"));
            synchronized (this) { body = h.apply(r); }
        } catch (Fail f) {
            code = f.code; body = f.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500; body = m("message", String.valueOf(e));
        }
        byte[] out = (body instanceof String ? (String) body : gson.toJson(body)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof String ? ((String) body).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.auth = ex.getRequestHeaders().getOrDefault("Authorization", List.of()).stream().filter(a -> a.startsWith("Bearer ")).findFirst().orElse(null);
        r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] in = ex.getRequestBody().readAllBytes();
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(in, UTF_8), r.p);
        if (ct.startsWith("multipart/form-data")) {
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(in, ISO_8859_1).split(Pattern.quote(boundary))) {
                int i = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(i < 0 ? "" : part.substring(0, i));
                if (n.find()) r.p.put(n.group(1), n.group(3) != null ? n.group(3)
                        : new String(part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(ISO_8859_1), UTF_8));
            }
        }
        return r;
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    String token() { return UUID.randomUUID().toString().replace("-", ""); }

    static String now() { return TIME.format(Instant.now()); }

    User me(Req r) {
        String t = r.auth == null ? "" : r.auth.replaceFirst("^Bearer ", "");
        if (expired.contains(t)) throw new Fail(200, "<html><body>Session expired</body></html>");
        if (displaced.contains(t)) throw new Fail(403, m("message", "Logged in on too many devices"));
        return data.users.stream().filter(u -> !t.isEmpty() && u.tokens.containsKey(t)).findFirst()
                .orElseThrow(() -> new Fail(401, m("message", "Unauthenticated.")));
    }

    Map<String, Object> login(User u) {
        String access = token(), refresh = token();
        u.tokens.put(access, refresh);
        if (u.tokens.size() > DEVICES) {
            String oldest = u.tokens.keySet().iterator().next();
            u.tokens.remove(oldest);
            displaced.add(oldest);
        }
        return m("access_token", access, "refresh_token", refresh, "token_type", "Bearer");
    }

    void sendOtp(User u) {
        String otp;
        do otp = String.format("%04d", rnd.nextInt(10000)); while (otp.equals(otps.get(u.email)));
        otps.put(u.email, otp);
        if (!u.mobile.isEmpty()) otps.put(u.mobile, otp);
        System.out.println("[stand-in server] OTP for " + u.mobile + " / " + u.email + ": " + otp);
    }

    boolean otpMatches(User u, String otp) { return !otp.isEmpty() && otp.equals(otps.get(u.email)); }

    Object sendCode(User u, String to) {
        User other = user(to);
        if (to.isEmpty() || other != null && other != u) return List.of(m("status", 0, "msg", to + " is already registered with another account"));
        otps.put(to, String.format("%04d", rnd.nextInt(10000)));
        System.out.println("[stand-in server] OTP for " + to + ": " + otps.get(to));
        return List.of(m("status", 1, "msg", "OTP sent to " + to));
    }

    Object details(Map<String, String> held, String stateKey, int state, String... keys) {
        Map<String, Object> row = m("status", 1, stateKey, state);
        for (String k : keys) row.put(k, held.getOrDefault(k, ""));
        return List.of(row);
    }

    List<User> referred(User u) { return data.users.stream().filter(x -> x.referrer.equals(u.refercode)).collect(Collectors.toList()); }

    User byField(String field, String value) {
        return data.users.stream().filter(u -> value != null && !value.isEmpty() && value.equals(
                field.equals("reg") ? u.regToken : field.equals("pending") ? u.pendingToken : field.equals("reset") ? u.resetToken : u.refercode))
                .findFirst().orElse(null);
    }

    User newUser(String email, String name, String mobile, String password, String referrer) {
        User u = new User();
        u.id = data.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.email = email; u.username = name; u.mobile = mobile; u.password = password; u.referrer = referrer;
        u.refercode = (name.replaceAll("[^A-Za-z]", "").toUpperCase() + "XXXX").substring(0, 4) + (1000 + u.id);
        data.users.add(u);
        return u;
    }

    Map<String, Object> profile(User u) {
        List<User> referred = data.users.stream().filter(x -> x.referrer.equals(u.refercode)).collect(Collectors.toList());
        List<Join> joins = joinsOf(u);
        return m("id", String.valueOf(u.id), "username", u.username, "email", u.email, "mobile", u.mobile, "dob", u.dob,
                "gender", u.gender, "team", u.team, "refercode", u.refercode, "image", u.image, "address", u.address,
                "city", u.city, "state", u.state, "country", u.country, "pincode", u.pincode, "provider", u.provider,
                "activation_status", u.userstatus, "userstatus", u.userstatus, "mobile_verify", u.mobile_verify,
                "email_verify", u.email_verify, "pan_verify", u.pan_verify, "bank_verify", u.bank_verify,
                "verified", u.mobile_verify == 1 && u.email_verify == 1 && u.pan_verify == 1 && u.bank_verify == 1 ? 1 : 0,
                "mobilefreeze", u.mobile_verify, "dobfreeze", u.dob.isEmpty() ? 0 : 1, "statefreeze", u.state.isEmpty() ? 0 : 1,
                "teamedited", u.team.isEmpty() ? 0 : 1, "isReferCodeEdited", u.referrer.isEmpty() ? 0 : 1,
                "walletamaount", u.balance + u.winning + u.bonus, "totalchallenges", joins.size(),
                "totalwon", joins.stream().mapToDouble(j -> j.won).sum(), "transaction", String.valueOf(txnsOf(u).size()),
                "paytm_number", "", "SkrillEmail", "", "NetellerEmail", "", "refDownloadurl", url() + "invite/" + u.refercode,
                "totalrefer", String.valueOf(referred.size()),
                "totalreferverified", String.valueOf(referred.stream().filter(x -> x.mobile_verify == 1).count()),
                "totalreferuserdonetransaction", String.valueOf(referred.stream().filter(x -> !txnsOf(x).isEmpty()).count()));
    }

    List<Join> joinsOf(User u) { return data.joins.stream().filter(j -> j.user == u.id).collect(Collectors.toList()); }

    List<Txn> txnsOf(User u) { return data.txns.stream().filter(t -> t.user == u.id).collect(Collectors.toList()); }

    Txn txn(User u, String type, double amount, String txnid) {
        Txn t = new Txn();
        t.id = data.txns.stream().mapToLong(o -> o.id).max().orElse(0) + 1;
        t.user = u.id; t.type = type; t.amount = amount; t.date_time = now(); t.txnid = txnid;
        data.txns.add(t);
        return t;
    }

    Order order(User u, String id, String amount, String offerid, String paymentby) {
        Order o = new Order();
        o.id = id; o.user = u.id; o.offerid = offerid; o.paymentby = paymentby;
        o.amount = amount.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(amount) : 0;
        orders.put(id, o);
        return o;
    }

    boolean settle(User u, String orderId, boolean paid) {
        Order o = orders.get(orderId);
        if (o == null || o.user != u.id || o.done) return false;
        o.done = true;
        if (!paid) return false;
        double bonus = data.promo.stream().filter(p -> text(p, "offerid").equals(o.offerid) && o.amount >= Double.parseDouble(text(p, "amount")))
                .mapToDouble(p -> Double.parseDouble(text(p, "bonus"))).sum();
        u.balance += o.amount;
        u.bonus += bonus;
        txn(u, "Cash added", o.amount, o.id);
        if (bonus > 0) txn(u, "Deposit Bonus", bonus, o.id);
        return true;
    }

    List<User> referredBy(List<User> level) {
        Set<String> codes = level.stream().map(x -> x.refercode).collect(Collectors.toSet());
        return data.users.stream().filter(x -> codes.contains(x.referrer)).collect(Collectors.toList());
    }

    double levelCommission(User u, int level, int days) {
        String from = days == 0 ? "" : TIME.format(Instant.now().minusSeconds(86400L * (days - 1))).substring(0, 10);
        return txnsOf(u).stream().filter(t -> t.type.equals("Level " + level + " Commission") && t.date_time.compareTo(from) >= 0).mapToDouble(t -> t.amount).sum();
    }

    Map<String, Object> status(String status, String msg) { return m("status", status, "msg", msg, "message", msg, "success", status.equals("1")); }

    Object registerReply(boolean ok, String data, String token) {
        return List.of(m("success", ok, "status", ok ? 1 : 0, "data", data, "token", token, "error", null));
    }

    Match match(String key) {
        return data.matches.stream().filter(x -> x.matchkey.equals(key)).findFirst().orElseThrow(() -> new Fail(404, m("message", "Match not found")));
    }

    String matchName(Match x) { return x.team1 + " vs " + x.team2; }

    JsonObject side(String code) { return data.sides.getOrDefault(code, new JsonObject()); }

    String sideText(String code, String field) { return side(code).has(field) ? side(code).get(field).getAsString() : code; }

    JsonObject seriesOf(Match x) {
        return data.series.stream().filter(s -> s.get("id").getAsString().equals(x.series)).findFirst().orElse(new JsonObject());
    }

    Map<String, Object> matchRow(Match x, int order) {
        long left = Math.max(0, (x.start - System.currentTimeMillis()) / 1000);
        boolean open = x.start > System.currentTimeMillis();
        JsonObject s = seriesOf(x);
        return m("id", x.matchkey, "matchkey", x.matchkey, "name", matchName(x), "format", x.format, "series", x.series,
                "seriesname", s.has("name") ? s.get("name").getAsString() : "", "team1name", x.team1, "team2name", x.team2,
                "team1fullname", sideText(x.team1, "name"), "team2fullname", sideText(x.team2, "name"),
                "team1logo", sideText(x.team1, "logo"), "team2logo", sideText(x.team2, "logo"),
                "time_start", TIME.format(Instant.ofEpochMilli(x.start)), "currentTime", now(), "timeRmg", String.valueOf(left),
                "timedifference", String.valueOf(left), "status", "1", "matchopenstatus", open ? "opened" : "closed",
                "winnerstatus", x.final_status, "launch_status", x.launch_status, "playingstatus", x.lineup.isEmpty() ? "0" : "1",
                "contestmessage", x.contestmessage, "matchindexing", "", "order_no", order);
    }

    Map<String, Object> wallet(User u) {
        List<Join> joins = joinsOf(u);
        Set<String> matches = joins.stream().map(j -> contest(j.challengeid).matchkey).collect(Collectors.toSet());
        return m("balance", u.balance, "winning", u.winning, "bonus", u.bonus, "commission", u.commission,
                "totalamount", u.balance + u.winning + u.bonus, "totaljoinedcontest", joins.size(),
                "totaljoinedmatches", matches.size(),
                "totaljoinedseries", matches.stream().map(k -> match(k).series).distinct().count(),
                "totalwoncontest", joins.stream().filter(j -> j.won > 0).count(),
                "totalamountwon", joins.stream().mapToDouble(j -> j.won).sum());
    }

    Map<String, Object> userStat(User me, User o) {
        Map<String, Object> w = wallet(o);
        return m("challengesplayed", w.get("totaljoinedcontest"), "matchesplayed", w.get("totaljoinedmatches"), "seriesplayed", w.get("totaljoinedseries"),
                "wonchallenges", w.get("totalwoncontest"), "userteam", o.team, "userstate", o.state,
                "userfollower", data.users.stream().filter(x -> x.follows.contains(o.id)).count(), "userfollowing", o.follows.size(),
                "userimage", o.image.isEmpty() ? null : o.image, "isfollow", me.follows.contains(o.id) ? "1" : "0");
    }

    Contest contest(int id) {
        return data.contests.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> new Fail(404, m("message", "Contest not found")));
    }

    void routes() {
        routes.put("ip", r -> r.ip);
        routes.put("getversion", r -> List.of(data.version));
        routes.put("apk/si.apk", r -> "stand-in apk of version " + data.version.get("status"));
        routes.put("users/login", r -> {
            User u = user(r.p("email"));
            if (u == null || !u.password.equals(r.p("password"))) throw new Fail(401, m("message", "Invalid email id or password"));
            return login(u);
        });
        routes.put("users/socialAuth", r -> {
            if (r.p("email").isEmpty() || r.p("access_token").isEmpty()) throw new Fail(400, m("message", "Email and access token are required"));
            User u = user(r.p("email"));
            if (u == null) {
                User ref = byField("code", r.p("referralCode"));
                u = newUser(r.p("email"), r.p("email").replaceFirst("@.*", ""), "", "", ref == null ? "" : ref.refercode);
                u.provider = r.p("social_type");
                u.email_verify = 1;
            }
            return login(u);
        });
        routes.put("otpLogin", r -> {
            User u = user(r.p("email"));
            if (u == null) return m("status", 0, "message", "User not found", "token", null);
            u.pendingToken = token();
            sendOtp(u);
            return m("status", 1, "message", "OTP sent", "token", u.pendingToken);
        });
        routes.put("loginResendOtp", r -> {
            User u = user(r.p("email"));
            if (u == null || u.pendingToken == null) return registerReply(false, "User not found", null);
            sendOtp(u);
            return registerReply(true, "OTP sent", u.pendingToken);
        });
        routes.put("loginOTPMatch", r -> {
            User u = byField("pending", r.p("token"));
            if (u == null) return m("status", 0, "msg", "Invalid token");
            if (!otpMatches(u, r.p("otp"))) return m("status", 0, "msg", "Invalid OTP");
            u.tokens.put(u.pendingToken, "");
            u.pendingToken = null;
            return m("status", 1, "msg", "OTP matched");
        });
        routes.put("get-refer-code", r -> m("status", 1, "result", m("refer_code", data.referByIp.getOrDefault(r.p("ip"), ""))));
        routes.put("registerNew", r -> {
            if (user(r.p("email")) != null)
                throw new Fail(422, m("error", m("email", List.of("The email has already been taken."))));
            if (user(r.p("mobile")) != null) return registerReply(false, "Mobile number already registered", null);
            User ref = byField("code", r.p("referralCode"));
            if (!r.p("referralCode").isEmpty() && ref == null) return registerReply(false, "Invalid referral code", null);
            User u = newUser(r.p("email"), r.p("name"), r.p("mobile"), r.p("password"), ref == null ? "" : ref.refercode);
            u.userstatus = "pending";
            u.regToken = token();
            sendOtp(u);
            return registerReply(true, "OTP sent to " + u.mobile, u.regToken);
        });
        routes.put("resendOtp", r -> {
            User u = byField("reg", r.p("token"));
            if (u == null) return registerReply(false, "Invalid token", null);
            sendOtp(u);
            return registerReply(true, "OTP sent to " + u.mobile, u.regToken);
        });
        routes.put("userVerify", r -> {
            User u = byField("reg", r.p("token"));
            if (u == null) throw new Fail(400, m("message", "Invalid token"));
            if (!otpMatches(u, r.p("otp"))) throw new Fail(400, m("message", "Invalid OTP"));
            u.userstatus = "activated";
            u.mobile_verify = 1;
            u.regToken = null;
            return login(u);
        });
        routes.put("refreshToken", r -> {
            String rt = r.p("refreshToken");
            User u = data.users.stream().filter(x -> !rt.isEmpty() && x.tokens.containsValue(rt)).findFirst()
                    .orElseThrow(() -> new Fail(400, m("message", "Invalid refresh token")));
            u.tokens.values().remove(rt);
            return login(u);
        });
        routes.put("userFullDetails", r -> profile(me(r)));
        routes.put("userfulldetails", r -> List.of(profile(me(r))));
        routes.put("allVerify", r -> {
            User u = me(r);
            return m("id", u.id, "username", u.username, "email", u.email, "mobile", u.mobile, "refercode", u.refercode,
                    "team", u.team, "activation_status", u.userstatus, "mobile_verify", u.mobile_verify, "email_verify", u.email_verify,
                    "pan_verify", u.pan_verify, "bank_verify", u.bank_verify, "panVerified", u.pan_verify == 1,
                    "userVerified", u.mobile_verify == 1 && u.email_verify == 1);
        });
        routes.put("verifyEmail", r -> sendCode(me(r), r.p("email")));
        routes.put("verifyMobileNumber", r -> sendCode(me(r), r.p("mobile")));
        routes.put("verifyCode", r -> {
            User u = me(r);
            boolean mail = r.p.containsKey("email");
            String to = mail ? r.p("email") : r.p("number");
            if (r.p("code").isEmpty() || !r.p("code").equals(otps.get(to))) return List.of(m("status", 0, "msg", "Invalid OTP"));
            otps.remove(to);
            if (mail) { u.email = to; u.email_verify = 1; } else { u.mobile = to; u.mobile_verify = 1; }
            return List.of(m("status", 1, "msg", mail ? "Email verified" : "Mobile number verified"));
        });
        routes.put("seePanDetails", r -> details(me(r).pan, "panstatus", me(r).pan_verify, "panname", "pannumber", "pandob", "image", "comment"));
        routes.put("seeBankDetails", r -> details(me(r).bank, "bankstatus", me(r).bank_verify,
                "accno", "accountholder", "ifsc", "bankname", "bankbranch", "state", "image", "comment"));
        routes.put("panRequest", r -> {
            User u = me(r);
            if (u.pan_verify == 0 || u.pan_verify == 1) return status("0", "PAN details already submitted");
            if (data.users.stream().anyMatch(x -> x != u && r.p("panNumber").equalsIgnoreCase(x.pan.get("pannumber"))))
                return m("status", "3", "msg", "PAN number already registered", "data", "PAN number already registered", "success", false);
            u.pan = new HashMap<>(Map.of("panname", r.p("panName"), "pannumber", r.p("panNumber"), "pandob", r.p("dob"),
                    "image", r.p("panFile").isEmpty() ? "" : url() + "uploads/pan/" + u.id + "/" + r.p("panFile"), "comment", ""));
            u.pan_verify = 0;
            return status("1", "PAN details submitted");
        });
        routes.put("bankRequest", r -> {
            User u = me(r);
            if (u.pan_verify != 1) return status("0", "Verify your PAN first");
            if (u.bank_verify == 0 || u.bank_verify == 1) return status("0", "Bank details already submitted");
            u.bank = new HashMap<>();
            for (String k : List.of("accno", "ifsc", "bankname", "upiId", "upiNo", "bankbranch", "state", "accountholder")) u.bank.put(k, r.p(k));
            u.bank.put("image", r.p("bankFile").isEmpty() ? "" : url() + "uploads/bank/" + u.id + "/" + r.p("bankFile"));
            u.bank_verify = 0;
            return status("1", "Bank details submitted");
        });
        routes.put("appSlider", r -> data.banners);
        routes.put("appslider", r -> data.banners);
        routes.put("popupBanner", r -> m("success", data.popup != null, "status", data.popup != null ? 1 : 0, "data", data.popup));
        routes.put("logoutappuser", r -> {
            String t = r.auth == null ? "" : r.auth.replaceFirst("^Bearer ", "");
            data.users.stream().filter(u -> u.tokens.remove(t) != null).forEach(u -> u.logoutAppid = r.p("appid"));
            return m("status", "1", "message", "Logged out");
        });
        routes.put("getOpenMatchList", r -> matchList());
        routes.put("getMatchList", r -> matchList());
        routes.put("statelist", r -> data.states);
        routes.put("editProfile", r -> {
            User u = me(r);
            String team = r.p("team");
            if (!team.isEmpty() && data.users.stream().anyMatch(x -> x != u && x.team.equalsIgnoreCase(team)))
                return List.of(status("0", "Team name already exists"));
            if (!team.isEmpty()) u.team = team;
            if (r.p.containsKey("username")) u.username = r.p("username");
            if (r.p.containsKey("dob")) u.dob = r.p("dob");
            if (r.p.containsKey("gender")) u.gender = r.p("gender");
            if (r.p.containsKey("state")) u.state = r.p("state");
            if (r.p.containsKey("countryName")) u.country = r.p("countryName");
            if (r.p.containsKey("address")) u.address = r.p("address");
            if (r.p.containsKey("city")) u.city = r.p("city");
            if (r.p.containsKey("pincode")) u.pincode = r.p("pincode");
            return List.of(status("1", "Profile updated successfully"));
        });
        routes.put("imageUploadUser", r -> {
            User u = me(r);
            byte[] image = Base64.getMimeDecoder().decode(r.p("imagefile"));
            if (image.length == 0) return List.of(status("0", "Please select an image"));
            images.put(u.id, image);
            u.image = url() + "uploads/user/" + u.id + ".jpg";
            return List.of(status("1", "Image uploaded"));
        });
        routes.put("getNumberOfReferUser", r -> {
            User u = me(r);
            long n = referred(u).size();
            return data.rewards.stream().map(w -> {
                JsonObject o = w.deepCopy();
                o.addProperty("claimstatus", u.claimed.containsKey(text(w, "rewardid")) ? 2 : n >= w.get("referdusers").getAsInt() ? 1 : 0);
                return o;
            }).collect(Collectors.toList());
        });
        routes.put("updatestatus", r -> {
            User u = me(r);
            JsonObject w = data.rewards.stream().filter(o -> text(o, "rewardid").equals(r.p("rewardid"))).findFirst().orElse(null);
            if (w == null || u.claimed.containsKey(r.p("rewardid")) || referred(u).size() < w.get("referdusers").getAsInt())
                return List.of(status("0", "This reward cannot be claimed"));
            u.claimed.put(r.p("rewardid"), now());
            u.bonus += w.get("price").getAsDouble();
            return List.of(status("1", "Reward claimed: " + w.get("price").getAsInt() + " added to your bonus"));
        });
        routes.put("getAllRewards", r -> {
            User u = me(r);
            return data.rewards.stream().filter(w -> u.claimed.containsKey(text(w, "rewardid"))).map(w -> m("no_of_referral",
                    text(w, "referdusers"), "price", text(w, "price"), "time", String.valueOf(Duration.between(TIME.parse(u.claimed.get(text(w, "rewardid")), Instant::from), Instant.now()).toDays())))
                    .collect(Collectors.toList());
        });
        routes.put("mypartnerstats", r -> {
            User u = me(r);
            List<User> refs = referred(u);
            return List.of(m("status", refs.isEmpty() ? 0 : 1, "partnercode", u.refercode, "totalreferals", refs.size(),
                    "totaladedamount", refs.stream().flatMap(x -> txnsOf(x).stream()).filter(t -> t.type.equals("Add Cash")).mapToDouble(t -> t.amount).sum(),
                    "totalcommission", u.commission));
        });
        routes.put("affilateEarning", r -> {
            User u = me(r);
            List<User> refs = referred(u).stream().filter(x -> x.created.substring(0, 10).compareTo(r.p("startdate")) >= 0
                    && x.created.substring(0, 10).compareTo(r.p("enddate")) <= 0).collect(Collectors.toList());
            List<Join> js = refs.stream().flatMap(x -> joinsOf(x).stream()).collect(Collectors.toList());
            return List.of(m("matches", js.stream().map(j -> contest(j.challengeid).matchkey).distinct().count(), "teams", js.size(),
                    "deposit", refs.stream().flatMap(x -> txnsOf(x).stream()).filter(t -> t.type.equals("Cash added")).mapToDouble(t -> t.amount).sum(),
                    "winning", js.stream().mapToDouble(j -> j.won).sum(), "affiliatebalance", u.commission));
        });
        routes.put("becomeapartner", r -> {
            User u = me(r);
            if (data.partners.stream().anyMatch(p -> p.get("user").equals(String.valueOf(u.id))))
                return List.of(status("0", "Your partner request is already under review"));
            Map<String, String> held = new HashMap<>(r.p);
            held.put("user", String.valueOf(u.id));
            data.partners.add(held);
            return List.of(status("1", "Thanks " + r.p("companyname") + ", your partner request is under review"));
        });
        routes.put("site_review", r -> {
            List<Review> pub = data.reviews.stream().filter(v -> v.status.equals("published")).collect(Collectors.toList());
            return List.of(m("avr_rate", String.valueOf(pub.stream().mapToDouble(v -> Double.parseDouble(v.rate)).average().orElse(0)),
                    "total_review", String.valueOf(pub.size()), "photo_review", String.valueOf(pub.stream().filter(v -> !v.image.isEmpty()).count()),
                    "video_review", String.valueOf(pub.stream().filter(v -> !v.youtube.isEmpty()).count())));
        });
        routes.put("mystatusreview", r -> {
            User u = me(r);
            return List.of(m("status", data.reviews.stream().filter(v -> v.user == u.id).map(v -> v.status).findFirst().orElse("Not submit"), "message", ""));
        });
        routes.put("allreviews", r -> {
            User u = me(r);
            return data.reviews.stream().filter(v -> v.status.equals("published") || v.user == u.id).map(v -> {
                User o = userById(v.user);
                return m("userid", String.valueOf(o.id), "userno", o.mobile, "team", o.team, "userimage", o.image, "rate", v.rate,
                        "review", v.review, "youtube", v.youtube, "image", v.image, "created_at", v.created_at);
            }).collect(Collectors.toList());
        });
        routes.put("addreviewsandroid", r -> {
            User u = me(r);
            String err = data.reviews.stream().anyMatch(v -> v.user == u.id) ? "You have already submitted a review"
                    : !r.p("rate").matches("\\d+(\\.\\d+)?") || Double.parseDouble(r.p("rate")) <= 0 ? "Please give a rating"
                    : r.p("review").trim().isEmpty() ? "Please write your review" : null;
            if (err != null) return List.of(status("0", err));
            Review v = new Review();
            v.user = u.id; v.rate = r.p("rate"); v.review = r.p("review"); v.created_at = now();
            Matcher y = Pattern.compile("(?:v=|youtu\\.be/)([\\w-]{11})").matcher(r.p("youtubelink"));
            if (y.find()) v.youtube = y.group(1);
            if (!r.p("imagefile").isEmpty()) v.image = url() + "uploads/review/" + u.id + ".jpg";
            data.reviews.add(v);
            return List.of(status("1", "Thanks for your review: it is published once approved"));
        });
        routes.put("userStat", r -> List.of(userStat(me(r), userById(Integer.parseInt(r.p("otherUserId"))))));
        routes.put("getFollower", r -> {
            User u = me(r), o = userById(Integer.parseInt(r.p("other_userid")));
            if (!u.follows.remove(o.id)) u.follows.add(o.id);
            return List.of(userStat(u, o));
        });
        routes.put("myWalletDetails", r -> List.of(wallet(me(r))));
        routes.put("contactUs", r -> {
            me(r);
            data.feedback.add(new HashMap<>(r.p));
            return List.of(m("status", 1, "message", "Thanks for your feedback"));
        });
        routes.put("contact", r -> {
            data.feedback.add(new HashMap<>(r.p));
            return List.of(m("status", 1, "message", "We will contact you soon"));
        });
        routes.put("notificationdata", r -> {
            User u = me(r);
            return data.notifications.stream().filter(n -> n.user == null || n.user == u.id)
                    .map(n -> m("title", n.title, "message", n.message, "time", n.time)).collect(Collectors.toList());
        });
        routes.put("forgotPassword", r -> {
            User u = user(r.p("username"));
            if (u == null) return List.of(m("success", false, "data", "User not found"));
            u.resetToken = token();
            u.resetMatched = false;
            sendOtp(u);
            return List.of(m("success", true, "data", "OTP sent to your registered mobile number"));
        });
        routes.put("matchCodeForReset", r -> {
            User u = user(r.p("username"));
            if (u == null || u.resetToken == null || !otpMatches(u, r.p("code")))
                return List.of(m("success", false, "msg", "Invalid OTP"));
            u.resetMatched = true;
            return List.of(m("success", true, "msg", "OTP matched", "token", u.resetToken));
        });
        routes.put("resetpassword", r -> {
            User u = byField("reset", r.p("token"));
            if (u == null || !u.resetMatched) return List.of(status("0", "Invalid or expired token"));
            u.password = r.p("password");
            u.resetToken = null;
            return List.of(status("1", "Password changed successfully"));
        });
        routes.put("changepassword_android", r -> {
            User u = me(r);
            if (!u.password.equals(r.p("oldpassword"))) return List.of(status("0", "Old password is incorrect"));
            u.password = r.p("newpassword");
            return List.of(status("1", "Password changed successfully"));
        });
        routes.put("currentTime", r -> m("success", true, "data", List.of(m("status", "1", "currentTime", now()))));
        routes.put("getContests", r -> {
            User u = me(r);
            List<Object> cats = new ArrayList<>();
            for (JsonObject cat : data.categories) {
                List<Object> rows = contestsOf(r.p("matchkey")).filter(c -> c.catid == cat.get("catid").getAsInt())
                        .map(c -> contestRow(c, u)).collect(Collectors.toList());
                if (!rows.isEmpty()) cats.add(m("catid", cat.get("catid").getAsInt(), "catname", text(cat, "catname"), "image", text(cat, "image"),
                        "shortname", text(cat, "shortname"), "shortnamevisiblity", "1", "sub_title", text(cat, "sub_title"), "contest", rows));
            }
            return cats;
        });
        routes.put("getAllContests", r -> {
            User u = me(r);
            // Private contests (no category) are reached by their code and My Contests, as in getContests.
            return m("success", true, "data", contestsOf(r.p("matchkey")).filter(c -> c.catid != 0).map(c -> contestRow(c, u)).collect(Collectors.toList()));
        });
        routes.put("leaugesdetails", r -> {
            User u = me(r);
            Contest c = contest(Integer.parseInt(r.p("challengeid")));
            Map<String, Object> row = contestRow(c, u);
            List<Object> mine = joinsIn(c).stream().filter(j -> j.user == u.id).map(this::joinedTeamRow).collect(Collectors.toList());
            row.put("entryfee", (double) c.entryfee);
            row.put("specialentry", "0");
            row.put("isuserjoin", mine.isEmpty() ? 0 : 1);
            row.put("myjointeams", mine);
            return List.of(row);
        });
        routes.put("viewJoinedTeam", r -> {
            me(r);
            return m("status", 1, "data", joinsIn(contest(Integer.parseInt(r.p("challengeId")))).stream().map(this::joinedTeamRow).collect(Collectors.toList()));
        });
        routes.put("getAllPlayers", r -> {
            me(r);
            Match x = match(r.p("matchkey"));
            return playersOf(x).stream().map(pl -> m("id", pl.id, "name", pl.name, "playerfullname", pl.name, "image", pl.image,
                    "role", pl.role, "team", pl.team.equals(x.team1) ? "team1" : "team2", "teamname", pl.team,
                    "teamcolor", sideText(pl.team, "color"), "credit", String.valueOf(pl.credit), "totalpoints", String.valueOf(pl.points),
                    "selectper", String.valueOf(pl.selectper), "playingstatus", playing(x, pl))).collect(Collectors.toList());
        });
        routes.put("createMyTeam", r -> {
            User u = me(r);
            Match x = match(r.p("matchkey"));
            List<String> ids = Arrays.asList(r.p("players").split(","));
            List<Player> picked = playersOf(x).stream().filter(pl -> ids.contains(pl.id)).collect(Collectors.toList());
            String err = x.start <= System.currentTimeMillis() ? "Match has started"
                    : picked.size() != 11 || ids.size() != 11 ? "Select 11 players"
                    : !ids.contains(r.p("captain")) || !ids.contains(r.p("vicecaptain")) || r.p("captain").equals(r.p("vicecaptain")) ? "Select a captain and a vice captain"
                    : picked.stream().mapToDouble(pl -> pl.credit).sum() > 100 ? "Credits exceed 100"
                    : picked.stream().filter(pl -> pl.team.equals(x.team1)).count() > 7 || picked.stream().filter(pl -> pl.team.equals(x.team2)).count() > 7 ? "Maximum 7 players from one team" : null;
            if (err != null) return List.of(m("status", "0", "msg", err, "teamid", 0, "marathonstatus", 0));
            int number = r.p("teamnumber").matches("\\d+") ? Integer.parseInt(r.p("teamnumber")) : 0;
            Team t = teamsOf(u, x.matchkey).stream().filter(o -> o.teamnumber == number).findFirst().orElse(null);
            if (t == null) {
                t = new Team();
                t.teamid = data.teams.stream().mapToInt(o -> o.teamid).max().orElse(0) + 1;
                t.teamnumber = number > 0 ? number : teamsOf(u, x.matchkey).stream().mapToInt(o -> o.teamnumber).max().orElse(0) + 1;
                t.user = u.id;
                t.matchkey = x.matchkey;
                data.teams.add(t);
            }
            t.players = new ArrayList<>(ids);
            t.captain = r.p("captain");
            t.vicecaptain = r.p("vicecaptain");
            return List.of(m("status", "1", "msg", "Team saved", "teamid", t.teamid, "marathonstatus", 0));
        });
        routes.put("myTeam", r -> {
            User u = me(r);
            Match x = match(r.p("matchkey"));
            return teamsOf(u, x.matchkey).stream().map(t -> m("teamid", String.valueOf(t.teamid), "teamnumber", String.valueOf(t.teamnumber),
                    "status", "1", "captain", player(t.captain).name, "vicecaptain", player(t.vicecaptain).name,
                    "player", t.players.stream().map(this::player).map(pl -> m("id", pl.id, "player_name", pl.name, "image", pl.image,
                            "credit", String.valueOf(pl.credit), "role", pl.role, "team", pl.team.equals(x.team1) ? "team1" : "team2",
                            "teamcolor", sideText(pl.team, "color"), "playingstatus", playing(x, pl),
                            "captain", pl.id.equals(t.captain) ? "1" : "0", "vicecaptain", pl.id.equals(t.vicecaptain) ? "1" : "0"))
                            .collect(Collectors.toList()))).collect(Collectors.toList());
        });
        routes.put("viewTeam", r -> {
            me(r);
            Team t = team(Integer.parseInt(r.p("teamId")));
            Match x = match(t.matchkey);
            return t.players.stream().map(this::player).map(pl -> m("id", pl.id, "name", pl.name, "role", pl.role, "image", pl.image,
                    "team", pl.team.equals(x.team1) ? "team1" : "team2", "teamname", pl.team,
                    "captain", pl.id.equals(t.captain) ? 1 : 0, "vicecaptain", pl.id.equals(t.vicecaptain) ? 1 : 0,
                    "points", String.valueOf(x.points.getOrDefault(pl.id, 0.0)))).collect(Collectors.toList());
        });
        routes.put("getJoinedTeamPlayers", r -> {
            me(r);
            Team t = team(Integer.parseInt(r.p("teamid")));
            Match x = match(t.matchkey);
            return m("data", t.players.stream().map(this::player).map(pl -> {
                Map<String, Object> row = m("playerid", Integer.parseInt(pl.id), "player_name", pl.name, "playerimage", pl.image,
                        "credit", String.valueOf(pl.credit), "selectper", pl.selectper + "%", "total", String.valueOf(x.points.getOrDefault(pl.id, 0.0)));
                for (String k : ("startingpoints runs fours sixs strike_rate halfcentury century negative wickets maidens economy_rate bonus catch_points stumping thrower hitter lbwBowled "
                        + "actualRuns actualFours actualSix actualStrikerate actualHalfcentury actualcentury actualDuck actualWicket actualMaidenover actualEconomyrate "
                        + "actualBonusPoints actualCatch actualStumbed actualThrower actualHitter actualLbwBowled").split(" ")) row.put(k, "0");
                row.put("actualStarting11", x.lineup.contains(pl.id) ? "1" : "0");
                return row;
            }).collect(Collectors.toList()));
        });
        routes.put("playerfullinfo", r -> {
            me(r);
            Player pl = player(r.p("playerid"));
            return List.of(m("playerkey", pl.id, "playername", pl.name, "playerimage", pl.image, "playerrole", pl.role,
                    "playercredit", String.valueOf(pl.credit), "playerpoints", pl.points, "per", String.valueOf(pl.selectper),
                    "country", sideText(pl.team, "name"), "teams", pl.team, "battingstyle", "", "bowlingstyle", "", "dob", "",
                    "matches", data.matches.stream().filter(x -> x.points.containsKey(pl.id)).map(x -> m("short_name", matchName(x),
                            "matchdate", TIME.format(Instant.ofEpochMilli(x.start)), "selectper", String.valueOf(pl.selectper),
                            "total_points", String.valueOf(x.points.get(pl.id)))).collect(Collectors.toList())));
        });
        routes.put("getMyTeams", r -> {
            User u = me(r);
            int cid = r.p("challengeid").matches("\\d+") ? Integer.parseInt(r.p("challengeid")) : 0;
            return teamsOf(u, r.p("matchkey")).stream().map(t -> m("teamid", t.teamid, "teamnumber", String.valueOf(t.teamnumber),
                    "captain", player(t.captain).name, "vicecaptain", player(t.vicecaptain).name, "picked", false,
                    "selected", data.joins.stream().anyMatch(j -> j.challengeid == cid && j.teamid == t.teamid))).collect(Collectors.toList());
        });
        routes.put("getUsableFund", r -> {
            User u = me(r);
            Contest c = contest(Integer.parseInt(r.p("challengeid")));
            return m("entryfee", (double) c.entryfee, "bonusused", bonusPerTeam(c), "bonusAvailableInWallet", u.bonus,
                    "usablebalance", u.balance + u.winning, "usertotalbalance", u.balance + u.winning + u.commission);
        });
        routes.put("joinleauge", r -> List.of(m("message", join(me(r), r))));
        routes.put("createchallenge", r -> {
            me(r);
            Match x = match(r.p("matchkey"));
            Contest c = new Contest();
            c.id = data.contests.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
            c.matchkey = x.matchkey;
            c.win_amount = Integer.parseInt(r.p("win_amount"));
            c.maximum_user = Integer.parseInt(r.p("maximum_user"));
            c.entryfee = (int) Math.round(Double.parseDouble(r.p("entryfee")));
            c.multi_entry = r.p("multi_entry").equals("1") ? 1 : 0;
            c.multientry_limit = c.multi_entry == 1 ? 11 : 1;
            c.refercode = inviteCode(c);
            c.price_card.add(Map.of("start_position", "1", "end_position", "1", "price", String.valueOf(c.win_amount)));
            data.contests.add(c);
            return List.of(m("status", 1, "msg", "Contest created", "challengeid", c.id, "sharingcode", c.refercode, "message", true));
        });
        routes.put("joinbycode", r -> {
            User u = me(r);
            Contest c = data.contests.stream().filter(o -> !o.refercode.isEmpty() && o.refercode.equalsIgnoreCase(r.p("getcode").trim())).findFirst().orElse(null);
            String msg = c == null || !c.matchkey.equals(r.p("matchkey")) ? "invalid code" : joinsIn(c).size() >= c.maximum_user ? "Challenge Full"
                    : c.multi_entry == 0 && joinsIn(c).stream().anyMatch(j -> j.user == u.id) ? "already used" : "Challenge opened";
            return List.of(m("message", msg, "challengeid", c == null ? 0 : c.id, "entryfee", c == null ? 0.0 : (double) c.entryfee, "marathon", 0));
        });
        routes.put("switchteams", r -> {
            User u = me(r);
            Contest c = contest(Integer.parseInt(r.p("challenge_id")));
            List<String> teamIds = Arrays.asList(r.p("teamid").split(",")), joinIds = Arrays.asList(r.p("joinid").split(","));
            List<Join> mine = joinsIn(c).stream().filter(j -> j.user == u.id && joinIds.contains(String.valueOf(j.id))).collect(Collectors.toList());
            if (match(c.matchkey).start <= System.currentTimeMillis()) return status("0", "Match has started");
            if (mine.size() != joinIds.size() || teamIds.size() != joinIds.size()
                    || teamIds.stream().anyMatch(id -> teamsOf(u, c.matchkey).stream().noneMatch(t -> String.valueOf(t.teamid).equals(id))))
                return status("0", "Invalid team");
            for (int i = 0; i < mine.size(); i++) mine.get(i).teamid = Integer.parseInt(teamIds.get(i));
            return status("1", "Team switched successfully");
        });
        routes.put("myjoinedleauges", r -> {
            User u = me(r);
            return contestsOf(r.p("matchkey")).filter(c -> joinsIn(c).stream().anyMatch(j -> j.user == u.id)).map(c -> {
                List<Join> mine = joinsIn(c).stream().filter(j -> j.user == u.id).collect(Collectors.toList());
                Join best = mine.stream().min(Comparator.comparingInt(this::rank)).get();
                Map<String, Object> row = contestRow(c, u);
                row.putAll(m("status", 1, "challenge_id", c.id, "teamcount", mine.size(), "confirmed", c.confirmed_challenge,
                        "pricecardstatus", c.price_card.isEmpty() ? 0 : 1, "winamount", (double) c.win_amount, "entryfee", (double) c.entryfee,
                        "can_invite", true, "userrank", String.valueOf(rank(best)), "userpoints", String.valueOf(points(team(best.teamid)))));
                return row;
            }).collect(Collectors.toList());
        });
        routes.put("livescores", r -> {
            me(r);
            Contest c = contest(Integer.parseInt(r.p("challengeid")));
            List<Object> rows = joinsIn(c).stream().sorted(Comparator.comparingInt(this::rank)).map(j -> {
                User o = userById(j.user);
                Team t = team(j.teamid);
                int now = rank(j);
                Integer before = lastRank.put(j.id, now);
                return m("teamname", o.team, "image", o.image, "arrowname", before == null || before == now ? "equal-arrow" : now < before ? "up-arrow" : "down-arrow",
                        "winingamount", j.won > 0 ? String.valueOf(j.won) : "",
                        "teamnumber", t.teamnumber, "getcurrentrank", rank(j), "teamid", t.teamid, "userid", o.id, "points", String.valueOf(points(t)));
            }).collect(Collectors.toList());
            return List.of(m("jointeams", rows, "pdfname", ""));
        });
        routes.put("getlivescores", r -> {
            Match x = match(r.p("matchkey"));
            Map<String, Object> row = m("Team1", x.team1, "Team2", x.team2, "Winning_Status", "");
            row.putAll(x.score);
            return List.of(row);
        });
        routes.put("investment", r -> {
            List<Join> js = joinsOf(me(r)).stream().filter(j -> contest(j.challengeid).matchkey.equals(r.p("matchkey"))).collect(Collectors.toList());
            double spent = js.stream().mapToDouble(j -> contest(j.challengeid).entryfee * j.times).sum(), won = js.stream().mapToDouble(j -> j.won).sum();
            return m("success", true, "status", 1, "data", m("investment", String.valueOf(spent), "winnings", String.valueOf(won), "profitlose", String.valueOf(won - spent)));
        });
        routes.put("fantasyScorecards", r -> {
            me(r);
            Match x = match(r.p("matchkey"));
            return playersOf(x).stream().filter(pl -> x.lineup.contains(pl.id)).map(pl -> {
                double total = x.points.getOrDefault(pl.id, 0.0);
                Map<String, Object> row = m("playername", pl.name, "playerimage", pl.image, "selectper", pl.selectper + "%", "total", String.valueOf(total),
                        "startingpoints", "4", "runs", String.valueOf(total - 4), "thirty", 0);
                for (String k : List.of("halfcentury", "century", "stumping", "thrower", "hitter", "lbwBowled", "fours", "sixs", "strike_rate", "duck", "wickets", "maidens", "economy_rate", "bonus", "catchpoints"))
                    row.put(k, "0");
                return row;
            }).collect(Collectors.toList());
        });
        routes.put("joinedmatches", r -> myMatches(me(r), false));
        routes.put("declaredmatches", r -> myMatches(me(r), true));
        routes.put("alloffers", r -> m("status", data.offers.isEmpty() ? 0 : 1, "data", data.offers));
        routes.put("getCashBack", r -> m("status", data.cashback.isEmpty() ? 0 : 1, "data", data.cashback));
        routes.put("getalluseroffers", r -> m("status", data.promo.isEmpty() ? 0 : 1, "data", data.promo));
        routes.put("myTransactions", r -> txnsOf(me(r)));
        routes.put("allTransaction", r -> txnsOf(me(r)));
        routes.put("requestWithdraw", r -> {
            User u = me(r);
            boolean fromCommission = r.p("withdrawalFrom").equals("commission");
            double amount = r.p("amount").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(r.p("amount")) : 0;
            String err = u.pan_verify != 1 || u.bank_verify != 1 ? "Verify your account to withdraw"
                    : amount <= 0 ? "Enter a valid amount"
                    : amount > (fromCommission ? u.commission : u.winning) ? "Insufficient " + (fromCommission ? "commission" : "winning") + " balance"
                    : r.p("type").equals("neteller") && r.p("NetellerEmail").isEmpty() || r.p("type").equals("skrill") && r.p("SkrillEmail").isEmpty() ? "Add your " + r.p("type") + " email first" : null;
            if (err != null) return List.of(status("0", err));
            if (fromCommission) u.commission -= amount; else u.winning -= amount;
            txn(u, "Withdrawal", amount, "").status = 0;
            return List.of(status("1", "Withdrawal request of \u20B9" + r.p("amount") + " received"));
        });
        routes.put("directReferral", r -> {
            User u = me(r);
            List<List<User>> levels = new ArrayList<>(List.of(referredBy(List.of(u))));
            levels.add(referredBy(levels.get(0)));
            levels.add(referredBy(levels.get(1)));
            Map<String, Object> out = m("totalCommission", List.of(m("totalCommission", u.commission)));
            String[] names = {"first", "second", "third"}, cms = {"fst", "scnd", "third"};
            long active = 0;
            for (int i = 0; i < 3; i++) {
                long on = levels.get(i).stream().filter(x -> !joinsOf(x).isEmpty()).count();
                active += on;
                out.put("myReferral" + names[i] + "level", List.of(m(names[i] + "levelactivereferal", on, names[i] + "levelinactivereferal", levels.get(i).size() - on)));
                out.put(cms[i] + "levelcms", levelCommission(u, i + 1, 0));
                out.put(cms[i] + "levelcmstoday", levelCommission(u, i + 1, 1));
                out.put(cms[i] + "levelcmsweek", levelCommission(u, i + 1, 7));
            }
            out.put("activeuser", active);
            out.put("inactiveuser", levels.stream().mapToInt(List::size).sum() - active);
            return out;
        });
        routes.put("getLocation", r -> {
            double lat = Double.parseDouble(r.p("lat")), lng = Double.parseDouble(r.p("long"));
            return List.of(m("success", data.restricted.values().stream().noneMatch(b -> lat >= b[0] && lat <= b[1] && lng >= b[2] && lng <= b[3])));
        });
        routes.put("paymentmodeb2", r -> m("status", data.paymentmodes.isEmpty() ? 0 : 1, "data", List.of(m("paymentmode", data.paymentmodes))));
        routes.put("requestAddCash", r -> {
            User u = me(r);
            Order o = order(u, "ORD" + (1001 + orders.size()), r.p("amount"), r.p("offerid"), r.p("paymentby"));
            if (o.amount <= 0 || o.amount > 200000) {
                o.done = true;
                return List.of(m("status", 2, "message", "Enter an amount from 1 to 200000", "txnid", o.id));
            }
            return List.of(m("status", 1, "message", "Order created", "txnid", o.id));
        });
        routes.put("initiate", r -> m("success", orders.containsKey(r.p("orderId")) && orders.get(r.p("orderId")).user == me(r).id, "body", null, "head", null, "error", null));
        routes.put("cashFreeInitiate", r -> {
            boolean ok = orders.containsKey(r.p("orderId")) && orders.get(r.p("orderId")).user == me(r).id;
            return m("status", ok ? "OK" : "ERROR", "message", ok ? "Order ready" : "Unknown order", "cftoken", ok ? token() : "");
        });
        routes.put("netellerRequest", r -> {
            order(me(r), r.p("txn_id"), r.p("txn_amount"), r.p("offerId"), "neteller");
            return m("status", 1, "message", "Request received");
        });
        routes.put("successPayment", r -> m("success", settle(me(r), r.p("orderId"), !r.p("txnId").isEmpty()), "data", r.p("orderId")));
        routes.put("cashFreeSuccess", r -> m("success", settle(me(r), r.p("orderId"), r.p("txStatus").equals("SUCCESS") && !r.p("referenceId").isEmpty()), "data", r.p("orderId")));
        routes.put("offer_promo", r -> data.promo.isEmpty() ? List.of(m("status", 0)) : data.promo.stream().map(p -> {
            JsonObject row = p.deepCopy();
            row.addProperty("status", 1);
            return row;
        }).collect(Collectors.toList()));
    }

    String join(User u, Req r) {
        Contest c = contest(Integer.parseInt(r.p("challengeid")));
        Match x = match(c.matchkey);
        List<Integer> teamIds = Arrays.stream(r.p("teamid").split(",")).filter(t -> t.matches("\\d+")).map(Integer::parseInt).collect(Collectors.toList());
        int times = r.p("times").matches("\\d+") ? Math.max(1, Integer.parseInt(r.p("times"))) : 1;
        List<Join> js = joinsIn(c);
        long mine = js.stream().filter(j -> j.user == u.id).count();
        if (x.start <= System.currentTimeMillis()) return "leauge closed";
        if (teamIds.isEmpty() || teamIds.stream().anyMatch(id -> teamsOf(u, x.matchkey).stream().noneMatch(t -> t.teamid == id))) return "Invalid team";
        if (js.stream().anyMatch(j -> teamIds.contains(j.teamid))) return "team already joined";
        if (js.size() + teamIds.size() > c.maximum_user) return "Contest is full";
        if (mine + teamIds.size() > (c.multi_entry == 1 ? c.multientry_limit : 1)) return "You have reached the maximum teams for this contest";
        double fee = (double) c.entryfee * teamIds.size() * times;
        double fromBonus = Math.min(u.bonus, bonusPerTeam(c) * teamIds.size() * times);
        double rest = fee - fromBonus;
        if (rest > u.balance + u.winning + u.commission) return "Insufficient balance";
        double fromBalance = Math.min(u.balance, rest), fromWinning = Math.min(u.winning, rest - fromBalance);
        u.bonus -= fromBonus;
        u.balance -= fromBalance;
        u.winning -= fromWinning;
        u.commission -= rest - fromBalance - fromWinning;
        for (int id : teamIds) {
            Join j = new Join();
            j.id = data.joins.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
            j.challengeid = c.id; j.teamid = id; j.user = u.id; j.times = times;
            data.joins.add(j);
        }
        Txn t = new Txn();
        t.id = data.txns.stream().mapToLong(o -> o.id).max().orElse(0) + 1;
        t.user = u.id; t.type = "Contest Joined"; t.amount = fee; t.date_time = now(); t.matchname = matchName(x);
        data.txns.add(t);
        return "Contest joined";
    }

    Object myMatches(User u, boolean declared) {
        Set<String> keys = joinsOf(u).stream().map(j -> contest(j.challengeid).matchkey).collect(Collectors.toSet());
        return data.matches.stream().filter(x -> keys.contains(x.matchkey) && declared == x.final_status.equals("winnerdeclared")).map(x -> {
            List<Join> js = joinsOf(u).stream().filter(j -> contest(j.challengeid).matchkey.equals(x.matchkey)).collect(Collectors.toList());
            Map<String, Object> row = matchRow(x, 0);
            return m("available_status", 1, "matchkey", x.matchkey, "name", row.get("name"), "series_name", row.get("seriesname"),
                    "short_name", row.get("name"), "start_date", row.get("time_start"), "timeRmg", row.get("timeRmg"),
                    "status", row.get("matchopenstatus"), "final_status", x.final_status, "launch_status", x.launch_status,
                    "team1display", x.team1, "team2display", x.team2, "team1fullname", row.get("team1fullname"), "team2fullname", row.get("team2fullname"),
                    "team1logo", row.get("team1logo"), "team2logo", row.get("team2logo"),
                    "totalJoinedContest", js.stream().map(j -> j.challengeid).distinct().count(), "totalJoinedTeams", js.stream().map(j -> j.teamid).distinct().count(),
                    "totalWon", js.stream().mapToDouble(j -> j.won).sum());
        }).collect(Collectors.toList());
    }

    /** Every contest, public or private, has a code that invites to it and that joinbycode opens. */
    String inviteCode(Contest c) { return "PC" + c.id + token().substring(0, 4).toUpperCase(); }

    Stream<Contest> contestsOf(String matchkey) { return data.contests.stream().filter(c -> c.matchkey.equals(matchkey)); }

    List<Join> joinsIn(Contest c) { return data.joins.stream().filter(j -> j.challengeid == c.id).collect(Collectors.toList()); }

    List<Team> teamsOf(User u, String matchkey) {
        return data.teams.stream().filter(t -> t.user == u.id && t.matchkey.equals(matchkey)).sorted(Comparator.comparingInt(t -> t.teamnumber)).collect(Collectors.toList());
    }

    List<Player> playersOf(Match x) { return data.players.stream().filter(pl -> pl.team.equals(x.team1) || pl.team.equals(x.team2)).collect(Collectors.toList()); }

    Player player(String id) { return data.players.stream().filter(pl -> pl.id.equals(id)).findFirst().orElseThrow(() -> new Fail(404, m("message", "Player not found"))); }

    Team team(int id) { return data.teams.stream().filter(t -> t.teamid == id).findFirst().orElseThrow(() -> new Fail(404, m("message", "Team not found"))); }

    User userById(int id) { return data.users.stream().filter(u -> u.id == id).findFirst().orElse(null); }

    String playing(Match x, Player pl) { return x.lineup.isEmpty() ? "-1" : x.lineup.contains(pl.id) ? "1" : "0"; }

    static String text(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsString() : ""; }

    double bonusPerTeam(Contest c) { return c.is_bonus == 1 ? c.entryfee * c.bonus_percentage / 100.0 : 0; }

    double points(Team t) {
        Match x = match(t.matchkey);
        return t.players.stream().mapToDouble(id -> x.points.getOrDefault(id, 0.0) * (id.equals(t.captain) ? 2 : id.equals(t.vicecaptain) ? 1.5 : 1)).sum();
    }

    int rank(Join j) {
        double mine = points(team(j.teamid));
        return 1 + (int) joinsIn(contest(j.challengeid)).stream().filter(o -> points(team(o.teamid)) > mine).count();
    }

    Map<String, Object> joinedTeamRow(Join j) {
        User o = userById(j.user);
        return m("jid", j.id, "teamid", j.teamid, "teamnumber", team(j.teamid).teamnumber, "userid", o.id, "team", o.team, "image", o.image);
    }

    Map<String, Object> contestRow(Contest c, User u) {
        List<Join> js = joinsIn(c);
        long mine = js.stream().filter(j -> j.user == u.id).count();
        int winners = c.price_card.stream().mapToInt(p -> Integer.parseInt(p.get("end_position"))).max().orElse(0);
        String cat = data.categories.stream().filter(o -> o.get("catid").getAsInt() == c.catid).map(o -> text(o, "catname")).findFirst().orElse("");
        return m("id", c.id, "win_amount", c.win_amount, "entryfee", c.entryfee, "maximum_user", c.maximum_user, "joinedusers", js.size(),
                "totalwinners", winners, "multi_entry", c.multi_entry, "multientry_limit", c.multientry_limit,
                "confirmed_challenge", c.confirmed_challenge, "is_bonus", c.is_bonus, "bonus_percentage", String.valueOf(c.bonus_percentage),
                "winning_percentage", String.valueOf(Math.min(100, winners * 100 / Math.max(1, c.maximum_user))), "is_running", 1,
                "rejoin", mine > 0 && c.multi_entry == 1 && mine < c.multientry_limit ? 1 : 0, "thisjoined", mine, "isselected", mine > 0,
                "multiEntryTeamCount", String.valueOf(mine), "contest_type", c.contest_type, "catname", cat, "refercode", c.refercode,
                "specialentry", 0, "specialentrybonus", "0", "specialentryteam", "0", "price_card", c.price_card);
    }

    Object matchList() {
        List<Match> sorted = new ArrayList<>(data.matches);
        long now = System.currentTimeMillis();
        sorted.sort(Comparator.comparing((Match x) -> x.start <= now).thenComparingLong(x -> x.start > now ? x.start : -x.start));
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) rows.add(matchRow(sorted.get(i), i + 1));
        return m("success", true, "data", rows);
    }
}
