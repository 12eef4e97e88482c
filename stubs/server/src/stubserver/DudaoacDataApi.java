/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/dudaoac/data and view (visit report forms, store and promoter selection, out-of-stock screens), served under /api. Its seed is the object "DudaoacDataApi" of data.json.
 *
 * Store visit: /Visit/SignIn starts the visit of a task plan (Store.startedTaskPlans),
 * /Visit/GetVisitTaskStatus warns about questionnaires not yet reported, /Visit/LeaveStoreByPlan
 * ends it (Store.leftTaskPlans, shared with /Visit/LeaveStore). A questionnaire is reported for a
 * visit when "<CtrlId>_<StoreId>_<TaskPlanId>" is in FinishedCtrls (read by
 * /Questionnaire/GetQuestionnaireList).
 *
 * The out-of-stock screens of module/dudaoac/data are served by BrandApi (/Store/GetStoreAll) and
 * SalesacApi (/Stock/GetStoreOutOfStock).
 *
 * Sales queries: a promoter's daily (weekly) sales count as reported for a store when FinishedCtrls
 * holds "<Ctrl>_<StoreId>_<UserId>_<yyyy/MM/dd>" (for a week, its first day), Ctrl being
 * CtrlSalesVolume or CtrlWeekSalesVolume, as SalesacApi marks a saved (or seeded) sales report.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DudaoacDataApi {

    static final String DAY_CTRL = "CtrlSalesVolume";
    static final String WEEK_CTRL = "CtrlWeekSalesVolume";

    static final class Promoter {
        String UserId;
        String UserName;
        String UserNo;
        List<String> StoreIds = new ArrayList<>();
    }

    static final class StoreMenu {
        int Id;
        String MenuName;
    }

    /** One question of a form, in the app's FeedListModel shape. */
    static final class Question {
        String QuestionId;
        String QuestionType;
        String Content;
        String ParentId;
        String Value;
        boolean Necessary;
        int Sort;
        String Answer = "";
        String A, B, C, D, E, F;
        boolean Visible = true;
        int MaxNumber;
        String KeyboardType = "";
        String CompareId;
        String CompareType;
        List<String> Array = new ArrayList<>();
    }

    static final class Group {
        String QuestionParamName;
        List<Question> QuestionDetailList = new ArrayList<>();
    }

    /** A visit questionnaire's questions, by the QuestionId of data.json's Questionnaires. */
    static final class Form {
        String QuestionId;
        int QuestionListId;
        String QuestionListName;
        int IsShow;
        List<Group> QuestionParamlist = new ArrayList<>();
    }

    static final class Seed {
        List<Promoter> Promoters = new ArrayList<>();
        List<StoreMenu> StoreMenus = new ArrayList<>();
        List<Form> Forms = new ArrayList<>();
    }

    /** One submitted answer, as the app's FeedBackDetailModel. */
    static final class Answer {
        String QuestionId;
        String Answer;
        String Photos;
        String PhotosId;
    }

    /** The saved copy of one questionnaire for one visit. */
    static final class Copy {
        int MiddleId;
        Map<String, String> answers = new HashMap<>();
        Map<String, List<String>> photos = new HashMap<>();
    }

    private final Store store;
    final Seed seed;
    private final Gson gson = new Gson();
    /** Saved questionnaire copies by "<QuestionId>|<StoreId>|<TaskPlanId>". */
    final Map<String, Copy> copies = new LinkedHashMap<>();
    private int nextMiddleId = 1;

    DudaoacDataApi(Store store) {
        this.store = store;
        this.seed = store.section("DudaoacDataApi", Seed.class);
    }

    void register(StubServer.Routes routes) {
        // sales queries
        get(routes, "/Store/GetAllStoreOfSupervisor", r -> storesOfSupervisor(r, DAY_CTRL));
        get(routes, "/Store/GetAllStoreOfSupervisorWeek", r -> storesOfSupervisor(r, WEEK_CTRL));
        get(routes, "/Sales/GetSubBrandStatus", r -> status(r, DAY_CTRL, r.text("DataDate")));
        get(routes, "/Sales/GetWeekSubBrandStatus", r -> status(r, WEEK_CTRL, r.text("WeekStart")));
        // /Sales/GetWeeklyDateData (8 weeks, Monday first, "yyyy/MM/dd") is SalesacApi's.
        get(routes, "/Sales/GetSalesPromoters", this::promoters);
        get(routes, "/Sales/GetWeekSalesPromoters", this::promoters);
        // store visit
        routes.post("/Visit/SignIn", this::signIn);
        get(routes, "/Menu/GetStoreMenuList", this::storeMenus);
        get(routes, "/Visit/GetVisitTaskStatus", this::visitTaskStatus);
        get(routes, "/Questionnaire/GetFeedbackData", this::feedbackData);
        routes.post("/Questionnaire/CommitFeedback", this::commitFeedback);
        get(routes, "/Common/QueryDateTimeNow", this::now);
        routes.post("/Visit/LeaveStoreByPlan", this::leaveByPlan);
    }

    /** Registers a GET route unless another part already serves the path (a path shared by parts). */
    private static void get(StubServer.Routes routes, String path, StubServer.Handler h) {
        if (!routes.has(path)) {
            routes.get(path, h);
        }
    }

    // ---- sales queries ----

    private List<Promoter> promotersOf(String storeId) {
        List<Promoter> list = new ArrayList<>();
        for (Promoter p : seed.Promoters) {
            if (p.StoreIds.contains(storeId)) {
                list.add(p);
            }
        }
        return list;
    }

    private boolean reported(String ctrl, String storeId, String userId, String day) {
        return store.data.FinishedCtrls.contains(ctrl + "_" + storeId + "_" + userId + "_" + day.trim().replace('-', '/'));
    }

    /** The user's stores matching Key, a page of them, with their promoters. */
    private Reply storesOfSupervisor(Req r, String ctrl) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String day = WEEK_CTRL.equals(ctrl) ? r.text("WeekStart") : r.text("DataDate");
        if (day.isEmpty()) {
            return Reply.fail(WEEK_CTRL.equals(ctrl) ? "请选择周日期" : "请选择日期");
        }
        String key = r.text("Key").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StoreRec s : store.storesOf(user)) {
            if (!key.isEmpty() && !s.StoreName.toLowerCase(Locale.ROOT).contains(key)
                    && !s.StoreNo.toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            List<Promoter> promoters = promotersOf(s.StoreId);
            rows.add(Reply.obj("StoreId", s.StoreId, "StoreName", s.StoreName,
                    "PromoterAcount", promoters.size(),
                    "PromoterId", promoters.size() == 1 ? promoters.get(0).UserId : ""));
        }
        int skip = Math.max(0, r.intParam("SkipCount", 0));
        int size = r.intParam("PageSize", 20);
        int from = Math.min(skip, rows.size());
        int to = Math.min(from + Math.max(1, size), rows.size());
        return Reply.ok("获取成功", Reply.obj("List", new ArrayList<>(rows.subList(from, to)), "TotalCount", rows.size()));
    }

    /**
     * State of each ";"-joined ctrl id: "<Ctrl>_<StoreId>" (reported when every promoter of the
     * store is) or "<Ctrl>_<StoreId>_<UserId>".
     */
    private Reply status(Req r, String ctrl, String day) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        if (day.isEmpty()) {
            return Reply.fail("日期为空");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String raw : r.text("CtrlIds").split(";")) {
            String id = raw.trim();
            String[] parts = id.split("_");
            if (parts.length < 2 || !ctrl.equals(parts[0])) {
                continue;
            }
            String storeId = parts[1];
            boolean finished;
            String comment;
            if (parts.length >= 3) {
                finished = reported(ctrl, storeId, parts[2], day);
                comment = finished ? "已提报" : "未提报";
            } else {
                List<Promoter> promoters = promotersOf(storeId);
                int done = 0;
                for (Promoter p : promoters) {
                    if (reported(ctrl, storeId, p.UserId, day)) {
                        done++;
                    }
                }
                finished = !promoters.isEmpty() && done == promoters.size();
                comment = finished ? "已提报" : done > 0 ? "已提报" + done + "/" + promoters.size() : "未提报";
            }
            list.add(Reply.obj("CtrlId", id, "Finished", finished, "Comment", comment));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply promoters(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = r.text("StoreId");
        if (!user.StoreIds.contains(storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Promoter p : promotersOf(storeId)) {
            list.add(Reply.obj("PromoterId", p.UserId, "PromoterName", p.UserName, "PromoterNo", p.UserNo));
        }
        return Reply.ok("获取成功", list);
    }

    // ---- store visit ----

    /** Starts the visit of a task plan at its store; one visit at a time per user. */
    private Reply signIn(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String plan = r.text("TaskPlanId");
        String storeId = r.text("StoreId");
        if (plan.isEmpty()) {
            return Reply.fail("缺少任务信息");
        }
        if (!user.StoreIds.contains(storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        if (r.text("Location").isEmpty()) {
            return Reply.fail("未获取到定位，请稍后再签到");
        }
        if (store.leftTaskPlans.contains(plan)) {
            return Reply.fail("该任务已完成拜访");
        }
        for (Map.Entry<String, String> e : store.startedTaskPlans.entrySet()) {
            if (e.getValue().equals(user.UserId) && !e.getKey().equals(plan) && !store.leftTaskPlans.contains(e.getKey())) {
                return Reply.fail("请先结束处于拜访中的计划！");
            }
        }
        store.startedTaskPlans.put(plan, user.UserId);
        store.dudaoac.stampVisit(plan, false);
        return Reply.ok("签到成功", null);
    }

    private Reply storeMenus(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", seed.StoreMenus);
    }

    /** Before leaving: a non-empty Msg names the questionnaires not yet reported for this visit. */
    private Reply visitTaskStatus(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String plan = r.text("TaskPlanId");
        if (store.leftTaskPlans.contains(plan)) {
            return Reply.fail("您已离店");
        }
        if (r.text("Location").isEmpty()) {
            return Reply.fail("未获取到定位，请稍后再离店");
        }
        List<String> open = new ArrayList<>();
        for (Store.Questionnaire q : store.data.Questionnaires) {
            if (!store.data.FinishedCtrls.contains(q.CtrlId + "_" + r.text("StoreId") + "_" + plan)) {
                open.add(q.CtrlName);
            }
        }
        return Reply.ok(open.isEmpty() ? "" : "还有" + open.size() + "份问卷未提报（" + String.join("、", open) + "），确定离店吗？", null);
    }

    private Form form(String questionId) {
        for (Form f : seed.Forms) {
            if (f.QuestionId.equals(questionId)) {
                return f;
            }
        }
        return null;
    }

    private static String copyKey(String questionId, String storeId, String plan) {
        return questionId + "|" + storeId + "|" + plan;
    }

    /** The questions of a visit questionnaire, with this visit's saved answers filled in. */
    private Reply feedbackData(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        Form seedForm = form(r.text("QuestionId"));
        if (seedForm == null) {
            return Reply.fail("问卷不存在");
        }
        Form form = gson.fromJson(gson.toJson(seedForm), Form.class);
        Copy copy = copies.get(copyKey(seedForm.QuestionId, r.text("StoreId"), r.text("TaskPlanId")));
        if (copy != null) {
            for (Group g : form.QuestionParamlist) {
                for (Question q : g.QuestionDetailList) {
                    q.Answer = copy.answers.getOrDefault(q.QuestionId, "");
                    List<String> photos = copy.photos.get(q.QuestionId);
                    if (photos != null) {
                        for (String name : photos) {
                            q.Array.add(r.base + "/h5/photo_" + name);
                        }
                    }
                }
            }
        }
        Map<String, Object> content = Reply.obj("QuestionListId", form.QuestionListId,
                "QuestionListName", form.QuestionListName, "QuestionMiddleId", copy == null ? 0 : copy.MiddleId,
                "IsShow", form.IsShow, "QuestionParamlist", form.QuestionParamlist);
        return Reply.ok("获取成功", content);
    }

    /** Saves the answers of a visit questionnaire and marks it reported for the visit. */
    private Reply commitFeedback(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String plan = r.text("TaskPlanId");
        String storeId = r.text("StoreId");
        Form form = form(r.text("QuestionListId"));
        if (form == null) {
            return Reply.fail("问卷不存在");
        }
        if (plan.isEmpty() || store.leftTaskPlans.contains(plan)) {
            return Reply.fail("拜访已结束，不能再提报");
        }
        List<Answer> answers;
        try {
            answers = gson.fromJson(r.text("FeedBackDetailString"), new TypeToken<List<Answer>>() { }.getType());
        } catch (RuntimeException e) {
            answers = null;
        }
        if (answers == null) {
            return Reply.fail("提报内容为空");
        }
        Map<String, Answer> byId = new HashMap<>();
        for (Answer a : answers) {
            byId.put(a.QuestionId, a);
        }
        Copy copy = new Copy();
        for (Group g : form.QuestionParamlist) {
            for (Question q : g.QuestionDetailList) {
                Answer a = byId.get(q.QuestionId);
                List<String> photos = new ArrayList<>();
                if (a != null && a.PhotosId != null && !a.PhotosId.isEmpty()) {
                    for (String name : a.PhotosId.split(";")) {
                        photos.add(name);
                    }
                }
                String file = r.files.get("Photos_" + q.QuestionId);
                if (file != null) {
                    photos.add(file);
                }
                String text = a == null || a.Answer == null ? "" : a.Answer.trim();
                boolean empty = "800003".equals(q.QuestionType) ? photos.isEmpty() : text.isEmpty();
                if (q.Necessary && empty && (q.ParentId == null || q.ParentId.isEmpty())) {
                    return Reply.fail("请完成必填项：" + q.Content);
                }
                copy.answers.put(q.QuestionId, text);
                if (!photos.isEmpty()) {
                    copy.photos.put(q.QuestionId, photos);
                }
            }
        }
        String key = copyKey(form.QuestionId, storeId, plan);
        Copy old = copies.get(key);
        copy.MiddleId = old == null ? nextMiddleId++ : old.MiddleId;
        copies.put(key, copy);
        String done = r.text("CtrlCode") + "_" + storeId + "_" + plan;
        if (!store.data.FinishedCtrls.contains(done)) {
            store.data.FinishedCtrls.add(done);
        }
        return Reply.ok("提交成功", null);
    }

    private Reply now(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    private Reply leaveByPlan(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        String plan = r.text("VisitPlanId");
        if (plan.isEmpty()) {
            return Reply.fail("缺少拜访计划");
        }
        if (!store.leftTaskPlans.add(plan)) {
            return Reply.fail("您已离店");
        }
        store.dudaoac.stampVisit(plan, true);
        return Reply.ok("离店成功", null);
    }
}
