/*
 * Serves the "me" screens of this stub from objects held in memory. System messages, read counts,
 * seen fans, feedback and the video discussions live only in this object's maps and lists, so none
 * of them outlive the process, and nothing is ever removed from messages or feedback. Feedback is
 * stored only as "id: text", and the only response is a system message to its author. The unread
 * count is the number of messages minus how many existed at the caller's last list read. A fan
 * counts as new until the caller has opened the type 2 fans list once.
 */
package shopserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: the "me" area. Profile edits (old uptUserInfo, new updateProfile), third-party
 * binding, feedback, collected goods, follows and fans lists (old getMyFollow, new myzone focus
 * lists; following itself is VideoApi's addMyFollow/delMyFollow and SecretApi's saveFocus), another user's profile, the blacklist, video
 * comments with the "my comments and replies" list, and system messages. System messages are made
 * by what happens to the user (a comment, a reply, a feedback received); a list read marks them read.
 */
final class MeApi {
    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static final class Message {
        final String title;
        final String content;
        final long createTime = System.currentTimeMillis();

        Message(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    private final Catalog catalog;
    private final Accounts accounts;
    private final Secrets secrets;
    final Discussions discussions = new Discussions();
    /** user id -> system messages, oldest first */
    private final Map<Long, List<Message>> messages = new HashMap<>();
    /** user id -> how many of its messages it has read */
    private final Map<Long, Integer> messagesRead = new HashMap<>();
    /** user id -> fans it has already seen in its fans list */
    private final Map<Long, Set<Long>> fansSeen = new HashMap<>();
    /** feedback texts with their authors, in the order received */
    final List<String> feedback = new ArrayList<>();

    MeApi(Catalog catalog, Accounts accounts, Secrets secrets) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.secrets = secrets;
    }

    MeApi addTo(Routes oldApi, Routes newApi) {
        oldApi.post("person/uptUserInfo", this::updateOldProfile)
                .post("system/feedback", this::feedback)
                .get("person/getMyCollect", this::oldCollects)
                .get("person/getMyFollow", this::oldFollows)
                .get("video/getVideoDiscuss", this::videoDiscussions)
                .post("video/addVideoDiscuss", this::addVideoDiscussion)
                .get("person/getMyDiscuss", this::myDiscussions)
                .post("person/addDiscuss", this::reply)
                .get("person/getMyMessage", this::myMessages);
        // In this stub cancelBlack and deleteBlack are the same handler: both only remove the id
        // from the caller's blacklist.
        newApi.post("person/updateProfile", this::updateProfile)
                .post("user/bindThirdAccount", this::bindThirdAccount)
                .post("system/feedback", this::feedback)
                .get("person/getMyCollect", this::collects)
                .post("goods/cancelCollectGoods", this::cancelCollects)
                .get("myzone/userInfo/get", this::userProfile)
                .get("myzone/focus/getFocus", this::focusOrFans)
                .get("myzone/message/getList", this::messageOverview)
                .get("myzone/focus/getSystemMsg", this::systemMessages)
                .get("person/getMyBlackUser", this::blacklist)
                .post("person/blackUser", this::block)
                .post("person/cancelBlack", r -> unblock(r, "id"))
                .post("person/deleteBlack", r -> unblock(r, "id"));
        return this;
    }

    // ---- profile

    /** old screens: one of name, age, phone (contact), wxAccount, sex */
    private Object updateOldProfile(Req r) {
        Accounts.User u = r.user();
        int changed = 0;
        if (r.params.containsKey("name")) {
            u.name = nickname(r.need("name"));
            changed++;
        }
        if (r.params.containsKey("age")) {
            int age = r.needInt("age");
            if (age < 1 || age > 150) throw ApiError.bad("年龄须在 1 到 150 之间");
            u.age = age;
            changed++;
        }
        if (r.params.containsKey("phone")) {
            u.contactPhone = Accounts.checkPhone(r.need("phone"));
            changed++;
        }
        if (r.params.containsKey("wxAccount")) {
            String wx = r.need("wxAccount");
            if (!wx.matches("[A-Za-z][-_A-Za-z0-9]{5,19}")) throw ApiError.bad("微信号格式不正确");
            u.wxAccount = wx;
            changed++;
        }
        if (r.params.containsKey("sex")) {
            int sex = r.needInt("sex");
            if (sex != 1 && sex != 2) throw ApiError.bad("性别须为 1 或 2");
            u.sex = sex;
            changed++;
        }
        if (changed == 0) throw ApiError.bad("没有要修改的信息");
        return "保存成功";
    }

    private static String nickname(String name) {
        if (name.contains("客服")) throw ApiError.refused("非法昵称，请修改");
        if (name.length() > 20) throw ApiError.bad("昵称不能超过 20 个字");
        return name;
    }

    /** new screens: any of head, name, sex, birthday (yyyyMMdd), constellation, bio, prov/city/area/address */
    private Object updateProfile(Req r) {
        Accounts.User u = r.user();
        int changed = 0;
        if (r.opt("head") != null) {
            u.head = r.opt("head");
            changed++;
        }
        if (r.params.containsKey("name")) {
            u.name = nickname(r.need("name"));
            changed++;
        }
        if (r.opt("sex") != null) {
            int sex = r.needInt("sex");
            if (sex < 0 || sex > 2) throw ApiError.bad("性别不正确: " + sex);
            u.sex = sex;
            changed++;
        }
        if (r.opt("birthday") != null) {
            try {
                LocalDate d = LocalDate.parse(r.opt("birthday"), BIRTHDAY);
                if (d.isAfter(LocalDate.now())) throw ApiError.bad("生日不能晚于今天");
            } catch (DateTimeParseException e) {
                throw ApiError.bad("生日格式须为 yyyyMMdd");
            }
            u.birthday = r.opt("birthday");
            changed++;
        }
        if (r.opt("constellation") != null) {
            u.constellation = r.opt("constellation");
            changed++;
        }
        if (r.params.containsKey("bio")) {
            String bio = r.params.get("bio").trim();
            if (bio.length() > 60) throw ApiError.bad("签名不能超过 60 个字");
            u.bio = bio;
            changed++;
        }
        if (r.opt("prov") != null || r.opt("address") != null) {
            u.prov = r.opt("prov");
            u.city = r.opt("city");
            u.area = r.opt("area");
            StringBuilder sb = new StringBuilder();
            for (String part : new String[]{u.prov, u.city, u.area, r.opt("address")}) if (part != null) sb.append(part);
            u.address = sb.toString();
            changed++;
        }
        if (changed == 0) throw ApiError.bad("没有要修改的信息");
        return null;
    }

    /** binds a QQ / WeChat / Alipay account (openType 30 / 10 / 20) to the caller */
    private Object bindThirdAccount(Req r) {
        Accounts.User u = r.user();
        accounts.bindOpenId(u, r.needInt("openType"), r.need("openId"));
        return null;
    }

    private Object feedback(Req r) {
        Accounts.User u = r.user();
        String content = r.need("content");
        if (content.length() > 500) throw ApiError.bad("反馈内容不能超过 500 个字");
        feedback.add(u.id + ": " + content);
        message(u.id, "意见反馈", "我们已收到您的反馈：" + content);
        return null;
    }

    void message(long userId, String title, String content) {
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(new Message(title, content));
    }

    // ---- collected goods

    /** old screens: the collected goods as ClassifyGoods, latest first, paged by page/size */
    private Object oldCollects(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Goods g : collected(r.user())) {
            String image = r.link(g.firstImage());
            out.add(obj("id", g.id, "name", g.name, "image", image, "firstImage", image,
                    "price", g.price(), "price_vip", g.priceVip(), "sales", g.sales));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    private List<Catalog.Goods> collected(Accounts.User u) {
        List<Catalog.Goods> out = new ArrayList<>();
        for (int id : u.collects) {
            Catalog.Goods g = catalog.goods(id);
            if (g != null) out.add(0, g);
        }
        return out;
    }

    /** new screens: type 0 = goods, as CollectionGood reads them (yuan; vipPrice from price, saleNumber from sales), paged by page/limit */
    private Object collects(Req r) {
        Accounts.User u = r.user();
        Integer type = r.optInt("type");
        if (type != null && type != 0) throw ApiError.bad("type 须为 0（商品）");
        List<Object> out = new ArrayList<>();
        for (Catalog.Goods g : collected(u)) {
            out.add(obj("id", String.valueOf(g.id), "tmmgId", g.id, "goodsName", g.name, "goodsCover", r.link(g.firstImage()),
                    "invalid", 0, "price", g.priceVip() / 100.0, "originalPrice", g.price() / 100.0, "sales", g.sales));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("limit"));
    }

    /** tmmgIds: a JSON list of goods ids to remove from the collection */
    private Object cancelCollects(Req r) {
        Accounts.User u = r.user();
        String raw = r.need("tmmgIds");
        List<Integer> ids = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(raw).getAsJsonArray()) ids.add(e.getAsInt());
        } catch (RuntimeException e) {
            throw ApiError.bad("tmmgIds 须为商品 id 的 JSON 列表");
        }
        if (ids.isEmpty()) throw ApiError.bad("请选择要取消收藏的商品");
        for (int id : ids) if (!u.collects.contains(id)) throw ApiError.refused("该商品不在收藏夹中: " + id);
        u.collects.removeAll(ids);
        return null;
    }

    // ---- follows and fans

    private Accounts.User other(long id) {
        Accounts.User o = accounts.user(id);
        if (o == null || o.phone == null) throw ApiError.notFound("用户不存在");
        return o;
    }

    /** old screens: my follows as FollowBean, paged by page/size */
    private Object oldFollows(Req r) {
        List<Object> out = new ArrayList<>();
        for (long id : r.user().follows) {
            Accounts.User f = accounts.user(id);
            out.add(obj("id", f.id, "name", f.name, "head", r.link(f.head)));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    /** the caller in the request's userId must be the session's user */
    private static Accounts.User self(Req r) {
        Accounts.User u = r.user();
        String userId = r.opt("userId");
        if (userId != null && !userId.equals(String.valueOf(u.id))) throw ApiError.refused("userId 与登录用户不一致");
        return u;
    }

    /** type 1: whom the user follows; 2: the user's fans (those seen so far are remembered) */
    private Object focusOrFans(Req r) {
        Accounts.User u = self(r);
        int type = r.needInt("type");
        if (type != 1 && type != 2) throw ApiError.bad("type 须为 1（关注）或 2（粉丝）");
        List<Object> out = new ArrayList<>();
        if (type == 1) {
            for (long id : u.follows) out.add(userEntry(r, u, accounts.user(id)));
        } else {
            Set<Long> seen = fansSeen.computeIfAbsent(u.id, k -> new HashSet<>());
            for (Accounts.User f : accounts.all()) {
                if (f.follows.contains(u.id)) {
                    out.add(userEntry(r, u, f));
                    seen.add(f.id);
                }
            }
        }
        return out;
    }

    /** SecretUserEntity: isFocus / focus when the caller follows them, focusEach when both follow each other */
    private Map<String, Object> userEntry(Req r, Accounts.User me, Accounts.User o) {
        boolean focus = me.follows.contains(o.id);
        return obj("userId", o.id, "name", o.name, "head", r.link(o.head), "sex", o.sex,
                "isFocus", focus ? 1 : 0, "focus", focus, "focusEach", focus && o.follows.contains(me.id));
    }

    /** SecretUserInfoEntity of oderUserId as the caller (userId) sees it */
    private Object userProfile(Req r) {
        Accounts.User me = r.userOrNull();
        Accounts.User o = other(r.needInt("oderUserId"));
        return obj("userId", o.id, "userName", o.name, "sex", o.sex, "head", r.link(o.head), "address", o.address,
                "age", o.birthday == null ? "" : o.birthday, "constellation", o.constellation,
                "individualitySignature", o.bio, "fans", accounts.fansOf(o.id), "focus", o.follows.size(),
                "isFocus", me != null && me.follows.contains(o.id) ? 1 : 0, "praise", secrets.praiseOf(o.id), "hxusername", "user" + o.id);
    }

    // ---- messages

    private Object messageOverview(Req r) {
        Accounts.User u = self(r);
        List<Message> mine = messages.getOrDefault(u.id, List.of());
        int unread = mine.size() - messagesRead.getOrDefault(u.id, 0);
        Set<Long> seen = fansSeen.getOrDefault(u.id, Set.of());
        int newFans = 0;
        for (Accounts.User f : accounts.all()) if (f.follows.contains(u.id) && !seen.contains(f.id)) newFans++;
        Message last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        return List.of(obj("type", 1, "picture", r.link("/img/msg_center.png"),
                        "content", last == null ? "暂无新消息" : last.content, "number", unread),
                obj("type", 2, "picture", r.link("/img/msg_fans.png"),
                        "content", newFans == 0 ? "暂无新粉丝" : "新增 " + newFans + " 位粉丝", "number", newFans));
    }

    /** reads (and marks read) the user's system messages, newest first */
    private List<Message> readMessages(Accounts.User u) {
        List<Message> mine = new ArrayList<>(messages.getOrDefault(u.id, List.of()));
        messagesRead.put(u.id, mine.size());
        java.util.Collections.reverse(mine);
        return mine;
    }

    /** old screens: SysMessage (title, content), paged by page/size */
    private Object myMessages(Req r) {
        List<Object> out = new ArrayList<>();
        for (Message m : readMessages(r.user())) out.add(obj("title", m.title, "content", m.content, "createTime", m.createTime));
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    /** new screens: SystemMessageBean */
    private Object systemMessages(Req r) {
        List<Object> out = new ArrayList<>();
        for (Message m : readMessages(self(r))) {
            out.add(obj("title", m.title, "content", m.content, "createTime", m.createTime));
        }
        return out;
    }

    // ---- video comments

    private Catalog.Video video(int id) {
        for (Catalog.Video v : catalog.videos) if (v.id == id) return v;
        throw ApiError.notFound("视频不存在: " + id);
    }

    /** VideoDiscuss: a reply carries the answered comment's author and text */
    private Object videoDiscussions(Req r) {
        List<Object> out = new ArrayList<>();
        for (Discussions.Discussion d : discussions.ofVideo(video(r.needInt("videoId")).id)) {
            Accounts.User a = accounts.user(d.userId);
            Accounts.User to = d.replyTo == null ? null : accounts.user(d.replyTo.userId);
            out.add(obj("userName", a.name, "userHead", r.link(a.head), "content", d.content, "create_time", d.createTime,
                    "reply_name", to == null ? null : to.name, "reply_content", d.replyTo == null ? null : d.replyTo.content));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    private static String text(Req r) {
        String content = r.need("content");
        if (content.length() > 200) throw ApiError.bad("评论不能超过 200 个字");
        return content;
    }

    private Object addVideoDiscussion(Req r) {
        Accounts.User u = r.user();
        Catalog.Video v = video(r.needInt("videoId"));
        discussions.add(v.id, u.id, text(r), null);
        if (v.userId != u.id) message(v.userId, "新评论", u.name + " 评论了您的作品");
        return null;
    }

    /** replies to the discussion id, on the same video */
    private Object reply(Req r) {
        Accounts.User u = r.user();
        Discussions.Discussion to = discussions.byId(r.needInt("id"));
        if (to == null) throw ApiError.notFound("评论不存在");
        if (to.userId == u.id) throw ApiError.refused("不能回复自己的评论");
        discussions.add(to.videoId, u.id, text(r), to);
        message(to.userId, "新回复", u.name + " 回复了您");
        return null;
    }

    /**
     * DiscussMessage: 0 my comment on a video (userName = its author), 1 a comment on my video,
     * 2 a reply to me, 3 my reply (userName = whom I answered); newest first, paged by page/size.
     */
    private Object myDiscussions(Req r) {
        Accounts.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Discussions.Discussion d : discussions.all()) {
            long owner = video(d.videoId).userId;
            int type;
            long otherId;
            if (d.userId == u.id) {
                type = d.replyTo == null ? 0 : 3;
                otherId = d.replyTo == null ? owner : d.replyTo.userId;
            } else if (d.replyTo == null && owner == u.id) {
                type = 1;
                otherId = d.userId;
            } else if (d.replyTo != null && d.replyTo.userId == u.id) {
                type = 2;
                otherId = d.userId;
            } else {
                continue;
            }
            Accounts.User o = accounts.user(otherId);
            out.add(obj("id", d.id, "type", type, "userName", o.name, "userHead", r.link(o.head),
                    "content", d.content, "createTime", d.createTime));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    // ---- blacklist

    /** UserBlack: id is the blocked user's id */
    private Object blacklist(Req r) {
        List<Object> out = new ArrayList<>();
        for (long id : r.user().blacklist) {
            Accounts.User b = accounts.user(id);
            out.add(obj("id", String.valueOf(b.id), "name", b.name, "headUrl", r.link(b.head)));
        }
        return out;
    }

    /** blocking also ends following in both directions */
    private Object block(Req r) {
        Accounts.User u = r.user();
        Accounts.User b = other(r.needInt("userId"));
        if (b.id == u.id) throw ApiError.refused("不能拉黑自己");
        if (!u.blacklist.add(b.id)) throw ApiError.refused("该用户已在黑名单中");
        u.follows.remove(b.id);
        b.follows.remove(u.id);
        return null;
    }

    private Object unblock(Req r, String key) {
        Accounts.User u = r.user();
        if (!u.blacklist.remove((long) r.needInt(key))) throw ApiError.refused("该用户不在黑名单中");
        return null;
    }
}
