/*
 * Shows one vacation application for review and lets the approver agree to it or reject it.
 * initViews reads the ApplicationModel passed in the intent, takes its id, and shows layoutAction
 * only for the two pending status names. initDatas sets up the photo grid and starts a chain of
 * two requests: getVacationType loads the vacation type list, and its success callback calls
 * getDetail, whose reply setValue writes into the views. Types are loaded first so setValue can
 * turn the detail's type code into a name. Either action button calls approveVacation, which on
 * success returns the chosen status and reason to the caller and closes the screen.
 */
package com.dorlador.app.module.sales;

import android.app.Activity;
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
import com.dorlador.app.module.sales.model.VacationDetailModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_vacation_detail_approve)
public class VacationDetailAndApproveActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = VacationDetailAndApproveActivity.class.getSimpleName();

    /**
     * Supplies both the grid's photo models and the plain photo list that the preview opens on.
     */
    private PhotoSizeUtil sizeUtil;
    private ApplicationModel applicationModel;


    @LifeCircleInject
    LoadingDialog loadingDialog;

    TextView txtTitle;
    TextView tv_hous;


    TextView txtType;
    TextView txtStoreName;
    TextView txtTimeStart;
    TextView txtTimeEnd;
    TextView txtHours;
    TextView txtRemark;
    GridView gridPhoto;
    LinearLayout layoutAction;
    EditText editRejectReason;


    private PhotoAdapter adapter;


    private List<CommTypeModel> commTypeModels;
    private String[] items;


    /**
     * Read once when the activity object is constructed; isBrand compares it to a fixed brand
     * code, and a missing preference falls back to the default and never matches.
     */
    String code = SharedPreferenceService.getInstance().get("brandCode", "");

    private boolean isBrand() {
        if (code.equals("Mills")) {
            return true;
        }
        return false;
    }

    /**
     * Stays empty when no applicationModel was passed; in that case getDetail sends no request.
     */
    private String vacationId = "";

    @Override
    protected void initViews() {
        txtTitle.setText("请假");
        gridPhoto.setOnItemClickListener(this);
        // setValue reads this model again for the approve reason. getDetail runs only when the
        // model is non-null, so setValue can use it without a check.
        applicationModel = (ApplicationModel) getIntent().getSerializableExtra("applicationModel");

        if (applicationModel != null) {
            vacationId = applicationModel.getId();

            Log.e(TAG, "initViews: applicationModel.getStatus()=" + applicationModel.getStatus());
            // Any other status hides layoutAction; if no model was passed, its visibility stays as
            // the layout sets it.
            if (applicationModel.getStatus().equals("未审批") || applicationModel.getStatus()
                    .equals("审批中")) {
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

        // Fills the grid with the initial photo models before the detail, if any, arrives.
        adapter.updateData(sizeUtil.getPhotoModels());


        // Starts the type-then-detail chain; the detail is requested only from this call's success
        // path.
        getVacationType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the photos full screen starting at the tapped position, with no delete button.
        PhotoPreview.builder()
                .setPhotos(sizeUtil.getPhotos())
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .start(this);
    }

    void onClick(View view) {
        // The agree and reject buttons differ only in the status code they send to
        // approveVacation.
        switch (view.getId()) {
            case R.id.btn_agree:
                approveVacation("210");
                break;
            case R.id.btn_reject:
                approveVacation("220");
                break;
        }
    }

    public void approveVacation(final String status) {
        loadingDialog.show();
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // The trimmed reason text is sent for both actions, so an agree also carries whatever was
        // typed.
        salesService.vacationMailApprove(vacationId, status, editRejectReason.getText().toString().trim(), new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                // On status 200 the caller receives the sent status code and the reason as extras
                // with RESULT_OK; any other status keeps the screen open and toasts the server
                // message.
                if (200 == commonModel.getStatus()) {
                    Intent data = new Intent();
                    data.putExtra("status", status);
                    data.putExtra("reason", editRejectReason.getText().toString().trim());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loadingDialog.dismiss();
                ZillaApi.dealNetError(error);
            }
        });

    }

    private void getVacationType() {
        Service service = ZillaApi.create(Service.class);
        service.queryCommTypeList("30000", "", new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> model, Response response) {
                if (200 == model.getStatus()) {
                    commTypeModels = model.getContent();
                    // Drop entries without a sub type code, restarting the scan after each removal
                    for (int i = 0; i < commTypeModels.size(); i++) {
                        CommTypeModel commTypeModel = commTypeModels.get(i);
                        if (TextUtils.isEmpty(commTypeModel.getSubTypeCode())) {
                            // Setting i to -1 makes the loop's i++ restart at 0 after a removal,
                            // and the list from getContent is changed in place. For codes [empty,
                            // A, empty], the first entry is removed and the scan restarts on [A,
                            // empty]; the last entry is then removed, leaving [A].
                            commTypeModels.remove(i);
                            i = -1;
                        }

                    }
                    // items holds the remaining sub type names in the same order as
                    // commTypeModels.
                    items = new String[commTypeModels.size()];
                    for (int i = 0; i < commTypeModels.size(); i++) {
                        items[i] = commTypeModels.get(i).getSubTypeName();
                    }
                }
                // Called on success whatever the status, so a non-200 reply still loads the
                // detail, only without names for txtType; a network failure does not load it.
                getDetail();
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }


    private void getDetail() {
        if (applicationModel != null) {
            loadingDialog.show();
            SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
            salesService.GetVacationDetail(vacationId, new Callback<CommonModel<VacationDetailModel>>() {
                @Override
                public void success(CommonModel<VacationDetailModel> vacationDetailModelCommonModel, Response response) {
                    loadingDialog.dismiss();
                    Log.e(TAG, "vacationDetailModelCommonModel: =" + new Gson().toJson(vacationDetailModelCommonModel));
                    // A non-200 reply leaves the views as the layout set them and shows no
                    // message.
                    if (200 == vacationDetailModelCommonModel.getStatus()) {
                        setValue(vacationDetailModelCommonModel.getContent());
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

    private String vacationType;

    private void setValue(VacationDetailModel vacationDetailModel) {
        if (vacationDetailModel != null) {

            vacationType = vacationDetailModel.getType();
            if (commTypeModels != null) {
                for (CommTypeModel commTypeModel : commTypeModels) {
                    // If nothing matches, txtType stays unchanged; if several entries share the
                    // code, the last one's name is shown.
                    if (vacationType.equals(commTypeModel.getSubTypeCode())) {
                        txtType.setText(commTypeModel.getSubTypeName());
                    }
                }
            }

            txtStoreName.setText(vacationDetailModel.getStoreName());
            txtTimeStart.setText(vacationDetailModel.getStrBeginTime());

            txtTimeEnd.setText(vacationDetailModel.getStrEndTime());
            // For the fixed brand, totals of exactly "4.0" and "8.0" get fixed labels and tv_hous
            // is cleared; any other total, or any other brand, shows the raw value.
            if (isBrand()) {
                if ("4.0".equals(vacationDetailModel.getTimeAll())) {
                    txtHours.setText("半天");
                    tv_hous.setText("");
                } else if ("8.0".equals(vacationDetailModel.getTimeAll())) {
                    txtHours.setText("1天");
                    tv_hous.setText("");
                } else {
                    txtHours.setText(vacationDetailModel.getTimeAll());
                }
            } else {
                txtHours.setText(vacationDetailModel.getTimeAll());
            }

            txtRemark.setText(vacationDetailModel.getRemark());

            // Splitting an empty photo string still gives one empty element, so grid visibility
            // below is decided from the raw string, not the array.
            String[] photos = vacationDetailModel.getPhotos().split(";");
            adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));

            if (vacationDetailModel.getPhotos().equalsIgnoreCase("")) {
                gridPhoto.setVisibility(View.GONE);
            } else {
                gridPhoto.setVisibility(View.VISIBLE);
            }

            // The first pending status leaves the reason editable and empty. The second also fills
            // in the earlier reason and moves the cursor to its end. Any other status shows the
            // earlier reason read-only.
            if (vacationDetailModel.getStatusName().equals("未审批")) {
                editRejectReason.setEnabled(true);
            } else if (vacationDetailModel.getStatusName().equals("审批中")) {
                editRejectReason.setEnabled(true);
                if (!TextUtils.isEmpty(applicationModel.getApproveReason())) {
                    editRejectReason.setText(applicationModel.getApproveReason());
                    editRejectReason.setSelection(applicationModel.getApproveReason().length());
                }
            } else {
                if (!TextUtils.isEmpty(applicationModel.getApproveReason())) {
                    editRejectReason.setText(applicationModel.getApproveReason());
                }
                editRejectReason.setEnabled(false);
            }
        }
    }

}
