package com.dorlador.app.module.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.model.AttendanceRecordModel;
import com.dorlador.app.module.sales.model.DayExerciseModel;
import com.dorlador.app.module.sales.model.SignallModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;

/**
 * Brand API: attendance (sign on and off duty at the current store) and the daily quiz.
 */
public interface SignService {

    /** Today's attendance record of the store. */
    @GET("/Sign/GetSignAll")
    void signallDuty(@Query("StoreId") String storeId, Callback<CommonModel<SignallModel>> callback);

    /**
     * Signs on duty. Parts: StoreId, Location ("lng,lat"), LocationAddress, Comment, then Photos
     * (files) or PhotosUrls (names of photos already sent), and DutyId when updating a record.
     */
    @POST("/Sign/SignOnDuty")
    void signOnDuty(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** Signs off duty, with the same parts as {@link #signOnDuty}. */
    @POST("/Sign/SignOffDuty")
    void signoffDuty(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** Whether the user's face must be verified before signing: Content "0" means it must. */
    @GET("/Sign/GetIsNeedFaceVerify")
    void getIsNeedFaceVerify(Callback<CommonModel<String>> callback);

    /** Whether a position is in the store's sign area. Parts: StoreId, Location; Content {IsCorrectArea}. */
    @POST("/Sign/IsInArea")
    void isInArea(@Body MultipartTypedOutput body, Callback<CommonModel> callback);

    /** Whether the daily quiz is offered: Content "1" means it is. */
    @GET("/Sign/IsShowDayExercise")
    void isShowDayExercise(Callback<CommonModel<String>> callback);

    /** Today's quiz of a promoter at a store. */
    @GET("/Sign/GetDayExercise")
    void getDayExerciseData(@Query("UserId") String userId, @Query("StoreId") String storeId,
                            Callback<CommonModel<DayExerciseModel>> callback);

    /** Submits the quiz answers: Data is a JSON array of {TopicId, AnswerValue, AnswerDetail}. */
    @FormUrlEncoded
    @POST("/Sign/CommitDayExercise")
    void commitExerciseData(@Field("UserId") String userId, @Field("StoreId") String storeId,
                            @Field("Data") String data, Callback<CommonModel> callback);

    /** The URL of the user's ID card photo, "" when none is on file. */
    @GET("/Sign/GetIdCardPhoto")
    void getIdCardPhoto(Callback<CommonModel<String>> callback);

    /** The user's attendance at the store, one record per day of a month ("yyyy-MM"), oldest first. */
    @GET("/Sign/GetSignRecords")
    void getSignRecords(@Query("StoreId") String storeId, @Query("Month") String month,
                        Callback<CommonModel<List<AttendanceRecordModel>>> callback);
}
