package shopserver;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: the API of the old Java screens (com.aldero.shop.app.http.Urls), served at
 * the root. Answers use the JSON names the screens' beans read; money is in fen.
 */
final class OldApi {
    private final Catalog catalog;
    private final Accounts accounts;
    private final Carts carts;
    private final Comments comments;
    private final ObjectStore objects;
    private final Orders orders;
    private final SecureRandom random = new SecureRandom();
    /** the old screens' openType -> the platform's openType */
    private static final Map<String, Integer> OPEN_TYPES = Map.of("wx", 10, "qq", 30);

    OldApi(Catalog catalog, Accounts accounts, Carts carts, Comments comments, ObjectStore objects, Orders orders) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.carts = carts;
        this.comments = comments;
        this.objects = objects;
        this.orders = orders;
    }

    Routes routes() {
        return new Routes(false)
                .get("user/phoneCode", this::phoneCode)
                .post("user/login", this::login)
                .post("user/register", this::register)
                .post("user/changePhone", this::changePhone)
                .post("user/bindPhone", this::bindPhone)
                .get("system/getGuide", this::guides)
                .get("person/getUserInfo", r -> user(r, r.user(), r.token))
                .get("video/getStsToken", r -> stsToken())
                .get("system/getVideoTypeList", this::videoTypes)
                .get("system/getBanner", this::banners)
                .get("index/getGoodsTypeList", this::goodsTypes)
                .get("index/getGoodsTypeIndex", this::homeSections)
                .get("goods/getHotGoods", this::hotGoods)
                .get("goods/getGoodsDetail", this::goodsDetail)
                .get("goods/getGoodsSpecs", r -> specs(knownGoods(r)))
                .get("goods/getGoodsDiscuss", this::goodsComments)
                .post("goods/collectGoods", r -> collect(r, true))
                .post("goods/delCollect", r -> collect(r, false))
                .post("goods/addGoodsCar", this::addToCart)
                .get("person/myGoodsCar", this::cart)
                .get("video/randomVideo", this::randomVideos)
                .get("active/getActiveList", this::activities);
    }

    // ---- account

    /** type: 1 login, 2 register, 3 bind, 4 pay password, 5 change phone; 4 digits, as the old screens take */
    private Object phoneCode(Req r) {
        int type = r.needInt("type");
        if (type < 1 || type > 5) throw ApiError.bad("验证码类型不正确: " + type);
        accounts.sendCode(r.need("phone"), type, 4);
        return null;
    }

    /** a new user of a free phone with its code (type 2); inviteCode, when sent, is the inviter's id */
    private Object register(Req r) {
        String phone = Accounts.checkPhone(r.need("phone"));
        if (accounts.byPhone(phone) != null) throw ApiError.refused("该手机号已注册，请直接登录");
        Accounts.User father = inviter(r);
        accounts.useCode(phone, r.need("code"), 2);
        accounts.userByPhone(phone).fatherId = father == null ? 0 : father.id;
        return null;
    }

    /** moves the caller's login to phone, a free one proven by its code (type 5) */
    private Object changePhone(Req r) {
        Accounts.User u = r.user();
        String phone = accounts.freePhone(u, r.need("phone"));
        accounts.useCode(phone, r.need("code"), 5);
        accounts.changePhone(u, phone, r.token);
        return null;
    }

    /** the first-run guide pages of the data file */
    private Object guides(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Guide g : catalog.guides) out.add(obj("image", r.link(g.image)));
        return out;
    }

    private Object login(Req r) {
        String loginType = r.opt("loginType");
        if ("2".equals(loginType)) {
            Integer openType = OPEN_TYPES.get(r.need("openType"));
            if (openType == null) throw ApiError.bad("第三方类型不正确: " + r.opt("openType"));
            Accounts.User u = accounts.userByOpenId(openType, r.need("openId"));
            if (u.phone == null) NewApi.profile(r, u);
            return user(r, u, accounts.openSession(u));
        }
        if (loginType != null && !"1".equals(loginType)) throw ApiError.refused("暂不支持该登录方式");
        String phone = Accounts.checkPhone(r.need("phone"));
        accounts.useCode(phone, r.need("code"), 1);
        Accounts.User u = accounts.userByPhone(phone);
        return user(r, u, accounts.openSession(u));
    }

    /** the user whose id the optional inviteCode is, or null without one; refused when no such user has a phone */
    private Accounts.User inviter(Req r) {
        Integer invite = r.optInt("inviteCode");
        Accounts.User father = invite == null ? null : accounts.user(invite);
        if (invite != null && (father == null || father.phone == null)) throw ApiError.refused("邀请码不正确");
        return father;
    }

    /**
     * type 0 WeChat / 1 QQ with openId: that third-party user, still without a phone, gets the free
     * phone proven by its code (type 3); inviteCode, when sent, is the inviter's id
     */
    private Object bindPhone(Req r) {
        int type = r.needInt("type");
        if (type != 0 && type != 1) throw ApiError.bad("第三方类型不正确: " + type);
        Accounts.User u = accounts.byOpenId(type == 0 ? 10 : 30, r.need("openId"));
        if (u == null) throw ApiError.notFound("请先登录第三方账号");
        if (u.phone != null) throw ApiError.refused("该账号已绑定手机号");
        String phone = accounts.freePhone(u, r.need("phone"));
        Accounts.User father = inviter(r);
        accounts.useCode(phone, r.need("code"), 3);
        accounts.givePhone(u, phone);
        u.fatherId = father == null ? 0 : father.id;
        return user(r, u, accounts.openSession(u));
    }

    /** the user as the old UserInfo bean reads it */
    private Map<String, Object> user(Req r, Accounts.User u, String token) {
        Accounts.User father = u.fatherId == 0 ? null : accounts.user(u.fatherId);
        return obj("id", u.id, "name", u.name, "head", r.link(u.head), "phone", u.contactPhone != null ? u.contactPhone : u.phone, "sex", u.sex,
                "age", u.age, "identity", u.identity, "identityStr", u.identityStr(), "money", u.money,
                "isVideo", u.isVideo, "isApply", u.cityApplyPending ? 0 : 1, "fatherId", u.fatherId,
                "fatherName", father == null ? null : father.name, "wx_account", u.wxAccount, "token", token);
    }

    // ---- main screen

    /** upload credentials for the (stand-in) video uploader, a key of the object store, valid for an hour */
    private Object stsToken() {
        String[] key = objects.issue();
        return obj("accessKeyId", key[0], "accessKeySecret", key[1], "securityToken", key[2],
                "expiration", Instant.now().plusSeconds(3600).toString());
    }

    private Object videoTypes(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.VideoType t : catalog.videoTypes) out.add(obj("id", t.id, "name", t.name, "image", r.link(t.image)));
        return out;
    }

    // ---- shop home

    private Object banners(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Banner b : catalog.banners) {
            out.add(obj("id", b.id, "type", b.type, "url", b.url, "title", b.title, "image", r.link(b.image)));
        }
        return out;
    }

    /** type 1: the home grid, 2: all categories */
    private Object goodsTypes(Req r) {
        int type = r.needInt("type");
        if (type != 1 && type != 2) throw ApiError.bad("type 须为 1 或 2");
        List<Object> out = new ArrayList<>();
        for (Catalog.Category c : catalog.categories(type == 1)) {
            out.add(obj("id", c.id, "name", c.name, "image", r.link(c.image), "commentStr", c.comment));
        }
        return out;
    }

    private Object homeSections(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Section s : catalog.sections) {
            List<Object> banners = new ArrayList<>();
            for (Catalog.SectionBanner b : s.banners) {
                banners.add(obj("image", r.link(b.image), "status", b.status, "goodsId", b.goodsId, "typeId", b.typeId));
            }
            List<Catalog.Goods> goods = catalog.goodsOf(s.typeId);
            out.add(obj("id", s.id, "title", s.title, "banner", banners,
                    "goods", goodsList(r, goods.subList(0, Math.min(s.goodsCount, goods.size())))));
        }
        return out;
    }

    /** best sellers, without the goods being viewed when goodsId is given */
    private Object hotGoods(Req r) {
        Integer goodsId = r.optInt("goodsId");
        if (goodsId != null && catalog.goods(goodsId) == null) throw ApiError.notFound("商品不存在: " + goodsId);
        return goodsList(r, catalog.hotGoods(goodsId == null ? 0 : goodsId, 10));
    }

    /** goods as the ClassifyGoods bean reads them */
    private List<Object> goodsList(Req r, List<Catalog.Goods> goods) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Goods g : goods) {
            String image = r.link(g.firstImage());
            out.add(obj("id", g.id, "name", g.name, "image", image, "firstImage", image,
                    "price", g.price(), "price_vip", g.priceVip(), "sales", g.sales));
        }
        return out;
    }

    // ---- goods detail

    /** the goods of param goodsId, or "商品不存在" */
    private Catalog.Goods knownGoods(Req r) {
        Catalog.Goods g = catalog.goods(r.needInt("goodsId"));
        if (g == null) throw ApiError.notFound("商品不存在");
        return g;
    }

    /** the goods as the GoodsDetail bean reads it; isCollect and isBuy are the caller's (0 when not logged in) */
    private Object goodsDetail(Req r) {
        Catalog.Goods g = knownGoods(r);
        Accounts.User me = r.userOrNull();
        List<String> imgs = new ArrayList<>();
        for (String i : g.images) imgs.add(r.link(i));
        return obj("id", g.id, "name", g.name, "image", imgs.get(0), "imgs", imgs, "description", g.description,
                "price", g.price(), "price_vip", g.priceVip(), "profit", g.profit, "physicalMoney", g.physicalMoney,
                "sales", g.sales, "grade", g.grade, "isBuy", me != null && orders.bought(me, g) ? 1 : 0,
                "isCollect", me != null && me.collects.contains(g.id) ? 1 : 0);
    }

    /** the specs as the GoodsSpecs bean reads them */
    private static List<Object> specs(Catalog.Goods g) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Spec s : g.specs) {
            out.add(obj("id", s.id, "name", s.name, "price", s.price, "price_vip", s.priceVip, "repertory", s.repertory));
        }
        return out;
    }

    /** the goods' comments as the GoodsDiscuss bean reads them, newest first, paged by page/size */
    private Object goodsComments(Req r) {
        List<Object> out = new ArrayList<>();
        for (Comments.Comment c : comments.of(knownGoods(r).id)) {
            Accounts.User author = accounts.user(c.userId);
            List<String> imgs = new ArrayList<>();
            for (String i : c.imgs) imgs.add(r.link(i));
            // the old comment bean has no anonymous flag, so an anonymous author is hidden here,
            // masked as the new screens mask it: every character but the last is '*'
            String name = c.anonymous && author.name.length() > 1
                    ? "*".repeat(author.name.length() - 1) + author.name.charAt(author.name.length() - 1) : author.name;
            out.add(obj("userName", name, "userHead", c.anonymous ? "" : r.link(author.head), "content", c.content, "imgs", imgs,
                    "grade", c.grade, "createTime", c.createTime, "reply", c.reply, "repltTime", c.replyTime));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    /** adds the goods to (or removes it from) the caller's collection */
    private Object collect(Req r, boolean add) {
        Accounts.User u = r.user();
        Catalog.Goods g = knownGoods(r);
        if (add && !u.collects.add(g.id)) throw ApiError.refused("该商品已在收藏夹中");
        if (!add && !u.collects.remove(g.id)) throw ApiError.refused("该商品不在收藏夹中");
        return null;
    }

    // ---- cart

    private Object addToCart(Req r) {
        Accounts.User u = r.user();
        Catalog.Goods g = catalog.goods(r.needInt("goodsId"));
        if (g == null) throw ApiError.notFound("商品不存在");
        Catalog.Spec spec = g.spec(r.needInt("specsId"));
        if (spec == null) throw ApiError.bad("未选择商品规格，无法添加到购物车");
        Integer fromId = r.optInt("fromId");
        if (fromId != null && fromId != 0 && accounts.user(fromId) == null) throw ApiError.bad("代言用户不存在: " + fromId);
        carts.add(u.id, g, spec, r.needInt("count"), fromId == null ? 0 : fromId);
        return null;
    }

    /** the caller's cart rows as the ShoppingCar bean reads them, newest first */
    private Object cart(Req r) {
        List<Object> out = new ArrayList<>();
        for (Carts.Item i : carts.of(r.user().id)) {
            Catalog.Goods g = catalog.goods(i.goodsId);
            Catalog.Spec s = g.spec(i.specsId);
            out.add(0, obj("id", i.id, "goodsId", g.id, "goodsName", g.name, "image", r.link(g.firstImage()),
                    "specsId", s.id, "specsName", s.name, "price", s.price, "price_vip", s.priceVip,
                    "repertory", s.repertory, "count", i.count, "fromId", i.fromId, "physicalMoney", g.physicalMoney));
        }
        return out;
    }

    // ---- video feed

    private Object randomVideos(Req r) {
        List<Catalog.Video> all = catalog.videosOf(null);
        Collections.shuffle(all, random);
        Accounts.User me = r.userOrNull();
        List<Object> out = new ArrayList<>();
        for (Catalog.Video v : all.subList(0, Math.min(10, all.size()))) out.add(video(r, v, me));
        return out;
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
                "likes", v.likes + accounts.likesOf(v.id), "commons", v.commons);
    }

    private Object activities(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Activity a : catalog.activities) {
            out.add(obj("id", a.id, "type", a.type, "name", a.name, "title", a.title, "url", a.url, "image", r.link(a.image)));
        }
        return out;
    }
}
