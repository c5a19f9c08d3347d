package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's "updateuserinfo" endpoint, by which the ID photo upload records the
 * stored photos (idcardpic1/2 with their URLs) in the account's profile; the account, its real-name
 * state and cards are UcApi's. A photo field sent empty is refused with "-1".
 */
public final class UcCardsApi {

    static void register(Backend b) {
        b.on("apollo/apollo/updateuserinfo/", UcCardsApi::updateUserInfo);
    }

    private static Object updateUserInfo(Call c) throws Failure {
        UcApi.Account a = UcApi.session(c.uid());
        if (a == null) {
            throw new Failure("601", "请先登录");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        synchronized (UcApi.class) {
            for (String photo : new String[]{"idcardpic1url", "idcardpic2url"}) {
                String url = c.param(photo);
                if (c.params().containsKey(photo) && (url == null || url.isEmpty())) {
                    r.put("resultCode", "-1");
                    r.put("resultMsg", "身份证照片缺失");
                    return r;
                }
            }
            for (Map.Entry<String, String> e : c.params().entrySet()) {
                String key = e.getKey();
                if (key.equals("idcardpic1") || key.equals("idcardpic2")) {
                    a.user.put(key, Integer.parseInt(e.getValue()));
                } else if (!key.equals("id") && !key.equals("phone") && !key.equals("haspwd") && !key.equals("isReal")) {
                    a.user.put(key, e.getValue());
                }
            }
            r.put("resultCode", "1");
            r.put("resultMsg", "修改成功");
            r.put("user", a.user);
        }
        return r;
    }
}
