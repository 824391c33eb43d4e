package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in backend: one request as the handlers see it. Params come from the query (GET), the
 * form body (POST form fields) or the top level of a JSON body (upJson); the caller's session is
 * found from the plain uid/token headers.
 */
final class Req {
    final String method;
    /** path below the API root, without leading slashes, e.g. "index/getGoodsTypeList" */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    /** the file parts of a multipart body, by part name */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** the JSON body when the request sent one, else null */
    final JsonObject json;
    final String uid;
    final String token;
    /** base of the server for absolute links, e.g. "http://127.0.0.1:PORT" */
    final String base;
    private final Accounts accounts;

    Req(RecordedRequest raw, String path, String base, Accounts accounts) {
        this.method = raw.getMethod();
        this.path = path;
        this.base = base;
        this.accounts = accounts;
        this.uid = raw.getHeader("uid");
        this.token = raw.getHeader("token");
        HttpUrl url = raw.getRequestUrl();
        if (url != null) {
            for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        }
        String type = raw.getHeader("Content-Type");
        byte[] bytes = raw.getBodySize() > 0 ? raw.getBody().readByteArray() : new byte[0];
        String body = new String(bytes, StandardCharsets.UTF_8);
        JsonObject parsed = null;
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) {
                parsed = e.getAsJsonObject();
                for (Map.Entry<String, JsonElement> f : parsed.entrySet()) {
                    if (f.getValue().isJsonPrimitive()) params.put(f.getKey(), f.getValue().getAsString());
                }
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(k), decode(v));
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(type, bytes);
        }
        this.json = parsed;
    }

    /** form fields go to params, file parts (those with a filename) to files */
    private void multipart(String type, byte[] bytes) {
        MediaType mt = MediaType.parse(type);
        String boundary = mt == null ? null : mt.parameter("boundary");
        if (boundary == null) throw ApiError.bad("multipart 缺少 boundary");
        try (MultipartReader reader = new MultipartReader(new Buffer().write(bytes), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = dispositionParam(disposition, "name");
                if (name == null) continue;
                if (dispositionParam(disposition, "filename") != null) files.put(name, part.body().readByteArray());
                else params.put(name, part.body().readUtf8());
            }
        } catch (IOException e) {
            throw ApiError.bad("multipart 格式不正确");
        }
    }

    private static String dispositionParam(String disposition, String key) {
        if (disposition == null) return null;
        for (String p : disposition.split(";")) {
            String t = p.trim();
            if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** an optional param, trimmed; null when absent or blank */
    String opt(String name) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    String need(String name) {
        String v = opt(name);
        if (v == null) throw ApiError.bad("缺少参数 " + name);
        return v;
    }

    Integer optInt(String name) {
        String v = opt(name);
        if (v == null) return null;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw ApiError.bad("参数 " + name + " 不是整数: " + v);
        }
    }

    int needInt(String name) {
        need(name);
        return optInt(name);
    }

    /** the logged-in caller, or "not logged in" (code 2000) */
    Accounts.User user() {
        if (token == null || token.isEmpty()) throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        Accounts.User u = accounts.bySession(token);
        if (u == null || (uid != null && !uid.equals(String.valueOf(u.id)))) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    /** the caller when logged in, else null (for answers that only differ per user) */
    Accounts.User userOrNull() {
        if (token == null || token.isEmpty()) return null;
        Accounts.User u = accounts.bySession(token);
        return u != null && (uid == null || uid.equals(String.valueOf(u.id))) ? u : null;
    }

    /** an absolute link for a path served by this server (images); full URLs pass unchanged */
    String link(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) return path;
        return base + (path.startsWith("/") ? path : "/" + path);
    }
}
