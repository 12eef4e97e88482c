package com.dorlador.app.module.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.model.PriceSearchSkuModel;
import com.dorlador.app.module.dudaoac.model.WeekDateModel;
import com.dorlador.app.module.sales.model.AdventSkuListModel;
import com.dorlador.app.module.sales.model.WillExpireContentModel;
import com.dorlador.app.module.salesac.model.GiftUseReportSkuModel;
import com.dorlador.app.module.salesac.model.MsgsalesModel;
import com.dorlador.app.module.salesac.model.PriceSubBrandStatusModel;
import com.dorlador.app.module.salesac.model.ProcurementListModel;
import com.dorlador.app.module.salesac.model.RetailSelectSkuModel;
import com.dorlador.app.module.salesac.model.RetailSelectSubBrandModel;
import com.dorlador.app.module.salesac.model.RetailSubBrandNetModel;
import com.dorlador.app.module.salesac.model.SalesPosReportModel;
import com.dorlador.app.module.salesac.model.SalesReportListModel;
import com.dorlador.app.module.salesac.model.SalesReportModel;
import com.dorlador.app.module.salesac.model.ShelfDetailListModel;
import com.dorlador.app.module.salesac.model.StockListModel;
import com.dorlador.app.module.salesac.model.StockProcurementModel;
import com.dorlador.app.module.salesac.model.StockSalesListModel;
import com.dorlador.app.module.salesac.model.StockSubBrandModel;
import com.dorlador.app.module.salesac.model.StocksalesModel;
import com.dorlador.app.module.salesac.model.SubBrandDataStatusModel;
import com.dorlador.app.module.salesac.model.SubsalesModel;
import com.dorlador.app.module.salesac.model.WagesDetailModel;
import com.dorlador.app.module.salesac.model.WagesModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import com.dorlador.app.module.dudaoac.model.FeedbackListModel;
import com.dorlador.app.module.dudaoac.model.PlanFinishModel;
import com.dorlador.app.module.dudaoac.model.StatusTaskModel;
import com.dorlador.app.module.salesac.model.PromoterModel;
import retrofit.http.Body;
import retrofit.mime.MultipartTypedOutput;

/**
 * Brand API (ZillaApi.NormalRestAdapter, endpoint ApiUrl + "/api"): products, sub-brands and the
 * promoter's store reports (sales, stock, POS, retail, facing, price, purchases, wages). The
 * AccessToken and StoreId headers come from the adapter's interceptor. Report rows are sent as one
 * JSON array string.
 */
public interface ProductService {

    // ---- sub-brands of a store ----

    /** Sub-brands of a product type (skuType) in the store. */
    @GET("/Product/GetSubBrand")
    void getSubBrand(@Query("SkuType") String skuType, @Query("UserId") String userId,
                     @Query("StoreId") String storeId, @Query("IsValid") boolean isValid,
                     Callback<CommonModel<List<SubsalesModel>>> callback);

    /** Sub-brands of a product type in the store, for stock entry. */
    @GET("/Product/GetStockSubBrand")
    void getStockSubBrand(@Query("SkuType") String skuType, @Query("UserId") String userId,
                          @Query("StoreId") String storeId, @Query("IsValid") boolean isValid,
                          Callback<CommonModel<List<StockSubBrandModel>>> callback);

    /** One page of sub-brands with the daily sales report state (ctrl) of the day. */
    @GET("/Sales/GetSubBrandStatusOfSales")
    void getAllSubBrandAndStatusOfSales(@Query("SkuType") String skuType, @Query("Ctrl") String ctrl,
                                        @Query("UserId") String userId, @Query("StoreId") String storeId,
                                        @Query("DataDate") String dataDate, @Query("IsPaged") boolean isPaged,
                                        @Query("PageSize") int pageSize, @Query("SkipCount") int skipCount,
                                        @Query("IsAll") boolean isAll,
                                        Callback<CommonModel<ListCommon<List<SubBrandDataStatusModel>>>> callback);

    /** One page of sub-brands with the POS report state (ctrl). */
    @GET("/Sales/GetSubBrandStatusOfPos")
    void getAllSubBrandAndStatusOfPOS(@Query("SkuType") String skuType, @Query("Ctrl") String ctrl,
                                      @Query("UserId") String userId, @Query("StoreId") String storeId,
                                      @Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                                      @Query("SkipCount") int skipCount, @Query("IsAll") boolean isAll,
                                      Callback<CommonModel<ListCommon<List<SubBrandDataStatusModel>>>> callback);

    /** One page of sub-brands with the weekly sales report state (ctrl) of the week. */
    @GET("/Sales/GetSubBrandStatusOfWeeklySales")
    void getAllSubBrandAndStatusOfWeeklySales(@Query("Ctrl") String ctrl, @Query("UserId") String userId,
                                              @Query("StoreId") String storeId, @Query("WeekStart") String weekStart,
                                              @Query("WeekEnd") String weekEnd, @Query("IsPaged") boolean isPaged,
                                              @Query("PageSize") int pageSize, @Query("SkipCount") int skipCount,
                                              @Query("IsAll") boolean isAll,
                                              Callback<CommonModel<ListCommon<List<SubBrandDataStatusModel>>>> callback);

    /** Sub-brands of the store with their price report state. */
    @GET("/Price/GetPriceSubBrandStatus")
    void getPriceSubBrandStatus(@Query("StoreId") String storeId, @Query("UserId") String userId,
                                Callback<CommonModel<List<PriceSubBrandStatusModel>>> callback);

    // ---- daily and weekly sales ----

    /** Highest daily sales total of a store (0 = no limit). */
    @GET("/Sales/GetTotalSalesAmountMax")
    void getTotalSalesAmountMax(Callback<CommonModel<Integer>> callback);

    /** A user's sales lines of one sub-brand in a store on a day ("yyyy/MM/dd"). */
    @GET("/Sales/GetSalesData")
    void getSalesData(@Query("UserId") String userId, @Query("StoreId") String storeId,
                      @Query("SubBrandId") String subBrandId, @Query("DataDate") String dataDate,
                      @Query("IsQuery") boolean isQuery,
                      Callback<CommonModel<SalesReportModel<List<SalesReportListModel>>>> callback);

    /** Saves the day's sales lines entered as totals only. */
    @FormUrlEncoded
    @POST("/Sales/UpdateTotalSalesData")
    void updateTotalSalesData(@Field("Total") float total, @Field("StoreId") String storeId,
                              @Field("UserId") String userId, @Field("SalesVolumes") String salesVolumes,
                              @Field("SubBrandId") String subBrandId, @Field("DataDate") String dataDate,
                              Callback<CommonModel> callback);

    /** Saves the day's sales lines entered with price and count. */
    @FormUrlEncoded
    @POST("/Sales/UpdateSalesData")
    void updateSalesData(@Field("Total") float total, @Field("StoreId") String storeId,
                         @Field("UserId") String userId, @Field("SalesVolumes") String salesVolumes,
                         @Field("SubBrandId") String subBrandId, @Field("DataDate") String dataDate,
                         Callback<CommonModel> callback);

    /** The last 8 weeks (oldest first). */
    @GET("/Sales/GetWeeklyDateData")
    void getWeeklyDateData(Callback<CommonModel<List<WeekDateModel>>> callback);

    /** A user's sales lines of one sub-brand in a store for one week. */
    @GET("/Sales/GetWeeklySalesData")
    void getWeeklySalesData(@Query("UserId") String userId, @Query("StoreId") String storeId,
                            @Query("SubBrandId") String subBrandId, @Query("WeekStart") String weekStart,
                            @Query("WeekEnd") String weekEnd,
                            Callback<CommonModel<SalesReportModel<List<SalesReportListModel>>>> callback);

    /** Saves the week's sales lines. */
    @FormUrlEncoded
    @POST("/Sales/UpdateWeeklySalesData")
    void updateWeeklySalesData(@Field("Total") float total, @Field("StoreId") String storeId,
                               @Field("UserId") String userId, @Field("SalesVolumes") String salesVolumes,
                               @Field("SubBrandId") String subBrandId, @Field("WeekStart") String weekStart,
                               @Field("WeekEnd") String weekEnd, Callback<CommonModel> callback);

    // ---- POS ----

    /** POS lines (count, subtotal) of one sub-brand in the store. */
    @GET("/Sales/GetSalesPosListData")
    void getSalesPosListData(@Query("StoreId") String storeId, @Query("SubBrandId") String subBrandId,
                             Callback<CommonModel<SalesPosReportModel<List<SalesReportListModel>>>> callback);

    /** Saves the POS lines; Content is the store POS volume id. */
    @FormUrlEncoded
    @POST("/Sales/AddUpdateSalesPosSku")
    void addUpdateSalesPosSku(@Field("StoreId") String storeId, @Field("SubBrandId") String subBrandId,
                              @Field("UserId") String userId, @Field("StoreSalesVolumeId") String storeSalesVolumeId,
                              @Field("SalesPosDetailList") String salesPosDetailList, Callback<CommonModel> callback);

    /** POS lines (count, subtotal, group-purchase amount) of one sub-brand, HanGao variant. */
    @GET("/Sales/GetHGSalesPosListData")
    void getHGSalesPosListData(@Query("StoreId") String storeId, @Query("SubBrandId") String subBrandId,
                               Callback<CommonModel<SalesPosReportModel<List<SalesReportListModel>>>> callback);

    /** Saves the HanGao POS lines; Content is the store POS volume id. */
    @FormUrlEncoded
    @POST("/Sales/AddUpdateHGSalesPosSku")
    void addUpdateHGSalesPosSku(@Field("StoreId") String storeId, @Field("SubBrandId") String subBrandId,
                                @Field("UserId") String userId, @Field("StoreSalesVolumeId") String storeSalesVolumeId,
                                @Field("SalesPosDetailList") String salesPosDetailList, Callback<CommonModel> callback);

    // ---- stock, out of stock, purchases ----

    /** Stock lines of one sub-brand in the store. */
    @GET("/Stock/GetStockData")
    void getStockData(@Query("StoreId") String storeId, @Query("SubBrandId") String subBrandId,
                      Callback<CommonModel<List<StockListModel>>> callback);

    /** Saves the stock lines of one sub-brand. */
    @FormUrlEncoded
    @POST("/Stock/UpdateStockData")
    void updateStockData(@Field("StoreId") String storeId, @Field("UserId") String userId,
                         @Field("SubBrandId") String subBrandId, @Field("StockList") String stockList,
                         Callback<CommonModel> callback);

    /** The store's products with stock count and out-of-stock flag ("" = every sub-brand). */
    @GET("/Stock/GetStoreOutOfStock")
    void hostsales(@Query("StoreId") String storeId, @Query("SubBrandId") String subBrandId,
                   Callback<CommonModel<StocksalesModel<List<StockSalesListModel>>>> callback);

    /** Saves the out-of-stock report, or the stock count when isCount. */
    @FormUrlEncoded
    @POST("/Stock/UpdateStoreOutOfStock")
    void updateStockOutData(@Field("StoreId") String storeId, @Field("UserId") String userId,
                            @Field("IsCount") boolean isCount, @Field("StockList") String stockList,
                            Callback<CommonModel> callback);

    /** One page of the store's purchase records, newest first. */
    @GET("/Procurement/GetProcurementList")
    void getProcurementList(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                            @Query("SkipCount") int skipCount, @Query("StoreId") String storeId,
                            Callback<CommonModel<List<ProcurementListModel>>> callback);

    /** Deletes one purchase record. */
    @FormUrlEncoded
    @POST("/Procurement/DeleteProcurement")
    void deleteProcurement(@Field("ProcurementListId") String procurementListId, Callback<CommonModel> callback);

    /** Lines of a purchase record, or every product with 0 when procurementListId is empty. */
    @GET("/Procurement/GetProcurementSku")
    void getProcurementSku(@Query("StoreId") String storeId, @Query("ProcurementListId") String procurementListId,
                           Callback<CommonModel<List<StockProcurementModel>>> callback);

    /** Adds a purchase record dated postDate ("yyyy-MM-dd"). */
    @FormUrlEncoded
    @POST("/Procurement/AddProcurement")
    void addProcurement(@Field("StoreId") String storeId, @Field("UserId") String userId,
                        @Field("PostDate") String postDate, @Field("ProcurementSkuList") String procurementSkuList,
                        Callback<CommonModel> callback);

    // ---- retail distribution ----

    /** One page of sub-brands with their retail SKUs. */
    @GET("/Retail/GetRetailSubBrandSku")
    void getRetailSubBrandSku(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                              @Query("SkipCount") int skipCount, @Query("StoreId") String storeId,
                              Callback<CommonModel<ListCommon<List<RetailSubBrandNetModel>>>> callback);

    /** Number of retail SKUs of the store. */
    @GET("/Retail/GetRetailSkuCount")
    void getRetailSkuCount(@Query("StoreId") String storeId, Callback<CommonModel<Integer>> callback);

    /** One page of every sub-brand, with its retail SKU count, whose name contains brandName. */
    @GET("/Retail/GetRetailAllSubBrand")
    void getRetailAllSubBrand(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                              @Query("SkipCount") int skipCount, @Query("StoreId") String storeId,
                              @Query("SubBrandName") String brandName,
                              Callback<CommonModel<ListCommon<List<RetailSelectSubBrandModel>>>> callback);

    /** The SKUs of one sub-brand, whose name contains skuName, with their retail flag. */
    @GET("/Retail/GetRetailAllSkuByBrandId")
    void getRetailAllSkuByBrandId(@Query("SubBrandId") String brandId, @Query("StoreId") String storeId,
                                  @Query("SkuName") String skuName,
                                  Callback<CommonModel<RetailSelectSkuModel>> callback);

    /** Saves the retail flags ([{"SkuId","IsChecked"}]). */
    @FormUrlEncoded
    @POST("/Retail/UpdateRetailSkuData")
    void updateRetailSkuData(@Field("StoreId") String storeId, @Field("UserId") String userId,
                             @Field("SkuList") String skuList, Callback<CommonModel> callback);

    // ---- facing, display, gifts, prices ----

    /** Facing counts of one sub-brand's products in the store. */
    @GET("/Row/GetRowReportData")
    void getRowReportData(@Query("StoreId") String storeId, @Query("SubBrandId") String subBrandId,
                          Callback<CommonModel<List<GiftUseReportSkuModel>>> callback);

    /** Saves the facing counts. */
    @FormUrlEncoded
    @POST("/Row/UpdateRowReportData")
    void updateRowReportData(@Field("StoreId") String storeId, @Field("UserId") String userId,
                             @Field("SubBrandId") String subBrandId, @Field("RowList") String rowList,
                             Callback<CommonModel> callback);

    /** Display (shelf) count of each sub-brand in the store. */
    @GET("/Shelf/GetShelfReportData")
    void getShelfReportData(@Query("StoreId") String storeId,
                            Callback<CommonModel<List<ShelfDetailListModel>>> callback);

    /** Saves the display counts. */
    @FormUrlEncoded
    @POST("/Shelf/UpdateShelfReportData")
    void updateShelfReportData(@Field("StoreId") String storeId, @Field("UserId") String userId,
                               @Field("ShelfList") String shelfList, Callback<CommonModel> callback);

    /** Gifts and their used counts in the store. */
    @GET("/Gift/GetGiftUseReportData")
    void getGiftUseReportData(@Query("StoreId") String storeId,
                              Callback<CommonModel<List<GiftUseReportSkuModel>>> callback);

    /** Saves the used gift counts. */
    @FormUrlEncoded
    @POST("/Gift/UpdateGiftUseReportData")
    void updateGiftUseReportData(@Field("StoreId") String storeId, @Field("UserId") String userId,
                                 @Field("GiftList") String giftList, Callback<CommonModel> callback);

    /** Price, stock and facing of each product of one sub-brand in the store. */
    @GET("/Price/GetPriceSearchSkuData")
    void getPriceSearchSkuData(@Query("StoreId") String storeId, @Query("SubBrandId") String subBrandId,
                               Callback<CommonModel<List<PriceSearchSkuModel>>> callback);

    /** Saves the price, stock and facing of one sub-brand's products. */
    @FormUrlEncoded
    @POST("/Price/UpdatePriceSkuData")
    void updatePriceSkuData(@Field("StoreId") String storeId, @Field("UserId") String userId,
                            @Field("SubBrandId") String subBrandId, @Field("PriceList") String priceList,
                            Callback<CommonModel> callback);

    // ---- wages ----

    /** Monthly wages of the year of date ("yyyy-01-01"). */
    @GET("/Wages/GetWages")
    void getWages(@Query("Date") String date, Callback<CommonModel<List<WagesModel>>> callback);

    /** Wage items of one month; the last item is the total. */
    @GET("/Wages/GetWagesDetail")
    void getWagesDetail(@Query("YearMonth") String yearMonth,
                        Callback<CommonModel<List<WagesDetailModel>>> callback);

    // ---- near-expiry products ----

    /** One page of the store's near-expiry collections, newest first. */
    @GET("/Advent/GetWillExpireList")
    void getWillExpireList(@Query("IsPaged") boolean isPaged, @Query("PageSize") int pageSize,
                           @Query("SkipCount") int skipCount, @Query("StoreId") String storeId,
                           Callback<CommonModel<WillExpireContentModel>> callback);

    /**
     * The store's SKUs (of one sub-brand, or all when subBrandId is empty) with the rows of the
     * collection adventId (none when it is empty).
     */
    @GET("/Advent/GetWillExpireSubBrandSkus")
    void getWillExpireSubBrandSkus(@Query("StoreId") String storeId, @Query("SubBrandId") String subBrandId,
                                   @Query("AdventId") String adventId,
                                   Callback<CommonModel<AdventSkuListModel>> callback);

    /**
     * Saves a near-expiry collection (a new one when adventId is empty). AdventSkuList is the JSON
     * of a List&lt;WillExpireSkuItemModel&gt; (SkuId, StockCount, AdventDate).
     */
    @FormUrlEncoded
    @POST("/Advent/UpdateWillExpireSkus")
    void updateWillExpireSkus(@Field("StoreId") String storeId, @Field("AdventId") String adventId,
                              @Field("AdventSkuList") String adventSkuList, Callback<CommonModel> callback);

    /** Report state of each daily sales ctrl id (";"-joined) on dataDate ("yyyy/MM/dd"). */
    @GET("/Sales/GetSubBrandStatus")
    void getSubBrandStatus(@Query("CtrlIds") String ctrlIds, @Query("DataDate") String dataDate,
                           Callback<CommonModel<List<StatusTaskModel>>> callback);

    /** Report state of each weekly sales ctrl id (";"-joined) in the week weekStart-weekEnd. */
    @GET("/Sales/GetWeekSubBrandStatus")
    void getWeekSubBrandStatus(@Query("CtrlIds") String ctrlIds, @Query("WeekStart") String weekStart,
                               @Query("WeekEnd") String weekEnd,
                               Callback<CommonModel<List<StatusTaskModel>>> callback);

    /** The promoters of a store, for the daily sales query. */
    @GET("/Sales/GetSalesPromoters")
    void getSalesPromoters(@Query("StoreId") String storeId,
                           Callback<CommonModel<List<PromoterModel>>> callback);

    /** A visit questionnaire of a task plan: its question groups and any saved answers. */
    @GET("/Questionnaire/GetFeedbackData")
    void getFeedbackData(@Query("TaskPlanId") String taskPlanId, @Query("QuestionId") String questionId,
                         @Query("StoreId") String storeId,
                         Callback<CommonModel<FeedbackListModel>> callback);

    /**
     * Submits a visit questionnaire. Parts: Photos_&lt;QuestionId&gt; (files), PhotosId_&lt;QuestionId&gt;,
     * CtrlCode, StoreId, TaskPlanId, QuestionListId, QuestionMiddleId, FeedBackDetailString.
     */
    @POST("/Questionnaire/CommitFeedback")
    void commitFeedbacky(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** Plan and actual details of a finished non-store task. */
    @GET("/Task/GetFinishedTaskDetail")
    void getFinishedTaskDetail(@Query("TaskPlanId") String taskPlanId,
                               Callback<CommonModel<PlanFinishModel>> callback);

    /** The server's current date and time, as text. */
    @GET("/Common/QueryDateTimeNow")
    void queryDateTimeNow(Callback<CommonModel<String>> callback);

    /** The promoters of the store who report weekly sales. */
    @GET("/Sales/GetWeekSalesPromoters")
    void getWeekSalesPromoters(@Query("StoreId") String storeId, Callback<CommonModel<List<PromoterModel>>> callback);

    /** The stock work orders of the current store (header StoreId). */
    @GET("/Stock/GetSalesStock")
    void getsalesstock(Callback<CommonModel<List<MsgsalesModel>>> callback);
}
