package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in backend: the self-hosted chat server (/onChApi2/...) and the IM account look-up. It
 * keeps one channel per pair of users with its messages (text 1, goods 2, order 3; read or not by
 * the receiver), the users online on the websocket onlineChat/USERID, and which customer-service
 * account serves which user. A message comes in over the websocket (the JSON of the app's
 * CustomImMsg) or through the upload call salesApi/chatMessage/saveAndPlush; either way it is
 * checked, stored in its channel and pushed to the receiver's open sockets. The channel list gives
 * each channel's last message and the caller's unread count; reading a channel marks what it
 * received as read. IM (hyphenate) user names are "user" + user id.
 */
public final class ChatServer {
    static final int TEXT = 1, GOODS = 2, ORDER = 3;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** the customer-service accounts: phone and name */
    private static final String[][] STAFF = {{"13800009001", "客服小美"}, {"13800009002", "客服小安"}};

    static final class Msg {
        String id;
        long sendUserId;
        long acceptUserId;
        String channelId;
        int type;
        String message;
        long createTimeLong;
        /** 0 unread by the receiver, 1 read */
        int statusValue;
        long checkTimeLong;
    }

    static final class Channel {
        final String id;
        final long a;
        final long b;
        final List<Msg> msgs = new ArrayList<>();

        Channel(String id, long a, long b) {
            this.id = id;
            this.a = a;
            this.b = b;
        }

        long other(long me) {
            return me == a ? b : a;
        }
    }

    private final Accounts accounts;
    private final Catalog catalog;
    private final Object lock;
    private final Supplier<String> base;
    private final List<Accounts.User> staff = new ArrayList<>();
    /** user id -> the staff account serving them, and when it was allocated */
    private final Map<Long, Accounts.User> servedBy = new HashMap<>();
    private final Map<Long, Long> servedSince = new HashMap<>();
    /** by id */
    private final Map<String, Channel> channels = new LinkedHashMap<>();
    /** by the pair of users, "smaller-larger" */
    private final Map<String, Channel> pairs = new HashMap<>();
    /** user id -> open sockets */
    private final Map<Long, List<WebSocket>> online = new HashMap<>();
    private int nextChannel = 1;
    private int nextMsg = 1;

    /** lock: the object the HTTP handlers run under, so websocket traffic takes the same one */
    ChatServer(Catalog catalog, Accounts accounts, Object lock, Supplier<String> base) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.lock = lock;
        this.base = base;
        for (String[] s : STAFF) {
            Accounts.User u = accounts.userByPhone(s[0]);
            u.name = s[1];
            staff.add(u);
        }
    }

    ChatServer addTo(Routes oldApi, Routes newApi, Routes chat) {
        chat.get("chatCustomer/allocationPostSales", this::allocate)
                .get("chatChannel/getNotDownChannel", this::channelList)
                .get("chatMessage/getMessageByChannel", this::history)
                .post("chatMessage/updateMessageReading", this::read);
        oldApi.post("salesApi/chatMessage/saveAndPlush", this::upload)
                .get("goods/getGoodsServer", this::goodsServer);
        newApi.post("myzone/HXQueryByUsername", this::imUser);
        return this;
    }

    // ---- HTTP ----

    /** the caller, who must be the userId the call names */
    private static Accounts.User caller(Req r) {
        Accounts.User u = r.user();
        if (u.id != Long.parseLong(r.need("userId"))) throw ApiError.refused("只能查看自己的聊天");
        return u;
    }

    private Object allocate(Req r) {
        Accounts.User u = caller(r);
        Accounts.User s = staffFor(u);
        String since = time(servedSince.get(u.id));
        return Routes.obj("id", "cs" + u.id, "name", s.name, "state", 1, "chat", since, "userId", u.id,
                "acceptUserId", s.id, "type", 2, "createTime", since, "hxUserName", imName(s));
    }

    /** the old goods detail's customer service: the staff member serving the caller, as an IM user */
    private Object goodsServer(Req r) {
        Accounts.User u = r.user();
        if (catalog.goods(r.needInt("goodsId")) == null) throw ApiError.notFound("商品不存在");
        Accounts.User s = staffFor(u);
        return Routes.obj("serverId", imName(s), "serverName", s.name, "userHead", r.link(s.head));
    }

    /** the staff member serving the user, allocated on first ask */
    private Accounts.User staffFor(Accounts.User u) {
        Accounts.User s = servedBy.get(u.id);
        if (s == null) {
            // the staff member serving the fewest users
            for (Accounts.User c : staff) {
                if (s == null || load(c) < load(s)) s = c;
            }
            servedBy.put(u.id, s);
            servedSince.put(u.id, System.currentTimeMillis());
        }
        return s;
    }

    private int load(Accounts.User s) {
        int n = 0;
        for (Accounts.User v : servedBy.values()) if (v == s) n++;
        return n;
    }

    private Object channelList(Req r) {
        Accounts.User u = caller(r);
        List<Channel> mine = new ArrayList<>();
        for (Channel c : channels.values()) if ((c.a == u.id || c.b == u.id) && !c.msgs.isEmpty()) mine.add(c);
        mine.sort((x, y) -> Long.compare(last(y).createTimeLong, last(x).createTimeLong));
        List<Object> out = new ArrayList<>();
        for (Channel c : mine) {
            Accounts.User other = accounts.user(c.other(u.id));
            Msg last = last(c);
            int unread = 0;
            for (Msg m : c.msgs) if (m.acceptUserId == u.id && m.statusValue == 0) unread++;
            out.add(Routes.obj("id", c.id, "userId", u.id, "acceptUserId", other.id, "acceptUserName", other.name,
                    "acceptUserHead", r.link(other.head), "lastMessage", preview(last),
                    "lastTime", last.createTimeLong, "num", unread));
        }
        return out;
    }

    private Object history(Req r) {
        Accounts.User u = caller(r);
        Channel c = channelOf(r, u);
        int page = r.optInt("page") == null ? 1 : r.optInt("page");
        int size = r.optInt("pageSize") == null ? 20 : r.optInt("pageSize");
        if (page < 1 || size < 1) throw ApiError.bad("page 和 pageSize 须大于 0");
        List<Object> out = new ArrayList<>();
        if (c == null) return out;
        // page 1 is the newest messages; each page comes oldest first
        int to = c.msgs.size() - (page - 1) * size;
        for (int i = Math.max(0, to - size); i < to; i++) out.add(json(c.msgs.get(i)));
        return out;
    }

    private Object read(Req r) {
        Accounts.User u = caller(r);
        Channel c = channelOf(r, u);
        int n = 0;
        if (c != null) {
            for (Msg m : c.msgs) {
                if (m.acceptUserId == u.id && m.statusValue == 0) {
                    m.statusValue = 1;
                    m.checkTimeLong = System.currentTimeMillis();
                    n++;
                }
            }
        }
        return n;
    }

    /** the channel named by channelId (one of the caller's), else the caller's channel with acceptUserId; null if none yet */
    private Channel channelOf(Req r, Accounts.User u) {
        String id = r.opt("channelId");
        if (id != null) {
            Channel c = channels.get(id);
            if (c == null || (c.a != u.id && c.b != u.id)) throw ApiError.notFound("聊天不存在");
            return c;
        }
        String other = r.need("acceptUserId");
        try {
            return pairs.get(key(u.id, Long.parseLong(other)));
        } catch (NumberFormatException e) {
            throw ApiError.bad("参数 acceptUserId 不正确");
        }
    }

    private Object upload(Req r) {
        Accounts.User u = r.user();
        JsonObject m = new JsonObject();
        for (Map.Entry<String, String> p : r.params.entrySet()) m.addProperty(p.getKey(), p.getValue());
        return json(accept(u.id, m));
    }

    private Object imUser(Req r) {
        r.user();
        Accounts.User u = byImName(r.need("username"));
        if (u == null || u.phone == null) throw ApiError.notFound("用户不存在");
        return Routes.obj("uid", u.id, "username", imName(u), "nickname", u.name, "head", r.link(u.head));
    }

    // ---- messages ----

    /** checks a message from the sender, stores it and pushes it to the receiver; bad input throws ApiError */
    private Msg accept(long sender, JsonObject in) {
        long from = num(in, "sendUserId", sender);
        if (from != sender) throw ApiError.refused("只能以自己的身份发送消息");
        long to = num(in, "acceptUserId", 0);
        Accounts.User receiver = accounts.user(to);
        if (receiver == null || receiver.phone == null) throw ApiError.notFound("接收人不存在");
        if (to == sender) throw ApiError.refused("不能给自己发消息");
        int type = (int) num(in, "type", TEXT);
        if (type != TEXT && type != GOODS && type != ORDER) throw ApiError.bad("消息类型不正确: " + type);
        String text = in.has("message") && in.get("message").isJsonPrimitive() ? in.get("message").getAsString().trim() : "";
        if (text.isEmpty()) throw ApiError.bad("消息内容不能为空");
        if (text.length() > 2000) throw ApiError.bad("消息太长");
        if (type != TEXT) {
            try {
                if (!JsonParser.parseString(text).isJsonObject()) throw ApiError.bad("卡片消息须为 JSON 对象");
            } catch (RuntimeException e) {
                if (e instanceof ApiError) throw e;
                throw ApiError.bad("卡片消息须为 JSON 对象");
            }
        }
        Channel c = pairs.get(key(sender, to));
        if (c == null) {
            c = new Channel("ch" + nextChannel++, Math.min(sender, to), Math.max(sender, to));
            pairs.put(key(sender, to), c);
            channels.put(c.id, c);
        }
        Msg m = new Msg();
        m.id = "m" + nextMsg++;
        m.sendUserId = sender;
        m.acceptUserId = to;
        m.channelId = c.id;
        m.type = type;
        m.message = text;
        m.createTimeLong = System.currentTimeMillis();
        c.msgs.add(m);
        List<WebSocket> sockets = online.get(to);
        if (sockets != null) {
            String out = GSON.toJson(json(m));
            for (WebSocket s : sockets) s.send(out);
        }
        return m;
    }

    private Map<String, Object> json(Msg m) {
        Accounts.User sender = accounts.user(m.sendUserId);
        String head = sender == null ? "" : sender.head;
        if (head != null && !head.isEmpty() && !head.contains("://")) head = base.get() + (head.startsWith("/") ? head : "/" + head);
        return Routes.obj("id", m.id, "userId", m.sendUserId, "sendUserId", m.sendUserId, "acceptUserId", m.acceptUserId,
                "acceptChannelId", m.channelId, "channelId", m.channelId, "statusValue", m.statusValue, "delFlag", 0,
                "message", m.message, "head", head, "checkTimeLong", m.checkTimeLong, "createTimeLong", m.createTimeLong,
                "type", m.type);
    }

    private static Msg last(Channel c) {
        return c.msgs.get(c.msgs.size() - 1);
    }

    private static String preview(Msg m) {
        switch (m.type) {
            case GOODS: return "[商品]";
            case ORDER: return "[订单]";
            default: return m.message;
        }
    }

    private static long num(JsonObject o, String name, long dflt) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) return dflt;
        try {
            return Long.parseLong(e.getAsString().trim());
        } catch (NumberFormatException x) {
            throw ApiError.bad("参数 " + name + " 不是整数");
        }
    }

    private static String key(long x, long y) {
        return Math.min(x, y) + "-" + Math.max(x, y);
    }

    static String imName(Accounts.User u) {
        return "user" + u.id;
    }

    private Accounts.User byImName(String name) {
        if (!name.startsWith("user")) return null;
        try {
            return accounts.user(Long.parseLong(name.substring(4)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- websocket ----

    /** the answer to onlineChat/USERID: the websocket upgrade for an existing user, else 404 */
    MockResponse upgrade(String userPart) {
        long id;
        try {
            id = Long.parseLong(userPart);
        } catch (NumberFormatException e) {
            return new MockResponse().setResponseCode(404);
        }
        synchronized (lock) {
            Accounts.User u = accounts.user(id);
            if (u == null || u.phone == null) return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (lock) {
                    online.computeIfAbsent(id, k -> new ArrayList<>()).add(webSocket);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (lock) {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (!e.isJsonObject()) throw ApiError.bad("消息须为 JSON 对象");
                        accept(id, e.getAsJsonObject());
                    } catch (RuntimeException e) {
                        // a refused message is neither stored nor pushed; the console says why
                        System.out.println("[shop-server] chat message from " + id + " refused: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                gone(webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                gone(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                gone(webSocket);
            }

            private void gone(WebSocket webSocket) {
                synchronized (lock) {
                    List<WebSocket> l = online.get(id);
                    if (l != null) l.remove(webSocket);
                }
            }
        });
    }

    /** drops every open socket, so that the server can stop */
    void closeAll() {
        List<WebSocket> all = new ArrayList<>();
        synchronized (lock) {
            for (List<WebSocket> l : online.values()) all.addAll(l);
        }
        for (WebSocket s : all) s.close(1001, "server stopping");
    }

    /** how many sockets the user has open */
    int onlineCount(long userId) {
        synchronized (lock) {
            List<WebSocket> l = online.get(userId);
            return l == null ? 0 : l.size();
        }
    }

}
