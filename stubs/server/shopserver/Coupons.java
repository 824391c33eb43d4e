package shopserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in backend: coupon kinds (from the data file's "coupons": a discount of money once the
 * goods reach conditionMoney, both in fen; valid for days after claiming, 0 = long-term; a redeem
 * code; offered in the coupon center or not) and the coupons users hold (claimed by code, one of
 * each kind per user; seeded ones from "userCoupons"). A held coupon is unused (0), used (1) or
 * expired (2, once its end has passed unused).
 */
final class Coupons {
    static final long DAY_MS = 24L * 3600 * 1000;

    static final class Kind {
        int id;
        String brief;
        int conditionMoney;
        int money;
        int days;
        String code;
        boolean center;
        int type;
        String typeName;
        int typeId;
        String instructions;
    }

    static final class Seed {
        long userId;
        int kind;
        /** end relative to the server's start, in days; null = long-term */
        Integer endInDays;
    }

    static final class Held {
        final int id;
        final long userId;
        final Kind kind;
        final long createTime;
        /** 0 = long-term */
        final long end;
        boolean used;
        boolean deleted;

        Held(int id, long userId, Kind kind, long createTime, long end) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.createTime = createTime;
            this.end = end;
        }

        int status() {
            if (used) return 1;
            return end > 0 && end < System.currentTimeMillis() ? 2 : 0;
        }

        boolean usableFor(long goodsMoney) {
            return status() == 0 && goodsMoney >= kind.conditionMoney;
        }
    }

    private static final class Data {
        List<Kind> coupons;
        List<Seed> userCoupons;
    }

    final List<Kind> kinds;
    private final List<Held> held = new ArrayList<>();
    private int nextId = 1;

    Coupons() {
        InputStream in = Coupons.class.getResourceAsStream(Catalog.DATA_FILE);
        if (in == null) throw new IllegalStateException("data file " + Catalog.DATA_FILE + " not on the class path");
        Data d;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(reader, Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + Catalog.DATA_FILE, e);
        }
        kinds = d.coupons == null ? new ArrayList<>() : d.coupons;
        long now = System.currentTimeMillis();
        if (d.userCoupons != null) {
            for (Seed s : d.userCoupons) {
                Kind k = kind(s.kind);
                if (k == null) throw new IllegalStateException(Catalog.DATA_FILE + ": userCoupons: unknown coupon " + s.kind);
                held.add(new Held(nextId++, s.userId, k, now - 30 * DAY_MS,
                        s.endInDays == null ? 0 : now + s.endInDays * DAY_MS));
            }
        }
    }

    Kind kind(int id) {
        for (Kind k : kinds) if (k.id == id) return k;
        return null;
    }

    /** the user's coupons (not deleted), soonest end first, long-term last */
    List<Held> of(long userId) {
        List<Held> out = new ArrayList<>();
        for (Held h : held) if (h.userId == userId && !h.deleted) out.add(h);
        out.sort(Comparator.comparingLong(h -> h.end == 0 ? Long.MAX_VALUE : h.end));
        return out;
    }

    /** the user's coupon, or "优惠券不存在" */
    Held get(long userId, long id) {
        for (Held h : held) if (h.id == id && h.userId == userId && !h.deleted) return h;
        throw ApiError.notFound("优惠券不存在");
    }

    boolean claimed(long userId, Kind k) {
        for (Held h : held) if (h.userId == userId && h.kind == k) return true;
        return false;
    }

    /** claims the coupon of a redeem code; one of each kind per user */
    Held claim(long userId, String code) {
        Kind k = null;
        for (Kind c : kinds) if (c.code.equalsIgnoreCase(code.trim())) k = c;
        if (k == null) throw ApiError.refused("兑换码无效: " + code);
        if (claimed(userId, k)) throw ApiError.refused("已领取过该优惠券");
        long now = System.currentTimeMillis();
        Held h = new Held(nextId++, userId, k, now, k.days == 0 ? 0 : now + k.days * DAY_MS);
        held.add(h);
        return h;
    }

    /** removes a used or expired coupon from the user's list */
    void deleteInvalid(long userId, long id) {
        Held h = get(userId, id);
        if (h.status() == 0) throw ApiError.refused("该优惠券仍可使用，不能删除");
        h.deleted = true;
    }

    /** the user's unused coupons of a kind, soonest end first */
    List<Held> unusedOf(long userId, Kind k) {
        List<Held> out = new ArrayList<>();
        for (Held h : of(userId)) if (h.kind == k && h.status() == 0) out.add(h);
        return out;
    }
}
