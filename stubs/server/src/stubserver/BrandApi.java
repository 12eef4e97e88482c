/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API behind the
 * app's Retrofit interfaces module.service.LoginService and module.home.service.StoreService,
 * served under /api (the app's RestAdapter endpoint is ApiUrl + "/api"). Every call but log-in
 * and the password-reset pair needs the AccessToken header; setStore reads the StoreId header.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BrandApi {

    private static final int DEFAULT_PAGE_SIZE = 20;

    private final Store store;
    private final WorkbenchApi workbench;

    BrandApi(Store store, WorkbenchApi workbench) {
        this.store = store;
        this.workbench = workbench;
    }

    void register(StubServer.Routes routes) {
        // LoginService
        routes.post("/Authorize/SignIn", workbench::signIn);
        routes.post("/Authorize/SendForgetMsg", this::sendResetCode);
        routes.post("/Authorize/ForgetPassword", this::forgetPassword);
        routes.post("/User/ModifyPassword", this::modifyPassword);
        routes.get("/User/GetUserInfo", this::userInfo);
        routes.get("/Task/GetCtrlStatus", this::ctrlStatus);
        routes.get("/Questionnaire/GetQuestionnaireList", this::questionnaires);
        routes.post("/Visit/LeaveStore", this::leaveStore);
        // home StoreService
        routes.get("/Store/GetStores", this::stores);
        routes.post("/Store/SetStore", this::setStore);
        routes.get("/Menu/GetBrandMenuList", this::brandMenu);
        routes.get("/Config/GetWebBaseUrl", this::webBaseUrl);
        routes.get("/Menu/GetMenuList", this::officeMenu);
        routes.get("/Sales/GetSalesTarget", this::salesTarget);
        routes.get("/Store/GetPriceStoreLists", this::priceStores);
        routes.get("/Store/GetStockStores", this::stockStores);
        // read by WorkBenchBrandDetailsActivity with OkHttp
        routes.get("/Announcement/GetAnnouncementnum", this::unreadCount);
        // module.service.StoreService and ProductService calls of the home tabs
        routes.get("/Announcement/GetAnnouncementList", this::announcements);
        routes.get("/Announcement/GetAnnouncementDetail", this::announcement);
        routes.get("/Store/GetStoreAll", this::storeAll);
        routes.get("/Stock/GetSalesStock", this::salesStock);
    }

    // ---- LoginService ----

    /** Sends a password-reset code to a registered mobile; the code goes to the log only. */
    private Reply sendResetCode(Req r) {
        String mobile = r.text("Mobile");
        if (!WorkbenchApi.isMobile(mobile)) {
            return Reply.fail("请输入正确的手机号");
        }
        Store.User user = store.userByLogin(mobile);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        String code = store.newCode(mobile, WorkbenchApi.PURPOSE_RESET, user);
        StubServer.log("SMS to " + mobile + " (" + WorkbenchApi.PURPOSE_RESET + "): " + code);
        return Reply.ok("验证码已发送", null);
    }

    private Reply forgetPassword(Req r) {
        String mobile = r.text("Mobile");
        String password = r.text("NewPassword");
        Store.User user = store.userByLogin(mobile);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (password.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        if (!password.equals(r.text("ConfirmPassword"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        if (!store.takeCode(mobile, WorkbenchApi.PURPOSE_RESET, user, r.text("IdentifyingCode"))) {
            return Reply.fail("验证码错误或已失效");
        }
        user.Password = password;
        store.revokeTokens(user);
        return Reply.ok("密码重置成功，请重新登录", null);
    }

    private Reply modifyPassword(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        return workbench.changePassword(user, r.text("OldPassword"), r.text("NewPassword"));
    }

    private Reply userInfo(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", Reply.obj("UserName", user.UserName, "UserNo", user.UserNo));
    }

    /** Report state of each ";"-separated control id. */
    private Reply ctrlStatus(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : r.text("CtrlIds").split(";")) {
            String ctrlId = id.trim();
            if (ctrlId.isEmpty()) {
                continue;
            }
            boolean done = store.data.FinishedCtrls.contains(ctrlId);
            list.add(Reply.obj("CtrlId", ctrlId, "Finished", done, "Comment", done ? "已提报" : "未提报"));
        }
        return Reply.ok("获取成功", list);
    }

    /** The questionnaires of a visit; one counts as done when "<CtrlId>_<StoreId>_<TaskId>" is. */
    private Reply questionnaires(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = r.text("StoreId");
        if (!user.StoreIds.contains(storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Questionnaire q : store.data.Questionnaires) {
            boolean done = store.data.FinishedCtrls.contains(q.CtrlId + "_" + storeId + "_" + r.text("TaskId"));
            list.add(Reply.obj("QuestionId", q.QuestionId, "CtrlId", q.CtrlId, "CtrlName", q.CtrlName,
                    "Finished", done, "Comment", done ? "已提报" : ""));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply leaveStore(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String plan = r.text("TaskPlanId");
        if (plan.isEmpty()) {
            return Reply.fail("缺少任务信息");
        }
        if (!store.leftTaskPlans.add(plan)) {
            return Reply.fail("您已离店");
        }
        store.dudaoac.stampVisit(plan, true);
        return Reply.ok("离店成功", null);
    }

    // ---- StoreService ----

    private Reply stores(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StoreRec s : matching(store.storesOf(user), r.text("Search"))) {
            rows.add(Reply.obj("StoreId", s.StoreId, "StoreNo", s.StoreNo, "StoreName", s.StoreName,
                    "StoreAddress", s.StoreAddress));
        }
        return page(rows, r);
    }

    /** Makes the store named by the StoreId header the user's current store. */
    private Reply setStore(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = r.header("StoreId");
        if (storeId == null || storeId.trim().isEmpty()) {
            return Reply.fail("请选择门店");
        }
        storeId = storeId.trim();
        if (!user.StoreIds.contains(storeId) || store.store(storeId) == null) {
            return Reply.fail("门店不存在或无权限");
        }
        user.CurrentStoreId = storeId;
        return Reply.ok("设置成功", null);
    }

    /** The native menu sections with the entries the user's role may see. */
    private Reply brandMenu(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        for (Store.MenuSection s : store.data.BrandMenu) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.MenuItem m : s.Menus) {
                if (Store.visibleTo(m, user)) {
                    items.add(menuJson(m, r));
                }
            }
            if (!items.isEmpty()) {
                sections.add(Reply.obj("WorkMenuType", s.WorkMenuType, "ExecuteMenuList", items));
            }
        }
        return Reply.ok("获取成功", sections);
    }

    private Reply webBaseUrl(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", WorkbenchApi.withBase(store.data.WebBaseUrl, r));
    }

    private Reply officeMenu(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", Reply.obj(
                "WorkMenuList", menus(store.data.OfficeMenu.WorkMenuList, user, r),
                "ExecuteMenuList", menus(store.data.OfficeMenu.ExecuteMenuList, user, r)));
    }

    /** Target, actual and reach rate of the current store; "-1" where there is no figure. */
    private Reply salesTarget(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.StoreRec s = store.currentStore(user);
        if (s == null) {
            return Reply.fail("请先选择门店");
        }
        String rate = s.TargetSales > 0 ? Math.round(s.ActualSales * 100.0 / s.TargetSales) + "%" : "-1";
        return Reply.ok("获取成功", Reply.obj(
                "EstimateSales", s.TargetSales > 0 ? String.valueOf(s.TargetSales) : "-1",
                "ActualSales", String.valueOf(s.ActualSales),
                "ReachRate", rate));
    }

    /**
     * Stores of the user given by UserId (or the caller) with their price report state: updated when
     * a sub-brand's prices were reported, flagged products priced below the suggested price.
     */
    private Reply priceStores(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String userId = r.text("UserId");
        Store.User owner = userId.isEmpty() ? user : store.userById(userId);
        if (owner == null) {
            return Reply.fail("用户不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StoreRec s : matching(store.storesOf(owner), r.text("Search"))) {
            boolean updated = false;
            for (String done : store.salesac.priceDone) {
                updated |= done.startsWith(s.StoreId + "|");
            }
            int low = 0;
            for (SalesacApi.Sku k : store.salesac.seed.Skus) {
                low += store.salesac.belowPrice(s.StoreId, k) ? 1 : 0;
            }
            rows.add(statusRow(s, updated, "价格异常", low));
        }
        return page(rows, r);
    }

    /** Stores with their stock report state: reported when a product has a count, flagged below the safe stock. */
    private Reply stockStores(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StoreRec s : matching(store.storesOf(user), r.text("Search"))) {
            boolean reported = false;
            int low = 0;
            for (SalesacApi.Sku k : store.salesac.seed.Skus) {
                Double count = store.salesac.stock.get(s.StoreId + "|" + k.SkuId);
                reported |= count != null;
                low += count == null || count < store.salesac.seed.SafeStock ? 1 : 0;
            }
            rows.add(statusRow(s, reported, "库存预警", low));
        }
        return page(rows, r);
    }

    private static Map<String, Object> statusRow(Store.StoreRec s, boolean updated, String notice, int count) {
        return Reply.obj("StoreId", s.StoreId, "StoreNo", s.StoreNo, "StoreName", s.StoreName,
                "StoreStatus", updated ? 1 : 0, "NoticeStatus", count > 0 ? 1 : 0,
                "NoticeName", count > 0 ? notice : "", "SkuCount", count);
    }

    /** Count of announcements the user has not read. */
    private Reply unreadCount(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        int unread = 0;
        for (Store.Announcement a : store.data.Announcements) {
            if (a.ReadBy == null || !a.ReadBy.contains(user.UserId)) {
                unread++;
            }
        }
        return Reply.ok("获取成功", unread);
    }

    // ---- helpers ----

    private static List<Store.StoreRec> matching(List<Store.StoreRec> stores, String search) {
        if (search == null || search.isEmpty()) {
            return stores;
        }
        String key = search.toLowerCase(Locale.ROOT);
        List<Store.StoreRec> hits = new ArrayList<>();
        for (Store.StoreRec s : stores) {
            if (s.StoreName.toLowerCase(Locale.ROOT).contains(key)
                    || (s.StoreNo != null && s.StoreNo.toLowerCase(Locale.ROOT).contains(key))) {
                hits.add(s);
            }
        }
        return hits;
    }

    /** One page by SkipCount and PageSize, as ListCommon: List and TotalCount. */
    private static Reply page(List<Map<String, Object>> rows, Req r) {
        int skip = Math.max(0, r.intParam("SkipCount", 0));
        int size = r.intParam("PageSize", DEFAULT_PAGE_SIZE);
        if (size <= 0) {
            size = DEFAULT_PAGE_SIZE;
        }
        int from = Math.min(skip, rows.size());
        int to = (int) Math.min((long) from + size, rows.size());
        return Reply.ok("获取成功", Reply.obj(
                "List", new ArrayList<>(rows.subList(from, to)),
                "TotalCount", rows.size()));
    }

    private List<Map<String, Object>> menus(List<Integer> ids, Store.User user, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : ids) {
            Store.MenuItem m = store.menu(id);
            if (m != null && Store.visibleTo(m, user)) {
                list.add(menuJson(m, r));
            }
        }
        return list;
    }

    private static Map<String, Object> menuJson(Store.MenuItem m, Req r) {
        return Reply.obj("Id", m.Id, "MenuName", m.MenuName,
                "MenuPic", WorkbenchApi.withBase(m.MenuPic == null ? "" : m.MenuPic, r),
                "MenuUrl", WorkbenchApi.withBase(m.MenuUrl == null ? "" : m.MenuUrl, r));
    }

    private Reply announcements(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Announcement a : store.data.Announcements) {
            list.add(Reply.obj("AnnouncementId", a.AnnouncementId, "Title", a.Title, "CreateTime", a.CreateTime));
        }
        return Reply.ok("获取成功", list);
    }

    /** One announcement; reading it marks it read for the user. */
    private Reply announcement(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        int id = r.intParam("AnnouncementId", -1);
        for (Store.Announcement a : store.data.Announcements) {
            if (a.AnnouncementId == id) {
                if (!a.ReadBy.contains(user.UserId)) {
                    a.ReadBy.add(user.UserId);
                }
                return Reply.ok("获取成功", Reply.obj("Title", a.Title, "Comment", a.Comment));
            }
        }
        return Reply.fail("公告不存在");
    }

    private Reply storeAll(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        Store.StoreRec s = store.store(r.text("StoreId"));
        if (s == null) {
            return Reply.fail("门店不存在");
        }
        return Reply.ok("获取成功", Reply.obj("StoreId", s.StoreId, "StoreName", s.StoreName,
                "StoreNo", s.StoreNo, "Address", s.StoreAddress));
    }

    /** The stock work orders of the store of the StoreId header. */
    private Reply salesStock(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        List<Store.StockOrder> list = new ArrayList<>();
        for (Store.StockOrder o : store.data.StockOrders) {
            if (o.StoreId.equals(r.header("StoreId"))) {
                list.add(o);
            }
        }
        return Reply.ok("获取成功", list);
    }
}
