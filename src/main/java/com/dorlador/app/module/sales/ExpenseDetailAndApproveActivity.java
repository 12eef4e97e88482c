/*
 * Shows one reimbursement request passed in as the "applicationModel" extra, loads its details and
 * the expense type list, and lets the user approve or reject it with a reason. initViews reads the
 * extra, keeps its id, and shows the action buttons only for the statuses "未审批" and "审批中".
 * initDatas sets up the photo grid and starts two independent requests, getExpenseType and
 * getDetail. Either can finish first, so detailRows and expenseAdapter are shared, and whichever
 * response arrives second fills the list. approveExpense sends "210" or "220" with the reason
 * text. On success it returns that status and reason to the caller through setResult, then
 * finishes.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.sales.adapter.ExpenseDetailApproveAdapter;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.model.ExpenseListModel;
import com.dorlador.app.module.sales.model.ExpenseModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_expense_detail_approve)
public class ExpenseDetailAndApproveActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final static String TAG = ExpenseDetailAndApproveActivity.class.getSimpleName();

    @InjectView(R.id.toolbar_tv_title)
    TextView txtTitle;

    @InjectView(R.id.txt_time_start)
    TextView txtTimeStart;

    @InjectView(R.id.txt_time_end)
    TextView txtTimeEnd;

    @InjectView(R.id.txt_store_name)
    TextView txtStoreName;

    @InjectView(R.id.list_view)
    ListView listView;

    @InjectView(R.id.layout_action)
    LinearLayout layoutAction;

    @InjectView(R.id.grid_photo)
    GridView gridPhoto;


    @InjectView(R.id.edit_reject_reason)
    EditText editRejectReason;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private PhotoAdapter adapter;
    /**
     * Null until the type list arrives, because setTypeValue is what creates it.
     */
    private ExpenseDetailApproveAdapter expenseAdapter;
    private List<CommTypeModel> commTypeModels;
    /**
     * Null until the detail arrives; it lets setTypeValue fill the list when types come back after
     * the detail.
     */
    private List<ExpenseListModel> detailRows;
    /**
     * Holds the photo list that both the grid and the full-screen preview read, so grid positions
     * line up with preview indexes.
     */
    private PhotoSizeUtil sizeUtil;
    /**
     * Collects sub-type names after setTypeValue filters the types; it is appended on each call
     * and never cleared.
     */
    List<String> strs = new ArrayList<>();
    /**
     * Stays empty when no extra is passed; it is sent as the id in both the detail and the
     * approval requests.
     */
    private String expenseId = "";
    private ApplicationModel applicationModel;

    @Override
    protected void initViews() {
        txtTitle.setText("报销");
        gridPhoto.setOnItemClickListener(this);

        applicationModel = (ApplicationModel) getIntent().getSerializableExtra("applicationModel");
        if (applicationModel != null) {
            expenseId = applicationModel.getId();
            Log.e(TAG, "initViews: applicationModel.getStatus()=" + applicationModel.getStatus());

            // Without the extra, neither branch runs and the action layout keeps the visibility
            // set in the layout file.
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
        adapter = new PhotoAdapter(this);
        gridPhoto.setAdapter(adapter);
        // Fills the grid from a fresh PhotoSizeUtil before any detail has loaded; setDetailValue
        // replaces that content later.
        adapter.updateData(sizeUtil.getPhotoModels());
        // Both requests are asynchronous and their callbacks can run in either order.
        getExpenseType();
        getDetail();
    }


    @OnClick({R.id.btn_reject, R.id.btn_agree})
    void onClick(View view) {
        int id = view.getId();
        // The agree button maps to "210" and the reject button to "220"; both send the same reason
        // field.
        if (id == R.id.btn_agree) {//同意
            approveExpense("210");
        } else if (id == R.id.btn_reject) {
            approveExpense("220");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the preview at the tapped grid position over sizeUtil's photo list, with deletion
        // turned off because this screen is read-only for photos.
        PhotoPreview.builder()
                .setPhotos(sizeUtil.getPhotos())
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .start(ExpenseDetailAndApproveActivity.this);
    }

    private void getExpenseType() {
        Service service = ZillaApi.create(Service.class);
        // A non-200 status is ignored without a message, so the list then never gets an adapter.
        service.queryCommTypeList("30010", "", new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> listCommonModel, Response response) {
                if (200 == listCommonModel.getStatus()) {
                    commTypeModels = listCommonModel.getContent();
                    setTypeValue();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * The adapter is built before the filtering loop below runs, using the same list instance.
     */
    private void setTypeValue() {
        expenseAdapter = new ExpenseDetailApproveAdapter(this, commTypeModels);
        listView.setAdapter(expenseAdapter);
        // If the detail arrived first, its rows go in now; otherwise one blank ExpenseListModel
        // stands in, and setDetailValue later passes the real rows to update.
        if (detailRows != null) {
            expenseAdapter.update(detailRows);
        } else {
            expenseAdapter.add(new ExpenseListModel());
        }

        // After a removal, i is set to -1 so the loop's increment restarts the scan at 0. For
        // codes [a, "", b, ""]: index 1 is removed and the scan restarts on [a, b, ""]; index 2 is
        // removed and it restarts on [a, b]; that pass finds nothing and the loop ends.
        for (int i = 0; i < commTypeModels.size(); i++) {
            CommTypeModel typeModel = commTypeModels.get(i);
            if (TextUtils.isEmpty(typeModel.getSubTypeCode())) {
                commTypeModels.remove(i);
                i = -1;
            }
        }

        for (CommTypeModel typeModel : commTypeModels) {
            strs.add(typeModel.getSubTypeName());
        }

    }

    /**
     * The loading dialog is dismissed in both callbacks. status is final so the success callback
     * can return it in the result intent.
     */
    private void approveExpense(final String status) {
        loadingDialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.reimburseMailApprove(expenseId, status, editRejectReason.getText().toString().trim(),
                new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        loadingDialog.dismiss();
                        Log.e(TAG, "reimburseMailApprove: commonModel =" + new Gson().toJson(commonModel));
                        // On a non-200 status the message is shown and the screen stays open, so
                        // the user can retry.
                        if (200 == commonModel.getStatus()) {
                            Intent intent = new Intent();
                            intent.putExtra("status", status);
                            intent.putExtra("reason", editRejectReason.getText().toString().trim());
                            ExpenseDetailAndApproveActivity.this.setResult(RESULT_OK, intent);
                            ExpenseDetailAndApproveActivity.this.finish();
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

    private void getDetail() {
        // Without the extra, no request is made and no dialog appears.
        if (applicationModel != null) {
            loadingDialog.show();
            SalesService service = ZillaApi.create(SalesService.class);
            service.getReimburseDetail(expenseId, new Callback<CommonModel<ExpenseModel>>() {
                @Override
                public void success(CommonModel<ExpenseModel> commonModel, Response response) {
                    loadingDialog.dismiss();
                    Log.e(TAG, "getReimburseDetail commonModel =" + new Gson().toJson(commonModel));
                    if (200 == commonModel.getStatus()) {
                        setDetailValue(commonModel.getContent());
                    } else {
                        Util.toastMsg(commonModel.getMsg());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ZillaApi.dealNetError(error);
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Null content leaves the screen unchanged.
     */
    private void setDetailValue(ExpenseModel expenseModel) {
        if (expenseModel != null) {
            txtTimeStart.setText(expenseModel.getStrStartTime());
            txtTimeEnd.setText(expenseModel.getStrEndTime());
            txtStoreName.setText(expenseModel.getStoreName());

            // Rows are stored first so that setTypeValue can use them if the types arrive later.
            // The adapter is updated here only if the types already arrived.
            detailRows = expenseModel.getReimburseList();
            if (expenseModel.getReimburseList() != null && expenseAdapter != null && expenseModel != null) {
                expenseAdapter.update(expenseModel.getReimburseList());
            }

            // Photo URLs are separated by ';'. For "a.jpg;b.jpg" this gives two entries, while an
            // empty string gives a single empty entry.
            String[] photos = expenseModel.getPhotos().split(";");

            adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));

            Log.e(TAG, "setValue: applicationModel.getApproveReason()=" + applicationModel.getApproveReason());
            Log.e(TAG, "setValue: expenseModel.getStatus()=" + expenseModel.getStatus());

            // Hides the grid when the photo string is empty, so the single empty entry from the
            // split is not shown.
            if (expenseModel.getPhotos().equalsIgnoreCase("")) {
                gridPhoto.setVisibility(View.GONE);
            } else {
                gridPhoto.setVisibility(View.VISIBLE);
            }

            // The reason field is editable for the two pending statuses. "审批中" also prefills any
            // earlier reason and places the cursor at its end. Every other status shows the reason
            // read-only.
            if (applicationModel.getStatus().equals("未审批")) {
                editRejectReason.setEnabled(true);
            } else if (applicationModel.getStatus().equals("审批中")) {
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
