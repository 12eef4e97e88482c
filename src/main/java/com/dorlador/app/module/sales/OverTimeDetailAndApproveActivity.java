/*
 * Shows one overtime application and lets the user approve or reject it. initViews takes the
 * ApplicationModel passed in the intent under "applicationModel" and keeps its id. It shows the
 * approve controls only for the statuses "未审批" and "审批中". initDatas attaches the photo adapter and
 * starts a chain of two requests: first the overtime type list, then, from its success callback,
 * the detail by id. setValue writes the detail into the views and uses the list to map the type
 * code to a type name. The reject and agree buttons post the decision with the typed reason and,
 * on status 200, return status and reason to the caller and finish.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.model.OverTimeModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.Arrays;
import java.util.List;

import butterknife.InjectView;
import butterknife.OnClick;
import me.iwf.photopicker.PhotoPreview;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_overtime_detail_approve)
public class OverTimeDetailAndApproveActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = OverTimeDetailAndApproveActivity.class.getSimpleName();
    @InjectView(R.id.toolbar_tv_title)
    TextView txtTitle;
    @InjectView(R.id.txt_overtime_type)
    TextView txtType;
    @InjectView(R.id.txt_store_name)
    TextView txtStoreName;
    @InjectView(R.id.txt_time_start)
    TextView txtTimeStart;
    @InjectView(R.id.txt_time_end)
    TextView txtTimeEnd;
    @InjectView(R.id.txt_hours)
    TextView txtHours;
    @InjectView(R.id.txt_remark)
    TextView txtRemark;
    @InjectView(R.id.grid_photo)
    GridView gridPhoto;
    @InjectView(R.id.layout_action)
    LinearLayout layoutAction;
    @InjectView(R.id.edit_reject_reason)
    EditText editRejectReason;
    @LifeCircleInject
    LoadingDialog loadingDialog;
    /**
     * 加班id
     */
    private String overTimeId = "";

    /**
     * Read once in initViews. setValue also reads its status and approve reason, and getDetail
     * only requests details when it is non-null.
     */
    private ApplicationModel applicationModel;

    private PhotoAdapter adapter;
    /**
     * Holds the photos that setValue loads for the grid; onItemClick previews the photos it holds.
     */
    private PhotoSizeUtil sizeUtil;
    /**
     * Type list from getOverTimeType, with entries lacking a sub type code removed. It stays null
     * until that request returns status 200.
     */
    private List<CommTypeModel> commTypeModels;

    private String[] items;
    private String overTimeType;

    @Override
    protected void initViews() {
        txtTitle.setText("加班");
        gridPhoto.setOnItemClickListener(this);
        applicationModel = (ApplicationModel) getIntent().getSerializableExtra("applicationModel");
        if (applicationModel != null) {
            overTimeId = applicationModel.getId();
            Log.e(TAG, "initViews: applicationModel.getStatus()=" + applicationModel.getStatus());
            // The approve controls in layoutAction are shown only for these two status texts; any
            // other status hides them.
            if (applicationModel.getStatus().equals("未审批") || applicationModel.getStatus().equals("审批中")) {
                layoutAction.setVisibility(View.VISIBLE);
            } else {
                layoutAction.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initDatas() {
        sizeUtil = new PhotoSizeUtil();
        gridPhoto.setAdapter(adapter = new PhotoAdapter(this));
        adapter.updateData(sizeUtil.getPhotoModels());
        // Details are requested only after the type list answers, so setValue can translate the
        // type code.
        getOverTimeType();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Previews the loaded photos starting at the tapped one, with deleting turned off.
        PhotoPreview.builder()
                .setPhotos(sizeUtil.getPhotos())
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .start(this);
    }

    @OnClick({R.id.btn_reject, R.id.btn_agree})
    void onClick(View view) {
        // Reject sends "220" and agree sends "210"; the same code is handed back to the caller in
        // the result Intent.
        switch (view.getId()) {
            case R.id.btn_reject:
                approveOverTime("220");
                break;
            case R.id.btn_agree:
                approveOverTime("210");
                break;
        }
    }

    private void approveOverTime(final String status) {
        loadingDialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // Both choices send the trimmed text of the reason box, so an agree can carry text as
        // well.
        service.overtimeMailApprove(overTimeId, status, editRejectReason.getText().toString().trim(), new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                // Only status 200 counts as done. The result Intent carries the sent status and
                // the reason as read at this moment, and finish returns to the caller. Any other
                // status shows the server's message and keeps the screen open.
                if (200 == commonModel.getStatus()) {
                    Intent data = new Intent();
                    data.putExtra("status", status);
                    data.putExtra("reason", editRejectReason.getText().toString().trim());
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The loading dialog is dismissed on both paths so a failed request does not leave
                // it showing.
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
            }
        });

    }

    /**
     * 加班类型
     */
    private void getOverTimeType() {
        Service service = ZillaApi.create(Service.class);
        service.queryCommTypeList("30020", "", new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> listCommonModel, Response response) {
                if (200 == listCommonModel.getStatus()) {
                    commTypeModels = listCommonModel.getContent();
                    for (int i = 0; i < commTypeModels.size(); i++) {
                        CommTypeModel typeModel = commTypeModels.get(i);
                        // Removing an entry shifts the later ones down, so i is set to -1 and the
                        // loop restarts at 0 after the increment. For codes ["", "A", ""] it
                        // removes the first, rescans, keeps "A", removes the last and ends with
                        // one entry.
                        if (TextUtils.isEmpty(typeModel.getSubTypeCode())) {
                            commTypeModels.remove(i);
                            i = -1;
                        }
                    }
                    // items holds the sub type names in the same order as the filtered list.
                    items = new String[commTypeModels.size()];
                    for (int i = 0; i < commTypeModels.size(); i++) {
                        items[i] = commTypeModels.get(i).getSubTypeName();
                    }
                }
                // Runs after any successful reply, even a non-200 one, so the details still load.
                // A network failure goes to failure instead, and no details are requested.
                getDetail();
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    private void getDetail() {
        // Without an ApplicationModel there is no id to ask for, so nothing loads.
        if (applicationModel != null) {
            loadingDialog.show();
            SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
            service.GetOverTimeDetail(overTimeId, new Callback<CommonModel<OverTimeModel>>() {
                @Override
                public void success(CommonModel<OverTimeModel> overTimeModelCommonModel, Response response) {
                    loadingDialog.dismiss();
                    Log.e(TAG, "overTimeModelCommonModel: =" + new Gson().toJson(overTimeModelCommonModel));
                    if (200 == overTimeModelCommonModel.getStatus()) {
                        setValue(overTimeModelCommonModel.getContent());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    loadingDialog.dismiss();
                    ZillaApi.dealNetError(error);
                }
            });
        }
    }


    private void setValue(OverTimeModel overTimeModel) {
        if (overTimeModel != null) {
            overTimeType = overTimeModel.getTypeCode();
            // the type list stays unset when its request did not return 200
            if (commTypeModels != null) {
                for (CommTypeModel typeModel : commTypeModels) {
                    // Each entry is compared, so if several share the code the last one's name is
                    // shown. With no match, the type text is left as it was.
                    if (overTimeType.equals(typeModel.getSubTypeCode())) {
                        txtType.setText(typeModel.getSubTypeName());
                    }
                }
            }
            txtStoreName.setText(overTimeModel.getStoreName());
            txtTimeStart.setText(overTimeModel.getStrBeginTime());
            txtTimeEnd.setText(overTimeModel.getStrEndTime());
            txtHours.setText(overTimeModel.getWorkTime());
            txtRemark.setText(overTimeModel.getReason());
            // Photos come as one string separated by ";", so "a.jpg;b.jpg" gives two entries. An
            // empty string splits into one empty entry, and the grid is then hidden below.
            String[] photos = overTimeModel.getPhotos().split(";");
            List<String> photoList = Arrays.asList(photos);
            adapter.updateData(sizeUtil.addPhotosNoMore(photoList));
            if (overTimeModel.getPhotos().equalsIgnoreCase("")) {
                gridPhoto.setVisibility(View.GONE);
            } else {
                gridPhoto.setVisibility(View.VISIBLE);
            }

            // The reason box is editable when the detail's status name is "未审批". It is also
            // editable when the passed application status is "审批中", and in that case it is
            // prefilled with any earlier reason and the cursor is placed at its end. In every
            // other case the earlier reason is shown read-only.
            if (overTimeModel.getStatusName().equals("未审批")) {
                editRejectReason.setEnabled(true);
            } else if (applicationModel.getStatus().equals("审批中")) {//可修改
                editRejectReason.setEnabled(true);
                if (!TextUtils.isEmpty(applicationModel.getApproveReason())) {
                    editRejectReason.setText(applicationModel.getApproveReason());//拒绝理由
                    editRejectReason.setSelection(applicationModel.getApproveReason().length());
                }
            } else {
                if (!TextUtils.isEmpty(applicationModel.getApproveReason())) {
                    editRejectReason.setText(applicationModel.getApproveReason());//拒绝理由
                }
                editRejectReason.setEnabled(false);
            }

        }
    }


}
