/*
 * Each request to the HTTP host runs through handle, which answers GET /__/<key> straight from the
 * uploads map and otherwise parses the path, query and body into a Req, then routes it under the
 * server's own lock, so the maps and records are only touched by one request at a time.
 * isMqttToken and presence, which the broker threads call, take the same lock. route authenticates
 * from the token and team headers first, then picks a handler by the path segment after /v1. Each
 * handler wraps its result through ok or throws a Fail, which reply turns into the status and
 * error body it sends.
 */
package im.pubu.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import im.pubu.server.Model.Account;
import im.pubu.server.Model.Channel;
import im.pubu.server.Model.Fav;
import im.pubu.server.Model.FileRec;
import im.pubu.server.Model.Message;
import im.pubu.server.Model.Meta;
import im.pubu.server.Model.Release;
import im.pubu.server.Model.Team;
import im.pubu.server.Model.Upload;
import im.pubu.server.Model.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's server, written from the app's callers (its Retrofit interfaces, its
 * HttpFactoryBase requests and the models that read the replies), since the real one cannot be
 * reached here. It keeps everything in memory: accounts, teams with their users and tokens,
 * channels, messages, files and uploads, favourites, invitation codes, push bindings and a
 * release. It serves the REST calls under /v1 and the upload host (POST /, files under /__/),
 * hands the support SDK's calls under /sdk/ to SupportDesk, and runs an MQTT broker beside it
 * (Realtime) on which it publishes every change.
 * <p>
 * One host serves every team: the app writes a team host as http://&lt;site&gt;@host:port and sends
 * the site in the X-Pubu-Team header; a team user's token names its team by itself.
 */
public final class StandInServer implements HttpHandler {

    private static final String[] NAME_COLORS = {"#f44336", "#3f51b5", "#009688", "#ff9800", "#9c27b0", "#607d8b"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> accountTokens = new HashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> userTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> verifyTokens = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Realtime realtime = new Realtime(this);
    public final SupportDesk support = new SupportDesk(this);
    private Release release;
    private long seq;
    private long lastTime;
    private String host;
    private HttpServer http;
    private ExecutorService executor;
    private int mqttPort;

    private StandInServer() {
    }

    /**
     * Starts the HTTP server and the MQTT broker on host; a port of 0 takes a free one.
     */
    public static StandInServer start(String host, int httpPort, int mqttPort) throws IOException {
        StandInServer server = new StandInServer();
        server.host = host;
        server.mqttPort = server.realtime.start(host, mqttPort);
        server.http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        server.http.createContext("/", server);
        server.http.createContext("/sdk/", server.support);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
        realtime.stop();
    }

    /**
     * The root of the REST host and of the upload host: the setting's rootDomain and uploadDomain.
     */
    public String url() {
        return "http://" + host + ":" + http.getAddress().getPort();
    }

    /**
     * The broker address: the setting's rtmDomain.
     */
    public String rtmAddress() {
        return "tcp://" + host + ":" + mqttPort;
    }

    /**
     * The last verification code issued for identity (it is printed too).
     */
    public synchronized String lastCode(String identity) {
        return codes.get(identity);
    }

    /**
     * Creates an account with the password as typed (hashed the way the app sends it) and a team
     * with the given site name that it administers; a null site name leaves the account in no team.
     */
    public synchronized void seed(String identity, String password, String siteName) {
        Account account = createAccount(identity, sha256Hex(password));
        if (siteName != null) {
            createTeam(account, siteName, siteName);
        }
    }

    /**
     * Adds a team member of the old kind to the team with this site name: it signs in to the team
     * with its e-mail and password (typed as the app's user types it), and account sign-in answers
     * it with error 601.
     */
    public synchronized void addOldMember(String siteName, String email, String password) {
        Account account = createAccount(email, sha256Hex(password));
        account.old = true;
        for (Team team : teams.values()) {
            if (team.siteName.equals(siteName)) {
                addUser(team, account, email, "member", 1);
            }
        }
    }

    /**
     * The current invitation code of the team with this site name.
     */
    public synchronized String invitationCode(String siteName) {
        for (Team team : teams.values()) {
            if (team.siteName.equals(siteName)) {
                return team.invitationCode;
            }
        }
        return null;
    }

    /**
     * Adds an integration (a team user of type "robot", in the default channels) to the team with
     * this site name; returns the token with which it posts messages, attachments and buttons.
     */
    public synchronized String addIntegration(String siteName, String name) {
        for (Team team : teams.values()) {
            if (team.siteName.equals(siteName)) {
                User robot = addUser(team, null, name, "robot", 1);
                robot.mobile = null;
                robot.avatarUrl = "";
                return robot.token;
            }
        }
        return null;
    }

    /**
     * Offers a release to app versions older than version; the APK is served from the upload host.
     */
    public synchronized void setRelease(String version, String notes, int mode, byte[] apk) {
        Upload upload = new Upload();
        upload.bytes = apk;
        upload.contentType = "application/vnd.android.package-archive";
        uploads.put("releases/" + version + ".apk", upload);
        release = new Release();
        release.version = version;
        release.notes = notes;
        release.mode = mode;
        release.size = apk.length;
        release.url = url() + "/__/releases/" + version + ".apk";
    }

    /**
     * Arguments: [--host H] [--http PORT] [--mqtt PORT] [--seed identity:password:site]...
     */
    public static void main(String[] args) throws IOException {
        String host = "127.0.0.1";
        int httpPort = 8080;
        int mqttPort = 1883;
        List<String> seeds = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--host".equals(args[i])) {
                host = args[i + 1];
            } else if ("--http".equals(args[i])) {
                httpPort = Integer.parseInt(args[i + 1]);
            } else if ("--mqtt".equals(args[i])) {
                mqttPort = Integer.parseInt(args[i + 1]);
            } else if ("--seed".equals(args[i])) {
                seeds.add(args[i + 1]);
            }
        }
        final StandInServer server = start(host, httpPort, mqttPort);
        for (String seed : seeds) {
            String[] parts = seed.split(":", 3);
            server.seed(parts[0], parts[1], parts[2]);
            System.out.println("seeded account " + parts[0] + " in team " + parts[2]);
        }
        System.out.println("stand-in server " + server.url());
        System.out.println("mqtt broker " + server.rtmAddress());
        System.out.println("pubuim_config: rootDomain=" + server.url() + " rtmDomain=" + server.rtmAddress()
                + " uploadDomain=" + server.url());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
    }

    // ---------------------------------------------------------------- HTTP

    /**
     * One parsed request, with the caller that its token names.
     */
    private static final class Req {
        String method;
        List<String> seg = new ArrayList<>();
        Map<String, List<String>> params = new HashMap<>();
        JsonObject json = new JsonObject();
        Headers headers;
        byte[] file;
        String fileType;
        Account account;
        User user;
        Team team;

        /**
         * A JSON body member or a query/form parameter.
         */
        String get(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.getAsString();
            }
            List<String> v = params.get(key);
            return v == null ? null : v.get(0);
        }

        List<String> list(String key) {
            List<String> ret = new ArrayList<>();
            JsonElement e = json.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    ret.add(item.getAsString());
                }
            } else if (params.get(key) != null) {
                ret.addAll(params.get(key));
            }
            return ret;
        }

        String seg(int i) {
            return i < seg.size() ? seg.get(i) : null;
        }

        boolean is(String method, int segments) {
            return this.method.equals(method) && seg.size() == segments;
        }
    }

    /**
     * An error reply {"error":code,"message":...}.
     */
    static final class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, String message) {
            this(status, status, message);
        }

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        reply(exchange, () -> {
            if (path.startsWith("/__/")) {
                Upload upload;
                synchronized (this) {
                    upload = uploads.get(decode(path.substring(4)));
                }
                if (upload == null) {
                    throw new Fail(404, "no such file");
                }
                return upload;
            }
            Req r = parse(exchange);
            JsonElement body;
            synchronized (this) {
                body = route(r);
            }
            return body == null ? null : gson.toJson(body);
        });
    }

    /**
     * Sends what the call answers: an upload's bytes, JSON text, or nothing (204); a Fail is its
     * error reply, anything else thrown a 500.
     */
    void reply(HttpExchange exchange, Callable<Object> call) throws IOException {
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            Object answer = call.call();
            if (answer instanceof Upload) {
                out = ((Upload) answer).bytes;
                contentType = ((Upload) answer).contentType;
            } else {
                status = answer == null ? 204 : 200;
                out = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = error(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(500, String.valueOf(e));
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private byte[] error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("message", message);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req r = new Req();
        r.method = exchange.getRequestMethod();
        r.headers = exchange.getRequestHeaders();
        for (String s : exchange.getRequestURI().getRawPath().split("/")) {
            if (!s.isEmpty()) {
                r.seg.add(decode(s));
            }
        }
        addParams(r.params, exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = r.headers.getFirst("Content-Type") == null ? "" : r.headers.getFirst("Content-Type");
        if (type.startsWith("multipart/")) {
            parseMultipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addParams(r.params, new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                r.json = e.getAsJsonObject();
            }
        }
        return r;
    }

    private static void addParams(Map<String, List<String>> params, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!params.containsKey(key)) {
                params.put(key, new ArrayList<String>());
            }
            params.get(key).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /**
     * Text parts become parameters; the part named "file" is kept as bytes.
     */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if ("file".equals(name)) {
                r.file = content;
                r.fileType = headers.matches("(?is).*content-type: *([^\\r\\n]+).*")
                        ? headers.replaceAll("(?is).*content-type: *([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
            } else {
                r.params.put(name, new ArrayList<>(Arrays.asList(new String(content, StandardCharsets.UTF_8))));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(Req r) {
        authenticate(r);
        if (r.is("POST", 0)) {
            return upload(r);
        }
        String area = "v1".equals(r.seg(0)) ? String.valueOf(r.seg(1)) : "";
        switch (area) {
            case "accounts":
                return accounts(r);
            case "teams":
                return teams(r);
            case "invitation-code":
                return invitationCode(r);
            case "services":
                return releaseInfo(r);
            case "mobile":
                return mobileConfig(r);
            case "users":
                return users(r);
            case "channels":
                return channels(r);
            case "messages":
                return messages(r);
            case "files":
                return files(r);
            case "favs":
                return favs(r);
            case "search":
                return search(r);
            case "qrcodes":
                return qrcode(r);
            case "integrations":
                return integration(r);
            default:
                throw new Fail(404, "no such call");
        }
    }

    /**
     * A team user's token gives the user, its team and account; an account token gives the account,
     * and the team named by X-Pubu-Team (site name or id) with the account's user in it.
     */
    private void authenticate(Req r) {
        String token = r.headers.getFirst("X-Pubu-Token");
        r.user = token == null ? null : userTokens.get(token);
        if (r.user != null) {
            r.team = r.user.team;
            r.account = r.user.account;
            return;
        }
        r.account = token == null ? null : accountTokens.get(token);
        String site = r.headers.getFirst("X-Pubu-Team");
        for (Team team : teams.values()) {
            if (team.siteName.equals(site) || team.id.equals(site)) {
                r.team = team;
                r.user = r.account == null ? null : userOf(team, r.account);
            }
        }
    }

    private Account needAccount(Req r) {
        if (r.account == null) {
            throw new Fail(401, "not signed in");
        }
        return r.account;
    }

    private User needUser(Req r) {
        if (r.user == null) {
            throw new Fail(401, "not signed in to this team");
        }
        return r.user;
    }

    private JsonElement accounts(Req r) {
        String op = r.seg(2);
        String identity = r.get("identity");
        if (r.is("POST", 2)) {
            if (identity == null || !identity.equals(verifyTokens.remove(String.valueOf(r.get("verifyToken"))))) {
                throw new Fail(400, "invalid verify token");
            }
            if (accounts.containsKey(identity)) {
                throw new Fail(400, "account exists");
            }
            return ok(accountInfo(createAccount(identity, r.get("password"))));
        } else if ("login".equals(op)) {
            Account account = accounts.get(identity);
            if (account == null || !account.passwordHash.equals(sha256Hex(account.salt + r.get("password")))) {
                throw new Fail(400, "wrong identity or password");
            }
            if (account.old) {
                throw new Fail(400, 601, "an account of the old kind: sign in to its team");
            }
            return ok(accountInfo(account));
        } else if ("send-vcode".equals(op) || "send-password-vcode".equals(op)) {
            if ("send-password-vcode".equals(op) && !accounts.containsKey(identity)) {
                throw new Fail(404, "no such account");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(identity, code);
            System.out.println("[stand-in] verification code for " + identity + ": " + code);
            return ok(true);
        } else if ("verify-vcode".equals(op)) {
            checkCode(identity, r.get("code"));
            String verifyToken = newToken();
            verifyTokens.put(verifyToken, identity);
            return ok(verifyToken);
        } else if ("reset-password".equals(op)) {
            Account account = accounts.get(identity);
            if (account == null) {
                throw new Fail(404, "no such account");
            }
            checkCode(identity, r.get("code"));
            account.passwordHash = sha256Hex(account.salt + r.get("password"));
            return ok(accountInfo(account));
        } else if ("ping".equals(op)) {
            return ok(accounts.containsKey(identity));
        } else if ("self".equals(op)) {
            return ok(accountInfo(needAccount(r)));
        }
        throw new Fail(404, "no such call");
    }

    private void checkCode(String identity, String code) {
        if (code == null || !code.equals(codes.get(identity))) {
            throw new Fail(400, "wrong verification code");
        }
        codes.remove(identity);
    }

    private JsonElement teams(Req r) {
        Account account = needAccount(r);
        if (r.is("POST", 2)) {
            String siteName = r.get("siteName");
            if (siteName == null || !siteName.matches("[a-z0-9][a-z0-9-]*")) {
                throw new Fail(400, "invalid site name");
            }
            for (Team team : teams.values()) {
                if (team.siteName.equals(siteName)) {
                    throw new Fail(400, "site name taken");
                }
            }
            return ok(createTeam(account, r.get("title"), siteName));
        }
        List<Team> ret = new ArrayList<>();
        for (Team team : teams.values()) {
            if (userOf(team, account) != null) {
                ret.add(team);
            }
        }
        return ok(ret);
    }

    private JsonElement invitationCode(Req r) {
        if ("accept".equals(r.seg(2))) {
            Account account = needAccount(r);
            for (Team team : teams.values()) {
                if (team.invitationCode.equals(r.get("invitationCode"))) {
                    User user = userOf(team, account);
                    if (user == null) {
                        user = addUser(team, account, account.identity, "member", 1);
                    }
                    JsonObject args = new JsonObject();
                    args.add("team", gson.toJsonTree(team));
                    args.add("user", gson.toJsonTree(user));
                    JsonObject accept = new JsonObject();
                    accept.addProperty("location", team.siteUrl);
                    accept.add("args", args);
                    return ok(accept);
                }
            }
            throw new Fail(404, "no such invitation code");
        }
        needUser(r);
        if ("regenerate".equals(r.seg(2))) {
            r.team.invitationCode = newCode();
        }
        JsonObject info = new JsonObject();
        info.addProperty("title", r.team.title);
        info.addProperty("invitationCode", r.team.invitationCode);
        return ok(info);
    }

    /**
     * The invite QR code of a team of the account: a PNG of the team's invitation link, served from
     * the upload host for a week.
     */
    private JsonElement qrcode(Req r) {
        Account account = needAccount(r);
        JsonObject args = r.json.getAsJsonObject("args");
        Team team = args == null ? null : teams.get(args.get("teamId").getAsString());
        if (team == null || userOf(team, account) == null) {
            throw new Fail(404, "no such team");
        }
        Upload upload = new Upload();
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url() + "/invitation/" + team.invitationCode,
                    BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 256; x++) {
                for (int y = 0; y < 256; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            upload.bytes = png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new Fail(500, String.valueOf(e));
        }
        upload.contentType = "image/png";
        String key = "qrcodes/" + team.id + ".png";
        uploads.put(key, upload);
        JsonObject info = new JsonObject();
        info.addProperty("url", key);
        info.addProperty("expires", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        return ok(info);
    }

    /**
     * The release as a bare UpdateInfo, or no content when the caller's version is current.
     */
    private JsonElement releaseInfo(Req r) {
        if (!"release".equals(r.seg(2))) {
            throw new Fail(404, "no such call");
        }
        return release != null && compareVersions(release.version, r.get("version")) > 0 ? gson.toJsonTree(release) : null;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * What ConfigActivity fetches from a typed-in domain: site URL, broker host:port, upload host.
     */
    private JsonElement mobileConfig(Req r) {
        if (!"config".equals(r.seg(2))) {
            throw new Fail(404, "no such call");
        }
        JsonObject config = new JsonObject();
        config.addProperty("siteUrl", url());
        config.addProperty("mobilePort", host + ":" + mqttPort);
        config.addProperty("mobileUpload", url());
        return ok(config);
    }

    private JsonElement users(Req r) {
        String id = r.seg(2);
        if ("login".equals(id)) {
            Account account = accounts.get(r.get("email"));
            User user = r.team == null || account == null ? null : userOf(r.team, account);
            if (user == null || !account.passwordHash.equals(sha256Hex(account.salt + r.get("password")))) {
                throw new Fail(400, "wrong email or password");
            }
            return ok(user);
        }
        User me = needUser(r);
        if (r.is("GET", 2)) {
            List<String> types = r.list("type");
            List<String> statuses = r.list("status");
            String name = r.get("name");
            List<JsonObject> ret = new ArrayList<>();
            for (User user : r.team.users.values()) {
                if ((types.isEmpty() || types.contains(user.type))
                        && (statuses.isEmpty() || statuses.contains(String.valueOf(user.status)))
                        && (name == null || user.name.toLowerCase().contains(name.toLowerCase()))) {
                    ret.add(publicView(user));
                }
            }
            return ok(ret);
        } else if ("push_bind".equals(id)) {
            me.pushBinding = new HashMap<>();
            for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
                me.pushBinding.put(e.getKey(), e.getValue().get(0));
            }
            // The push check (PushCheckInfo): whether a push can reach the device just bound.
            String fault = !me.pushEnabled ? "push is off for this user"
                    : "false".equals(me.pushBinding.get("deviceAllow")) ? "push is off for this team on this device"
                    : me.pushBinding.get("deviceToken") == null && me.pushBinding.get("channelId") == null ? "no device bound" : null;
            JsonObject check = new JsonObject();
            check.addProperty("passed", fault == null);
            check.addProperty("message", fault == null ? "push reaches this device" : fault);
            return ok(check);
        } else if ("push_unbind".equals(id)) {
            me.pushBinding = null;
            return ok(null);
        } else if ("push".equals(id)) {
            me.pushEnabled = !"0".equals(r.get("push"));
            return ok(null);
        } else if ("logout".equals(id)) {
            me.pushBinding = null;
            userTokens.remove(me.token);
            me.token = newToken();
            userTokens.put(me.token, me);
            return ok(publicView(me));
        } else if ("invites".equals(id)) {
            return invite(r);
        }
        User user = "self".equals(id) ? me : r.team.users.get(id);
        if (user == null) {
            throw new Fail(404, "no such user");
        }
        if (r.method.equals("PUT")) {
            if (user != me && !"admin".equals(me.type)) {
                throw new Fail(403, "not allowed");
            }
            if (r.get("name") != null) {
                setName(user, r.get("name"));
            }
            for (String field : new String[]{"title", "skype", "avatarUrl"}) {
                if (r.get(field) != null) {
                    setField(user, field, r.get(field));
                }
            }
            if (r.json.has("noDisturb")) {
                user.noDisturb = r.json.get("noDisturb");
            }
            if (r.json.has("setting")) {
                user.setting = r.json.get("setting");
            }
            user.status = 1;
            publishUser(user, "u");
        }
        return ok(user == me ? gson.toJsonTree(user) : publicView(user));
    }

    private static void setField(User user, String field, String value) {
        if ("title".equals(field)) {
            user.title = value;
        } else if ("skype".equals(field)) {
            user.skype = value;
        } else {
            user.avatarUrl = value;
        }
    }

    /**
     * Adds inactive users (status 0) for e-mails or phone numbers; an identity that signs up
     * later gets them as its own.
     */
    private JsonElement invite(Req r) {
        needUser(r);
        List<JsonObject> ret = new ArrayList<>();
        JsonArray invites = r.json.has("users") ? r.json.getAsJsonArray("users") : new JsonArray();
        for (JsonElement e : invites) {
            JsonObject invite = e.getAsJsonObject();
            String identity = str(invite, "email") != null ? str(invite, "email")
                    : str(invite, "mobile") != null ? str(invite, "mobile") : str(invite, "value");
            if (identity != null && findUser(r.team, identity) == null) {
                ret.add(publicView(addUser(r.team, accounts.get(identity), identity, "member", 0)));
            }
        }
        return ok(ret);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private JsonElement channels(Req r) {
        User me = needUser(r);
        if (r.is("GET", 2)) {
            String type = r.get("type");
            boolean all = "true".equals(r.get("all"));
            boolean archived = "true".equals(r.get("archived"));
            List<JsonObject> ret = new ArrayList<>();
            for (Channel c : r.team.channels.values()) {
                if ((c.usersIds.contains(me.id) || all && readable(c, me)) && (type == null || type.equals(c.type))
                        && (archived || !c.archived)) {
                    ret.add(view(c, me));
                }
            }
            return ok(ret);
        } else if (r.is("POST", 2)) {
            return createChannel(r, me);
        }
        Channel c = channel(r, r.seg(2));
        String sub = r.seg(3);
        if (r.is("GET", 3)) {
            return ok(view(c, me));
        } else if (r.is("PUT", 3)) {
            member(c, me);
            if (r.get("title") != null) {
                c.title = r.get("title");
            }
            if (r.get("description") != null) {
                c.description = r.get("description");
            }
            if (r.get("type") != null) {
                c.type = r.get("type");
            }
            if (r.get("visibility") != null) {
                c.visibility = Integer.parseInt(r.get("visibility"));
            }
            if (r.get("readonly") != null) {
                c.readonly = Boolean.parseBoolean(r.get("readonly"));
            }
            c.updated = now();
            publishChannel(c, "u", null);
            return ok(view(c, me));
        } else if ("meta".equals(sub)) {
            Meta meta = meta(c, me);
            if (r.json.has("pinned")) {
                meta.pinned = r.json.get("pinned").getAsBoolean();
            }
            if (r.json.has("hidden")) {
                meta.hidden = r.json.get("hidden").getAsBoolean();
            }
            if (r.json.has("readTime")) {
                meta.readTime = r.json.get("readTime").getAsLong();
            }
            if (r.json.has("notifyMo")) {
                meta.notifyMo = r.json.get("notifyMo").getAsString();
            }
            meta.updated = now();
            realtime.publish("pubuim/U" + me.id + "/metas", "u", metaView(c, me));
            return ok(metaView(c, me));
        } else if ("members".equals(sub)) {
            // A user may add themselves to a channel that they can read; other changes need a member.
            if (!r.is("POST", 4) || !r.list("users").equals(Arrays.asList(me.id))) {
                member(c, me);
            }
            List<String> removed = new ArrayList<>();
            if (r.is("POST", 4)) {
                for (String id : r.list("users")) {
                    if (r.team.users.containsKey(id) && !c.usersIds.contains(id)) {
                        c.usersIds.add(id);
                    }
                }
            } else if (r.is("DELETE", 5) && c.usersIds.remove(r.seg(4))) {
                removed.add(r.seg(4));
            }
            c.updated = now();
            publishChannel(c, "u", removed);
            return ok(view(c, me));
        } else if ("tops".equals(sub)) {
            if (r.is("GET", 4)) {
                List<JsonObject> ret = new ArrayList<>();
                for (String id : c.topsIds) {
                    ret.add(messageView(message(r, id), me));
                }
                return ok(ret);
            }
            member(c, me);
            if (r.is("POST", 4)) {
                String id = message(r, r.get("message")).id;
                if (!c.topsIds.contains(id)) {
                    c.topsIds.add(id);
                }
            } else {
                c.topsIds.remove(r.seg(4));
            }
            c.updated = now();
            publishChannel(c, "u", null);
            return ok(r.is("POST", 4) ? view(c, me) : null);
        }
        throw new Fail(404, "no such call");
    }

    /**
     * A "person" channel with `to` is found again if it exists; other types get the caller and
     * the listed users as members.
     */
    private JsonElement createChannel(Req r, User me) {
        String type = r.get("type");
        List<String> members = new ArrayList<>();
        members.add(me.id);
        if ("person".equals(type)) {
            User other = r.team.users.get(r.get("to"));
            if (other == null) {
                throw new Fail(404, "no such user");
            }
            for (Channel c : r.team.channels.values()) {
                if ("person".equals(c.type) && c.usersIds.contains(me.id) && c.usersIds.contains(other.id)) {
                    return ok(view(c, me));
                }
            }
            members.add(other.id);
        }
        for (String id : r.list("users")) {
            if (r.team.users.containsKey(id) && !members.contains(id)) {
                members.add(id);
            }
        }
        Channel c = newChannel(r.team, me, type, r.get("title"), r.get("visibility") == null ? 0 : Integer.parseInt(r.get("visibility")));
        c.description = r.get("description");
        c.readonly = Boolean.parseBoolean(r.get("readonly"));
        c.usersIds = members;
        publishChannel(c, "c", null);
        return ok(view(c, me));
    }

    private JsonElement messages(Req r) {
        User me = needUser(r);
        if (r.is("GET", 3) && "latest".equals(r.seg(2))) {
            List<JsonObject> ret = new ArrayList<>();
            for (Channel c : r.team.channels.values()) {
                if (c.usersIds.contains(me.id) && (r.get("channel") == null || c.id.equals(r.get("channel")))) {
                    List<Message> list = channelMessages(r.team, c);
                    if (!list.isEmpty()) {
                        ret.add(messageView(list.get(list.size() - 1), me));
                    }
                }
            }
            return ok(ret);
        } else if (r.is("GET", 2)) {
            return ok(listMessages(r, me));
        } else if (r.is("POST", 2)) {
            return postMessage(r, me);
        } else if (r.is("POST", 4) && "actions".equals(r.seg(3))) {
            // An inline button's action: answered with the text of the message's button that has it.
            Message m = message(r, r.seg(2));
            for (JsonElement button : m.buttons == null ? new JsonArray() : m.buttons) {
                if (String.valueOf(r.get("action")).equals(str(button.getAsJsonObject(), "action"))) {
                    return ok(str(button.getAsJsonObject(), "text"));
                }
            }
            throw new Fail(404, "no such action");
        } else if (r.is("DELETE", 3)) {
            Message m = message(r, r.seg(2));
            Channel c = r.team.channels.get(m.channelId);
            if (!me.id.equals(m.creatorId) && !"admin".equals(me.type)) {
                throw new Fail(403, "not allowed");
            }
            r.team.messages.remove(m);
            c.topsIds.remove(m.id);
            if (m.file != null) {
                r.team.files.remove(m.file.id);
            }
            for (String uid : c.usersIds) {
                realtime.publish("pubuim/U" + uid + "/messages", "d", messageView(m, null));
            }
            return ok(messageView(m, me));
        }
        throw new Fail(404, "no such call");
    }

    /**
     * since/sinceEnd: a time range, oldest first. indicator: the page that ends at that message,
     * newest first. Otherwise reverse=1 pages back (newest first, older than `from`) and reverse=0
     * pages forward (oldest first, newer than `from`).
     */
    private List<JsonObject> listMessages(Req r, User me) {
        Channel c = channel(r, r.get("channel"));
        List<Message> all = channelMessages(r.team, c);
        int size = r.get("size") == null ? 20 : Integer.parseInt(r.get("size"));
        List<Message> page = new ArrayList<>();
        if (r.get("since") != null) {
            long since = Long.parseLong(r.get("since"));
            long end = r.get("sinceEnd") == null ? Long.MAX_VALUE : Long.parseLong(r.get("sinceEnd"));
            for (Message m : all) {
                if (m.created > since && (end <= 0 || m.created <= end) && page.size() < size) {
                    page.add(m);
                }
            }
        } else if (r.get("indicator") != null || "1".equals(r.get("reverse"))) {
            String anchor = r.get("indicator") != null ? r.get("indicator") : r.get("from");
            boolean inclusive = r.get("indicator") != null;
            int end = all.size() - 1;
            if (anchor != null) {
                end = all.indexOf(message(r, anchor)) - (inclusive ? 0 : 1);
            }
            for (int i = end; i >= 0 && page.size() < size; i--) {
                page.add(all.get(i));
            }
        } else {
            int begin = r.get("from") == null ? 0 : all.indexOf(message(r, r.get("from"))) + 1;
            for (int i = begin; i < all.size() && page.size() < size; i++) {
                page.add(all.get(i));
            }
        }
        List<JsonObject> ret = new ArrayList<>();
        for (Message m : page) {
            ret.add(messageView(m, me));
        }
        return ret;
    }

    /**
     * Stores a MessageBean (text, file or voice) and sends it to every member, the sender too.
     */
    private JsonElement postMessage(Req r, User me) {
        Channel c = channel(r, r.get("channel"));
        member(c, me);
        Message m = new Message();
        m.id = newId();
        m.type = r.get("type") == null ? "text" : r.get("type");
        m.text = r.get("text");
        m.broadcast = r.get("broadcast");
        m.channelId = c.id;
        m.creatorId = "robot".equals(me.type) ? null : me.id;
        m.robotId = "robot".equals(me.type) ? me.id : null;
        m.created = now();
        m.updated = m.created;
        m.mentions = r.list("mentions");
        m.attachments = r.json.getAsJsonArray("attachments");
        for (JsonElement a : m.attachments == null ? new JsonArray() : m.attachments) {
            a.getAsJsonObject().addProperty("id", newId());
        }
        m.buttons = r.json.getAsJsonArray("buttons");
        m.displayUser = new JsonObject();
        m.displayUser.addProperty("name", me.name);
        m.displayUser.addProperty("avatarUrl", me.avatarUrl);
        m.displayUser.addProperty("email", me.email);
        m.displayUser.addProperty("nameAbbr", me.nameAbbr);
        m.displayUser.addProperty("nameColor", me.nameColor);
        m.displayUser.addProperty("type", me.type);
        if (r.json.has("file") && r.json.get("file").isJsonObject()) {
            JsonObject f = r.json.getAsJsonObject("file");
            FileRec file = new FileRec();
            file.id = newId();
            file.name = str(f, "name");
            file.size = str(f, "size") == null ? 0 : Long.parseLong(str(f, "size"));
            file.type = str(f, "type");
            file.path = str(f, "path");
            file.ext = file.name != null && file.name.contains(".") ? file.name.substring(file.name.lastIndexOf('.') + 1).toLowerCase() : "";
            file.category = category(file.type, file.ext);
            file.meta = f.get("meta");
            file.channelId = c.id;
            file.creatorId = me.id;
            file.created = m.created;
            file.updated = m.created;
            r.team.files.put(file.id, file);
            m.file = file;
        }
        if (r.json.has("voice") && r.json.get("voice").isJsonObject()) {
            JsonObject v = r.json.getAsJsonObject("voice");
            m.voice = new JsonObject();
            m.voice.addProperty("id", newId());
            m.voice.addProperty("name", str(v, "name"));
            m.voice.addProperty("path", str(v, "path"));
            m.voice.addProperty("size", str(v, "size") == null ? 0 : Long.parseLong(str(v, "size")));
            m.voice.add("duration", v.get("duration"));
            m.voice.addProperty("channelId", c.id);
            m.voice.addProperty("creatorId", me.id);
            m.voice.addProperty("created", m.created);
            m.voice.addProperty("updated", m.created);
        }
        r.team.messages.add(m);
        c.updated = m.created;
        meta(c, me).readTime = m.created;
        for (String uid : c.usersIds) {
            realtime.publish("pubuim/U" + uid + "/messages", "c", messageView(m, null));
        }
        return ok(messageView(m, me));
    }

    private static String category(String mime, String ext) {
        if (mime != null && mime.startsWith("image")) {
            return "image";
        } else if (ext.matches("zip|rar|7z|gz|tar|bz2")) {
            return "compressed";
        } else if (ext.matches("pdf|doc|docx|xls|xlsx|ppt|pptx|txt|md|csv")) {
            return "doc";
        } else if (ext.matches("java|kt|c|cpp|h|py|js|ts|go|rb|php|sh|sql|json|xml|html|css|swift")) {
            return "snippet";
        }
        return "other";
    }

    private JsonElement files(Req r) {
        User me = needUser(r);
        if (r.is("GET", 3)) {
            FileRec file = r.team.files.get(r.seg(2));
            if (file == null || !readable(r.team.channels.get(file.channelId), me)) {
                throw new Fail(404, "no such file");
            }
            return ok(fileView(file, me));
        }
        String category = r.get("category");
        String channel = r.get("channel");
        List<FileRec> all = new ArrayList<>(r.team.files.values());
        int end = all.size() - 1;
        if (r.get("from") != null && r.team.files.containsKey(r.get("from"))) {
            end = all.indexOf(r.team.files.get(r.get("from"))) - 1;
        }
        List<JsonObject> ret = new ArrayList<>();
        for (int i = end; i >= 0 && ret.size() < 20; i--) {
            FileRec f = all.get(i);
            if (r.team.channels.get(f.channelId).usersIds.contains(me.id)
                    && (category == null || category.isEmpty() || category.equals(f.category))
                    && (channel == null || channel.isEmpty() || channel.equals(f.channelId))) {
                ret.add(fileView(f, me));
            }
        }
        return ok(ret);
    }

    private JsonElement favs(Req r) {
        User me = needUser(r);
        String type = r.get("type");
        String oid = r.get("oid");
        if (r.method.equals("POST")) {
            if (favData(r.team, type, oid, me) == null) {
                throw new Fail(404, "nothing to favourite");
            }
            if (findFav(r.team, me, type, oid) == null) {
                Fav fav = new Fav();
                fav.id = newId();
                fav.type = type;
                fav.oid = oid;
                fav.userId = me.id;
                fav.created = now();
                fav.updated = fav.created;
                r.team.favs.add(fav);
            }
            return ok(null);
        } else if (r.method.equals("DELETE")) {
            r.team.favs.remove(findFav(r.team, me, type, oid));
            return ok(null);
        }
        String since = r.get("since");
        int size = r.get("size") == null ? 20 : Integer.parseInt(r.get("size"));
        List<JsonObject> ret = new ArrayList<>();
        for (int i = r.team.favs.size() - 1; i >= 0 && ret.size() < size; i--) {
            Fav fav = r.team.favs.get(i);
            JsonElement data = favData(r.team, fav.type, fav.oid, me);
            if (fav.userId.equals(me.id) && data != null && (type == null || type.isEmpty() || type.equals(fav.type))
                    && (since == null || since.isEmpty() || fav.created < Long.parseLong(since))) {
                JsonObject item = gson.toJsonTree(fav).getAsJsonObject();
                item.add("data", data);
                ret.add(item);
            }
        }
        return ok(ret);
    }

    private Fav findFav(Team team, User user, String type, String oid) {
        for (Fav fav : team.favs) {
            if (fav.userId.equals(user.id) && fav.type.equals(type) && fav.oid.equals(oid)) {
                return fav;
            }
        }
        return null;
    }

    private JsonElement favData(Team team, String type, String oid, User me) {
        if ("message".equals(type)) {
            for (Message m : team.messages) {
                if (m.id.equals(oid) && readable(team.channels.get(m.channelId), me)) {
                    return messageView(m, me);
                }
            }
        } else if ("file".equals(type) && team.files.containsKey(oid)) {
            return fileView(team.files.get(oid), me);
        } else if ("channel".equals(type) && team.channels.containsKey(oid) && readable(team.channels.get(oid), me)) {
            return view(team.channels.get(oid), me);
        }
        return null;
    }

    /**
     * An integration (a robot user of the team) as the app's Integration.
     */
    private JsonElement integration(Req r) {
        needUser(r);
        User robot = r.team.users.get(String.valueOf(r.seg(2)));
        if (robot == null || !"robot".equals(robot.type)) {
            throw new Fail(404, "no such integration");
        }
        return ok(publicView(robot));
    }

    /**
     * With a type: a list of hits of that type ("" for the message and file hits, which the app's
     * "all" tab shows). Without: one object with the
     * message, attachment and file hits. Each hit is {type, message|file|attachment, highlight}.
     */
    private JsonElement search(Req r) {
        User me = needUser(r);
        String q = String.valueOf(r.get("q")).toLowerCase();
        int from = r.get("from") == null ? 0 : Integer.parseInt(r.get("from"));
        int size = r.get("size") == null ? 20 : Integer.parseInt(r.get("size"));
        JsonArray messages = new JsonArray();
        JsonArray files = new JsonArray();
        JsonArray attachments = new JsonArray();
        for (int i = r.team.messages.size() - 1; i >= 0; i--) {
            Message m = r.team.messages.get(i);
            if (m.text != null && m.text.toLowerCase().contains(q) && readable(r.team.channels.get(m.channelId), me)) {
                messages.add(hit("message", messageView(m, me), "text", mark(m.text, q)));
            }
            if (m.attachments != null && readable(r.team.channels.get(m.channelId), me)) {
                attachmentHits(m, q, attachments);
            }
        }
        for (FileRec f : r.team.files.values()) {
            if (f.name != null && f.name.toLowerCase().contains(q) && r.team.channels.get(f.channelId).usersIds.contains(me.id)) {
                files.add(hit("file", fileView(f, me), "title", mark(f.name, q)));
            }
        }
        String type = r.get("type");
        if (type != null) {
            if (type.isEmpty()) {
                messages.addAll(files);
            }
            return ok(page(type.isEmpty() || "message".equals(type) ? messages : "file".equals(type) ? files : "attachment".equals(type) ? attachments : new JsonArray(), from, size));
        }
        JsonObject all = new JsonObject();
        all.add("message", page(messages, from, size));
        all.add("attachment", page(attachments, from, size));
        all.add("file", page(files, from, size));
        return ok(all);
    }

    /**
     * Adds a hit for each of the message's attachments whose title or description holds q: the
     * attachment with its message's time and sender (SearchAttachment).
     */
    private static void attachmentHits(Message m, String q, JsonArray hits) {
        for (JsonElement e : m.attachments) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("created", m.created);
            a.addProperty("creatorId", m.creatorId);
            a.addProperty("robotId", m.robotId);
            for (String field : new String[]{"title", "description"}) {
                if (str(a, field) != null && str(a, field).toLowerCase().contains(q)) {
                    hits.add(hit("attachment", a, field, mark(str(a, field), q)));
                    break;
                }
            }
        }
    }

    /**
     * The text with each of the query's words marked &lt;em&gt;…&lt;/em&gt;, in any case, as a
     * search server highlights its hits.
     */
    private static String mark(String text, String q) {
        StringBuilder words = new StringBuilder();
        for (String word : q.trim().split("\\s+")) {
            words.append(words.length() > 0 ? "|" : "").append(word.isEmpty() ? "" : Pattern.quote(word));
        }
        return words.length() == 0 ? text : Pattern.compile(words.toString(), Pattern.CASE_INSENSITIVE).matcher(text).replaceAll("<em>$0</em>");
    }

    private static JsonObject hit(String type, JsonObject value, String field, String text) {
        JsonObject highlight = new JsonObject();
        JsonArray fragments = new JsonArray();
        fragments.add(text);
        highlight.add(field, fragments);
        JsonObject hit = new JsonObject();
        hit.addProperty("type", type);
        hit.add(type, value);
        hit.add("highlight", highlight);
        return hit;
    }

    private static JsonArray page(JsonArray all, int from, int size) {
        JsonArray ret = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            ret.add(all.get(i));
        }
        return ret;
    }

    /**
     * The upload host: multipart token (a user's qiniuToken), key and file; replies {key} bare.
     */
    private JsonElement upload(Req r) {
        String token = r.get("token");
        boolean known = false;
        for (User user : users.values()) {
            known |= user.qiniuToken.equals(token);
        }
        if (!known || r.file == null || r.get("key") == null) {
            throw new Fail(401, "bad upload token");
        }
        Upload upload = new Upload();
        upload.bytes = r.file;
        upload.contentType = r.fileType;
        uploads.put(r.get("key"), upload);
        JsonObject ret = new JsonObject();
        ret.addProperty("key", r.get("key"));
        return ret;
    }

    // ---------------------------------------------------------------- realtime

    /**
     * Whether password is a user's mqttToken (the broker's check for the app's login).
     */
    synchronized boolean isMqttToken(String password) {
        for (User user : users.values()) {
            if (user.mqttToken.equals(password)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A heartbeat {"a":"c","v":{"id":userId,"online":0|1,...}} from pubuim/T&lt;team&gt;/clients.
     */
    synchronized void presence(String payload) {
        try {
            JsonObject v = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("v");
            User user = users.get(v.get("id").getAsString());
            if (user != null && user.online != v.get("online").getAsInt()) {
                user.online = v.get("online").getAsInt();
                publishUser(user, "u");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void publishUser(User user, String action) {
        realtime.publish("pubuim/T" + user.teamId + "/users", action, publicView(user));
    }

    /**
     * Sends each member (and each removed user) the channel as that user sees it.
     */
    private void publishChannel(Channel c, String action, List<String> removed) {
        List<String> to = new ArrayList<>(c.usersIds);
        if (removed != null) {
            to.addAll(removed);
        }
        for (String uid : to) {
            realtime.publish("pubuim/U" + uid + "/channels", action, view(c, users.get(uid)));
        }
    }

    // ---------------------------------------------------------------- records

    private Account createAccount(String identity, String password) {
        Account account = new Account();
        account.id = newId();
        account.identity = identity;
        account.token = newToken();
        account.salt = newToken();
        account.passwordHash = sha256Hex(account.salt + password);
        accounts.put(identity, account);
        accountTokens.put(account.token, account);
        for (Team team : teams.values()) {
            User invited = findUser(team, identity);
            if (invited != null && invited.account == null) {
                invited.account = account;
            }
        }
        return account;
    }

    private JsonObject accountInfo(Account account) {
        JsonArray list = new JsonArray();
        for (Team team : teams.values()) {
            User user = userOf(team, account);
            if (user != null) {
                list.add(gson.toJsonTree(user));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("token", account.token);
        info.add("users", list);
        return info;
    }

    private Team createTeam(Account account, String title, String siteName) {
        Team team = new Team();
        team.id = newId();
        team.title = title;
        team.siteName = siteName;
        team.siteUrl = url().replace("://", "://" + siteName + "@");
        team.created = now();
        team.updated = team.created;
        team.setting = JsonParser.parseString("{\"autoDetectLink\":true,\"publicRegister\":false}").getAsJsonObject();
        team.permission = JsonParser.parseString("{\"setting\":\"admin\",\"createChannel\":\"member\","
                + "\"inviteMember\":\"member\",\"deleteMessageTimeout\":0,\"deleteMessage\":\"admin\",\"integration\":\"admin\"}").getAsJsonObject();
        team.invitationCode = newCode();
        teams.put(team.id, team);
        User creator = addUser(team, account, account.identity, "admin", 1);
        team.creatorId = creator.id;
        Channel general = newChannel(team, creator, "channel", "general", 0);
        team.defaultChannelId = general.id;
        team.defaultChannelsIds.add(general.id);
        return team;
    }

    /**
     * A team user for identity (an e-mail or a phone number), in the team's default channels.
     */
    private User addUser(Team team, Account account, String identity, String type, int status) {
        User user = new User();
        user.id = newId();
        user.team = team;
        user.teamId = team.id;
        user.account = account;
        user.type = type;
        user.status = status;
        if (identity.contains("@")) {
            user.email = identity;
        } else {
            user.mobile = identity;
        }
        setName(user, identity.contains("@") ? identity.substring(0, identity.indexOf('@')) : identity);
        user.token = newToken();
        user.qiniuToken = newToken();
        user.mqttToken = newToken();
        user.setting = JsonParser.parseString("{\"notify\":\"all\"}");
        user.noDisturb = JsonParser.parseString("{\"enabled\":false,\"start\":\"2200\",\"end\":\"0800\"}");
        team.users.put(user.id, user);
        users.put(user.id, user);
        userTokens.put(user.token, user);
        // The user's own channel of type system: the feedback chat of the settings screen.
        newChannel(team, user, "system", "system", -1);
        publishUser(user, "c");
        for (String id : team.defaultChannelsIds) {
            Channel c = team.channels.get(id);
            c.usersIds.add(user.id);
            publishChannel(c, "u", null);
        }
        return user;
    }

    private void setName(User user, String name) {
        user.name = name;
        user.namePinyin = name.toLowerCase();
        user.nameFirstLetter = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
        user.nameAbbr = name.isEmpty() ? "" : name.substring(0, 1);
        user.nameColor = NAME_COLORS[Math.abs(name.hashCode() % NAME_COLORS.length)];
    }

    private Channel newChannel(Team team, User creator, String type, String title, int visibility) {
        Channel c = new Channel();
        c.id = newId();
        c.type = type;
        c.title = title;
        c.visibility = visibility;
        c.teamId = team.id;
        c.creatorId = creator.id;
        c.created = now();
        c.updated = c.created;
        c.usersIds.add(creator.id);
        team.channels.put(c.id, c);
        return c;
    }

    private static User userOf(Team team, Account account) {
        for (User user : team.users.values()) {
            if (user.account == account) {
                return user;
            }
        }
        return null;
    }

    private static User findUser(Team team, String identity) {
        for (User user : team.users.values()) {
            if (identity.equals(user.email) || identity.equals(user.mobile)
                    || user.account != null && identity.equals(user.account.identity)) {
                return user;
            }
        }
        return null;
    }

    private Channel channel(Req r, String id) {
        Channel c = id == null ? null : r.team.channels.get(id);
        if (c == null || !readable(c, r.user)) {
            throw new Fail(404, "no such channel");
        }
        return c;
    }

    private static boolean readable(Channel c, User user) {
        return c.usersIds.contains(user.id) || c.visibility >= 0 && !"person".equals(c.type);
    }

    private static void member(Channel c, User user) {
        if (!c.usersIds.contains(user.id)) {
            throw new Fail(403, "not a member of this channel");
        }
    }

    private Message message(Req r, String id) {
        for (Message m : r.team.messages) {
            if (m.id.equals(id) && readable(r.team.channels.get(m.channelId), r.user)) {
                return m;
            }
        }
        throw new Fail(404, "no such message");
    }

    private static List<Message> channelMessages(Team team, Channel c) {
        List<Message> ret = new ArrayList<>();
        for (Message m : team.messages) {
            if (m.channelId.equals(c.id)) {
                ret.add(m);
            }
        }
        return ret;
    }

    private Meta meta(Channel c, User user) {
        Meta meta = c.metas.get(user.id);
        if (meta == null) {
            meta = new Meta();
            meta.channelId = c.id;
            meta.userId = user.id;
            meta.notify = user.setting.isJsonObject() ? str(user.setting.getAsJsonObject(), "notify") : null;
            meta.notifyMo = meta.notify;
            c.metas.put(user.id, meta);
        }
        int unread = 0;
        for (Message m : user.team.messages) {
            if (m.channelId.equals(c.id) && m.created > meta.readTime && !user.id.equals(m.creatorId)) {
                unread++;
            }
        }
        meta.unreadCount = unread;
        meta.unread = unread > 0;
        return meta;
    }

    // ---------------------------------------------------------------- views

    private JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.add("data", gson.toJsonTree(data));
        o.addProperty("error", 0);
        return o;
    }

    /**
     * A user as other users see it: without its tokens.
     */
    private JsonObject publicView(User user) {
        JsonObject o = gson.toJsonTree(user).getAsJsonObject();
        for (String token : new String[]{"token", "pubuToken", "qiniuToken", "mqttToken", "facecdnToken"}) {
            o.remove(token);
        }
        return o;
    }

    private JsonObject view(Channel c, User user) {
        JsonObject o = gson.toJsonTree(c).getAsJsonObject();
        Meta meta = meta(c, user);
        o.add("uMeta", gson.toJsonTree(meta));
        o.addProperty("uHasUnread", meta.unread);
        o.addProperty("uUnreadCount", meta.unreadCount);
        o.addProperty("uFav", findFav(user.team, user, "channel", c.id) != null);
        return o;
    }

    private JsonObject metaView(Channel c, User user) {
        return gson.toJsonTree(meta(c, user)).getAsJsonObject();
    }

    private JsonObject messageView(Message m, User user) {
        JsonObject o = gson.toJsonTree(m).getAsJsonObject();
        o.addProperty("uFav", user != null && findFav(user.team, user, "message", m.id) != null);
        return o;
    }

    private JsonObject fileView(FileRec f, User user) {
        JsonObject o = gson.toJsonTree(f).getAsJsonObject();
        o.addProperty("uFav", findFav(user.team, user, "file", f.id) != null);
        return o;
    }

    // ---------------------------------------------------------------- ids and hashes

    private String newId() {
        return Long.toString(++seq);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Six characters, the length the app's join dialog takes.
     */
    private String newCode() {
        return newToken().substring(0, 6);
    }

    /**
     * Strictly increasing milliseconds, so that messages keep their order by time.
     */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String sha256Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
