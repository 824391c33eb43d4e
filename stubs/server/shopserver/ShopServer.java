package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The stand-in backend of the shop app: one local HTTP server (okhttp's MockWebServer with a
 * routing Dispatcher) for all of the app's hosts. The app is pointed at url() through the system
 * property shop.server, which keeps each request's path: /api2/... is the new API, /onChApi2/...
 * the chat server, /img/NAME.png a generated image, every other path the old Java screens' API.
 * State lives in memory; the catalogue comes from the data file shop-data.json.
 */
public final class ShopServer {
    private final MockWebServer web = new MockWebServer();
    private final Accounts accounts;
    private final Routes oldApi;
    private final Routes newApi;
    /** cart editing, orders (create, pay), addresses, coupons */
    private final CheckoutApi checkout;
    /** my orders after checkout: lists, receipt, logistics, evaluation, after-sale */
    private final MyOrderApi myOrders;
    /** chat server: channels and messages, the websocket onlineChat/USERID (ChatServer) */
    private final Routes chat = new Routes(true);
    private final ChatServer chatServer;
    /** the secrets community, for its moderator's actions */
    private final Secrets secrets;
    /** Aliyun OSS for uploads (STS keys, objects on the bucket hosts), reached as the SDK's proxy */
    private final ObjectStore objects = new ObjectStore();
    private final Wallets wallets;
    /** path -> how long its answers are held back (delay) */
    private final java.util.Map<String, Long> delays = new java.util.concurrent.ConcurrentHashMap<>();
    /** https.proxyPort: TLS for the https hosts the app's own clients call (the OSS SDK's STS) */
    private final HttpsTunnel tunnel = new HttpsTunnel(this::dispatch, "api2.shop.example", "*.oss-cn-hangzhou.aliyuncs.com");

    public ShopServer() {
        Catalog catalog = Catalog.load();
        accounts = new Accounts(catalog.users);
        Carts carts = new Carts();
        Comments comments = new Comments();
        checkout = new CheckoutApi(catalog, accounts, carts);
        WalletApi wallet = new WalletApi(accounts);
        wallets = wallet.wallets;
        oldApi = new OldApi(catalog, accounts, carts, comments, objects, checkout.orders).routes();
        newApi = new NewApi(catalog, accounts, checkout, wallet.wallets).routes();
        // further areas add their endpoints to the two APIs here, one line each
        checkout.addTo(oldApi, newApi);
        myOrders = new MyOrderApi(checkout, comments).addTo(oldApi, newApi);
        wallet.addTo(oldApi, newApi);
        SecretApi secretApi = new SecretApi(accounts);
        secrets = secretApi.secrets;
        new MeApi(catalog, accounts, secretApi.secrets).addTo(oldApi, newApi);
        secretApi.addTo(oldApi, newApi);
        new NoticeApi(accounts, secretApi, checkout, myOrders).addTo(oldApi, newApi);
        new VideoApi(catalog, accounts).addTo(oldApi, newApi);
        new PartnerApi(accounts).addTo(oldApi, newApi);
        new ShopApi(catalog, accounts, carts, comments, wallet.wallets).addTo(oldApi, newApi);
        new PersonApi(catalog, accounts, comments, wallet.wallets).addTo(oldApi, newApi);
        chatServer = new ChatServer(catalog, accounts, this, this::url).addTo(oldApi, newApi, chat);
    }

    /** starts on 127.0.0.1 at a free port */
    public void start() {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Long held = request.getRequestUrl() == null ? null : delays.get(request.getRequestUrl().encodedPath());
                MockResponse answer = ShopServer.this.dispatch(request);
                return held == null ? answer : answer.setHeadersDelay(held, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        });
        try {
            web.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tunnel.start();
    }

    /**
     * The JVM proxy settings under which clients that do not follow shop.server (the OSS SDK's
     * OkHttp client and its STS call) reach this server: plain HTTP directly, HTTPS through the tunnel.
     */
    public java.util.Map<String, String> proxySettings() {
        return java.util.Map.of("http.proxyHost", "127.0.0.1", "http.proxyPort", String.valueOf(web.getPort()),
                "https.proxyHost", "127.0.0.1", "https.proxyPort", String.valueOf(tunnel.port()));
    }

    /** an SSL socket factory that trusts the tunnel's certificate (for HttpsURLConnection's default) */
    public javax.net.ssl.SSLSocketFactory trustingSocketFactory() {
        return tunnel.clientSocketFactory();
    }

    /** the bytes of an object uploaded to the OSS stand-in, or null */
    public byte[] ossObject(String bucket, String key) {
        return objects.object(bucket, key);
    }

    /** e.g. "http://127.0.0.1:PORT", the value for the shop.server property */
    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public void shutdown() {
        chatServer.closeAll();
        tunnel.shutdown();
        try {
            web.shutdown();
        } catch (IOException e) {
            // MockWebServer gives each connection's task 5 s to end; one still busy with a request
            // sent as the test ended ends later on its own, and the next test has its own server
            if (!String.valueOf(e.getMessage()).startsWith("Gave up waiting")) throw new UncheckedIOException(e);
        }
    }

    /**
     * Seeds the wallet of the phone's user, as a recharge would (the recharge channels are
     * stand-ins that never pay): balance in fen and the pay password digest as the app sends it,
     * kept for the host whose screens send that digest (an MD5 the old API's, a SHA-256 the new API's).
     */
    public synchronized void seedWallet(String phone, long fen, String payPasswordDigest) {
        Accounts.User u = accounts.userByPhone(phone);
        u.money = fen;
        if (payPasswordDigest != null && payPasswordDigest.length() == 32) u.oldPayPassword = payPasswordDigest;
        else u.payPassword = payPasswordDigest;
    }

    /** holds back the answers to the path (e.g. /api2/...) so that others answer first */
    public void delay(String path, long millis) {
        delays.put(path, millis);
    }

    /** adds growth experience to the phone's user, as a trade's return of experience (type 6) would */
    public synchronized void seedGrowth(String phone, int experience) {
        wallets.of(accounts.userByPhone(phone)).growth.add(0, new Wallets.Growth(6, experience));
    }

    /** the statuses of the phone's user's orders, newest first (Orders: 1 unpaid, 2 paid, ... 6 cancelled) */
    public synchronized java.util.List<Integer> orderStatuses(String phone) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        for (Orders.Order o : checkout.orders.of(accounts.userByPhone(phone))) out.add(o.status);
        return out;
    }

    /** sets the coins (蝌豆) of the phone's user, as buying coins would */
    public synchronized void seedCoins(String phone, long coins) {
        accounts.userByPhone(phone).currency = coins;
    }

    /** the coins of the phone's user */
    public synchronized long coins(String phone) {
        return accounts.userByPhone(phone).currency;
    }

    /** the balance (fen) of the phone's user */
    public synchronized long balance(String phone) {
        return accounts.userByPhone(phone).money;
    }

    /** the new API's pay password digest (as the app sent it) of the phone's user, or null */
    public synchronized String payPassword(String phone) {
        return accounts.userByPhone(phone).payPassword;
    }

    /** the old API's pay password digest (as the app sent it) of the phone's user, or null */
    public synchronized String oldPayPassword(String phone) {
        return accounts.userByPhone(phone).oldPayPassword;
    }

    /** how many chat sockets the user has open */
    public int chatOnline(long userId) {
        return chatServer.onlineCount(userId);
    }

    /** the last SMS code the server made for this phone, or null */
    public synchronized String smsCode(String phone) {
        return accounts.lastCode(phone);
    }

    /** the merchant ships a paid order with an express company code ("SF", "JD", "YT", "ZT", ...) */
    public synchronized void shipOrder(String orderNo, String companyCode) {
        myOrders.ship(orderNo, companyCode);
    }

    /** the community's moderator takes a secret down: deleted, or failed review; its author is told why */
    public synchronized void takeDownSecret(long postId, boolean deleted, String reason) {
        secrets.takeDown(postId, deleted, reason);
    }

    /** the merchant agrees to or refuses an order's running after-sale request */
    public synchronized void reviewAfterSale(String orderNo, boolean agree) {
        myOrders.review(orderNo, agree, agree ? null : "商品不支持售后");
    }

    private MockResponse dispatch(RecordedRequest raw) {
        HttpUrl url = raw.getRequestUrl();
        String path = url != null ? url.encodedPath() : String.valueOf(raw.getPath());
        try {
            if (ObjectStore.serves(raw)) return objects.answer(raw);
            if (path.equals("/api2/system/getOssSts")) return objects.sts();
            if (path.startsWith("/img/")) return image(path.substring(5));
            if (path.startsWith("/onChApi2/onlineChat/")) return chatServer.upgrade(path.substring(21));
            synchronized (this) {
                if (path.startsWith("/api2/")) return newApi.answer(new Req(raw, strip(path, 6), url(), accounts));
                if (path.startsWith("/onChApi2/")) return chat.answer(new Req(raw, strip(path, 10), url(), accounts));
                return oldApi.answer(new Req(raw, strip(path, 0), url(), accounts));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Routes(path.startsWith("/api2/")).error(500, 500, "服务器错误: " + e);
        }
    }

    /** the path below a root, without leading slashes (some old URLs carry a double slash) */
    private static String strip(String path, int rootLength) {
        String p = path.substring(rootLength);
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    /** a small solid-colour PNG whose colour follows from the name */
    private static MockResponse image(String name) {
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            return new MockResponse().setResponseCode(404).setBody("no such image: " + name);
        }
        int h = name.hashCode();
        int rgb = ((h >> 16 & 0x7f) + 100) << 16 | ((h >> 8 & 0x7f) + 100) << 8 | ((h & 0x7f) + 100);
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(96, 96, rgb)));
    }

    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    z.write(0); // filter: none
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16 & 0xff);
                        z.write(rgb >> 8 & 0xff);
                        z.write(rgb & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] header = new byte[13];
            putInt(header, 0, width);
            putInt(header, 4, height);
            header[8] = 8; // bit depth
            header[9] = 2; // colour type: RGB
            chunk(out, "IHDR", header);
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}
