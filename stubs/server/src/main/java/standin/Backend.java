package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's own backend (the calls of the app's ApiService): devices and the app
 * configuration, users and their coins, orders for likes, followers, views and shares, the task
 * lists that offer other users' open orders and the claims that pay for them, scratch cards,
 * surveys, the rate and video rewards, coin plans and purchases, and contact messages.
 */
final class Backend {

    static final int START_COINS = 100;
    static final int LIKE_COIN = 10, FOLLOW_COIN = 20, VIEW_COIN = 5, SHARE_COIN = 10;
    static final int SURVEY_COIN = 50, VIDEO_COIN = 20, RATE_COIN = 30;

    static final class User {
        final String id;
        final String name;
        int coins = START_COINS;
        boolean rated;
        final String accessToken = UUID.randomUUID().toString().replace("-", "");
        final Set<Order> done = new HashSet<>();
        final Map<String, LocalDate> scratchClaims = new HashMap<>();

        User(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Order {
        final String id;
        final String kind;
        final User owner;
        final TikTok.Video video;
        final String image;
        final int quantity;
        final List<User> doneBy = new ArrayList<>();

        Order(String id, String kind, User owner, TikTok.Video video, String image, int quantity) {
            this.id = id;
            this.kind = kind;
            this.owner = owner;
            this.video = video;
            this.image = image;
            this.quantity = quantity;
        }

        boolean open() {
            return doneBy.size() < quantity;
        }
    }

    /** A package of the selection list: type 1 likes, 2 followers, 3 views, 4 shares. */
    private static final int[][] PACKAGES = {
            {1, 10, 50}, {1, 25, 120}, {1, 50, 230}, {1, 100, 450},
            {2, 10, 100}, {2, 25, 240}, {2, 50, 460}, {2, 100, 900},
            {3, 100, 40}, {3, 250, 90}, {3, 500, 170},
            {4, 10, 60}, {4, 25, 140}, {4, 50, 270}};
    /** Scratch cards: id, diamonds, the card's ad kind, and the note shown for it. */
    private static final String[][] CARDS = {
            {"1", "25", "native", "Open the ad and stay on it for a few seconds"},
            {"2", "15", "banner", "Open the banner ad and stay on it for a few seconds"},
            {"3", "20", "interstitial", "Watch the full screen ad and open it to win the coins"},
            {"4", "30", "native", "Open the ad and stay on it for a few seconds"}};
    /** Coin plans: Play product id and the coins it adds. */
    private static final String[][] PLANS = {
            {"coins_500", "500"}, {"coins_1200", "1200"}, {"coins_2500", "2500"}, {"coins_6000", "6000"}};

    /** The calls made for one user, named by the path's first segment; the user id is the second segment or the user_id field. */
    private static final Set<String> USER_CALLS = Set.of("rate-coin", "doLikeList", "do-like", "doFollowerList", "do-follow",
            "doViewList", "do-view", "doShareList", "do-share", "scratchList", "scratch-click", "scratch-claim", "survey-coin",
            "video-reward", "purchase", "request-followers", "request-likes", "request-views", "request-shares",
            "likeList", "followList", "viewList", "shareList");

    private final StandInServer server;
    private final TikTok tikTok;
    final Map<String, String> config = new LinkedHashMap<>();
    final Map<String, String> deviceKeys = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByName = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Set<String> purchaseOrders = new HashSet<>();
    final List<String[]> contacts = new ArrayList<>();

    Backend(StandInServer server, TikTok tikTok) {
        this.server = server;
        this.tikTok = tikTok;
        config.put("primary_token", "false");
        config.put("latest_version", "1.5");
        config.put("update_url", "https://play.google.com/store/apps/details?id=com.selvivex.tikspopular");
        config.put("message", "A new version of the app is available.");
        config.put("status_code", "0");
        config.put("coming_soon", "false");
        config.put("version_code", "1");
        config.put("min_version", "1");
        config.put("banner_ids", "standin-banner-1");
        config.put("interstitial_ids", "standin-interstitial-1,standin-interstitial-2");
        config.put("app_open_ids", "");
        config.put("native_ids", "standin-native-1");
        seed();
    }

    private void seed() {
        String[][] people = {{"lena.dance", "830", "120"}, {"max.cooks", "240", "75"}, {"kim.travels", "560", "310"}};
        for (String[] p : people) {
            TikTok.Account a = tikTok.account(p[0]);
            a.followers = Integer.parseInt(p[1]);
            a.following = Integer.parseInt(p[2]);
            user(p[0]).coins = 500;
        }
        // owner, video id, duration, likes, shares, views
        String[][] clips = {{"lena.dance", "7301001", "8", "120", "14", "900"}, {"lena.dance", "7301002", "15", "64", "6", "410"},
                {"max.cooks", "7302001", "12", "45", "3", "380"}, {"kim.travels", "7303001", "6", "310", "27", "2400"}};
        for (String[] c : clips) {
            TikTok.Video v = tikTok.video(c[0], c[1]);
            v.duration = Integer.parseInt(c[2]);
            v.likes = Integer.parseInt(c[3]);
            v.shares = Integer.parseInt(c[4]);
            v.views = Integer.parseInt(c[5]);
        }
        order("like", "lena.dance", "7301001", 50);
        order("view", "lena.dance", "7301001", 100);
        order("share", "lena.dance", "7301002", 20);
        order("like", "max.cooks", "7302001", 25);
        order("follow", "max.cooks", null, 30);
        order("share", "max.cooks", "7302001", 10);
        order("like", "kim.travels", "7303001", 10);
        order("view", "kim.travels", "7303001", 50);
        order("follow", "kim.travels", null, 20);
    }

    private void order(String kind, String owner, String videoId, int quantity) {
        TikTok.Video v = videoId == null ? null : tikTok.video(owner, videoId);
        addOrder(kind, usersByName.get(owner), v, null, quantity);
    }

    private void addOrder(String kind, User owner, TikTok.Video v, String image, int quantity) {
        if (image == null || image.isEmpty()) {
            image = v == null ? tikTok.avatarUrl(owner.name) : tikTok.coverUrl(v);
        }
        orders.add(new Order(String.valueOf(orders.size() + 1), kind, owner, v, image, quantity));
    }

    private User user(String name) {
        User u = usersByName.get(name);
        if (u == null) {
            u = new User(String.valueOf(users.size() + 1), name);
            users.put(u.id, u);
            usersByName.put(name, u);
            tikTok.account(name);
        }
        return u;
    }

    private User tokenUser(String token) {
        for (User u : users.values()) {
            if (u.accessToken.equals(token)) {
                return u;
            }
        }
        return null;
    }

    void setConfig(String key, String value) {
        config.put(key, value);
    }

    // ---- routing ----

    boolean handle(StandInServer.Exchange ex) throws IOException {
        String[] seg = ex.path.substring(1).split("/", 2);
        String name = seg[0];
        String arg = seg.length > 1 ? seg[1] : "";
        JsonObject reply;
        switch (name) {
            case "register-device": reply = registerDevice(ex); break;
            case "login": reply = login(ex.param("username")); break;
            case "get-user": reply = getUser(arg); break;
            case "selection": reply = selection(); break;
            case "payment-coin": reply = coinPlans(); break;
            case "contactList": reply = contactList(ex.param("user_token")); break;
            case "contact":
                if (tokenUser(ex.param("user_token")) == null) {
                    ex.sendText(401, "Please login again");
                    return true;
                }
                reply = contact(ex.param("user_token"), ex.param("message"));
                break;
            case "support-reply": reply = supportReply(ex.param("id"), ex.param("reply")); break;
            case "admin": reply = admin(ex); break;
            case "privacy":
                ex.sendHtml("<!DOCTYPE html><html><body><h1>Privacy policy</h1>"
                        + "<p>This stand-in keeps your TikTok username, coins and orders in memory only.</p></body></html>");
                return true;
            default:
                User u = users.get(arg.isEmpty() ? ex.param("user_id") : arg);
                if (!USER_CALLS.contains(name)) {
                    return false;
                }
                if (u == null) {
                    ex.sendText(404, "Unknown user");
                    return true;
                }
                reply = userCall(name, u, ex);
                if (reply == null) {
                    ex.sendText(400, "Purchase could not be verified");
                    return true;
                }
        }
        ex.sendJson(200, reply);
        return true;
    }

    private JsonObject userCall(String name, User u, StandInServer.Exchange ex) {
        switch (name) {
            case "rate-coin": return rate(u);
            case "doLikeList": return taskList(u, "like");
            case "doFollowerList": return taskList(u, "follow");
            case "doViewList": return taskList(u, "view");
            case "doShareList": return taskList(u, "share");
            case "do-like": return claim(u, likeOrder(u, ex.param("video_url"), ex.param("owner_id")), false);
            case "do-follow": return claim(u, openOrder(u, "follow", ex.param("item_id")), false);
            case "do-view": return claim(u, openOrder(u, "view", ex.param("item_id")), "true".equals(ex.param("not_found")));
            case "do-share": return claim(u, openOrder(u, "share", ex.param("item_id")), "true".equals(ex.param("error")));
            case "scratchList": return scratchList(u);
            case "scratch-click": return json("status", "true", "message", "Click recorded");
            case "scratch-claim": return scratchClaim(u, ex.param("scratch_id"));
            case "survey-coin": return survey(u, ex.param("type"));
            case "video-reward":
                u.coins += VIDEO_COIN;
                return json("status", "true", "coins", coins(u), "message", VIDEO_COIN + " coins added");
            case "purchase": return purchase(u, ex.param("access_token"), ex.param("product_id"), ex.param("purchase_token"), ex.param("order_id"));
            case "request-followers": return json("data", request(u, 2, null, ex));
            case "request-likes": return json("tiktok_like", request(u, 1, "like", ex));
            case "request-views": return json("tiktok_view", request(u, 3, "view", ex));
            case "request-shares": return json("tiktok_share", request(u, 4, "share", ex));
            case "likeList": return peopleList(u, "like");
            case "followList": return peopleList(u, "follow");
            case "viewList": return orderList(u, "view");
            default: return orderList(u, "share");
        }
    }

    // ---- devices and users ----

    private JsonObject registerDevice(StandInServer.Exchange ex) {
        String deviceId = String.valueOf(ex.param("device_id"));
        String deviceKey = deviceKeys.computeIfAbsent(deviceId, k -> UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        for (Map.Entry<String, String> e : config.entrySet()) {
            if (e.getKey().endsWith("_ids")) {
                JsonArray ids = new JsonArray();
                for (String id : e.getValue().split(",")) {
                    if (!id.isBlank()) {
                        ids.add(id.trim());
                    }
                }
                data.add(e.getKey(), ids);
            } else if (e.getKey().equals("coming_soon")) {
                data.addProperty("coming_soon", Boolean.parseBoolean(e.getValue()));
            } else {
                data.addProperty(e.getKey(), e.getValue());
            }
        }
        data.addProperty("device_key", deviceKey);
        data.addProperty("status", "active");
        data.addProperty("country_flag", "");
        data.addProperty("privacy_url", server.baseUrl() + "privacy");
        data.addProperty("rate_url", "https://play.google.com/store/apps/details?id=com.selvivex.tikspopular");
        data.addProperty("share_url", "https://play.google.com/store/apps/details?id=com.selvivex.tikspopular");
        return json("data", data);
    }

    private JsonObject login(String username) {
        String name = username == null ? "" : username.trim().replaceFirst("^@", "").toLowerCase();
        JsonObject s = new JsonObject();
        if (!name.matches("[a-z0-9._]{2,24}")) {
            s.addProperty("success", "false");
            s.addProperty("message", name.isEmpty() ? "Please enter your TikTok username" : "This is not a TikTok username");
            return json("setting", s);
        }
        User u = user(name);
        s.addProperty("success", "true");
        s.addProperty("message", "Login successfully");
        s.addProperty("userid", u.id);
        s.addProperty("coin", coins(u));
        s.addProperty("tiktok_like_coin", String.valueOf(LIKE_COIN));
        s.addProperty("tiktok_follower_coin", String.valueOf(FOLLOW_COIN));
        s.addProperty("tiktok_view_coin", String.valueOf(VIEW_COIN));
        s.addProperty("tiktok_share_coin", String.valueOf(SHARE_COIN));
        s.addProperty("QnA_key", "standin-survey-key");
        s.addProperty("Q&S_key", "standin-survey-key");
        s.addProperty("QnA_coin", String.valueOf(SURVEY_COIN));
        s.addProperty("public_key", "standin-billing-key");
        s.addProperty("privacy_policy", server.baseUrl() + "privacy");
        s.addProperty("show_ads_type", "admob");
        for (String k : new String[]{"admob_banner_id", "admob_interstitial_id", "admob_interstitial_splash_id", "admob_native",
                "admob_reward_id", "facebook_interstitial_id", "facebook_interstitial_id_2", "facebook_native_banner_id",
                "facebook_native", "facebook_reward_id", "screen_native", "unity_id"}) {
            s.addProperty(k, "standin-" + k.replace('_', '-'));
        }
        s.addProperty("show_reward_video", "true");
        s.addProperty("reward_video_type", "admob");
        s.addProperty("user_video", String.valueOf(VIDEO_COIN));
        s.addProperty("video_time", "30");
        s.addProperty("ads_click", "3");
        s.addProperty("ads_click_time", "10");
        s.addProperty("current_time", LocalDateTime.now().withNano(0).toString());
        s.addProperty("offer_active", "false");
        s.addProperty("offer_total_time", "0");
        s.addProperty("access_token", u.accessToken);
        return json("setting", s);
    }

    private JsonObject getUser(String name) {
        TikTok.Account a = tikTok.findAccount(name.replaceFirst("^@", ""));
        if (a == null) {
            return json("status", false, "message", "User not found");
        }
        return json("status", true, "message", "success", "following_count", String.valueOf(a.following),
                "follower_count", String.valueOf(a.followers), "heart_count", String.valueOf(tikTok.hearts(a)));
    }

    private JsonObject rate(User u) {
        if (!u.rated) {
            u.rated = true;
            u.coins += RATE_COIN;
        }
        return json("coins", coins(u));
    }

    // ---- tasks ----

    private boolean offered(User u, Order o) {
        if (!o.open() || o.owner == u || u.done.contains(o)) {
            return false;
        }
        if (o.kind.equals("like")) {
            return !o.video.likedBy.contains(u.name);
        }
        return !o.kind.equals("follow") || !tikTok.account(o.owner.name).followedBy.contains(u.name);
    }

    private JsonObject taskList(User u, String kind) {
        JsonArray data = new JsonArray();
        for (Order o : orders) {
            if (!o.kind.equals(kind) || !offered(u, o)) {
                continue;
            }
            String name = o.owner.name;
            String url = o.video == null ? tikTok.profileUrl(name) : tikTok.videoUrl(o.video);
            switch (kind) {
                case "like":
                    data.add(json("video_url", url, "user_id", o.owner.id, "username", name, "image", o.image, "name", name));
                    break;
                case "follow":
                    data.add(json("id", o.id, "image", o.image, "username", name, "profile_url", url));
                    break;
                case "view":
                    data.add(json("id", o.id, "url", url, "image", o.image, "username", name));
                    break;
                default:
                    data.add(json("item_id", o.id, "url", url, "image_url", o.image, "title", name));
            }
        }
        if (data.size() == 0) {
            return json("status", "false", "message", "No task available right now, try again later");
        }
        return json("status", "true", "message", "success", "data", data);
    }

    private Order likeOrder(User u, String videoUrl, String ownerId) {
        String[] link = TikTok.parseVideoLink(videoUrl);
        for (Order o : orders) {
            if (link != null && o.kind.equals("like") && o.video.owner.equals(link[0].toLowerCase()) && o.video.id.equals(link[1])
                    && (ownerId == null || o.owner.id.equals(ownerId)) && o.open() && o.owner != u && !u.done.contains(o)) {
                return o;
            }
        }
        return null;
    }

    private Order openOrder(User u, String kind, String id) {
        for (Order o : orders) {
            if (o.kind.equals(kind) && o.id.equals(id)) {
                return o.open() && o.owner != u && !u.done.contains(o) ? o : null;
            }
        }
        return null;
    }

    private JsonObject claim(User u, Order o, boolean gone) {
        if (o == null) {
            return json("status", "false", "coins", coins(u), "message", "This task is no longer available");
        }
        u.done.add(o);
        if (gone) {
            return json("status", "false", "coins", coins(u), "message", "This video is not available any more");
        }
        o.doneBy.add(u);
        int pay = o.kind.equals("like") ? LIKE_COIN : o.kind.equals("follow") ? FOLLOW_COIN : o.kind.equals("view") ? VIEW_COIN : SHARE_COIN;
        u.coins += pay;
        return json("status", "true", "coins", coins(u), "message", pay + " coins added successfully");
    }

    private JsonObject scratchList(User u) {
        JsonArray data = new JsonArray();
        for (String[] c : CARDS) {
            if (!LocalDate.now().equals(u.scratchClaims.get(c[0]))) {
                data.add(json("scratch_id", c[0], "diamonds", Integer.parseInt(c[1]), "note", c[3], "advertise", c[2], "show_ads", "true"));
            }
        }
        return json("success", data.size() > 0, "data", data);
    }

    private JsonObject scratchClaim(User u, String id) {
        for (String[] c : CARDS) {
            if (c[0].equals(id)) {
                if (LocalDate.now().equals(u.scratchClaims.get(id))) {
                    return json("status", "false", "coins", coins(u), "message", "This card is already claimed today");
                }
                u.scratchClaims.put(id, LocalDate.now());
                u.coins += Integer.parseInt(c[1]);
                return json("status", "true", "coins", coins(u), "message", c[1] + " coins added successfully");
            }
        }
        return json("status", "false", "coins", coins(u), "message", "Unknown scratch card");
    }

    private JsonObject survey(User u, String type) {
        if ("2".equals(type)) {
            u.coins += SURVEY_COIN;
        }
        return json("status", "true", "coins", coins(u));
    }

    // ---- coins ----

    private JsonObject coinPlans() {
        JsonArray items = new JsonArray();
        for (String[] p : PLANS) {
            items.add(json("coins", p[1], "product_id", p[0]));
        }
        return json("items", items);
    }

    /** Adds the plan's coins for a receipt not seen before; null when the receipt does not verify. */
    private JsonObject purchase(User u, String accessToken, String productId, String purchaseToken, String orderId) {
        for (String[] p : PLANS) {
            if (p[0].equals(productId) && u.accessToken.equals(accessToken) && purchaseToken != null && !purchaseToken.isEmpty()
                    && orderId != null && !orderId.isEmpty() && purchaseOrders.add(orderId)) {
                u.coins += Integer.parseInt(p[1]);
                return json("access_token", u.accessToken, "coins", coins(u));
            }
        }
        return null;
    }

    // ---- requests and orders ----

    private JsonObject selection() {
        JsonArray items = new JsonArray();
        for (int[] p : PACKAGES) {
            items.add(json("quantity", String.valueOf(p[1]), "coins", String.valueOf(p[2]), "type", p[0]));
        }
        return json("items", items);
    }

    /** Places an order of a package; the reply object holds status/success, the new balance and a message. */
    private JsonObject request(User u, int type, String kind, StandInServer.Exchange ex) {
        String statusKey = kind == null ? "status" : "success";
        String coinKey = kind == null ? "coins" : "coin";
        int[] pack = null;
        for (int[] p : PACKAGES) {
            if (p[0] == type && String.valueOf(p[1]).equals(ex.param("quantity")) && String.valueOf(p[2]).equals(ex.param("coins"))) {
                pack = p;
            }
        }
        String[] link = kind == null ? null : TikTok.parseVideoLink(ex.param("video_url"));
        String refusal = pack == null ? "This package is not available"
                : kind != null && link == null ? "Please enter a valid TikTok video link"
                : u.coins < pack[2] ? "You don't have enough coins" : null;
        if (refusal != null) {
            return json(statusKey, "false", coinKey, coins(u), "message", refusal);
        }
        u.coins -= pack[2];
        if (kind == null) {
            addOrder("follow", u, null, null, pack[1]);
            return json(statusKey, "true", coinKey, coins(u), "message", "Your follower requested process successfully");
        }
        String image = ex.param("image_url") == null ? null : ex.param("image_url").replace("\"", "").trim();
        addOrder(kind, u, tikTok.video(link[0], link[1]), image, pack[1]);
        return json(statusKey, "true", coinKey, coins(u), "message", "Your " + kind + " request is placed successfully");
    }

    private JsonObject peopleList(User u, String kind) {
        int total = 0;
        int completed = 0;
        JsonArray people = new JsonArray();
        for (Order o : orders) {
            if (o.owner == u && o.kind.equals(kind)) {
                total += o.quantity;
                completed += o.doneBy.size();
                for (User p : o.doneBy) {
                    people.add(json("user_id", p.id, "profile", tikTok.avatarUrl(p.name), "fullname", p.name,
                            "user_link", tikTok.profileUrl(p.name)));
                }
            }
        }
        JsonObject reply = total == 0 ? json("success", "false", "message", "You have not requested any " + plural(kind) + " yet")
                : json("success", "true", "message", "success");
        reply.addProperty("total_request", total);
        reply.addProperty("completed_request", completed);
        reply.add("liker", people);
        return reply;
    }

    private JsonObject orderList(User u, String kind) {
        int total = 0;
        int completed = 0;
        JsonArray list = new JsonArray();
        for (Order o : orders) {
            if (o.owner == u && o.kind.equals(kind)) {
                total += o.quantity;
                completed += o.doneBy.size();
                list.add(json("url", tikTok.videoUrl(o.video), "image", o.image, "quantity", String.valueOf(o.quantity),
                        "completed", String.valueOf(o.doneBy.size())));
            }
        }
        JsonObject reply = total == 0 ? json("status", "false", "message", "You have not requested any " + plural(kind) + " yet")
                : json("status", "true", "message", "success");
        reply.addProperty("total_request", total);
        reply.addProperty("completed_request", completed);
        reply.add("orders", list);
        return reply;
    }

    // ---- contact ----

    private JsonObject contactList(String token) {
        JsonArray data = new JsonArray();
        for (String[] c : contacts) {
            if (c[1].equals(token)) {
                data.add(json("id", c[0], "message", c[2], "reply", c[4], "date", c[3]));
            }
        }
        if (data.size() == 0) {
            return json("success", false, "message", "You have not sent any message yet");
        }
        return json("success", true, "message", "success", "data", data);
    }

    private JsonObject contact(String token, String message) {
        if (message == null || message.isBlank()) {
            return json("success", false, "message", "Please enter your message");
        }
        String date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        contacts.add(new String[]{String.valueOf(contacts.size() + 1), token, message.trim(), date, ""});
        return json("success", true, "message", "Your message is sent");
    }

    /** Support's answer to a contact message (by its id), shown to the user in the message list. */
    private JsonObject supportReply(String id, String reply) {
        for (String[] c : contacts) {
            if (c[0].equals(id) && reply != null) {
                c[4] = reply;
                return json("success", true, "message", "Reply saved");
            }
        }
        return json("success", false, "message", "No such message");
    }

    /** POST admin/config: each form field sets that register-device value (lists comma-separated). */
    private JsonObject admin(StandInServer.Exchange ex) {
        config.putAll(ex.params);
        JsonObject o = new JsonObject();
        config.forEach(o::addProperty);
        return o;
    }

    // ---- helpers ----

    private static String plural(String kind) {
        return kind.equals("follow") ? "followers" : kind + "s";
    }

    private static String coins(User u) {
        return String.valueOf(u.coins);
    }

    static JsonObject json(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.addProperty(key, v == null ? null : v.toString());
            }
        }
        return o;
    }
}
