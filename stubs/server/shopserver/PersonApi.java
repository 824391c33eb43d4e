package shopserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: the new API's lists of the "me" area read by the Java screens: my follows and
 * my fans (Follow; following itself is VideoApi's addFollow/cancelFollow), my goods evaluations
 * (MyGoodsEvaluate, the comments MyOrderApi writes when an order is evaluated) and the help
 * center (HelpCenterEntity, from the data file).
 */
final class PersonApi {
    private final Catalog catalog;
    private final Accounts accounts;
    private final Comments comments;
    /** the users' growth, for their levels */
    private final Wallets wallets;

    PersonApi(Catalog catalog, Accounts accounts, Comments comments, Wallets wallets) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.comments = comments;
        this.wallets = wallets;
    }

    PersonApi addTo(Routes oldApi, Routes newApi) {
        newApi.get("person/getMyFollow", this::follows)
                .get("person/getMyFans", this::fans)
                .get("person/getMyEvaluation", this::evaluations)
                .get("system/getSystemHelp", this::help);
        return this;
    }

    /** keyWord (part of the name) and page/limit: whom the caller follows, as Follow */
    private Object follows(Req r) {
        Accounts.User me = r.user();
        List<Object> out = new ArrayList<>();
        for (long id : me.follows) add(out, r, me, accounts.user(id));
        return Routes.Page.of(out, r.optInt("page"), r.optInt("limit"));
    }

    /** keyWord (part of the name) and page/limit: who follows the caller, as Follow */
    private Object fans(Req r) {
        Accounts.User me = r.user();
        List<Object> out = new ArrayList<>();
        for (Accounts.User f : accounts.all()) if (f.follows.contains(me.id)) add(out, r, me, f);
        return Routes.Page.of(out, r.optInt("page"), r.optInt("limit"));
    }

    /** Follow, when its name has the keyWord: together when the two follow each other */
    private void add(List<Object> out, Req r, Accounts.User me, Accounts.User o) {
        String keyWord = r.opt("keyWord");
        if (keyWord != null && !o.name.contains(keyWord)) return;
        out.add(obj("id", String.valueOf(o.id), "name", o.name, "head", r.link(o.head), "level", "LV" + wallets.level(o),
                "sex", o.sex, "together", me.follows.contains(o.id) && o.follows.contains(me.id)));
    }

    /**
     * MyGoodsEvaluate: the caller's comments on goods, newest first (image: their photos as a JSON
     * list), each with its goods and the bought spec's price in yuan
     */
    private Object evaluations(Req r) {
        Accounts.User me = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Catalog.Goods g : catalog.goods) {
            for (Comments.Comment c : comments.of(g.id)) {
                if (c.userId != me.id) continue;
                List<String> imgs = new ArrayList<>();
                for (String img : c.imgs) imgs.add(r.link(img));
                int price = 0;
                for (Catalog.Spec s : g.specs) if (s.name.equals(c.specsName)) price = s.price;
                out.add(obj("tmmgId", g.id, "anonymous", c.anonymous ? 1 : 0, "content", c.content,
                        "image", new Gson().toJson(imgs), "grade", (int) Math.round(c.grade), "createTime", c.createTime,
                        "specsName", c.specsName, "goodsName", g.name, "goodsCover", r.link(g.firstImage()),
                        "specsPrice", String.format("%.2f", price / 100.0)));
            }
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> (Long) m.get("createTime")).reversed());
        return out;
    }

    /** HelpCenterEntity: the common questions (commonHelp) and the question categories with their icons (helpTypes) */
    private Object help(Req r) {
        List<Object> questions = new ArrayList<>();
        for (String q : catalog.helpQuestions) questions.add(obj("questions", q));
        List<Object> types = new ArrayList<>();
        for (Catalog.HelpType t : catalog.helpTypes) types.add(obj("name", t.name, "image", r.link(t.image)));
        return obj("commonHelp", questions, "helpTypes", types);
    }
}
