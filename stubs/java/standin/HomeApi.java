// Stand-in for the app backend's home, product and discovery endpoints (part of the backend stand-in, see Backend):
// the cities, each city's product lines (banner, hot products, news), the product list, the articles with their
// headline and topic, and the net-sign contracts with their passwords. Pages and lookups are worked out per request.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HomeApi {
    static final int PAGE_SIZE = 20;
    static final String WEB = "https://m.app.example/";
    /** code, name */
    static final String[][] CITIES = {{"110000", "北京"}, {"310000", "上海"}, {"120000", "天津"}};
    /** product line name, whether it offers the net-sign tool */
    static final Object[][] LINES = {{"消费贷", 0}, {"房产贷", 1}, {"易贷", 0}};
    static final List<Map<String, Object>> PRODUCTS = new ArrayList<>();
    static final List<Map<String, Object>> ARTICLES = new ArrayList<>();
    /** contract no -> password and the contract's fields */
    static final Map<String, String[]> CONTRACTS = new LinkedHashMap<>();

    static {
        for (int i = 1; i <= 25; i++) {
            PRODUCTS.add(map("id", i, "name", "产品" + i, "rates", String.format(Locale.ROOT, "%.2f%%", 0.3 + i / 100.0), "ratestips", "月利率",
                    "remarks", (i * 10) + "万以内", "url", WEB + "product/" + i, "iconurl", WEB + "img/product" + i + ".png",
                    "backurl", WEB + "img/product_bg" + i + ".png"));
        }
        for (int i = 1; i <= 25; i++) {
            ARTICLES.add(map("id", i, "title", "文章" + i, "imgurl", WEB + "img/article" + i + ".png", "url", WEB + "article/" + i,
                    "source", "来源" + (i % 3 + 1), "content", "简介" + i, "time", String.format("2017-06-%02d", i), "isHeadlines", i == 1 ? 1 : 0));
        }
        CONTRACTS.put("X2017000123", new String[]{"886622", "京房权证朝字第100123号", "无", "北京市朝阳区望京西路1号", "商品房",
                "89.50", "已抵押", "3200000", "张三", "李四", "110101198001011234", "110101198502022345",
                "链家经纪", "2017-05-20", "2000000", "已网签", "无"});
    }

    private HomeApi() {
    }

    public static void register(Backend b) {
        b.on("apollo/apollo/cities/", new Endpoint() {
            @Override
            public Object answer(Call call) {
                List<Object> citys = new ArrayList<>();
                for (int i = 0; i < CITIES.length; i++) {
                    citys.add(map("id", i + 1, "code", CITIES[i][0], "name", CITIES[i][1]));
                }
                return map("citys", citys);
            }
        });
        b.on("apollo/apollo/firstpage/", new Endpoint() {
            @Override
            public Object answer(Call call) {
                return firstPage(call.param("city"));
            }
        });
        b.on("apollo/apollo/products/", new Endpoint() {
            @Override
            public Object answer(Call call) throws Failure {
                return page(PRODUCTS, call, null);
            }
        });
        b.on("apollo/apollo/articles/", new Endpoint() {
            @Override
            public Object answer(Call call) throws Failure {
                return page(ARTICLES, call, map("title", "本周专题", "imageurl", WEB + "img/topic.png",
                        "summary", "买房贷款须知", "detailurl", WEB + "topic/1"));
            }
        });
        b.on("apollo/tool/queryNetSign/", new Endpoint() {
            @Override
            public Object answer(Call call) throws Failure {
                return queryNetSign(call.param("contractno"), call.param("contract_password"), call.param("people_type"));
            }
        });
    }

    /** the city by code, the first city when the code is empty or unknown */
    static String[] city(String code) {
        for (String[] c : CITIES) {
            if (c[0].equals(code)) {
                return c;
            }
        }
        return CITIES[0];
    }

    static Map<String, Object> firstPage(String code) {
        String[] city = city(code);
        List<Object> lines = new ArrayList<>();
        for (int l = 0; l < LINES.length; l++) {
            String name = (String) LINES[l][0];
            List<Object> hot = new ArrayList<>();
            for (int p = 0; p < 2; p++) {
                Map<String, Object> product = PRODUCTS.get((l * 2 + p + city[0].hashCode() % 5 + 5) % PRODUCTS.size());
                hot.add(map("id", String.valueOf(product.get("id")), "name", city[1] + product.get("name"), "rates", product.get("rates"),
                        "ratestips", product.get("ratestips"), "remarks", product.get("remarks"), "url", product.get("url"),
                        "iconurl", product.get("iconurl")));
            }
            List<Object> news = new ArrayList<>();
            for (int n = 1; n <= 3; n++) {
                news.add(map("title", city[1] + name + "资讯" + n, "subtitle", "热点" + n, "imgurl", WEB + "img/news" + n + ".png",
                        "hoturl", WEB + "news/" + city[0] + "/" + l + "/" + n));
            }
            lines.add(map("bzname", name, "istool", LINES[l][1],
                    "banners", Arrays.asList(map("iconurl", WEB + "img/banner" + l + ".png", "url", WEB + "banner/" + city[0] + "/" + l)),
                    "products", map("category", "热销产品", "message", hot), "hots", news));
        }
        return map("citycode", city[0], "cityname", city[1], "list", lines);
    }

    /** page curpage (from 1) of the list, with the total and page size */
    static Map<String, Object> page(List<Map<String, Object>> all, Call call, Map<String, Object> topic) throws Failure {
        int page;
        try {
            page = Integer.parseInt(call.param("curpage"));
        } catch (NumberFormatException e) {
            throw new Failure("2", "页码有误");
        }
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        List<Map<String, Object>> list = from < all.size() ? all.subList(from, Math.min(from + PAGE_SIZE, all.size())) : new ArrayList<Map<String, Object>>();
        Map<String, Object> result = map("pageSize", PAGE_SIZE, "rowCount", all.size(), "list", new ArrayList<>(list));
        if (topic != null && page <= 1) {
            result.put("topic", topic);
        }
        return result;
    }

    /** the contract's fields when number and password match; an empty answer otherwise */
    static Map<String, Object> queryNetSign(String contractNo, String password, String peopleType) throws Failure {
        if (contractNo == null || password == null) {
            throw new Failure("2", "请输入合同编号和密码");
        }
        String[] c = CONTRACTS.get(contractNo);
        if (c == null || !c[0].equals(password) || !("1".equals(peopleType) || "2".equals(peopleType))) {
            return map();
        }
        String[] keys = {"ownershipno", "jointownershipno", "address", "nature", "buildarea", "mortgage", "transactionprice",
                "seller", "buyer", "sellercertno", "buyercertno", "contractagency", "signintime", "amount", "progress", "remarks"};
        Map<String, Object> netSign = map("contractno", contractNo);
        for (int i = 0; i < keys.length; i++) {
            netSign.put(keys[i], c[i + 1]);
        }
        return map("netSign", netSign);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
