package com.dorlador.app.module.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.model.AnnounModel;
import com.dorlador.app.module.dudaoac.model.FeedbackListModel;
import com.dorlador.app.module.dudaoac.model.SalesdataModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.model.SalesSearchStoreModel;
import com.dorlador.app.module.dudaoac.model.StoreMenuModel;
import com.dorlador.app.module.dudaoac.model.StoreallModel;
import com.dorlador.app.module.sales.model.DailyTaskModel;
import com.dorlador.app.module.dudaoac.model.AddTaskStoreNetModel;
import com.dorlador.app.module.dudaoac.model.AnnoundetailModel;
import com.dorlador.app.module.dudaoac.model.PlanTaskMonthInfoModel;
import com.dorlador.app.module.dudaoac.model.PlanTaskNetModel;
import com.dorlador.app.module.dudaoac.model.ShopSellInfoModel;
import com.dorlador.app.module.dudaoac.model.ShopSellListModel;
import com.dorlador.app.module.dudaoac.model.StoreMainModel;
import com.dorlador.app.module.dudaoac.model.UserPostModel;
import com.dorlador.app.module.dudaoac.model.VerificationAttendanceContentModel;
import com.dorlador.app.module.dudaoac.model.VerificationLeaveListModel;
import com.dorlador.app.module.dudaoac.model.VerificationScheduleModel;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;

/**
 * Brand API: the store's daily tasks, announcements and sales figures.
 */
public interface StoreService {

    /** One daily-task questionnaire: its question groups and any answers already saved today. */
    @GET("/Task/GetWorkTaskQuestionDetails")
    void getWorkTaskQuestionDetails(@Query("CtrlId") String ctrlId, @Query("QuestionId") String questionId,
                                    @Query("StoreId") String storeId,
                                    Callback<CommonModel<FeedbackListModel>> callback);

    /**
     * Submits a daily-task questionnaire. Parts: CtrlCode, StoreId, QuestionListId,
     * QuestionMiddleId, FeedBackDetailString (JSON of the answers), Photos_&lt;QuestionId&gt; (files)
     * and PhotosId_&lt;QuestionId&gt;.
     */
    @POST("/Task/CommitDailyTaskQuestionnaire")
    void commitDailyTaskQuestionnaire(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** The announcements for the user. */
    @GET("/Announcement/GetAnnouncementList")
    void getannoun(Callback<CommonModel<List<AnnounModel>>> callback);

    /** This month's sales target, actual sales and reach rate of the store. */
    @GET("/Sales/GetSalesPercent")
    void getpercent(Callback<CommonModel<SalesdataModel>> callback);

    /** One page of the supervisor's stores matching key, with their promoters, for a sales day. */
    @GET("/Store/GetAllStoreOfSupervisor")
    void getAllStoreOfSupervisor(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                 @Query("SkipCount") int skipCount, @Query("Key") String key,
                                 @Query("DataDate") String dataDate,
                                 Callback<CommonModel<ListCommon<List<SalesSearchStoreModel>>>> callback);

    /** One page of the supervisor's stores matching key, with their promoters, for a sales week. */
    @GET("/Store/GetAllStoreOfSupervisorWeek")
    void getAllStoreOfSupervisorWeek(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                     @Query("SkipCount") int skipCount, @Query("Key") String key,
                                     @Query("WeekStart") String weekStart, @Query("WeekEnd") String weekEnd,
                                     Callback<CommonModel<ListCommon<List<SalesSearchStoreModel>>>> callback);

    /** Name, number and address of one store. */
    @GET("/Store/GetStoreAll")
    void getstoreall(@Query("StoreId") String storeId, Callback<CommonModel<StoreallModel>> callback);

    /** The store functions offered on the store visit page. */
    @GET("/Menu/GetStoreMenuList")
    void getStoreMenuList(Callback<CommonModel<List<StoreMenuModel>>> callback);

    /** Checks a visit task before leaving the store; a non-empty Msg is a warning to confirm. */
    @GET("/Visit/GetVisitTaskStatus")
    void getVisitTaskStatus(@Query("UserId") String userId, @Query("StoreId") String storeId,
                            @Query("TaskPlanId") String taskPlanId, @Query("Location") String location,
                            Callback<CommonModel> callback);

    /** Today's daily tasks of the store, each with the questionnaire to fill in. */
    @GET("/Task/GetDailyTaskList")
    void getDailyTaskList(@Query("StoreId") String storeId, Callback<CommonModel<List<DailyTaskModel>>> callback);

    /** One system announcement. */
    @GET("/Announcement/GetAnnouncementDetail")
    void getannoundetail(@Query("AnnouncementId") int announcementId, Callback<CommonModel<AnnoundetailModel>> callback);

    // ---- sell-in staffing ----

    /** One page of the stores whose sell-in staffing is reached (true) or not (false), matching key. */
    @GET("/ShopSell/GetShopSellList")
    void getShopSellList(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                         @Query("SkipCount") int skipCount, @Query("Key") String key,
                         @Query("IsReached") boolean isReached, Callback<CommonModel<ShopSellListModel>> callback);

    /** The sell-in staffing of one store with the people bound to it. */
    @GET("/ShopSell/GetShopSellInfo")
    void getShopSellInfo(@Query("StoreSellId") String storeSellId, Callback<CommonModel<ShopSellInfoModel>> callback);

    /** The posts a store seller can hold. */
    @GET("/ShopSell/GetShopUserPostData")
    void getShopUserPostData(Callback<CommonModel<List<UserPostModel>>> callback);

    /** Replaces a seller who left by a new person; the training dates may be "". */
    @FormUrlEncoded
    @POST("/ShopSell/ReplaceSellUser")
    void replaceSellUser(@Field("StoreSellId") String storeSellId, @Field("UserGuid") String userGuid,
                         @Field("PositionId") String positionId, @Field("PositionName") String positionName,
                         @Field("NewUserName") String newUserName, @Field("NewUserPhone") String newUserPhone,
                         @Field("TrainingBegin") String trainingBegin, @Field("TrainingEnd") String trainingEnd,
                         Callback<CommonModel> callback);

    /** Unbinds a seller's account from the store. */
    @FormUrlEncoded
    @POST("/ShopSell/UnbindSellUser")
    void unbindSellUser(@Field("StoreSellId") String storeSellId, @Field("UserGuid") String userGuid,
                        Callback<CommonModel> callback);

    /** Marks a seller as left (离职); the account stops working. */
    @FormUrlEncoded
    @POST("/ShopSell/FireSellUser")
    void fireSellUser(@Field("StoreSellId") String storeSellId, @Field("UserGuid") String userGuid,
                      Callback<CommonModel> callback);

    // ---- out-of-stock query ----

    /** The stores with out-of-stock products; Extra is "count;total". */
    @GET("/Stock/GetStoreOutOfStocks")
    void getstocks(Callback<CommonModel<StoreMainModel>> callback);

    // ---- plan tasks (store visits) ----

    /** The days ("yyyy/MM/dd") of date's month that have plan tasks. */
    @GET("/VisitPlan/GetHasPlanDaysList")
    void getHasPlanDaysList(@Query("Date") String date, Callback<CommonModel<List<String>>> callback);

    /** The visit figures of date's month for the user. */
    @GET("/VisitPlan/GetDataCountByDate")
    void getDataCountByDate(@Query("Date") String date, @Query("UserId") String userId,
                            Callback<CommonModel<PlanTaskMonthInfoModel>> callback);

    /** The plan tasks of a day; Extra is "total;visited;notVisited;totalTime". */
    @GET("/VisitPlan/GetAllVisitPlanByDate")
    void getAllVisitPlanByDate(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                               @Query("SkipCount") int skipCount, @Query("Date") String date,
                               Callback<CommonModel<PlanTaskNetModel>> callback);

    /** Cancels (撤销) a plan task. */
    @FormUrlEncoded
    @POST("/VisitPlan/CancelTask")
    void cancelTask(@Field("TaskPlanId") String taskPlanId, Callback<CommonModel> callback);

    /** The user's stores that can get a visit task (type typeCode) on date ("yyyy/MM/dd"). */
    @GET("/VisitPlan/GetAddTaskStores")
    void getAddTaskStores(@Query("Date") String date, @Query("TaskTypeCode") String typeCode,
                          Callback<CommonModel<AddTaskStoreNetModel>> callback);

    /** Adds store visit tasks on date; StoreTaskList is the JSON of a List&lt;AddTaskStoreCommitModel&gt;. */
    @FormUrlEncoded
    @POST("/VisitPlan/AddStoreTask")
    void addStoreTask(@Field("Date") String date, @Field("TaskPlanTypeCode") String taskPlanTypeCode,
                      @Field("TaskTypeCode") String typeCode, @Field("StoreTaskList") String storeTaskList,
                      Callback<CommonModel> callback);

    /** Signs in at the store of a visit task (location "longitude,latitude"), which starts the visit. */
    @FormUrlEncoded
    @POST("/Visit/SignIn")
    void signInVisit(@Field("TaskPlanId") String taskPlanId, @Field("StoreId") String storeId,
                     @Field("Location") String location, Callback<CommonModel> callback);

    // ---- verification ----

    /** One page of the attendance of a day ("yyyy/MM/dd"), one row per user. */
    @GET("/Verification/GetAttendanceList")
    void getVerificationAttendanceList(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                       @Query("SkipCount") int skipCount, @Query("Date") String date,
                                       Callback<CommonModel<VerificationAttendanceContentModel>> callback);

    /** One page of the stores with the leave-post records of a day ("yyyy/MM/dd"). */
    @GET("/Verification/GetLeavePostList")
    void getVerificationLeaveList(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                  @Query("SkipCount") int skipCount, @Query("Date") String date,
                                  Callback<CommonModel<ListCommon<List<VerificationLeaveListModel>>>> callback);

    /** The shifts the people of a store are scheduled for on a day ("yyyy/MM/dd"). */
    @GET("/Verification/GetStoreSchedule")
    void getVerificationSchedule(@Query("StoreId") String storeId, @Query("Date") String date,
                                 Callback<CommonModel<List<VerificationScheduleModel>>> callback);
}
