package shopserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: each user's wallet besides the balance and coins kept on Accounts.User:
 * the money records (balance in fen, coins as counts), payout accounts, recharge requests (the
 * pay channels are stand-ins that never pay, so they stay unpaid), withdrawals, real-name
 * requests, daily check-in and growth records.
 */
final class Wallets {
    /** coins given for a day's check-in; the 7th day of a streak gives double */
    static final int SIGN_COINS = 5;
    /** growth experience a check-in gives */
    static final int SIGN_EXPERIENCE = 2;
    /** growth experience per level: LV1 from 0, LV2 from this, and so on */
    static final int LEVEL_EXPERIENCE = 100;
    /** coins the rewarded-video task gives, once a day */
    static final int VIDEO_TASK_COINS = 10;
    /** coins per yuan when withdrawing coins (the old screen: 10 coins = 1 yuan) */
    static final int COINS_PER_YUAN = 10;
    /** withdrawals up to this many fen pay WITHDRAW_FEE_PERCENT of fee */
    static final long MIX_CHARGE = 10000;
    static final int WITHDRAW_FEE_PERCENT = 1;
    /** fee of a coin withdrawal, in percent */
    static final int COIN_WITHDRAW_FEE_PERCENT = 5;

    /** the old screens' balance record types (ActMoneyDetails); 8 = withdrawal (no text there) */
    static final int MONEY_RECHARGE = 0, MONEY_BUY_COINS = 1, MONEY_WITHDRAW = 8;
    /** the old screens' coin record types */
    static final int COIN_RECHARGE = 0, COIN_WITHDRAW = 3, COIN_INCOME = 4;

    /** one money record: amount signed, in fen (balance) or coins */
    static final class Record {
        final boolean coins;
        final int type;
        final String title;
        final long amount;
        final long time;

        Record(boolean coins, int type, String title, long amount) {
            this.coins = coins;
            this.type = type;
            this.title = title;
            this.amount = amount;
            this.time = System.currentTimeMillis();
        }
    }

    /** a recharge waiting for its payment */
    static final class Recharge {
        final String no;
        final boolean coins;
        final long fen;
        final int payType;
        boolean paid;

        Recharge(String no, boolean coins, long fen, int payType) {
            this.no = no;
            this.coins = coins;
            this.fen = fen;
            this.payType = payType;
        }
    }

    /** a withdrawal handed to the payout channel: amount taken, fee kept, payout sent */
    static final class Withdrawal {
        final boolean coins;
        final long amount;
        final long feeFen;
        final long payoutFen;
        final String channel;
        final String account;

        Withdrawal(boolean coins, long amount, long feeFen, long payoutFen, String channel, String account) {
            this.coins = coins;
            this.amount = amount;
            this.feeFen = feeFen;
            this.payoutFen = payoutFen;
            this.channel = channel;
            this.account = account;
        }
    }

    static final class Growth {
        final int type;
        final int experience;
        final long time;

        Growth(int type, int experience) {
            this.type = type;
            this.experience = experience;
            this.time = System.currentTimeMillis();
        }
    }

    /** one user's wallet state */
    static final class Wallet {
        /** newest first */
        final List<Record> records = new ArrayList<>();
        final List<Recharge> recharges = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        /** newest first */
        final List<Growth> growth = new ArrayList<>();
        String alipayName;
        String alipayAccount;
        String wxOpenid;
        /** bizId -> {name, cardNumber} of real-name requests not yet passed */
        final Map<String, String[]> verifications = new HashMap<>();
        LocalDate lastSign;
        int signDays;
        LocalDate lastVideoTask;

        void add(Record r) {
            records.add(0, r);
        }
    }

    private final Map<Long, Wallet> wallets = new HashMap<>();

    Wallet of(Accounts.User u) {
        return wallets.computeIfAbsent(u.id, id -> new Wallet());
    }

    /** the growth experience the user gathered */
    int experience(Accounts.User u) {
        int n = 0;
        for (Growth g : of(u).growth) n += g.experience;
        return n;
    }

    /** the level of the user's growth: LV1 below LEVEL_EXPERIENCE, and so on */
    int level(Accounts.User u) {
        return experience(u) / LEVEL_EXPERIENCE + 1;
    }

    /** check-in days in a row up to today (or yesterday, when today is not signed yet) */
    int streak(Wallet w, LocalDate today) {
        if (w.lastSign == null) return 0;
        if (w.lastSign.equals(today) || w.lastSign.equals(today.minusDays(1))) return w.signDays;
        return 0;
    }

    /** today's check-in: coins (double on each 7th day in a row), a coin record and growth */
    int signIn(Accounts.User u, LocalDate today) {
        Wallet w = of(u);
        if (today.equals(w.lastSign)) throw ApiError.refused("今天已经签到过了");
        w.signDays = streak(w, today) + 1;
        w.lastSign = today;
        int coins = w.signDays % 7 == 0 ? SIGN_COINS * 2 : SIGN_COINS;
        u.currency += coins;
        w.add(new Record(true, COIN_INCOME, "签到奖励", coins));
        w.growth.add(0, new Growth(2, SIGN_EXPERIENCE));
        return coins;
    }
}
