package shopserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: orders. An order holds its goods lines (goods, spec, count, the unit price the
 * buyer pays: the VIP price for partners, else the normal one; each line's goods freight), a copy
 * of the delivery address, the coupon and coins that lower it, the buyer's remark and its status.
 * It is made from cart rows (which then leave the cart) or straight from goods ("buy now"), takes
 * stock away at once and gives it back on cancel. Paying from the wallet checks the pay password
 * and the balance and takes the money; Alipay and WeChat only hand out a payment request and the
 * order stays unpaid (their SDKs are stand-ins that never pay).
 *
 * Money in fen. Coins: 10 coins = 1 yuan (as the wallet counts them), at most the amount left after the coupon.
 * Status (new API numbering; the old API maps it): 1 unpaid, 2 paid (to ship), 3 shipped,
 * 4 received (to evaluate), 5 evaluated (done), 6 cancelled, 7 closed; afterSale holds a
 * running after-sale request.
 */
final class Orders {
    static final int UNPAID = 1, PAID = 2, SHIPPED = 3, RECEIVED = 4, EVALUATED = 5, CANCELLED = 6, CLOSED = 7;
    static final int PAY_WECHAT = 0, PAY_ALIPAY = 1, PAY_WALLET = 2;
    /** coins per yuan (100 fen) */
    static final int COINS_PER_YUAN = Wallets.COINS_PER_YUAN;

    static final class Line {
        final Catalog.Goods goods;
        final Catalog.Spec spec;
        final int count;
        /** unit price the buyer pays, fen */
        final int price;
        final long fromId;
        /** the cart row it came from, 0 for buy-now */
        final int cartId;
        final int scene;
        boolean evaluated;

        Line(Catalog.Goods goods, Catalog.Spec spec, int count, int price, long fromId, int cartId, int scene) {
            this.goods = goods;
            this.spec = spec;
            this.count = count;
            this.price = price;
            this.fromId = fromId;
            this.cartId = cartId;
            this.scene = scene;
        }

        long money() {
            return (long) price * count;
        }
    }

    /** what an order would cost: goods, freight, coupon and coins */
    static final class Quote {
        final List<Line> lines;
        long goodsMoney;
        long freight;
        Coupons.Held coupon;
        long couponMoney;
        /** coins that could be used (all the user may use for this order) and their money */
        long coinsAvailable;
        long coinsAvailableMoney;
        boolean useCoins;
        long coins;
        long coinMoney;

        Quote(List<Line> lines) {
            this.lines = lines;
        }

        /** goods + freight */
        long money() {
            return goodsMoney + freight;
        }

        /** what is left to pay */
        long cost() {
            return Math.max(0, money() - couponMoney - coinMoney);
        }

        int count() {
            int n = 0;
            for (Line l : lines) n += l.count;
            return n;
        }
    }

    static final class Order {
        final String no;
        final long userId;
        final List<Line> lines;
        final Addresses.Address address;
        final long goodsMoney;
        final long freight;
        Coupons.Held coupon;
        /** old API: coupons of one kind applied at payment */
        final List<Coupons.Held> payCoupons = new ArrayList<>();
        long couponMoney;
        final long coins;
        final long coinMoney;
        final String remark;
        int status = UNPAID;
        int payType = -1;
        final long createTime = System.currentTimeMillis();
        long payTime;
        long deliverTime;
        long getTime;
        long shutTime;
        /** set by the after-sale actions (helper "orders"); null when none */
        Object afterSale;
        /** removed from the user's list */
        boolean deleted;

        Order(String no, long userId, Quote q, Addresses.Address address, String remark) {
            this.no = no;
            this.userId = userId;
            this.lines = q.lines;
            this.address = address.copy();
            this.goodsMoney = q.goodsMoney;
            this.freight = q.freight;
            this.coupon = q.coupon;
            this.couponMoney = q.couponMoney;
            this.coins = q.coins;
            this.coinMoney = q.coinMoney;
            this.remark = remark == null ? "" : remark;
        }

        long money() {
            return goodsMoney + freight;
        }

        /** what is (or was) to pay */
        long cost() {
            return Math.max(0, money() - couponMoney - coinMoney);
        }

        int count() {
            int n = 0;
            for (Line l : lines) n += l.count;
            return n;
        }
    }

    private final Catalog catalog;
    private final Accounts accounts;
    private final Carts carts;
    private final Coupons coupons;
    private final Map<String, Order> byNo = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Orders(Catalog catalog, Accounts accounts, Carts carts, Coupons coupons) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.carts = carts;
        this.coupons = coupons;
    }

    /** the unit price this user pays for the spec: partners (identity != 0) pay the VIP price */
    static int priceFor(Accounts.User u, Catalog.Spec s) {
        return u.identity != 0 ? s.priceVip : s.price;
    }

    /** a line for buying goods/spec; checks both exist and the stock covers the count */
    Line line(Accounts.User u, int goodsId, int specId, int count, long fromId, int cartId, int scene) {
        Catalog.Goods g = catalog.goods(goodsId);
        if (g == null) throw ApiError.notFound("商品不存在: " + goodsId);
        Catalog.Spec s = g.spec(specId);
        if (s == null) throw ApiError.bad("无商品属性，购买失败");
        if (count < 1) throw ApiError.bad("请设置购买数量");
        if (count > s.repertory) throw ApiError.refused("“" + g.name + " " + s.name + "”库存不足");
        return new Line(g, s, count, priceFor(u, s), fromId, cartId, scene);
    }

    /** the line of one of the user's cart rows, with the count to buy */
    Line cartLine(Accounts.User u, int cartId, int count) {
        for (Carts.Item i : carts.of(u.id)) {
            if (i.id == cartId) return line(u, i.goodsId, i.specsId, count, i.fromId, i.id, 0);
        }
        throw ApiError.notFound("购物车中没有该商品: " + cartId);
    }

    /**
     * Prices lines for the user: goods, freight (each goods once), the chosen coupon (must be the
     * user's, unused and reached by the goods money) and coins when asked.
     */
    Quote quote(Accounts.User u, List<Line> lines, Long userCouponId, boolean useCoins) {
        if (lines.isEmpty()) throw ApiError.bad("请选择要购买的商品");
        Quote q = new Quote(lines);
        List<Integer> freightOf = new ArrayList<>();
        for (Line l : lines) {
            q.goodsMoney += l.money();
            if (!freightOf.contains(l.goods.id)) {
                freightOf.add(l.goods.id);
                q.freight += l.goods.physicalMoney;
            }
        }
        if (userCouponId != null && userCouponId != 0) {
            Coupons.Held c = coupons.get(u.id, userCouponId);
            if (c.status() != 0) throw ApiError.refused("该优惠券已使用或已过期");
            if (!c.usableFor(q.goodsMoney)) throw ApiError.refused("没有达到可使用条件");
            q.coupon = c;
            q.couponMoney = Math.min(c.kind.money, q.money());
        }
        long left = q.money() - q.couponMoney;
        q.coinsAvailable = Math.min(u.currency, left * COINS_PER_YUAN / 100);
        q.coinsAvailableMoney = q.coinsAvailable * 100 / COINS_PER_YUAN;
        q.coinsAvailable = q.coinsAvailableMoney * COINS_PER_YUAN / 100;
        q.useCoins = useCoins;
        if (useCoins) {
            q.coins = q.coinsAvailable;
            q.coinMoney = q.coinsAvailableMoney;
        }
        return q;
    }

    /** the user's usable coupons for goods of this money, and the ones not (yet) usable */
    List<Coupons.Held> couponsFor(Accounts.User u, long goodsMoney, boolean usable) {
        List<Coupons.Held> out = new ArrayList<>();
        for (Coupons.Held h : coupons.of(u.id)) {
            if (h.status() != 0) continue;
            if (h.usableFor(goodsMoney) == usable) out.add(h);
        }
        return out;
    }

    /**
     * Makes the order: checks the address, takes the stock, uses the coupon and the coins, and
     * removes bought cart rows.
     */
    Order create(Accounts.User u, Quote q, Addresses.Address address, String remark) {
        if (address == null) throw ApiError.bad("请先选择收货地址");
        if (remark != null && remark.length() > 100) throw ApiError.bad("备注不能超过100字");
        for (Line l : q.lines) {
            if (l.count > l.spec.repertory) throw ApiError.refused("“" + l.goods.name + " " + l.spec.name + "”库存不足");
        }
        if (q.coins > u.currency) throw ApiError.refused("蝌豆不足");
        for (Line l : q.lines) l.spec.repertory -= l.count;
        if (q.coupon != null) q.coupon.used = true;
        u.currency -= q.coins;
        List<Integer> cartIds = new ArrayList<>();
        for (Line l : q.lines) if (l.cartId != 0) cartIds.add(l.cartId);
        carts.of(u.id).removeIf(i -> cartIds.contains(i.id));
        Order o = new Order(newNo(), u.id, q, address, remark);
        byNo.put(o.no, o);
        return o;
    }

    private String newNo() {
        String no;
        do {
            no = String.format("%d%06d", System.currentTimeMillis(), random.nextInt(1_000_000));
        } while (byNo.containsKey(no));
        return no;
    }

    /** the user's order, or "订单不存在" */
    Order get(Accounts.User u, String no) {
        Order o = byNo.get(no);
        if (o == null || o.userId != u.id || o.deleted) throw ApiError.notFound("订单不存在");
        return o;
    }

    /** whether the user paid for the goods in an order not cancelled, closed or refunded (deleted ones too) */
    boolean bought(Accounts.User u, Catalog.Goods g) {
        for (Order o : byNo.values()) {
            if (o.userId != u.id || o.status < PAID || o.status > EVALUATED) continue;
            for (Line l : o.lines) if (l.goods == g) return true;
        }
        return false;
    }

    /** the user's orders, newest first */
    List<Order> of(Accounts.User u) {
        List<Order> out = new ArrayList<>();
        for (Order o : byNo.values()) if (o.userId == u.id && !o.deleted) out.add(0, o);
        return out;
    }

    /**
     * Old API: applies count coupons of one kind at payment, each needing its conditionMoney of the
     * order's money ("没有达到可使用条件" otherwise).
     */
    void applyKindCoupons(Accounts.User u, Order o, int kindId, int count) {
        if (o.status != UNPAID) throw ApiError.refused("订单不是待支付状态");
        Coupons.Kind k = coupons.kind(kindId);
        if (k == null) throw ApiError.notFound("优惠券不存在");
        if (count < 1) throw ApiError.bad("优惠券张数须大于 0");
        List<Coupons.Held> unused = coupons.unusedOf(u.id, k);
        if (unused.size() < count) throw ApiError.refused("优惠券数量不足");
        if ((long) k.conditionMoney * count > o.money()) throw ApiError.refused("没有达到可使用条件");
        releaseCoupons(o);
        for (Coupons.Held h : unused.subList(0, count)) o.payCoupons.add(h);
        o.couponMoney = (o.coupon != null ? Math.min(o.coupon.kind.money, o.money()) : 0) + (long) k.money * count;
    }

    private void releaseCoupons(Order o) {
        o.payCoupons.clear();
        o.couponMoney = o.coupon != null ? Math.min(o.coupon.kind.money, o.money()) : 0;
    }

    /**
     * Pays an unpaid order. Wallet: the pay password (digest as the app sends it) must be set on the
     * host paid through (setPwd: that host's digest) and match, the balance must cover the cost;
     * then the money is taken and the order is paid.
     * WeChat / Alipay: nothing changes; the caller hands out a payment request.
     */
    void pay(Accounts.User u, Order o, int payType, String payPwd, String setPwd) {
        if (o.status != UNPAID) throw ApiError.refused("订单不是待支付状态");
        if (payType != PAY_WECHAT && payType != PAY_ALIPAY && payType != PAY_WALLET) throw ApiError.bad("支付方式不正确: " + payType);
        if (payType != PAY_WALLET) return;
        if (setPwd == null) throw ApiError.refused("请先设置支付密码");
        if (payPwd == null || !payPwd.equalsIgnoreCase(setPwd)) throw ApiError.refused("支付密码错误");
        if (u.money < o.cost()) throw ApiError.refused("余额不足，请先充值");
        u.money -= o.cost();
        for (Coupons.Held h : o.payCoupons) h.used = true;
        o.payType = PAY_WALLET;
        o.status = PAID;
        o.payTime = System.currentTimeMillis();
    }

    /** cancels an unpaid order: stock, coupon and coins go back */
    void cancel(Accounts.User u, Order o) {
        if (o.status != UNPAID) throw ApiError.refused("只能取消待支付的订单");
        for (Line l : o.lines) l.spec.repertory += l.count;
        if (o.coupon != null) o.coupon.used = false;
        releaseCoupons(o);
        u.currency += o.coins;
        o.status = CANCELLED;
        o.shutTime = System.currentTimeMillis();
    }

    /** a payment request for a third-party channel (its SDK is a stand-in that never pays) */
    Map<String, Object> paymentRequest(Order o, int payType) {
        byte[] b = new byte[8];
        random.nextBytes(b);
        StringBuilder nonce = new StringBuilder();
        for (byte x : b) nonce.append(String.format("%02x", x));
        String amount = String.format("%.2f", o.cost() / 100.0);
        return Routes.obj("appId", "wx-standin", "mchId", "1900000000", "prepayId", "wx" + o.no, "nonceStr", nonce.toString(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", nonce.reverse().toString(),
                "payOrderNo", o.no, "tradeType", payType == PAY_WECHAT ? "APP" : "ALIPAY",
                "payData", payType == PAY_ALIPAY ? "out_trade_no=" + o.no + "&total_amount=" + amount + "&subject=order" : "");
    }
}
