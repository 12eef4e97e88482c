package com.dorlador.app.module.sales.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommonModel;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.model.ExpenseModel;
import com.dorlador.app.module.sales.model.IntegralCommModel;
import com.dorlador.app.module.sales.model.IntegralExchangeGoodsModel;
import com.dorlador.app.module.sales.model.LeaveBackModel;
import com.dorlador.app.module.sales.model.LeaveReasonModel;
import com.dorlador.app.module.sales.model.OverTimeModel;
import com.dorlador.app.module.sales.model.TypeModel;
import com.dorlador.app.module.sales.model.VacationDetailModel;
import com.dorlador.app.module.sales.model.VacationDurationModel;
import com.dorlador.app.module.sales.model.VacationModel;
import com.dorlador.app.module.salesac.model.SalesPosModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import com.dorlador.app.module.dudaoac.model.SalesReachedBrandCommModel;
import com.dorlador.app.module.dudaoac.model.SalesReachedUserModel;

/**
 * Brand API (ZillaApi.NormalRestAdapter, endpoint ApiUrl + "/api"): overtime and leave requests
 * and their approval, leaving and returning to the post.
 */
public interface SalesService {

    /** The user's overtime requests, newest first. */
    @GET("/Sales/GetOverTimeList")
    void GetOverTimeList(@Query("IsPaged") boolean isPaged, @Query("PageIndex") int pageIndex,
                         @Query("PageSize") int pageSize,
                         Callback<CommonModel<ListCommonModel<List<OverTimeModel>>>> callback);

    /**
     * Adds an overtime request. Parts: OverTimeType, StoreId, StartTime, EndTime
     * ("yyyy-MM-dd HH:mm"), TimeSpan (hours), Reason, Photos (files), PhotosUrls (names of photos
     * already on the server, ";"-joined).
     */
    @POST("/Sales/AddOverTime")
    void AddOverTime(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** Updates an overtime request: the parts of {@link #AddOverTime} plus Id. */
    @POST("/Sales/AjaxUpdateOverTime")
    void AjaxUpdateOverTime(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    @GET("/Sales/GetOverTimeDetail")
    void GetOverTimeDetail(@Query("Id") String id, Callback<CommonModel<OverTimeModel>> callback);

    /** Agrees ("210") or rejects ("220") an overtime request. */
    @FormUrlEncoded
    @POST("/Sales/OverTimeMailApprove")
    void overtimeMailApprove(@Field("Id") String id, @Field("Status") String status,
                             @Field("Reason") String reason, Callback<CommonModel> callback);

    /** The overtime types (Key = code, Value = name). */
    @GET("/Sales/GetOverWorkTypeEnum")
    void GetOverWorkTypeEnum(Callback<CommonModel<List<TypeModel>>> callback);

    /** The user's leave requests, newest first. */
    @GET("/Sales/GetVacationList")
    void GetVacationList(@Query("IsPaged") boolean isPaged, @Query("PageIndex") int pageIndex,
                         @Query("PageSize") int pageSize,
                         Callback<CommonModel<ListCommonModel<List<VacationModel>>>> callback);

    /**
     * Adds a leave request. Parts: VacationCode, StoreId, StartTime, EndTime, TimeSpan, Remark,
     * Photos (files), PhotosUrls.
     */
    @POST("/Sales/AddVacation")
    void AddVacation(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** Updates a leave request: the parts of {@link #AddVacation} plus Id. */
    @POST("/Sales/AjaxUpdateVacation")
    void AjaxUpdateVacation(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    @GET("/Sales/GetVacationDetail")
    void GetVacationDetail(@Query("Id") String id, Callback<CommonModel<VacationDetailModel>> callback);

    /** The user's remaining annual leave and time off in lieu. */
    @GET("/Sales/GetYearHoliday")
    void getYearHoliday(Callback<CommonModel<VacationDurationModel>> callback);

    /** Agrees ("210") or rejects ("220") a leave request. */
    @FormUrlEncoded
    @POST("/Sales/VacationMailApprove")
    void vacationMailApprove(@Field("Id") String id, @Field("Status") String status,
                             @Field("Reason") String reason, Callback<CommonModel> callback);

    /** The leave types (Key = code, Value = name). */
    @GET("/Sales/GetVacationTypeEnum")
    void GetVacationTypeEnum(Callback<CommonModel<List<TypeModel>>> callback);

    /** Returns to the post at the store after leaving it. */
    @FormUrlEncoded
    @POST("/Sales/ReturnPost")
    void returnPost(@Field("Location") String location, @Field("LocationAddress") String locationAddress,
                    @Field("StoreId") String storeId, Callback<CommonModel> callback);

    /** Today's leave-post and return-post records at the store, oldest first. */
    @GET("/Sales/QueryLeavePostList")
    void queryLeavePostList(@Query("StoreId") String storeId, Callback<CommonModel<List<LeaveBackModel>>> callback);

    /** POS total of every store the user is responsible for; Content is a String. */
    @GET("/Sales/GetPosSalesAllAmount")
    void getPosSalesAllAmount(Callback<CommonModel<String>> callback);

    /** The store's POS total, real total and photos (";"-joined URLs). */
    @GET("/Sales/GetPosSalesData")
    void getPosSalesData(@Query("UserId") String userId, @Query("StoreId") String storeId,
                         Callback<CommonModel<SalesPosModel>> callback);

    /**
     * Saves the store's POS total. Parts: UserId, StoreId, Id, PosSalesTotal, Photos (files),
     * PhotosUrls (names of photos already on the server, ";"-joined).
     */
    @POST("/Sales/PostPosSales")
    void postPosSales(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** The reasons a promoter can give for leaving the post (Key sent, Value shown). */
    @GET("/Sales/GetLeavePostReason")
    void getLeavePostReason(Callback<CommonModel<List<LeaveReasonModel>>> callback);

    /** Leaves the post at the store with a reason key and a free text. */
    @FormUrlEncoded
    @POST("/Sales/LeavePost")
    void leavePost(@Field("StoreId") String storeId, @Field("LeavePostReason") String leavePostReason,
                   @Field("OtherReason") String otherReason, Callback<CommonModel> callback);

    /**
     * Adds an expense claim. Parts: StartTime, EndTime, StoreId, TotalCost, ReimbursementCategory,
     * ReimburseListString (JSON of the rows), Photos (files), PhotosUrls (names of photos kept).
     */
    @POST("/Sales/AddReimburse")
    void addReimburse(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** Updates an expense claim: the parts of {@link #addReimburse} plus Id. */
    @POST("/Sales/UpdateReimburse")
    void updaetReimburse(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** The expense types (Key = code, Value = name). */
    @GET("/Sales/GetReimburseType")
    void getReimburseType(Callback<CommonModel<List<TypeModel>>> callback);

    /** Agrees ("210") or rejects ("220") an expense claim. */
    @FormUrlEncoded
    @POST("/Sales/ReimburseMailApprove")
    void reimburseMailApprove(@Field("Id") String id, @Field("Status") String status,
                              @Field("Reason") String reason, Callback<CommonModel> callback);

    /** One expense claim with its rows and photos. */
    @GET("/Sales/GetReimburseDetail")
    void getReimburseDetail(@Query("Id") String id, Callback<CommonModel<ExpenseModel>> callback);

    /** The user's expense claims of a category, newest first. */
    @GET("/Sales/GetReimburseList")
    void getReimburseList(@Query("IsPaged") boolean isPaged, @Query("PageIndex") int pageIndex,
                          @Query("PageSize") int pageSize, @Query("ReimbursementCategory") String reimbursementCategory,
                          Callback<CommonModel<ListCommonModel<List<ExpenseModel>>>> callback);

    /** A page of the requests sent to me for approval: IsApproved false waiting, true decided. */
    @GET("/Sales/GetApplicationList")
    void getApplicationList(@Query("PageSize") int pageSize, @Query("SkipCount") int skipCount,
                            @Query("IsApproved") boolean isApproved,
                            Callback<CommonModel<ListCommonModel<List<ApplicationModel>>>> callback);

    /** The gifts a user can exchange points for. */
    @GET("/Integral/GetExchangeGoods")
    void getExchangeGoodsData(@Query("UserId") String userId,
                              Callback<CommonModel<List<IntegralExchangeGoodsModel>>> callback);

    /** Exchanges points for a gift (its rule id). */
    @FormUrlEncoded
    @POST("/Integral/ExchangeGoods")
    void exchangeGoods(@Field("UserId") String userId, @Field("RuleId") String ruleId, Callback<CommonModel> callback);

    /**
     * A user's points balance and a page of records (an empty UserId means the logged-in user).
     * Type "0" lists every record, "3" only the exchanges.
     */
    @GET("/Integral/GetMyIntegral")
    void getMyIntegralData(@Query("MaxResultCount") String maxResultCount, @Query("SkipCount") String skipCount,
                           @Query("UserId") String userId, @Query("Type") String type,
                           Callback<CommonModel<IntegralCommModel>> callback);

    /**
     * 销量达成核查 of a user in a store for a month (date "yyyy/MM/01"): week and month figures, the
     * categories and the key products. dataType "1" is quantity, "2" amount.
     */
    @GET("/Sales/GetSalesReachedData")
    void getSalesReachedData(@Query("UserId") String userId, @Query("StoreId") String storeId,
                             @Query("DataType") String dataType, @Query("Date") String date,
                             Callback<CommonModel<SalesReachedBrandCommModel>> callback);

    /** 销量达成核查 of the products of one category (brandId); the products are in SkuCheckList. */
    @GET("/Sales/GetSalesReachedSkuData")
    void getSalesReachedSkuData(@Query("UserId") String userId, @Query("StoreId") String storeId,
                                @Query("DataType") String dataType, @Query("Date") String date,
                                @Query("BrandId") String brandId,
                                Callback<CommonModel<SalesReachedBrandCommModel>> callback);

    /**
     * 销量达成核查 of the promoters the user (a supervisor) looks after, for a month (date
     * "yyyy/MM/01"); storeId "" means all of the user's stores.
     */
    @GET("/Sales/GetSalesReachedUserData")
    void getSalesReachedUserData(@Query("UserId") String userId, @Query("StoreId") String storeId,
                                 @Query("DataType") String dataType, @Query("Date") String date,
                                 Callback<CommonModel<List<SalesReachedUserModel>>> callback);
}
