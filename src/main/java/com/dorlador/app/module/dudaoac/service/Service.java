package com.dorlador.app.module.dudaoac.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.model.UserPositionModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.model.BlackGoodsNetModel;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryDetailsModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryListModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryStoreModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryUserModel;
import com.dorlador.app.module.dudaoac.model.SalesModel;
import com.dorlador.app.module.dudaoac.model.SkuModel;
import com.dorlador.app.module.home.model.StoreModel;
import com.dorlador.app.module.model.BlackPointAllocateModel;
import java.util.HashMap;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit.mime.MultipartTypedOutput;

/**
 * Brand API: common type lists and the brand's user positions.
 */
public interface Service {

    /**
     * The entries of a common type group (e.g. "30000" leave types, "30010" expense types, "30020"
     * overtime types, "30030" task types).
     */
    @GET("/Common/QueryCommTypeList")
    void queryCommTypeList(@Query("TypeCode") String typeCode, @Query("KeyboardType") String keyboardType,
                           Callback<CommonModel<List<CommTypeModel>>> callback);

    /** The user positions of the brand. */
    @GET("/Common/QueryUserPositionData")
    void queryUserPositionData(Callback<CommonModel<List<UserPositionModel>>> callback);

    // ---- black-point goods allocation ----

    /** One page of black-point stores whose name or code contains storeKey, each with its products. */
    @GET("/BlackPoint/GetBlackPointStoreExportData")
    void getBlackPointStoreExportData(@Query("PageSize") int pageSize, @Query("SkipCount") int skipCount,
                                      @Query("StoreKey") String storeKey,
                                      Callback<CommonModel<ListCommon<List<BlackGoodsNetModel>>>> callback);

    /** Uploads the allocation photo (part "Photo"); Content.Photo is its path on the server. */
    @POST("/BlackPoint/PostBlackPointPic")
    void postBlackPointPic(@Body MultipartTypedOutput body, Callback<CommonModel<PhotoModel>> callback);

    /** Submits an allocation (JSON body). */
    @POST("/BlackPoint/PostBlackPointAllocate")
    void postBlackPointAllocate(@Body BlackPointAllocateModel model, Callback<CommonModel> callback);

    /** One page of the stores that can receive goods: PageSize, SkipCount, QueryString. */
    @GET("/BlackPoint/GetStoreExportList")
    void GetStoreExportList(@QueryMap HashMap<String, Object> params,
                            Callback<CommonModel<ListCommon<List<StoreModel>>>> callback);

    // ---- questionnaire results ----

    /** The questionnaires whose name contains search (all of them, no paging). */
    @GET("/Questionnaire/GetQuestionnaireQueryList")
    void getQuestionnaireLists(@Query("Search") String search,
                               Callback<CommonModel<ListCommon<List<QuestionnaireQueryModel>>>> callback);

    /** One page of the stores that can filter questionnaire results. */
    @GET("/Questionnaire/GetQuestionnaireStores")
    void getQuestionnaireStores(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                @Query("SkipCount") int skipCount, @Query("Search") String search,
                                Callback<CommonModel<ListCommon<List<QuestionnaireQueryStoreModel>>>> callback);

    /** One page of the submitters that can filter questionnaire results. */
    @GET("/Questionnaire/GetQuestionnaireUsers")
    void getQuestionnaireUsers(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                               @Query("SkipCount") int skipCount, @Query("Search") String search,
                               Callback<CommonModel<ListCommon<List<QuestionnaireQueryUserModel>>>> callback);

    /**
     * One page of the filled-in copies of a questionnaire. storeIds and userIds are ";"-joined ids;
     * "" means every store or every submitter.
     */
    @GET("/Questionnaire/GetQuestionnaireQueryDetailList")
    void getQuestionnaireQueryLists(@Query("QuestionListId") String questionnaireId,
                                    @Query("StoreIds") String storeIds, @Query("UserIds") String userIds,
                                    @Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                    @Query("SkipCount") int skipCount,
                                    Callback<CommonModel<ListCommon<List<QuestionnaireQueryListModel>>>> callback);

    /** The answers of one filled-in questionnaire. */
    @GET("/Questionnaire/GetQuestionnaireQueryDetails")
    void getQuestionnaireDetails(@Query("DetailId") String detailId,
                                 Callback<CommonModel<ListCommon<List<QuestionnaireQueryDetailsModel>>>> callback);

    // ---- single-item sales ----

    /** The SKUs of the store that can be reported as single-item sales. */
    @GET("/Sales/QuerySingleSkuList")
    void querySingleSkuList(@Query("StoreId") String storeId, Callback<CommonModel<List<SkuModel>>> callback);

    /** Adds single-item sales rows; SaleVolumeList is the JSON of a List&lt;SalesModel&gt;. */
    @FormUrlEncoded
    @POST("/Sales/AddSingleSaleVolume")
    void addSingleSaleVolume(@Field("UserId") String userId, @Field("StoreId") String storeId,
                             @Field("SaleVolumeList") String saleVolumeList, Callback<CommonModel> callback);

    /** Changes one single-item sales record. */
    @FormUrlEncoded
    @POST("/Sales/UpdateSingleSaleVolume")
    void updateSingleSaleVolume(@Field("Id") String id, @Field("SkuGUid") String skuGuid, @Field("Price") String price,
                                @Field("Producet_Code") String producetCode, @Field("Remark") String remark,
                                Callback<CommonModel> callback);

    /** One page of the store's single-item sales records (Rows, TotalCount). */
    @GET("/Sales/QuerySingleVolumeList")
    void querySingleVolumeList(@Query("PageSize") int pageSize, @Query("SkipCount") int skipCount,
                               @Query("StoreId") String storeId,
                               Callback<CommonModel<ListCommon<List<SalesModel>>>> callback);
}
