package shopserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: partners ("创客") of the old Java screens. A user's partners are the users it
 * invited (their fatherId); becoming a personal partner means paying the VIP price (wallet, or a
 * WeChat / Alipay request that its stand-in never pays); a city-agent application waits for review.
 * Also the partner rules texts, the certificate and the province / city list of the city picker.
 */
final class PartnerApi {
    /** the VIP price in fen, as system/getSystemConfig (WalletApi) answers it in vip_price */
    static final int VIP_PRICE = 9900;
    /** who issues the certificates */
    static final String AGENCY = "嘿啪HEIPA";
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /** rules texts of system/getSystemAbout by code */
    private static final Map<String, String> ABOUT = Map.of(
            "JoinVipRule", "<p>成为个人创客：支付会员费即可开通，开通后邀请好友注册成为你的会员，好友购物你可获得收益。</p>");
    /** provinces (id, name) and their cities (parent id, id, name) */
    private static final String[][] PROVINCES = {{"11", "北京市"}, {"31", "上海市"}, {"33", "浙江省"}, {"44", "广东省"}};
    private static final String[][] CITIES = {{"11", "1101", "北京市"}, {"31", "3101", "上海市"},
            {"33", "3301", "杭州市"}, {"33", "3302", "宁波市"}, {"44", "4401", "广州市"}, {"44", "4403", "深圳市"}};

    /** a city-agent application */
    static final class CityApplication {
        final long userId;
        final String name;
        final String phone;
        final int cityCode;

        CityApplication(long userId, String name, String phone, int cityCode) {
            this.userId = userId;
            this.name = name;
            this.phone = phone;
            this.cityCode = cityCode;
        }
    }

    private final Accounts accounts;
    /** user id -> fen paid for the VIP (personal partner) */
    private final Map<Long, Long> vipPaid = new HashMap<>();
    final List<CityApplication> applications = new ArrayList<>();

    PartnerApi(Accounts accounts) {
        this.accounts = accounts;
    }

    PartnerApi addTo(Routes oldApi, Routes newApi) {
        oldApi.get("person/getMyPartner", this::myPartners)
                .get("person/getUpperUser", this::upperUser)
                .get("person/getCertificate", this::certificate)
                .post("order/payVip", this::payVip)
                .get("system/getSystemAbout", this::about)
                .get("system/getSystemCity", this::cities)
                .post("person/applyCityAgent", this::applyCityAgent);
        return this;
    }

    /**
     * Takes the price from the balance: the old API's pay password (digest as the app sends it) must
     * be set and match, and the balance must cover the price.
     */
    static void payFromWallet(Accounts.User u, String payPwd, long fen) {
        if (u.oldPayPassword == null) throw ApiError.refused("请先设置支付密码");
        if (payPwd == null || !payPwd.equalsIgnoreCase(u.oldPayPassword)) throw ApiError.refused("支付密码错误");
        if (u.money < fen) throw ApiError.refused("余额不足，请先充值");
        u.money -= fen;
    }

    /** a WeChat (JSON of WaChatPayBean) or Alipay (order string) payment request; their SDKs never pay */
    static String paymentRequest(int payType, String orderNo, long fen, String subject) {
        String nonce = md5(orderNo + System.nanoTime()).substring(0, 16);
        if (payType == VideoApi.PAY_WECHAT) {
            return "{\"appid\":\"wx-stand-in\",\"partnerid\":\"1000000001\",\"prepayid\":\"wx" + nonce
                    + "\",\"packageValue\":\"Sign=WXPay\",\"noncestr\":\"" + nonce + "\",\"timestamp\":\""
                    + System.currentTimeMillis() / 1000 + "\",\"sign\":\"" + md5(orderNo + nonce) + "\"}";
        }
        return "app_id=alipay-stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo + nonce
                + "&total_amount=" + String.format("%.2f", fen / 100.0) + "&subject=" + subject + "&sign=" + md5(orderNo + nonce);
    }

    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02x", b));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the users the caller invited: type 0 partners (identity not 0), type 1 normal users; paged */
    private Object myPartners(Req r) {
        Accounts.User me = r.user();
        int type = r.needInt("type");
        if (type != 0 && type != 1) throw ApiError.bad("type 须为 0 或 1");
        List<Object> out = new ArrayList<>();
        for (Accounts.User u : accounts.all()) {
            if (u.fatherId != me.id || u.phone == null || (u.identity != 0) != (type == 0)) continue;
            int invited = 0;
            for (Accounts.User x : accounts.all()) if (x.fatherId == u.id && x.phone != null) invited++;
            out.add(obj("name", u.name, "users", String.valueOf(invited), "price", String.valueOf(vipPaid.getOrDefault(u.id, 0L))));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    /** the caller's superior as the old UserInfo reads it */
    private Object upperUser(Req r) {
        Accounts.User me = r.user();
        long id = r.needInt("id");
        if (me.fatherId == 0 || id != me.fatherId) throw ApiError.refused("该用户不是您的上级");
        Accounts.User u = accounts.user(id);
        return obj("id", u.id, "name", u.name, "head", r.link(u.head), "phone", u.contactPhone != null ? u.contactPhone : u.phone,
                "wx_account", u.wxAccount);
    }

    /** identity 0 = no certificate */
    private Object certificate(Req r) {
        Accounts.User me = r.user();
        return obj("identity", me.identity, "name", me.identity == 0 ? null : me.name, "agency", me.identity == 0 ? null : AGENCY);
    }

    /** pays the VIP price; paid from the wallet, the caller becomes a personal partner (identity 1) */
    private Object payVip(Req r) {
        Accounts.User u = r.user();
        int payType = r.needInt("type");
        if (u.identity != 0) throw ApiError.refused("您已经是创客了");
        String name = r.need("name");
        String phone = r.need("phone");
        if (!PHONE.matcher(phone).matches()) throw ApiError.bad("手机号格式不正确");
        if (payType == VideoApi.PAY_WECHAT || payType == VideoApi.PAY_ALIPAY) {
            return paymentRequest(payType, "vip" + u.id, VIP_PRICE, "vip");
        }
        if (payType != VideoApi.PAY_WALLET) throw ApiError.bad("支付方式不正确: " + payType);
        payFromWallet(u, r.opt("payPwd"), VIP_PRICE);
        vipPaid.put(u.id, (long) VIP_PRICE);
        u.identity = 1;
        return "";
    }

    private Object about(Req r) {
        String content = ABOUT.get(r.need("code"));
        if (content == null) throw ApiError.notFound("没有该说明");
        return obj("content", content);
    }

    /** leval 0: provinces; leval 1: the cities of parentId */
    private Object cities(Req r) {
        int leval = r.needInt("leval");
        List<Object> out = new ArrayList<>();
        if (leval == 0) {
            for (String[] p : PROVINCES) out.add(obj("id", Integer.parseInt(p[0]), "name", p[1]));
        } else if (leval == 1) {
            String parent = String.valueOf(r.needInt("parentId"));
            if (java.util.Arrays.stream(PROVINCES).noneMatch(p -> p[0].equals(parent))) throw ApiError.notFound("省份不存在");
            for (String[] c : CITIES) if (c[0].equals(parent)) out.add(obj("id", Integer.parseInt(c[1]), "name", c[2]));
        } else {
            throw ApiError.bad("leval 须为 0 或 1");
        }
        return out;
    }

    private static boolean isCity(int code) {
        for (String[] c : CITIES) if (c[1].equals(String.valueOf(code))) return true;
        return false;
    }

    /** files a city-agent application; one at a time, and not for a city partner */
    private Object applyCityAgent(Req r) {
        Accounts.User u = r.user();
        if (u.identity == 2) throw ApiError.refused("您已经是城市创客了");
        if (u.cityApplyPending) throw ApiError.refused("城市创客审核中，请不要重复申请");
        String name = r.need("name");
        String phone = r.need("phone");
        if (!PHONE.matcher(phone).matches()) throw ApiError.bad("请输入正确的手机号");
        int cityCode = r.needInt("cityCode");
        if (!isCity(cityCode)) throw ApiError.bad("请选择代理城市");
        applications.add(new CityApplication(u.id, name, phone, cityCode));
        u.cityApplyPending = true;
        return null;
    }
}
