/*
 * Where it parts from S3: a delimiter, start-after or encoding-type in a listing is ignored, so no
 * CommonPrefixes come back and keys are never URL-encoded, and a bucket never written lists as
 * empty instead of answering NoSuchBucket.
 */
package s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for an S3-compatible object storage service (Amazon S3, Tencent COS), the service that
 * S3SyncManager reaches through the AWS SDK for Kotlin. Plain JDK HTTP on the loopback address,
 * objects in memory only, path-style addressing (http://host:port/bucket/key), request signatures
 * not checked, a bucket made on first use. It answers PutObject (PUT, also aws-chunked bodies),
 * DeleteObject (DELETE) and ListObjectsV2 (GET /bucket?list-type=2 with prefix, max-keys and
 * continuation-token, pages of at most {@link #pageLimit} keys, in key order).
 *
 * <p>Start it with {@code java stubs/s3/S3Server.java PORT}, or in code with {@link #start} (port 0
 * takes a free one), then set the app's storage endpoint setting to {@link #endpoint()}.
 */
public final class S3Server {
    private final HttpServer http;
    private final Map<String, NavigableMap<String, byte[]>> buckets = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    /** The most keys one ListObjectsV2 page holds, whatever max-keys asks for (S3's is 1000). */
    public volatile int pageLimit = 1000;

    private S3Server(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on the loopback address; port 0 takes a free port (see {@link #port()}). */
    public static S3Server start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        S3Server server = new S3Server(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The endpoint URL to give the app, e.g. http://127.0.0.1:9000. */
    public String endpoint() {
        return "http://" + http.getAddress().getHostString() + ":" + port();
    }

    /** The objects of a bucket by key (a copy; empty for a bucket never used). */
    public synchronized NavigableMap<String, byte[]> objects(String bucket) {
        return new TreeMap<>(buckets.getOrDefault(bucket, new TreeMap<>()));
    }

    /** How many requests came in, of any kind. */
    public int requestCount() {
        return requests.get();
    }

    public static void main(String[] args) throws IOException {
        S3Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
        System.out.println("S3 stand-in at " + server.endpoint());
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try (exchange) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            int slash = path.indexOf('/', 1);
            String bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
            String key = slash < 0 ? "" : path.substring(slash + 1);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (bucket.isEmpty()) {
                error(exchange, 400, "InvalidBucketName", "no bucket in the path");
            } else if (method.equals("PUT") && !key.isEmpty()) {
                String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
                String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
                boolean chunked = (encoding != null && encoding.contains("aws-chunked")) || (sha != null && sha.startsWith("STREAMING-"));
                // Only the chunk framing is stripped. Content-MD5 and trailing x-amz-checksum
                // values are never compared with the data, so a body that S3 would refuse with
                // BadDigest is stored as sent.
                byte[] data = chunked ? unchunk(body) : body;
                synchronized (this) {
                    buckets.computeIfAbsent(bucket, b -> new TreeMap<>()).put(key, data);
                }
                exchange.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
                exchange.sendResponseHeaders(200, -1);
            } else if (method.equals("DELETE") && !key.isEmpty()) {
                synchronized (this) {
                    NavigableMap<String, byte[]> objects = buckets.get(bucket);
                    if (objects != null) objects.remove(key);
                }
                // S3 answers NoSuchBucket (404) for a bucket that does not exist; here a delete in
                // any bucket gets 204.
                exchange.sendResponseHeaders(204, -1);
            } else if (method.equals("GET") && key.isEmpty() && "2".equals(query.get("list-type"))) {
                list(exchange, bucket, query);
            } else {
                error(exchange, 501, "NotImplemented", method + " " + path + " is not served by this stand-in");
            }
        }
    }

    private void list(HttpExchange exchange, String bucket, Map<String, String> query) throws IOException {
        String prefix = query.getOrDefault("prefix", "");
        int maxKeys = Math.min(pageLimit, Integer.parseInt(query.getOrDefault("max-keys", "1000")));
        String token = query.get("continuation-token");
        NavigableMap<String, byte[]> objects = objects(bucket);
        NavigableMap<String, byte[]> rest = token == null ? objects
                : objects.tailMap(new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8), false);
        StringBuilder contents = new StringBuilder();
        int count = 0;
        String last = null;
        boolean truncated = false;
        for (Map.Entry<String, byte[]> entry : rest.entrySet()) {
            if (!entry.getKey().startsWith(prefix)) continue;
            if (count == maxKeys) {
                truncated = true;
                break;
            }
            last = entry.getKey();
            count++;
            // LastModified is the time of this listing, not the time of the upload as in S3, so it
            // changes on every call.
            contents.append("<Contents><Key>").append(xml(last)).append("</Key><LastModified>")
                    .append(Instant.now()).append("</LastModified><ETag>&quot;").append(md5(entry.getValue()))
                    .append("&quot;</ETag><Size>").append(entry.getValue().length)
                    .append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">")
                .append("<Name>").append(xml(bucket)).append("</Name><Prefix>").append(xml(prefix))
                .append("</Prefix><KeyCount>").append(count).append("</KeyCount><MaxKeys>").append(maxKeys)
                .append("</MaxKeys><IsTruncated>").append(truncated).append("</IsTruncated>");
        if (token != null) reply.append("<ContinuationToken>").append(xml(token)).append("</ContinuationToken>");
        reply.append(contents);
        if (truncated) {
            String next = Base64.getUrlEncoder().encodeToString(last.getBytes(StandardCharsets.UTF_8));
            reply.append("<NextContinuationToken>").append(next).append("</NextContinuationToken>");
        }
        reply.append("</ListBucketResult>");
        send(exchange, 200, reply.toString());
    }

    /** The payload of an aws-chunked body: "size-in-hex[;extensions]\r\n data \r\n" until size 0, then trailers. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int end = pos;
            while (end + 1 < body.length && !(body[end] == '\r' && body[end + 1] == '\n')) end++;
            String header = new String(body, pos, end - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";", 2)[0].trim(), 16);
            if (size == 0) break;
            out.write(body, end + 2, size);
            pos = end + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        send(exchange, status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + xml(message) + "</Message></Error>");
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
