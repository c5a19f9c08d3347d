package standin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the web screens (CollectApi): the share content of an article and collecting it. The
 * articles are the ones the discovery list serves (HomeApi); an account's favourites are its UcApi account's,
 * so the favourites list shows what a page collected, and removing goes through the list's delteCollect.
 */
public final class WebApi {

    private WebApi() {
    }

    static void register(Backend b) {
        b.on("apollo/collect/getShare", c -> {
            Map<String, Object> a = article(c);
            Map<String, Object> share = new HashMap<>();
            share.put("type", Integer.parseInt(required(c, "refid")));
            share.put("title", a.get("title"));
            share.put("content", a.get("content"));
            share.put("description", a.get("content"));
            share.put("url", a.get("url"));
            share.put("linkurl", a.get("url"));
            share.put("imgurl", a.get("imgurl"));
            share.put("thumburl", a.get("imgurl"));
            Map<String, Object> bean = new HashMap<>();
            bean.put("resultCode", "1");
            bean.put("share", share);
            return bean;
        });
        b.on("apollo/collect/addCollect", c -> {
            Map<String, Object> a = article(c);
            synchronized (UcApi.class) {
                List<Map<String, Object>> favourites = account(c).favourites;
                if (indexOf(favourites, a.get("id")) >= 0) {
                    return result("0", "已收藏");
                }
                Map<String, Object> f = new LinkedHashMap<>();
                for (String k : new String[]{"id", "title", "url", "source", "time", "imgurl", "content"}) {
                    f.put(k, a.get(k));
                }
                favourites.add(0, f);
                return result("1", "收藏成功");
            }
        });
        b.on("apollo/collect/getCollectStatus", c -> {
            Map<String, Object> a = article(c);
            Map<String, Object> status = new HashMap<>();
            synchronized (UcApi.class) {
                status.put("isCollect", indexOf(account(c).favourites, a.get("id")) >= 0);
            }
            return status;
        });
    }

    private static int indexOf(List<Map<String, Object>> favourites, Object id) {
        for (int i = 0; i < favourites.size(); i++) {
            if (String.valueOf(favourites.get(i).get("id")).equals(String.valueOf(id))) return i;
        }
        return -1;
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> r = new HashMap<>();
        r.put("resultCode", code);
        r.put("resultMsg", msg);
        return r;
    }

    private static UcApi.Account account(Call c) throws Failure {
        UcApi.Account a = UcApi.session(c.uid());
        if (a == null) throw new Failure("601", "请先登录");
        return a;
    }

    private static String required(Call c, String name) throws Failure {
        String v = c.param(name);
        if (v == null || v.isEmpty()) throw new Failure("0", "缺少参数 " + name);
        return v;
    }

    private static Map<String, Object> article(Call c) throws Failure {
        String id = required(c, "articleid");
        for (Map<String, Object> a : HomeApi.ARTICLES) {
            if (String.valueOf(a.get("id")).equals(id)) return a;
        }
        throw new Failure("0", "文章不存在");
    }
}
