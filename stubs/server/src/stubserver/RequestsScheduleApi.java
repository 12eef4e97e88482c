/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * the requests and schedules of module/sales (commission, leave, overtime, schedule, visit check, near-expiry, photo check), served under /api. Its seed is the object "RequestsScheduleApi" of data.json.
 *
 *   SalesService:       /Sales/GetVacationList, AddVacation, AjaxUpdateVacation, GetVacationDetail,
 *                       GetYearHoliday, VacationMailApprove, GetVacationTypeEnum,
 *                       GetOverTimeList, AddOverTime, AjaxUpdateOverTime, GetOverTimeDetail,
 *                       OverTimeMailApprove, GetOverWorkTypeEnum
 *   SignService:        /Sign/GetSignRecords
 *   VisitorPlanService: /Schedual/GetScheduleInMonth, CommitSchedules, GetIsShowMealTime,
 *                       GetScheduleMealTime, GetShowWorkMode, GetRecentWorkMode,
 *                       /VisitPlan/GetUserVisitCheckDetails, GetUserVisitCheckSummary
 *   dudaoac Service:    /Common/QueryUserPositionData (the leave "30000" and overtime "30020" type
 *                       groups are this object's "CommTypes", served by PromoterWorkApi's QueryCommTypeList)
 *   ProductService:     /Advent/GetWillExpireList, GetWillExpireSubBrandSkus, UpdateWillExpireSkus
 * The commission list (/WiseSync/GetWiseSyncDetail) and the ID photo (/Sign/GetIdCardPhoto) are
 * served by WorkbenchApi and PromoterWorkApi.
 *
 * Seeded days are given relative to the server's today (DaysAgo, MonthOffset), so the screens,
 * which open on today, have data. Requests: "未审批" (Status 200) until the applicant's approver
 * agrees ("210", 已同意) or rejects ("220", 已拒绝, with a reason); only a rejected request may
 * be edited, which makes it pending again. An agreed 年休假/调休 request uses up its hours.
 * Attendance records show PromoterWorkApi's punches, and the visit check DudaoacApi's plan tasks with
 * their sign-ins and leavings; the seed's SignRecords and Visits fill the days nobody wrote to.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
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
import java.util.List;
import java.util.Map;

final class RequestsScheduleApi {

    private static final String PENDING = "200";
    private static final String AGREED = "210";
    private static final String REJECTED = "220";
    private static final String LEAVE_TYPES = "30000";
    private static final String OVERTIME_TYPES = "30020";
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** The shape of the object "RequestsScheduleApi" of data.json. */
    static final class Seed {
        /** Type groups by type code: "30000" leave, "30020" overtime; a row without code is a header. */
        Map<String, List<CommType>> CommTypes = new HashMap<>();
        /** Applicant's user id to the approver's. */
        Map<String, String> Approvers = new HashMap<>();
        /** Leave types whose hours come out of a balance: type code to "Annual" or "TakeOff". */
        Map<String, String> BalanceTypes = new HashMap<>();
        Map<String, Balance> Balances = new HashMap<>();
        List<Request> Vacations = new ArrayList<>();
        List<Request> OverTimes = new ArrayList<>();
        /** User id to the working hours "HH:mm-HH:mm" that attendance is judged by. */
        Map<String, String> WorkHours = new HashMap<>();
        List<SignDay> SignRecords = new ArrayList<>();
        List<Code> ScheduleShifts = new ArrayList<>();
        List<Code> ScheduleLeaves = new ArrayList<>();
        String ShowMealTime = "1";
        List<Map<String, Object>> MealTimes = new ArrayList<>();
        /** Brand code to the work modes a schedule must name; brands not listed have none. */
        Map<String, List<Map<String, String>>> WorkModes = new HashMap<>();
        List<SchedSeed> Schedules = new ArrayList<>();
        List<Map<String, String>> Positions = new ArrayList<>();
        List<Staff> VisitStaff = new ArrayList<>();
        List<Visit> Visits = new ArrayList<>();
        List<Sku> AdventSkus = new ArrayList<>();
        List<Advent> Advents = new ArrayList<>();
    }

    static final class CommType {
        String SubTypeCode;
        String SubTypeName;
    }

    static final class Balance {
        double Annual;
        double TakeOff;
    }

    /** A leave or overtime request. */
    static final class Request {
        String Id;
        String UserId;
        String Type;
        String StoreId;
        String Start;
        String End;
        String TimeSpan;
        String Remark;
        List<String> Photos = new ArrayList<>();
        String Status = PENDING;
        String Reason = "";
        String CreateTime;
    }

    static final class SignDay {
        String UserId;
        String StoreId;
        int DaysAgo;
        String OnDutyTime = "";
        String OffDutyTime = "";
    }

    static final class Code {
        String Code;
        String Name;
        String Start = "";
        String End = "";
    }

    static final class SchedSeed {
        String UserId;
        int MonthOffset;
        String Code;
        List<Integer> Days = new ArrayList<>();
    }

    /** One code of a user's month. */
    static final class Sched {
        int Id;
        String Start = "";
        String End = "";
        List<String> Dates = new ArrayList<>();
    }

    static final class Staff {
        String UserId;
        String UserName;
        String UserNo;
        String Mobile;
        String PositionId;
        String SupervisorId;
    }

    static final class Visit {
        String UserId;
        int DaysAgo;
        String StoreName;
        String CityName;
        /** "940010" planned, "940020" unplanned. */
        String TaskType;
        String PlanStart = "";
        String PlanEnd = "";
        String Start = "";
        String End = "";
    }

    static final class Sku {
        String SkuId;
        String SkuName;
        String UnitCode;
        String SubBrandId;
        String SubBrandName;
    }

    static final class Row {
        String SkuId;
        double StockCount;
        String AdventDate;
    }

    static final class Advent {
        String AdventId;
        String StoreId;
        String UserId;
        int DaysAgo;
        String Time = "10:00:00";
        /** Set when saved: the creation time "yyyy-MM-dd HH:mm:ss". */
        String CreateTime;
        List<Row> Rows = new ArrayList<>();
    }

    private final Store store;
    final Seed seed;
    /** "user|yyyyMM|code" to that code's schedule. */
    final Map<String, Sched> schedules = new HashMap<>();
    /** User id to the brand code its schedule screen last asked about. */
    final Map<String, String> scheduleBrand = new HashMap<>();
    /** User id to the work mode id of the user's last schedule. */
    final Map<String, String> recentWorkMode = new HashMap<>();
    private int nextId = 5000;

    RequestsScheduleApi(Store store) {
        this.store = store;
        this.seed = store.section("RequestsScheduleApi", Seed.class);
        LocalDate today = LocalDate.now();
        for (SchedSeed s : seed.Schedules) {
            YearMonth ym = YearMonth.from(today).plusMonths(s.MonthOffset);
            Sched sched = sched(s.UserId, ym, s.Code);
            sched.Id = nextId++;
            for (Integer d : s.Days) {
                sched.Dates.add(ym.atDay(d).toString());
            }
        }
        for (Advent a : seed.Advents) {
            a.CreateTime = today.minusDays(a.DaysAgo) + " " + a.Time;
        }
    }

    void register(StubServer.Routes routes) {
        routes.get("/Sales/GetVacationList", r -> list(r, seed.Vacations, false));
        routes.post("/Sales/AddVacation", r -> save(r, seed.Vacations, false, false));
        routes.post("/Sales/AjaxUpdateVacation", r -> save(r, seed.Vacations, false, true));
        routes.get("/Sales/GetVacationDetail", r -> detail(r, seed.Vacations, false));
        routes.post("/Sales/VacationMailApprove", r -> approve(r, seed.Vacations, false));
        routes.get("/Sales/GetVacationTypeEnum", r -> typeEnum(r, LEAVE_TYPES));
        routes.get("/Sales/GetYearHoliday", this::yearHoliday);
        routes.get("/Sales/GetOverTimeList", r -> list(r, seed.OverTimes, true));
        routes.post("/Sales/AddOverTime", r -> save(r, seed.OverTimes, true, false));
        routes.post("/Sales/AjaxUpdateOverTime", r -> save(r, seed.OverTimes, true, true));
        routes.get("/Sales/GetOverTimeDetail", r -> detail(r, seed.OverTimes, true));
        routes.post("/Sales/OverTimeMailApprove", r -> approve(r, seed.OverTimes, true));
        routes.get("/Sales/GetOverWorkTypeEnum", r -> typeEnum(r, OVERTIME_TYPES));
        routes.get("/Sign/GetSignRecords", this::signRecords);
        routes.get("/Schedual/GetScheduleInMonth", this::scheduleInMonth);
        routes.post("/Schedual/CommitSchedules", this::commitSchedules);
        routes.get("/Schedual/GetIsShowMealTime", r -> store.user(r) == null ? Reply.relogin() : Reply.ok("获取成功", seed.ShowMealTime));
        routes.get("/Schedual/GetScheduleMealTime", r -> store.user(r) == null ? Reply.relogin() : Reply.ok("获取成功", seed.MealTimes));
        routes.get("/Schedual/GetShowWorkMode", this::showWorkMode);
        routes.get("/Schedual/GetRecentWorkMode", this::recentWorkMode);
        routes.get("/Common/QueryUserPositionData", r -> store.user(r) == null ? Reply.relogin() : Reply.ok("获取成功", seed.Positions));
        routes.get("/VisitPlan/GetUserVisitCheckDetails", this::visitDetails);
        routes.get("/VisitPlan/GetUserVisitCheckSummary", this::visitSummary);
        routes.get("/Advent/GetWillExpireList", this::adventList);
        routes.get("/Advent/GetWillExpireSubBrandSkus", this::adventSkus);
        routes.post("/Advent/UpdateWillExpireSkus", this::saveAdvent);
    }

    /** The given store, or the user's current one when none is given; null when not the user's. */
    private Store.StoreRec storeOf(Store.User user, String storeId) {
        if (storeId == null || storeId.isEmpty()) {
            return store.currentStore(user);
        }
        return user.StoreIds.contains(storeId) ? store.store(storeId) : null;
    }

    private static String now() {
        return LocalDateTime.now().format(SECOND);
    }

    // ---- leave and overtime requests ----

    private String typeName(String group, String code) {
        for (CommType t : seed.CommTypes.getOrDefault(group, Collections.emptyList())) {
            if (t.SubTypeCode != null && !t.SubTypeCode.isEmpty() && t.SubTypeCode.equals(code)) {
                return t.SubTypeName;
            }
        }
        return null;
    }

    private static String statusName(String status) {
        return AGREED.equals(status) ? "已同意" : REJECTED.equals(status) ? "已拒绝" : "未审批";
    }

    private static Request find(List<Request> list, String id) {
        for (Request q : list) {
            if (q.Id.equals(id)) {
                return q;
            }
        }
        return null;
    }

    Map<String, Object> json(Request q, boolean overtime, Req r) {
        Store.StoreRec s = q.StoreId == null ? null : store.store(q.StoreId);
        List<String> urls = new ArrayList<>();
        for (String p : q.Photos) {
            urls.add(r.base + "/h5/" + p);
        }
        Map<String, Object> o = Reply.obj("Id", q.Id, "Status", q.Status, "StatusName", statusName(q.Status),
                "StoreId", q.StoreId == null ? "" : q.StoreId, "StoreName", s == null ? "" : s.StoreName,
                overtime ? "TypeCode" : "Type", q.Type,
                "TypeName", typeName(overtime ? OVERTIME_TYPES : LEAVE_TYPES, q.Type),
                "StrBeginTime", q.Start, "StrEndTime", q.End,
                overtime ? "WorkTime" : "TimeAll", q.TimeSpan,
                overtime ? "Reason" : "Remark", q.Remark,
                "Photos", String.join(";", urls));
        o.put(overtime ? "ApproveReason" : "AuditReason", q.Reason);
        return o;
    }

    /** The caller's requests, newest first, by PageIndex (from 1) and PageSize, as Rows and Total. */
    private Reply list(Req r, List<Request> all, boolean overtime) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).UserId.equals(user.UserId)) {
                rows.add(json(all.get(i), overtime, r));
            }
        }
        int size = Math.max(1, r.intParam("PageSize", 20));
        int from = Math.min(rows.size(), (Math.max(1, r.intParam("PageIndex", 1)) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return Reply.ok("获取成功", Reply.obj("Rows", new ArrayList<>(rows.subList(from, to)), "Total", rows.size()));
    }

    /** The request for its applicant or the applicant's approver. */
    private Reply detail(Req r, List<Request> all, boolean overtime) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Request q = find(all, r.text("Id"));
        if (q == null || !(q.UserId.equals(user.UserId) || user.UserId.equals(seed.Approvers.get(q.UserId)))) {
            return Reply.fail(overtime ? "加班申请不存在" : "请假申请不存在");
        }
        return Reply.ok("获取成功", json(q, overtime, r));
    }

    private Reply typeEnum(Req r, String group) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (CommType t : seed.CommTypes.getOrDefault(group, Collections.emptyList())) {
            if (t.SubTypeCode != null && !t.SubTypeCode.isEmpty()) {
                list.add(Reply.obj("Key", t.SubTypeCode, "Value", t.SubTypeName));
            }
        }
        return Reply.ok("获取成功", list);
    }

    private Balance balance(String userId) {
        return seed.Balances.computeIfAbsent(userId, k -> new Balance());
    }

    private static String hours(double h) {
        return new BigDecimal(String.valueOf(h)).stripTrailingZeros().toPlainString() + "小时";
    }

    private Reply yearHoliday(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Balance b = balance(user.UserId);
        return Reply.ok("获取成功", Reply.obj("RemainedAnnual", hours(b.Annual), "ReaminedTakeOff", hours(b.TakeOff)));
    }

    /** Adds a request, or (update) resubmits a rejected one. */
    private Reply save(Req r, List<Request> all, boolean overtime, boolean update) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Request old = null;
        if (update) {
            old = find(all, r.text("Id"));
            if (old == null || !old.UserId.equals(user.UserId)) {
                return Reply.fail(overtime ? "加班申请不存在" : "请假申请不存在");
            }
            if (!REJECTED.equals(old.Status)) {
                return Reply.fail("只有已拒绝的申请可以修改");
            }
        }
        String type = r.text(overtime ? "OverTimeType" : "VacationCode");
        if (typeName(overtime ? OVERTIME_TYPES : LEAVE_TYPES, type) == null) {
            return Reply.fail(overtime ? "请选择加班类型" : "请选择假期类型");
        }
        String storeId = r.param("StoreId");
        if (storeId != null && storeId.isEmpty()) {
            return Reply.fail("请选择门店");
        }
        Store.StoreRec s = storeOf(user, storeId);
        if (storeId != null && s == null) {
            return Reply.fail("门店不存在或无权限");
        }
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(r.text("StartTime"), MINUTE);
            end = LocalDateTime.parse(r.text("EndTime"), MINUTE);
        } catch (DateTimeParseException e) {
            return Reply.fail("请选择开始和结束时间");
        }
        if (!end.isAfter(start)) {
            return Reply.fail("结束时间必须晚于开始时间");
        }
        double span;
        try {
            span = Double.parseDouble(r.text("TimeSpan"));
        } catch (NumberFormatException e) {
            span = -1;
        }
        if (span <= 0) {
            return Reply.fail(overtime ? "加班时长不正确" : "请输入正确的请假时长");
        }
        String remark = r.text(overtime ? "Reason" : "Remark");
        if (remark.isEmpty()) {
            return Reply.fail(overtime ? "请填写加班原因" : "请填写请假原因");
        }
        for (Request q : all) {
            if (q != old && q.UserId.equals(user.UserId) && !REJECTED.equals(q.Status)
                    && start.isBefore(LocalDateTime.parse(q.End, MINUTE)) && end.isAfter(LocalDateTime.parse(q.Start, MINUTE))) {
                return Reply.fail("该时间段已有" + (overtime ? "加班" : "请假") + "申请");
            }
        }
        String pool = overtime ? null : seed.BalanceTypes.get(type);
        if (pool != null) {
            Balance b = balance(user.UserId);
            double left = "Annual".equals(pool) ? b.Annual : b.TakeOff;
            if (span > left) {
                return Reply.fail(("Annual".equals(pool) ? "剩余年假" : "剩余调休") + "不足，仅剩" + hours(left));
            }
        }
        Request q = old != null ? old : new Request();
        List<String> photos = new ArrayList<>();
        for (String kept : r.text("PhotosUrls").split(";")) {
            if (!kept.trim().isEmpty() && old != null && old.Photos.contains(kept.trim())) {
                photos.add(kept.trim());
            }
        }
        if (old == null) {
            q.Id = (overtime ? "O" : "V") + nextId++;
            q.UserId = user.UserId;
            all.add(q);
        }
        String file = r.files.get("Photos");
        if (file != null) {
            photos.add(q.Id + "_" + file.replaceAll("[^A-Za-z0-9_.-]", ""));
        }
        q.Type = type;
        q.StoreId = s == null ? null : s.StoreId;
        q.Start = start.format(MINUTE);
        q.End = end.format(MINUTE);
        q.TimeSpan = String.valueOf(span);
        q.Remark = remark;
        q.Photos = photos;
        q.Status = PENDING;
        q.Reason = "";
        q.CreateTime = now();
        return Reply.ok(update ? "修改成功，等待审批" : "提交成功，等待审批", null);
    }

    /** The applicant's approver agrees ("210") or rejects ("220", with a reason) a pending request. */
    private Reply approve(Req r, List<Request> all, boolean overtime) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Request q = find(all, r.text("Id"));
        if (q == null || !user.UserId.equals(seed.Approvers.get(q.UserId))) {
            return Reply.fail("申请不存在或您无权审批");
        }
        if (!PENDING.equals(q.Status)) {
            return Reply.fail("该申请已审批");
        }
        String status = r.text("Status");
        String reason = r.text("Reason");
        if (REJECTED.equals(status) && reason.isEmpty()) {
            return Reply.fail("请填写拒绝理由");
        }
        if (!AGREED.equals(status) && !REJECTED.equals(status)) {
            return Reply.fail("审批操作无效");
        }
        String pool = overtime ? null : seed.BalanceTypes.get(q.Type);
        if (AGREED.equals(status) && pool != null) {
            Balance b = balance(q.UserId);
            double span = Double.parseDouble(q.TimeSpan);
            double left = "Annual".equals(pool) ? b.Annual : b.TakeOff;
            if (span > left) {
                return Reply.fail("申请人" + ("Annual".equals(pool) ? "剩余年假" : "剩余调休") + "不足");
            }
            if ("Annual".equals(pool)) {
                b.Annual -= span;
            } else {
                b.TakeOff -= span;
            }
        }
        q.Status = status;
        q.Reason = reason;
        return Reply.ok("审批成功", null);
    }

    // ---- attendance records ----

    /** The code name, start and end ("" for a leave) the user planned for the day, or null. */
    String[] planned(String userId, LocalDate d) {
        List<Code> codes = new ArrayList<>(seed.ScheduleShifts);
        codes.addAll(seed.ScheduleLeaves);
        for (Code c : codes) {
            Sched s = schedules.get(userId + "|" + d.format(DateTimeFormatter.ofPattern("yyyyMM")) + "|" + c.Code);
            if (s != null && s.Dates.contains(d.toString())) {
                return seed.ScheduleLeaves.contains(c) ? new String[] {c.Name, "", ""} : new String[] {c.Name,
                        s.Start.isEmpty() ? c.Start : s.Start, s.End.isEmpty() ? c.End : s.End};
            }
        }
        return null;
    }

    /** The user's shift of the day: the shift planned for it, else the user's working hours. */
    private String[] shiftOf(String userId, LocalDate d) {
        String[] plan = planned(userId, d);
        return plan != null && isTime(plan[1]) && isTime(plan[2]) ? new String[] {plan[1], plan[2]}
                : seed.WorkHours.getOrDefault(userId, "09:00-18:00").split("-");
    }

    /**
     * One record per day of the month up to today: the punches (PromoterWorkApi's, else the seed's) and
     * a status judged by the day's shift (正常, 迟到, 早退, 迟到/早退, 缺卡; today without a punch 未打卡).
     */
    private Reply signRecords(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.StoreRec s = storeOf(user, r.text("StoreId"));
        if (s == null) {
            return Reply.fail("门店不存在或无权限");
        }
        YearMonth month;
        try {
            month = YearMonth.parse(r.text("Month"));
        } catch (DateTimeParseException e) {
            return Reply.fail("月份格式不正确");
        }
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()) && !d.isAfter(today); d = d.plusDays(1)) {
            String[] work = shiftOf(user.UserId, d);
            SignDay day = null;
            for (SignDay sd : seed.SignRecords) {
                if (sd.UserId.equals(user.UserId) && sd.StoreId.equals(s.StoreId) && today.minusDays(sd.DaysAgo).equals(d)) {
                    day = sd;
                }
            }
            PromoterWorkApi.Day punched = store.promoterWork.days.get(user.UserId + "|" + s.StoreId + "|" + d);
            boolean recorded = punched != null && punched.on != null;
            String on = recorded ? PromoterWorkApi.clock(punched.on) : day == null ? "" : day.OnDutyTime;
            String off = recorded ? PromoterWorkApi.clock(punched.off) : day == null ? "" : day.OffDutyTime;
            String status;
            if (on.isEmpty() && off.isEmpty() && d.equals(today)) {
                status = "未打卡";
            } else if (on.isEmpty() || (off.isEmpty() && !d.equals(today))) {
                status = "缺卡";
            } else {
                boolean late = on.compareTo(work[0]) > 0;
                boolean early = !off.isEmpty() && off.compareTo(work[1]) < 0;
                status = late && early ? "迟到/早退" : late ? "迟到" : early ? "早退" : "正常";
            }
            list.add(Reply.obj("SignDate", d.toString(), "SchedulingTime", work[0] + "-" + work[1],
                    "OnDutyTime", on, "OffDutyTime", off, "StatusName", status));
        }
        return Reply.ok("获取成功", list);
    }

    // ---- schedule ----

    private Sched sched(String userId, YearMonth ym, String code) {
        return schedules.computeIfAbsent(userId + "|" + ym.format(DateTimeFormatter.ofPattern("yyyyMM")) + "|" + code,
                k -> new Sched());
    }

    /** The leave codes, then the shifts (the app resets its leave spinner after each detail). */
    private List<Code> codes() {
        List<Code> all = new ArrayList<>(seed.ScheduleLeaves);
        all.addAll(seed.ScheduleShifts);
        return all;
    }

    private String lunch(String start, String end) {
        try {
            long minutes = Duration.between(LocalTime.parse(start, HM), LocalTime.parse(end, HM)).toMinutes();
            if (minutes <= 0) {
                minutes += 24 * 60;
            }
            for (Map<String, Object> m : seed.MealTimes) {
                if (((Number) m.get("Start")).longValue() < minutes && ((Number) m.get("End")).longValue() >= minutes) {
                    return (String) m.get("LunchTime");
                }
            }
        } catch (DateTimeParseException e) {
            // no times yet: no hint
        }
        return "";
    }

    /** The month ("yyyy-MM" or "yyyy-M"): one detail per shift and leave code. */
    private Reply scheduleInMonth(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        YearMonth ym;
        try {
            ym = YearMonth.parse(r.text("Date"), DateTimeFormatter.ofPattern("yyyy-M"));
        } catch (DateTimeParseException e) {
            return Reply.fail("月份格式不正确");
        }
        List<Map<String, Object>> details = new ArrayList<>();
        for (Code c : codes()) {
            Sched s = schedules.get(user.UserId + "|" + ym.format(DateTimeFormatter.ofPattern("yyyyMM")) + "|" + c.Code);
            String start = s != null && !s.Start.isEmpty() ? s.Start : c.Start;
            String end = s != null && !s.End.isEmpty() ? s.End : c.End;
            List<Map<String, Object>> items = new ArrayList<>();
            for (String d : s == null ? Collections.<String>emptyList() : s.Dates) {
                items.add(Reply.obj("Date", d));
            }
            details.add(Reply.obj("SchedualMonthId", s == null ? 0 : s.Id,
                    "YearMonth", ym.format(DateTimeFormatter.ofPattern("yyyyMM")), "SchedualCode", c.Code,
                    "SchedualName", c.Name, "StartTimeHH", start, "EndTimeHH", end,
                    "LunchTimeStr", lunch(start, end), "SchedualItemList", items));
        }
        return Reply.ok("获取成功", Reply.obj("SchedualDetail", details));
    }

    private List<Map<String, String>> workModes(Store.User user) {
        return seed.WorkModes.getOrDefault(scheduleBrand.getOrDefault(user.UserId, ""), Collections.emptyList());
    }

    private Reply showWorkMode(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        scheduleBrand.put(user.UserId, r.text("BrandCode"));
        List<Map<String, String>> modes = new ArrayList<>(workModes(user));
        return Reply.ok("获取成功", Reply.obj("IsVisible", modes.isEmpty() ? "1" : "0", "ScheduleWorkTypeList", modes));
    }

    private Reply recentWorkMode(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        for (Map<String, String> m : workModes(user)) {
            if (m.get("Id").equals(recentWorkMode.get(user.UserId))) {
                return Reply.ok("获取成功", m);
            }
        }
        return Reply.ok("获取成功", null);
    }

    /**
     * Saves the month (this month or the next): every date under one code at most, shift times
     * for a shift that has dates, days before today unchanged, and a work mode where the brand
     * has them.
     */
    private Reply commitSchedules(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        YearMonth ym;
        JsonArray items;
        try {
            ym = YearMonth.parse(r.text("YearMonth"), DateTimeFormatter.ofPattern("yyyyMM"));
            items = JsonParser.parseString(r.text("ScheduleMonthString")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("排班数据格式不正确");
        }
        YearMonth current = YearMonth.now();
        if (!ym.equals(current) && !ym.equals(current.plusMonths(1))) {
            return Reply.fail("只能提交本月或下月的排班");
        }
        String workType = r.text("WorkTypeId");
        List<Map<String, String>> modes = workModes(user);
        boolean knownMode = false;
        for (Map<String, String> m : modes) {
            knownMode |= m.get("Id").equals(workType);
        }
        if (!modes.isEmpty() && !knownMode) {
            return Reply.fail("请选择工作班次");
        }
        Map<String, Code> byCode = new LinkedHashMap<>();
        for (Code c : codes()) {
            byCode.put(c.Code, c);
        }
        Map<String, Sched> next = new LinkedHashMap<>();
        Map<String, String> dateCode = new HashMap<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String code = str(o, "SchedualCode");
            Code c = byCode.get(code);
            if (c == null) {
                return Reply.fail("排班类型不存在：" + code);
            }
            Sched s = new Sched();
            s.Start = str(o, "StartTimeHH");
            s.End = str(o, "EndTimeHH");
            String itemJson = str(o, "SchedualItemString");
            for (JsonElement d : itemJson.isEmpty() ? new JsonArray() : JsonParser.parseString(itemJson).getAsJsonArray()) {
                String date = str(d.getAsJsonObject(), "Date");
                LocalDate day;
                try {
                    day = LocalDate.parse(date);
                } catch (DateTimeParseException ex) {
                    return Reply.fail("日期格式不正确：" + date);
                }
                if (!YearMonth.from(day).equals(ym)) {
                    return Reply.fail(date + "不在" + ym.getMonthValue() + "月");
                }
                String taken = dateCode.put(date, code);
                if (taken != null && !taken.equals(code)) {
                    return Reply.fail(date + "已安排" + byCode.get(taken).Name + "，不能重复排班");
                }
                if (!s.Dates.contains(date)) {
                    s.Dates.add(date);
                }
            }
            if (!s.Dates.isEmpty() && seed.ScheduleShifts.contains(c) && !(isTime(s.Start) && isTime(s.End))) {
                return Reply.fail("请填写" + c.Name + "的上下班时间");
            }
            next.put(code, s);
        }
        LocalDate today = LocalDate.now();
        for (Code c : byCode.values()) {
            Sched before = schedules.get(user.UserId + "|" + ym.format(DateTimeFormatter.ofPattern("yyyyMM")) + "|" + c.Code);
            Sched after = next.get(c.Code);
            for (String d : before == null ? Collections.<String>emptyList() : before.Dates) {
                if (LocalDate.parse(d).isBefore(today) && (after == null || !after.Dates.contains(d))) {
                    return Reply.fail("不能修改今天之前的排班（" + d + "）");
                }
            }
            for (String d : after == null ? Collections.<String>emptyList() : after.Dates) {
                if (LocalDate.parse(d).isBefore(today) && (before == null || !before.Dates.contains(d))) {
                    return Reply.fail("不能修改今天之前的排班（" + d + "）");
                }
            }
        }
        for (Map.Entry<String, Sched> e : next.entrySet()) {
            Sched s = sched(user.UserId, ym, e.getKey());
            if (s.Id == 0) {
                s.Id = nextId++;
            }
            s.Start = e.getValue().Start;
            s.End = e.getValue().End;
            s.Dates = e.getValue().Dates;
        }
        if (!workType.isEmpty()) {
            recentWorkMode.put(user.UserId, workType);
        }
        return Reply.ok("排班提交成功", null);
    }

    private static boolean isTime(String text) {
        try {
            LocalTime.parse(text, HM);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- staff visit check ----

    private String positionName(String id) {
        for (Map<String, String> p : seed.Positions) {
            if (id != null && id.equals(p.get("Id"))) {
                return p.get("PositionName");
            }
        }
        return "";
    }

    /**
     * A staff member's store visits of the day: the approved plan tasks of DudaoacApi with the
     * times their sign-in and leaving stamped; the seed's Visits only for a day without such tasks.
     */
    private List<Visit> visitsOf(String userId, LocalDate day) {
        List<Visit> visits = new ArrayList<>();
        for (DudaoacApi.Task t : store.dudaoac.seed.Tasks) {
            if (userId.equals(t.UserId) && DudaoacApi.VISIT.equals(t.TaskType) && day.equals(t.date)
                    && DudaoacApi.AUDITED.equals(t.AuditStatus)) {
                Store.StoreRec s = store.store(t.StoreId);
                Visit v = new Visit();
                v.StoreName = s.StoreName;
                v.CityName = s.StoreAddress.contains("市") ? s.StoreAddress.substring(0, s.StoreAddress.indexOf('市')) : "";
                v.TaskType = t.TaskPlanType;
                v.PlanStart = t.PlanStart;
                v.PlanEnd = t.PlanEnd;
                v.Start = t.RealStart;
                v.End = t.RealEnd;
                visits.add(v);
            }
        }
        if (!visits.isEmpty()) {
            visits.sort((a, b) -> a.PlanStart.compareTo(b.PlanStart));
            return visits;
        }
        for (Visit v : seed.Visits) {
            if (v.UserId.equals(userId) && LocalDate.now().minusDays(v.DaysAgo).equals(day)) {
                visits.add(v);
            }
        }
        return visits;
    }

    /** The caller's staff matching the name and position, with their visits of the day. */
    private Map<Staff, List<Visit>> visitsOf(Store.User user, Req r) {
        Map<Staff, List<Visit>> out = new LinkedHashMap<>();
        LocalDate day;
        try {
            day = LocalDate.parse(r.text("VisitDate"));
        } catch (DateTimeParseException e) {
            return null;
        }
        String name = r.text("UserName");
        String position = r.text("UserPositionId");
        for (Staff st : seed.VisitStaff) {
            if (!user.UserId.equals(st.SupervisorId) || !st.UserName.contains(name)
                    || (!position.isEmpty() && !position.equals(st.PositionId))) {
                continue;
            }
            out.put(st, visitsOf(st.UserId, day));
        }
        return out;
    }

    private static String at(LocalDate day, String hm) {
        return hm == null || hm.isEmpty() ? "" : day + " " + hm + ":00";
    }

    private Reply visitDetails(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Map<Staff, List<Visit>> all = visitsOf(user, r);
        if (all == null) {
            return Reply.fail("日期格式不正确");
        }
        LocalDate day = LocalDate.parse(r.text("VisitDate"));
        String taskType = r.text("TaskType");
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map.Entry<Staff, List<Visit>> e : all.entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            int planned = 0;
            int actual = 0;
            for (Visit v : e.getValue()) {
                planned += "940010".equals(v.TaskType) ? 1 : 0;
                actual += v.Start.isEmpty() ? 0 : 1;
                if (taskType.isEmpty() || "0".equals(taskType) || taskType.equals(v.TaskType)) {
                    rows.add(Reply.obj("CityName", v.CityName, "TaskName", v.StoreName,
                            "TaskStatus", !v.End.isEmpty() ? "已拜访" : !v.Start.isEmpty() ? "拜访中" : "未拜访",
                            "PlanStartTime", at(day, v.PlanStart), "PlanEndTime", at(day, v.PlanEnd),
                            "StartTime", at(day, v.Start), "EndTime", at(day, v.End)));
                }
            }
            if (!rows.isEmpty()) {
                Staff st = e.getKey();
                users.add(Reply.obj("UserName", st.UserName, "PostionName", positionName(st.PositionId),
                        "UserNo", st.UserNo, "Mobile", st.Mobile, "ActualNum", actual, "PlanlNum", planned,
                        "PersionTaskPlanDetail", rows));
            }
        }
        return Reply.ok("获取成功", pageOf(users, r));
    }

    private static <T> List<T> pageOf(List<T> rows, Req r) {
        int from = Math.min(rows.size(), Math.max(0, r.intParam("SkipCount", 0)));
        int size = r.intParam("PageSize", 5);
        return new ArrayList<>(rows.subList(from, size <= 0 ? rows.size() : Math.min(rows.size(), from + size)));
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
    }

    private Reply visitSummary(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Map<Staff, List<Visit>> all = visitsOf(user, r);
        if (all == null) {
            return Reply.fail("日期格式不正确");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        int doneAll = 0;
        int plannedAll = 0;
        int plannedDoneAll = 0;
        for (Map.Entry<Staff, List<Visit>> e : all.entrySet()) {
            int planned = 0;
            int plannedDone = 0;
            int outPlan = 0;
            for (Visit v : e.getValue()) {
                boolean done = !v.End.isEmpty();
                if ("940010".equals(v.TaskType)) {
                    planned++;
                    plannedDone += done ? 1 : 0;
                } else {
                    outPlan++;
                }
                doneAll += done ? 1 : 0;
            }
            plannedAll += planned;
            plannedDoneAll += plannedDone;
            Staff st = e.getKey();
            rows.add(Reply.obj("UserName", st.UserName, "UserNo", st.UserNo, "PostionName", positionName(st.PositionId),
                    "Mobile", st.Mobile, "PlanNum", planned, "HasDone", plannedDone, "OutPlanNum", outPlan,
                    "TaskReachPert", percent(plannedDone, planned)));
        }
        return Reply.ok("获取成功", Reply.obj("HasDoneAll", String.valueOf(doneAll),
                "HasDonePert", percent(plannedDoneAll, plannedAll), "VisitCheckSummaryList", pageOf(rows, r)));
    }

    // ---- near-expiry products ----

    private Advent advent(String id) {
        for (Advent a : seed.Advents) {
            if (a.AdventId.equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Reply adventList(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.StoreRec s = storeOf(user, r.text("StoreId"));
        if (s == null) {
            return Reply.fail("门店不存在或无权限");
        }
        List<Advent> mine = new ArrayList<>();
        for (Advent a : seed.Advents) {
            if (a.StoreId.equals(s.StoreId)) {
                mine.add(a);
            }
        }
        mine.sort((a, b) -> b.CreateTime.compareTo(a.CreateTime));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Advent a : mine) {
            Store.User owner = store.userById(a.UserId);
            rows.add(Reply.obj("AdventId", a.AdventId, "CreateTime", a.CreateTime,
                    "UserName", owner == null ? "" : owner.UserName, "SkuCount", String.valueOf(a.Rows.size())));
        }
        return Reply.ok("获取成功", Reply.obj("List", pageOf(rows, r)));
    }

    private Reply adventSkus(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.StoreRec s = storeOf(user, r.text("StoreId"));
        if (s == null) {
            return Reply.fail("门店不存在或无权限");
        }
        Advent a = null;
        if (!r.text("AdventId").isEmpty()) {
            a = advent(r.text("AdventId"));
            if (a == null || !a.StoreId.equals(s.StoreId)) {
                return Reply.fail("临期品记录不存在");
            }
        }
        String subBrand = r.text("SubBrandId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku k : seed.AdventSkus) {
            if (!subBrand.isEmpty() && !subBrand.equals(k.SubBrandId)) {
                continue;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Row row : a == null ? Collections.<Row>emptyList() : a.Rows) {
                if (row.SkuId.equals(k.SkuId)) {
                    rows.add(Reply.obj("SkuId", k.SkuId, "UnitCode", k.UnitCode, "StockCount", row.StockCount,
                            "AdventDate", row.AdventDate));
                }
            }
            list.add(Reply.obj("SkuId", k.SkuId, "SkuName", k.SkuName, "UnitCode", k.UnitCode,
                    "SubBrandId", k.SubBrandId, "SubBrandName", k.SubBrandName, "ItemList", rows));
        }
        return Reply.ok("获取成功", Reply.obj("AdventSkuList", list));
    }

    /**
     * Saves the day's collection of the store: a new one (one a day per store) or today's one
     * again. Each row names a SKU of the list, a stock above 0 and a date from today on.
     */
    private Reply saveAdvent(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.StoreRec s = storeOf(user, r.text("StoreId"));
        if (s == null) {
            return Reply.fail("门店不存在或无权限");
        }
        String today = LocalDate.now().toString();
        Advent a = null;
        if (!r.text("AdventId").isEmpty()) {
            a = advent(r.text("AdventId"));
            if (a == null || !a.StoreId.equals(s.StoreId)) {
                return Reply.fail("临期品记录不存在");
            }
            if (!a.CreateTime.startsWith(today)) {
                return Reply.fail("只能修改当天的采集记录");
            }
        } else {
            for (Advent other : seed.Advents) {
                if (other.StoreId.equals(s.StoreId) && other.CreateTime.startsWith(today)) {
                    return Reply.fail("今日已采集，请在当天的记录中修改");
                }
            }
        }
        List<Row> rows = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.text("AdventSkuList")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Row row = new Row();
                row.SkuId = str(o, "SkuId");
                row.StockCount = o.has("StockCount") ? o.get("StockCount").getAsDouble() : 0;
                row.AdventDate = str(o, "AdventDate");
                rows.add(row);
            }
        } catch (RuntimeException e) {
            return Reply.fail("临期品数据格式不正确");
        }
        if (rows.isEmpty()) {
            return Reply.fail("请添加临期品");
        }
        for (Row row : rows) {
            Sku sku = null;
            for (Sku k : seed.AdventSkus) {
                sku = k.SkuId.equals(row.SkuId) ? k : sku;
            }
            if (sku == null) {
                return Reply.fail("商品不存在：" + row.SkuId);
            }
            if (row.StockCount <= 0) {
                return Reply.fail(sku.SkuName + "的库存数必须大于0");
            }
            try {
                if (LocalDate.parse(row.AdventDate).isBefore(LocalDate.now())) {
                    return Reply.fail(sku.SkuName + "的临期日期不能早于今天");
                }
            } catch (DateTimeParseException e) {
                return Reply.fail("请选择" + sku.SkuName + "的临期日期");
            }
        }
        if (a == null) {
            a = new Advent();
            a.AdventId = "AD" + nextId++;
            a.StoreId = s.StoreId;
            a.UserId = user.UserId;
            a.CreateTime = now();
            seed.Advents.add(a);
        }
        a.Rows = rows;
        return Reply.ok("提交成功", null);
    }
}
