package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the user centre's account endpoints of the app's backend: accounts by phone with
 * their password, SMS codes per phone and code type kept in an outbox (no SMS is sent; tests and
 * the start command read the codes from here), the logged-in sessions and each account's status.
 * Code types the app sends: "1" register and SMS login, "2" change password, "3" forgot password.
 * Each account also holds its profile and assets, real-name state, bank cards, loan records, card
 * coupons and favourites; feedback received
 * and the released app version (the update check's answer) are kept for all.
 */
public final class UcApi {

    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> OUTBOX = new HashMap<>();
    private static final Map<String, Account> SESSIONS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static int nextId = 10001;
    private static final int PAGE_SIZE = 10;
    /** Feedback received, each with the sender's uid. */
    public static final List<Map<String, String>> FEEDBACK = new ArrayList<>();
    /** Download URL of a released version newer than the app's, or null when the app is the latest. */
    public static String release;

    /** One account; {@code user} is the profile the app receives as its user bean. */
    public static final class Account {
        public final String uid;
        public final String phone;
        public String password;
        /** 1: the account has business in progress and cannot be closed. */
        public int status;
        public final Map<String, Object> user = new LinkedHashMap<>();
        public final Map<String, Object> asset = new LinkedHashMap<>();
        /** Card coupons as the market list shows them (name, rates, direction, status, validitystart, validityend). */
        public final List<Map<String, Object>> coupons = new ArrayList<>();
        /** Bound bank cards (bank, cardno, logourl, backgroudurl, isfirst, status). */
        public final List<Map<String, Object>> cards = new ArrayList<>();
        /** Loan records (productname, contractno, type, isdetail, loannum, productdate, loanadviser, loanprogress, ...). */
        public final List<Map<String, Object>> loans = new ArrayList<>();
        /** Favourite articles (id, title, url, source, time, imgurl), newest first. */
        public final List<Map<String, Object>> favourites = new ArrayList<>();

        Account(String phone, String password) {
            this.uid = String.valueOf(nextId++);
            this.phone = phone;
            this.password = password;
            user.put("id", Integer.parseInt(uid));
            user.put("phone", phone);
            user.put("nickname", phone.substring(0, 3) + "****" + phone.substring(7));
            user.put("level", "1");
            user.put("isReal", 0);
        }

        Map<String, Object> user() {
            user.put("haspwd", password == null ? "0" : "1");
            return user;
        }
    }

    static void register(Backend b) {
        synchronized (UcApi.class) {
            ACCOUNTS.clear();
            OUTBOX.clear();
            SESSIONS.clear();
            FEEDBACK.clear();
            release = null;
        }
        b.on("apollo/apollo/verifycode/", UcApi::verifyCode);
        b.on("apollo/apollo/login/", UcApi::login);
        b.on("apollo/apollo/register/", UcApi::register);
        b.on("apollo/apollo/forget/", UcApi::forget);
        b.on("apollo/apollo/passwd/", UcApi::passwd);
        b.on("/apollo/inner/setPasswd", UcApi::setPasswd);
        b.on("apollo/apollo/user/", UcApi::user);
        b.on("apollo/apollo/modifyUser/", UcApi::modifyUser);
        b.on("apollo/apollo/updateassetinfo/", UcApi::updateAsset);
        b.on("apollo/apollo/market/", UcApi::market);
        b.on("/apollo/apollo/realauth", UcApi::realAuth);
        b.on("apollo/apollo/realnameinfo/", UcApi::realNameInfo);
        b.on("/apollo/apollo/bankbycard/", c -> {
            Map<String, Object> card = bankOf(c.param("cardno"));
            Map<String, Object> r = result(card == null ? "0" : "1", card == null ? "不支持该银行卡" : "", null);
            r.put("card", card);
            return r;
        });
        b.on("apollo/apollo/bindcard/", UcApi::bindCard);
        b.on("apollo/apollo/mycards/", UcApi::myCards);
        b.on("apollo/apollo/loanrecords", c -> {
            Account a = me(c);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("cerstatus", Integer.valueOf(1).equals(a.user.get("isReal")) ? "1" : null);
            r.put("list", a.loans);
            return r;
        });
        b.on("/apollo/collect/getCollects", UcApi::collects);
        b.on("/apollo/collect/delteCollect", UcApi::deleteCollect);
        b.on("/apollo/feedback/addFeedback", UcApi::addFeedback);
        b.on("apollo/apollo/appversion/", c -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("update", release != null);
            r.put("url", release);
            return r;
        });
        b.on("apollo/apollo/logout/", UcApi::logout);
        b.on("apollo/apollo/queryStatus/", UcApi::queryStatus);
        b.on("apollo/apollo/cancel/", UcApi::cancel);
    }

    /** Creates an account as if it had registered (a null password is an SMS-only account). */
    public static synchronized Account addAccount(String phone, String password) {
        Account a = new Account(phone, password);
        ACCOUNTS.put(phone, a);
        return a;
    }

    public static synchronized Account account(String phone) {
        return ACCOUNTS.get(phone);
    }

    /** The last SMS code sent to this phone for this code type, or null. */
    public static synchronized String sentCode(String phone, String type) {
        return OUTBOX.get(phone + "/" + type);
    }

    /** The account logged in under this uid, or null. */
    public static synchronized Account session(String uid) {
        return uid == null ? null : SESSIONS.get(uid);
    }

    private static Map<String, Object> result(String code, String msg, Account user) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", code);
        r.put("resultMsg", msg);
        if (user != null) {
            r.put("user", user.user());
        }
        return r;
    }

    private static synchronized Account me(Call c) throws Failure {
        Account a = session(c.uid());
        if (a == null) {
            throw new Failure("601", "请先登录");
        }
        return a;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** Takes the code from the outbox when it matches, so each code works once. */
    private static boolean takeCode(String phone, String type, String code) {
        String key = phone + "/" + type;
        if (code == null || !code.equals(OUTBOX.get(key))) {
            return false;
        }
        OUTBOX.remove(key);
        return true;
    }

    private static Account logIn(Call c, Account a) {
        SESSIONS.put(a.uid, a);
        c.setUid(a.uid);
        return a;
    }

    private static synchronized Object verifyCode(Call c) throws Failure {
        String type = c.param("type");
        String phone = "2".equals(type) ? me(c).phone : c.param("phone");
        if (!isPhone(phone)) {
            return result("-1", "请输入正确的手机号", null);
        }
        if ("3".equals(type) && !ACCOUNTS.containsKey(phone)) {
            return result("-1", "该手机号尚未注册", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        OUTBOX.put(phone + "/" + type, code);
        return result("1", "验证码已发送", null);
    }

    private static synchronized Object login(Call c) {
        String phone = c.param("phone");
        Account a = ACCOUNTS.get(phone);
        if ("2".equals(c.param("type"))) {
            if (!takeCode(phone, "1", c.param("passwd"))) {
                return result("0", "验证码错误", null);
            }
            if (a == null) {
                a = addAccount(phone, null);
            }
        } else if (a == null || a.password == null || !a.password.equals(c.param("passwd"))) {
            return result("0", "手机号或密码错误", null);
        }
        return result("1", "登录成功", logIn(c, a));
    }

    private static synchronized Object register(Call c) {
        String phone = c.param("phone");
        if (ACCOUNTS.containsKey(phone)) {
            return result("0", "该手机号已注册", null);
        }
        if (!takeCode(phone, "1", c.param("verifyCode"))) {
            return result("0", "验证码错误", null);
        }
        return result("1", "注册成功", logIn(c, addAccount(phone, c.param("passwd"))));
    }

    private static synchronized Object forget(Call c) {
        String phone = c.param("phone");
        Account a = ACCOUNTS.get(phone);
        if (a == null) {
            return result("0", "该手机号尚未注册", null);
        }
        if (!takeCode(phone, "3", c.param("verifyCode"))) {
            return result("0", "验证码错误", null);
        }
        a.password = c.param("passwd");
        return result("1", "密码已重置，请重新登录", null);
    }

    private static synchronized Object passwd(Call c) throws Failure {
        Account a = me(c);
        if (a.password == null || !a.password.equals(c.param("passwd"))) {
            return result("0", "原密码错误", null);
        }
        if (!takeCode(a.phone, "2", c.param("verifyCode"))) {
            return result("0", "验证码错误", null);
        }
        a.password = c.param("newPasswd");
        return result("1", "密码修改成功", null);
    }

    private static synchronized Object setPasswd(Call c) throws Failure {
        Account a = me(c);
        if (a.password != null) {
            return result("0", "已设置过密码", null);
        }
        a.password = c.param("passwd");
        return result("1", "密码设置成功", null);
    }

    private static synchronized Object logout(Call c) {
        Account a = session(c.uid());
        if (a != null) {
            SESSIONS.remove(a.uid);
        }
        c.setUid("");
        return result("1", "已退出登录", null);
    }

    private static synchronized Object queryStatus(Call c) throws Failure {
        Map<String, Object> r = result("1", "", null);
        r.put("status", me(c).status);
        return r;
    }

    private static synchronized Object cancel(Call c) throws Failure {
        Account a = me(c);
        if (a.status == 1) {
            return result("0", "您有未完成的业务，暂时无法注销", null);
        }
        ACCOUNTS.remove(a.phone);
        SESSIONS.remove(a.uid);
        c.setUid("");
        return result("1", "账户已注销", null);
    }

    private static synchronized Object user(Call c) throws Failure {
        Account a = me(c);
        Map<String, Object> r = result("1", "", a);
        r.put("asset", a.asset);
        return r;
    }

    private static synchronized Object modifyUser(Call c) throws Failure {
        Account a = me(c);
        for (Map.Entry<String, String> e : c.params().entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("phone") && !e.getKey().equals("haspwd")) {
                a.user.put(e.getKey(), e.getValue());
            }
        }
        return result("1", "修改成功", a);
    }

    private static synchronized Object updateAsset(Call c) throws Failure {
        Account a = me(c);
        a.asset.putAll(c.params());
        Map<String, Object> r = result("1", "修改成功", null);
        r.put("asset", a.asset);
        return r;
    }

    private static synchronized Object market(Call c) throws Failure {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", me(c).coupons);
        return r;
    }

    private static synchronized Object collects(Call c) throws Failure {
        List<Map<String, Object>> all = me(c).favourites;
        int page = Math.max(1, Integer.parseInt(c.param("curpage")));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("pageSize", PAGE_SIZE);
        r.put("rowCount", all.size());
        r.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return r;
    }

    private static synchronized Object deleteCollect(Call c) throws Failure {
        String id = c.param("articleid");
        boolean removed = false;
        for (java.util.Iterator<Map<String, Object>> it = me(c).favourites.iterator(); it.hasNext(); ) {
            if (String.valueOf(it.next().get("id")).equals(id)) {
                it.remove();
                removed = true;
            }
        }
        return removed ? result("1", "已删除", null) : result("0", "收藏不存在", null);
    }

    private static synchronized Object addFeedback(Call c) throws Failure {
        Account a = me(c);
        if (c.param("content") == null || c.param("content").trim().isEmpty()) {
            return result("0", "请输入您的意见反馈", null);
        }
        Map<String, String> f = new LinkedHashMap<>(c.params());
        f.put("uid", a.uid);
        FEEDBACK.add(f);
        return result("1", "", null);
    }

    /** GB 11643 check: 17 digits, then the check character of their weighted sum. */
    static boolean isIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static synchronized Object realAuth(Call c) throws Failure {
        Account a = me(c);
        String name = c.param("name");
        if (name == null || name.trim().isEmpty() || !isIdNumber(c.param("certno"))) {
            return result("0", "姓名与身份证号不匹配", null);
        }
        a.user.put("name", name);
        a.user.put("idCard", c.param("certno").toUpperCase());
        a.user.put("isReal", 1);
        return result("1", "认证成功", null);
    }

    private static synchronized Object realNameInfo(Call c) throws Failure {
        Account a = me(c);
        Map<String, Object> r = new LinkedHashMap<>();
        boolean real = Integer.valueOf(1).equals(a.user.get("isReal"));
        r.put("resultCode", real ? "1" : "0");
        if (real) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", a.user.get("name"));
            info.put("phone", a.phone);
            info.put("idCard", a.user.get("idCard"));
            info.put("bankno", a.cards.isEmpty() ? null : a.cards.get(0).get("cardno"));
            info.put("idcardpic1url", a.user.get("idcardpic1url"));
            info.put("idcardpic2url", a.user.get("idcardpic2url"));
            info.put("status", 1);
            r.put("userinfo", info);
        }
        return r;
    }

    /** The issuing bank by the card number's first six digits (its BIN). */
    private static Map<String, Object> bankOf(String cardNo) {
        String[][] bins = {{"622202", "工商银行", "ICBC"}, {"621700", "建设银行", "CCB"}, {"622848", "农业银行", "ABC"},
                {"621661", "中国银行", "BOC"}, {"622588", "招商银行", "CMB"}};
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return null;
        }
        for (String[] bin : bins) {
            if (cardNo.startsWith(bin[0])) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("bankName", bin[1]);
                card.put("bankCode", bin[2]);
                card.put("cardNo", cardNo);
                card.put("cardType", "DC");
                card.put("cardTypeName", "储蓄卡");
                return card;
            }
        }
        return null;
    }

    private static synchronized Object bindCard(Call c) throws Failure {
        Account a = me(c);
        String cardNo = c.param("cardno");
        Map<String, Object> bank = bankOf(cardNo);
        if (!Integer.valueOf(1).equals(a.user.get("isReal"))) {
            return result("0", "请先完成实名认证", null);
        }
        if (bank == null) {
            return result("0", "不支持该银行卡", null);
        }
        if (!takeCode(c.param("phone"), "4", c.param("verifycode"))) {
            return result("0", "验证码错误", null);
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bank", bank.get("bankName"));
        card.put("cardno", cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4));
        card.put("isfirst", a.cards.isEmpty() ? 1 : 0);
        card.put("status", 1);
        a.cards.add(card);
        Map<String, Object> r = result("1", "绑卡成功", null);
        Map<String, Object> bound = new LinkedHashMap<>(card);
        bound.put("name", a.user.get("name"));
        bound.put("phone", c.param("phone"));
        bound.put("uid", a.uid);
        r.put("card", bound);
        return r;
    }

    private static synchronized Object myCards(Call c) throws Failure {
        List<Map<String, Object>> all = me(c).cards;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("pageSize", PAGE_SIZE);
        r.put("rowCount", all.size());
        r.put("list", new ArrayList<>(all));
        return r;
    }
}
