package shopserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: the short videos of the old Java screens (money in fen, coins as counts).
 * Videos live in the catalogue's list, which uploads add to and deletions remove from, so the
 * random feed (OldApi) sees them too. Likes, follows and bought videos are
 * kept on Accounts.User; unlocking a paid video or rewarding one moves the caller's coins to the
 * uploader. Also the activities (adverts): their detail, buying a ticket with the wallet
 * balance, and my tickets.
 */
final class VideoApi {
    /** coins a reward gives: the app sends no amount, so the smallest of its reward sheet */
    static final int REWARD_COINS = 1;
    /** the old screens' pay types (PayType): WeChat, Alipay, wallet */
    static final int PAY_WECHAT = 0, PAY_ALIPAY = 1, PAY_WALLET = 2;

    /** a bought activity ticket */
    static final class Ticket {
        final long userId;
        final Catalog.Activity activity;
        final String number;
        /** 0 unused, 1 used (expired is computed from the activity's end) */
        int status;

        Ticket(long userId, Catalog.Activity activity, String number) {
            this.userId = userId;
            this.activity = activity;
            this.number = number;
        }
    }

    private final Catalog catalog;
    private final Accounts accounts;
    private final List<Ticket> tickets = new ArrayList<>();
    private int nextTicket = 1;

    VideoApi(Catalog catalog, Accounts accounts) {
        this.catalog = catalog;
        this.accounts = accounts;
    }

    VideoApi addTo(Routes oldApi, Routes newApi) {
        oldApi.get("video/getVideoList", this::videoList)
                .get("video/videoDetail", r -> video(r, knownVideo(r, "videoId"), r.userOrNull()))
                .post("video/likeVideo", r -> like(r, true))
                .post("video/dislikeVideo", r -> like(r, false))
                .post("video/videoByMoney", this::unlock)
                .post("video/rewardVideo", this::reward)
                .post("video/addvideo", this::addVideo)
                .post("video/delVideo", this::delVideos)
                .get("person/getUserVideo", this::userVideos)
                .get("person/getUserDetail", this::userDetail)
                .post("person/addMyFollow", r -> follow(r, "id", true))
                .post("person/delMyFollow", r -> follow(r, "id", false))
                .get("active/getActiveDetail", this::activityDetail)
                .post("order/payActive", this::payActivity)
                .get("person/getMyTicket", this::myTickets);
        newApi.post("person/addFollow", r -> follow(r, "userId", true))
                .post("person/cancelFollow", r -> follow(r, "userId", false));
        return this;
    }

    // ---- videos

    Catalog.Video videoById(int id) {
        for (Catalog.Video v : catalog.videos) if (v.id == id) return v;
        return null;
    }

    private Catalog.Video knownVideo(Req r, String param) {
        Catalog.Video v = videoById(r.needInt(param));
        if (v == null) throw ApiError.notFound("视频不存在");
        return v;
    }

    /** 0 a normal video, 1 an endorsement video (one that carries goods) */
    static int kind(Catalog.Video v) {
        return v.goodsId != 0 ? 1 : 0;
    }

    /** a video as the VideoDetail bean reads it, with the caller's like/follow/bought flags */
    private Map<String, Object> video(Req r, Catalog.Video v, Accounts.User me) {
        Accounts.User author = accounts.user(v.userId);
        boolean bought = me != null && (me.id == v.userId || me.boughtVideos.contains(v.id));
        return obj("id", v.id, "userId", v.userId, "userName", author.name, "userHead", r.link(author.head),
                "title", v.title, "image", r.link(v.image), "mvurl", r.link(v.mvurl), "aliVideoId", v.aliVideoId,
                "typeId", v.typeId, "goodsId", v.goodsId, "charge", v.charge, "isBuy", bought ? 1 : 0,
                "isLike", me != null && me.likedVideos.contains(v.id) ? 1 : 0,
                "isFollow", me != null && me.follows.contains(v.userId) ? 1 : 0,
                "likes", likes(v), "commons", v.commons);
    }

    private int likes(Catalog.Video v) {
        return v.likes + accounts.likesOf(v.id);
    }

    private List<Object> videos(Req r, List<Catalog.Video> list) {
        Accounts.User me = r.userOrNull();
        List<Object> out = new ArrayList<>();
        for (Catalog.Video v : list) out.add(video(r, v, me));
        return out;
    }

    /** the videos of one type, newest first */
    private Object videoList(Req r) {
        int typeId = r.needInt("typeId");
        if (catalog.videoTypes.stream().noneMatch(t -> t.id == typeId)) throw ApiError.notFound("视频分类不存在");
        List<Catalog.Video> list = catalog.videosOf(typeId);
        java.util.Collections.reverse(list);
        return videos(r, list);
    }

    private Object like(Req r, boolean add) {
        Accounts.User u = r.user();
        Catalog.Video v = knownVideo(r, "videoId");
        if (add && !u.likedVideos.add(v.id)) throw ApiError.refused("已经赞过该视频");
        if (!add && !u.likedVideos.remove(v.id)) throw ApiError.refused("还没有赞过该视频");
        return obj("likes", likes(v));
    }

    /** pays the video's charge in coins to its uploader; afterwards the caller may watch it */
    private Object unlock(Req r) {
        Accounts.User u = r.user();
        Catalog.Video v = knownVideo(r, "videoId");
        if (v.charge <= 0) throw ApiError.refused("该视频免费观看");
        if (u.id == v.userId || u.boughtVideos.contains(v.id)) throw ApiError.refused("已购买该视频");
        if (r.needInt("money") != v.charge) throw ApiError.bad("支付金额与视频价格不符");
        if (u.currency < v.charge) throw ApiError.refused("小蝌豆不足，请先充值");
        u.currency -= v.charge;
        accounts.user(v.userId).currency += v.charge;
        u.boughtVideos.add(v.id);
        return obj("currency", u.currency);
    }

    /** gives REWARD_COINS (or the coins in param money) of the caller's to the uploader */
    private Object reward(Req r) {
        Accounts.User u = r.user();
        Catalog.Video v = knownVideo(r, "videoId");
        Integer money = r.optInt("money");
        int coins = money == null ? REWARD_COINS : money;
        if (coins < 1) throw ApiError.bad("打赏数量须大于 0");
        if (u.id == v.userId) throw ApiError.refused("不能打赏自己的视频");
        if (u.currency < coins) throw ApiError.refused("小蝌豆不足，请先充值");
        u.currency -= coins;
        accounts.user(v.userId).currency += coins;
        return obj("currency", u.currency);
    }

    /** keeps the record of an uploaded video: type 0 normal, 1 endorsement (with goodsId) */
    private Object addVideo(Req r) {
        Accounts.User u = r.user();
        if (u.isVideo != 0) throw ApiError.refused("您未取得上传视频权限");
        int type = r.needInt("type");
        if (type != 0 && type != 1) throw ApiError.bad("视频归类须为 0 或 1");
        String title = r.need("title");
        String aliVideoId = r.need("aliVideoId");
        int typeId = r.needInt("typeId");
        if (catalog.videoTypes.stream().noneMatch(t -> t.id == typeId)) throw ApiError.bad("请选择视频类型");
        int goodsId = 0;
        if (type == 1) {
            goodsId = r.needInt("goodsId");
            if (catalog.goods(goodsId) == null) throw ApiError.notFound("商品不存在");
        }
        Catalog.Video v = new Catalog.Video();
        v.id = catalog.videos.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        v.userId = u.id;
        v.typeId = typeId;
        v.title = title;
        v.image = r.opt("image");
        v.aliVideoId = aliVideoId;
        v.goodsId = goodsId;
        catalog.videos.add(v);
        return obj("id", v.id);
    }

    /** deletes the caller's videos of param videoIds ("3,8"); all or none */
    private Object delVideos(Req r) {
        Accounts.User u = r.user();
        Set<Integer> ids = new LinkedHashSet<>();
        for (String s : r.need("videoIds").split(",")) {
            if (s.trim().isEmpty()) continue;
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw ApiError.bad("视频编号不正确: " + s);
            }
            Catalog.Video v = videoById(id);
            if (v == null) throw ApiError.notFound("视频不存在: " + id);
            if (v.userId != u.id) throw ApiError.refused("只能删除自己的视频");
            ids.add(id);
        }
        if (ids.isEmpty()) throw ApiError.bad("请选择要删除的视频");
        for (Iterator<Catalog.Video> it = catalog.videos.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().id)) it.remove();
        }
        for (Accounts.User x : accounts.all()) {
            x.likedVideos.removeAll(ids);
            x.boughtVideos.removeAll(ids);
        }
        return null;
    }

    /** a user's videos of one kind (type 0 normal, 1 endorsement), newest first, paged */
    private Object userVideos(Req r) {
        Accounts.User owner = knownUser(r, "id");
        int type = r.needInt("type");
        if (type != 0 && type != 1) throw ApiError.bad("type 须为 0 或 1");
        List<Catalog.Video> list = new ArrayList<>();
        for (Catalog.Video v : catalog.videos) if (v.userId == owner.id && kind(v) == type) list.add(0, v);
        return Routes.Page.of(videos(r, list), r.optInt("page"), r.optInt("size"));
    }

    // ---- uploaders and follows

    private Accounts.User knownUser(Req r, String param) {
        Accounts.User u = accounts.user(r.needInt(param));
        if (u == null || u.phone == null) throw ApiError.notFound("用户不存在");
        return u;
    }

    /** an uploader's page as VideoUserInfo reads it: likes over their videos, fans, the caller's follow */
    private Object userDetail(Req r) {
        Accounts.User u = knownUser(r, "id");
        Accounts.User me = r.userOrNull();
        int sumLikes = 0;
        for (Catalog.Video v : catalog.videos) if (v.userId == u.id) sumLikes += likes(v);
        return obj("id", u.id, "name", u.name, "head", r.link(u.head), "sex", u.sex, "age", String.valueOf(u.age),
                "prov", u.prov == null ? "" : u.prov, "zone", u.city == null ? "" : u.city,
                "address", u.address == null ? "" : u.address, "sumLikes", sumLikes, "follows", accounts.fansOf(u.id),
                "isFollow", me != null && me.follows.contains(u.id) ? 1 : 0);
    }

    /** follows (or unfollows) the user whose id is in param; not oneself, nor across a blacklist */
    private Object follow(Req r, String param, boolean add) {
        Accounts.User me = r.user();
        if (add) {
            Accounts.User u = knownUser(r, param);
            if (u.id == me.id) throw ApiError.refused("不能关注自己");
            if (me.blacklist.contains(u.id)) throw ApiError.refused("该用户在你的黑名单中");
            if (u.blacklist.contains(me.id)) throw ApiError.refused("对方已将你拉黑，无法关注");
            if (!me.follows.add(u.id)) throw ApiError.refused("您已关注该用户");
        } else if (!me.follows.remove((long) r.needInt(param))) {
            throw ApiError.refused("您未关注该用户");
        }
        return null;
    }

    // ---- activities and tickets

    private Catalog.Activity knownActivity(int id) {
        for (Catalog.Activity a : catalog.activities) if (a.id == id) return a;
        throw ApiError.notFound("活动不存在");
    }

    private Object activityDetail(Req r) {
        Catalog.Activity a = knownActivity(r.needInt("id"));
        return obj("id", a.id, "name", a.name, "begin_time", a.beginTime, "end_time", a.endTime,
                "money", String.valueOf(a.money), "address", a.address, "content", a.content);
    }

    /**
     * Buys a ticket. Wallet: the pay password (digest as the app sends it) must match and the
     * balance cover the price; the money is taken and the ticket issued. WeChat / Alipay: a payment
     * request is handed out (their SDKs are stand-ins that never pay), nothing is issued.
     */
    private Object payActivity(Req r) {
        Accounts.User u = r.user();
        int payType = r.needInt("type");
        Catalog.Activity a = knownActivity(r.needInt("activeId"));
        if (System.currentTimeMillis() > a.endTime) throw ApiError.refused("活动已结束");
        if (payType == PAY_WECHAT || payType == PAY_ALIPAY) return PartnerApi.paymentRequest(payType, "active" + a.id, a.money, a.name);
        if (payType != PAY_WALLET) throw ApiError.bad("支付方式不正确: " + payType);
        PartnerApi.payFromWallet(u, r.opt("payPwd"), a.money);
        Ticket t = new Ticket(u.id, a, String.format("HP%04d%06d", a.id, nextTicket++));
        tickets.add(t);
        return "";
    }

    /** the caller's tickets, newest first; status 2 once the activity has ended */
    private Object myTickets(Req r) {
        Accounts.User u = r.user();
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Ticket t : tickets) {
            if (t.userId != u.id) continue;
            int status = t.status == 0 && now > t.activity.endTime ? 2 : t.status;
            out.add(0, obj("name", t.activity.name, "number", t.number, "address", t.activity.address, "status", status,
                    "begin_time", t.activity.beginTime, "end_time", t.activity.endTime));
        }
        return out;
    }
}
