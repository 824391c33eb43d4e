package shopserver;

import static shopserver.Routes.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The community notification lists (new API): comments, votes and likes that others gave the
 * user's secrets and comments, review results, and logistics messages of the user's shipped
 * orders. Everything is computed from the secrets and the orders as they are now, newest first.
 * System messages are served by MeApi.
 */
final class NoticeApi {
    private final Accounts accounts;
    private final Secrets secrets;
    private final Orders orders;
    private final MyOrderApi myOrders;

    NoticeApi(Accounts accounts, SecretApi secretApi, CheckoutApi checkout, MyOrderApi myOrders) {
        this.accounts = accounts;
        this.secrets = secretApi.secrets;
        this.orders = checkout.orders;
        this.myOrders = myOrders;
    }

    NoticeApi addTo(Routes oldApi, Routes newApi) {
        newApi.get("myzone/focus/getComments", this::comments)
                .get("myzone/focus/getVoteList", this::votes)
                .get("myzone/focus/getPraiseList", this::likes)
                .get("myzone/message/getDelOrFailMsg", this::reviewResults)
                .get("myzone/message/getExpressMsg", this::logistics);
        return this;
    }

    /** the user is the one of the token (LogisticsListActivity sends userId 0) */
    private static Accounts.User self(Req r) {
        return r.user();
    }

    private static List<Object> newestFirst(List<Object[]> timed) {
        timed.sort(Comparator.comparingLong((Object[] t) -> (Long) t[0]).reversed());
        List<Object> out = new ArrayList<>();
        for (Object[] t : timed) out.add(t[1]);
        return out;
    }

    private String name(long userId) {
        Accounts.User a = accounts.user(userId);
        return a == null ? "" : a.name;
    }

    /** PinglunBean: others' comments on the user's secrets and replies to the user's comments */
    private Object comments(Req r) {
        Accounts.User u = self(r);
        List<Object[]> timed = new ArrayList<>();
        for (Secrets.Post p : secrets.cards(null)) {
            for (Secrets.Comment c : secrets.commentsOf(p)) {
                if (p.userId == u.id && c.userId != u.id) timed.add(comment(p, c));
                if (c.userId != u.id) continue;
                for (Secrets.Comment reply : secrets.repliesOf(c)) {
                    if (reply.userId != u.id) timed.add(comment(p, reply));
                }
            }
        }
        return newestFirst(timed);
    }

    private Object[] comment(Secrets.Post p, Secrets.Comment c) {
        return new Object[]{c.time, obj("tuname", name(c.userId), "title", p.title, "content", c.content,
                "commentTimeLong", c.time, "publishId", p.id)};
    }

    /** VoteBean: others' votes on the user's secrets, with the chosen option */
    private Object votes(Req r) {
        Accounts.User u = self(r);
        List<Object[]> timed = new ArrayList<>();
        for (Secrets.Post p : secrets.byUser(u.id, u)) {
            for (Secrets.Option o : p.options) {
                for (Long voter : o.voters) {
                    if (voter == u.id) continue;
                    long time = o.votedAt.getOrDefault(voter, p.createTime);
                    timed.add(new Object[]{time, obj("tuname", name(voter), "title", p.title,
                            "content", "投票：" + o.content, "crtimeLong", time, "publishId", p.id)});
                }
            }
        }
        return newestFirst(timed);
    }

    /** ZanBean: others' likes of the user's secrets */
    private Object likes(Req r) {
        Accounts.User u = self(r);
        List<Object[]> timed = new ArrayList<>();
        for (Secrets.Post p : secrets.byUser(u.id, u)) {
            Map<Long, Long> times = secrets.likedAt.getOrDefault(p.likedBy, Map.of());
            for (Long liker : p.likedBy) {
                if (liker == u.id) continue;
                long time = times.getOrDefault(liker, p.createTime);
                timed.add(new Object[]{time, obj("tuname", name(liker), "title", p.title, "status", 1,
                        "fatimeLong", time, "publishId", p.id)});
            }
        }
        return newestFirst(timed);
    }

    /** SystemMessageBean: the user's secrets the moderator deleted or failed in review, with the reason */
    private Object reviewResults(Req r) {
        List<Object> out = new ArrayList<>();
        for (Secrets.Post p : secrets.takenDown(self(r).id)) {
            String what = p.deleted ? "已被删除" : "未通过审核";
            out.add(obj("title", "动态" + what, "content", "你的动态《" + p.title + "》" + what + "：" + p.takenDownFor,
                    "createTime", p.takenDownAt));
        }
        return out;
    }

    /** LogisticsBean: one message per shipped order of the user */
    private Object logistics(Req r) {
        Accounts.User u = self(r);
        List<Object[]> timed = new ArrayList<>();
        for (Orders.Order o : orders.of(u)) {
            MyOrderApi.Shipment s = myOrders.shipment(o.no);
            if (s == null) continue;
            timed.add(new Object[]{s.shipTime, obj("image", r.link(o.lines.get(0).goods.firstImage()),
                    "logisticsNum", s.number, "relationId", o.no, "timeLong", s.shipTime)});
        }
        return newestFirst(timed);
    }
}
