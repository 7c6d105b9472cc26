/*
 * Stand-in for the app's REST backend. It is compiled with the tests, not with the app.
 *
 * Plain Java on the JDK's HttpServer, listening on 127.0.0.1 only, with its data in memory. The
 * paths are those of src/main/res/values/api.xml, plus the app's hard-coded "/cities/get" and
 * GET /media/<id>, which serves uploaded pictures back. Parameters are read from the query string
 * and from a form body (UTF-8) alike, for any method. Every call but login, sign-up, the
 * Facebook pair and media upload needs "Authorization: Bearer <token>" with a token issued by those four.
 * Errors are {"error":{"code":N,"message":"..."}}; list endpoints wrap that in an array.
 * Codes: 1000 missing or bad parameter, 1001 wrong username or password, 1002 username taken,
 * 1003 e-mail taken, 1004 bad token (401), 1005 unknown Facebook user (404), 1006 no such user or
 * account deactivated, 2004 no such stream, 3004 no such post, 3005 not your post, 5001 no picture,
 * 5004 no such media, 6003 no such comment, 6004 not your comment, 7004 no such notification.
 * Login, sign-up and city errors come with HTTP 200 (their listeners show the message).
 */
package com.aldenor.currents.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    /** A city's stream stays locked while fewer users than this have joined it; 0: never locked. */
    public volatile int lockThreshold = 0;

    public static class User {
        public String id, name, screenName, email, password, facebookUserId, mediaId, city, vendorId, deviceToken;
        public String description = "";
        public boolean active = true;
        /** Ids of the streams this user follows, in the order joined. */
        public final Set<String> streams = new LinkedHashSet<>();
    }

    public static class Stream {
        public String id, name, description, city, type;
        public double latitude, longitude;
    }

    public static class Post {
        public String id, userId, streamId, text, mediaId;
        public long createdAt;
        public double latitude, longitude;
        public boolean locationSet;
        public final Set<String> up = new HashSet<>(), down = new HashSet<>(), flaggedBy = new HashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        public int score() {
            return up.size() - down.size();
        }
    }

    public static class Comment {
        public String id, postId, userId, text;
        public long createdAt;
        public final Set<String> up = new HashSet<>(), down = new HashSet<>(), flaggedBy = new HashSet<>();

        public int score() {
            return up.size() - down.size();
        }
    }

    public static class Notification {
        public String id, userId, message, postId;
        public int type;
        public boolean read;
    }

    static class ApiError extends RuntimeException {
        final int status, code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Set<String> LISTS = new HashSet<>(Arrays.asList("/users/posts", "/feed/new", "/feed/top",
            "/streams/user", "/streams/top", "/streams/posts/new", "/streams/posts/top", "/comments/get",
            "/notifications/get"));
    /** Endpoints that take any bearer (the client's own token); a sign-up's photo is uploaded before any user token. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("/users/login", "/users/signup",
            "/users/facebook/login", "/users/facebook/signup", "/media/upload"));
    /** Endpoints whose listeners show the error message: their errors come with HTTP 200. */
    private static final Set<String> SHOWN = new HashSet<>(Arrays.asList("/users/login", "/users/signup",
            "/users/facebook/signup", "/cities/get"));
    private static final Comparator<Post> NEWEST = (a, b) -> Long.compare(b.createdAt, a.createdAt);

    private final int port;
    private HttpServer server;
    private String base;
    private long lastId, lastTime;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Stream> streams = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new HashMap<>();
    private final List<Notification> notifications = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();

    public Backend(int port) {
        this.port = port;
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::exchange);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---- for tests ----

    /** Adds a stream at a place (section "Communities") and returns its id. */
    public synchronized String addStream(String name, String city, double latitude, double longitude) {
        return newStream(name, city, latitude, longitude, "Communities").id;
    }

    /** Stores a picture as an upload would; returns its media id (served at /media/<id>). */
    public synchronized String addMedia(byte[] picture) {
        String id = nextId();
        media.put(id, picture);
        return id;
    }

    public synchronized User findUser(String screenName) {
        for (User u : users.values()) if (u.screenName.equalsIgnoreCase(screenName)) return u;
        return null;
    }

    /** A stream by its name, or null. */
    public synchronized Stream findStream(String name) {
        for (Stream s : streams.values()) if (s.name.equalsIgnoreCase(name)) return s;
        return null;
    }

    /** A live (not deleted) post by id, or null. */
    public synchronized Post findPost(String id) {
        return posts.get(id);
    }

    /** The live posts of a stream, newest first. */
    public synchronized List<Post> postsOf(String streamId) {
        return select(p -> p.streamId.equals(streamId), false);
    }

    /** A user's notifications, newest first. */
    public synchronized List<Notification> notificationsOf(String screenName) {
        User u = findUser(screenName);
        List<Notification> l = new ArrayList<>();
        for (int i = notifications.size() - 1; i >= 0; i--)
            if (u != null && notifications.get(i).userId.equals(u.id)) l.add(notifications.get(i));
        return l;
    }

    // ---- HTTP ----

    private synchronized void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/media/") && !path.equals("/media/upload")) {
                out = media.get(path.substring(7));
                if (out == null) throw new ApiError(404, 5004, "No such media");
                type = "image/jpeg";
            } else {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                boolean multipart = contentType != null && contentType.startsWith("multipart/");
                if (!multipart) form(new String(body, StandardCharsets.UTF_8), p);
                User me = OPEN.contains(path) ? null : auth(ex);
                Object reply = multipart && path.equals("/media/upload")
                        ? upload(contentType, body) : route(path, p, me);
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status == 400 && SHOWN.contains(path) ? 200 : e.status;
            out = error(path, e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = error(path, 9000, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(String path, int code, String message) {
        JSONObject e = o("error", o("code", code, "message", message));
        return (LISTS.contains(path) ? new JSONArray().put(e) : e).toString().getBytes(StandardCharsets.UTF_8);
    }

    private User auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        String t = h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
        User u = users.get(tokens.get(t));
        if (u == null || !u.active) throw new ApiError(401, 1004, "Invalid or expired token");
        return u;
    }

    private Object route(String path, Map<String, String> p, User me) {
        switch (path) {
            case "/users/login": {
                String name = need(p, "username"), password = need(p, "password");
                for (User u : users.values())
                    if (u.active && password.equals(u.password)
                            && (name.equalsIgnoreCase(u.screenName) || name.equalsIgnoreCase(u.email)))
                        return token(u);
                throw new ApiError(200, 1001, "Wrong username or password");
            }
            case "/users/signup":
                return token(signUp(p, false));
            case "/users/facebook/signup":
                return token(signUp(p, true));
            case "/users/facebook/login": {
                User u = byFacebook(need(p, "facebookUserId"));
                if (u == null) throw new ApiError(404, 1005, "No account for this Facebook user");
                if (!u.active) throw new ApiError(403, 1006, "This account has been deactivated");
                return token(u);
            }
            case "/users/devicetoken":
                me.deviceToken = p.get("token");
                return o("state", true);
            case "/users/current":
                return userJson(me);
            case "/users/deactivate":
                me.active = false;
                tokens.values().removeIf(me.id::equals);
                return o("state", true);
            case "/users/update":
                if (p.containsKey("name")) me.name = p.get("name");
                if (p.containsKey("description")) me.description = p.get("description");
                if (p.containsKey("mediaId")) me.mediaId = knownMedia(p.get("mediaId"));
                if (p.containsKey("password")) me.password = need(p, "password");
                return userJson(me);
            case "/users/get": {
                User u = findUser(need(p, "screenName"));
                if (u == null) throw new ApiError(404, 1006, "No such user");
                return userJson(u);
            }
            case "/users/haspassword":
                return o("state", me.password != null);
            case "/users/posts": {
                String id = p.containsKey("id") ? p.get("id") : me.id;
                if (!users.containsKey(id)) throw new ApiError(404, 1006, "No such user");
                return postList(x -> x.userId.equals(id), false, me);
            }
            case "/feed/new":
            case "/feed/top":
                return postList(x -> me.streams.contains(x.streamId), path.endsWith("top"), me);
            case "/streams/user": {
                JSONArray a = new JSONArray();
                for (String id : me.streams) a.put(streamJson(streams.get(id), me));
                return a;
            }
            case "/streams/top": {
                double lat = num(p, "latitude"), lon = num(p, "longitude");
                List<Stream> l = new ArrayList<>(streams.values());
                l.sort(Comparator.comparingDouble(s -> Math.pow(s.latitude - lat, 2) + Math.pow(s.longitude - lon, 2)));
                JSONArray a = new JSONArray();
                for (Stream s : l.subList(0, Math.min(20, l.size()))) a.put(streamJson(s, me));
                return a;
            }
            case "/streams/posts/new":
            case "/streams/posts/top": {
                Stream s = stream(need(p, "id"));
                return postList(x -> x.streamId.equals(s.id), path.endsWith("top"), me);
            }
            case "/streams/subscribe":
            case "/streams/unsubscribe": {
                Stream s = stream(need(p, "id"));
                if (path.endsWith("/subscribe")) me.streams.add(s.id);
                else me.streams.remove(s.id);
                return streamJson(s, me);
            }
            case "/cities/get": {
                String name = need(p, "name");
                Stream s = null;
                for (Stream x : streams.values())
                    if ("Cities".equals(x.type) && x.city.equalsIgnoreCase(name)) s = x;
                if (s == null) s = newStream(name, name, num(p, "latitude"), num(p, "longitude"), "Cities");
                me.streams.add(s.id);
                int joined = 0;
                for (User u : users.values()) if (u.streams.contains(s.id)) joined++;
                return joined < lockThreshold ? o("locked", true, "subscriberCount", joined) : o("streamId", s.id);
            }
            case "/posts/create": {
                Post x = new Post();
                x.streamId = stream(need(p, "streamId")).id;
                x.id = nextId();
                x.userId = me.id;
                x.text = p.containsKey("status") ? p.get("status") : "";
                x.latitude = num(p, "latitude");
                x.longitude = num(p, "longitude");
                x.locationSet = "true".equals(p.get("locationSet"));
                x.mediaId = knownMedia(p.get("mediaId"));
                x.createdAt = now();
                posts.put(x.id, x);
                return postJson(x, me);
            }
            case "/posts/get":
                return postJson(post(need(p, "id")), me);
            case "/posts/upvote":
            case "/posts/unupvote":
            case "/posts/downvote":
            case "/posts/undownvote": {
                Post x = post(need(p, "id"));
                if (vote(x.up, x.down, me.id, path.substring(7)))
                    notify(x.userId, me, 0, " upvoted your post", x.id);
                return postJson(x, me);
            }
            case "/posts/delete": {
                Post x = post(need(p, "id"));
                if (!x.userId.equals(me.id)) throw new ApiError(403, 3005, "Not your post");
                posts.remove(x.id);
                for (Comment c : x.comments) comments.remove(c.id);
                return o("state", true);
            }
            case "/posts/flag":
                post(need(p, "id")).flaggedBy.add(me.id);
                return o("state", true);
            case "/comments/get": {
                Post x = post(need(p, p.containsKey("postId") ? "postId" : "id"));
                JSONArray a = new JSONArray();
                for (Comment c : x.comments) a.put(commentJson(c, me));
                return a;
            }
            case "/comments/write": {
                Post x = post(need(p, "postId"));
                Comment c = new Comment();
                c.text = need(p, "text");
                c.id = nextId();
                c.postId = x.id;
                c.userId = me.id;
                c.createdAt = now();
                x.comments.add(c);
                comments.put(c.id, c);
                notify(x.userId, me, 2, " commented on your post", x.id);
                return commentJson(c, me);
            }
            case "/comments/upvote":
            case "/comments/unupvote":
            case "/comments/downvote":
            case "/comments/undownvote": {
                Comment c = comment(need(p, "id"));
                if (vote(c.up, c.down, me.id, path.substring(10)))
                    notify(c.userId, me, 3, " upvoted your comment", c.postId);
                return commentJson(c, me);
            }
            case "/comments/delete": {
                Comment c = comment(need(p, "id"));
                if (!c.userId.equals(me.id)) throw new ApiError(403, 6004, "Not your comment");
                comments.remove(c.id);
                posts.get(c.postId).comments.remove(c);
                return o("state", true);
            }
            case "/comments/flag":
                comment(need(p, "id")).flaggedBy.add(me.id);
                return o("state", true);
            case "/notifications/get": {
                JSONArray a = new JSONArray();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    Notification n = notifications.get(i);
                    if (n.userId.equals(me.id)) a.put(o("id", n.id, "isRead", n.read, "notificationType", n.type,
                            "message", n.message, "postId", n.postId));
                }
                return a;
            }
            case "/notifications/read": {
                String id = need(p, "id");
                for (Notification n : notifications)
                    if (n.id.equals(id) && n.userId.equals(me.id)) {
                        n.read = true;
                        return o("state", true);
                    }
                throw new ApiError(404, 7004, "No such notification");
            }
            case "/media/upload":
                throw new ApiError(400, 5001, "Send the picture as multipart/form-data");
            default:
                throw new ApiError(404, 9004, "No such endpoint: " + path);
        }
    }

    // ---- the work ----

    private User signUp(Map<String, String> p, boolean facebook) {
        String screenName = need(p, "screenName"), email = need(p, "email");
        String facebookId = facebook ? need(p, "facebookUserId") : null;
        String password = facebook ? p.get("password") : need(p, "password");
        if (findUser(screenName) != null) throw new ApiError(200, 1002, "That username is taken");
        for (User u : users.values())
            if (u.email.equalsIgnoreCase(email)) throw new ApiError(200, 1003, "That e-mail is already registered");
        if (facebook && byFacebook(facebookId) != null)
            throw new ApiError(200, 1002, "That Facebook account is already registered");
        User u = new User();
        u.id = nextId();
        u.screenName = screenName;
        u.email = email;
        u.name = p.containsKey("name") ? p.get("name") : screenName;
        u.password = password == null || password.isEmpty() ? null : password;
        u.facebookUserId = facebookId;
        u.mediaId = knownMedia(p.get("mediaId"));
        u.city = p.get("city");
        u.vendorId = p.get("vendorId");
        users.put(u.id, u);
        return u;
    }

    private JSONObject token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return o("token", t);
    }

    private User byFacebook(String facebookUserId) {
        for (User u : users.values()) if (facebookUserId.equals(u.facebookUserId)) return u;
        return null;
    }

    private Stream newStream(String name, String city, double latitude, double longitude, String type) {
        Stream s = new Stream();
        s.id = nextId();
        s.name = name;
        s.city = city;
        s.description = "";
        s.latitude = latitude;
        s.longitude = longitude;
        s.type = type;
        streams.put(s.id, s);
        return s;
    }

    private Stream stream(String id) {
        Stream s = streams.get(id);
        if (s == null) throw new ApiError(404, 2004, "No such stream");
        return s;
    }

    private Post post(String id) {
        Post x = posts.get(id);
        if (x == null) throw new ApiError(404, 3004, "This post no longer exists");
        return x;
    }

    private Comment comment(String id) {
        Comment c = comments.get(id);
        if (c == null) throw new ApiError(404, 6003, "This comment no longer exists");
        return c;
    }

    /** Applies upvote/unupvote/downvote/undownvote; true when a new upvote was cast. */
    private static boolean vote(Set<String> up, Set<String> down, String who, String action) {
        switch (action) {
            case "upvote":
                down.remove(who);
                return up.add(who);
            case "downvote":
                up.remove(who);
                down.add(who);
                return false;
            case "unupvote":
                up.remove(who);
                return false;
            default:
                down.remove(who);
                return false;
        }
    }

    private void notify(String userId, User actor, int type, String what, String postId) {
        if (userId.equals(actor.id)) return;
        Notification n = new Notification();
        n.id = nextId();
        n.userId = userId;
        n.type = type;
        n.message = actor.screenName + what;
        n.postId = postId;
        notifications.add(n);
    }

    private JSONObject upload(String contentType, byte[] body) {
        byte[] data = part(contentType, body, "picture");
        if (data == null) throw new ApiError(400, 5001, "No picture in the upload");
        String id = nextId();
        media.put(id, data);
        return o("id", id, "original", base + "/media/" + id);
    }

    /** The bytes of the multipart part with that name, or null. */
    private static byte[] part(String contentType, byte[] body, String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = s.indexOf(boundary); at >= 0; ) {
            int next = s.indexOf(boundary, at + boundary.length());
            if (next < 0) break;
            String chunk = s.substring(at + boundary.length(), next);
            int h = chunk.indexOf("\r\n\r\n");
            if (h >= 0 && chunk.substring(0, h).matches("(?s).*[; ]name=\"" + name + "\".*")) {
                String data = chunk.substring(h + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                return data.getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next;
        }
        return null;
    }

    private String knownMedia(String id) {
        return id != null && media.containsKey(id) ? id : null;
    }

    private List<Post> select(Predicate<Post> which, boolean top) {
        List<Post> l = new ArrayList<>();
        for (Post x : posts.values()) if (which.test(x)) l.add(x);
        l.sort(top ? Comparator.comparingInt((Post x) -> -x.score()).thenComparing(NEWEST) : NEWEST);
        return l;
    }

    private JSONArray postList(Predicate<Post> which, boolean top, User me) {
        JSONArray a = new JSONArray();
        for (Post x : select(which, top)) a.put(postJson(x, me));
        return a;
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---- JSON ----

    private JSONObject mediaJson(String id) {
        if (id == null) return null;
        String url = base + "/media/" + id;
        return o("thumbnail", url, "medium", url, "original", url);
    }

    private JSONObject userJson(User u) {
        int karma = 0, count = 0;
        for (Post x : posts.values())
            if (x.userId.equals(u.id)) {
                karma += x.score();
                count++;
            }
        for (Comment c : comments.values()) if (c.userId.equals(u.id)) karma += c.score();
        return o("id", u.id, "name", u.name, "screenName", u.screenName,
                "userProfile", o("description", u.description),
                "userCounts", o("swells", karma, "posts", count), "media", mediaJson(u.mediaId));
    }

    private JSONObject streamJson(Stream s, User me) {
        return o("id", s.id, "location", o("latitude", s.latitude, "longitude", s.longitude),
                "city", o("name", s.city), "name", s.name, "description", s.description,
                "isSubscribed", me.streams.contains(s.id), "locationSet", true, "streamType", s.type);
    }

    private JSONObject postJson(Post x, User me) {
        return o("id", x.id, "status", x.text, "counts", o("swells", x.score(), "comments", x.comments.size()),
                "createdAt", x.createdAt,
                "states", o("isSwelled", x.up.contains(me.id), "isDownvoted", x.down.contains(me.id),
                        "isSticky", false, "isFlagged", x.flaggedBy.contains(me.id)),
                "user", userJson(users.get(x.userId)), "stream", streamJson(streams.get(x.streamId), me),
                "locationSet", x.locationSet, "location", o("latitude", x.latitude, "longitude", x.longitude),
                "media", mediaJson(x.mediaId));
    }

    private JSONObject commentJson(Comment c, User me) {
        return o("id", c.id, "text", c.text, "createdAt", c.createdAt,
                "states", o("isSwelled", c.up.contains(me.id), "isDownvoted", c.down.contains(me.id),
                        "isFlagged", c.flaggedBy.contains(me.id)),
                "counts", o("swells", c.score()), "user", userJson(users.get(c.userId)));
    }

    /** A JSON object from key, value pairs; a null value leaves its key out. */
    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return j;
    }

    // ---- parameters ----

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new ApiError(400, 1000, "Missing parameter: " + key);
        return v;
    }

    private static double num(Map<String, String> p, String key) {
        String v = p.get(key);
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, 1000, "Not a number: " + key);
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        try {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new ApiError(400, 1000, "Malformed parameters");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
