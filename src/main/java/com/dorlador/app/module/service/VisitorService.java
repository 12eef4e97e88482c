package com.dorlador.app.module.service;

import com.dorlador.app.common.CommonModel;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Brand API (ZillaApi.NormalRestAdapter, endpoint ApiUrl + "/api"): store visits by visit plan.
 */
public interface VisitorService {

    /** Ends the store visit of a visit plan. */
    @FormUrlEncoded
    @POST("/Visit/LeaveStoreByPlan")
    void leaveStore(@Field("VisitPlanId") String visitPlanId, Callback<CommonModel> callback);
}
