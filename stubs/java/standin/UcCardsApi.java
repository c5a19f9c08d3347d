package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the user centre's identity and card endpoints of the app's backend: real-name
 * verification (name and an 18-character resident ID whose check digit must be right), the
 * real-name record with the ID photos the profile holds, bank lookup by card number (issuer
 * prefixes below, Luhn check), card binding with an SMS code of type "4" from UcApi's outbox,
 * the account's cards and its loan records. State is kept per account (uid); the account
 * itself and its session are UcApi's.
 */
public final class UcCardsApi {

    /** Card number prefixes of the issuers the stand-in knows: prefix, bank code, bank name, card type. */
    private static final String[][] ISSUERS = {
            {"622202", "ICBC", "中国工商银行", "DC"},
            {"621700", "CCB", "中国建设银行", "DC"},
            {"436742", "CCB", "中国建设银行", "CC"},
            {"622848", "ABC", "中国农业银行", "DC"},
            {"621660", "BOC", "中国银行", "DC"},
            {"622588", "CMB", "招商银行", "DC"},
    };
    private static final Map<String, Identity> IDENTITIES = new HashMap<>();
    private static final Set<String> USED_CODES = new HashSet<>();
    private static final int PAGE_SIZE = 10;

    /** One account's identity: real name, ID number, cards and loan records. */
    public static final class Identity {
        public String name;
        public String certno;
        /** Bound cards as the card list shows them (bank, cardno, logourl, backgroudurl, status, isfirst) plus "number". */
        public final List<Map<String, Object>> cards = new ArrayList<>();
        /** Loan records as the record list shows them (productname, contractno, type, isdetail, amounturl ...). */
        public final List<Map<String, Object>> loans = new ArrayList<>();
    }

    static void register(Backend b) {
        synchronized (UcCardsApi.class) {
            IDENTITIES.clear();
            USED_CODES.clear();
        }
        b.on("/apollo/apollo/realauth", UcCardsApi::realAuth);
        b.on("apollo/apollo/realnameinfo/", UcCardsApi::realNameInfo);
        b.on("apollo/apollo/updateuserinfo/", UcCardsApi::updateUserInfo);
        b.on("/apollo/apollo/bankbycard/", UcCardsApi::bankByCard);
        b.on("apollo/apollo/bindcard/", UcCardsApi::bindCard);
        b.on("apollo/apollo/mycards/", UcCardsApi::myCards);
        b.on("apollo/apollo/loanrecords", UcCardsApi::loanRecords);
    }

    /** The identity record of an account, made on first use. */
    public static synchronized Identity identity(UcApi.Account a) {
        Identity i = IDENTITIES.get(a.uid);
        if (i == null) {
            i = new Identity();
            IDENTITIES.put(a.uid, i);
        }
        return i;
    }

    private static UcApi.Account me(Call c) throws Failure {
        UcApi.Account a = UcApi.session(c.uid());
        if (a == null) {
            throw new Failure("601", "请先登录");
        }
        return a;
    }

    private static Map<String, Object> result(String code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", code);
        r.put("resultMsg", msg);
        return r;
    }

    /** GB 11643: 17 digits, then the check character from the weighted sum modulo 11. */
    static boolean isResidentId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String[] issuer(String cardno) {
        if (!luhn(cardno)) {
            return null;
        }
        for (String[] i : ISSUERS) {
            if (cardno.startsWith(i[0])) {
                return i;
            }
        }
        return null;
    }

    private static synchronized Object realAuth(Call c) throws Failure {
        UcApi.Account a = me(c);
        Identity i = identity(a);
        String name = c.param("name");
        String certno = c.param("certno");
        if (name == null || name.trim().isEmpty() || !isResidentId(certno)) {
            return result("0", "姓名或身份证号码有误");
        }
        if (i.certno != null && !i.certno.equalsIgnoreCase(certno)) {
            return result("0", "该账户已实名认证");
        }
        i.name = name.trim();
        i.certno = certno.toUpperCase();
        a.user.put("isReal", 1);
        a.user.put("name", i.name);
        a.user.put("idCard", i.certno);
        return result("1", "认证成功");
    }

    private static synchronized Object realNameInfo(Call c) throws Failure {
        UcApi.Account a = me(c);
        Identity i = identity(a);
        if (i.certno == null) {
            return result("0", "未实名认证");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", i.name);
        info.put("idCard", i.certno);
        info.put("phone", a.phone);
        info.put("bankno", i.cards.isEmpty() ? "" : i.cards.get(0).get("number"));
        info.put("idcardpic1url", a.user.get("idcardpic1url"));
        info.put("idcardpic2url", a.user.get("idcardpic2url"));
        info.put("status", 1);
        Map<String, Object> r = result("1", "");
        r.put("userinfo", info);
        return r;
    }

    private static synchronized Object updateUserInfo(Call c) throws Failure {
        UcApi.Account a = me(c);
        for (String photo : new String[]{"idcardpic1url", "idcardpic2url"}) {
            String url = c.param(photo);
            if (c.params().containsKey(photo) && (url == null || url.isEmpty())) {
                return result("-1", "身份证照片缺失");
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
        Map<String, Object> r = result("1", "修改成功");
        r.put("user", a.user);
        return r;
    }

    private static Object bankByCard(Call c) throws Failure {
        me(c);
        String cardno = c.param("cardno");
        String[] i = issuer(cardno);
        if (i == null) {
            return result("0", "无法识别该银行卡");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankCode", i[1]);
        card.put("bankName", i[2]);
        card.put("cardNo", cardno);
        card.put("cardType", i[3]);
        card.put("cardTypeName", "CC".equals(i[3]) ? "信用卡" : "储蓄卡");
        Map<String, Object> r = result("1", "");
        r.put("card", card);
        return r;
    }

    private static synchronized Object bindCard(Call c) throws Failure {
        UcApi.Account a = me(c);
        Identity i = identity(a);
        String cardno = c.param("cardno");
        String phone = c.param("phone");
        String code = c.param("verifycode");
        if (i.certno == null) {
            return result("0", "请先完成实名认证");
        }
        String[] bank = issuer(cardno);
        if (bank == null || !"DC".equals(bank[3])) {
            return result("0", "暂不支持该银行卡，请使用储蓄卡");
        }
        if (code == null || !code.equals(UcApi.sentCode(phone, "4")) || !USED_CODES.add(phone + "/" + code)) {
            return result("0", "验证码错误");
        }
        for (Map<String, Object> card : i.cards) {
            if (cardno.equals(card.get("number"))) {
                return result("0", "该银行卡已绑定");
            }
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("number", cardno);
        card.put("bank", bank[2]);
        card.put("cardno", "**** **** **** " + cardno.substring(cardno.length() - 4));
        card.put("status", 1);
        card.put("isfirst", i.cards.isEmpty() ? 1 : 0);
        i.cards.add(card);
        Map<String, Object> bound = new LinkedHashMap<>();
        bound.put("bank", bank[2]);
        bound.put("bankcode", bank[1]);
        bound.put("cardno", cardno);
        bound.put("name", i.name);
        bound.put("certno", i.certno);
        bound.put("phone", phone);
        bound.put("uid", a.uid);
        bound.put("isfirst", String.valueOf(card.get("isfirst")));
        Map<String, Object> r = result("1", "绑卡成功");
        r.put("card", bound);
        return r;
    }

    private static synchronized Object myCards(Call c) throws Failure {
        List<Map<String, Object>> all = identity(me(c)).cards;
        int page = Math.max(1, Integer.parseInt(c.param("curpage")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> card : all.subList(from, Math.min(all.size(), from + PAGE_SIZE))) {
            Map<String, Object> row = new LinkedHashMap<>(card);
            row.remove("number");
            rows.add(row);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("pageSize", PAGE_SIZE);
        r.put("rowCount", all.size());
        r.put("list", rows);
        return r;
    }

    private static synchronized Object loanRecords(Call c) throws Failure {
        Identity i = identity(me(c));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("cerstatus", i.certno == null ? null : "1");
        r.put("list", i.loans);
        return r;
    }
}
