/*
 * Keeps the life of an order after checkout in memory: shipments by order number, after-sales by
 * id, and uploaded file bytes, on top of the accounts, orders and comments passed in. addTo binds
 * both route tables to the same private steps, so the old and new APIs change the same Order
 * objects. ship and review are the merchant's side and have no route here. Shipping needs a paid
 * order, receipt a shipped one, and evaluation a received one.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shopserver.CheckoutApi.yuan;
import static shopserver.Routes.obj;

/**
 * Stand-in backend: "my orders" after checkout, for both APIs. Lists by status, the detail, cancel,
 * delete, confirm receipt, logistics, evaluation (goods comments) and after-sale (apply, undo,
 * delete, return express number); uploads of evaluation photos. The merchant's side (shipping,
 * reviewing and refunding an after-sale) is reached by the server's own methods ship / review.
 *
 * Order status is the new API's (Orders); the old API sees 1 unpaid, 2 to ship, 3 shipped,
 * 4 completed, 5 cancelled, 6 after-sale running, 7 after-sale agreed, 8 refused.
 * After-sale status: 1 waiting for the merchant, 2 agreed (goods to return), 3 refused,
 * 4 refunded / done, 5 cancelled. Type: 0 return goods and refund, 1 refund only, 2 exchange.
 */
final class MyOrderApi {
    /** a shipped order is taken as received this long after shipping */
    static final long AUTO_RECEIVE_MS = 10L * 24 * 60 * 60 * 1000;

    /** the shipment of an order */
    static final class Shipment {
        final String company;
        final String code;
        /** the express company's service phone */
        final String phone;
        final String number;
        final long shipTime;

        Shipment(Catalog.Express express, String number, long shipTime) {
            this.code = express.code;
            this.company = express.name;
            this.phone = express.phone;
            this.number = number;
            this.shipTime = shipTime;
        }
    }

    static final class AfterSale {
        final long id;
        final Orders.Order order;
        final int type;
        final int arrival;
        final String reason;
        final String comment;
        final List<String> images;
        final long createTime = System.currentTimeMillis();
        int status = 1;
        long money;
        String logisticsNum;
        String logisticsCompany;
        String remarks;
        String refuseReason;
        long cancelTime;
        long auditTime;
        long refundTime;
        boolean deleted;

        AfterSale(long id, Orders.Order order, int type, int arrival, String reason, String comment, List<String> images) {
            this.id = id;
            this.order = order;
            this.type = type;
            this.arrival = arrival;
            this.reason = reason;
            this.comment = comment;
            this.images = images;
        }

        boolean running() {
            return status == 1 || status == 2;
        }
    }

    /** refund reasons by goods state (arrival 0 not received, 1 received) */
    static final List<String> REASONS_NOT_RECEIVED = List.of("不想要了", "拍错/多拍", "地址填写错误", "商家未按时发货");
    static final List<String> REASONS_RECEIVED = List.of("质量问题", "商品与描述不符", "少件/漏发", "包装破损", "不想要了");

    private final Accounts accounts;
    private final Orders orders;
    private final Comments comments;
    /** the express companies of the data file, by code */
    private final Map<String, Catalog.Express> express = new LinkedHashMap<>();
    private final Map<String, Shipment> shipments = new LinkedHashMap<>();
    private final Map<Long, AfterSale> sales = new LinkedHashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private long nextSaleId = 1;
    private int nextShipment = 1;

    MyOrderApi(CheckoutApi checkout, Comments comments) {
        this.accounts = checkout.accounts;
        this.orders = checkout.orders;
        this.comments = comments;
        for (Catalog.Express e : checkout.catalog.express) express.put(e.code, e);
    }

    MyOrderApi addTo(Routes oldApi, Routes newApi) {
        oldApi.get("order/getOrder", this::oldList)
                .get("order/getOrderDetail", this::oldDetail)
                .post("order/delOrder", r -> {
                    Accounts.User u = r.user();
                    orders.cancel(u, orders.get(u, r.need("orderNo")));
                    return null;
                })
                .post("order/removeOrder", r -> {
                    Accounts.User u = r.user();
                    delete(orders.get(u, r.need("orderNo")));
                    return null;
                })
                .post("order/endOrder", r -> {
                    Accounts.User u = r.user();
                    receive(orders.get(u, r.need("orderNo")));
                    return null;
                })
                .post("order/applyAfterSale", r -> {
                    Accounts.User u = r.user();
                    apply(orders.get(u, r.need("orderNo")), 0, 1, "申请售后", "", List.of());
                    return null;
                })
                .get("order/getExpMsg", this::oldLogistics)
                .post("goods/discussGoods", this::oldEvaluate)
                .post("user/uploadFile", this::upload);
        newApi.get("order/getOrderList", this::newList)
                .get("order/getOrderInfo", r -> {
                    Accounts.User u = r.user();
                    return newOrder(r, orders.get(u, r.need("relationId")));
                })
                .post("order/cancelOrder", r -> {
                    Accounts.User u = r.user();
                    orders.cancel(u, orders.get(u, r.need("relationId")));
                    return null;
                })
                .post("order/deleteOrder", r -> {
                    Accounts.User u = r.user();
                    delete(orders.get(u, r.need("relationId")));
                    return null;
                })
                .post("order/receiptOrder", r -> {
                    Accounts.User u = r.user();
                    receive(orders.get(u, r.need("relationId")));
                    return null;
                })
                .get("order/getOrderLogistics", this::newLogistics)
                .post("order/addGoodsComment", this::newEvaluate)
                .get("order/getRefundReason", r -> {
                    r.user();
                    int arrival = r.needInt("arrival");
                    if (arrival != 0 && arrival != 1) throw ApiError.bad("货物状态不正确: " + arrival);
                    return arrival == 0 ? REASONS_NOT_RECEIVED : REASONS_RECEIVED;
                })
                .post("order/applyAfterSale", this::newApply)
                .get("order/getAfterSalesOrder", this::newSaleList)
                .get("order/getAfterSalesOrderInfo", r -> {
                    Accounts.User u = r.user();
                    Orders.Order o = orders.get(u, r.need("relationId"));
                    if (o.afterSale == null) throw ApiError.notFound("该订单没有售后记录");
                    return newOrder(r, o);
                })
                .post("order/cancelAftermarket", r -> {
                    undo(sale(r.user(), r.need("id")));
                    return null;
                })
                .post("order/delAfterSalesOrder", r -> {
                    AfterSale s = saleOfOrder(r.user(), r.need("id"));
                    if (s.running()) throw ApiError.refused("售后处理中，不能删除");
                    s.deleted = true;
                    return null;
                })
                .get("order/getLogisticsCompany", r -> {
                    r.user();
                    String company = companyOf(r.need("logisticsNum"));
                    return company == null ? List.of() : List.of(company);
                })
                .post("order/fillRefundExpress", this::fillExpress);
        return this;
    }

    // ---- the order's life after checkout

    /** the merchant ships a paid order (company code, e.g. "SF") */
    Shipment shipment(String orderNo) {
        return shipments.get(orderNo);
    }

    void ship(String orderNo, String code) {
        Orders.Order o = byNo(orderNo);
        if (o.status != Orders.PAID) throw ApiError.refused("订单不是待发货状态");
        Catalog.Express express = this.express.get(code);
        if (express == null) throw ApiError.bad("快递公司不正确: " + code);
        AfterSale s = (AfterSale) o.afterSale;
        if (s != null && s.running()) throw ApiError.refused("订单售后处理中");
        long now = System.currentTimeMillis();
        // The express number is the company code plus a ten-digit running count, e.g. code "SF" on
        // the third shipment gives "SF0000000003", which is why companyOf can find the company by
        // prefix.
        shipments.put(o.no, new Shipment(express, code + String.format("%010d", nextShipment++), now));
        o.status = Orders.SHIPPED;
        o.deliverTime = now;
    }

    /** the buyer confirms receipt: a running after-sale is closed */
    private void receive(Orders.Order o) {
        if (o.status != Orders.SHIPPED) throw ApiError.refused("订单不是待收货状态");
        AfterSale s = (AfterSale) o.afterSale;
        if (s != null && s.running()) {
            s.status = 5;
            s.cancelTime = System.currentTimeMillis();
        }
        o.status = Orders.RECEIVED;
        o.getTime = System.currentTimeMillis();
    }

    /** removes a finished order from the buyer's lists */
    private void delete(Orders.Order o) {
        if (o.status != Orders.RECEIVED && o.status != Orders.EVALUATED && o.status != Orders.CANCELLED
                && o.status != Orders.CLOSED) {
            throw ApiError.refused("订单未完成，不能删除");
        }
        AfterSale s = (AfterSale) o.afterSale;
        if (s != null && s.running()) throw ApiError.refused("售后处理中，不能删除");
        o.deleted = true;
    }

    /** a comment on one goods line; the order is evaluated once every line has one */
    private void evaluate(Accounts.User u, Orders.Order o, Orders.Line line, String content, List<String> images, int grade,
                          boolean anonymous) {
        if (o.status != Orders.RECEIVED) throw ApiError.refused("订单不是待评价状态");
        if (line.evaluated) throw ApiError.refused("该商品已评价");
        comments.add(line.goods.id, u.id, content, images, grade, line.spec.name, anonymous);
        line.evaluated = true;
        for (Orders.Line l : o.lines) if (!l.evaluated) return;
        o.status = Orders.EVALUATED;
    }

    private AfterSale apply(Orders.Order o, int type, int arrival, String reason, String comment, List<String> images) {
        if (o.status != Orders.PAID && o.status != Orders.SHIPPED && o.status != Orders.RECEIVED && o.status != Orders.EVALUATED) {
            throw ApiError.refused("该订单不能申请售后");
        }
        AfterSale old = (AfterSale) o.afterSale;
        if (old != null && old.running()) throw ApiError.refused("该订单售后处理中");
        if (old != null && old.status == 4) throw ApiError.refused("该订单已完成售后");
        if (type < 0 || type > 2) throw ApiError.bad("售后类型不正确: " + type);
        if (arrival != 0 && arrival != 1) throw ApiError.bad("货物状态不正确: " + arrival);
        if (o.status == Orders.PAID && type != 1) throw ApiError.refused("未发货的订单只能申请退款");
        if (reason == null) throw ApiError.bad("请设置退货原因");
        if (comment != null && comment.length() > 200) throw ApiError.bad("说明不能超过200字");
        AfterSale s = new AfterSale(nextSaleId++, o, type, arrival, reason, comment, images);
        s.money = type == 2 ? 0 : o.cost();
        sales.put(s.id, s);
        o.afterSale = s;
        return s;
    }

    private void undo(AfterSale s) {
        if (!s.running()) throw ApiError.refused("售后已结束，不能撤销");
        s.status = 5;
        s.cancelTime = System.currentTimeMillis();
    }

    /**
     * The merchant reviews an order's running after-sale. Refused: status 3. Agreed: refund only
     * is refunded at once; return / exchange first waits for the goods (status 2); agreeing again
     * once the return express number is in finishes it (refund to the wallet, the order closes).
     */
    void review(String orderNo, boolean agree, String refuseReason) {
        Orders.Order o = byNo(orderNo);
        AfterSale s = (AfterSale) o.afterSale;
        if (s == null || !s.running()) throw ApiError.refused("该订单没有待处理的售后");
        long now = System.currentTimeMillis();
        s.auditTime = now;
        if (!agree) {
            s.status = 3;
            s.refuseReason = refuseReason;
            return;
        }
        // Agreeing to a waiting return or exchange only moves it to 2. Refund only (type 1) falls
        // through and finishes at once, as does a second agreement once the return number is in.
        if (s.status == 1 && s.type != 1) {
            s.status = 2;
            return;
        }
        if (s.status == 2 && (s.logisticsNum == null || s.logisticsNum.isEmpty())) {
            throw ApiError.refused("买家尚未填写退货快递单号");
        }
        s.status = 4;
        if (s.type != 2) {
            Accounts.User u = accounts.user(o.userId);
            // Money goes back to the wallet only for wallet orders; other pay types are marked
            // refunded with no money moved. An exchange (type 2) ends at 4 without a refund and
            // leaves the order open.
            if (o.payType == Orders.PAY_WALLET) u.money += s.money;
            s.refundTime = now;
            o.status = Orders.CLOSED;
            o.shutTime = now;
        }
    }

    private Orders.Order byNo(String orderNo) {
        // Scans every user's orders, since the merchant's calls come with an order number but no
        // user.
        for (Accounts.User u : accounts.all()) {
            for (Orders.Order o : orders.of(u)) if (o.no.equals(orderNo)) return o;
        }
        throw ApiError.notFound("订单不存在");
    }

    private AfterSale sale(Accounts.User u, String id) {
        AfterSale s;
        try {
            s = sales.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            throw ApiError.bad("售后单号不正确: " + id);
        }
        if (s == null || s.order.userId != u.id || s.deleted || s.order.deleted) throw ApiError.notFound("售后记录不存在");
        return s;
    }

    /** the after-sale of the user's order with this number */
    private AfterSale saleOfOrder(Accounts.User u, String orderNo) {
        AfterSale s = (AfterSale) orders.get(u, orderNo).afterSale;
        if (s == null || s.deleted) throw ApiError.notFound("售后记录不存在");
        return s;
    }

    private Object fillExpress(Req r) {
        AfterSale s = sale(r.user(), r.need("id"));
        String num = r.opt("logisticsNum");
        if (num == null) throw ApiError.bad("请填写快递单号");
        String company = r.opt("logisticsCompany");
        if (company == null) throw ApiError.bad("请填写快递公司");
        if (s.type == 1) throw ApiError.refused("仅退款的售后无需退货");
        if (s.status != 2) throw ApiError.refused("商家同意后才能填写退货快递单号");
        String remarks = r.opt("remarks");
        if (remarks != null && remarks.length() > 200) throw ApiError.bad("备注不能超过200字");
        s.logisticsNum = num.toUpperCase(Locale.ROOT);
        s.logisticsCompany = company;
        s.remarks = remarks;
        return null;
    }

    String companyOf(String number) {
        String n = number.trim().toUpperCase(Locale.ROOT);
        for (Catalog.Express e : express.values()) if (n.startsWith(e.code)) return e.name;
        return null;
    }

    /** the shipment's trace, newest first: shipped, in transit, and signed once received */
    private List<Object[]> traces(Orders.Order o, Shipment s) {
        // The trace is made up from the shipment and receipt times with fixed texts; transit is
        // put one second after pickup, e.g. shipTime 1000 gives 2000.
        List<Object[]> out = new ArrayList<>();
        out.add(new Object[]{"【" + s.company + "】已揽收，运单号 " + s.number, s.shipTime, "揽收"});
        out.add(0, new Object[]{"【" + s.company + "】快件运输中", s.shipTime + 1000, "运输"});
        if (o.getTime > 0) out.add(0, new Object[]{"【" + s.company + "】已签收", o.getTime, "签收"});
        return out;
    }

    /** logistics state: 0 not shipped, 2 in transit, 3 signed */
    private static int logisticsState(Orders.Order o, Shipment s) {
        if (s == null) return 0;
        return o.getTime > 0 ? 3 : 2;
    }

    // ---- old API (money in fen)

    /** the old screens' status of an order */
    static int oldStatus(Orders.Order o) {
        AfterSale s = (AfterSale) o.afterSale;
        if (s != null) {
            if (s.status == 1) return 6;
            if (s.status == 2 || s.status == 4) return 7;
            if (s.status == 3) return 8;
        }
        switch (o.status) {
            case Orders.UNPAID: return 1;
            case Orders.PAID: return 2;
            case Orders.SHIPPED: return 3;
            case Orders.RECEIVED:
            case Orders.EVALUATED: return 4;
            default: return 5;
        }
    }

    private Object oldList(Req r) {
        Accounts.User u = r.user();
        Integer status = r.optInt("status");
        if (status != null && (status < 1 || status > 4)) throw ApiError.bad("订单状态不正确: " + status);
        List<Object> out = new ArrayList<>();
        for (Orders.Order o : orders.of(u)) {
            int st = oldStatus(o);
            if (status != null && st != status) continue;
            Orders.Line first = o.lines.get(0);
            // Integer division gives the average unit price in fen over all lines, e.g. 1000 fen
            // for 3 pieces shows 333. Each list entry names only the first line's goods.
            int unit = (int) (o.goodsMoney / o.count());
            out.add(obj("orderNo", o.no, "status", st, "goodsName", first.goods.name, "image", r.link(first.goods.firstImage()),
                    "count", o.count(), "specsName", first.spec.name, "price", unit, "price_vip", unit,
                    "physicalMoney", o.freight));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    private Object oldDetail(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("orderNo"));
        Addresses.Address a = o.address;
        String address = new com.google.gson.Gson().toJson(obj("name", a.name, "phone", a.phone, "prov", a.prov,
                "city", a.city, "zone", a.zone, "address", a.street));
        List<Object> goods = new ArrayList<>();
        for (Orders.Line l : o.lines) {
            goods.add(obj("orderNo", o.no, "goodsId", l.goods.id, "goodsName", l.goods.name, "image", r.link(l.goods.firstImage()),
                    "specsName", l.spec.name, "count", l.count, "price", l.price, "price_vip", l.price,
                    "isDiscuss", l.evaluated ? 1 : 0));
        }
        return obj("msg", obj("orderNo", o.no, "address", address, "physicalMoney", o.freight, "createTime", o.createTime),
                "goods", goods);
    }

    private Object oldLogistics(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("orderNo"));
        Shipment s = shipments.get(o.no);
        if (s == null) return obj("state", "0", "traces", List.of());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<Object> traces = new ArrayList<>();
        for (Object[] t : traces(o, s)) traces.add(obj("acceptStation", t[0], "acceptTime", f.format(new Date((Long) t[1]))));
        return obj("state", String.valueOf(logisticsState(o, s)), "name", s.company, "physicalNum", s.number,
                "phone", s.phone, "traces", traces);
    }

    /** content, grade 1-5, images "url;url", goodsId, orderNo */
    private Object oldEvaluate(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("orderNo"));
        int goodsId = r.needInt("goodsId");
        Orders.Line line = null;
        for (Orders.Line l : o.lines) if (l.goods.id == goodsId && !l.evaluated) line = l;
        if (line == null) {
            for (Orders.Line l : o.lines) if (l.goods.id == goodsId) line = l;
        }
        if (line == null) throw ApiError.notFound("订单中没有该商品");
        List<String> images = new ArrayList<>();
        String joined = r.opt("images");
        if (joined != null) for (String s : joined.split(";")) if (!s.trim().isEmpty()) images.add(s.trim());
        if (images.size() > 9) throw ApiError.bad("最多上传9张图片");
        evaluate(u, o, line, r.opt("content"), images, r.needInt("grade"), false);
        return null;
    }

    /** multipart file (an image), bath = its folder; keeps it and answers its link */
    private Object upload(Req r) {
        r.user();
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) throw ApiError.bad("请选择要上传的文件");
        String bath = r.opt("bath");
        if (bath == null || !bath.matches("[a-z]+")) throw ApiError.bad("上传目录不正确");
        // The bytes are only kept in memory. The answered link is built from the folder and the
        // upload count, e.g. bath "goods" on the second upload gives /img/goods-upload2.png.
        uploads.add(file);
        return obj("fileUrl", r.link("/img/" + bath + "-upload" + uploads.size() + ".png"));
    }

    // ---- new API (money in yuan)

    private Object newList(Req r) {
        Accounts.User u = r.user();
        Integer status = r.optInt("status");
        if (status != null && (status < 0 || status > 7)) throw ApiError.bad("订单状态不正确: " + status);
        List<Object> out = new ArrayList<>();
        for (Orders.Order o : orders.of(u)) {
            if (status != null && status != 0 && o.status != status) continue;
            out.add(newOrder(r, o));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("limit"));
    }

    private Object newSaleList(Req r) {
        Accounts.User u = r.user();
        List<Object> out = new ArrayList<>();
        for (Orders.Order o : orders.of(u)) {
            AfterSale s = (AfterSale) o.afterSale;
            if (s != null && !s.deleted) out.add(newOrder(r, o));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("limit"));
    }

    /**
     * The order as com.mivemex.base.entity.OrderInfo reads it. A line's money carries its goods'
     * freight (on the goods' first line), so the lines add up to the order's money before discounts
     * (OrderInfo.totalPrice; the list shows its difference to the cost as the discount).
     */
    private Map<String, Object> newOrder(Req r, Orders.Order o) {
        List<Object> goods = new ArrayList<>();
        List<Integer> freighted = new ArrayList<>();
        for (Orders.Line l : o.lines) {
            String image = r.link(l.goods.firstImage());
            // Each goods' freight is added once, to its first line, so a second line of the same
            // goods carries none.
            long freight = freighted.contains(l.goods.id) ? 0 : l.goods.physicalMoney;
            freighted.add(l.goods.id);
            goods.add(obj("tmmgId", l.goods.id, "name", l.goods.name, "image", image, "count", l.count,
                    "cost", yuan(l.money()), "money", yuan(l.money() + freight), "moduleId", 0, "orderNo", o.no, "relationNo", o.no,
                    "specsImage", image, "specsName", l.spec.name, "specsPrice", yuan(l.price), "status", o.status,
                    "type", 0, "skuId", l.spec.id, "scene", l.scene, "categoryId", l.goods.categoryId, "shopCartId", l.cartId));
        }
        List<Object> discounts = new ArrayList<>();
        discounts.add(obj("name", "商品金额", "money", yuan(o.goodsMoney), "isDiscounts", false));
        discounts.add(obj("name", "运费", "money", yuan(o.freight), "isDiscounts", false));
        if (o.couponMoney > 0) discounts.add(obj("name", "优惠券", "money", -yuan(o.couponMoney), "isDiscounts", true));
        if (o.coinMoney > 0) discounts.add(obj("name", "蝌豆抵扣", "money", -yuan(o.coinMoney), "isDiscounts", true));
        // a shipped order shows the time left until it is taken as received
        long getTime = o.status == Orders.SHIPPED
                ? Math.max(0, o.deliverTime + AUTO_RECEIVE_MS - System.currentTimeMillis()) : o.getTime;
        Map<String, Object> m = obj("relationId", o.no, "cost", yuan(o.cost()), "orders", goods, "status", o.status,
                "commentUser", o.remark, "payType", o.payType, "orderDiscountList", discounts,
                "orderLogistics", CheckoutApi.newAddress(o.address), "createTime", o.createTime, "payTime", o.payTime,
                "deliverTime", o.deliverTime, "getTime", getTime, "shutTime", o.shutTime);
        AfterSale s = (AfterSale) o.afterSale;
        if (s != null && !s.deleted) m.put("orderAftermarket", newSale(s, o));
        return m;
    }

    private static Map<String, Object> newSale(AfterSale s, Orders.Order o) {
        String prompt;
        String details = null;
        switch (s.status) {
            case 1:
                prompt = "您的售后申请已提交，等待商家处理";
                break;
            case 2:
                prompt = s.type == 1 ? "商家已同意退款" : "商家已同意，请退回商品并填写快递单号";
                details = s.type == 2 ? null : "商品退回后，预计退款 ¥{0}";
                break;
            case 3:
                prompt = "商家拒绝了您的售后申请";
                break;
            case 4:
                prompt = s.type == 2 ? "换货已完成" : "退款已原路退回";
                break;
            default:
                prompt = "售后已撤销";
        }
        return obj("id", s.id, "userId", o.userId, "orderNo", o.no, "tmmgId", o.lines.get(0).goods.id,
                "skuId", String.valueOf(o.lines.get(0).spec.id), "type", s.type, "arrival", s.arrival, "reason", s.reason,
                "commentUser", s.comment, "expectMoney", yuan(s.money), "money", s.status == 4 ? yuan(s.money) : 0.0,
                "status", s.status, "logisticsCompany", s.logisticsCompany, "logisticsNum", s.logisticsNum,
                "returnExchangeGoods", null, "refuseReason", s.refuseReason, "createTime", s.createTime,
                "cancelTime", s.cancelTime, "statusComment", s.refuseReason, "countDown", 0, "refundTime", s.refundTime,
                "afterPrompt", prompt, "afterPromptDetails", details, "auditComment", s.refuseReason,
                "auditTime", s.auditTime);
    }

    private Object newLogistics(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("relationId"));
        Shipment s = shipments.get(o.no);
        if (s == null) return obj("state", 0, "shipperName", "", "phone", "", "logisticCode", "", "traces", List.of());
        List<Object> traces = new ArrayList<>();
        for (Object[] t : traces(o, s)) traces.add(obj("acceptStation", t[0], "acceptTime", t[1], "action", t[2], "location", ""));
        return obj("state", logisticsState(o, s), "shipperCode", s.code, "shipperName", s.company, "phone", s.phone,
                "logisticCode", s.number, "traces", traces);
    }

    /** relationId, content, images/image (JSON list), grade (default 5), anonymous, tag: every goods line of the order */
    private Object newEvaluate(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("relationId"));
        String content = r.opt("content");
        if (content == null) throw ApiError.bad("请输入你的评论信息");
        List<String> images = jsonList(r.opt("images") != null ? r.opt("images") : r.opt("image"));
        if (images.size() > 9) throw ApiError.bad("最多上传9张图片");
        Integer grade = r.optInt("grade");
        // A missing grade or 0 counts as 5. The same content, images and grade go to every line
        // not yet evaluated.
        int g = grade == null || grade == 0 ? 5 : grade;
        Integer anonymous = r.optInt("anonymous");
        if (o.status != Orders.RECEIVED) throw ApiError.refused("订单不是待评价状态");
        for (Orders.Line l : o.lines) if (!l.evaluated) evaluate(u, o, l, content, images, g, anonymous != null && anonymous != 0);
        return null;
    }

    /** relationId, type, arrival, reason, comment, image (JSON list) */
    private Object newApply(Req r) {
        Accounts.User u = r.user();
        Orders.Order o = orders.get(u, r.need("relationId"));
        String reason = r.opt("reason");
        if (reason == null) throw ApiError.bad("请设置退货原因");
        apply(o, r.needInt("type"), r.needInt("arrival"), reason, r.opt("comment"), jsonList(r.opt("image")));
        return null;
    }

    private static List<String> jsonList(String json) {
        List<String> out = new ArrayList<>();
        if (json == null) return out;
        try {
            JsonElement e = JsonParser.parseString(json);
            if (!e.isJsonArray()) throw ApiError.bad("图片须为 JSON 数组");
            JsonArray a = e.getAsJsonArray();
            for (JsonElement x : a) out.add(x.getAsString());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            throw ApiError.bad("图片须为 JSON 数组");
        }
        return out;
    }
}
