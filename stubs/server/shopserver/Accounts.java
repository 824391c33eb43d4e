package shopserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stand-in backend: users, sessions (token -> user), SMS codes and third-party (QQ / WeChat /
 * Alipay) openIds. A code is made per phone on request, printed to stdout as an SMS gateway
 * stand-in would, valid for 5 minutes and used up by a successful check; the first login of a
 * phone creates its user. A session that verified its own phone (validationPhone) may change it
 * within 10 minutes. Closing an account takes effect at once: its sessions end, its phone and
 * openIds are released, so a later login of that phone creates a fresh user with a new id; the
 * closed user stays only as the author of what it left behind.
 */
final class Accounts {
    static final long CODE_TTL_MS = 5 * 60 * 1000;
    static final long VERIFIED_TTL_MS = 10 * 60 * 1000;
    /** third-party platforms by openType, as ThirdLoginEntity / bindThirdAccount send them */
    static final Map<Integer, String> OPEN_TYPES = Map.of(10, "微信", 20, "支付宝", 30, "QQ");
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    static final class User {
        final long id;
        /** null once the account is closed */
        String phone;
        /** openType -> openId */
        final Map<Integer, String> openIds = new HashMap<>();
        String name;
        String head;
        /** 0 unknown, 1 male, 2 female */
        int sex;
        int age;
        /** 0 normal member, 1 personal partner, 2 city partner */
        int identity;
        /** 0 = may upload videos */
        int isVideo;
        /** balance, in fen */
        long money;
        /** coins (蝌豆) */
        long currency;
        /**
         * pay password digests as the app sends them, one per host: the new API's (SHA-256) and the
         * old API's (MD5); null = not set on that host
         */
        String payPassword, oldPayPassword;
        /** the verified real name; null = not real-name verified */
        String realName;
        String wxAccount;
        long fatherId;
        /** a city-agent application is waiting for review (the old UserInfo's isApply 0) */
        boolean cityApplyPending;
        final Set<Long> follows = new HashSet<>();
        final Set<Integer> likedVideos = new HashSet<>();
        final Set<Integer> boughtVideos = new HashSet<>();
        /** collected goods ids, in the order collected */
        final Set<Integer> collects = new LinkedHashSet<>();
        /** collected secret posts (Secrets), in the order collected */
        final Set<Long> collectedSecrets = new LinkedHashSet<>();
        /** profile fields of the new screens (birthday yyyyMMdd) and the old screens' contact phone */
        String birthday, constellation, bio, prov, city, area, address, contactPhone;
        /** blocked user ids, in the order blocked */
        final Set<Long> blacklist = new LinkedHashSet<>();

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        String identityStr() {
            switch (identity) {
                case 1: return "个人合伙人";
                case 2: return "城市合伙人";
                default: return "普通会员";
            }
        }
    }

    static final class SmsCode {
        final String code;
        final int type;
        final long madeAt;

        SmsCode(String code, int type, long madeAt) {
            this.code = code;
            this.type = type;
            this.madeAt = madeAt;
        }
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    /** "openType:openId" -> user */
    private final Map<String, User> byOpenId = new HashMap<>();
    /** session token -> when it verified its own phone */
    private final Map<String, Long> verified = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    Accounts(Iterable<Catalog.SeedUser> seeds) {
        for (Catalog.SeedUser s : seeds) {
            User u = add(s.id, s.phone);
            u.name = s.name;
            u.head = s.head;
            u.sex = s.sex;
            u.fatherId = s.fatherId;
            u.identity = s.identity;
        }
    }

    private User add(long id, String phone) {
        User u = new User(id, phone);
        users.put(id, u);
        if (phone != null) byPhone.put(phone, u);
        nextId = Math.max(nextId, id + 1);
        return u;
    }

    User user(long id) {
        return users.get(id);
    }

    Iterable<User> all() {
        return users.values();
    }

    static String checkPhone(String phone) {
        if (!PHONE.matcher(phone).matches()) throw ApiError.bad("手机号格式不正确");
        return phone;
    }

    /** makes, keeps and "sends" a 6-digit code for the phone */
    String sendCode(String phone, int type) {
        return sendCode(phone, type, 6);
    }

    /** the same with a code of the given length (the old screens take 4 digits) */
    String sendCode(String phone, int type, int digits) {
        checkPhone(phone);
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        codes.put(phone, new SmsCode(code, type, System.currentTimeMillis()));
        System.out.println("[shop-server] SMS to " + phone + " (type " + type + "): 验证码 " + code);
        return code;
    }

    /** the last code made for the phone, or null */
    String lastCode(String phone) {
        SmsCode c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** checks the phone's last code (of the given type) and uses it up */
    void useCode(String phone, String code, int type) {
        SmsCode c = codes.get(phone);
        if (c == null || c.type != type) throw ApiError.refused("请先获取验证码");
        if (System.currentTimeMillis() - c.madeAt > CODE_TTL_MS) {
            codes.remove(phone);
            throw ApiError.refused("验证码已过期，请重新获取");
        }
        if (!c.code.equals(code)) throw ApiError.refused("验证码错误");
        codes.remove(phone);
    }

    /** a user by phone, created on first login */
    User userByPhone(String phone) {
        User u = byPhone.get(phone);
        if (u == null) {
            u = add(nextId, phone);
            u.name = "用户" + phone.substring(phone.length() - 4);
            u.head = "/img/head" + u.id + ".png";
        }
        return u;
    }

    /** the user of this third-party account, created without a phone on its first login */
    User userByOpenId(int openType, String openId) {
        User u = byOpenId(openType, openId);
        if (u == null) {
            u = add(nextId, null);
            u.name = "用户" + u.id;
            u.head = "/img/head" + u.id + ".png";
            bindOpenId(u, openType, openId);
        }
        return u;
    }

    /** the phone's user, or null */
    User byPhone(String phone) {
        return byPhone.get(phone);
    }

    /** the user bound to this third-party account, or null */
    User byOpenId(int openType, String openId) {
        return byOpenId.get(openType + ":" + openId);
    }

    static String platform(int openType) {
        String name = OPEN_TYPES.get(openType);
        if (name == null) throw ApiError.bad("第三方类型不正确: " + openType);
        return name;
    }

    /** binds a third-party account to the user; each side holds at most one per platform */
    void bindOpenId(User u, int openType, String openId) {
        String platform = platform(openType);
        User owner = byOpenId(openType, openId);
        if (owner != null && owner != u) throw ApiError.refused("该" + platform + "账号已绑定其他账号");
        String old = u.openIds.get(openType);
        if (old != null && !old.equals(openId)) throw ApiError.refused("该账号已绑定其他" + platform + "账号");
        u.openIds.put(openType, openId);
        byOpenId.put(openType + ":" + openId, u);
    }

    /** records that this session just verified its user's own phone */
    void markVerified(String token) {
        verified.put(token, System.currentTimeMillis());
    }

    /** refused unless the session verified its phone within the last 10 minutes */
    void checkVerified(String token) {
        Long at = verified.get(token);
        if (at == null) throw ApiError.refused("请先验证原手机号");
        if (System.currentTimeMillis() - at > VERIFIED_TTL_MS) {
            verified.remove(token);
            throw ApiError.refused("原手机号验证已过期，请重新验证");
        }
    }

    /** the phone, when the user may move to it: well-formed, not the current one, used by no account */
    String freePhone(User u, String phone) {
        checkPhone(phone);
        if (phone.equals(u.phone)) throw ApiError.refused("新手机号与原手机号相同");
        if (byPhone.containsKey(phone)) throw ApiError.refused("该手机号已被其他账号使用");
        return phone;
    }

    /** gives a user without a phone (a third-party login) the free phone */
    void givePhone(User u, String phone) {
        u.phone = freePhone(u, phone);
        byPhone.put(phone, u);
    }

    /** moves the user's login to a free phone; the session's verification is used up */
    void changePhone(User u, String phone, String token) {
        freePhone(u, phone);
        verified.remove(token);
        byPhone.remove(u.phone);
        u.phone = phone;
        byPhone.put(phone, u);
    }

    /** closes the account: ends its sessions, releases its phone and openIds, drops its follows, likes and collection */
    void close(User u) {
        byPhone.remove(u.phone);
        for (Map.Entry<Integer, String> e : u.openIds.entrySet()) byOpenId.remove(e.getKey() + ":" + e.getValue());
        sessions.values().removeIf(id -> id == u.id);
        verified.keySet().removeIf(t -> !sessions.containsKey(t));
        u.openIds.clear();
        u.follows.clear();
        u.likedVideos.clear();
        u.collects.clear();
        u.collectedSecrets.clear();
        u.phone = null;
    }

    /** opens a session for the user and returns its token */
    String openSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    void closeSession(String token) {
        sessions.remove(token);
        verified.remove(token);
    }

    User bySession(String token) {
        Long id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** how many users follow this one */
    int fansOf(long id) {
        int n = 0;
        for (User u : users.values()) if (u.follows.contains(id)) n++;
        return n;
    }

    /** likes a video got from users of this server */
    int likesOf(int videoId) {
        int n = 0;
        for (User u : users.values()) if (u.likedVideos.contains(videoId)) n++;
        return n;
    }
}
