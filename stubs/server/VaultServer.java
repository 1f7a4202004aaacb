package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's account server, the host that ApiConfig.baseUrl points at (it is not in
 * the code). Plain JDK HTTP, state in memory only. Every call is a JSON POST to a path under the
 * base URL, answered with JSON: 200 with the reply, or another status with ApiResultError
 * {"message", "number"}.
 *
 * <ul>
 * <li>email/code: checks clientSign (lowercase hex HMAC-SHA256 over email + clientNonce +
 * clientTimestamp, keyed with the secret key setting), then "mails" a 6-digit code for the
 * operation and e-mail: the mail is only logged ("mail to ...") and kept for {@link #lastCode}.
 * Answers ApiResultEmailCode {interval, profile}; the code is never in the reply.</li>
 * <li>account/{login,bind,remove}/email {accountID, email, code}: checks the code (CodeNotSent,
 * CodeInvalid, CodeAlreadyUsed, CodeExpired after 10 minutes), then logs in to the e-mail's account
 * (made when there is none), or binds the e-mail to / removes it from the caller's account.</li>
 * <li>account/login/auto: the account of accountID, or a new one for the device.</li>
 * <li>coin/obtain, coin/spend {accountID, coinsChange}: add or take coins (CoinsNotEnough).</li>
 * <li>admin/user/list {accountID}: ApiResultAdminUserList, only for an admin account (an account
 * whose e-mail is one of the admin e-mails setting).</li>
 * <li>repository/password/reset {accountID}: the serverKey kept for the account (made on the first
 * call), the server's half of the vault's new password.</li>
 * <li>payment/googleplay: always refuses the purchase, message PURCHASE_INVALID.</li>
 * </ul>
 * Login replies are ApiResultAccountLogin {config, profile}.
 *
 * <p>Start: {@code java stubs/server/VaultServer.java PORT [SECRET_KEY [ADMIN_EMAIL...]]}, then run
 * the app with {@code -Dvault.baseUrl=http://localhost:PORT/ -Dvault.secretKey=SECRET_KEY}. Tests use
 * {@link #start} (port 0 takes a free one) and {@link #stop}.
 */
public final class VaultServer {
    private static final long CODE_LIFETIME_SECONDS = 600;
    private static final int RESEND_INTERVAL_SECONDS = 60;

    private final HttpServer http;
    private final String secretKey;
    private final Set<String> adminEmails;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The last code mailed per operation and e-mail ("login|a@b.c"). */
    private final Map<String, Code> codes = new HashMap<>();
    /** The last code mailed per e-mail: the mailbox a tester reads. */
    private final Map<String, String> mailbox = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static final class Account {
        String id;
        String email;
        int coins;
        String channel;
        String deviceName;
        String deviceModel;
        String createdAt;
        String lastLoginAt;
        String serverKey;
    }

    private static final class Code {
        String code;
        long issuedAt;
        boolean used;
    }

    /** An answer other than 200: ApiResultError JSON with the status as number. */
    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private VaultServer(HttpServer http, String secretKey, String[] adminEmails) {
        this.http = http;
        this.secretKey = secretKey;
        this.adminEmails = new HashSet<>(Arrays.asList(adminEmails));
    }

    /** Starts a server on the loopback address; port 0 takes a free port (see {@link #port()}). */
    public static VaultServer start(int port, String secretKey, String... adminEmails) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        VaultServer server = new VaultServer(http, secretKey, adminEmails);
        http.createContext("/", server::handle);
        http.start();
        log("listening on " + server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to put in the app's vault.baseUrl setting. */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    /** The last code mailed to email, or null: what the user would read in the mailbox. */
    public synchronized String lastCode(String email) {
        return mailbox.get(email);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/VaultServer.java PORT [SECRET_KEY [ADMIN_EMAIL...]]");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "", Arrays.copyOfRange(args, Math.min(2, args.length), args.length));
    }

    private static void log(String text) {
        System.out.println("[VaultServer] " + text);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        int status = 200;
        String reply;
        try {
            Map<String, Object> body = Json.object(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = Json.write(answer(path, body));
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = Json.write(error(refusal.getMessage(), status));
        } catch (RuntimeException e) {
            status = 400;
            reply = Json.write(error("BadRequest: " + e.getMessage(), status));
        }
        log("POST " + path + " -> " + status + " " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, Map<String, Object> body) throws Refusal {
        switch (path) {
            case "email/code":
                return emailCode(body);
            case "account/login/email":
            case "account/bind/email":
            case "account/remove/email":
                return verifyCode(path.split("/")[1], body);
            case "account/login/auto":
                return autoLogin(body);
            case "coin/obtain":
                return changeCoins(body, 1);
            case "coin/spend":
                return changeCoins(body, -1);
            case "admin/user/list":
                return adminUsers(body);
            case "repository/password/reset":
                return passwordReset(body);
            case "payment/googleplay":
                throw new Refusal(400, "PURCHASE_INVALID");
            default:
                throw new Refusal(404, "NotFound");
        }
    }

    private Object emailCode(Map<String, Object> body) throws Refusal {
        String email = text(body, "email");
        String data = email + text(body, "clientNonce") + text(body, "clientTimestamp");
        if (!hmacHex(data).equals(body.get("clientSign"))) {
            throw new Refusal(403, "ClientSignInvalid");
        }
        Account account = account(body);
        String operation = text(body, "operation");
        if (operation.equals("bind") && findByEmail(email) != null) {
            throw new Refusal(409, "EmailAlreadyBound");
        }
        if (operation.equals("remove") && !email.equals(account.email)) {
            throw new Refusal(400, "EmailNotBound");
        }
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.issuedAt = System.currentTimeMillis();
        codes.put(operation + "|" + email, code);
        mailbox.put(email, code.code);
        log("mail to " + email + ": your " + operation + " code is " + code.code);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("interval", RESEND_INTERVAL_SECONDS);
        reply.put("profile", profile(account));
        return reply;
    }

    private Object verifyCode(String operation, Map<String, Object> body) throws Refusal {
        Account caller = account(body);
        String email = text(body, "email");
        Code code = codes.get(operation + "|" + email);
        if (code == null) {
            throw new Refusal(400, "CodeNotSent");
        }
        if (!code.code.equals(body.get("code"))) {
            throw new Refusal(400, "CodeInvalid");
        }
        if (code.used) {
            throw new Refusal(400, "CodeAlreadyUsed");
        }
        if (System.currentTimeMillis() - code.issuedAt > CODE_LIFETIME_SECONDS * 1000) {
            throw new Refusal(400, "CodeExpired");
        }
        code.used = true;
        Account account = caller;
        if (operation.equals("login")) {
            account = findByEmail(email);
            if (account == null) {
                account = newAccount(caller.channel, caller.deviceName, caller.deviceModel);
                account.email = email;
            }
            account.lastLoginAt = now();
        } else if (operation.equals("bind")) {
            account.email = email;
        } else {
            account.email = null;
        }
        return login(account);
    }

    private Object autoLogin(Map<String, Object> body) {
        Account account = accounts.get(String.valueOf(body.get("accountID")));
        String channel = String.valueOf(body.get("channel"));
        String deviceName = String.valueOf(body.get("deviceName"));
        String deviceModel = String.valueOf(body.get("deviceModel"));
        if (account == null) {
            account = newAccount(channel, deviceName, deviceModel);
        }
        account.channel = channel;
        account.deviceName = deviceName;
        account.deviceModel = deviceModel;
        account.lastLoginAt = now();
        return login(account);
    }

    private Object changeCoins(Map<String, Object> body, int sign) throws Refusal {
        Account account = account(body);
        int change = ((Number) body.get("coinsChange")).intValue();
        if (sign < 0 && account.coins < change) {
            throw new Refusal(400, "CoinsNotEnough");
        }
        account.coins += sign * change;
        return login(account);
    }

    private Object adminUsers(Map<String, Object> body) throws Refusal {
        if (!"admin".equals(role(account(body)))) {
            throw new Refusal(403, "PermissionDenied");
        }
        List<Object> rows = new ArrayList<>();
        for (Account account : accounts.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", account.id);
            row.put("email", account.email);
            row.put("role", role(account));
            row.put("channel", account.channel);
            row.put("createdAt", account.createdAt);
            row.put("lastLoginAt", account.lastLoginAt);
            rows.add(0, row);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("adminUsers", rows);
        return reply;
    }

    private Object passwordReset(Map<String, Object> body) throws Refusal {
        Account account = account(body);
        if (account.serverKey == null) {
            byte[] key = new byte[8];
            random.nextBytes(key);
            StringBuilder hex = new StringBuilder();
            for (byte b : key) {
                hex.append(String.format("%02x", b));
            }
            account.serverKey = hex.toString();
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("serverKey", account.serverKey);
        return reply;
    }

    private Account account(Map<String, Object> body) throws Refusal {
        Account account = accounts.get(String.valueOf(body.get("accountID")));
        if (account == null) {
            throw new Refusal(404, "AccountNotFound");
        }
        return account;
    }

    private Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (email.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount(String channel, String deviceName, String deviceModel) {
        Account account = new Account();
        account.id = UUID.randomUUID().toString();
        account.channel = channel;
        account.deviceName = deviceName;
        account.deviceModel = deviceModel;
        account.createdAt = now();
        accounts.put(account.id, account);
        return account;
    }

    private String role(Account account) {
        return account.email != null && adminEmails.contains(account.email) ? "admin" : "user";
    }

    private Map<String, Object> profile(Account account) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("accountID", account.id);
        profile.put("email", account.email);
        profile.put("role", role(account));
        profile.put("coins", account.coins);
        return profile;
    }

    private Map<String, Object> login(Account account) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("userId", account.id);
        config.put("email", account.email);
        config.put("createdAt", account.createdAt);
        config.put("updatedAt", account.lastLoginAt);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("config", config);
        reply.put("profile", profile(account));
        return reply;
    }

    private static Map<String, Object> error(String message, int status) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        error.put("number", status);
        return error;
    }

    private static String text(Map<String, Object> body, String name) {
        Object value = body.get(name);
        if (!(value instanceof String)) {
            throw new IllegalArgumentException(name + " missing");
        }
        return (String) value;
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private String hmacHex(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // An empty key cannot sign: no request matches.
            return "";
        }
    }

    /** The little JSON this server reads and writes: objects, arrays, strings, numbers, booleans, null. */
    static final class Json {
        private final String text;
        private int at;

        private Json(String text) {
            this.text = text;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (!(value instanceof Map) || json.at != text.length()) {
                throw new IllegalArgumentException("a JSON object is expected");
            }
            return (Map<String, Object>) value;
        }

        private void space() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
        }

        private char next() {
            space();
            if (at >= text.length()) {
                throw new IllegalArgumentException("JSON ends early");
            }
            return text.charAt(at);
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("'" + c + "' expected at " + at);
            }
            at++;
        }

        private Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                if (next() == '}') {
                    at++;
                    return map;
                }
                do {
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (comma());
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                if (next() == ']') {
                    at++;
                    return list;
                }
                do {
                    list.add(value());
                } while (comma());
                expect(']');
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            // Numbers are looser than in RFC 8259: a leading + or leading zeros pass. A run such
            // as 1-2 reaches Double.valueOf, fails there, and is answered as a 400.
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            String number = text.substring(start, at);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            }
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private boolean comma() {
            if (next() == ',') {
                at++;
                return true;
            }
            return false;
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                // Raw control characters inside a string are kept, where RFC 8259 requires them
                // escaped. A string with no closing quote ends in an index error, answered as a
                // 400.
                char c = text.charAt(at++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = text.charAt(at++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(text.substring(at, at + 4), 16)); at += 4; break;
                    // An escape that RFC 8259 does not define, such as \q, gives the character
                    // itself instead of an error.
                    default: out.append(e);
                }
            }
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(value);
            }
        }
    }
}
