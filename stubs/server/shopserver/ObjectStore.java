package shopserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static shopserver.Routes.hex;

/**
 * Stand-in backend: Aliyun OSS for the app's uploads (the Aliyun OSS Android SDK, which reaches
 * this server as its HTTP proxy). The STS endpoint (system/getOssSts of the new API) hands out
 * temporary keys in the JSON the SDK's OSSAuthCredentialsProvider reads; requests to a bucket host
 * (BUCKET.oss-REGION.aliyuncs.com) put, read and delete objects kept in memory. Writing needs an
 * issued key with its security token; reading is public, as the app shows the objects' URLs.
 */
final class ObjectStore {
    private static final long STS_SECONDS = 3600;
    /** issued access key id -> its security token */
    private final Map<String, String> tokens = new HashMap<>();
    /** "bucket/key" -> object */
    private final Map<String, StoredObject> objects = new HashMap<>();

    static final class StoredObject {
        final byte[] bytes;
        final String contentType;
        final String etag;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.etag = md5(bytes);
        }
    }

    /** whether the request is for a bucket host (by its Host header, also when it came through the tunnel) */
    static boolean serves(RecordedRequest raw) {
        String host = raw.getHeader("Host");
        return host != null && host.matches("[a-z0-9][a-z0-9-]*\\.oss-[a-z0-9-]+\\.aliyuncs\\.com(:\\d+)?");
    }

    /** GET system/getOssSts: a temporary key, secret and security token valid for an hour */
    synchronized MockResponse sts() {
        String[] key = issue();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String body = new com.google.gson.Gson().toJson(Routes.obj("StatusCode", 200, "AccessKeyId", key[0],
                "AccessKeySecret", key[1], "SecurityToken", key[2],
                "Expiration", iso.format(new Date(System.currentTimeMillis() + STS_SECONDS * 1000))));
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** a new temporary key {id, secret, security token} that may write (also the old API's video/getStsToken) */
    synchronized String[] issue() {
        String[] key = {"STS." + hex(12), hex(20), hex(32)};
        tokens.put(key[0], key[2]);
        return key;
    }

    /** an object request: PUT stores, GET/HEAD read, DELETE removes */
    synchronized MockResponse answer(RecordedRequest raw) {
        String host = raw.getHeader("Host");
        String bucket = host.substring(0, host.indexOf('.'));
        // a proxied request names the absolute URL in its request line (MockWebServer's path is then "/")
        String target = raw.getRequestLine().split(" ")[1];
        HttpUrl url = target.startsWith("/") ? raw.getRequestUrl() : HttpUrl.parse(target);
        String key = url == null ? "" : String.join("/", url.pathSegments());
        if (key.isEmpty()) return error(400, "InvalidObjectName", "The object name is empty.");
        String id = bucket + "/" + key;
        switch (raw.getMethod()) {
            case "PUT": {
                MockResponse refused = checkKey(raw);
                if (refused != null) return refused;
                byte[] bytes = raw.getBody().readByteArray();
                String type = raw.getHeader("Content-Type");
                StoredObject o = new StoredObject(bytes, type != null ? type : "application/octet-stream");
                objects.put(id, o);
                return ok().setHeader("ETag", "\"" + o.etag + "\"")
                        .setHeader("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)))
                        .setHeader("Content-MD5", java.util.Base64.getEncoder().encodeToString(digest(bytes)));
            }
            case "GET":
            case "HEAD": {
                StoredObject o = objects.get(id);
                if (o == null) return error(404, "NoSuchKey", "The specified key does not exist.");
                MockResponse r = ok().setHeader("ETag", "\"" + o.etag + "\"")
                        .setHeader("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(o.bytes)));
                if (raw.getMethod().equals("HEAD")) {
                    return r.setHeader("Content-Type", o.contentType).setHeader("Content-Length", o.bytes.length);
                }
                return r.setBody(new Buffer().write(o.bytes)).setHeader("Content-Type", o.contentType);
            }
            case "DELETE": {
                MockResponse refused = checkKey(raw);
                if (refused != null) return refused;
                objects.remove(id);
                return ok().setResponseCode(204);
            }
            default:
                return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    /** the stored bytes of an object, or null */
    synchronized byte[] object(String bucket, String key) {
        StoredObject o = objects.get(bucket + "/" + key);
        return o == null ? null : o.bytes;
    }

    /** null when the request is signed with an issued key and carries its token, else the refusal */
    private MockResponse checkKey(RecordedRequest raw) {
        String auth = raw.getHeader("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return error(403, "AccessDenied", "You have no right to access this object.");
        }
        String ak = auth.substring(4, auth.indexOf(':'));
        String token = tokens.get(ak);
        if (token == null) return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        if (!token.equals(raw.getHeader("x-oss-security-token"))) {
            return error(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        }
        return null;
    }

    private MockResponse ok() {
        return new MockResponse().setHeader("x-oss-request-id", requestId()).setHeader("Server", "AliyunOSS");
    }

    private MockResponse error(int status, String code, String message) {
        String id = requestId();
        return new MockResponse().setResponseCode(status).setHeader("x-oss-request-id", id)
                .setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                        + message + "</Message><RequestId>" + id + "</RequestId><HostId>stand-in</HostId></Error>");
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
    }

    private static byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the object's ETag: the MD5 of its bytes in upper-case hex, as OSS gives it for a simple upload */
    private static String md5(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : digest(bytes)) s.append(String.format("%02X", x));
        return s.toString();
    }

    /** CRC-64/ECMA-182 (reflected, as OSS reports it in x-oss-hash-crc64ecma) */
    static long crc64(byte[] bytes) {
        long crc = -1;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}
