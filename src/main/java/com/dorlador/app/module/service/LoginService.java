package com.dorlador.app.module.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.PositionModel;
import com.dorlador.app.module.dudaoac.model.QuestionnaireModel;
import com.dorlador.app.module.dudaoac.model.StatusTaskModel;
import com.dorlador.app.module.model.UserinfoModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Brand API (ZillaApi.NormalRestAdapter, endpoint ApiUrl + "/api"): log-in, password and
 * account calls. The AccessToken and StoreId headers come from the adapter's interceptor.
 */
public interface LoginService {

    /** Logs in to the brand API with the same form fields as the workbench /Authorize/SignIn. */
    @FormUrlEncoded
    @POST("/Authorize/SignIn")
    void LoginAccount(@Field("Account") String Account, @Field("Password") String Password,
                      @Field("LoginFromType") String loginFromType, @Field("APPVersion") String APPVersion,
                      @Field("MobeilType") String mobileType, @Field("IMEI") String imei,
                      Callback<CommonModel<PositionModel>> callback);

    /** Sends a password-reset SMS code to the account's mobile. */
    @FormUrlEncoded
    @POST("/Authorize/SendForgetMsg")
    void sendMsg(@Field("Mobile") String phone, Callback<CommonModel> callback);

    /** Sets a new password with the SMS code; a wrong or stale code answers "验证码错误或已失效". */
    @FormUrlEncoded
    @POST("/Authorize/ForgetPassword")
    void changePwd(@Field("Mobile") String phone, @Field("IdentifyingCode") String code,
                   @Field("NewPassword") String newPwd, @Field("ConfirmPassword") String newPwd2,
                   Callback<CommonModel> callback);

    /** Changes the logged-in user's password. */
    @FormUrlEncoded
    @POST("/User/ModifyPassword")
    void modify(@Field("OldPassword") String OldPassword, @Field("NewPassword") String NewPassword,
                Callback<CommonModel> callback);

    /** The logged-in user's name and user number. */
    @GET("/User/GetUserInfo")
    void personinfo(Callback<CommonModel<UserinfoModel>> callback);

    /** Report state of each control id in the ";"-joined list. */
    @GET("/Task/GetCtrlStatus")
    void sastatus(@Query("CtrlIds") String CtrlIds, Callback<CommonModel<List<StatusTaskModel>>> callback);

    /** Questionnaires of a store visit task. */
    @GET("/Questionnaire/GetQuestionnaireList")
    void getQuestionnaireList(@Query("StoreId") String storeId, @Query("TaskId") String taskId,
                              Callback<CommonModel<List<QuestionnaireModel>>> callback);

    /** Ends the store visit of a task plan. */
    @FormUrlEncoded
    @POST("/Visit/LeaveStore")
    void leavestore(@Field("TaskPlanId") String TaskPlanId, Callback<CommonModel> callback);
}
