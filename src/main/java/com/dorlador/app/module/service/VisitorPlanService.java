package com.dorlador.app.module.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.model.VisitCheckDetailsUserModel;
import com.dorlador.app.module.sales.model.VisitCheckSummaryCommModel;
import com.dorlador.app.module.sales.model.WorkModeListModel;
import com.dorlador.app.module.sales.model.WorkModeTypeModel;
import com.dorlador.app.module.salesac.model.SchedualsModel;
import com.dorlador.app.module.salesac.model.ScheduleMealTimeModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import com.dorlador.app.module.dudaoac.model.OtherTaskDetaiModel;
import com.dorlador.app.module.dudaoac.model.StoreModel;

/**
 * Brand API: the month schedule of the user and the check of staff visits.
 */
public interface VisitorPlanService {

    /** The schedule of a month ("yyyy-MM" or "yyyy-M"): one detail per shift and leave code. */
    @GET("/Schedual/GetScheduleInMonth")
    void getScheduleInMonth(@Query("Date") String date, Callback<CommonModel<SchedualsModel>> callback);

    /**
     * Saves the schedule of a month. YearMonth is "yyyyMM"; ScheduleMonthString is the JSON of a
     * List&lt;CommitscheModel&gt;.
     */
    @FormUrlEncoded
    @POST("/Schedual/CommitSchedules")
    void commitSchedules(@Field("YearMonth") String yearMonth, @Field("WorkTypeId") String workTypeId,
                         @Field("ScheduleMonthString") String scheduleMonthString, Callback<CommonModel> callback);

    /** Whether meal time hints are shown: Content "0" means they are. */
    @GET("/Schedual/GetIsShowMealTime")
    void getIsShowMealTime(Callback<CommonModel<String>> callback);

    /** The meal time hints by shift length. */
    @GET("/Schedual/GetScheduleMealTime")
    void getScheduleMealTime(Callback<CommonModel<List<ScheduleMealTimeModel>>> callback);

    /** Whether the brand schedules by work mode (IsVisible "0"), and its work modes. */
    @GET("/Schedual/GetShowWorkMode")
    void getShowWorkModeData(@Query("BrandCode") String brandCode, Callback<CommonModel<WorkModeListModel>> callback);

    /** The work mode the user chose last. */
    @GET("/Schedual/GetRecentWorkMode")
    void getRecentWorkModeData(Callback<CommonModel<WorkModeTypeModel>> callback);

    /**
     * The staff visits of a day ("yyyy-MM-dd") per user. TaskType "0" all, "940010" planned,
     * "940020" unplanned.
     */
    @GET("/VisitPlan/GetUserVisitCheckDetails")
    void getUserVisitCheckDetails(@Query("VisitDate") String visitDate, @Query("UserName") String userName,
                                  @Query("UserPositionId") String userPositionId, @Query("TaskType") String taskType,
                                  @Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                  @Query("SkipCount") int skipCount,
                                  Callback<CommonModel<List<VisitCheckDetailsUserModel>>> callback);

    /** The visit figures of a day per user, with the totals. */
    @GET("/VisitPlan/GetUserVisitCheckSummary")
    void getUserVisitCheckSummary(@Query("VisitDate") String visitDate, @Query("UserName") String userName,
                                  @Query("UserPositionId") String userPositionId, @Query("IsPaged") boolean isPaged,
                                  @Query("PageSize") int pageSize, @Query("SkipCount") int skipCount,
                                  Callback<CommonModel<VisitCheckSummaryCommModel>> callback);

    /** The stores not yet visited this month. */
    @GET("/VisitPlan/GetUnvisitTask")
    void getUnvisitTask(Callback<CommonModel<List<StoreModel>>> callback);

    /** Planned and real times and content of one non-store task. */
    @GET("/VisitPlan/GetOtherTaskDetail")
    void getOtherTaskDetail(@Query("TaskPlanId") String taskPlanId, Callback<CommonModel<OtherTaskDetaiModel>> callback);

    /** Ends a non-store task with its real detail type and a comment. */
    @FormUrlEncoded
    @POST("/VisitPlan/FinishOtherTask")
    void finishOther(@Field("TaskPlanId") String taskPlanId, @Field("RealTaskDetailTypeCode") String realTaskDetailTypeCode,
                     @Field("Comment") String comment, Callback<CommonModel> callback);
}
