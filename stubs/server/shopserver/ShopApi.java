package shopserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static shopserver.Routes.obj;

/**
 * Stand-in backend: browsing the shop - categories with their sub-categories, goods lists with
 * sort and brand/price filter, keyword search with each user's search history, goods detail with
 * specs, services and buyers' comments, related and recommended goods, collecting goods and
 * adding them to the cart - for the old Java screens (money in fen) and the new API (yuan). The
 * sub-categories, goods areas (modules), shop services and seed comments come from the data file.
 */
final class ShopApi {
    static final class SubCategory {
        int id;
        int parentId;
        String name;
        String image;
        List<Integer> goods;
    }

    /** a goods area of the new home (ActivityGoodsClassify); type 4 hot ranking, 5 optional area */
    static final class Module {
        int id;
        int type;
        String title;
        String introduction;
        String image;
        List<Integer> goods;
    }

    static final class Service {
        int id;
        String name;
        String introduction;
    }

    static final class SeedComment {
        int goodsId;
        /** the spec the buyer bought */
        int specsId;
        long userId;
        String content;
        int grade;
        String reply;
    }

    /** the parts of the data file this area reads */
    static final class Data {
        List<SubCategory> subCategories;
        List<Module> modules;
        List<Service> services;
        List<SeedComment> goodsComments;
    }

    /** sort orders of the goods lists: 0 default, 1/2 sales up/down, 3/4 price up/down, 5 newest */
    static final int ORDER_DEFAULT = 0, SALES_ASC = 1, SALES_DESC = 2, PRICE_ASC = 3, PRICE_DESC = 4, NEWEST = 5;
    static final int HISTORY_SIZE = 10;

    private final Catalog catalog;
    private final Accounts accounts;
    private final Carts carts;
    private final Comments comments;
    private final Wallets wallets;
    private final Data data;
    /** user id -> search keywords, newest first */
    private final Map<Long, List<String>> history = new HashMap<>();

    ShopApi(Catalog catalog, Accounts accounts, Carts carts, Comments comments, Wallets wallets) {
        this.catalog = catalog;
        this.accounts = accounts;
        this.carts = carts;
        this.comments = comments;
        this.wallets = wallets;
        this.data = load();
        for (SubCategory s : data.subCategories) {
            check(catalog.category(s.parentId) != null, "sub-category " + s.id + ": unknown parent " + s.parentId);
            check(catalog.category(s.id) == null, "sub-category " + s.id + ": id taken by a category");
            for (int g : s.goods) check(catalog.goods(g) != null && catalog.goods(g).categoryId == s.parentId,
                    "sub-category " + s.id + ": goods " + g + " not in category " + s.parentId);
        }
        for (Module m : data.modules) for (int g : m.goods) check(catalog.goods(g) != null, "module " + m.id + ": unknown goods " + g);
        for (SeedComment c : data.goodsComments) {
            check(catalog.goods(c.goodsId) != null && accounts.user(c.userId) != null, "comment on " + c.goodsId + ": unknown goods or user");
            Catalog.Spec spec = catalog.goods(c.goodsId).spec(c.specsId);
            check(spec != null, "comment on " + c.goodsId + ": unknown spec " + c.specsId);
            comments.add(c.goodsId, c.userId, c.content, List.of(), c.grade, spec.name, false).reply = c.reply;
        }
    }

    private static Data load() {
        InputStream in = ShopApi.class.getResourceAsStream(Catalog.DATA_FILE);
        if (in == null) throw new IllegalStateException("data file " + Catalog.DATA_FILE + " not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + Catalog.DATA_FILE, e);
        }
    }

    private static void check(boolean ok, String problem) {
        if (!ok) throw new IllegalStateException(Catalog.DATA_FILE + ": " + problem);
    }

    ShopApi addTo(Routes oldApi, Routes newApi) {
        oldApi.get("goods/getGoodsTypeDetail", this::oldGoodsOfType)
                .get("goods/getGoodsBrandList", r -> obj("brand", brandsOf(category(r.needInt("typeId"))).stream()
                        .map(b -> b + ";").collect(Collectors.joining())))
                .get("index/queryGoods", r -> oldGoods(r, sorted(matching(r.need("key")), SALES_DESC, null)))
                .get("video/queryVideo", this::queryVideos)
                .get("system/getSystemShare", this::shareConfig);
        newApi.get("index/getGoodsTypeList", this::goodsTypes)
                .get("index/getActivityList", this::modules)
                .get("goods/getGoodsList", this::goodsList)
                .get("goods/getGoodsBrandList", r -> brandsOf(category(r.needInt("categoryId"))))
                .get("goods/getGoodsDetail", this::goodsDetail)
                .get("goods/getGoodsComment", this::goodsComments)
                .get("goods/getRelatedGoods", this::relatedGoods)
                .get("goods/recommendGoods", r -> newGoods(r, catalog.hotGoods(0, 10)))
                .post("goods/collectGoods", this::collect)
                .post("goods/addShoppingCart", this::addToCart)
                .get("goods/getSearchKeyword", this::searchHistory)
                .get("goods/deleteSearchKeyword", this::deleteHistory);
        return this;
    }

    // ---- categories

    /** the goods ids of a category or sub-category id, or null when there is no such one */
    private Set<Integer> category(int id) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (catalog.category(id) != null) {
            for (Catalog.Goods g : catalog.goods) if (g.categoryId == id) ids.add(g.id);
            return ids;
        }
        for (SubCategory s : data.subCategories) if (s.id == id) return new LinkedHashSet<>(s.goods);
        throw ApiError.notFound("分类不存在: " + id);
    }

    private List<String> brandsOf(Set<Integer> goodsIds) {
        Set<String> out = new LinkedHashSet<>();
        for (int id : goodsIds) out.add(catalog.brand(catalog.goods(id).brandId).name);
        return new ArrayList<>(out);
    }

    /** new API: type 0 the home row (categories marked home), 1 all, each with its sub-categories */
    private Object goodsTypes(Req r) {
        int type = r.needInt("type");
        if (type != 0 && type != 1) throw ApiError.bad("type 须为 0 或 1");
        List<Object> out = new ArrayList<>();
        for (Catalog.Category c : catalog.categories(type == 0)) {
            List<Object> child = new ArrayList<>();
            for (SubCategory s : data.subCategories) {
                if (s.parentId == c.id) child.add(subCategory(r, s.id, c.id, s.name, s.image, ""));
            }
            out.add(obj("id", c.id, "pid", "0", "name", c.name, "icon", r.link(c.image), "image", r.link(c.image),
                    "moduleId", 0, "child", child));
        }
        return out;
    }

    /** as GoodCategoryClassify reads it */
    private static Map<String, Object> subCategory(Req r, int id, int pid, String name, String image, String intro) {
        return obj("id", id, "pid", pid, "moduleId", 0, "name", name, "icon", r.link(image), "image", r.link(image),
                "introduction", intro, "top", 0);
    }

    /** the goods areas as ActivityGoodsClassify reads them; categories: those of its goods */
    private Object modules(Req r) {
        List<Object> out = new ArrayList<>();
        for (Module m : data.modules) {
            Set<Integer> cats = new LinkedHashSet<>();
            for (int g : m.goods) cats.add(catalog.goods(g).categoryId);
            List<Object> categories = new ArrayList<>();
            for (int c : cats) {
                Catalog.Category cat = catalog.category(c);
                Map<String, Object> cc = subCategory(r, cat.id, 0, cat.name, cat.image, cat.comment);
                cc.put("moduleId", m.id);
                categories.add(cc);
            }
            out.add(obj("id", m.id, "title", m.title, "introduction", m.introduction, "image", r.link(m.image),
                    "type", m.type, "present", 1, "start", 0, "end", null, "categories", categories, "createTime", 0));
        }
        return out;
    }

    private Module module(int id) {
        for (Module m : data.modules) if (m.id == id) return m;
        throw ApiError.notFound("活动专区不存在: " + id);
    }

    // ---- goods lists

    /** the user's price of a spec in fen: members (identity != 0) pay the VIP price */
    static int priceFor(Accounts.User u, Catalog.Spec s) {
        return u != null && u.identity != 0 ? s.priceVip : s.price;
    }

    static int minPrice(Accounts.User u, Catalog.Goods g) {
        return g.specs.stream().mapToInt(s -> priceFor(u, s)).min().orElse(0);
    }

    private List<Catalog.Goods> sorted(List<Catalog.Goods> goods, int order, Accounts.User u) {
        List<Catalog.Goods> out = new ArrayList<>(goods);
        switch (order) {
            case ORDER_DEFAULT: break;
            case SALES_ASC: out.sort(Comparator.comparingInt(g -> g.sales)); break;
            case SALES_DESC: out.sort(Comparator.comparingInt((Catalog.Goods g) -> g.sales).reversed()); break;
            case PRICE_ASC: out.sort(Comparator.comparingInt(g -> minPrice(u, g))); break;
            case PRICE_DESC: out.sort(Comparator.comparingInt((Catalog.Goods g) -> minPrice(u, g)).reversed()); break;
            case NEWEST: out.sort(Comparator.comparingInt((Catalog.Goods g) -> g.id).reversed()); break;
            default: throw ApiError.bad("排序方式不正确: " + order);
        }
        return out;
    }

    /** goods whose name, brand or category contains the keyword (ignoring case) */
    private List<Catalog.Goods> matching(String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        List<Catalog.Goods> out = new ArrayList<>();
        for (Catalog.Goods g : catalog.goods) {
            String text = (g.name + " " + catalog.brand(g.brandId).name + " " + catalog.category(g.categoryId).name).toLowerCase(Locale.ROOT);
            if (text.contains(k)) out.add(g);
        }
        return out;
    }

    /** brand (exact name) and price range (both ends included, in the unit of min/max) */
    private static List<Catalog.Goods> filter(List<Catalog.Goods> goods, String brand, Integer min, Integer max,
                                              java.util.function.ToIntFunction<Catalog.Goods> price, Catalog catalog) {
        if (min != null && max != null && min > max) throw ApiError.bad("最小价格不能大于最大价格");
        List<Catalog.Goods> out = new ArrayList<>();
        for (Catalog.Goods g : goods) {
            if (brand != null && !brand.equals(catalog.brand(g.brandId).name)) continue;
            int p = price.applyAsInt(g);
            if (min != null && p < min) continue;
            if (max != null && p > max) continue;
            out.add(g);
        }
        return out;
    }

    /** old screens: a category's goods (typeId) with type (sort 1-4), brand, minMoney/maxMoney in fen */
    private Object oldGoodsOfType(Req r) {
        Set<Integer> ids = category(r.needInt("typeId"));
        Integer type = r.optInt("type");
        if (type != null && (type < SALES_ASC || type > PRICE_DESC)) throw ApiError.bad("排序方式不正确: " + type);
        List<Catalog.Goods> goods = ids.stream().map(catalog::goods).collect(Collectors.toList());
        goods = filter(goods, r.opt("brand"), r.optInt("minMoney"), r.optInt("maxMoney"), g -> minPrice(null, g), catalog);
        return oldGoods(r, sorted(goods, type == null ? ORDER_DEFAULT : type, null));
    }

    /** goods as the old ClassifyGoods bean reads them (fen) */
    private static List<Object> oldGoods(Req r, List<Catalog.Goods> goods) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Goods g : goods) {
            String image = r.link(g.firstImage());
            out.add(obj("id", g.id, "name", g.name, "image", image, "firstImage", image,
                    "price", g.price(), "price_vip", g.priceVip(), "sales", g.sales));
        }
        return out;
    }

    /**
     * new API: goods of a category or sub-category, a goods area (moduleId, 0 = the whole shop) or
     * a keyword (kept in the caller's search history), sorted by order, filtered by brand and
     * price (yuan), paged by page/limit
     */
    private Object goodsList(Req r) {
        Accounts.User me = r.userOrNull();
        List<Catalog.Goods> goods = new ArrayList<>(catalog.goods);
        Integer moduleId = r.optInt("moduleId");
        if (moduleId != null && moduleId != 0) {
            // an area lists its goods in its own order (a ranking's order)
            List<Integer> in = module(moduleId).goods;
            goods.removeIf(g -> !in.contains(g.id));
            goods.sort(Comparator.comparingInt(g -> in.indexOf(g.id)));
        }
        Integer categoryId = r.optInt("categoryId");
        if (categoryId != null) {
            Set<Integer> in = category(categoryId);
            goods.removeIf(g -> !in.contains(g.id));
        }
        // no goods carry feature tags in this shop
        if (r.opt("tagId") != null) goods.clear();
        String keyword = r.opt("keyword");
        if (keyword != null) {
            List<Catalog.Goods> hits = matching(keyword);
            goods.removeIf(g -> !hits.contains(g));
            if (me != null) remember(me, keyword);
        }
        goods = filter(goods, r.opt("brand"), yuanToFen(r.optInt("minMoney")), yuanToFen(r.optInt("maxMoney")),
                g -> minPrice(me, g), catalog);
        Integer order = r.optInt("order");
        return page(newGoods(r, sorted(goods, order == null ? ORDER_DEFAULT : order, me)), r.optInt("page"), r.optInt("limit"));
    }

    private static Integer yuanToFen(Integer yuan) {
        return yuan == null ? null : yuan * 100;
    }

    private static Routes.Page page(List<?> all, Integer page, Integer limit) {
        return Routes.Page.of(all, page, limit);
    }

    static double yuan(int fen) {
        return fen / 100.0;
    }

    /** goods as ShopItemGoods reads them (yuan); originalPrice shows only when the caller pays less */
    private List<Object> newGoods(Req r, List<Catalog.Goods> goods) {
        Accounts.User me = r.userOrNull();
        List<Object> out = new ArrayList<>();
        for (Catalog.Goods g : goods) {
            int price = minPrice(me, g);
            String image = r.link(g.firstImage());
            out.add(obj("tmmgId", g.id, "categoryId", g.categoryId, "name", g.name, "introduction", introduction(g),
                    "cover", image, "image", image, "brand", catalog.brand(g.brandId).name, "factory", "",
                    "price", yuan(price), "originalPrice", price < g.price() ? yuan(g.price()) : 0.0,
                    "currency", 0.0, "couponFlag", 0, "sales", g.sales, "status", 0, "type", 0, "scene", 1,
                    "goodsLabels", List.of()));
        }
        return out;
    }

    /** the description as plain text */
    private static String introduction(Catalog.Goods g) {
        return g.description == null ? "" : g.description.replaceAll("<[^>]*>", "").trim();
    }

    private Object relatedGoods(Req r) {
        Catalog.Goods self = goods(r.needInt("tmmgId"));
        List<Catalog.Goods> out = new ArrayList<>();
        for (Catalog.Goods g : catalog.goodsOf(self.categoryId)) if (g.id != self.id) out.add(g);
        for (Catalog.Goods g : catalog.hotGoods(self.id, 10)) if (!out.contains(g) && out.size() < 6) out.add(g);
        return newGoods(r, out.subList(0, Math.min(6, out.size())));
    }

    // ---- search

    private void remember(Accounts.User u, String keyword) {
        List<String> h = history.computeIfAbsent(u.id, k -> new ArrayList<>());
        h.remove(keyword);
        h.add(0, keyword);
        while (h.size() > HISTORY_SIZE) h.remove(h.size() - 1);
    }

    /** the caller's recent search keywords as HistoryKeyWord; none when not logged in */
    private Object searchHistory(Req r) {
        Accounts.User me = r.userOrNull();
        List<Object> out = new ArrayList<>();
        if (me != null) for (String k : history.getOrDefault(me.id, List.of())) out.add(obj("name", k));
        return out;
    }

    /** id: the keyword to forget; without it the whole history is cleared */
    private Object deleteHistory(Req r) {
        Accounts.User u = r.user();
        List<String> h = history.computeIfAbsent(u.id, k -> new ArrayList<>());
        String id = r.opt("id");
        if (id == null) h.clear();
        else if (!h.remove(id)) throw ApiError.notFound("搜索记录不存在: " + id);
        return null;
    }

    private Object queryVideos(Req r) {
        String k = r.need("key").toLowerCase(Locale.ROOT);
        Accounts.User me = r.userOrNull();
        List<Object> out = new ArrayList<>();
        for (Catalog.Video v : catalog.videosOf(null)) {
            Accounts.User author = accounts.user(v.userId);
            if (!(v.title + " " + author.name).toLowerCase(Locale.ROOT).contains(k)) continue;
            boolean bought = me != null && (me.id == v.userId || me.boughtVideos.contains(v.id));
            out.add(obj("id", v.id, "userId", v.userId, "userName", author.name, "userHead", r.link(author.head),
                    "title", v.title, "image", r.link(v.image), "mvurl", r.link(v.mvurl), "aliVideoId", v.aliVideoId,
                    "typeId", v.typeId, "goodsId", v.goodsId, "charge", v.charge, "isBuy", bought ? 1 : 0,
                    "isLike", me != null && me.likedVideos.contains(v.id) ? 1 : 0,
                    "isFollow", me != null && me.follows.contains(v.userId) ? 1 : 0,
                    "likes", v.likes + accounts.likesOf(v.id), "commons", v.commons));
        }
        return out;
    }

    /** key goods|video, id: what a share of it shows */
    private Object shareConfig(Req r) {
        String key = r.need("key");
        int id = r.needInt("id");
        if ("goods".equals(key)) {
            Catalog.Goods g = goods(id);
            return obj("title", g.name, "summary", introduction(g), "imageUrl", r.link(g.firstImage()),
                    "shareUrl", r.link("/share/goods/" + g.id));
        }
        if ("video".equals(key)) {
            for (Catalog.Video v : catalog.videosOf(null)) {
                if (v.id == id) return obj("title", v.title, "summary", accounts.user(v.userId).name,
                        "imageUrl", r.link(v.image), "shareUrl", r.link("/share/video/" + v.id));
            }
            throw ApiError.notFound("视频不存在: " + id);
        }
        throw ApiError.bad("key 须为 goods 或 video");
    }

    // ---- goods detail

    private Catalog.Goods goods(int id) {
        Catalog.Goods g = catalog.goods(id);
        if (g == null) throw ApiError.notFound("商品不存在: " + id);
        return g;
    }

    /**
     * the goods as GoodsDetail reads it: images (a JSON list in image), the price range for the
     * caller, one spec group whose values are the specs, specsCompose keyed by the chosen value ids
     * (sorted, comma separated) as the spec popup builds them, the shop's services
     */
    private Object goodsDetail(Req r) {
        Catalog.Goods g = goods(r.needInt("tmmgId"));
        Accounts.User me = r.userOrNull();
        List<String> images = new ArrayList<>();
        for (String i : g.images) images.add(r.link(i));
        List<Object> values = new ArrayList<>();
        Map<String, Object> compose = new LinkedHashMap<>();
        int min = Integer.MAX_VALUE, max = 0, minOrig = Integer.MAX_VALUE, maxOrig = 0;
        for (Catalog.Spec s : g.specs) {
            Map<String, Object> sku = sku(g, s, me, images.get(0));
            values.add(obj("id", s.id, "goodsId", g.id, "specsId", s.id, "value", s.name, "image", images.get(0),
                    "combination", List.of(s.id), "goodsSkus", List.of(sku)));
            compose.put(String.valueOf(s.id), sku);
            int p = priceFor(me, s);
            min = Math.min(min, p);
            max = Math.max(max, p);
            minOrig = Math.min(minOrig, s.price);
            maxOrig = Math.max(maxOrig, s.price);
        }
        boolean discounted = min < minOrig || max < maxOrig;
        List<Object> services = new ArrayList<>();
        for (Service s : data.services) {
            services.add(obj("id", s.id, "name", s.name, "introduction", s.introduction, "status", 0, "createTime", 0));
        }
        String brand = catalog.brand(g.brandId).name;
        return obj("tmmgId", g.id, "goodsId", g.id, "name", g.name, "introduction", introduction(g), "brand", brand,
                "factory", brand, "cover", images.get(0), "image", new Gson().toJson(images), "description", g.description,
                "sales", g.sales, "score", g.grade, "status", 0, "createTime", 0, "categoryId", g.categoryId,
                "moduleId", 0, "type", 0, "couponFlag", 0, "currency", 0.0,
                "price", yuan(min), "originalPrice", discounted ? yuan(minOrig) : 0.0,
                "minPrice", yuan(min), "maxPrice", yuan(max),
                "minOriginalPrice", discounted ? yuan(minOrig) : 0.0, "maxOriginalPrice", discounted ? yuan(maxOrig) : 0.0,
                "collect", me != null && me.collects.contains(g.id),
                "featureLabels", List.of(), "goodsLabels", List.of(), "services", services, "coupons", List.of(),
                "specs", List.of(obj("name", "规格", "values", values)), "specsCompose", compose);
    }

    /** a spec as GoodsSkus reads it */
    private static Map<String, Object> sku(Catalog.Goods g, Catalog.Spec s, Accounts.User me, String image) {
        int p = priceFor(me, s);
        return obj("id", s.id, "tmmgId", g.id, "specsId", s.id, "specsName", s.name, "specsImage", image,
                "price", yuan(p), "originalPrice", p < s.price ? yuan(s.price) : 0.0, "priceVip", yuan(s.priceVip),
                "stock", s.repertory, "createTime", 0);
    }

    /** GoodsEvaluate: a page (pager, limit) of the comments as EvaluateInfo, the mean grade x10, the count */
    private Object goodsComments(Req r) {
        Catalog.Goods g = goods(r.needInt("tmmgId"));
        List<Comments.Comment> all = comments.of(g.id);
        List<Object> list = new ArrayList<>();
        int i = 0;
        double sum = 0;
        for (Comments.Comment c : all) {
            i++;
            sum += c.grade;
            Accounts.User author = accounts.user(c.userId);
            List<String> imgs = new ArrayList<>();
            for (String img : c.imgs) imgs.add(r.link(img));
            list.add(obj("id", i, "goodsId", g.id, "anonymous", c.anonymous ? 1 : 0, "content", c.content, "image", new Gson().toJson(imgs),
                    "grade", (int) Math.round(c.grade), "createTime", c.createTime, "userName", author.name,
                    "userHead", r.link(author.head), "userLevel", "LV" + wallets.level(author), "sex", author.sex, "goodsSpecsId", "",
                    "goodsSpecsName", c.specsName, "shopComments", c.reply));
        }
        Routes.Page p = page(list, r.optInt("pager"), r.optInt("limit"));
        int grade = all.isEmpty() ? 0 : (int) Math.round(sum / all.size() * 10);
        return obj("list", p.list, "grade", grade, "commentNum", all.size());
    }

    private Object collect(Req r) {
        Accounts.User u = r.user();
        Catalog.Goods g = goods(r.needInt("tmmgId"));
        if (!u.collects.add(g.id)) throw ApiError.refused("该商品已在收藏夹中");
        return null;
    }

    /** tmmgId, skuId (the spec), scene, count: into the caller's cart, within the spec's stock */
    private Object addToCart(Req r) {
        Accounts.User u = r.user();
        Catalog.Goods g = goods(r.needInt("tmmgId"));
        Catalog.Spec s = g.spec(r.needInt("skuId"));
        if (s == null) throw ApiError.bad("请选择商品规格");
        r.needInt("scene");
        carts.add(u.id, g, s, r.needInt("count"), 0);
        return null;
    }
}
