/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/dudaoac top-level screens (visits, tasks, verification, queries, sell-in staffing, black-point goods, questionnaires), served under /api. Its seed is the object "DudaoacApi" of data.json.
 *
 *   plan tasks:    /VisitPlan/GetHasPlanDaysList, GetDataCountByDate, GetAllVisitPlanByDate,
 *                  CancelTask, GetAddTaskStores, AddStoreTask, CommitOtherTask, FinishOtherTask,
 *                  GetOtherTaskDetail, GetUnvisitTask; /Task/GetFinishedTaskDetail;
 *                  /SystemParam/GetTaskType; /Common/QueryCommTypeList (every part's "CommTypes")
 *   verification:  /Verification/GetAttendanceList, GetLeavePostList, GetStoreSchedule (the
 *                  promoters' punches and leave records of PromoterWorkApi, the schedules of RequestsScheduleApi;
 *                  the seed's Attendance, LeavePosts, Schedules for the rest)
 *   queries:       /Stock/GetStoreOutOfStocks, /Sales/GetSalesReachedData, GetSalesReachedSkuData,
 *                  GetSalesReachedUserData (a store's out-of-stock lines, /Store/GetStoreAll and
 *                  /Price/GetPriceSearchSkuData are SalesacApi's and BrandApi's)
 *   single sales:  /Sales/QuerySingleSkuList, AddSingleSaleVolume, UpdateSingleSaleVolume,
 *                  QuerySingleVolumeList
 *   sell-in staff: /ShopSell/GetShopSellList, GetShopSellInfo, GetShopUserPostData, ReplaceSellUser,
 *                  UnbindSellUser, FireSellUser
 *   black point:   /BlackPoint/GetBlackPointStoreExportData, PostBlackPointPic, PostBlackPointAllocate,
 *                  GetStoreExportList
 *   questionnaire: /Questionnaire/GetQuestionnaireQueryList, GetQuestionnaireStores,
 *                  GetQuestionnaireUsers, GetQuestionnaireQueryDetailList, GetQuestionnaireQueryDetails
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class DudaoacApi {

    static final String VISIT = "940";
    static final String PLANNED = "940010";
    static final String UNPLANNED = "940020";
    static final String VISITING = "5001010";
    static final String TO_VISIT = "5001020";
    static final String DONE = "5001030";
    static final String EXPIRED = "5001040";
    static final String AUDITING = "5001000";
    static final String AUDITED = "5002000";
    static final String SUPERVISOR = "5000420";
    private static final DateTimeFormatter SLASH_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter DASH_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SLASH_MINUTE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    /** The shape of the object "DudaoacApi" of data.json. */
    static final class Seed {
        /** Type groups by code; this part's is "30030", the task types. */
        Map<String, List<CommType>> CommTypes = new HashMap<>();
        Map<String, List<Param>> TaskDetailTypes = new HashMap<>();
        Map<String, Integer> MonthVisitTargets = new HashMap<>();
        int EffectiveVisitMinutes = 30;
        List<Task> Tasks = new ArrayList<>();
        List<DayRec> Attendance = new ArrayList<>();
        List<DayRec> LeavePosts = new ArrayList<>();
        List<DayRec> Schedules = new ArrayList<>();
        Map<String, Reached> SalesReached = new HashMap<>();
        List<Map<String, String>> SingleSkus = new ArrayList<>();
        List<SingleSale> SingleSales = new ArrayList<>();
        List<Map<String, String>> ShopPosts = new ArrayList<>();
        List<ShopSell> ShopSells = new ArrayList<>();
        List<BlackStore> BlackPointStores = new ArrayList<>();
        List<Map<String, String>> ReceiveStores = new ArrayList<>();
        List<Map<String, String>> QuestionLists = new ArrayList<>();
        List<Map<String, String>> Submitters = new ArrayList<>();
        List<Filled> FilledQuestionnaires = new ArrayList<>();
    }

    static final class CommType {
        String SubTypeCode;
        String SubTypeName;
    }

    static final class Param {
        String ParameterCode;
        String ParameterName;
    }

    /** A plan task; StoreId is null for a non-store task (meeting, copywriting, ...). */
    static final class Task {
        String TaskPlanId, UserId, StoreId, TaskType, TaskPlanType, PlanStart, PlanEnd;
        String RealStart = "", RealEnd = "", TaskStatus, AuditStatus, ApproveReason = "";
        String DetailType = "", RealDetailType = "", Comment = "", RealComment = "", TaskPhotos = "";
        int Day;
        transient LocalDate date;
    }

    /** An attendance, leave-post or schedule record of a store's person on a day. */
    static final class DayRec {
        int Day;
        String StoreId, UserName, UserNo, PositionName, WorkTypeName, SchedualTime;
        String AttOnTime, AttOffTime, LeaveTime, BackTime, Reason, OtherReason;
    }

    static final class Reached {
        List<Promoter> Promoters = new ArrayList<>();
        List<Category> Categories = new ArrayList<>();
    }

    static final class Promoter {
        String UserId, UserName;
        double Share = 1;
    }

    static final class Category {
        String CategoryId, Name;
        List<ReachedSku> Skus = new ArrayList<>();
    }

    static final class ReachedSku {
        String Name;
        double Price;
        int TargetQty;
        List<Integer> WeekQty = new ArrayList<>();
        boolean Important;
    }

    static final class SingleSale {
        String Id, StoreId, UserId, SkuGUid, SkuName, Price, Producet_Code, Remark, CreateTime;
    }

    static final class ShopSell {
        String StoreSellId, StoreId;
        int ShouldSellCount;
        List<SellUser> Users = new ArrayList<>();
    }

    static final class SellUser {
        String UserGuid, PositionName, UserName, UserMobile, TrainingBegin = "", TrainingEnd = "";
        int IsOnJob;
    }

    static final class BlackStore {
        String StoreID, StoreName, HenkelStoreCode, Watsonslnventory, LargeArea, Province, City;
        List<BlackProduct> Products = new ArrayList<>();
    }

    static final class BlackProduct {
        String Brand, ItemNumber, ProductName, Status;
        int StoreStock, OnWayStock, TTLStock;
    }

    static final class Filled {
        String DetailId, QuestionListId, StoreId, UserId, UpTime;
        List<Map<String, String>> Answers = new ArrayList<>();
    }

    /** The posted allocation (the app's BlackPointAllocateModel). */
    static final class Allocation {
        String CurrentUserId, CreateTime, FMStoreId, DeploymentImgPath, TGStoreId, TGWastonStoreCode;
        List<Map<String, String>> FtpSubmitList;
    }

    /** The type groups of a part's seed (its object "CommTypes"), served by /Common/QueryCommTypeList. */
    static final class TypeSeed {
        Map<String, List<CommType>> CommTypes = new HashMap<>();
    }

    private static final String[] PARTS = {"DudaoacApi", "PromoterWorkApi", "RequestsScheduleApi", "SalesacApi", "DudaoacDataApi"};

    static final class LatSeed {
        Map<String, String> StoreLatlng = new HashMap<>();
    }

    private final Store store;
    final Seed seed;
    final LatSeed lat;
    final Set<String> uploads = new LinkedHashSet<>();
    final List<Allocation> allocations = new ArrayList<>();
    /** New records number from here, clear of the seed's own ids (SS1). */
    private int nextId = 1000;

    DudaoacApi(Store store) {
        this.store = store;
        this.seed = store.section("DudaoacApi", Seed.class);
        this.lat = store.section("PromoterWorkApi", LatSeed.class);
        LocalDate today = LocalDate.now();
        for (Task t : seed.Tasks) {
            t.date = today.plusDays(t.Day);
        }
    }

    void register(StubServer.Routes routes) {
        routes.get("/VisitPlan/GetHasPlanDaysList", this::planDays);
        routes.get("/VisitPlan/GetDataCountByDate", this::monthFigures);
        routes.get("/VisitPlan/GetAllVisitPlanByDate", this::dayPlans);
        routes.post("/VisitPlan/CancelTask", this::cancelTask);
        routes.get("/VisitPlan/GetAddTaskStores", this::addTaskStores);
        routes.post("/VisitPlan/AddStoreTask", this::addStoreTask);
        routes.post("/VisitPlan/CommitOtherTask", this::commitOtherTask);
        routes.post("/VisitPlan/FinishOtherTask", this::finishOtherTask);
        routes.get("/VisitPlan/GetOtherTaskDetail", this::otherTaskDetail);
        routes.get("/VisitPlan/GetUnvisitTask", this::unvisited);
        routes.get("/Task/GetFinishedTaskDetail", this::finishedTaskDetail);
        routes.get("/SystemParam/GetTaskType", this::taskDetailTypes);
        // PromoterWorkApi registers this path too and answers from its own seed alone (30010), which
        // lacks the task types. Registered after it, this answer replaces it and serves every
        // part's groups: the object "CommTypes" of each part's seed.
        routes.get("/Common/QueryCommTypeList", this::commTypes);

        routes.get("/Verification/GetAttendanceList", this::attendance);
        routes.get("/Verification/GetLeavePostList", this::leavePosts);
        routes.get("/Verification/GetStoreSchedule", this::schedule);

        routes.get("/Stock/GetStoreOutOfStocks", this::outOfStockStores);
        routes.get("/Sales/GetSalesReachedData", r -> reached(r, false));
        routes.get("/Sales/GetSalesReachedSkuData", r -> reached(r, true));
        routes.get("/Sales/GetSalesReachedUserData", this::reachedUsers);

        routes.get("/Sales/QuerySingleSkuList", this::singleSkus);
        routes.post("/Sales/AddSingleSaleVolume", this::addSingleSales);
        routes.post("/Sales/UpdateSingleSaleVolume", this::updateSingleSale);
        routes.get("/Sales/QuerySingleVolumeList", this::singleSales);

        routes.get("/ShopSell/GetShopSellList", this::shopSells);
        routes.get("/ShopSell/GetShopSellInfo", this::shopSellInfo);
        routes.get("/ShopSell/GetShopUserPostData", this::shopPosts);
        routes.post("/ShopSell/ReplaceSellUser", this::replaceSellUser);
        routes.post("/ShopSell/UnbindSellUser", r -> changeSellUser(r, true));
        routes.post("/ShopSell/FireSellUser", r -> changeSellUser(r, false));

        routes.get("/BlackPoint/GetBlackPointStoreExportData", this::blackStores);
        routes.post("/BlackPoint/PostBlackPointPic", this::blackPhoto);
        routes.post("/BlackPoint/PostBlackPointAllocate", this::allocate);
        routes.get("/BlackPoint/GetStoreExportList", this::receiveStores);

        routes.get("/Questionnaire/GetQuestionnaireQueryList", this::questionLists);
        routes.get("/Questionnaire/GetQuestionnaireStores", this::questionStores);
        routes.get("/Questionnaire/GetQuestionnaireUsers", this::questionUsers);
        routes.get("/Questionnaire/GetQuestionnaireQueryDetailList", this::filledList);
        routes.get("/Questionnaire/GetQuestionnaireQueryDetails", this::filledDetails);
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), SLASH_DAY);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    private static LocalTime time(String text) {
        try {
            return LocalTime.parse(text.trim(), HH_MM);
        } catch (DateTimeParseException | NullPointerException e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String percent(double done, double target) {
        return target <= 0 ? "0%" : String.format(Locale.ROOT, "%.1f%%", done * 100 / target);
    }

    // ---- plan tasks ----

    /**
     * The status the user sees: a store left (Store.leftTaskPlans) is done, a store signed in at
     * (Store.startedTaskPlans) is being visited, a visit still to do on a past day has expired.
     */
    private String status(Task t) {
        if (store.leftTaskPlans.contains(t.TaskPlanId)) {
            return DONE;
        }
        if (store.startedTaskPlans.containsKey(t.TaskPlanId)) {
            return VISITING;
        }
        if (TO_VISIT.equals(t.TaskStatus) && t.date.isBefore(LocalDate.now())) {
            return EXPIRED;
        }
        return t.TaskStatus;
    }

    private List<Task> tasksOf(Store.User user) {
        List<Task> list = new ArrayList<>();
        for (Task t : seed.Tasks) {
            if (user.UserId.equals(t.UserId)) {
                list.add(t);
            }
        }
        return list;
    }

    /** Stamps the time a store visit of the plan started (signed in) or ended (left the store; started if not yet). */
    void stampVisit(String planId, boolean end) {
        String now = LocalTime.now().format(HH_MM);
        for (Task t : seed.Tasks) {
            if (t.TaskPlanId.equals(planId)) {
                t.RealStart = empty(t.RealStart) ? now : t.RealStart;
                t.RealEnd = end ? now : t.RealEnd;
            }
        }
    }

    private Task task(Store.User user, String id) {
        for (Task t : tasksOf(user)) {
            if (t.TaskPlanId.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private String typeName(String code) {
        for (CommType c : seed.CommTypes.getOrDefault("30030", Collections.emptyList())) {
            if (c.SubTypeCode.equals(code)) {
                return c.SubTypeName;
            }
        }
        return null;
    }

    private String detailName(String type, String code) {
        for (Param p : seed.TaskDetailTypes.getOrDefault(type, Collections.emptyList())) {
            if (p.ParameterCode.equals(code)) {
                return p.ParameterName;
            }
        }
        return "";
    }

    /** Done store visits of the user to the store in the month. */
    private List<Task> doneVisits(Store.User user, String storeId, YearMonth month) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasksOf(user)) {
            if (VISIT.equals(t.TaskType) && storeId.equals(t.StoreId) && YearMonth.from(t.date).equals(month)
                    && DONE.equals(status(t))) {
                list.add(t);
            }
        }
        return list;
    }

    private Reply planDays(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        LocalDate date = day(r.text("Date"));
        if (date == null) {
            return Reply.fail("日期格式错误");
        }
        Set<String> days = new java.util.TreeSet<>();
        for (Task t : tasksOf(user)) {
            if (YearMonth.from(t.date).equals(YearMonth.from(date))) {
                days.add(t.date.format(SLASH_DAY));
            }
        }
        return Reply.ok("获取成功", new ArrayList<>(days));
    }

    /** Month figures: stores visited, effective visits (long enough) against the stores to cover. */
    private Reply monthFigures(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        LocalDate date = day(r.text("Date"));
        if (date == null) {
            return Reply.fail("日期格式错误");
        }
        YearMonth month = YearMonth.from(date);
        int visited = 0;
        int effective = 0;
        for (Store.StoreRec s : store.storesOf(user)) {
            List<Task> done = doneVisits(user, s.StoreId, month);
            if (!done.isEmpty()) {
                visited++;
            }
            for (Task t : done) {
                LocalTime a = time(t.RealStart);
                LocalTime b = time(t.RealEnd);
                if (a != null && b != null && Duration.between(a, b).toMinutes() >= seed.EffectiveVisitMinutes) {
                    effective++;
                    break;
                }
            }
        }
        int target = store.storesOf(user).size();
        return Reply.ok("获取成功", Reply.obj(
                "VisitedStoreNum", String.valueOf(visited),
                "StoreNum", String.valueOf(target),
                "EffectiveVisitStoreNum", String.valueOf(effective),
                "VisitStoreTargetNum", String.valueOf(target),
                "VisitRate", target == 0 ? 0f : (float) effective / target));
    }

    /** The day's tasks, by planned start; Extra is "total;visited;notVisited;hours visited". */
    private Reply dayPlans(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        LocalDate date = day(r.text("Date"));
        if (date == null) {
            return Reply.fail("日期格式错误");
        }
        List<Task> tasks = new ArrayList<>();
        for (Task t : tasksOf(user)) {
            if (t.date.equals(date)) {
                tasks.add(t);
            }
        }
        tasks.sort((a, b) -> a.PlanStart.compareTo(b.PlanStart));
        int visited = 0;
        long minutes = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Task t : tasks) {
            String status = status(t);
            if (DONE.equals(status) || VISITING.equals(status)) {
                visited++;
            }
            LocalTime a = time(t.RealStart);
            LocalTime b = time(t.RealEnd);
            if (a != null && b != null) {
                minutes += Duration.between(a, b).toMinutes();
            }
            rows.add(row(user, t, status));
        }
        String extra = tasks.size() + ";" + visited + ";" + (tasks.size() - visited) + ";"
                + String.format(Locale.ROOT, "%.1f", minutes / 60.0);
        return Reply.ok("获取成功", Reply.obj("Total", rows.size(), "Extra", extra, "Rows", rows));
    }

    private Map<String, Object> row(Store.User user, Task t, String status) {
        String d = t.date.format(DASH_DAY) + " ";
        Store.StoreRec s = t.StoreId == null ? null : store.store(t.StoreId);
        YearMonth month = YearMonth.from(t.date);
        return Reply.obj("TaskPlanId", t.TaskPlanId,
                "StoreId", t.StoreId == null ? "" : t.StoreId,
                "StoreNo", s == null ? "" : s.StoreNo,
                "StoreName", s == null ? typeName(t.TaskType) : s.StoreName,
                "Address", s == null ? t.Comment : s.StoreAddress,
                "Latitude", s == null ? "" : lat.StoreLatlng.getOrDefault(s.StoreId, ""),
                "EffectRange", 500,
                "TaskStatus", status,
                "AuditStatus", t.AuditStatus,
                "TaskType", t.TaskType,
                "TaskPlanType", t.TaskPlanType,
                "PlanStartTime", d + t.PlanStart + ":00",
                "PlanEndTime", d + t.PlanEnd + ":00",
                "StartTime", empty(t.RealStart) ? "" : d + t.RealStart + ":00",
                "EndTime", empty(t.RealEnd) ? "" : d + t.RealEnd + ":00",
                "ApproveReason", t.ApproveReason,
                "PlanVisitCount", s == null ? "0" : String.valueOf(seed.MonthVisitTargets.getOrDefault(s.StoreId, 0)),
                "RealPlanVisitCount", s == null ? "0" : String.valueOf(doneVisits(user, s.StoreId, month).size()));
    }

    private Reply cancelTask(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Task t = task(user, r.text("TaskPlanId"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        String status = status(t);
        if (EXPIRED.equals(status)) {
            return Reply.fail("任务已过期，不可撤销");
        }
        if (!TO_VISIT.equals(status)) {
            return Reply.fail("任务已开始，不可撤销");
        }
        seed.Tasks.remove(t);
        return Reply.ok("撤销成功", null);
    }

    private Reply addTaskStores(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        LocalDate date = day(r.text("Date"));
        if (date == null) {
            return Reply.fail("日期格式错误");
        }
        if (date.isBefore(LocalDate.now())) {
            return Reply.fail("不能给已过去的日期添加任务");
        }
        YearMonth month = YearMonth.from(date);
        List<Map<String, Object>> stores = new ArrayList<>();
        for (Store.StoreRec s : store.storesOf(user)) {
            List<String> dates = new ArrayList<>();
            for (Task t : tasksOf(user)) {
                if (VISIT.equals(t.TaskType) && s.StoreId.equals(t.StoreId) && YearMonth.from(t.date).equals(month)) {
                    dates.add(t.date.format(SLASH_DAY) + " " + t.PlanStart + "-" + t.PlanEnd);
                }
            }
            Collections.sort(dates);
            stores.add(Reply.obj("StoreId", s.StoreId, "StoreName", s.StoreName, "Address", s.StoreAddress,
                    "IsJoinVisit", false,
                    "shouldCountInMonth", String.valueOf(seed.MonthVisitTargets.getOrDefault(s.StoreId, 0)),
                    "visitedCountInMonth", String.valueOf(doneVisits(user, s.StoreId, month).size()),
                    "existCountInMonth", String.valueOf(dates.size()),
                    "existVisitDates", dates));
        }
        return Reply.ok("获取成功", Reply.obj(
                "TaskPlanTypeCode", date.equals(LocalDate.now()) ? UNPLANNED : PLANNED, "AllStore", stores));
    }

    /** Store visits of a day: a visit planned for a later day waits for approval. */
    private Reply addStoreTask(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        LocalDate date = day(r.text("Date"));
        if (date == null || date.isBefore(LocalDate.now())) {
            return Reply.fail("不能给已过去的日期添加任务");
        }
        if (!VISIT.equals(r.text("TaskTypeCode"))) {
            return Reply.fail("任务类型错误");
        }
        JsonArray list;
        try {
            list = JsonParser.parseString(r.text("StoreTaskList")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("门店数据格式错误");
        }
        if (list.size() == 0) {
            return Reply.fail("请选择要巡店的门店");
        }
        List<Task> added = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String storeId = o.has("StoreId") ? o.get("StoreId").getAsString() : "";
            Store.StoreRec s = store.store(storeId);
            if (s == null || !user.StoreIds.contains(storeId)) {
                return Reply.fail("门店不存在或无权限");
            }
            LocalTime a = time(o.has("StartHHSS") ? o.get("StartHHSS").getAsString() : null);
            LocalTime b = time(o.has("EndHHSS") ? o.get("EndHHSS").getAsString() : null);
            if (a == null || b == null || !b.isAfter(a)) {
                return Reply.fail(s.StoreName + "的离店时间必须晚于上门时间");
            }
            for (Task t : tasksOf(user)) {
                if (VISIT.equals(t.TaskType) && storeId.equals(t.StoreId) && t.date.equals(date)) {
                    return Reply.fail(s.StoreName + "当天已有巡店计划");
                }
            }
            Task t = new Task();
            t.TaskPlanId = newId("TPN");
            t.UserId = user.UserId;
            t.StoreId = storeId;
            t.TaskType = VISIT;
            t.TaskPlanType = date.equals(LocalDate.now()) ? UNPLANNED : PLANNED;
            t.date = date;
            t.PlanStart = a.format(HH_MM);
            t.PlanEnd = b.format(HH_MM);
            t.TaskStatus = TO_VISIT;
            t.AuditStatus = date.equals(LocalDate.now()) ? AUDITED : AUDITING;
            added.add(t);
        }
        seed.Tasks.addAll(added);
        return Reply.ok("添加成功", null);
    }

    /** A non-store task of today, with its detail type when the type has any. */
    private Reply commitOtherTask(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String type = r.text("TaskTypeCode");
        if (typeName(type) == null || VISIT.equals(type)) {
            return Reply.fail("任务类型错误");
        }
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(r.text("StartTime"), SLASH_MINUTE);
            end = LocalDateTime.parse(r.text("EndTime"), SLASH_MINUTE);
        } catch (DateTimeParseException e) {
            return Reply.fail("请选择开始时间和结束时间");
        }
        if (!start.toLocalDate().equals(LocalDate.now()) || !end.toLocalDate().equals(start.toLocalDate())) {
            return Reply.fail("只能申请当天的任务");
        }
        if (!end.isAfter(start)) {
            return Reply.fail("结束时间必须晚于开始时间");
        }
        String detail = r.text("TaskDetailTypeCode");
        if (!seed.TaskDetailTypes.getOrDefault(type, Collections.emptyList()).isEmpty()
                && detailName(type, detail).isEmpty()) {
            return Reply.fail("请选择任务类型");
        }
        Task t = new Task();
        t.TaskPlanId = newId("TPO");
        t.UserId = user.UserId;
        t.TaskType = type;
        t.TaskPlanType = UNPLANNED;
        t.date = start.toLocalDate();
        t.PlanStart = start.toLocalTime().format(HH_MM);
        t.PlanEnd = end.toLocalTime().format(HH_MM);
        t.TaskStatus = TO_VISIT;
        t.AuditStatus = AUDITED;
        t.DetailType = detail;
        t.Comment = r.text("Comment");
        seed.Tasks.add(t);
        return Reply.ok("提交成功", null);
    }

    private Reply finishOtherTask(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Task t = task(user, r.text("TaskPlanId"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        if (VISIT.equals(t.TaskType)) {
            return Reply.fail("巡店任务请在门店离店时结束");
        }
        String status = status(t);
        if (DONE.equals(status)) {
            return Reply.fail("任务已结束");
        }
        if (EXPIRED.equals(status)) {
            return Reply.fail("任务已过期");
        }
        String detail = r.text("RealTaskDetailTypeCode");
        if (!seed.TaskDetailTypes.getOrDefault(t.TaskType, Collections.emptyList()).isEmpty()
                && detailName(t.TaskType, detail).isEmpty()) {
            return Reply.fail("请选择结束类型");
        }
        String now = LocalTime.now().format(HH_MM);
        if (empty(t.RealStart)) {
            t.RealStart = now;
        }
        t.RealEnd = now;
        t.RealDetailType = detail;
        t.RealComment = r.text("Comment");
        t.TaskStatus = DONE;
        return Reply.ok("结束成功", null);
    }

    private Reply otherTaskDetail(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Task t = task(user, r.text("TaskPlanId"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        String d = t.date.format(SLASH_DAY) + " ";
        return Reply.ok("获取成功", Reply.obj(
                "StartTime", d + t.PlanStart, "EndTime", d + t.PlanEnd,
                "RealStartTime", empty(t.RealStart) ? "" : d + t.RealStart,
                "RealEndTime", empty(t.RealEnd) ? "" : d + t.RealEnd,
                "TaskPlanDetailType", detailName(t.TaskType, t.DetailType),
                "RealTaskPlanDetailType", detailName(t.TaskType, t.RealDetailType),
                "Comment", empty(t.RealComment) ? t.Comment : t.RealComment));
    }

    private Reply finishedTaskDetail(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Task t = task(user, r.text("TaskPlanId"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        if (!DONE.equals(status(t))) {
            return Reply.fail("任务尚未完成");
        }
        String d = t.date.format(SLASH_DAY) + " ";
        String plan = detailName(t.TaskType, t.DetailType);
        String real = detailName(t.TaskType, t.RealDetailType);
        return Reply.ok("获取成功", Reply.obj(
                "StartTime", d + t.PlanStart, "EndTime", d + t.PlanEnd,
                "RealStartTime", d + t.RealStart, "RealEndTime", d + t.RealEnd,
                "Comment", plan.isEmpty() ? t.Comment : plan + "：" + t.Comment,
                "RealComment", real,
                "Remark", t.RealComment,
                "TaskPhotos", t.TaskPhotos));
    }

    /** The user's stores without a done visit this month. */
    private Reply unvisited(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.StoreRec s : store.storesOf(user)) {
            if (doneVisits(user, s.StoreId, YearMonth.now()).isEmpty()) {
                list.add(Reply.obj("StoreId", s.StoreId, "StoreName", s.StoreName, "StoreNo", s.StoreNo,
                        "StoreAddress", s.StoreAddress));
            }
        }
        return Reply.ok("获取成功", list);
    }

    private Reply taskDetailTypes(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", seed.TaskDetailTypes.getOrDefault(r.text("TypeCode"), Collections.emptyList()));
    }

    private Reply commTypes(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String code = r.text("TypeCode");
        for (String part : PARTS) {
            try {
                List<CommType> list = store.section(part, TypeSeed.class).CommTypes.get(code);
                if (list != null) {
                    return Reply.ok("获取成功", list);
                }
            } catch (RuntimeException e) {
                // a part whose "CommTypes" has another shape has no type groups here
            }
        }
        return Reply.ok("获取成功", new ArrayList<>());
    }

    // ---- verification (supervisors, over their stores) ----

    private List<DayRec> dayRecords(String storeId, List<DayRec> all, LocalDate date) {
        List<DayRec> list = new ArrayList<>();
        for (DayRec d : all) {
            if (storeId.equals(d.StoreId) && LocalDate.now().plusDays(d.Day).equals(date)) {
                list.add(d);
            }
        }
        return list;
    }

    /** The promoters of the store, whose own records replace the seed rows of their name. */
    private List<Store.User> staff(String storeId) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.data.Users) {
            if (u.StoreIds.contains(storeId) && !SUPERVISOR.equals(u.RoleType)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The code name and "HH:mm-HH:mm" ("" for a leave) the user planned for the day (RequestsScheduleApi), or null. */
    private String[] planned(Store.User u, LocalDate date) {
        String[] plan = store.requestsSchedule.planned(u.UserId, date);
        return plan == null ? null : new String[] {plan[0], plan[1].isEmpty() ? "" : plan[1] + "-" + plan[2]};
    }

    private Reply verification(Req r, java.util.function.BiFunction<Store.User, LocalDate, Reply> answer) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        if (!SUPERVISOR.equals(user.RoleType)) {
            return Reply.fail("无核查权限");
        }
        LocalDate date = day(r.text("Date"));
        return date == null ? Reply.fail("日期格式错误") : answer.apply(user, date);
    }

    /** Punches of the day (PromoterWorkApi) with the planned shift, else the shift of every day. */
    private Reply attendance(Req r) {
        return verification(r, (user, date) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.StoreRec s : store.storesOf(user)) {
                Map<String, DayRec> byName = new LinkedHashMap<>();
                for (DayRec d : dayRecords(s.StoreId, seed.Attendance, date)) {
                    byName.put(d.UserName, d);
                }
                for (Store.User u : staff(s.StoreId)) {
                    PromoterWorkApi.Day day = store.promoterWork.days.get(u.UserId + "|" + s.StoreId + "|" + date);
                    if (day != null) {
                        String[] plan = planned(u, date);
                        PromoterWorkApi.Shift shift = store.promoterWork.seed.Shifts.get(u.UserId);
                        DayRec d = new DayRec();
                        d.AttOnTime = PromoterWorkApi.clock(day.on);
                        d.AttOffTime = PromoterWorkApi.clock(day.off);
                        d.SchedualTime = plan != null ? plan[1] : shift == null ? "" : shift.SchedulingTime.replace('~', '-');
                        byName.put(u.UserName, d);
                    }
                }
                for (Map.Entry<String, DayRec> e : byName.entrySet()) {
                    DayRec d = e.getValue();
                    rows.add(Reply.obj("StoreName", s.StoreName, "StoreNo", s.StoreNo, "UserName", e.getKey(),
                            "AttOnTime", empty(d.AttOnTime) ? "未打卡" : d.AttOnTime,
                            "AttOffTime", empty(d.AttOffTime) ? "未打卡" : d.AttOffTime,
                            "SchedualTime", empty(d.SchedualTime) ? "---" : d.SchedualTime));
                }
            }
            return Reply.ok("获取成功", Reply.obj("List", slice(rows, r), "TotalCount", rows.size()));
        });
    }

    private static Map<String, Object> leaveRow(String name, String leave, String back, String reason, String other) {
        return Reply.obj("UserName", name, "LeaveTimeString", leave, "BackTimeString", empty(back) ? "---" : back,
                "Reson", reason, "OtherReson", empty(other) ? null : other);
    }

    /** Leave and return records of the day (PromoterWorkApi), grouped by store. */
    private Reply leavePosts(Req r) {
        return verification(r, (user, date) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.StoreRec s : store.storesOf(user)) {
                Map<String, List<Map<String, Object>>> byName = new LinkedHashMap<>();
                for (DayRec d : dayRecords(s.StoreId, seed.LeavePosts, date)) {
                    byName.computeIfAbsent(d.UserName, k -> new ArrayList<>())
                            .add(leaveRow(d.UserName, d.LeaveTime, d.BackTime, d.Reason, d.OtherReason));
                }
                for (Store.User u : staff(s.StoreId)) {
                    List<PromoterWorkApi.LeaveRecord> recs = store.promoterWork.leaves.get(u.UserId + "|" + s.StoreId + "|" + date);
                    List<Map<String, Object>> own = new ArrayList<>();
                    for (int i = 0; recs != null && i < recs.size(); i++) {
                        if ("LeaveDuty".equals(recs.get(i).type)) {
                            String back = i + 1 < recs.size() ? recs.get(i + 1).time.substring(11) : "";
                            own.add(leaveRow(u.UserName, recs.get(i).time.substring(11), back, recs.get(i).reason,
                                    recs.get(i).other));
                        }
                    }
                    if (!own.isEmpty()) {
                        byName.put(u.UserName, own);
                    }
                }
                List<Map<String, Object>> people = new ArrayList<>();
                byName.values().forEach(people::addAll);
                if (!people.isEmpty()) {
                    rows.add(Reply.obj("StoreName", s.StoreName, "StoreNo", s.StoreNo, "LeaveCheckList", people));
                }
            }
            return Reply.ok("获取成功", Reply.obj("List", slice(rows, r), "TotalCount", rows.size()));
        });
    }

    /** The shifts and leaves planned for the day (RequestsScheduleApi) by the store's people. */
    private Reply schedule(Req r) {
        return verification(r, (user, date) -> {
            String storeId = r.text("StoreId");
            if (!user.StoreIds.contains(storeId)) {
                return Reply.fail("门店不存在或无权限");
            }
            Map<String, Map<String, Object>> byName = new LinkedHashMap<>();
            for (DayRec d : dayRecords(storeId, seed.Schedules, date)) {
                byName.put(d.UserName, Reply.obj("UserName", d.UserName, "UserNo", d.UserNo, "PositionName",
                        d.PositionName, "WorkTypeName", d.WorkTypeName, "SchedualTime", d.SchedualTime));
            }
            for (Store.User u : staff(storeId)) {
                String[] plan = planned(u, date);
                if (plan != null) {
                    byName.put(u.UserName, Reply.obj("UserName", u.UserName, "UserNo", u.UserNo, "PositionName",
                            u.UserPosition, "WorkTypeName", plan[0], "SchedualTime", plan[1]));
                }
            }
            return Reply.ok("获取成功", new ArrayList<>(byName.values()));
        });
    }

    private static <T> List<T> slice(List<T> rows, Req r) {
        int skip = Math.max(0, r.intParam("SkipCount", 0));
        int size = r.intParam("PageSize", 20);
        if (size <= 0) {
            size = 20;
        }
        int from = Math.min(skip, rows.size());
        return new ArrayList<>(rows.subList(from, (int) Math.min((long) from + size, rows.size())));
    }

    // ---- out of stock, store, prices ----

    /**
     * The user's stores with products out of stock (a count of 0 or none), counted from the stock
     * SalesacApi holds (seeded and reported), the data of /Stock/GetStoreOutOfStock that opens each store.
     */
    private Reply outOfStockStores(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        int total = 0;
        for (Store.StoreRec s : store.storesOf(user)) {
            int out = 0;
            for (SalesacApi.Sku sku : store.salesac.seed.Skus) {
                Double count = store.salesac.stock.get(s.StoreId + "|" + sku.SkuId);
                if (count == null || count <= 0) {
                    out++;
                }
            }
            if (out > 0) {
                total += out;
                rows.add(Reply.obj("StoreId", s.StoreId, "StoreName", s.StoreName, "StoreNo", s.StoreNo,
                        "SkuCount", String.valueOf(out)));
            }
        }
        return Reply.ok("获取成功", Reply.obj("Extra", rows.size() + ";" + total, "StoreOutOfStocks", rows));
    }

    // ---- sales reached (this month; weeks so far) ----

    private Reached reachedOf(Store.User user, String storeId) {
        return user.StoreIds.contains(storeId) ? seed.SalesReached.get(storeId) : null;
    }

    /** The share of the store's sales that the user made: a promoter's own share, else the whole store. */
    private static double share(Reached data, String userId) {
        for (Promoter p : data.Promoters) {
            if (p.UserId.equals(userId)) {
                return p.Share;
            }
        }
        return 1;
    }

    /** Target, weeks and total of SKUs: quantity ("1"), amount ("2"), or amount without tax. */
    private static final class Sum {
        double target;
        List<Double> weeks = new ArrayList<>();

        void add(ReachedSku k, String type, boolean noTax, double share, boolean thisMonth) {
            double unit = "1".equals(type) ? 1 : noTax ? k.Price / 1.13 : k.Price;
            target += k.TargetQty * unit * share;
            if (!thisMonth) {
                return;
            }
            for (int i = 0; i < k.WeekQty.size(); i++) {
                while (weeks.size() <= i) {
                    weeks.add(0.0);
                }
                weeks.set(i, weeks.get(i) + k.WeekQty.get(i) * unit * share);
            }
        }

        double total() {
            double t = 0;
            for (double w : weeks) {
                t += w;
            }
            return t;
        }
    }

    private static String num(double v, String type) {
        return "1".equals(type) ? String.valueOf(Math.round(v)) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static Map<String, Object> item(String id, String name, Sum sum, String type) {
        return Reply.obj("CategoryId", id, "Name", name, "Important", false,
                "MonthTarget", num(sum.target, type), "MonthTotal", num(sum.total(), type),
                "MonSalesRate", percent(sum.total(), sum.target));
    }

    private Reply reached(Req r, boolean ofCategory) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Reached data = reachedOf(user, r.text("StoreId"));
        if (data == null) {
            return Reply.fail("该门店暂无销售目标");
        }
        String type = "1".equals(r.text("DataType")) ? "1" : "2";
        LocalDate date = day(r.text("Date"));
        boolean thisMonth = date != null && YearMonth.from(date).equals(YearMonth.now());
        double share = share(data, r.text("UserId"));
        Sum all = new Sum();
        Sum allNoTax = new Sum();
        List<Map<String, Object>> categories = new ArrayList<>();
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Category c : data.Categories) {
            if (ofCategory && !c.CategoryId.equals(r.text("BrandId"))) {
                continue;
            }
            Sum cat = new Sum();
            for (ReachedSku k : c.Skus) {
                cat.add(k, type, false, share, thisMonth);
                all.add(k, type, false, share, thisMonth);
                allNoTax.add(k, type, true, share, thisMonth);
                if (ofCategory || k.Important) {
                    Sum one = new Sum();
                    one.add(k, type, false, share, thisMonth);
                    skus.add(item(c.CategoryId, k.Name, one, type));
                }
            }
            categories.add(item(c.CategoryId, c.Name, cat, type));
        }
        if (ofCategory && categories.isEmpty()) {
            return Reply.fail("品类不存在");
        }
        Map<String, Object> answer = Reply.obj(
                "MonthTarget", num(all.target, type), "MonthTotal", num(all.total(), type),
                "MonSalesRate", percent(all.total(), all.target),
                "MonthTargetNoTax", num(allNoTax.target, type), "MonthTotalNoTax", num(allNoTax.total(), type),
                "MonSalesRateNoTax", percent(allNoTax.total(), allNoTax.target),
                "WeekTotal", num(all.weeks.isEmpty() ? 0 : all.weeks.get(all.weeks.size() - 1), type),
                "WeekTotalNoTax", num(allNoTax.weeks.isEmpty() ? 0 : allNoTax.weeks.get(allNoTax.weeks.size() - 1), type),
                "WeekActualList", weekTexts(all, type), "WeekActualListNoTax", weekTexts(allNoTax, type),
                "CategoryCheckList", categories, "SkuCheckList", skus);
        return Reply.ok("获取成功", answer);
    }

    private static List<String> weekTexts(Sum sum, String type) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < sum.weeks.size(); i++) {
            list.add("第" + (i + 1) + "周：" + num(sum.weeks.get(i), type));
        }
        return list;
    }

    /** Each promoter of the user's stores (or of one store) with the month's figures. */
    private Reply reachedUsers(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String type = "1".equals(r.text("DataType")) ? "1" : "2";
        LocalDate date = day(r.text("Date"));
        boolean thisMonth = date != null && YearMonth.from(date).equals(YearMonth.now());
        String only = r.text("StoreId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StoreRec s : store.storesOf(user)) {
            Reached data = seed.SalesReached.get(s.StoreId);
            if (data == null || (!only.isEmpty() && !only.equals(s.StoreId))) {
                continue;
            }
            for (Promoter p : data.Promoters) {
                Sum sum = new Sum();
                for (Category c : data.Categories) {
                    for (ReachedSku k : c.Skus) {
                        sum.add(k, type, false, p.Share, thisMonth);
                    }
                }
                rows.add(Reply.obj("UserId", p.UserId, "UserName", p.UserName, "StoreId", s.StoreId,
                        "StoreName", s.StoreName, "MonthTarget", num(sum.target, type),
                        "MonthTotal", num(sum.total(), type), "MonSalesRate", percent(sum.total(), sum.target)));
            }
        }
        return Reply.ok("获取成功", rows);
    }

    // ---- single-item sales ----

    private Map<String, String> singleSku(String guid) {
        for (Map<String, String> k : seed.SingleSkus) {
            if (k.get("SkuGuid").equals(guid)) {
                return k;
            }
        }
        return null;
    }

    private Reply singleSkus(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        if (!user.StoreIds.contains(r.text("StoreId"))) {
            return Reply.fail("门店不存在或无权限");
        }
        return Reply.ok("获取成功", seed.SingleSkus);
    }

    /** Null when the row is valid; otherwise the message. A unique code may be used once only. */
    private String checkSale(String skuGuid, String price, String code, String remark, SingleSale self) {
        if (singleSku(skuGuid) == null) {
            return "请选择正确的SKU";
        }
        try {
            if (Double.parseDouble(price) <= 0) {
                return "价格必须大于0";
            }
        } catch (NumberFormatException | NullPointerException e) {
            return "价格格式错误";
        }
        if (empty(code)) {
            return "请输入唯一码";
        }
        if (empty(remark)) {
            return "请填写备注信息";
        }
        for (SingleSale s : seed.SingleSales) {
            if (s != self && code.trim().equals(s.Producet_Code)) {
                return "唯一码" + code.trim() + "已提报";
            }
        }
        return null;
    }

    private Reply addSingleSales(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = r.text("StoreId");
        if (!user.StoreIds.contains(storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        JsonArray list;
        try {
            list = JsonParser.parseString(r.text("SaleVolumeList")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("提报数据格式错误");
        }
        if (list.size() == 0) {
            return Reply.fail("请添加销量");
        }
        List<SingleSale> added = new ArrayList<>();
        Set<String> codes = new LinkedHashSet<>();
        for (JsonElement e : list) {
            SingleSale s = Reply.GSON.fromJson(e, SingleSale.class);
            String error = checkSale(s.SkuGUid, s.Price, s.Producet_Code, s.Remark, null);
            if (error == null && !codes.add(s.Producet_Code.trim())) {
                error = "唯一码" + s.Producet_Code.trim() + "重复";
            }
            if (error != null) {
                return Reply.fail(error);
            }
            s.Id = newId("SS");
            s.StoreId = storeId;
            s.UserId = user.UserId;
            s.SkuName = singleSku(s.SkuGUid).get("SkuShortName");
            s.Producet_Code = s.Producet_Code.trim();
            s.CreateTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            added.add(s);
        }
        seed.SingleSales.addAll(added);
        return Reply.ok("提交成功", null);
    }

    private Reply updateSingleSale(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        SingleSale sale = null;
        for (SingleSale s : seed.SingleSales) {
            if (s.Id.equals(r.text("Id")) && user.StoreIds.contains(s.StoreId)) {
                sale = s;
            }
        }
        if (sale == null) {
            return Reply.fail("记录不存在");
        }
        String error = checkSale(r.text("SkuGUid"), r.text("Price"), r.text("Producet_Code"), r.text("Remark"), sale);
        if (error != null) {
            return Reply.fail(error);
        }
        sale.SkuGUid = r.text("SkuGUid");
        sale.SkuName = singleSku(sale.SkuGUid).get("SkuShortName");
        sale.Price = r.text("Price");
        sale.Producet_Code = r.text("Producet_Code");
        sale.Remark = r.text("Remark");
        return Reply.ok("修改成功", null);
    }

    /** One page of the store's records, newest first, as Rows and TotalCount. */
    private Reply singleSales(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = r.text("StoreId");
        if (!user.StoreIds.contains(storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        List<SingleSale> rows = new ArrayList<>();
        for (SingleSale s : seed.SingleSales) {
            if (storeId.equals(s.StoreId)) {
                rows.add(0, s);
            }
        }
        return Reply.ok("获取成功", Reply.obj("Rows", slice(rows, r), "TotalCount", rows.size()));
    }

    // ---- sell-in staffing ----

    private static int onJob(ShopSell s) {
        int n = 0;
        for (SellUser u : s.Users) {
            if (u.IsOnJob == 1) {
                n++;
            }
        }
        return n;
    }

    private ShopSell shopSell(Store.User user, String id) {
        for (ShopSell s : seed.ShopSells) {
            if (s.StoreSellId.equals(id) && user.StoreIds.contains(s.StoreId)) {
                return s;
            }
        }
        return null;
    }

    private Map<String, Object> shopJson(ShopSell s) {
        Store.StoreRec st = store.store(s.StoreId);
        return Reply.obj("StoreSellId", s.StoreSellId, "StoreName", st.StoreName, "StoreNo", st.StoreNo,
                "StoreAddress", st.StoreAddress, "ShouldSellCount", String.valueOf(s.ShouldSellCount),
                "ActuallySellCount", String.valueOf(onJob(s)));
    }

    /** Stores whose people on the job reach (IsReached true) or not the count they should have. */
    private Reply shopSells(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        boolean reachedTab = Boolean.parseBoolean(r.text("IsReached"));
        String key = r.text("Key").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ShopSell s : seed.ShopSells) {
            Store.StoreRec st = store.store(s.StoreId);
            if (st == null || !user.StoreIds.contains(s.StoreId) || (onJob(s) >= s.ShouldSellCount) != reachedTab) {
                continue;
            }
            if (key.isEmpty() || st.StoreName.toLowerCase(Locale.ROOT).contains(key)
                    || st.StoreNo.toLowerCase(Locale.ROOT).contains(key)) {
                rows.add(shopJson(s));
            }
        }
        return Reply.ok("获取成功", Reply.obj("Rows", slice(rows, r), "Total", rows.size()));
    }

    private Reply shopSellInfo(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        ShopSell s = shopSell(user, r.text("StoreSellId"));
        if (s == null) {
            return Reply.fail("门店不存在或无权限");
        }
        Map<String, Object> info = shopJson(s);
        info.put("UserList", s.Users);
        return Reply.ok("获取成功", info);
    }

    private Reply shopPosts(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", seed.ShopPosts);
    }

    private static SellUser sellUser(ShopSell s, String guid) {
        for (SellUser u : s.Users) {
            if (u.UserGuid.equals(guid)) {
                return u;
            }
        }
        return null;
    }

    /** A person who left is replaced by a new one on the job: a known post, a name, a new 11-digit mobile. */
    private Reply replaceSellUser(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        ShopSell s = shopSell(user, r.text("StoreSellId"));
        if (s == null) {
            return Reply.fail("门店不存在或无权限");
        }
        SellUser old = sellUser(s, r.text("UserGuid"));
        if (old == null) {
            return Reply.fail("人员不存在");
        }
        if (old.IsOnJob == 1) {
            return Reply.fail("只有已经离职人员才可以替换");
        }
        String post = null;
        for (Map<String, String> p : seed.ShopPosts) {
            if (!empty(p.get("Id")) && p.get("Id").equals(r.text("PositionId"))) {
                post = p.get("PositionName");
            }
        }
        if (post == null) {
            return Reply.fail("请选择新店员的职位");
        }
        String mobile = r.text("NewUserPhone");
        if (empty(r.text("NewUserName"))) {
            return Reply.fail("请填写新店员的姓名");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("手机号码格式错误");
        }
        for (ShopSell other : seed.ShopSells) {
            for (SellUser u : other.Users) {
                if (u.IsOnJob == 1 && mobile.equals(u.UserMobile)) {
                    return Reply.fail("该手机号已绑定其他门店");
                }
            }
        }
        SellUser fresh = new SellUser();
        fresh.UserGuid = newId("SUN");
        fresh.PositionName = post;
        fresh.UserName = r.text("NewUserName");
        fresh.UserMobile = mobile;
        fresh.TrainingBegin = r.text("TrainingBegin");
        fresh.TrainingEnd = r.text("TrainingEnd");
        fresh.IsOnJob = 1;
        s.Users.set(s.Users.indexOf(old), fresh);
        return Reply.ok("替换成功", null);
    }

    /** Unbind removes a person on the job from the store; fire marks one as left. */
    private Reply changeSellUser(Req r, boolean unbind) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        ShopSell s = shopSell(user, r.text("StoreSellId"));
        SellUser u = s == null ? null : sellUser(s, r.text("UserGuid"));
        if (u == null) {
            return Reply.fail("人员不存在");
        }
        if (u.IsOnJob != 1) {
            return Reply.fail("该人员已离职");
        }
        if (unbind) {
            s.Users.remove(u);
        } else {
            u.IsOnJob = 0;
        }
        return Reply.ok(unbind ? "解绑成功" : "离职成功", null);
    }

    // ---- black-point goods ----

    private BlackStore blackStore(String id) {
        for (BlackStore b : seed.BlackPointStores) {
            if (b.StoreID.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private Reply blackStores(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String key = r.text("StoreKey").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (BlackStore b : seed.BlackPointStores) {
            if (key.isEmpty() || b.StoreName.toLowerCase(Locale.ROOT).contains(key)
                    || b.HenkelStoreCode.toLowerCase(Locale.ROOT).contains(key)) {
                rows.add(Reply.obj("StoreID", b.StoreID, "StoreName", b.StoreName, "LargeArea", b.LargeArea,
                        "Province", b.Province, "City", b.City, "HenkelStoreCode", b.HenkelStoreCode,
                        "Watsonslnventory", b.Watsonslnventory, "FtpDataList", b.Products));
            }
        }
        return Reply.ok("获取成功", Reply.obj("List", slice(rows, r), "TotalCount", rows.size()));
    }

    private Reply blackPhoto(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String name = r.files.get("Photo");
        if (name == null) {
            return Reply.fail("图片必传");
        }
        String path = "/upload/blackpoint/" + newId("P") + "-" + name.replaceAll("[^A-Za-z0-9._-]", "");
        uploads.add(path);
        return Reply.ok("上传成功", Reply.obj("Photo", path));
    }

    private Map<String, String> receiveStore(String key, String value) {
        for (Map<String, String> s : seed.ReceiveStores) {
            if (value != null && value.trim().equals(s.get(key))) {
                return s;
            }
        }
        return null;
    }

    /**
     * Moves goods from a black-point store to one receiving store (picked, or by Watsons code):
     * each count a whole number from 1 to the stock in store, which it lowers.
     */
    private Reply allocate(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Allocation a;
        try {
            a = Reply.GSON.fromJson(r.body, Allocation.class);
        } catch (RuntimeException e) {
            a = null;
        }
        if (a == null) {
            return Reply.fail("提交数据格式错误");
        }
        BlackStore from = blackStore(a.FMStoreId);
        if (from == null) {
            return Reply.fail("调出门店不存在");
        }
        Map<String, String> to = empty(a.TGStoreId) ? receiveStore("StoreNo", a.TGWastonStoreCode)
                : receiveStore("StoreId", a.TGStoreId);
        if (to == null) {
            return Reply.fail(empty(a.TGStoreId) ? "屈臣氏店铺代码不存在" : "收货门店不存在");
        }
        try {
            LocalDate.parse(a.CreateTime == null ? "" : a.CreateTime, DASH_DAY);
        } catch (DateTimeParseException e) {
            return Reply.fail("请选择调配日期");
        }
        if (a.DeploymentImgPath == null || !uploads.contains(a.DeploymentImgPath)) {
            return Reply.fail("图片必传");
        }
        if (a.FtpSubmitList == null || a.FtpSubmitList.isEmpty()) {
            return Reply.fail("请先选择要调拨的SKU");
        }
        Map<BlackProduct, Integer> moves = new LinkedHashMap<>();
        for (Map<String, String> line : a.FtpSubmitList) {
            BlackProduct p = null;
            for (BlackProduct q : from.Products) {
                if (q.ProductName.equals(line.get("ProductName"))) {
                    p = q;
                }
            }
            if (p == null) {
                return Reply.fail("货品不存在：" + line.get("ProductName"));
            }
            int count;
            try {
                count = Integer.parseInt(String.valueOf(line.get("DeploymentCount")).trim());
            } catch (NumberFormatException e) {
                return Reply.fail("调配数量必须是整数");
            }
            if (count <= 0 || count > p.StoreStock) {
                return Reply.fail(p.ProductName + "调配数量超过在库数量" + p.StoreStock);
            }
            moves.put(p, count);
        }
        for (Map.Entry<BlackProduct, Integer> m : moves.entrySet()) {
            m.getKey().StoreStock -= m.getValue();
            m.getKey().TTLStock -= m.getValue();
        }
        a.CurrentUserId = user.UserId;
        a.TGStoreId = to.get("StoreId");
        allocations.add(a);
        return Reply.ok("提交成功", null);
    }

    private Reply receiveStores(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String key = r.text("QueryString").toLowerCase(Locale.ROOT);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : seed.ReceiveStores) {
            if (key.isEmpty() || s.get("StoreName").toLowerCase(Locale.ROOT).contains(key)
                    || s.get("StoreNo").toLowerCase(Locale.ROOT).contains(key)) {
                rows.add(s);
            }
        }
        return Reply.ok("获取成功", Reply.obj("List", slice(rows, r), "TotalCount", rows.size()));
    }

    // ---- questionnaire results (over the user's stores) ----

    private Reply questionLists(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String key = r.text("Search");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> q : seed.QuestionLists) {
            if (q.get("QuestionListName").contains(key)) {
                rows.add(q);
            }
        }
        return Reply.ok("获取成功", Reply.obj("List", rows, "TotalCount", rows.size()));
    }

    private Reply questionStores(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String key = r.text("Search").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StoreRec s : store.storesOf(user)) {
            if (key.isEmpty() || s.StoreName.toLowerCase(Locale.ROOT).contains(key)
                    || s.StoreNo.toLowerCase(Locale.ROOT).contains(key)) {
                rows.add(Reply.obj("StoreId", s.StoreId, "StoreName", s.StoreName, "StoreNo", s.StoreNo, "Check", false));
            }
        }
        return Reply.ok("获取成功", Reply.obj("List", slice(rows, r), "TotalCount", rows.size()));
    }

    private Reply questionUsers(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String key = r.text("Search");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> u : seed.Submitters) {
            if (u.get("UserName").contains(key) || u.get("Mobile").contains(key)) {
                rows.add(Reply.obj("UserId", u.get("UserId"), "UserName", u.get("UserName"),
                        "Mobile", u.get("Mobile"), "Check", false));
            }
        }
        return Reply.ok("获取成功", Reply.obj("List", slice(rows, r), "TotalCount", rows.size()));
    }

    private static Set<String> ids(String joined) {
        Set<String> set = new LinkedHashSet<>();
        for (String id : joined.split(";")) {
            if (!id.trim().isEmpty()) {
                set.add(id.trim());
            }
        }
        return set;
    }

    /** The copies of a questionnaire filled in the user's stores, filtered by stores and submitters ("" = all). */
    private Reply filledList(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Set<String> stores = ids(r.text("StoreIds"));
        Set<String> users = ids(r.text("UserIds"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Filled f : seed.FilledQuestionnaires) {
            if (!f.QuestionListId.equals(r.text("QuestionListId")) || !user.StoreIds.contains(f.StoreId)
                    || (!stores.isEmpty() && !stores.contains(f.StoreId)) || (!users.isEmpty() && !users.contains(f.UserId))) {
                continue;
            }
            Store.StoreRec s = store.store(f.StoreId);
            String name = "";
            String mobile = "";
            for (Map<String, String> u : seed.Submitters) {
                if (u.get("UserId").equals(f.UserId)) {
                    name = u.get("UserName");
                    mobile = u.get("Mobile");
                }
            }
            rows.add(Reply.obj("DetailId", f.DetailId, "StoreName", s.StoreName, "StoreNo", s.StoreNo,
                    "UserName", name, "Mobile", mobile, "UpTime", f.UpTime));
        }
        return Reply.ok("获取成功", Reply.obj("List", slice(rows, r), "TotalCount", rows.size()));
    }

    private Reply filledDetails(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        for (Filled f : seed.FilledQuestionnaires) {
            if (f.DetailId.equals(r.text("DetailId")) && user.StoreIds.contains(f.StoreId)) {
                return Reply.ok("获取成功", Reply.obj("List", f.Answers, "TotalCount", f.Answers.size()));
            }
        }
        return Reply.fail("问卷不存在");
    }
}
