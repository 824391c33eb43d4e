/*
 * Serves the wallet, recharge, withdrawal, pay-password, real-name, check-in and growth routes of
 * both API sets from in-memory state. Balance and coins live on the user; everything else lives in
 * the Wallets map keyed by user id, with balance amounts in fen. A recharge only stores an unpaid
 * Recharge and returns a WeChat field map or an Alipay order string, built from random hex and an
 * MD5 of the order number; nothing here marks one paid or credits the balance. verifyResult
 * refuses every known request, so realName is never set here.
 */
package shopserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static shopserver.Routes.hex;
import static shopserver.Routes.obj;

/**
 * Stand-in backend: wallet, recharge, withdrawal, payout accounts, pay password, real-name
 * verification, coins, check-in tasks and growth, for both APIs (old: money in fen; new: yuan).
 * Recharges hand out a payment request of the chosen channel; its SDK is a stand-in that never
 * pays, so a recharge stays unpaid and the balance unchanged. The pay password is kept as the
 * digest the app sends, one per host: the old screens' MD5 apart from the new screens' SHA-256
 * (Accounts.User.oldPayPassword, payPassword).
 */
final class WalletApi {
    /** old pay type values (PayType): 0 WeChat, 1 Alipay */
    private static final int WECHAT = 0, ALIPAY = 1;
    /** new API withdrawal ways (BalanceWithdrawActivity): 1 Alipay, 0 WeChat; openTypes of Accounts */
    private static final int OPEN_WECHAT = 10, OPEN_ALIPAY = 20;
    private static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");
    private static final Pattern SHA256 = Pattern.compile("[0-9a-fA-F]{64}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[0-9X]");
    /** coin packages (fen, label, coins) for sale */
    private static final int[][] COIN_PACKAGES = {{600, 60}, {3000, 300}, {9800, 980}, {19800, 1980}, {38800, 3880}, {64800, 6480}};

    private final Accounts accounts;
    final Wallets wallets = new Wallets();

    WalletApi(Accounts accounts) {
        this.accounts = accounts;
    }

    WalletApi addTo(Routes oldApi, Routes newApi) {
        oldApi.get("person/myMoney", r -> myMoney(r.user()))
                .get("person/myMoneyDetail", this::oldMoneyDetail)
                .get("person/myCurrencyDetail", this::oldCoinDetail)
                .get("system/getSystemCurrency", r -> coinPackages())
                .get("system/getSystemConfig", r -> obj("contact", "400-000-0000", "vip_price", "9900",
                        "mix_charge", String.valueOf(Wallets.MIX_CHARGE),
                        "withdraw_charge", String.valueOf(Wallets.WITHDRAW_FEE_PERCENT),
                        "cost_withdraw", String.valueOf(Wallets.COIN_WITHDRAW_FEE_PERCENT)))
                .post("order/payMoney", this::oldRecharge)
                .get("person/withdrawMoney", this::oldWithdraw)
                .post("person/setAliPay", this::setAliPay)
                .post("person/setOpenidWx", this::setOpenidWx)
                .post("person/setPayPwd", this::oldSetPayPwd);
        newApi.get("person/getWalletDetail", this::walletDetail)
                .post("person/rechargeMoney", this::newRecharge)
                .post("person/withdrawMoney", this::newWithdraw)
                .post("person/getAppVerifyToken", this::verifyToken)
                .post("person/getVerifyResult", this::verifyResult)
                .post("person/setPayPwd", this::newSetPayPwd)
                .post("person/updatePayPassword", this::updatePayPwd)
                .get("tadpole/getTaskList", this::tasks)
                .post("tadpole/signTask", r -> {
                    wallets.signIn(caller(r), LocalDate.now());
                    return "签到成功";
                })
                .post("tadpole/taskReward", this::videoTask)
                .get("person/getMyGrowthTrajectory", this::growth)
                .get("system/getSystemGrowth", r -> List.of(
                        obj("title", "签到", "directions", "每日签到 +" + Wallets.SIGN_EXPERIENCE + " 成长值"),
                        obj("title", "等级", "directions", "每 " + Wallets.LEVEL_EXPERIENCE + " 成长值升一级")))
                .get("system/getSystemCurrency", r -> List.of(
                        obj("title", "签到", "directions", "每日签到 +" + Wallets.SIGN_COINS + " 蝌豆，连续第7天双倍"),
                        obj("title", "观看视频", "directions", "每日观看激励视频 +" + Wallets.VIDEO_TASK_COINS + " 蝌豆"),
                        obj("title", "抵扣", "directions", "下单时蝌豆可抵扣现金")));
        return this;
    }

    // ---- old API (fen)

    private Map<String, Object> myMoney(Accounts.User u) {
        Wallets.Wallet w = wallets.of(u);
        long buy = 0, rep = 0;
        for (Wallets.Record rec : w.records) {
            if (rec.coins) continue;
            if (rec.type == 4 || rec.type == 5) buy += rec.amount;
            if (rec.type == 6) rep += rec.amount;
        }
        return obj("money", u.money, "currency", u.currency, "buyHistory", buy, "repHistory", rep,
                "alipay_name", w.alipayAccount, "openid_wx", w.wxOpenid);
    }

    /** status 0: every balance record; 2: income from shares (types 4, 5); 3: endorsement income (type 6) */
    private Object oldMoneyDetail(Req r) {
        int status = r.optInt("status") == null ? 0 : r.optInt("status");
        if (status != 0 && status != 2 && status != 3) throw ApiError.bad("status 不正确: " + status);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Wallets.Record rec : wallets.of(r.user()).records) {
            if (rec.coins) continue;
            if (status == 2 && rec.type != 4 && rec.type != 5) continue;
            if (status == 3 && rec.type != 6) continue;
            out.add(oldRecord(rec));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    private Object oldCoinDetail(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Wallets.Record rec : wallets.of(r.user()).records) if (rec.coins) out.add(oldRecord(rec));
        return Routes.Page.of(out, r.optInt("page"), r.optInt("size"));
    }

    private static Map<String, Object> oldRecord(Wallets.Record rec) {
        return obj("type", rec.type, "name", rec.title, "money", Math.abs(rec.amount), "orderMoney", 0,
                "create_time", rec.time);
    }

    private static List<Map<String, Object>> coinPackages() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int[] p : COIN_PACKAGES) out.add(obj("money", p[0], "comment", (p[0] / 100) + "元", "charge", p[1]));
        return out;
    }

    /** payType 0 WeChat / 1 Alipay; type 0 balance (money in fen, whole yuan), 1 coins (a package's price) */
    private Object oldRecharge(Req r) {
        Accounts.User u = r.user();
        int payType = r.needInt("payType");
        if (payType != WECHAT && payType != ALIPAY) throw ApiError.refused("充值只支持微信或支付宝");
        int type = r.needInt("type");
        if (type != 0 && type != 1) throw ApiError.bad("type 不正确: " + type);
        long fen = r.needInt("money");
        if (fen <= 0 || fen % 100 != 0) throw ApiError.bad("充值金额须为整数元");
        if (type == 1 && coinsFor(fen) < 0) throw ApiError.bad("没有该充值档位: " + fen);
        Wallets.Recharge rc = recharge(u, type == 1, fen, payType);
        if (payType == ALIPAY) return alipayOrder(rc);
        return new com.google.gson.Gson().toJson(wechatOrder(rc));
    }

    private static int coinsFor(long fen) {
        for (int[] p : COIN_PACKAGES) if (p[0] == fen) return p[1];
        return -1;
    }

    /** type 0 balance (money in fen), 1 coins (money = coins x 100); status = payType 0 WeChat / 1 Alipay */
    private Object oldWithdraw(Req r) {
        Accounts.User u = r.user();
        int type = r.needInt("type");
        int status = r.needInt("status");
        long money = r.needInt("money");
        Wallets.Wallet w = wallets.of(u);
        String account;
        if (status == ALIPAY) {
            account = w.alipayAccount;
            if (account == null) throw ApiError.refused("请先设置支付宝账号");
        } else if (status == WECHAT) {
            account = w.wxOpenid;
            if (account == null) throw ApiError.refused("请先设置微信账号");
        } else {
            throw ApiError.bad("提现平台不正确: " + status);
        }
        if (money <= 0) throw ApiError.bad("提现金额须大于0");
        String channel = status == ALIPAY ? "支付宝" : "微信";
        if (type == 0) {
            withdrawBalance(u, money, channel, account);
        } else if (type == 1) {
            if (money % 100 != 0) throw ApiError.bad("嘿啪币须为整数");
            long coins = money / 100;
            if (coins % Wallets.COINS_PER_YUAN != 0) throw ApiError.refused("提现嘿啪币须为" + Wallets.COINS_PER_YUAN + "的整数倍");
            if (coins > u.currency) throw ApiError.refused("嘿啪币不足");
            long fen = coins / Wallets.COINS_PER_YUAN * 100;
            long fee = fen * Wallets.COIN_WITHDRAW_FEE_PERCENT / 100;
            u.currency -= coins;
            w.add(new Wallets.Record(true, Wallets.COIN_WITHDRAW, "提现到" + channel, -coins));
            w.withdrawals.add(new Wallets.Withdrawal(true, coins, fee, fen - fee, channel, account));
        } else {
            throw ApiError.bad("type 不正确: " + type);
        }
        return "提现成功";
    }

    private void withdrawBalance(Accounts.User u, long fen, String channel, String account) {
        if (fen > u.money) throw ApiError.refused("余额不足");
        long fee = fen <= Wallets.MIX_CHARGE ? fen * Wallets.WITHDRAW_FEE_PERCENT / 100 : 0;
        u.money -= fen;
        Wallets.Wallet w = wallets.of(u);
        w.add(new Wallets.Record(false, Wallets.MONEY_WITHDRAW, "提现到" + channel, -fen));
        w.withdrawals.add(new Wallets.Withdrawal(false, fen, fee, fen - fee, channel, account));
    }

    private Object setAliPay(Req r) {
        Wallets.Wallet w = wallets.of(r.user());
        String name = r.need("name");
        String account = r.need("account");
        w.alipayName = name;
        w.alipayAccount = account;
        return "设置成功";
    }

    private Object setOpenidWx(Req r) {
        wallets.of(r.user()).wxOpenid = r.need("account");
        return "设置成功";
    }

    /** the caller's own phone, a code of type 4 to it, the password's MD5 */
    private Object oldSetPayPwd(Req r) {
        Accounts.User u = r.user();
        String phone = Accounts.checkPhone(r.need("phone"));
        if (!phone.equals(u.phone)) throw ApiError.refused("手机号与当前账号绑定的手机号不一致");
        String digest = r.need("payPwd");
        if (!MD5.matcher(digest).matches()) throw ApiError.bad("支付密码格式不正确");
        accounts.useCode(phone, r.need("code"), 4);
        u.oldPayPassword = digest.toLowerCase();
        return "设置成功";
    }

    // ---- new API (yuan)

    /** userId, when sent, must be the caller */
    private Accounts.User caller(Req r) {
        Accounts.User u = r.user();
        String id = r.opt("userId");
        if (id != null && !id.equals(String.valueOf(u.id))) throw ApiError.refused("用户不一致");
        return u;
    }

    /** type 0 balance, 1 coins */
    private Object walletDetail(Req r) {
        int type = r.needInt("type");
        if (type != 0 && type != 1) throw ApiError.bad("type 不正确: " + type);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Wallets.Record rec : wallets.of(r.user()).records) {
            if (rec.coins != (type == 1)) continue;
            String number = rec.coins ? String.valueOf(Math.abs(rec.amount))
                    : String.format("%.2f", Math.abs(rec.amount) / 100.0);
            out.add(obj("type", type, "createTime", rec.time, "number", (rec.amount < 0 ? "-" : "+") + number,
                    "title", rec.title));
        }
        return Routes.Page.of(out, r.optInt("page"), r.optInt("limit"));
    }

    /** way 0 WeChat (answers the WeChat request fields), 1 Alipay (an order string); money in fen, whole 100 yuan */
    private Object newRecharge(Req r) {
        Accounts.User u = r.user();
        int way = r.needInt("way");
        if (way != WECHAT && way != ALIPAY) throw ApiError.bad("充值方式不正确: " + way);
        long fen = r.needInt("money");
        if (fen < 10000 || fen % 10000 != 0) throw ApiError.refused("充值金额必须大于100元且为100元的整数倍");
        Wallets.Recharge rc = recharge(u, false, fen, way);
        return way == ALIPAY ? alipayOrder(rc) : wechatOrder(rc);
    }

    /** way 1 Alipay / 0 WeChat: the bound account of that platform; money in fen, whole 100 yuan */
    private Object newWithdraw(Req r) {
        Accounts.User u = r.user();
        int way = r.needInt("way");
        long fen = r.needInt("money");
        String account;
        if (way == ALIPAY) account = u.openIds.get(OPEN_ALIPAY);
        else if (way == WECHAT) account = u.openIds.get(OPEN_WECHAT);
        else throw ApiError.bad("提现方式不正确: " + way);
        String channel = way == ALIPAY ? "支付宝" : "微信";
        if (account == null) throw ApiError.refused("您还未绑定" + channel + "提现账号");
        if (fen <= 0 || fen % 10000 != 0) throw ApiError.refused("请输入100的倍数");
        withdrawBalance(u, fen, channel, account);
        return "提现成功";
    }

    /** checks the name and the 18-digit ID number and opens a verification (the SDK then runs on the phone) */
    private Object verifyToken(Req r) {
        Accounts.User u = r.user();
        String name = r.need("name");
        String card = r.need("cardNumber").toUpperCase();
        if (!idCard(card)) throw ApiError.refused("身份证号码不正确");
        if (u.realName != null) throw ApiError.refused("您已通过实名认证");
        String bizId = hex(8);
        wallets.of(u).verifications.put(bizId, new String[]{name, card});
        return obj("bizId", bizId, "verifyToken", hex(16));
    }

    /**
     * The outcome of a verification. No verification service stands behind this server and the
     * SDK stand-in never passes one, so an open request is answered "not passed" and stays open.
     */
    private Object verifyResult(Req r) {
        Accounts.User u = r.user();
        String bizId = r.need("bizId");
        if (!wallets.of(u).verifications.containsKey(bizId)) throw ApiError.notFound("没有该认证请求");
        throw ApiError.refused("实名认证未通过");
    }

    /** first set: a code (type 2) to the caller's phone and the password's SHA-256 */
    private Object newSetPayPwd(Req r) {
        Accounts.User u = r.user();
        String digest = sha(r.need("password"));
        accounts.useCode(u.phone, r.need("code"), 2);
        u.payPassword = digest;
        return "设置成功";
    }

    /** type 1: oldPwd + newPwd; type 0: phone (the caller's) + code (type 2) + newPwd; SHA-256 digests */
    private Object updatePayPwd(Req r) {
        Accounts.User u = r.user();
        int type = r.needInt("type");
        String digest = sha(r.need("newPwd"));
        if (type == 1) {
            String old = r.need("oldPwd");
            if (u.payPassword == null) throw ApiError.refused("请先设置支付密码");
            if (!old.equalsIgnoreCase(u.payPassword)) throw ApiError.refused("原支付密码错误");
        } else if (type == 0) {
            String phone = Accounts.checkPhone(r.need("phone"));
            if (!phone.equals(u.phone)) throw ApiError.refused("手机号与当前账号绑定的手机号不一致");
            accounts.useCode(phone, r.need("code"), 2);
        } else {
            throw ApiError.bad("type 不正确: " + type);
        }
        u.payPassword = digest;
        return "修改成功";
    }

    private static String sha(String digest) {
        if (!SHA256.matcher(digest).matches()) throw ApiError.bad("支付密码格式不正确");
        return digest.toLowerCase();
    }

    private Object tasks(Req r) {
        Accounts.User u = caller(r);
        Wallets.Wallet w = wallets.of(u);
        LocalDate today = LocalDate.now();
        boolean signed = today.equals(w.lastSign);
        boolean watched = today.equals(w.lastVideoTask);
        return obj("signTadpole", Wallets.SIGN_COINS, "signDay", wallets.streak(w, today), "isSign", signed ? 1 : 0,
                "tadpoleTasks", List.of(
                        obj("taskImg", r.link("/img/task_sign.png"), "taskName", "每日签到",
                                "taskReward", Wallets.SIGN_COINS, "state", signed ? 1 : 0),
                        obj("taskImg", r.link("/img/task_video.png"), "taskName", "观看激励视频",
                                "taskReward", Wallets.VIDEO_TASK_COINS, "state", watched ? 1 : 0)));
    }

    /** the rewarded-video task: once a day */
    private Object videoTask(Req r) {
        Accounts.User u = caller(r);
        Wallets.Wallet w = wallets.of(u);
        LocalDate today = LocalDate.now();
        if (today.equals(w.lastVideoTask)) throw ApiError.refused("今天的任务奖励已领取");
        w.lastVideoTask = today;
        u.currency += Wallets.VIDEO_TASK_COINS;
        w.add(new Wallets.Record(true, Wallets.COIN_INCOME, "观看激励视频", Wallets.VIDEO_TASK_COINS));
        return "领取成功";
    }

    private Object growth(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Wallets.Growth g : wallets.of(r.user()).growth) {
            out.add(obj("type", g.type, "title", null, "createTime", g.time, "experience", g.experience));
        }
        return out;
    }

    // ---- shared

    private Wallets.Recharge recharge(Accounts.User u, boolean coins, long fen, int payType) {
        Wallets.Recharge rc = new Wallets.Recharge("R" + System.currentTimeMillis() + hex(3), coins, fen, payType);
        wallets.of(u).recharges.add(rc);
        return rc;
    }

    /** WeChat app-pay request fields, as PayOrderResultInfo / WaChatPayBean read them */
    private Map<String, Object> wechatOrder(Wallets.Recharge rc) {
        String nonce = hex(8);
        String prepay = "wx" + hex(12);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return obj("appid", "wx-stand-in", "appId", "wx-stand-in", "mch_id", "1000000001", "partnerid", "1000000001",
                "nonce_str", nonce, "noncestr", nonce, "prepay_id", prepay, "prepayid", prepay,
                "payOrderNo", rc.no, "result_code", "SUCCESS", "return_code", "SUCCESS", "return_msg", "OK",
                "sign", md5(rc.no + nonce), "timestamp", timestamp, "trade_type", "APP", "package", "Sign=WXPay");
    }

    /** an Alipay app-pay order string for the recharge */
    private static String alipayOrder(Wallets.Recharge rc) {
        return "app_id=alipay-stand-in&method=alipay.trade.app.pay&out_trade_no=" + rc.no
                + "&total_amount=" + String.format("%.2f", rc.fen / 100.0)
                + "&subject=" + (rc.coins ? "coins" : "recharge") + "&sign=" + md5(rc.no);
    }

    /** GB 11643 check digit of an 18-digit ID number */
    static boolean idCard(String card) {
        if (!ID_CARD.matcher(card).matches()) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) s.append(String.format("%02x", x));
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
