package com.dorlador.app.module.service;

import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.model.TaskTypeModel;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Brand API: system parameters of the non-store tasks, and adding such a task.
 */
public interface SystemParamService {

    /** The detail types of a task type (e.g. "910" meeting); for a task end, its end types. */
    @GET("/SystemParam/GetTaskType")
    void getTaskType(@Query("TypeCode") String typeCode, Callback<CommonModel<List<TaskTypeModel>>> callback);

    /** Adds a non-store task; the times are "yyyy/MM/dd HH:mm". */
    @FormUrlEncoded
    @POST("/VisitPlan/CommitOtherTask")
    void commitOtherNew(@Field("StartTime") String startTime, @Field("EndTime") String endTime,
                        @Field("TaskTypeCode") String taskTypeCode, @Field("TaskDetailTypeCode") String taskDetailTypeCode,
                        @Field("Comment") String comment, Callback<CommonModel> callback);
}
