/*
 * The app's backend stand-in (stubs/server), not part of the app: the in-memory store, seeded
 * from data.json. Every answer of the stand-in is computed from this store, and every write
 * changes it, so later reads see the write. Callers hold the store's lock (StubServer runs each
 * request inside synchronized (store)).
 */
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    /** Default data file, relative to the working directory (the project root). */
    static final String DEFAULT_DATA_FILE = "stubs/server/data.json";
    /** Class-path names tried when the data file is not found. */
    static final String[] DATA_RESOURCES = {"stubserver/data.json", "data.json"};
    /** How long an SMS code stays valid. */
    static final long CODE_TTL_MS = 5 * 60 * 1000L;

    static final class User {
        String UserId;
        String UniqueId;
        String Account;
        String Password;
        String UserName;
        String UserNo;
        String UserPosition;
        String RoleType;
        String Mobile;
        boolean ChangeMobile;
        int IsStoreChose;
        List<String> StoreIds = new ArrayList<>();
        String CurrentStoreId;
        List<Integer> BrandIds = new ArrayList<>();
    }

    static final class Brand {
        int CompanyBrandId;
        String name;
        String code;
        boolean IsCore;
        String ApiUrl;
        String logo_photo;
        String theme_photo;
        String HelpId;
        String MsgUrl;
        String ManageUrl;
        String wise;
        String ishanggangCode;
    }

    static final class StoreRec {
        String StoreId;
        String StoreNo;
        String StoreName;
        String StoreAddress;
        long TargetSales;
        long ActualSales;
    }

    static final class MenuItem {
        int Id;
        String MenuName;
        String MenuPic;
        String MenuUrl;
        /** Role codes that see the entry; none means every role. */
        List<String> Roles;
    }

    static final class MenuSection {
        String WorkMenuType;
        List<MenuItem> Menus = new ArrayList<>();
    }

    static final class OfficeMenu {
        List<Integer> WorkMenuList = new ArrayList<>();
        List<Integer> ExecuteMenuList = new ArrayList<>();
    }

    static final class Assembly {
        int CompanyAssemId;
        int CompanyBrandId;
        boolean IsCore;
        String AssemName;
        String AssemType;
        String AssemSign;
        String PhotoUrl;
        String AndroidKey;
        String DownloadAddress;
        String DownloadiOS;
    }

    static final class Commission {
        String UniqueId;
        String Message;
        String CreateTime;
        String Reward;
    }

    static final class Announcement {
        int AnnouncementId;
        String Title;
        String Comment;
        String CreateTime;
        List<String> ReadBy = new ArrayList<>();
    }

    static final class StockOrder {
        String StoreId;
        String SkuId;
        String SkuName;
        double Account;
        String UnitCode;
        boolean Out;
    }

    static final class Questionnaire {
        String QuestionId;
        String CtrlId;
        String CtrlName;
    }

    /** The shape of data.json. */
    static final class Data {
        List<User> Users = new ArrayList<>();
        List<Brand> Brands = new ArrayList<>();
        List<StoreRec> Stores = new ArrayList<>();
        List<MenuSection> BrandMenu = new ArrayList<>();
        OfficeMenu OfficeMenu = new OfficeMenu();
        String WebBaseUrl;
        /** The password that a partner app's log-in (a phone number handed over) sends. */
        String PartnerPassword;
        List<Assembly> Assemblies = new ArrayList<>();
        List<Commission> Commissions = new ArrayList<>();
        List<Announcement> Announcements = new ArrayList<>();
        List<StockOrder> StockOrders = new ArrayList<>();
        List<Questionnaire> Questionnaires = new ArrayList<>();
        List<String> FinishedCtrls = new ArrayList<>();
    }

    static final class SmsCode {
        String purpose;
        String userId;
        String code;
        long expiresAt;
    }

    final Data data;
    private com.google.gson.JsonObject raw;
    /** Access token to user id. A user may hold several (workbench and brand log-ins). */
    private final Map<String, String> tokens = new HashMap<>();
    /** Pending SMS code by mobile number; a new code for the same number replaces the old one. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    /** Task plans whose store visit has ended. */
    final Set<String> leftTaskPlans = new LinkedHashSet<>();
    /** Task plans whose store visit has started (signed in at the store), to the user who signed in. */
    final Map<String, String> startedTaskPlans = new java.util.LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The parts' APIs (set by StubServer), so that one part answers from what another recorded. */
    PromoterWorkApi promoterWork;
    RequestsScheduleApi requestsSchedule;
    SalesacApi salesac;
    DudaoacApi dudaoac;
    DudaoacDataApi dudaoacData;

    private Store(Data data) {
        this.data = data;
    }

    /**
     * Loads the seed: the given file, else stubs/server/data.json under the working directory,
     * else the class-path resource stubserver/data.json (or data.json).
     */
    static Store load(String path) throws IOException {
        if (path != null) {
            return fromFile(new File(path));
        }
        File file = new File(DEFAULT_DATA_FILE);
        if (file.isFile()) {
            return fromFile(file);
        }
        for (String name : DATA_RESOURCES) {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return from(reader);
                }
            }
        }
        throw new IOException("no data file: " + file.getAbsolutePath() + " nor class-path resource "
                + DATA_RESOURCES[0]);
    }

    private static Store fromFile(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return from(reader);
        }
    }

    static Store from(Reader reader) {
        com.google.gson.JsonObject raw = new Gson().fromJson(reader, com.google.gson.JsonObject.class);
        if (raw == null) {
            throw new IllegalArgumentException("empty data file");
        }
        Store store = new Store(new Gson().fromJson(raw, Data.class));
        store.raw = raw;
        return store;
    }

    /** The seed of one part's API: the data file's object of that name, as the given type. */
    <T> T section(String name, Class<T> type) {
        com.google.gson.JsonElement element = raw.get(name);
        return new Gson().fromJson(element == null ? new com.google.gson.JsonObject() : element, type);
    }

    // ---- users and tokens ----

    /** The user whose account or bound mobile is the given log-in name. */
    User userByLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (User u : data.Users) {
            if (login.equals(u.Account) || login.equals(u.Mobile)) {
                return u;
            }
        }
        return null;
    }

    User userById(String userId) {
        for (User u : data.Users) {
            if (u.UserId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The user of the call's AccessToken header, or null. */
    User user(Req r) {
        String token = r.header("AccessToken");
        if (token == null || token.isEmpty()) {
            return null;
        }
        String userId = tokens.get(token);
        return userId == null ? null : userById(userId);
    }

    String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        tokens.put(token, user.UserId);
        return token;
    }

    /** Ends every session of the user (after a password change). */
    void revokeTokens(User user) {
        Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(user.UserId)) {
                it.remove();
            }
        }
    }

    // ---- SMS codes ----

    /** Stores a fresh 6-digit code for the mobile and returns it (for the log line only). */
    String newCode(String mobile, String purpose, User user) {
        SmsCode c = new SmsCode();
        c.purpose = purpose;
        c.userId = user == null ? null : user.UserId;
        c.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        c.expiresAt = System.currentTimeMillis() + CODE_TTL_MS;
        codes.put(mobile, c);
        return c.code;
    }

    /** True, and the code is used up, when it matches a live code of this purpose and user. */
    boolean takeCode(String mobile, String purpose, User user, String code) {
        SmsCode c = mobile == null ? null : codes.get(mobile);
        if (c == null || code == null || !c.code.equals(code.trim()) || !c.purpose.equals(purpose)
                || System.currentTimeMillis() > c.expiresAt) {
            return false;
        }
        if (user != null && !user.UserId.equals(c.userId)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** The live code last sent to the mobile, or null. */
    String pendingCode(String mobile) {
        SmsCode c = codes.get(mobile);
        return c == null || System.currentTimeMillis() > c.expiresAt ? null : c.code;
    }

    // ---- stores ----

    StoreRec store(String storeId) {
        for (StoreRec s : data.Stores) {
            if (s.StoreId.equals(storeId)) {
                return s;
            }
        }
        return null;
    }

    List<StoreRec> storesOf(User user) {
        List<StoreRec> list = new ArrayList<>();
        for (String id : user.StoreIds) {
            StoreRec s = store(id);
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /** The user's current store: the fixed one, or the one last set. May be null. */
    StoreRec currentStore(User user) {
        String id = user.CurrentStoreId;
        if (id == null && user.IsStoreChose == 0 && !user.StoreIds.isEmpty()) {
            id = user.StoreIds.get(0);
        }
        return id == null || !user.StoreIds.contains(id) ? null : store(id);
    }

    // ---- brands and menus ----

    Brand brand(int brandId) {
        for (Brand b : data.Brands) {
            if (b.CompanyBrandId == brandId) {
                return b;
            }
        }
        return null;
    }

    List<Brand> brandsOf(User user) {
        List<Brand> list = new ArrayList<>();
        for (Integer id : user.BrandIds) {
            Brand b = brand(id);
            if (b != null) {
                list.add(b);
            }
        }
        return list;
    }

    MenuItem menu(int id) {
        for (MenuSection s : data.BrandMenu) {
            for (MenuItem m : s.Menus) {
                if (m.Id == id) {
                    return m;
                }
            }
        }
        return null;
    }

    static boolean visibleTo(MenuItem m, User user) {
        return m.Roles == null || m.Roles.isEmpty() || m.Roles.contains(user.RoleType);
    }
}
