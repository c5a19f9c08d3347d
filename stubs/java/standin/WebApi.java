package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoints of the web screens (CollectApi): the share content of an article and each account's
 * collected articles. Articles are what the backend publishes (article()); each account's favourites are
 * kept in order of collecting (collected()), so the favourites list can read the same state.
 */
public final class WebApi {
    /** One published article. */
    public static final class Article {
        public final long id;
        public final String title;
        public final String content;
        public final String url;
        public final String imgurl;

        Article(long id, String title, String content, String url, String imgurl) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.url = url;
            this.imgurl = imgurl;
        }
    }

    private static final Map<Long, Article> ARTICLES = new ConcurrentHashMap<>();
    private static final Map<String, Set<Long>> COLLECTED = new ConcurrentHashMap<>();

    /** Publishes an article, or replaces it. */
    public static void article(long id, String title, String content, String url, String imgurl) {
        ARTICLES.put(id, new Article(id, title, content, url, imgurl));
    }

    public static Article articleOf(long id) {
        return ARTICLES.get(id);
    }

    /** The ids an account has collected, oldest first. */
    public static synchronized List<Long> collected(String uid) {
        Set<Long> ids = COLLECTED.get(uid);
        return ids == null ? new ArrayList<Long>() : new ArrayList<>(ids);
    }

    /** Adds an article to an account's favourites; false when it was there already. */
    public static synchronized boolean collect(String uid, long id) {
        Set<Long> ids = COLLECTED.get(uid);
        if (ids == null) COLLECTED.put(uid, ids = new LinkedHashSet<>());
        return ids.add(id);
    }

    /** Removes a collected article; false when the account had not collected it. */
    public static synchronized boolean uncollect(String uid, long id) {
        Set<Long> ids = COLLECTED.get(uid);
        return ids != null && ids.remove(id);
    }

    static void register(Backend b) {
        b.on("apollo/collect/getShare", c -> {
            Article a = article(c);
            Map<String, Object> share = new HashMap<>();
            share.put("type", Integer.parseInt(required(c, "refid")));
            share.put("title", a.title);
            share.put("content", a.content);
            share.put("description", a.content);
            share.put("url", a.url);
            share.put("linkurl", a.url);
            share.put("imgurl", a.imgurl);
            share.put("thumburl", a.imgurl);
            Map<String, Object> bean = new HashMap<>();
            bean.put("resultCode", "1");
            bean.put("share", share);
            return bean;
        });
        b.on("apollo/collect/addCollect", c -> {
            String uid = account(c);
            Article a = article(c);
            return collect(uid, a.id) ? result("1", "收藏成功") : result("0", "已收藏");
        });
        b.on("apollo/collect/deleteCollect", c -> {
            String uid = account(c);
            return uncollect(uid, id(c)) ? result("1", "取消收藏成功") : result("0", "未收藏该文章");
        });
        b.on("apollo/collect/getCollectStatus", c -> {
            String uid = account(c);
            Map<String, Object> status = new HashMap<>();
            status.put("isCollect", collected(uid).contains(article(c).id));
            return status;
        });
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> r = new HashMap<>();
        r.put("resultCode", code);
        r.put("resultMsg", msg);
        return r;
    }

    private static String account(Call c) throws Failure {
        if (c.uid() == null) throw new Failure("601", "请先登录");
        return c.uid();
    }

    private static String required(Call c, String name) throws Failure {
        String v = c.param(name);
        if (v == null || v.isEmpty()) throw new Failure("0", "缺少参数 " + name);
        return v;
    }

    private static long id(Call c) throws Failure {
        try {
            return Long.parseLong(required(c, "articleid"));
        } catch (NumberFormatException e) {
            throw new Failure("0", "文章编号有误");
        }
    }

    private static Article article(Call c) throws Failure {
        Article a = ARTICLES.get(id(c));
        if (a == null) throw new Failure("0", "文章不存在");
        return a;
    }
}
