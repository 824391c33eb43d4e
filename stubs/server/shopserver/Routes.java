package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in backend: the handler table of one API root and its envelope. The Java screens' API
 * answers {code, status, msg, data[, totalrow]}, the new API {code, msg, data[, count]}; code 0
 * is success, any other code carries the error text in msg.
 */
final class Routes {
    interface Handler {
        Object handle(Req r);
    }

    /** a list answer with the total it was cut from */
    static final class Page {
        final List<?> list;
        final int total;

        Page(List<?> list, int total) {
            this.list = list;
            this.total = total;
        }

        /** page is 1-based; a missing page/size gives the whole list */
        static Page of(List<?> all, Integer page, Integer size) {
            if (page == null || size == null) return new Page(all, all.size());
            if (page < 1 || size < 1) throw ApiError.bad("page 和 size 须大于 0");
            int from = Math.min((page - 1) * size, all.size());
            return new Page(all.subList(from, Math.min(from + size, all.size())), all.size());
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final boolean newApi;

    Routes(boolean newApi) {
        this.newApi = newApi;
    }

    Routes get(String path, Handler h) {
        handlers.put("GET " + path, h);
        return this;
    }

    Routes post(String path, Handler h) {
        handlers.put("POST " + path, h);
        return this;
    }

    MockResponse answer(Req r) {
        Handler h = handlers.get(r.method + " " + r.path);
        if (h == null) {
            String other = ("GET".equals(r.method) ? "POST " : "GET ") + r.path;
            if (handlers.containsKey(other)) return error(405, 405, "请求方式错误: " + r.method + " " + r.path);
            return error(404, ApiError.NOT_FOUND, "接口不存在: " + r.path);
        }
        Object data;
        try {
            data = h.handle(r);
        } catch (ApiError e) {
            return error(200, e.code, e.getMessage());
        }
        Map<String, Object> env = envelope(0, "ok");
        if (data instanceof Page) {
            Page p = (Page) data;
            env.put("data", p.list);
            env.put(newApi ? "count" : "totalrow", p.total);
        } else if (data instanceof List) {
            env.put("data", data);
            env.put(newApi ? "count" : "totalrow", ((List<?>) data).size());
        } else if (data != null) {
            env.put("data", data);
        }
        return json(200, env);
    }

    MockResponse error(int httpCode, int code, String msg) {
        return json(httpCode, envelope(code, msg));
    }

    private Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        if (!newApi) env.put("status", code);
        env.put("msg", msg);
        return env;
    }

    private static MockResponse json(int httpCode, Object body) {
        return new MockResponse().setResponseCode(httpCode)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** a JSON object from key/value pairs, keeping their order */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** random bytes as lower-case hex (keys, ids, nonces) */
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
