package shopserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in backend: the catalogue (goods with specs, prices in fen, images, sales; categories,
 * brands, banners, home sections, videos and their types, activities, guide pages, express
 * companies, the help center) read once from the data
 * file shop-data.json on the class path, checked for broken references, then only read.
 */
final class Catalog {
    static final String DATA_FILE = "/shop-data.json";

    static final class Config {
        int marketPattern;
    }

    static final class SeedUser {
        long id;
        String phone;
        String name;
        String head;
        int sex;
        /** the inviter (superior) and partner identity (0 normal, 1 personal, 2 city partner) */
        long fatherId;
        int identity;
    }

    static final class Category {
        int id;
        String name;
        String image;
        String comment;
        boolean home;
    }

    static final class Brand {
        int id;
        String name;
        String image;
    }

    static final class Spec {
        int id;
        String name;
        int price;
        int priceVip;
        int repertory;
    }

    static final class Goods {
        int id;
        String name;
        int categoryId;
        int brandId;
        List<String> images;
        int sales;
        double grade;
        int profit;
        int physicalMoney;
        String description;
        List<Spec> specs;

        /** the lowest spec price: what a list shows as "from" price */
        int price() {
            return specs.stream().mapToInt(s -> s.price).min().orElse(0);
        }

        int priceVip() {
            return specs.stream().mapToInt(s -> s.priceVip).min().orElse(0);
        }

        String firstImage() {
            return images.get(0);
        }

        Spec spec(int specId) {
            for (Spec s : specs) if (s.id == specId) return s;
            return null;
        }
    }

    /** header banner; type -1 nothing, 0 goods (url = goods id), 1 activity (url = id), 2 web */
    static final class Banner {
        int id;
        int type;
        String url;
        String title;
        String image;
    }

    /** banner of a home section; status 0 opens goodsId, otherwise the category typeId */
    static final class SectionBanner {
        String image;
        int status;
        int goodsId;
        int typeId;
    }

    /** a home section: its banners, then the best-selling goods of category typeId */
    static final class Section {
        int id;
        String title;
        int typeId;
        int goodsCount;
        List<SectionBanner> banners;
    }

    static final class Activity {
        int id;
        int type;
        String name;
        String title;
        String url;
        String image;
        /** when it runs (epoch millis), the ticket price in fen, where it takes place, the HTML body */
        long beginTime;
        long endTime;
        int money;
        String address;
        String content;
    }

    /** a page of the old screens' first-run guide */
    static final class Guide {
        String image;
    }

    /** an express company: its code (as shipOrder takes it), name and service phone */
    static final class Express {
        String code;
        String name;
        String phone;
    }

    /** a question category of the help center, with its icon */
    static final class HelpType {
        String name;
        String image;
    }

    static final class VideoType {
        int id;
        String name;
        String image;
    }

    static final class Video {
        int id;
        long userId;
        int typeId;
        String title;
        String image;
        String mvurl;
        String aliVideoId;
        /** price to watch, in coins (小蝌豆); 0 = free */
        int charge;
        int likes;
        int commons;
        int goodsId;
    }

    Config config;
    List<SeedUser> users;
    List<Category> categories;
    List<Brand> brands;
    List<Goods> goods;
    List<Banner> banners;
    List<Section> sections;
    List<Activity> activities;
    List<VideoType> videoTypes;
    List<Video> videos;
    List<Guide> guides;
    List<Express> express;
    /** the help center's common questions and question categories */
    List<String> helpQuestions;
    List<HelpType> helpTypes;

    private transient Map<Integer, Goods> goodsById;
    private transient Map<Integer, Category> categoryById;

    static Catalog load() {
        InputStream in = Catalog.class.getResourceAsStream(DATA_FILE);
        if (in == null) throw new IllegalStateException("data file " + DATA_FILE + " not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Catalog c = new Gson().fromJson(reader, Catalog.class);
            c.index();
            return c;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    private void index() {
        goodsById = new LinkedHashMap<>();
        categoryById = new LinkedHashMap<>();
        for (Category c : categories) categoryById.put(c.id, c);
        for (Goods g : goods) {
            goodsById.put(g.id, g);
            check(categoryById.containsKey(g.categoryId), "goods " + g.id + ": unknown category " + g.categoryId);
            check(brand(g.brandId) != null, "goods " + g.id + ": unknown brand " + g.brandId);
            check(g.specs != null && !g.specs.isEmpty(), "goods " + g.id + ": no specs");
            check(g.images != null && !g.images.isEmpty(), "goods " + g.id + ": no images");
        }
        for (Banner b : banners) {
            check(b.type != 0 || goodsById.containsKey(Integer.parseInt(b.url)), "banner " + b.id + ": unknown goods " + b.url);
        }
        for (Section s : sections) {
            check(categoryById.containsKey(s.typeId), "section " + s.id + ": unknown category " + s.typeId);
            for (SectionBanner b : s.banners) {
                check(b.status != 0 || goodsById.containsKey(b.goodsId), "section " + s.id + ": unknown goods " + b.goodsId);
                check(b.status == 0 || categoryById.containsKey(b.typeId), "section " + s.id + ": unknown category " + b.typeId);
            }
        }
        for (Video v : videos) {
            check(users.stream().anyMatch(u -> u.id == v.userId), "video " + v.id + ": unknown user " + v.userId);
            check(v.goodsId == 0 || goodsById.containsKey(v.goodsId), "video " + v.id + ": unknown goods " + v.goodsId);
            check(videoTypes.stream().anyMatch(t -> t.id == v.typeId), "video " + v.id + ": unknown type " + v.typeId);
        }
    }

    private static void check(boolean ok, String problem) {
        if (!ok) throw new IllegalStateException(DATA_FILE + ": " + problem);
    }

    Goods goods(int id) {
        return goodsById.get(id);
    }

    Category category(int id) {
        return categoryById.get(id);
    }

    Brand brand(int id) {
        for (Brand b : brands) if (b.id == id) return b;
        return null;
    }

    /** the home grid (only categories marked home) or all categories */
    List<Category> categories(boolean homeOnly) {
        return categories.stream().filter(c -> !homeOnly || c.home).collect(Collectors.toList());
    }

    /** goods of a category, best-selling first */
    List<Goods> goodsOf(int categoryId) {
        return goods.stream().filter(g -> g.categoryId == categoryId)
                .sorted(Comparator.comparingInt((Goods g) -> g.sales).reversed()).collect(Collectors.toList());
    }

    /** best sellers over the whole shop, without the given goods */
    List<Goods> hotGoods(int exceptId, int limit) {
        return goods.stream().filter(g -> g.id != exceptId)
                .sorted(Comparator.comparingInt((Goods g) -> g.sales).reversed())
                .limit(limit).collect(Collectors.toList());
    }

    List<Video> videosOf(Integer typeId) {
        List<Video> out = new ArrayList<>();
        for (Video v : videos) if (typeId == null || v.typeId == typeId) out.add(v);
        return out;
    }
}
