package shopserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stand-in backend: users, sessions (token -> user) and SMS codes. A code is made per phone on
 * request, printed to stdout as an SMS gateway stand-in would, valid for 5 minutes and used up
 * by a successful login; the first login of a phone creates its user.
 */
final class Accounts {
    static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    static final class User {
        final long id;
        final String phone;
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
        String wxAccount;
        long fatherId;
        final Set<Long> follows = new HashSet<>();
        final Set<Integer> likedVideos = new HashSet<>();
        final Set<Integer> boughtVideos = new HashSet<>();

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
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    Accounts(Iterable<Catalog.SeedUser> seeds) {
        for (Catalog.SeedUser s : seeds) {
            User u = add(s.id, s.phone);
            u.name = s.name;
            u.head = s.head;
            u.sex = s.sex;
        }
    }

    private User add(long id, String phone) {
        User u = new User(id, phone);
        users.put(id, u);
        byPhone.put(phone, u);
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
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1_000_000));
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

    /** opens a session for the user and returns its token */
    String openSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    void closeSession(String token) {
        sessions.remove(token);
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
