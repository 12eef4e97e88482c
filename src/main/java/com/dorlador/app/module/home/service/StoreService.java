package com.dorlador.app.module.home.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.model.SalesdataModel;
import com.dorlador.app.module.home.model.MenuContentModel;
import com.dorlador.app.module.home.model.MenuListModel;
import com.dorlador.app.module.home.model.StoreModel;
import com.dorlador.app.module.home.model.StoreStatusModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Brand API (ZillaApi.NormalRestAdapter, endpoint ApiUrl + "/api"): the user's stores, menus,
 * sales target and web base address. The AccessToken and StoreId headers come from the
 * adapter's interceptor.
 */
public interface StoreService {

    /** One page of the user's stores whose name or number contains search. */
    @GET("/Store/GetStores")
    void getStores(@Query("Search") String search, @Query("PageSize") int pageSize,
                   @Query("SkipCount") int skipCount,
                   Callback<CommonModel<ListCommon<List<StoreModel>>>> callback);

    /** Makes the store in the request header "StoreId" the user's current store. */
    @POST("/Store/SetStore")
    void setStore(Callback<CommonModel> callback);

    /** Sections of the native module grid of the brand workbench. */
    @GET("/Menu/GetBrandMenuList")
    void getBrandMenuList(Callback<CommonModel<List<MenuContentModel>>> callback);

    /** Base address for relative web menu paths; Content is a String. */
    @GET("/Config/GetWebBaseUrl")
    void getWebBaseUrl(Callback<CommonModel> callback);

    /** Work and administrative menus of the office page. */
    @GET("/Menu/GetMenuList")
    void getMenuList(Callback<CommonModel<MenuListModel>> callback);

    /** Sales target, actual sales and reach rate of the user's current store. */
    @GET("/Sales/GetSalesTarget")
    void getSalesTarget(Callback<CommonModel<SalesdataModel>> callback);

    /** One page of stores with their price report state. */
    @GET("/Store/GetPriceStoreLists")
    void getPriceStoreLists(@Query("Search") String search, @Query("UserId") String userId,
                            @Query("IsPriceSearch") boolean isPriceSearch, @Query("PageSize") int pageSize,
                            @Query("SkipCount") int skipCount,
                            Callback<CommonModel<ListCommon<List<StoreStatusModel>>>> callback);

    /** One page of stores with their stock report state. */
    @GET("/Store/GetStockStores")
    void getStockStores(@Query("Search") String search, @Query("PageSize") int pageSize,
                        @Query("SkipCount") int skipCount,
                        Callback<CommonModel<ListCommon<List<StoreStatusModel>>>> callback);
}
