package shopserver;

import java.util.Map;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: the new API (Retrofit services, com.mivemex.base.api.config.Urls), served
 * under /api2/. Answers use the JSON names of com.mivemex.base entities; money is in yuan.
 * Business code 2025 asks a third-party login to bind a phone first.
 */
final class NewApi {
    static final int BIND_PHONE = 2025;

    private final Catalog catalog;
    private final Accounts accounts;
    /** the user's coupons and orders, and growth, for the counts of the user answer */
    private final CheckoutApi checkout;
    private final Wallets wallets;

    NewApi(Catalog catalog, Accounts accounts, CheckoutApi checkout, Wallets wallets) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.checkout = checkout;
        this.wallets = wallets;
    }

    Routes routes() {
        return new Routes(true)
                .get("system/getVersionMessage", r -> obj("marketPattern", catalog.config.marketPattern))
                .post("user/phoneCode", this::phoneCode)
                .post("user/login", this::login)
                .post("user/fastLogin", r -> {
                    r.need("accessToken");
                    throw ApiError.refused("本机号码一键登录暂不可用，请使用验证码登录");
                })
                .post("user/validationPhone", this::validationPhone)
                .post("user/changePhone", this::changePhone)
                .post("user/accountCancellation", this::closeAccount)
                .post("user/logout", r -> {
                    r.user();
                    accounts.closeSession(r.token);
                    return null;
                })
                .get("person/getUserInfo", r -> user(r, r.user(), r.token));
    }

    /** type: 1 login, 2 pay password, 3 change phone, 4 close account, 5 verify */
    private Object phoneCode(Req r) {
        int type = r.needInt("type");
        if (type < 1 || type > 5) throw ApiError.bad("验证码类型不正确: " + type);
        accounts.sendCode(r.need("phone"), type);
        return "验证码已发送";
    }

    /** loginType 1 (default): phone + code; 2: third party (openType, openId[, phone + code to bind]) */
    private Object login(Req r) {
        String loginType = r.opt("loginType");
        if ("2".equals(loginType)) return thirdLogin(r);
        if (loginType != null && !"1".equals(loginType)) throw ApiError.refused("暂不支持该登录方式: " + loginType);
        String phone = Accounts.checkPhone(r.need("phone"));
        accounts.useCode(phone, r.need("code"), 1);
        Accounts.User u = accounts.userByPhone(phone);
        return user(r, u, accounts.openSession(u));
    }

    /**
     * A bound openId logs straight in; an unknown one without a phone gets 2025; with phone + login
     * code it is bound to that phone's user (created on first login, from the third-party profile).
     */
    private Object thirdLogin(Req r) {
        int openType = r.needInt("openType");
        String platform = Accounts.platform(openType);
        String openId = r.need("openId");
        Accounts.User u = accounts.byOpenId(openType, openId);
        if (u == null) {
            String phone = r.opt("phone");
            if (phone == null) throw new ApiError(BIND_PHONE, "请绑定手机号");
            Accounts.checkPhone(phone);
            String code = r.need("code");
            Accounts.User owner = accounts.byPhone(phone);
            if (owner != null && owner.openIds.containsKey(openType)) {
                throw ApiError.refused("该手机号已绑定其他" + platform + "账号");
            }
            accounts.useCode(phone, code, 1);
            u = accounts.userByPhone(phone);
            if (owner == null) profile(r, u);
            accounts.bindOpenId(u, openType, openId);
        }
        return user(r, u, accounts.openSession(u));
    }

    /** a new user takes the third-party profile sent: name, head, sex */
    static void profile(Req r, Accounts.User u) {
        if (r.opt("name") != null) u.name = r.opt("name");
        if (r.opt("head") != null) u.head = r.opt("head");
        u.sex = sex(r.opt("sex"));
    }

    /** the third-party profile's sex ("1"/"男", "2"/"女") as UserInfo.sex */
    private static int sex(String s) {
        if ("1".equals(s) || "男".equals(s)) return 1;
        if ("2".equals(s) || "女".equals(s)) return 2;
        return 0;
    }

    /** checks the caller's own phone with a code of the given type */
    private Accounts.User ownPhone(Req r, Accounts.User u, int codeType) {
        String phone = Accounts.checkPhone(r.need("phone"));
        if (!phone.equals(u.phone)) throw ApiError.refused("手机号与当前账号绑定的手机号不一致");
        accounts.useCode(phone, r.need("code"), codeType);
        return u;
    }

    /** step 1 of changing the phone: the session proves it holds the current phone (code type 5) */
    private Object validationPhone(Req r) {
        ownPhone(r, r.user(), 5);
        accounts.markVerified(r.token);
        return null;
    }

    /** step 2: a verified session moves the login to newPhone (code type 3), which must be free */
    private Object changePhone(Req r) {
        Accounts.User u = r.user();
        String phone = accounts.freePhone(u, r.need("newPhone"));
        String code = r.need("newCode");
        accounts.checkVerified(r.token);
        accounts.useCode(phone, code, 3);
        accounts.changePhone(u, phone, r.token);
        return null;
    }

    /**
     * Closes the caller's account after a code (type 4) to its own phone. The app tells the user a
     * re-login within 15 days cancels the request; the stand-in closes at once instead, so a later
     * login of that phone creates a fresh account (see Accounts).
     */
    private Object closeAccount(Req r) {
        accounts.close(ownPhone(r, r.user(), 4));
        return null;
    }

    /**
     * The user as com.mivemex.base.entity.UserInfo reads it, plus the session token: usable coupons,
     * the level of its growth (presentExp) with the experience the next level needs (requireExp),
     * its orders by status and those with a running after-sale.
     */
    private Map<String, Object> user(Req r, Accounts.User u, String token) {
        int coupons = 0;
        for (Coupons.Held h : checkout.coupons.of(u.id)) if (h.status() == 0) coupons++;
        int exp = wallets.experience(u);
        int level = wallets.level(u);
        int[] byStatus = new int[Orders.CLOSED + 1];
        int afterSale = 0;
        for (Orders.Order o : checkout.orders.of(u)) {
            byStatus[o.status]++;
            if (o.afterSale != null && ((MyOrderApi.AfterSale) o.afterSale).running()) afterSale++;
        }
        Map<String, Object> m = obj("id", u.id, "name", u.name, "head", r.link(u.head), "phone", u.phone,
                "sex", u.sex, "level", "LV" + level, "focus", u.follows.size(), "fans", accounts.fansOf(u.id),
                "likes", likesOf(u), "couponSum", coupons, "money", u.money / 100.0, "currency", (double) u.currency,
                "cipher", u.payPassword != null, "isReal", u.realName != null, "openidWxApp", u.openIds.get(10),
                "openidAliApp", u.openIds.get(20), "openidQqApp", u.openIds.get(30), "presentExp", exp,
                "requireExp", level * Wallets.LEVEL_EXPERIENCE, "noPaymentOrder", byStatus[Orders.UNPAID],
                "notShippedOrder", byStatus[Orders.PAID], "unreceivedOrder", byStatus[Orders.SHIPPED],
                "notEvaluatedOrder", byStatus[Orders.RECEIVED], "afterSaleOrder", afterSale);
        m.put("birthday", u.birthday);
        m.put("constellation", u.constellation);
        m.put("bio", u.bio);
        m.put("address", u.address);
        m.put("token", token);
        return m;
    }

    /** likes the user's videos got */
    private int likesOf(Accounts.User u) {
        int n = 0;
        for (Catalog.Video v : catalog.videos) if (v.userId == u.id) n += v.likes + accounts.likesOf(v.id);
        return n;
    }
}
