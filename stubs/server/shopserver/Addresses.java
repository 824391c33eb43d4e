package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in backend: the delivery addresses of each user. The first address a user adds becomes
 * the default; deleting the default passes it to the oldest remaining one. Regions of the new API
 * come as a district id "PPCCDD" (1-based positions of province, city and district in the app's
 * region file assets/province.json, as its city picker makes them) and are resolved to names.
 */
final class Addresses {
    /** the app's region file, which the server reads as its region table */
    static final String REGION_FILE = "src/main/assets/province.json";

    static final class Address {
        final int id;
        final long userId;
        String name;
        String phone;
        String prov;
        String city;
        String zone;
        /** street and house number */
        String street;
        String postcode;
        /** district id of the new API, "" when given as names (old API) */
        String regionId = "";
        boolean isDefault;
        final long createTime = System.currentTimeMillis();

        Address(int id, long userId) {
            this.id = id;
            this.userId = userId;
        }

        /** a copy kept with an order, so later edits do not change it */
        Address copy() {
            Address a = new Address(id, userId);
            a.name = name;
            a.phone = phone;
            a.prov = prov;
            a.city = city;
            a.zone = zone;
            a.street = street;
            a.postcode = postcode;
            a.regionId = regionId;
            a.isDefault = isDefault;
            return a;
        }
    }

    private final Map<Long, List<Address>> byUser = new HashMap<>();
    private int nextId = 1;
    private JsonArray regions;

    List<Address> of(long userId) {
        return byUser.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** the user's address, or "地址不存在" */
    Address get(long userId, int id) {
        for (Address a : of(userId)) if (a.id == id) return a;
        throw ApiError.notFound("收货地址不存在");
    }

    /** the user's default address, or null */
    Address defaultOf(long userId) {
        for (Address a : of(userId)) if (a.isDefault) return a;
        return null;
    }

    /** checks and stores a new address; the first one (or one asked to be) becomes the default */
    Address add(long userId, Address fields, boolean makeDefault) {
        Address a = new Address(nextId++, userId);
        copyFields(fields, a);
        List<Address> list = of(userId);
        list.add(a);
        if (makeDefault || list.size() == 1) setDefault(userId, a.id);
        return a;
    }

    void edit(long userId, int id, Address fields, Boolean makeDefault) {
        Address a = get(userId, id);
        copyFields(fields, a);
        if (Boolean.TRUE.equals(makeDefault)) setDefault(userId, id);
        else if (Boolean.FALSE.equals(makeDefault) && a.isDefault && of(userId).size() > 1) {
            a.isDefault = false;
            for (Address o : of(userId)) if (o != a) { o.isDefault = true; break; }
        }
    }

    void delete(long userId, int id) {
        Address a = get(userId, id);
        List<Address> list = of(userId);
        list.remove(a);
        if (a.isDefault && !list.isEmpty()) list.get(0).isDefault = true;
    }

    void setDefault(long userId, int id) {
        Address target = get(userId, id);
        for (Address a : of(userId)) a.isDefault = a == target;
    }

    private static void copyFields(Address from, Address to) {
        if (from.name == null || from.name.trim().isEmpty()) throw ApiError.bad("请填写收货人姓名");
        if (from.phone == null || !from.phone.matches("1[3-9]\\d{9}")) throw ApiError.bad("请填写正确的手机号码");
        if (from.prov == null || from.prov.isEmpty() || from.city == null || from.city.isEmpty()) {
            throw ApiError.bad("请选择所在地区");
        }
        if (from.street == null || from.street.trim().isEmpty()) throw ApiError.bad("请填写详细地址");
        to.name = from.name.trim();
        to.phone = from.phone;
        to.prov = from.prov;
        to.city = from.city;
        to.zone = from.zone == null ? "" : from.zone;
        to.street = from.street.trim();
        to.postcode = from.postcode == null ? "" : from.postcode;
        to.regionId = from.regionId == null ? "" : from.regionId;
    }

    /** fills prov/city/zone of the address from a district id "PPCCDD", or "地区不存在" */
    void resolveRegion(Address a, String regionId) {
        if (regionId == null || !regionId.matches("\\d{6}")) throw ApiError.bad("请选择所在地区");
        int p = Integer.parseInt(regionId.substring(0, 2)) - 1;
        int c = Integer.parseInt(regionId.substring(2, 4)) - 1;
        int d = Integer.parseInt(regionId.substring(4, 6)) - 1;
        JsonArray provinces = regions();
        try {
            JsonObject prov = provinces.get(p).getAsJsonObject();
            JsonObject city = prov.getAsJsonArray("city").get(c).getAsJsonObject();
            JsonElement zone = city.getAsJsonArray("area").get(d);
            a.prov = prov.get("name").getAsString();
            a.city = city.get("name").getAsString();
            a.zone = zone.getAsString();
            a.regionId = regionId;
        } catch (IndexOutOfBoundsException e) {
            throw ApiError.bad("地区不存在: " + regionId);
        }
    }

    private JsonArray regions() {
        if (regions == null) {
            Path file = Paths.get(System.getProperty("shop.regions", REGION_FILE));
            try {
                JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray();
                // the picker leaves out provinces without cities, and so do its positions
                regions = new JsonArray();
                for (JsonElement e : all) {
                    JsonArray cities = e.getAsJsonObject().getAsJsonArray("city");
                    if (cities != null && cities.size() > 0) regions.add(e);
                }
            } catch (IOException e) {
                throw new IllegalStateException("region file " + file.toAbsolutePath() + " not readable", e);
            }
        }
        return regions;
    }
}
