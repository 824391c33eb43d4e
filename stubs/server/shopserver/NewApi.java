package shopserver;

import java.util.Map;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: the new API (Retrofit services, com.mivemex.base.api.config.Urls), served
 * under /api2/. Answers use the JSON names of com.mivemex.base entities; money is in yuan.
 */
final class NewApi {
    private final Catalog catalog;
    private final Accounts accounts;

    NewApi(Catalog catalog, Accounts accounts) {
        this.catalog = catalog;
        this.accounts = accounts;
    }

    Routes routes() {
        return new Routes(true)
                .get("system/getVersionMessage", r -> obj("marketPattern", catalog.config.marketPattern))
                .post("user/phoneCode", this::phoneCode)
                .post("user/login", this::login)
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

    private Object login(Req r) {
        String loginType = r.opt("loginType");
        if (loginType != null && !"1".equals(loginType)) throw ApiError.refused("暂不支持该登录方式");
        String phone = Accounts.checkPhone(r.need("phone"));
        accounts.useCode(phone, r.need("code"), 1);
        Accounts.User u = accounts.userByPhone(phone);
        return user(r, u, accounts.openSession(u));
    }

    /** the user as com.mivemex.base.entity.UserInfo reads it, plus the session token */
    private Map<String, Object> user(Req r, Accounts.User u, String token) {
        Map<String, Object> m = obj("id", u.id, "name", u.name, "head", r.link(u.head), "phone", u.phone,
                "sex", u.sex, "level", "LV1", "focus", u.follows.size(), "fans", accounts.fansOf(u.id),
                "likes", likesOf(u), "couponSum", 0, "money", u.money / 100.0, "currency", (double) u.currency,
                "cipher", false, "isReal", false, "presentExp", 0, "requireExp", 100,
                "noPaymentOrder", 0, "notShippedOrder", 0, "unreceivedOrder", 0, "notEvaluatedOrder", 0,
                "afterSaleOrder", 0);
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
