package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: cart editing, order preview, creation and payment, delivery addresses and
 * coupons, for both the old Java screens' API (money in fen) and the new API (money in yuan).
 * The state lives in Orders, Addresses and Coupons (the carts in Carts); helper areas that act on
 * orders later (lists, detail, after-sale) reach it through the fields below.
 */
final class CheckoutApi {
    final Catalog catalog;
    final Accounts accounts;
    final Carts carts;
    final Addresses addresses = new Addresses();
    final Coupons coupons = new Coupons();
    final Orders orders;

    CheckoutApi(Catalog catalog, Accounts accounts, Carts carts) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.carts = carts;
        this.orders = new Orders(catalog, accounts, carts, coupons);
    }

    CheckoutApi addTo(Routes oldApi, Routes newApi) {
        oldApi.post("person/delGoodsCar", this::oldDelCart)
                .get("person/getUserGoodsAddress", r -> Routes.Page.of(oldAddresses(r.user()), r.optInt("page"), r.optInt("size")))
                .post("person/newGoodsAddress", r -> oldSaveAddress(r, false))
                .post("person/editGoodsAddress", r -> oldSaveAddress(r, true))
                .post("person/delGoodsAddress", r -> {
                    addresses.delete(r.user().id, r.needInt("id"));
                    return "删除成功";
                })
                .post("person/setDefaultAddress", r -> {
                    addresses.setDefault(r.user().id, r.needInt("id"));
                    return "设置成功";
                })
                .get("person/getMyCoupon", this::oldCoupons)
                .post("order/createOrder", this::oldCreateOrder)
                .post("order/createOrderByCar", this::oldCreateOrderByCar)
                .post("order/payOrder", this::oldPayOrder);
        newApi.get("shoppingCart/getMyShoppingCart", this::newCart)
                .post("shoppingCart/editShoppingCart", this::newEditCart)
                .post("shoppingCart/delShoppingCart", this::newDelCart)
                .post("order/previewOrder", this::newPreview)
                .post("order/createOrder", this::newCreateOrder)
                .post("order/createOrderByShoppingCart", this::newCreateOrderByCart)
                .post("order/payOrder", this::newPayOrder)
                .post("order/payErrorCallback", r -> {
                    orders.get(r.user(), r.need("relationNo"));
                    return null;
                })
                .get("person/getReceivingAddress", r -> newAddresses(r.user()))
                .post("person/addReceivingAddress", r -> newSaveAddress(r, false))
                .post("person/editReceivingAddress", r -> newSaveAddress(r, true))
                .post("person/delReceivingAddress", r -> {
                    addresses.delete(r.user().id, r.needInt("id"));
                    return null;
                })
                .get("person/getMyCoupon", r -> newCoupons(r.user()))
                .get("person/getAvailableCoupons", this::centerCoupons)
                .post("person/exchangeCoupons", this::exchangeCoupons)
                .post("person/deleteInvalidCoupon", r -> {
                    coupons.deleteInvalid(r.user().id, Long.parseLong(r.need("id")));
                    return null;
                });
        return this;
    }

    static double yuan(long fen) {
        return fen / 100.0;
    }

    private static JsonElement parseJson(String s) {
        try {
            return JsonParser.parseString(s);
        } catch (JsonParseException e) {
            throw ApiError.bad("JSON 格式不正确: " + s);
        }
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) throw ApiError.bad("缺少字段 " + name);
        try {
            return Integer.parseInt(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            throw ApiError.bad("字段 " + name + " 不是整数: " + e);
        }
    }

    // ---- old API: cart

    /** ids "id;id;…" of the caller's cart rows */
    private Object oldDelCart(Req r) {
        Accounts.User u = r.user();
        List<Integer> ids = new ArrayList<>();
        for (String s : r.need("ids").split(";")) {
            if (s.trim().isEmpty()) continue;
            try {
                ids.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.bad("ids 格式不正确: " + r.need("ids"));
            }
        }
        deleteCartRows(u, ids);
        return null;
    }

    private void deleteCartRows(Accounts.User u, List<Integer> ids) {
        if (ids.isEmpty()) throw ApiError.bad("请先选择要删除的商品");
        for (int id : ids) {
            if (carts.of(u.id).stream().noneMatch(i -> i.id == id)) throw ApiError.notFound("购物车中没有该商品: " + id);
        }
        carts.of(u.id).removeIf(i -> ids.contains(i.id));
    }

    // ---- old API: addresses

    private List<Object> oldAddresses(Accounts.User u) {
        List<Object> out = new ArrayList<>();
        for (Addresses.Address a : addresses.of(u.id)) out.add(oldAddress(a));
        return out;
    }

    static Map<String, Object> oldAddress(Addresses.Address a) {
        return obj("id", a.id, "name", a.name, "phone", a.phone, "prov", a.prov, "city", a.city, "zone", a.zone,
                "address", a.street, "postalCode", a.postcode, "isDefault", a.isDefault ? 1 : 0);
    }

    private Object oldSaveAddress(Req r, boolean edit) {
        Accounts.User u = r.user();
        Addresses.Address f = new Addresses.Address(0, u.id);
        f.name = r.opt("name");
        f.phone = r.opt("phone");
        f.prov = r.opt("prov");
        f.city = r.opt("city");
        f.zone = r.opt("zone");
        f.street = r.opt("address");
        f.postcode = r.opt("postalCode");
        if (f.postcode == null) throw ApiError.bad("请输入邮编");
        if (edit) {
            addresses.edit(u.id, r.needInt("id"), f, null);
            return "修改成功";
        }
        addresses.add(u.id, f, false);
        return "添加成功";
    }

    // ---- old API: coupons

    /** status 0: unused, 2: expired; grouped by kind with their count */
    private Object oldCoupons(Req r) {
        Accounts.User u = r.user();
        int status = r.needInt("status");
        if (status != 0 && status != 2) throw ApiError.bad("status 须为 0 或 2");
        Map<Coupons.Kind, List<Coupons.Held>> byKind = new LinkedHashMap<>();
        for (Coupons.Held h : coupons.of(u.id)) {
            if (h.status() == status) byKind.computeIfAbsent(h.kind, k -> new ArrayList<>()).add(h);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Coupons.Kind, List<Coupons.Held>> e : byKind.entrySet()) {
            Coupons.Kind k = e.getKey();
            out.add(obj("id", k.id, "money", k.money, "canUseMoney", k.conditionMoney, "count", e.getValue().size(),
                    "end", e.getValue().get(0).end));
        }
        return out;
    }

    // ---- old API: orders

    private Addresses.Address orderAddress(Accounts.User u, Integer id) {
        if (id == null) throw ApiError.bad("请先选择收货地址");
        return addresses.get(u.id, id);
    }

    private Object oldCreateOrder(Req r) {
        Accounts.User u = r.user();
        Addresses.Address a = orderAddress(u, r.optInt("addressId"));
        Integer fromId = r.optInt("fromId");
        if (fromId != null && fromId != 0 && accounts.user(fromId) == null) throw ApiError.bad("代言用户不存在: " + fromId);
        Integer specsId = r.optInt("specsId");
        if (specsId == null) throw ApiError.bad("无商品属性，购买失败");
        List<Orders.Line> lines = new ArrayList<>();
        lines.add(orders.line(u, r.needInt("goodsId"), specsId, r.needInt("count"), fromId == null ? 0 : fromId, 0, 0));
        Orders.Order o = orders.create(u, orders.quote(u, lines, null, false), a, null);
        return obj("orderNo", o.no);
    }

    /** content: JSON object cartId -> count */
    private Object oldCreateOrderByCar(Req r) {
        Accounts.User u = r.user();
        Addresses.Address a = orderAddress(u, r.optInt("addressId"));
        JsonElement content = parseJson(r.need("content"));
        if (!content.isJsonObject()) throw ApiError.bad("content 须为购物车 id 到数量的映射");
        List<Orders.Line> lines = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : content.getAsJsonObject().entrySet()) {
            int cartId, count;
            try {
                cartId = Integer.parseInt(e.getKey());
                count = e.getValue().getAsInt();
            } catch (RuntimeException ex) {
                throw ApiError.bad("content 格式不正确: " + r.need("content"));
            }
            lines.add(orders.cartLine(u, cartId, count));
        }
        Orders.Order o = orders.create(u, orders.quote(u, lines, null, false), a, null);
        return obj("orderNo", o.no);
    }

    /** payType 0 WeChat (answers its request as a JSON string), 1 Alipay (the order string), 2 wallet */
    private Object oldPayOrder(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("orderNo"));
        int payType = r.needInt("payType");
        Integer couponId = r.optInt("couponId");
        if (couponId != null) orders.applyKindCoupons(u, o, couponId, r.needInt("count"));
        orders.pay(u, o, payType, r.opt("payPwd"), u.oldPayPassword);
        if (payType == Orders.PAY_WALLET) return "支付成功";
        Map<String, Object> req = orders.paymentRequest(o, payType);
        if (payType == Orders.PAY_ALIPAY) return req.get("payData");
        return new com.google.gson.Gson().toJson(obj("appid", req.get("appId"), "partnerid", req.get("mchId"),
                "prepayid", req.get("prepayId"), "package", "Sign=WXPay", "noncestr", req.get("nonceStr"),
                "timestamp", req.get("timestamp"), "sign", req.get("sign")));
    }

    // ---- new API: cart

    /** effective rows grouped by category; rows whose spec is sold out are ineffective */
    private Object newCart(Req r) {
        Accounts.User u = r.user();
        Map<Integer, List<Object>> byCategory = new LinkedHashMap<>();
        List<Object> ineffective = new ArrayList<>();
        List<Carts.Item> rows = new ArrayList<>(carts.of(u.id));
        java.util.Collections.reverse(rows);
        for (Carts.Item i : rows) {
            Catalog.Goods g = catalog.goods(i.goodsId);
            Catalog.Spec s = g.spec(i.specsId);
            boolean invalid = s.repertory == 0;
            Map<String, Object> row = obj("scId", i.id, "scene", 0, "goodsName", g.name, "goodsCover", r.link(g.firstImage()),
                    "specsName", s.name, "invalid", invalid ? 1 : 0, "tmmgId", g.id, "skuId", s.id, "goodsId", g.id,
                    "specsId", s.id, "price", yuan(Orders.priceFor(u, s)), "showPrice", yuan(s.price), "moduleId", 0,
                    "categoryId", g.categoryId, "categoryName", catalog.category(g.categoryId).name, "count", i.count,
                    "status", invalid ? 0 : 1);
            if (invalid) ineffective.add(row);
            else byCategory.computeIfAbsent(g.categoryId, k -> new ArrayList<>()).add(row);
        }
        List<Object> effective = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> e : byCategory.entrySet()) {
            effective.add(obj("label", catalog.category(e.getKey()).name, "title", "", "goods", e.getValue()));
        }
        return obj("effective", effective, "ineffective", ineffective);
    }

    /** content: JSON list of {id, count}; a count within the stock */
    private Object newEditCart(Req r) {
        Accounts.User u = r.user();
        JsonElement content = parseJson(r.need("content"));
        if (!content.isJsonArray()) throw ApiError.bad("content 须为列表");
        for (JsonElement e : content.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int id = intOf(o, "id");
            int count = intOf(o, "count");
            Carts.Item item = carts.of(u.id).stream().filter(i -> i.id == id).findFirst()
                    .orElseThrow(() -> ApiError.notFound("购物车中没有该商品: " + id));
            if (count < 1) throw ApiError.bad("商品数量不能小于 1");
            Catalog.Spec s = catalog.goods(item.goodsId).spec(item.specsId);
            if (count > s.repertory) throw ApiError.refused("超过最大库存");
            item.count = count;
        }
        return null;
    }

    /** ids: JSON list of cart row ids */
    private Object newDelCart(Req r) {
        Accounts.User u = r.user();
        JsonElement ids = parseJson(r.need("ids"));
        if (!ids.isJsonArray()) throw ApiError.bad("ids 须为列表");
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            try {
                list.add(Integer.parseInt(e.getAsString()));
            } catch (RuntimeException ex) {
                throw ApiError.bad("ids 格式不正确: " + ids);
            }
        }
        deleteCartRows(u, list);
        return null;
    }

    // ---- new API: orders

    /** content: JSON list of {tmmgId (goods), skuId (spec), count} */
    private List<Orders.Line> previewLines(Accounts.User u, String content) {
        JsonElement e = parseJson(content);
        if (!e.isJsonArray()) throw ApiError.bad("content 须为列表");
        List<Orders.Line> lines = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) {
            JsonObject o = x.getAsJsonObject();
            lines.add(orders.line(u, intOf(o, "tmmgId"), intOf(o, "skuId"), intOf(o, "count"), 0, 0, 0));
        }
        return lines;
    }

    private static Long optLong(Req r, String name) {
        String v = r.opt(name);
        if (v == null) return null;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw ApiError.bad("参数 " + name + " 不是整数: " + v);
        }
    }

    private boolean currency(Req r) {
        Integer c = r.optInt("currency");
        return c != null && c == 1;
    }

    private Object newPreview(Req r) {
        Accounts.User u = r.user();
        List<Orders.Line> lines = previewLines(u, r.need("content"));
        Integer raId = r.optInt("raId");
        if (raId != null) addresses.get(u.id, raId);
        Orders.Quote q = orders.quote(u, lines, optLong(r, "couponId"), currency(r));
        List<Object> usable = new ArrayList<>();
        for (Coupons.Held h : orders.couponsFor(u, q.goodsMoney, true)) usable.add(newCoupon(h, q.coupon == h));
        List<Object> useless = new ArrayList<>();
        for (Coupons.Held h : orders.couponsFor(u, q.goodsMoney, false)) useless.add(newCoupon(h, false));
        List<Object> discounts = new ArrayList<>();
        discounts.add(obj("name", "商品金额", "money", yuan(q.goodsMoney), "isDiscounts", false));
        discounts.add(obj("name", "运费", "money", yuan(q.freight), "isDiscounts", false));
        if (q.couponMoney > 0) discounts.add(obj("name", "优惠券", "money", -yuan(q.couponMoney), "isDiscounts", true));
        if (q.coinMoney > 0) discounts.add(obj("name", "蝌豆抵扣", "money", -yuan(q.coinMoney), "isDiscounts", true));
        return obj("usableUserCoupons", usable, "uselessUserCoupons", useless, "discountList", discounts,
                "usableCurrency", q.useCoins, "currencyDiscountNumber", (double) q.coinsAvailable,
                "currencyDiscountMoney", yuan(q.coinsAvailableMoney), "cost", yuan(q.cost()), "money", yuan(q.money()));
    }

    private Object newCreateOrder(Req r) {
        Accounts.User u = r.user();
        Addresses.Address a = orderAddress(u, r.optInt("raId"));
        List<Orders.Line> lines = new ArrayList<>();
        Integer skuId = r.optInt("skuId");
        if (skuId == null) throw ApiError.bad("无商品属性，购买失败");
        Integer scene = r.optInt("scene");
        lines.add(orders.line(u, r.needInt("tmmgId"), skuId, r.needInt("count"), 0, 0, scene == null ? 0 : scene));
        Orders.Quote q = orders.quote(u, lines, optLong(r, "userCouponId"), currency(r));
        return orders.create(u, q, a, r.opt("commentUser")).no;
    }

    /** content: JSON list of {id (cart row), count} */
    private Object newCreateOrderByCart(Req r) {
        Accounts.User u = r.user();
        Addresses.Address a = orderAddress(u, r.optInt("raId"));
        JsonElement content = parseJson(r.need("content"));
        if (!content.isJsonArray()) throw ApiError.bad("content 须为列表");
        List<Orders.Line> lines = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            lines.add(orders.cartLine(u, intOf(o, "id"), intOf(o, "count")));
        }
        Orders.Quote q = orders.quote(u, lines, optLong(r, "userCouponId"), currency(r));
        return orders.create(u, q, a, r.opt("commentUser")).no;
    }

    private Object newPayOrder(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("relationId"));
        int payType = r.needInt("payType");
        orders.pay(u, o, payType, r.opt("payPwd"), u.payPassword);
        if (payType == Orders.PAY_WALLET) return obj("payOrderNo", o.no, "resultCode", "SUCCESS");
        return orders.paymentRequest(o, payType);
    }

    // ---- new API: addresses

    private List<Object> newAddresses(Accounts.User u) {
        List<Object> out = new ArrayList<>();
        for (Addresses.Address a : addresses.of(u.id)) out.add(newAddress(a));
        return out;
    }

    static Map<String, Object> newAddress(Addresses.Address a) {
        return obj("id", a.id, "name", a.name, "phone", a.phone, "regionId", a.regionId, "street", a.street,
                "defaultAddress", a.isDefault ? 1 : 0, "postcode", a.postcode, "createTime", a.createTime,
                "prov", a.prov, "city", a.city, "area", a.zone);
    }

    /** name, phone, regionId, street, defaultAddress (1 = default) [, id] */
    private Object newSaveAddress(Req r, boolean edit) {
        Accounts.User u = r.user();
        Addresses.Address f = new Addresses.Address(0, u.id);
        f.name = r.opt("name");
        f.phone = r.opt("phone");
        f.street = r.opt("street");
        addresses.resolveRegion(f, r.opt("regionId"));
        Integer def = r.optInt("defaultAddress");
        if (edit) addresses.edit(u.id, r.needInt("id"), f, def == null ? null : def == 1);
        else addresses.add(u.id, f, def != null && def == 1);
        return null;
    }

    // ---- new API: coupons

    Map<String, Object> newCoupon(Coupons.Held h, boolean chosen) {
        Coupons.Kind k = h.kind;
        return obj("id", h.id, "couponId", k.id, "brief", k.brief, "conditionMoney", yuan(k.conditionMoney),
                "money", yuan(k.money), "begin", h.createTime, "createTime", h.createTime, "end", h.end,
                "status", h.status(), "instructions", k.instructions, "typeName", k.typeName, "type", k.type,
                "typeId", k.typeId, "claim", true, "code", k.code, "chooseUserCoupon", chosen);
    }

    private List<Object> newCoupons(Accounts.User u) {
        List<Object> out = new ArrayList<>();
        for (Coupons.Held h : coupons.of(u.id)) out.add(newCoupon(h, false));
        return out;
    }

    /** the coupon center: kinds on offer (ending as one claimed now would), with whether the caller already claimed each */
    private Object centerCoupons(Req r) {
        Accounts.User u = r.userOrNull();
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Coupons.Kind k : coupons.kinds) {
            if (!k.center) continue;
            out.add(obj("id", k.id, "couponId", k.id, "brief", k.brief, "conditionMoney", yuan(k.conditionMoney),
                    "money", yuan(k.money), "end", k.days == 0 ? 0 : now + k.days * Coupons.DAY_MS, "status", 0, "instructions", k.instructions, "typeName", k.typeName,
                    "type", k.type, "typeId", k.typeId, "claim", u != null && coupons.claimed(u.id, k), "code", k.code));
        }
        return out;
    }

    /** data: JSON list of redeem codes; all are claimed or none */
    private Object exchangeCoupons(Req r) {
        Accounts.User u = r.user();
        JsonElement data = parseJson(r.need("data"));
        if (!data.isJsonArray() || data.getAsJsonArray().size() == 0) throw ApiError.bad("请输入兑换码");
        JsonArray codes = data.getAsJsonArray();
        for (JsonElement c : codes) {
            String code = c.getAsString();
            Coupons.Kind k = null;
            for (Coupons.Kind x : coupons.kinds) if (x.code.equalsIgnoreCase(code.trim())) k = x;
            if (k == null) throw ApiError.refused("兑换码无效: " + code);
            if (coupons.claimed(u.id, k)) throw ApiError.refused("已领取过该优惠券");
        }
        for (JsonElement c : codes) coupons.claim(u.id, c.getAsString());
        return "领取成功";
    }
}
