/*
 * Shows how a finished task went: planned and actual start and end times, planned and actual work
 * content, a remark and the task's photos in a grid. initViews reads the store name and task id
 * from the Intent and attaches a PhotoAdapter filled with PhotoSizeUtil's initial models.
 * initDatas asks ProductService for the finished-task detail by that id. A 200 reply is stored and
 * copied into the views by setValue; any other reply only shows the server's message.
 */
package com.dorlador.app.module.dudaoac.data;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.PlanFinishModel;
import com.dorlador.app.module.service.ProductService;

import java.util.Arrays;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * @描述 : 任务完成情况
 */
@InjectLayout(R.layout.activity_out_plan_task_finish)
public class OutPlanTaskFinishActivity extends BaseActivity{
    private static final String TAG = OutPlanTaskFinishActivity.class.getSimpleName();

    TextView tvName;// 门店名
    TextView tvStart;// 开始时间
    TextView tvRealStart;// 实际开始时间
    TextView tvEnd;// 结束时间
    TextView tvRealEnd;// 实际结束时间
    TextView tvWorkContent; //计划工作内容
    TextView tvRealWorkContent; // 实际工作内容
    EditText editRemark;// 备注

    GridView gridView;

    private PlanFinishModel planFinishModel;// 完成任务后模型
    private PhotoSizeUtil sizeUtil;
    private PhotoAdapter adapter;

    private String storeName;
    private String taskPlanId;

    @Override
    protected void initViews() {
        // The extra keys are case-sensitive: "Storename" and "taskId". Either one is null if the
        // caller did not put it in the Intent.
        storeName = getIntent().getStringExtra("Storename");
        taskPlanId = getIntent().getStringExtra("taskId");

            // setValue later relies on adapter and sizeUtil, so both must exist before a detail
            // reply arrives.
            adapter = new PhotoAdapter(this);
            sizeUtil = new PhotoSizeUtil();
            gridView.setAdapter(adapter);
            adapter.updateData(sizeUtil.getPhotoModels());
    }

    @Override
    protected void initDatas() {
        getDetail();
    }

    /**
     * @描述 : 获取任务完成后详情
     */
    public void getDetail(){
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getFinishedTaskDetail(taskPlanId, new retrofit.Callback<CommonModel<PlanFinishModel>>() {
            @Override
            public void success(CommonModel<PlanFinishModel> planFinishModelCommonModel, Response response) {
                Log.e(TAG, "getDetail: planFinishModelCommonModel="+new Gson().toJson(planFinishModelCommonModel) );

                // planFinishModel is set only on status 200, and setValue runs only after it has
                // been set.
                if (200==planFinishModelCommonModel.getStatus()){
                    planFinishModel=planFinishModelCommonModel.getContent();
                    setValue();
                }else{
                    Util.toastMsg(planFinishModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request leaves the views as initViews left them, with no detail filled
                // in.
                ZillaApi.dealNetError(error);
            }
        });

    }

    /**
     * Copies the stored detail into the views; the store name comes from the Intent rather than
     * from the reply.
     */
    public void setValue(){
        tvStart.setText(planFinishModel.getStartTime());
        tvRealStart.setText(planFinishModel.getRealStartTime());
        tvEnd.setText(planFinishModel.getEndTime());
        tvRealEnd.setText(planFinishModel.getRealEndTime());
        tvWorkContent.setText(planFinishModel.getComment());
        tvRealWorkContent.setText(planFinishModel.getRealComment());
        editRemark.setText(planFinishModel.getRemark());

        // 设置图片
        if (planFinishModel.getTaskPhotos()!=null&&!planFinishModel.getTaskPhotos().equalsIgnoreCase("")){
            // Photo paths are separated by ';', so "a.jpg;b.jpg" gives two entries.
            String[] photos = planFinishModel.getTaskPhotos().split(";");
            // A non-empty string can still split into nothing: ";;" yields zero entries because
            // split drops trailing empty strings. In that case the grid is hidden.
            if (photos.length==0){
                // 去掉gridView 的空格子
                gridView.setVisibility(View.GONE);
            }else{
                // Replaces the adapter's data with models built from the photo list, and the grid
                // is then shown.
                adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));
                gridView.setVisibility(View.VISIBLE);
            }
        }else{
            // A null or empty photo string also hides the grid.
            gridView.setVisibility(View.GONE);
        }
        //名字
        tvName.setText(storeName);
    }
}
