/*
 * Serves TikTok accounts and videos held in two in-memory maps. handle routes /img, /check.php,
 * /download and /@ paths: it builds HTML pages whose __NEXT_DATA__ carries the current counts,
 * applies like, share, view, delete and follow actions, and answers the download check with a URL
 * to a generated file.
 */
package standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for TikTok as the app and its users meet it: accounts and videos with their counts,
 * the web pages the app reads (og:image and the __NEXT_DATA__ script), the actions a user takes
 * on TikTok (like, share, view a video; follow an account), and the video-download service
 * (check.php and the file it hands out).
 */
final class TikTok {

    private static final Pattern VIDEO_LINK = Pattern.compile("^/@([A-Za-z0-9._-]+)/video/([0-9]+)/?$");
    private static final Pattern PROFILE_LINK = Pattern.compile("^/@([A-Za-z0-9._-]+)/?$");
    static final int DEFAULT_DURATION = 10;

    static final class Account {
        final String name;
        int followers;
        int following;
        final Set<String> followedBy = new LinkedHashSet<>();

        Account(String name) {
            this.name = name;
        }
    }

    static final class Video {
        final String owner;
        final String id;
        int likes;
        int shares;
        int views;
        int duration = DEFAULT_DURATION;
        final Set<String> likedBy = new LinkedHashSet<>();

        Video(String owner, String id) {
            this.owner = owner;
            this.id = id;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    private final StandInServer server;

    TikTok(StandInServer server) {
        this.server = server;
    }

    Account account(String name) {
        return accounts.computeIfAbsent(name.toLowerCase(), Account::new);
    }

    Account findAccount(String name) {
        return name == null ? null : accounts.get(name.toLowerCase());
    }

    Video video(String owner, String id) {
        account(owner);
        return videos.computeIfAbsent(owner.toLowerCase() + "/" + id, k -> new Video(owner.toLowerCase(), id));
    }

    Video findVideo(String owner, String id) {
        return videos.get(owner.toLowerCase() + "/" + id);
    }

    int hearts(Account account) {
        int sum = 0;
        for (Video v : videos.values()) {
            if (v.owner.equals(account.name)) {
                sum += v.likes;
            }
        }
        return sum;
    }

    String videoUrl(Video v) {
        return server.baseUrl() + "@" + v.owner + "/video/" + v.id;
    }

    String profileUrl(String name) {
        return server.baseUrl() + "@" + name.toLowerCase();
    }

    String imageUrl(String key) {
        return server.baseUrl() + "img/" + key + ".png";
    }

    String coverUrl(Video v) {
        return imageUrl(v.owner + "-" + v.id);
    }

    String avatarUrl(String name) {
        return imageUrl(name.toLowerCase());
    }

    /** A TikTok video link, on tiktok.com, musical.ly or this server: {owner, id}, or null. */
    static String[] parseVideoLink(String link) {
        if (link == null) {
            return null;
        }
        try {
            URI uri = new URI(link.trim().replace("\"", ""));
            String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
            boolean known = host.equals("127.0.0.1") || host.equals("localhost")
                    || host.equals("tiktok.com") || host.endsWith(".tiktok.com")
                    || host.equals("musical.ly") || host.endsWith(".musical.ly");
            // Only full /@user/video/id paths match, so a short share link such as one on
            // vm.tiktok.com gives null in this stub, whereas TikTok redirects such links to the
            // full video link.
            Matcher m = VIDEO_LINK.matcher(uri.getPath() == null ? "" : uri.getPath());
            if (!known || !m.matches()) {
                return null;
            }
            return new String[]{m.group(1), m.group(2)};
        } catch (Exception e) {
            return null;
        }
    }

    // ---- the pages, their actions, images, and the download service ----

    /** Answers every request under /@..., /img/..., /check.php and /download/...; false when the path is none of these. */
    boolean handle(StandInServer.Exchange ex) throws IOException {
        String path = ex.path;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            ex.send(200, "image/png", image(path));
            return true;
        }
        if (path.equals("/check.php")) {
            ex.sendJson(200, check(ex.rawParam("v")));
            return true;
        }
        if (path.startsWith("/download/") && path.endsWith(".mp4")) {
            String[] p = path.substring("/download/".length(), path.length() - 4).split("/");
            Video v = p.length == 2 ? findVideo(p[0], p[1]) : null;
            if (v == null) {
                ex.sendText(404, "Not found");
            } else {
                ex.send(200, "video/mp4", videoFile(v));
            }
            return true;
        }
        if (!path.startsWith("/@")) {
            return false;
        }
        String action = null;
        String page = path;
        int slash = path.lastIndexOf('/');
        String last = path.substring(slash + 1);
        if (last.equals("like") || last.equals("share") || last.equals("view") || last.equals("delete") || last.equals("follow")) {
            action = last;
            page = path.substring(0, slash);
        }
        Matcher vm = VIDEO_LINK.matcher(page);
        Matcher pm = PROFILE_LINK.matcher(page);
        if (vm.matches()) {
            Video v = findVideo(vm.group(1), vm.group(2));
            if (v == null || "follow".equals(action)) {
                ex.sendText(404, "Couldn't find this video");
            } else if (action == null) {
                ex.sendHtml(videoPage(v));
            } else if (action.equals("delete")) {
                videos.remove(v.owner + "/" + v.id);
                ex.sendJson(200, videoStats(v));
            } else {
                ex.sendJson(200, videoAction(v, action, ex.param("by")));
            }
            return true;
        }
        Account a = pm.matches() ? findAccount(pm.group(1)) : null;
        if (a == null || (action != null && !action.equals("follow"))) {
            ex.sendText(404, "Couldn't find this account");
        } else if (action == null) {
            ex.sendHtml(profilePage(a));
        } else {
            ex.sendJson(200, follow(a, ex.param("by")));
        }
        return true;
    }

    private JsonObject videoAction(Video v, String action, String by) {
        if (action.equals("like")) {
            if (by == null || v.likedBy.add(by.toLowerCase())) {
                v.likes++;
            }
        } else if (action.equals("share")) {
            v.shares++;
        } else {
            v.views++;
        }
        return videoStats(v);
    }

    /** A follow by {@code by} (a TikTok username); without one, an anonymous follower. */
    private JsonObject follow(Account target, String by) {
        // Without a by name the follower count still rises, so any number of anonymous follows
        // count in this stub, while TikTok only counts a follow made from a signed-in account.
        if (by == null || by.isEmpty()) {
            target.followers++;
        } else {
            Account follower = account(by);
            if (follower != target && target.followedBy.add(follower.name)) {
                target.followers++;
                follower.following++;
            }
        }
        return accountStats(target);
    }

    JsonObject videoStats(Video v) {
        JsonObject o = new JsonObject();
        o.addProperty("diggCount", v.likes);
        o.addProperty("shareCount", v.shares);
        o.addProperty("playCount", v.views);
        return o;
    }

    JsonObject accountStats(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("followerCount", a.followers);
        o.addProperty("followingCount", a.following);
        o.addProperty("heartCount", hearts(a));
        return o;
    }

    private String videoPage(Video v) {
        JsonObject item = new JsonObject();
        item.addProperty("id", v.id);
        item.addProperty("author", v.owner);
        JsonObject video = new JsonObject();
        video.addProperty("duration", v.duration);
        video.addProperty("cover", coverUrl(v));
        item.add("video", video);
        item.add("stats", videoStats(v));
        return page("@" + v.owner + " video " + v.id, coverUrl(v), "itemStruct", item);
    }

    private String profilePage(Account a) {
        JsonObject user = new JsonObject();
        user.addProperty("uniqueId", a.name);
        user.addProperty("avatar", avatarUrl(a.name));
        user.add("stats", accountStats(a));
        return page("@" + a.name, avatarUrl(a.name), "userInfo", user);
    }

    private static String page(String title, String image, String key, JsonObject data) {
        JsonObject pageProps = new JsonObject();
        pageProps.add(key, data);
        JsonObject props = new JsonObject();
        props.add("pageProps", pageProps);
        JsonObject next = new JsonObject();
        next.add("props", props);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + " | TikTok</title>\n"
                + "<meta property=\"og:image\" content=\"" + image + "\">\n</head><body>\n"
                + "<script id=\"__NEXT_DATA__\" type=\"application/json\">" + next + "</script>\n</body></html>\n";
    }

    /** check.php?v=<link>: status "2" and a download URL for a known video, else another status and a message. */
    private JsonObject check(String link) {
        JsonObject o = new JsonObject();
        String[] p = parseVideoLink(link);
        Video v = p == null ? null : findVideo(p[0], p[1]);
        if (p == null) {
            o.addProperty("status", "0");
            o.addProperty("message", "Please enter a valid TikTok video link");
        } else if (v == null) {
            o.addProperty("status", "1");
            o.addProperty("message", "Video not found or private");
        } else {
            o.addProperty("status", "2");
            o.addProperty("message", "success");
            o.addProperty("download_url", server.baseUrl() + "download/" + v.owner + "/" + v.id + ".mp4");
        }
        return o;
    }

    /** A small MP4-shaped payload (ftyp box, then an mdat box naming the video). */
    private static byte[] videoFile(Video v) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The file is a 24-byte ftyp box, then an 8200-byte mdat box filled with the video's name
        // repeated, so it holds no actual video frames as a real download would.
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        byte[] body = ("@" + v.owner + "/video/" + v.id + "\n").getBytes(StandardCharsets.UTF_8);
        int size = 8 + 8192;
        out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'm', 'd', 'a', 't'}, 0, 8);
        for (int i = 0; i < 8192; i++) {
            out.write(body[i % body.length]);
        }
        return out.toByteArray();
    }

    /** A plain 96x96 image in one colour taken from its name. */
    private static byte[] image(String path) throws IOException {
        // Every picture is one flat colour taken from the hash of its path in this stub, unlike
        // TikTok, which serves the actual cover or avatar photo.
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
