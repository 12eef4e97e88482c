/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * the promoter work of module/sales (attendance, daily quiz, leave post, expenses, daily tasks, points), served under /api. Its seed is the object "PromoterWorkApi" of data.json.
 *
 *   SignService:   /Sign/GetSignAll, SignOnDuty, SignOffDuty, GetIsNeedFaceVerify, IsInArea,
 *                  IsShowDayExercise, GetDayExercise, CommitDayExercise, GetIdCardPhoto
 *   SalesService:  /Sales/GetLeavePostReason, LeavePost, ReturnPost, QueryLeavePostList,
 *                  AddReimburse, UpdateReimburse, GetReimburseType, GetReimburseDetail,
 *                  GetReimburseList, ReimburseMailApprove, GetApplicationList,
 *                  /Integral/GetMyIntegral, GetExchangeGoods, ExchangeGoods
 *   StoreService:  /Task/GetDailyTaskList, GetWorkTaskQuestionDetails, CommitDailyTaskQuestionnaire
 *   The expense types are group 30010 of this object's "CommTypes" (served to the app by
 *   DudaoacApi's /Common/QueryCommTypeList).
 *
 * Days are the server's local days: attendance, leave-post records, the quiz and the daily tasks
 * start empty each day.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PromoterWorkApi {

    static final String STATUS_PENDING = "未审批";
    static final String STATUS_REVIEWING = "审批中";
    static final String STATUS_AGREED = "已同意";
    static final String STATUS_REJECTED = "已拒绝";
    private static final int MAX_COMMENT = 50;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The shape of the object "PromoterWorkApi" of data.json. */
    static final class Seed {
        /** Store id to its position "longitude,latitude" (bd09ll). */
        Map<String, String> StoreLatlng = new HashMap<>();
        double SignRadiusMeters = 500;
        /** User id to the shift of every day. */
        Map<String, Shift> Shifts = new HashMap<>();
        /** Users who must take a photo of themselves (face check against the ID photo) to sign. */
        List<String> FaceVerifyUsers = new ArrayList<>();
        /** User id to the address of the ID card photo on file. */
        Map<String, String> IdCardPhotos = new HashMap<>();
        boolean ShowDayExercise;
        /** Users who must finish the day's quiz before they may sign. */
        List<String> QuizBeforeSign = new ArrayList<>();
        List<Topic> ExerciseTopics = new ArrayList<>();
        List<KeyValue> LeavePostReasons = new ArrayList<>();
        /** Common type groups by type code ("30010" expense types); rows without a code are headers. */
        Map<String, List<CommType>> CommTypes = new HashMap<>();
        /** The expense type whose rows must name the month (1-12) they are for. */
        String MonthExpenseType;
        /** User id to the user who approves their requests. */
        Map<String, String> Approvers = new HashMap<>();
        List<Expense> Expenses = new ArrayList<>();
        List<DailyTask> DailyTasks = new ArrayList<>();
        List<Gift> Gifts = new ArrayList<>();
        List<PointRecord> Points = new ArrayList<>();
    }

    static final class Shift {
        String Classes;
        String SchedulingTime;
    }

    static final class Topic {
        String TopicId;
        String TopicContent;
        List<String> Options = new ArrayList<>();
        String RightAnswer;
    }

    static final class KeyValue {
        String Key;
        String Value;
    }

    static final class CommType {
        String SubTypeCode;
        String SubTypeName;
    }

    static final class ExpenseRow {
        String TypeCode;
        String Type;
        String Cost;
        String Detail;
        String Remark;
        String Attach;
    }

    static final class Expense {
        String Id;
        String UserId;
        String Category;
        String StoreId;
        String StartTime;
        String EndTime;
        List<ExpenseRow> Rows = new ArrayList<>();
        /** Names of the stored photos, served at {base}/h5/<name>. */
        List<String> Photos = new ArrayList<>();
        String Status;
        String ApproveReason = "";
        String ApproverId;
        String CreateTime;
    }

    static final class Question {
        String QuestionId;
        String QuestionType;
        String Content;
        String ParentId = "";
        String Value = "";
        boolean Necessary;
        int Sort;
        String A = "";
        String B = "";
        String C = "";
        String D = "";
        String E = "";
        String F = "";
        int MaxNumber;
        String KeyboardType = "";
        String CompareId = "";
        String CompareType = "";
    }

    static final class QuestionGroup {
        String QuestionParamName;
        List<Question> Questions = new ArrayList<>();
    }

    static final class DailyTask {
        String CtrlId;
        String CtrlName;
        String QuestionId;
        List<QuestionGroup> Groups = new ArrayList<>();
    }

    static final class Gift {
        String Id;
        String RuleName;
        int Point;
    }

    static final class PointRecord {
        String UserId;
        String DetailName;
        int DetailPoint;
        /** "1" earned, "3" exchanged for a gift. */
        String Type;
        String CreateTime;
    }

    static final class Sign {
        int Id;
        String Time;
        String Comment;
        String Address;
        String Location;
        List<String> Photos = new ArrayList<>();
    }

    /** The "HH:mm" of a punch ("yyyy-MM-dd HH:mm"), or "" when there is none. */
    static String clock(Sign punch) {
        return punch == null ? "" : punch.Time.substring(11);
    }

    static final class Day {
        Sign on;
        Sign off;
    }

    static final class LeaveRecord {
        String type;
        String time;
        String reason;
        String other;
    }

    private final Store store;
    final Seed seed;
    /** "user|store|date" to the day's attendance. */
    final Map<String, Day> days = new HashMap<>();
    /** "user|date" to the submitted quiz answers (topic id to key). */
    final Map<String, Map<String, String>> quizzes = new HashMap<>();
    /** "user|store|date" to the day's leave and return records, oldest first. */
    final Map<String, List<LeaveRecord>> leaves = new HashMap<>();
    /** "user|store|ctrl|date" to the saved answers of a daily task (question id to answer). */
    final Map<String, Map<String, String>> taskAnswers = new HashMap<>();
    private int nextSignId = 1;
    private int nextExpenseNo = 1;

    PromoterWorkApi(Store store) {
        this.store = store;
        this.seed = store.section("PromoterWorkApi", Seed.class);
        nextExpenseNo = 2000 + seed.Expenses.size();
    }

    void register(StubServer.Routes routes) {
        routes.get("/Sign/GetSignAll", this::signAll);
        routes.post("/Sign/SignOnDuty", r -> sign(r, true));
        routes.post("/Sign/SignOffDuty", r -> sign(r, false));
        routes.get("/Sign/GetIsNeedFaceVerify", this::needFaceVerify);
        routes.post("/Sign/IsInArea", this::isInArea);
        routes.get("/Sign/GetIdCardPhoto", this::idCardPhoto);
        routes.get("/Sign/IsShowDayExercise", this::showDayExercise);
        routes.get("/Sign/GetDayExercise", this::dayExercise);
        routes.post("/Sign/CommitDayExercise", this::commitDayExercise);
        routes.get("/Sales/GetLeavePostReason", this::leaveReasons);
        routes.post("/Sales/LeavePost", this::leavePost);
        routes.post("/Sales/ReturnPost", this::returnPost);
        routes.get("/Sales/QueryLeavePostList", this::leavePostList);
        routes.get("/Sales/GetReimburseType", this::reimburseTypes);
        routes.post("/Sales/AddReimburse", r -> saveExpense(r, false));
        routes.post("/Sales/UpdateReimburse", r -> saveExpense(r, true));
        routes.get("/Sales/GetReimburseDetail", this::expenseDetail);
        routes.get("/Sales/GetReimburseList", this::expenseList);
        routes.post("/Sales/ReimburseMailApprove", this::approveExpense);
        routes.get("/Sales/GetApplicationList", this::applications);
        routes.get("/Task/GetDailyTaskList", this::dailyTasks);
        routes.get("/Task/GetWorkTaskQuestionDetails", this::taskQuestions);
        routes.post("/Task/CommitDailyTaskQuestionnaire", this::commitTask);
        routes.get("/Integral/GetMyIntegral", this::myPoints);
        routes.get("/Integral/GetExchangeGoods", this::gifts);
        routes.post("/Integral/ExchangeGoods", this::exchange);
    }

    // ---- helpers ----

    /** The store of the call's own StoreId field, else the StoreId header, else the current one. */
    private String storeOf(Req r, Store.User user) {
        String id = r.text("StoreId");
        if (id.isEmpty() && r.header("StoreId") != null) {
            id = r.header("StoreId").trim();
        }
        if (id.isEmpty() && store.currentStore(user) != null) {
            id = store.currentStore(user).StoreId;
        }
        return id;
    }

    private boolean mayUse(Store.User user, String storeId) {
        return user.StoreIds.contains(storeId) && store.store(storeId) != null;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now(DateTimeFormatter f) {
        return LocalDateTime.now().format(f);
    }

    private static String key(String... parts) {
        return String.join("|", parts);
    }

    /** The file names of every uploaded part of this field (a multipart body may repeat it). */
    private static List<String> uploads(Req r, String field) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(field) + "\"; filename=\"([^\"]*)\"").matcher(r.body);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    /** Stores the uploaded photos under unique names and adds the kept ones (";"-joined names). */
    private static List<String> photos(Req r, String prefix, List<String> known) {
        List<String> names = new ArrayList<>();
        for (String kept : r.text("PhotosUrls").split(";")) {
            if (!kept.trim().isEmpty() && (known == null || known.contains(kept.trim()))) {
                names.add(kept.trim());
            }
        }
        int i = 1;
        for (String file : uploads(r, "Photos")) {
            names.add(prefix + "_" + (i++) + "_" + file.replaceAll("[^A-Za-z0-9_.-]", ""));
        }
        return names;
    }

    private static String urls(List<String> names, Req r) {
        List<String> urls = new ArrayList<>();
        for (String n : names) {
            urls.add(r.base + "/h5/" + n);
        }
        return String.join(";", urls);
    }

    private static double[] lngLat(String text) {
        String[] p = text == null ? new String[0] : text.split(",");
        if (p.length != 2) {
            return null;
        }
        try {
            double lng = Double.parseDouble(p[0].trim());
            double lat = Double.parseDouble(p[1].trim());
            return lat == 0 && lng == 0 ? null : new double[]{lng, lat};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[1]))
                * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static Reply page(List<?> rows, int skip, int size, String listKey, String totalKey) {
        int from = Math.min(Math.max(0, skip), rows.size());
        int to = size <= 0 ? rows.size() : (int) Math.min((long) from + size, rows.size());
        return Reply.ok("获取成功", Reply.obj(listKey, new ArrayList<>(rows.subList(from, to)), totalKey, rows.size()));
    }

    // ---- attendance ----

    private boolean quizDone(Store.User user) {
        return quizzes.containsKey(key(user.UserId, today()));
    }

    private boolean mustQuizFirst(Store.User user) {
        return seed.ShowDayExercise && seed.QuizBeforeSign.contains(user.UserId) && !quizDone(user);
    }

    private Reply signAll(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        Day day = days.get(key(user.UserId, storeId, today()));
        Shift shift = seed.Shifts.get(user.UserId);
        Map<String, Object> c = new LinkedHashMap<>();
        putSign(c, "OnDuty", day == null ? null : day.on, r);
        putSign(c, "OffDuty", day == null ? null : day.off, r);
        c.put("IsCanSign", mustQuizFirst(user) ? 0 : 1);
        c.put("Classes", shift == null ? "" : shift.Classes);
        c.put("SchedulingTime", shift == null ? "" : shift.SchedulingTime);
        c.put("StoreLatlng", seed.StoreLatlng.getOrDefault(storeId, ""));
        return Reply.ok("获取成功", c);
    }

    private static void putSign(Map<String, Object> c, String prefix, Sign s, Req r) {
        c.put(prefix + "Id", s == null ? 0 : s.Id);
        c.put(prefix + "Time", s == null ? "" : s.Time);
        c.put(prefix + "Comment", s == null ? "" : s.Comment);
        c.put(prefix + "Photo", s == null ? "" : urls(s.Photos, r));
        c.put(prefix + "Address", s == null ? "" : s.Address);
    }

    /** Signs on or off at the store; a DutyId updates that record of today instead. */
    private Reply sign(Req r, boolean on) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        if (lngLat(r.text("Location")) == null) {
            return Reply.fail("未获取到定位，请稍后重试");
        }
        if (mustQuizFirst(user)) {
            return Reply.fail("请先完成今日的每日一练");
        }
        String dayKey = key(user.UserId, storeId, today());
        Day day = days.computeIfAbsent(dayKey, k -> new Day());
        Sign current = on ? day.on : day.off;
        String dutyId = r.text("DutyId");
        List<String> photos = photos(r, "sign" + nextSignId, current == null ? new ArrayList<>() : current.Photos);
        if (seed.FaceVerifyUsers.contains(user.UserId) && photos.isEmpty()) {
            return Reply.fail("请拍摄本人照片完成人脸验证后再签到");
        }
        if (r.text("Comment").length() > MAX_COMMENT) {
            return Reply.fail("备注不能超过" + MAX_COMMENT + "字");
        }
        if (!on && day.on == null) {
            return Reply.fail("请先完成上班签到");
        }
        if (!dutyId.isEmpty()) {
            if (current == null || !dutyId.equals(String.valueOf(current.Id))) {
                return Reply.fail("考勤记录不存在");
            }
            if (on && day.off != null) {
                return Reply.fail("已签退，不能再更新上班考勤");
            }
        } else if (current != null) {
            return Reply.fail(on ? "今日已签到，请勿重复签到" : "今日已签退，请勿重复签退");
        }
        Sign s = current != null ? current : new Sign();
        if (current == null) {
            s.Id = nextSignId++;
        }
        s.Time = now(MINUTE);
        s.Comment = r.text("Comment");
        s.Address = r.text("LocationAddress");
        s.Location = r.text("Location");
        s.Photos = photos;
        if (on) {
            day.on = s;
        } else {
            day.off = s;
        }
        return Reply.ok(on ? "签到成功" : "签退成功", null);
    }

    private Reply needFaceVerify(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", seed.FaceVerifyUsers.contains(user.UserId) ? "0" : "1");
    }

    private Reply isInArea(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        double[] here = lngLat(r.text("Location"));
        double[] shop = lngLat(seed.StoreLatlng.get(storeId));
        boolean in = here != null && shop != null && meters(here, shop) <= seed.SignRadiusMeters;
        return Reply.ok("获取成功", Reply.obj("IsCorrectArea", in));
    }

    private Reply idCardPhoto(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String url = seed.IdCardPhotos.get(user.UserId);
        return Reply.ok("获取成功", url == null ? "" : WorkbenchApi.withBase(url, r));
    }

    // ---- daily quiz ----

    private Reply showDayExercise(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", seed.ShowDayExercise ? "1" : "0");
    }

    /** The promoter is the caller; another user's id is refused. */
    private Store.User quizTaker(Req r, Store.User user) {
        String id = r.text("UserId");
        return id.isEmpty() || id.equals(user.UserId) ? user : null;
    }

    private Reply dayExercise(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        if (quizTaker(r, user) == null) {
            return Reply.fail("无权查看他人的每日一练");
        }
        Map<String, String> answers = quizzes.get(key(user.UserId, today()));
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Topic t : seed.ExerciseTopics) {
            String chosen = answers == null ? null : answers.get(t.TopicId);
            int index = chosen == null ? -1 : chosen.charAt(0) - 'A';
            topics.add(Reply.obj("TopicId", t.TopicId, "TopicContent", t.TopicContent, "Options", t.Options,
                    "RightAnswer", answers == null ? "" : t.RightAnswer,
                    "ChooseAnswer", chosen == null ? "" : chosen,
                    "ChooseAnswerDetail", index >= 0 && index < t.Options.size() ? t.Options.get(index) : ""));
        }
        return Reply.ok("获取成功", Reply.obj("ExerciceTopic", topics, "SubmitType", answers == null ? 0 : 1));
    }

    private Reply commitDayExercise(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        if (quizTaker(r, user) == null) {
            return Reply.fail("无权提交他人的每日一练");
        }
        if (quizDone(user)) {
            return Reply.fail("今日已完成每日一练，请勿重复提交");
        }
        Map<String, String> given = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.text("Data")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                given.put(str(o, "TopicId"), str(o, "AnswerValue"));
            }
        } catch (RuntimeException e) {
            return Reply.fail("答题数据格式错误");
        }
        Map<String, String> answers = new LinkedHashMap<>();
        int right = 0;
        for (Topic t : seed.ExerciseTopics) {
            String a = given.get(t.TopicId);
            if (a == null || a.length() != 1 || a.charAt(0) - 'A' < 0 || a.charAt(0) - 'A' >= t.Options.size()) {
                return Reply.fail("请答完所有题目后再提交");
            }
            answers.put(t.TopicId, a);
            if (a.equals(t.RightAnswer)) {
                right++;
            }
        }
        quizzes.put(key(user.UserId, today()), answers);
        return Reply.ok("提交成功，答对" + right + "题", null);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    // ---- leaving and returning to the post ----

    private Reply leaveReasons(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", seed.LeavePostReasons);
    }

    private List<LeaveRecord> leaveRecords(Store.User user, String storeId) {
        return leaves.computeIfAbsent(key(user.UserId, storeId, today()), k -> new ArrayList<>());
    }

    private static boolean away(List<LeaveRecord> records) {
        return !records.isEmpty() && "LeaveDuty".equals(records.get(records.size() - 1).type);
    }

    private Reply leavePost(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        KeyValue reason = null;
        for (KeyValue kv : seed.LeavePostReasons) {
            if (kv.Key.equals(r.text("LeavePostReason"))) {
                reason = kv;
            }
        }
        if (reason == null) {
            return Reply.fail("请选择离岗原因");
        }
        if (reason.Value.contains("其他") && r.text("OtherReason").isEmpty()) {
            return Reply.fail("请填写其他原因");
        }
        List<LeaveRecord> records = leaveRecords(user, storeId);
        if (away(records)) {
            return Reply.fail("您已离岗，请先返岗");
        }
        LeaveRecord rec = new LeaveRecord();
        rec.type = "LeaveDuty";
        rec.time = now(MINUTE);
        rec.reason = reason.Value;
        rec.other = r.text("OtherReason");
        records.add(rec);
        return Reply.ok("离岗登记成功", null);
    }

    private Reply returnPost(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        List<LeaveRecord> records = leaveRecords(user, storeId);
        if (!away(records)) {
            return Reply.fail("您当前未离岗，无需返岗");
        }
        LeaveRecord rec = new LeaveRecord();
        rec.type = "ReturnDuty";
        rec.time = now(MINUTE);
        records.add(rec);
        return Reply.ok("返岗登记成功", null);
    }

    private Reply leavePostList(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (LeaveRecord rec : leaveRecords(user, storeId)) {
            list.add(Reply.obj("StrLeavePostType", rec.type, "StrLeavePostTime", rec.time,
                    "LeavePostReason", rec.reason == null ? "" : rec.reason,
                    "OtherReason", rec.other == null ? "" : rec.other));
        }
        return Reply.ok("获取成功", list);
    }

    // ---- common types ----

    private List<CommType> expenseTypes() {
        List<CommType> list = new ArrayList<>();
        for (CommType t : seed.CommTypes.getOrDefault("30010", Collections.emptyList())) {
            if (t.SubTypeCode != null && !t.SubTypeCode.isEmpty()) {
                list.add(t);
            }
        }
        return list;
    }

    private Reply reimburseTypes(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (CommType t : expenseTypes()) {
            list.add(Reply.obj("Key", t.SubTypeCode, "Value", t.SubTypeName));
        }
        return Reply.ok("获取成功", list);
    }

    // ---- expense claims ----

    private Expense expense(String id) {
        for (Expense e : seed.Expenses) {
            if (e.Id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    private static BigDecimal total(Expense e) {
        BigDecimal sum = BigDecimal.ZERO;
        for (ExpenseRow row : e.Rows) {
            sum = sum.add(new BigDecimal(row.Cost));
        }
        return sum;
    }

    private String typeName(String code) {
        for (CommType t : expenseTypes()) {
            if (t.SubTypeCode.equals(code)) {
                return t.SubTypeName;
            }
        }
        return null;
    }

    private Map<String, Object> expenseJson(Expense e, Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ExpenseRow row : e.Rows) {
            rows.add(Reply.obj("TypeCode", row.TypeCode, "Type", typeName(row.TypeCode), "Cost", row.Cost,
                    "Detail", row.Detail == null ? "" : row.Detail, "Remark", row.Remark == null ? "" : row.Remark,
                    "Attach", row.Attach == null ? "" : row.Attach));
        }
        Store.StoreRec s = e.StoreId == null ? null : store.store(e.StoreId);
        return Reply.obj("Id", e.Id, "Status", e.Status, "StrStartTime", e.StartTime, "StrEndTime", e.EndTime,
                "StoreId", s == null ? "" : s.StoreId, "StoreName", s == null ? "" : s.StoreName, "TotalCost", total(e).toPlainString(),
                "ReimburseList", rows, "Photos", urls(e.Photos, r));
    }

    /** Adds a claim, or updates a rejected one of the caller (it then waits for approval again). */
    private Reply saveExpense(Req r, boolean update) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Expense e = null;
        if (update) {
            e = expense(r.text("Id"));
            if (e == null || !e.UserId.equals(user.UserId)) {
                return Reply.fail("报销单不存在");
            }
            if (!STATUS_REJECTED.equals(e.Status)) {
                return Reply.fail("只有已拒绝的报销单可以修改");
            }
        }
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(r.text("StartTime"));
            end = LocalDate.parse(r.text("EndTime"));
        } catch (DateTimeParseException ex) {
            return Reply.fail("请填写正确的开始和结束日期");
        }
        if (end.isBefore(start)) {
            return Reply.fail("结束日期不能早于开始日期");
        }
        String storeId = r.text("StoreId");
        if (!storeId.isEmpty() && !mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        List<ExpenseRow> rows = new ArrayList<>();
        try {
            JsonArray array = JsonParser.parseString(r.text("ReimburseListString")).getAsJsonArray();
            for (JsonElement el : array) {
                JsonObject o = el.getAsJsonObject();
                ExpenseRow row = new ExpenseRow();
                row.TypeCode = str(o, "TypeCode");
                row.Cost = str(o, "Cost");
                row.Detail = str(o, "Detail");
                row.Remark = str(o, "Remark");
                row.Attach = str(o, "Attach");
                rows.add(row);
            }
        } catch (RuntimeException ex) {
            return Reply.fail("报销明细格式错误");
        }
        if (rows.isEmpty()) {
            return Reply.fail("请至少填写一条报销明细");
        }
        for (ExpenseRow row : rows) {
            if (typeName(row.TypeCode) == null) {
                return Reply.fail("请选择报销类别");
            }
            try {
                if (new BigDecimal(row.Cost).signum() <= 0) {
                    return Reply.fail("报销金额必须大于0");
                }
                row.Cost = new BigDecimal(row.Cost).stripTrailingZeros().toPlainString();
            } catch (NumberFormatException ex) {
                return Reply.fail("请填写正确的报销金额");
            }
            if (row.TypeCode.equals(seed.MonthExpenseType) && !row.Attach.matches("[1-9]|1[0-2]")) {
                return Reply.fail("请填写正确的报销月份");
            }
        }
        if (e == null) {
            e = new Expense();
            e.Id = "E" + (nextExpenseNo++);
            e.UserId = user.UserId;
            e.Category = r.text("ReimbursementCategory");
            e.CreateTime = now(SECOND);
            e.ApproverId = seed.Approvers.get(user.UserId);
            seed.Expenses.add(0, e);
        }
        e.StoreId = storeId;
        e.StartTime = start.toString();
        e.EndTime = end.toString();
        e.Rows = rows;
        e.Photos = photos(r, e.Id, e.Photos);
        e.Status = STATUS_PENDING;
        e.ApproveReason = "";
        return Reply.ok(update ? "修改成功，等待审批" : "提交成功，等待审批", null);
    }

    /** The owner and the approver may read a claim. */
    private Reply expenseDetail(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Expense e = expense(r.text("Id"));
        if (e == null || !(user.UserId.equals(e.UserId) || user.UserId.equals(e.ApproverId))) {
            return Reply.fail("报销单不存在");
        }
        return Reply.ok("获取成功", expenseJson(e, r));
    }

    private Reply expenseList(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String category = r.text("ReimbursementCategory");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Expense e : seed.Expenses) {
            if (e.UserId.equals(user.UserId) && (category.isEmpty() || category.equals(e.Category))) {
                rows.add(expenseJson(e, r));
            }
        }
        boolean paged = Boolean.parseBoolean(r.text("IsPaged"));
        int size = paged ? r.intParam("PageSize", 20) : 0;
        int skip = paged ? (Math.max(1, r.intParam("PageIndex", 1)) - 1) * size : 0;
        return page(rows, skip, size, "Rows", "Total");
    }

    /** Status "210" agrees, "220" rejects (a reason is needed); only the approver, only while pending. */
    private Reply approveExpense(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Expense e = expense(r.text("Id"));
        if (e == null || !user.UserId.equals(e.ApproverId)) {
            return Reply.fail("报销单不存在或您无权审批");
        }
        if (!STATUS_PENDING.equals(e.Status) && !STATUS_REVIEWING.equals(e.Status)) {
            return Reply.fail("该报销单已审批");
        }
        String status = r.text("Status");
        String reason = r.text("Reason");
        if ("210".equals(status)) {
            e.Status = STATUS_AGREED;
        } else if ("220".equals(status)) {
            if (reason.isEmpty()) {
                return Reply.fail("请填写拒绝原因");
            }
            e.Status = STATUS_REJECTED;
        } else {
            return Reply.fail("审批操作无效");
        }
        e.ApproveReason = reason;
        return Reply.ok("审批成功", null);
    }

    /** The claims and leave requests sent to the caller, newest first: IsApproved false those waiting, true those decided. */
    private Reply applications(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        boolean decided = Boolean.parseBoolean(r.text("IsApproved"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Expense e : seed.Expenses) {
            boolean waiting = STATUS_PENDING.equals(e.Status) || STATUS_REVIEWING.equals(e.Status);
            if (user.UserId.equals(e.ApproverId) && waiting != decided) {
                Store.User owner = store.userById(e.UserId);
                rows.add(Reply.obj("Id", e.Id, "Status", e.Status, "LeaveType", "", "ApproveReason", e.ApproveReason,
                        "UserName", owner == null ? "" : owner.UserName, "TypeName", "费用报销 ￥" + total(e).toPlainString(),
                        "CreateTime", e.CreateTime));
            }
        }
        for (RequestsScheduleApi.Request q : store.requestsSchedule.seed.Vacations) {
            Map<String, Object> v = store.requestsSchedule.json(q, false, r);
            if (user.UserId.equals(store.requestsSchedule.seed.Approvers.get(q.UserId)) && STATUS_PENDING.equals(v.get("StatusName")) != decided) {
                Store.User owner = store.userById(q.UserId);
                rows.add(Reply.obj("Id", q.Id, "Status", v.get("StatusName"), "LeaveType", v.get("TypeName"), "ApproveReason", q.Reason,
                        "UserName", owner == null ? "" : owner.UserName, "TypeName", "请假 " + v.get("TypeName"), "CreateTime", q.CreateTime));
            }
        }
        rows.sort((a, b) -> String.valueOf(b.get("CreateTime")).compareTo(String.valueOf(a.get("CreateTime"))));
        return page(rows, r.intParam("SkipCount", 0), r.intParam("PageSize", 10), "Rows", "Total");
    }

    // ---- daily tasks ----

    private DailyTask task(String ctrlId) {
        for (DailyTask t : seed.DailyTasks) {
            if (t.CtrlId.equals(ctrlId)) {
                return t;
            }
        }
        return null;
    }

    private Reply dailyTasks(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (DailyTask t : seed.DailyTasks) {
            boolean done = taskAnswers.containsKey(key(user.UserId, storeId, t.CtrlId, today()));
            list.add(Reply.obj("CtrlId", t.CtrlId, "CtrlName", t.CtrlName, "QuestionId", t.QuestionId,
                    "Status", done ? "已完成" : "未完成"));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply taskQuestions(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        DailyTask t = task(r.text("CtrlId"));
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        if (t == null || !t.QuestionId.equals(r.text("QuestionId"))) {
            return Reply.fail("任务不存在");
        }
        Map<String, String> saved = taskAnswers.getOrDefault(key(user.UserId, storeId, t.CtrlId, today()), Collections.emptyMap());
        List<Map<String, Object>> groups = new ArrayList<>();
        for (QuestionGroup g : t.Groups) {
            List<Object> questions = new ArrayList<>();
            for (Question q : g.Questions) {
                JsonObject o = Reply.GSON.toJsonTree(q).getAsJsonObject();
                o.addProperty("Answer", saved.getOrDefault(q.QuestionId, ""));
                o.addProperty("Visible", q.ParentId.isEmpty());
                questions.add(o);
            }
            groups.add(Reply.obj("QuestionParamName", g.QuestionParamName, "QuestionDetailList", questions));
        }
        return Reply.ok("获取成功", Reply.obj("QuestionListId", t.QuestionId, "QuestionListName", t.CtrlName,
                "QuestionMiddleId", saved.isEmpty() ? 0 : 1, "IsShow", 1, "QuestionParamlist", groups));
    }

    private Reply commitTask(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String storeId = storeOf(r, user);
        if (!mayUse(user, storeId)) {
            return Reply.fail("门店不存在或无权限");
        }
        DailyTask t = task(r.text("CtrlCode"));
        if (t == null || !t.QuestionId.equals(r.text("QuestionListId"))) {
            return Reply.fail("任务不存在");
        }
        Map<String, String> given = new HashMap<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.text("FeedBackDetailString")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                given.put(str(o, "QuestionId"), str(o, "Answer"));
            }
        } catch (RuntimeException e) {
            return Reply.fail("答案数据格式错误");
        }
        Map<String, String> answers = new LinkedHashMap<>();
        for (QuestionGroup g : t.Groups) {
            for (Question q : g.Questions) {
                String a = given.getOrDefault(q.QuestionId, "");
                if (a.isEmpty()) {
                    if (q.Necessary && q.ParentId.isEmpty()) {
                        return Reply.fail("请完成必填项：" + q.Content);
                    }
                    continue;
                }
                String error = check(q, a);
                if (error != null) {
                    return Reply.fail(error);
                }
                answers.put(q.QuestionId, a);
            }
        }
        taskAnswers.put(key(user.UserId, storeId, t.CtrlId, today()), answers);
        return Reply.ok("提交成功", null);
    }

    /** An answer error of one question, or null: a choice must be one of its options, a number in range. */
    private static String check(Question q, String answer) {
        if ("800001".equals(q.QuestionType) || "800002".equals(q.QuestionType)) {
            String[] options = {q.A, q.B, q.C, q.D, q.E, q.F};
            for (String a : answer.split(";")) {
                int i = a.isEmpty() ? -1 : a.charAt(0) - 'A';
                if (i < 0 || i >= options.length || options[i].isEmpty() || !a.equals((char) ('A' + i) + "." + options[i])) {
                    return "题目\"" + q.Content + "\"的选项无效";
                }
            }
        } else if ("800005".equals(q.QuestionType) && "100021".equals(q.KeyboardType)) {
            try {
                double v = Double.parseDouble(answer);
                if (v < 0 || (q.MaxNumber > 0 && v > q.MaxNumber)) {
                    return "题目\"" + q.Content + "\"的数值超出范围";
                }
            } catch (NumberFormatException e) {
                return "题目\"" + q.Content + "\"请填写数字";
            }
        }
        return null;
    }

    // ---- points ----

    /** The user named by UserId, which must be the caller (empty means the caller). */
    private Store.User pointsOwner(Req r, Store.User user) {
        String id = r.text("UserId");
        return id.isEmpty() || id.equals(user.UserId) ? user : null;
    }

    private int balance(Store.User user) {
        int total = 0;
        for (PointRecord p : seed.Points) {
            if (p.UserId.equals(user.UserId)) {
                total += p.DetailPoint;
            }
        }
        return total;
    }

    /** Type "0" every record, otherwise only the records of that type; newest first. */
    private Reply myPoints(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.User owner = pointsOwner(r, user);
        if (owner == null) {
            return Reply.fail("无权查看他人的积分");
        }
        String type = r.text("Type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (PointRecord p : seed.Points) {
            if (p.UserId.equals(owner.UserId) && (type.isEmpty() || "0".equals(type) || type.equals(p.Type))) {
                rows.add(Reply.obj("DetailName", p.DetailName, "CreateTime", p.CreateTime,
                        "DetailPoint", (p.DetailPoint > 0 ? "+" : "") + p.DetailPoint));
            }
        }
        Collections.reverse(rows);
        int skip = r.intParam("SkipCount", 0);
        int max = r.intParam("MaxResultCount", 10);
        int from = Math.min(Math.max(0, skip), rows.size());
        int to = (int) Math.min((long) from + Math.max(0, max), rows.size());
        return Reply.ok("获取成功", Reply.obj("TotalPoint", balance(owner),
                "PointListOutput", Reply.obj("List", new ArrayList<>(rows.subList(from, to)), "TotalCount", rows.size())));
    }

    private Reply gifts(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        if (pointsOwner(r, user) == null) {
            return Reply.fail("无权查看他人的积分");
        }
        return Reply.ok("获取成功", seed.Gifts);
    }

    private Reply exchange(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.User owner = pointsOwner(r, user);
        if (owner == null) {
            return Reply.fail("无权使用他人的积分");
        }
        Gift gift = null;
        for (Gift g : seed.Gifts) {
            if (g.Id.equals(r.text("RuleId"))) {
                gift = g;
            }
        }
        if (gift == null) {
            return Reply.fail("兑换商品不存在");
        }
        if (balance(owner) < gift.Point) {
            return Reply.fail("积分不足，不可兑换");
        }
        PointRecord p = new PointRecord();
        p.UserId = owner.UserId;
        p.DetailName = "兑换" + gift.RuleName;
        p.DetailPoint = -gift.Point;
        p.Type = "3";
        p.CreateTime = now(SECOND);
        seed.Points.add(p);
        return Reply.ok("兑换成功", null);
    }
}
