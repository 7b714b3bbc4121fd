// Stand-in for the app's own server: the paths under api/wallpaper/, over the data file and the
// users, likes, creations, uploads and feedback it keeps in memory while it runs.
package stubs.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Backend {

    /** A request the server refuses; it is answered with this code and message. */
    static final class ApiException extends Exception {
        final int code;

        ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final JSONObject data;
    private final String baseUrl;
    private final int pageSize;

    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, Integer> setCounts = new HashMap<>();
    private final Map<Integer, JSONObject> creations = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> replies = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextUserId = 10001;
    private int nextCreationId = 1;
    private int nextUpload = 1;
    private int nextOrder = 1;

    Backend(JSONObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
        this.pageSize = data.getIntValue("pageSize");
    }

    /** An absolute URL for a path of this server; absolute URLs are kept as they are. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + path;
    }

    synchronized Object handle(String path, JSONObject params) throws ApiException {
        switch (path) {
            case "activate":
                return activate(params);
            case "login":
                return login(params);
            case "index":
                return index();
            case "index/rec":
                return wallpaperPage(params, byKind(params.getIntValue("type"), Comparator.comparingInt(w -> -w.getIntValue("likes"))));
            case "dynamic":
                return wallpaperPage(params, byKind(params.getIntValue("type"), Comparator.comparing((JSONObject w) -> w.getString("time")).reversed()));
            case "index/material":
                return wallpaperPage(params, byKind(params.getIntValue("type"), null));
            case "tags/wallpaper":
                return wallpaperPage(params, tagged(data.getJSONArray("wallpapers"), required(params, "tags")));
            case "tags/emoji":
                return wallpaperPage(params, tagged(data.getJSONArray("emojis"), required(params, "tags")));
            case "emoji":
                return new JSONObject(true).fluentPut("emojis", data.getJSONArray("emojiTags"));
            case "search":
                return hotWords();
            case "search/result":
                return searchResult(params);
            case "personal/index":
                return personal(params);
            case "wallpaper/set":
                return wallpaperSet(params);
            case "creation":
                return creationPage(params);
            case "creation/save":
                return creationSave(params);
            case "creation/edit":
                return creationEdit(params);
            case "creation/del":
                creations.remove(ownCreation(params).getIntValue("creaId"));
                return new JSONObject();
            case "ad/get":
                return advert(params);
            case "version/set":
                return version(params);
            case "recharge":
                return new JSONObject(true).fluentPut("rechargeList", data.getJSONArray("recharge"));
            case "pay":
                return pay(params);
            case "feedback":
                return feedback(params);
            case "feedback/msg":
                return feedbackMessages(params);
            default:
                throw new ApiException(400, "接口不存在：" + path);
        }
    }

    // ---------------- users ----------------

    private JSONObject activate(JSONObject params) throws ApiException {
        String device = required(params, "deviceNumber");
        // A user id the phone kept from an earlier login stays signed in; otherwise the device is
        // the user, made on its first activation.
        JSONObject user = users.get(parseId(params.getString("userId")));
        if (user == null) {
            for (JSONObject u : users.values()) {
                if (device.equals(u.getString("deviceNumber")) && u.getString("openid") == null) {
                    user = u;
                }
            }
        }
        if (user == null) {
            user = newUser();
            user.put("deviceNumber", device);
        }
        return userInfo(user);
    }

    private JSONObject login(JSONObject params) throws ApiException {
        int type = params.getIntValue("registerType");
        String openid = params.getString("openid");
        if (type == 1 && (openid == null || openid.trim().isEmpty())) {
            // WeChat sends only the authorisation code; this stand-in takes the code as the account.
            openid = "wx_" + required(params, "code");
        } else if (type == 2 || type == 1) {
            openid = required(params, "openid");
        } else {
            throw new ApiException(400, "不支持的登录方式");
        }
        JSONObject user = null;
        for (JSONObject u : users.values()) {
            if (openid.equals(u.getString("openid"))) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser();
            user.put("openid", openid);
            user.put("nickName", (type == 1 ? "微信用户" : "QQ用户") + user.getIntValue("userId"));
        }
        for (String key : new String[]{"nickName", "avatar", "deviceNumber"}) {
            String value = params.getString(key);
            if (value != null && !value.trim().isEmpty()) {
                user.put(key, value);
            }
        }
        user.put("sex", params.getIntValue("sex"));
        user.put("registerType", type);
        return userInfo(user);
    }

    private JSONObject newUser() {
        JSONObject user = new JSONObject(true);
        user.put("userId", nextUserId++);
        user.put("nickName", "");
        user.put("avatar", "media/avatar.png");
        users.put(user.getIntValue("userId"), user);
        return user;
    }

    private JSONObject userInfo(JSONObject user) {
        JSONObject share = data.getJSONObject("share");
        return new JSONObject(true)
                .fluentPut("userId", user.getIntValue("userId"))
                .fluentPut("isVip", 0)
                .fluentPut("appSwitch", data.getIntValue("appSwitch"))
                .fluentPut("shareTitle", share.getString("title"))
                .fluentPut("shareDesc", share.getString("desc"))
                .fluentPut("shareUrl", url(share.getString("url")));
    }

    /** The caller's user: 0 is a guest (null), an id the server never made is an error. */
    private JSONObject user(JSONObject params) throws ApiException {
        int id = parseId(params.getString("userId"));
        if (id == 0) {
            return null;
        }
        JSONObject user = users.get(id);
        if (user == null) {
            throw new ApiException(400, "用户不存在");
        }
        return user;
    }

    private JSONObject loggedIn(JSONObject params) throws ApiException {
        JSONObject user = user(params);
        if (user == null) {
            throw new ApiException(400, "请先登录");
        }
        return user;
    }

    private JSONObject personal(JSONObject params) throws ApiException {
        JSONObject user = user(params);
        JSONObject contacts = data.getJSONObject("contacts");
        int id = user == null ? 0 : user.getIntValue("userId");
        return new JSONObject(true)
                .fluentPut("avatar", url(user == null ? "media/avatar.png" : user.getString("avatar")))
                .fluentPut("nickName", user == null ? "" : user.getString("nickName"))
                .fluentPut("userId", id)
                .fluentPut("isVip", 0)
                .fluentPut("vipTime", "")
                .fluentPut("isRead", unread(id))
                .fluentPut("shareTitle", data.getJSONObject("share").getString("title"))
                .fluentPut("shareDesc", data.getJSONObject("share").getString("desc"))
                .fluentPut("shareUrl", url(data.getJSONObject("share").getString("url")))
                .fluentPut("qq", contacts.getString("qq"))
                .fluentPut("businessContacts", contacts.getString("business"));
    }

    // ---------------- home, lists and search ----------------

    private JSONObject index() {
        JSONArray banners = new JSONArray();
        for (JSONObject banner : objects(data.getJSONArray("banners"))) {
            banners.add(new JSONObject(true).fluentPut("img", url(banner.getString("img"))));
        }
        return new JSONObject(true).fluentPut("typeList", data.getJSONArray("homeTypes")).fluentPut("bannerList", banners);
    }

    private List<JSONObject> byKind(int kind, Comparator<JSONObject> order) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : objects(data.getJSONArray("wallpapers"))) {
            if (w.getIntValue("kind") == kind) {
                list.add(w);
            }
        }
        if (order != null) {
            list.sort(order.thenComparingInt(w -> w.getIntValue("id")));
        }
        return list;
    }

    private List<JSONObject> tagged(JSONArray items, String tag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : objects(items)) {
            if (item.getJSONArray("tags").contains(tag)) {
                list.add(item);
            }
        }
        return list;
    }

    private JSONObject searchResult(JSONObject params) throws ApiException {
        String keyword = required(params, "keyword");
        String key = keyword.toLowerCase();
        if (page(params) == 1) {
            searches.merge(keyword, 1, Integer::sum);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : objects(data.getJSONArray("wallpapers"))) {
            boolean match = w.getString("title").toLowerCase().contains(key);
            for (Object tag : w.getJSONArray("tags")) {
                match |= tag.toString().toLowerCase().contains(key);
            }
            if (match) {
                list.add(w);
            }
        }
        return wallpaperPage(params, list);
    }

    /** Hot words: the words searched most while the server runs, then the commonest tags. */
    private JSONArray hotWords() {
        Map<String, Integer> tagCounts = new HashMap<>();
        for (JSONObject w : objects(data.getJSONArray("wallpapers"))) {
            for (Object tag : w.getJSONArray("tags")) {
                tagCounts.merge(tag.toString(), 1, Integer::sum);
            }
        }
        Set<String> words = new LinkedHashSet<>(sortedByCount(searches));
        words.addAll(sortedByCount(tagCounts));
        JSONArray hot = new JSONArray();
        for (String word : words) {
            if (hot.size() < 10) {
                hot.add(word);
            }
        }
        return hot;
    }

    private static List<String> sortedByCount(Map<String, Integer> counts) {
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort(Comparator.comparing((String k) -> -counts.get(k)).thenComparing(k -> k));
        return keys;
    }

    private JSONObject wallpaperPage(JSONObject params, List<JSONObject> all) throws ApiException {
        JSONObject user = user(params);
        Set<Integer> liked = user == null ? new HashSet<>() : likes.getOrDefault(user.getIntValue("userId"), new HashSet<>());
        JSONArray list = new JSONArray();
        int from = (page(params) - 1) * pageSize;
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            JSONObject w = all.get(i);
            int id = w.getIntValue("id");
            list.add(new JSONObject(true)
                    .fluentPut("wallpaperId", id)
                    .fluentPut("img", url(w.getString("img")))
                    .fluentPut("videoUrl", url(w.getString("videoUrl") == null ? "" : w.getString("videoUrl")))
                    .fluentPut("isLike", liked.contains(id) ? 1 : 0)
                    .fluentPut("likeCnt", likeCount(w)));
        }
        return new JSONObject(true).fluentPut("wallpaperList", list).fluentPut("isNextPage", from + pageSize < all.size() ? 1 : 0);
    }

    private int likeCount(JSONObject w) {
        int count = w.getIntValue("likes");
        for (Set<Integer> set : likes.values()) {
            count += set.contains(w.getIntValue("id")) ? 1 : 0;
        }
        return count;
    }

    /** Type 1 toggles the user's like of a wallpaper; type 2 records that it was set. */
    private JSONObject wallpaperSet(JSONObject params) throws ApiException {
        JSONObject user = loggedIn(params);
        int id = params.getIntValue("wallpaperId");
        JSONObject wallpaper = null;
        for (JSONObject w : objects(data.getJSONArray("wallpapers"))) {
            if (w.getIntValue("id") == id) {
                wallpaper = w;
            }
        }
        if (wallpaper == null) {
            throw new ApiException(400, "壁纸不存在");
        }
        Set<Integer> liked = likes.computeIfAbsent(user.getIntValue("userId"), k -> new HashSet<>());
        int type = params.getIntValue("type");
        if (type == 1) {
            if (!liked.remove(id)) {
                liked.add(id);
            }
        } else if (type == 2) {
            setCounts.merge(id, 1, Integer::sum);
        } else {
            throw new ApiException(400, "操作类型错误");
        }
        return new JSONObject(true)
                .fluentPut("wallpaperId", id)
                .fluentPut("isLike", liked.contains(id) ? 1 : 0)
                .fluentPut("likeCnt", likeCount(wallpaper))
                .fluentPut("setCnt", setCounts.getOrDefault(id, 0));
    }

    // ---------------- creations and uploads ----------------

    private JSONObject creationPage(JSONObject params) throws ApiException {
        int userId = loggedIn(params).getIntValue("userId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : creations.values()) {
            if (c.getIntValue("userId") == userId) {
                mine.add(0, c);
            }
        }
        JSONArray list = new JSONArray();
        int from = (page(params) - 1) * pageSize;
        for (int i = from; i < Math.min(mine.size(), from + pageSize); i++) {
            list.add(shown(mine.get(i)));
        }
        return new JSONObject(true).fluentPut("creations", list).fluentPut("isNextPage", from + pageSize < mine.size() ? 1 : 0);
    }

    private JSONObject creationSave(JSONObject params) throws ApiException {
        int userId = loggedIn(params).getIntValue("userId");
        String filePath = required(params, "filePath");
        String cover = params.getString("cover");
        String title = params.getString("title");
        int count = 1;
        for (JSONObject c : creations.values()) {
            count += c.getIntValue("userId") == userId ? 1 : 0;
        }
        JSONObject creation = new JSONObject(true)
                .fluentPut("creaId", nextCreationId++)
                .fluentPut("title", title == null || title.trim().isEmpty() ? "我的作品" + count : title.trim())
                .fluentPut("cover", cover == null || cover.trim().isEmpty() ? filePath : cover)
                .fluentPut("img", filePath)
                .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .fluentPut("userId", userId);
        creations.put(creation.getIntValue("creaId"), creation);
        return shown(creation);
    }

    private JSONObject creationEdit(JSONObject params) throws ApiException {
        JSONObject creation = ownCreation(params);
        creation.put("title", required(params, "title"));
        return shown(creation);
    }

    /** A creation as the phone sees it, without its owner. */
    private static JSONObject shown(JSONObject creation) {
        JSONObject copy = creation.clone();
        copy.remove("userId");
        return copy;
    }

    private JSONObject ownCreation(JSONObject params) throws ApiException {
        int userId = loggedIn(params).getIntValue("userId");
        JSONObject creation = creations.get(parseId(required(params, "creaId")));
        if (creation == null) {
            throw new ApiException(400, "作品不存在");
        }
        if (creation.getIntValue("userId") != userId) {
            throw new ApiException(400, "不能操作别人的作品");
        }
        return creation;
    }

    /** Keeps an uploaded file and answers the URL it is served back under. */
    synchronized JSONObject upload(String fileName, byte[] content) {
        String name = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = (nextUpload++) + "-" + (name.isEmpty() ? "file" : name);
        uploads.put(key, content);
        return new JSONObject(true).fluentPut("filePath", url("files/" + key));
    }

    synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    // ---------------- ads, version, membership, feedback ----------------

    /** The platform at position reqNum (from 1) of the placement's queue, 0 past its end. */
    private JSONObject advert(JSONObject params) throws ApiException {
        int place = params.getIntValue("adPlaceId");
        String queue = data.getJSONObject("ads").getString(String.valueOf(place));
        if (queue == null) {
            throw new ApiException(400, "广告位不存在");
        }
        if (data.getIntValue("appSwitch") != 1) {
            queue = "";
        }
        String[] platforms = queue.isEmpty() ? new String[0] : queue.split(",");
        int reqNum = params.containsKey("reqNum") ? params.getIntValue("reqNum") : 1;
        int platform = reqNum >= 1 && reqNum <= platforms.length ? Integer.parseInt(platforms[reqNum - 1].trim()) : 0;
        return new JSONObject(true).fluentPut("adPlaceId", place).fluentPut("adPlatform", platform).fluentPut("adPlatformQueue", queue);
    }

    /** verStatus 0: up to date, 1: a newer version, 2: older than the lowest one still allowed. */
    private JSONObject version(JSONObject params) throws ApiException {
        JSONObject latest = data.getJSONObject("version");
        String current = required(params, "version");
        int status = 0;
        if (compareVersions(current, latest.getString("minVersion")) < 0) {
            status = 2;
        } else if (compareVersions(current, latest.getString("version")) < 0) {
            status = 1;
        }
        return new JSONObject(true)
                .fluentPut("verStatus", status)
                .fluentPut("version", latest.getString("version"))
                .fluentPut("desc", latest.getString("desc"))
                .fluentPut("downUrl", url(latest.getString("downUrl")));
    }

    private static int compareVersions(String a, String b) throws ApiException {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
                if (diff != 0) {
                    return diff;
                }
            }
        } catch (NumberFormatException e) {
            throw new ApiException(400, "版本号格式错误");
        }
        return 0;
    }

    /** There is no payment channel here: every order stays unpaid and nobody becomes VIP. */
    private JSONObject pay(JSONObject params) throws ApiException {
        loggedIn(params);
        int id = parseId(required(params, "rechargeId"));
        for (JSONObject item : objects(data.getJSONArray("recharge"))) {
            if (item.getIntValue("rechargeId") == id) {
                return new JSONObject(true)
                        .fluentPut("orderNo", "WP" + (nextOrder++))
                        .fluentPut("rechargeId", id)
                        .fluentPut("money", item.getIntValue("money"))
                        .fluentPut("payStatus", 0);
            }
        }
        throw new ApiException(400, "充值项不存在");
    }

    private JSONObject feedback(JSONObject params) throws ApiException {
        int userId = loggedIn(params).getIntValue("userId");
        String content = required(params, "content");
        // Every feedback gets an answer, which counts as unread until feedback/msg is opened.
        JSONObject reply = new JSONObject(true)
                .fluentPut("content", "已收到您的反馈：" + content + "。我们会尽快处理，感谢支持！")
                .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .fluentPut("read", false);
        replies.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, reply);
        return new JSONObject();
    }

    private JSONObject feedbackMessages(JSONObject params) throws ApiException {
        int userId = loggedIn(params).getIntValue("userId");
        JSONArray list = new JSONArray();
        for (JSONObject reply : replies.getOrDefault(userId, new ArrayList<>())) {
            list.add(new JSONObject(true).fluentPut("content", reply.getString("content")).fluentPut("time", reply.getString("time")));
            reply.put("read", true);
        }
        return new JSONObject(true).fluentPut("feedbackList", list);
    }

    private int unread(int userId) {
        int count = 0;
        for (JSONObject reply : replies.getOrDefault(userId, new ArrayList<>())) {
            count += reply.getBooleanValue("read") ? 0 : 1;
        }
        return count;
    }

    // ---------------- parameters ----------------

    private static String required(JSONObject params, String key) throws ApiException {
        String value = params.getString(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException(400, "缺少参数：" + key);
        }
        return value.trim();
    }

    private static int parseId(String value) throws ApiException {
        try {
            return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "编号格式错误：" + value);
        }
    }

    private static int page(JSONObject params) {
        return Math.max(1, params.getIntValue("pageNo"));
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }
}
