/*
 * Shows an overtime application form in one of three modes, chosen from the launching Intent's
 * extras: a new editable application, a locked view of an existing record (overTimeModel), or an
 * approver's view (applicationModel) with approve and reject buttons. initViews picks the mode and
 * approvalId. initDatas then loads the overtime type list, and only after that succeeds do
 * getDetail fetch the record and setValue fill the form, because setValue maps the record's type
 * code through typeModels. The date picker, photo grid and type dialog feed the form fields, and
 * commit sends them as a multipart request to add or update a record. The shared isModitify flag
 * gates the editing actions.
 */
package com.dorlador.app.module.sales;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.model.OverTimeModel;
import com.dorlador.app.module.sales.model.TypeModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import butterknife.InjectView;
import butterknife.OnClick;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_overtime_detail)
public class OverTimeDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnDateSetListener {

    private static final String TAG = OverTimeDetailActivity.class.getSimpleName();

    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;
    @InjectView(R.id.gridPhoto)
    GridView gridPhoto;

    @InjectView(R.id.tvStartTime)
    TextView tvStartTime;
    @InjectView(R.id.tvEndTime)
    TextView tvEndTime;
    @InjectView(R.id.tvHours)
    TextView tvHous;
    @InjectView(R.id.tvType)
    TextView tvType;

    @InjectView(R.id.editRemark)
    EditText editRemark;
    @InjectView(R.id.llReason)
    LinearLayout llReason;

    @InjectView(R.id.layout_action)
    LinearLayout layoutAction;
    @InjectView(R.id.noReason)
    EditText noReason;

    /**
     * Two separate loading dialogs: dialog covers commit and getDetail, and loadingDialog covers
     * approve.
     */
    @LifeCircleInject
    LoadingDialog dialog;
    @LifeCircleInject
    LoadingDialog loadingDialog;
    private PhotoSizeUtil sizeUtil;
    private PhotoAdapter adapter;
    /**
     * A date-only pattern shared by onDateSet, which formats with it, and getHours, which parses
     * with it. Any hour and minute in a picked instant are dropped before the text reaches
     * tvStartTime or tvEndTime.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    private OverTimeModel overTimeModel;
    private List<TypeModel> typeModels;
    /**
     * items[i] holds typeModels.get(i).getValue() and is rebuilt after the type list is filtered.
     * showType maps a chosen label back to its key by comparing values.
     */
    private String[] items;
    /**
     * Key of the selected type, set by showType or setValue. commit sends it as the OverTimeType
     * part.
     */
    private String OverTimeType;

    TimePickerDialog mDialogAll;
    /**
     * The start or end row tapped last. onDateSet reads it to decide which text field receives the
     * picked date.
     */
    private View view;
    private ApplicationModel applicationModel;
    /**
     * Stays true only when neither extra is present. Picking photos, choosing dates and type, and
     * committing all check it.
     */
    private boolean isModitify = true;
    /**
     * Record id taken from whichever extra is present. It is used by getDetail and approve, and
     * applicationModel's id wins when both extras are set because it is assigned second.
     */
    private String approvalId;

    @Override
    protected void initViews() {
        tvTitle.setText("加班申请");
        gridPhoto.setOnItemClickListener(this);

        overTimeModel = (OverTimeModel) getIntent().getSerializableExtra("overTimeModel");
        applicationModel = (ApplicationModel) getIntent().getSerializableExtra("applicationModel");
        // An existing record opened by its owner: remark and hours are locked, the commit text is
        // disabled and greyed, and the approval buttons are hidden.
        if(overTimeModel != null){
            isModitify = false;
            editRemark.setEnabled(false);
            tvHous.setEnabled(false);
            approvalId = overTimeModel.getId();
            tvCommit.setEnabled(false);
            tvCommit.setTextColor(getResources().getColor(R.color.hui1));
            layoutAction.setVisibility(View.GONE);
        }

        Log.e(TAG, "initViews: applicationModel="+applicationModel);
        // The approver branch runs after the owner branch, so its title, commit visibility and id
        // take precedence when both extras are present.
        if(applicationModel != null){
            tvTitle.setText("加班");
            isModitify=false;
            editRemark.setEnabled(false);
            tvHous.setEnabled(false);
            tvCommit.setVisibility(View.INVISIBLE);
            approvalId = applicationModel.getId();
            Log.e(TAG, "initViews: applicationModel.getStatus()="+applicationModel.getStatus() );
            // getStatus() must not be null here because equals is called on it. The approve and
            // reject bar is shown only for the unapproved status text.
            if(applicationModel.getStatus().equals("未审批")){
                layoutAction.setVisibility(View.VISIBLE);
            }else {
                layoutAction.setVisibility(View.GONE);
            }
            tvCommit.setEnabled(false);
            tvCommit.setTextColor(getResources().getColor(R.color.hui1));
        }
        Log.e(TAG, "initViews: approvalId="+approvalId);
    }

    @Override
    protected void initDatas() {
        sizeUtil = new PhotoSizeUtil();
        gridPhoto.setAdapter(adapter = new PhotoAdapter(this));
        // The grid is seeded with sizeUtil's current photo models before any record is loaded.
        adapter.updateData(sizeUtil.getPhotoModels());
        // getWorkType calls getDetail from its success path, so record details are loaded only
        // after the type list is ready.
        getWorkType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel photoModel = (PhotoModel) parent.getItemAtPosition(position);
        Log.e(TAG, "onItemClick: isModitify="+isModitify);
        // A cell with an empty picture path opens the picker, limited to one photo with the camera
        // enabled, and only in edit mode. A cell with a path opens a preview of all photos at that
        // position, and deletion is allowed only in edit mode. Both results come back through
        // onActivityResult.
        if (TextUtils.isEmpty(photoModel.getPicturePath())) {
            if(isModitify){
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(this, PhotoPicker.REQUEST_CODE);
            }
        } else {
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .setShowDeleteButton(isModitify?true:false)
                    .start(this);
        }
    }

    @OnClick({R.id.llStartTime, R.id.llEndTime, R.id.llType, R.id.toolbar_tv_commit, R.id.btnYes, R.id.btnNo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.llStartTime:
                if(isModitify){
                    showTime();
                }
                // The row is remembered even when editing is off, but onDateSet only runs after
                // showTime has opened the picker.
                this.view = view;
                break;
            case R.id.llEndTime:
                if(isModitify){
                    showTime();
                }
                this.view = view;
                break;
            case R.id.llType:
                if(isModitify){
                    showType();
                }
                break;
            case R.id.toolbar_tv_commit:
                if(isModitify){
                    commit();
                }
                break;
            case R.id.btnYes:
                // btnYes and btnNo send these status codes unchanged. They are reachable only in
                // approver mode, where initViews may show layoutAction.
                approve("210");
                break;
            case R.id.btnNo:
                approve("220");
                break;
        }
    }

    /**
     * 审批
     * @param status
     */
    public void approve(String status) {
        // Sends approvalId, the status and the trimmed noReason text. A body status of 200 closes
        // the screen and any other status shows the server's message. The dialog is dismissed in
        // both callbacks before anything else happens.
        loadingDialog.show();
        SalesService smapiService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        smapiService.overtimeMailApprove(approvalId,status,noReason.getText().toString().trim(), new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                if (200==commonModel.getStatus()) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is limited to one photo, so only the first returned path is used. It is
        // compressed by dealPicture before it enters the grid.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                dealPicture(new File(photos.get(0)));
            }
        } else if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(isModitify){
                    adapter.updateData(sizeUtil.addPhotos(photos));
                }else {
                    adapter.updateData(sizeUtil.addPhotosNoMore(photos));
                }
            }
        }
    }

    public void dealPicture(File file) {
        // Luban compresses the file asynchronously. onSuccess adds the compressed file's path
        // through sizeUtil and refreshes the grid, while onError only logs, so a failed
        // compression adds nothing.
        Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                adapter.updateData(sizeUtil.getPhotos(file.getPath()));
            }

            @Override
            public void onError(Throwable e) {
                Log.e("picture", String.valueOf(e.getMessage()).trim());
            }
        }).launch();
    }

    /**
     * 显示时间选择对话框
     */
    public void showTime() {
        // Evaluates to 31,536,000,000 ms (365 days). The first factor is a long literal, so the
        // product is computed in long arithmetic. The picker opens at the current time and is
        // bounded to that span before and after it.
        long tenYears = 365L * 24 * 60 * 60 * 1000L;
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - tenYears)
                .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        // Both ids are checked separately, so only the row stored in view by onClick receives the
        // formatted date.
        if (view.getId() == R.id.llStartTime) {
            tvStartTime.setText(text);
        }
        if (view.getId() == R.id.llEndTime) {
            tvEndTime.setText(text);
        }
    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * 时间转化成小时数
     */
    public String getHours() {
        // Day and hour lengths in milliseconds, held as doubles so that the division below keeps
        // fractions.
        double day = 24 * 60 * 60 * 1000;
        double hour = 60 * 60 * 1000;
        long diff;
        double hours = 0;
        if (!(TextUtils.isEmpty(tvStartTime.getText().toString().trim())) && !(TextUtils.isEmpty(tvEndTime.getText().toString().trim()))) {
            try {
                Date dateS = sf.parse(tvStartTime.getText().toString().trim());
                Date dateE = sf.parse(tvEndTime.getText().toString().trim());
                diff = dateE.getTime() - dateS.getTime();
                // Whole days plus the leftover hours. For dates two days apart, diff = 172,800,000
                // ms, floor(diff / day) = 2 and the remainder is 0, so hours = 48 and the method
                // returns "48.0".
                double days = Math.floor(diff / day);
                hours = days * 24 + ((diff % day) / hour);
            } catch (ParseException e) {
                // A parse failure is only logged, and the method then returns "0.0". If either
                // date field is empty, it returns an empty string instead.
                e.printStackTrace();
            }
            return "" + hours;
        }
        return "";
    }

    public void getWorkType() {
        SalesService smapiService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        smapiService.GetOverWorkTypeEnum(new Callback<CommonModel<List<TypeModel>>>() {
            @Override
            public void success(CommonModel<List<TypeModel>> listCommonModel, Response response) {
                Log.e(TAG, "listCommonModel: =" + new Gson().toJson(listCommonModel));
                if (200==listCommonModel.getStatus()) {
                    typeModels = listCommonModel.getContent();
                    // Drops entries with an empty key in place. Decrementing i after a removal
                    // rechecks the element that shifted into slot i, so consecutive empty keys are
                    // all removed.
                    for(int i = 0; i < typeModels.size(); i++){
                        TypeModel typeModel = typeModels.get(i);
                        if(TextUtils.isEmpty(typeModel.getKey())){
                            typeModels.remove(i);
                            i--;
                        }
                    }
                    // items is built after filtering, so it holds the same types in the same order
                    // as typeModels.
                    items = new String[typeModels.size()];
                    for (int i = 0; i < typeModels.size(); i++) {
                        items[i] = typeModels.get(i).getValue();
                    }
                    // Runs only on a 200 status. Any other status ends here without a message and
                    // without loading the record.
                    getDetail();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    public void showType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("加班类型")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tvType.setText(items[which]);
                        // The loop does not stop at the first match, so if two types share a
                        // display value, the key of the last one is used.
                        for (TypeModel type : typeModels) {
                            if (items[which].equals(type.getValue())) {
                                OverTimeType = type.getKey();
                            }
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * 创建新申请或更新已有加班申请
     */
    public void commit() {
        SalesService smapiService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        // When checkInput fails it has already shown a message, and no dialog is shown and nothing
        // is sent.
        if (checkInput()) {
            dialog.show();
            // The date fields hold only year-month-day, so a fixed " 00:00" time is appended to
            // each before sending.
            multipartTypedOutput.addPart("StartTime", new TypedString(tvStartTime.getText().toString().trim() + " 00:00"));
            multipartTypedOutput.addPart("EndTime", new TypedString(tvEndTime.getText().toString().trim() + " 00:00"));
            multipartTypedOutput.addPart("TimeSpan", new TypedString(tvHous.getText().toString().trim()));
            multipartTypedOutput.addPart("OverTimeType", new TypedString(OverTimeType));
            multipartTypedOutput.addPart("Reason", new TypedString(editRemark.getText().toString().trim()));

            List<String> photos = sizeUtil.getPhotos();
            String photosUrls = "";
            // Local paths are uploaded as files under repeated "Photos" parts. Paths starting with
            // "http" are cut to the text after the last '/' and joined with ';'. For example, two
            // remote photos ending in a.jpg and b.jpg give "a.jpg;b.jpg;", and the trailing ';' is
            // removed below.
            for (String photo : photos) {
                if (!photo.startsWith("http")) {
                    multipartTypedOutput.addPart("Photos", new TypedFile("image/*", new File(photo)));
                } else {
                    photo = photo.substring(photo.lastIndexOf("/") + 1, photo.length());
                    photosUrls += photo + ";";
                }
            }
            if (!TextUtils.isEmpty(photosUrls)) {
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(photosUrls.substring(0, photosUrls.length() - 1)));
            }

            // An existing overTimeModel adds an Id part and uses the update endpoint. Otherwise
            // the same form goes to the add endpoint.
            if (overTimeModel != null) {
                multipartTypedOutput.addPart("Id", new TypedString(overTimeModel.getId()));
                smapiService.AjaxUpdateOverTime(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        dialog.dismiss();
                        Log.e(TAG, "AjaxUpdateOverTime commonModel: =" + new Gson().toJson(commonModel));
                        // A 200 status closes the screen. The server message is shown in either
                        // case.
                        if (200==commonModel.getStatus()) {
                            finish();
                        }
                        Util.toastMsg(commonModel.getMsg());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dialog.dismiss();
                        ZillaApi.dealNetError(error);
                    }
                });
            } else {
                smapiService.AddOverTime(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        dialog.dismiss();
                        Log.e(TAG, "AddOverTime commonModel: =" + new Gson().toJson(commonModel));
                        if (200==commonModel.getStatus()) {
                            finish();
                        }
                        Util.toastMsg(commonModel.getMsg());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dialog.dismiss();
                        ZillaApi.dealNetError(error);
                    }
                });
            }
        }
    }

    /**
     * 输入校验
     */
    public boolean checkInput() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The checks run in a fixed order: type, start date, end date, reason, then the date
        // order. Only the first failing check shows its message. Equal start and end dates pass.
        if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
            Util.toastMsg("请选择加班类型");
            return false;
        }
        if (TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            Util.toastMsg("请选择开始日期");
            return false;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
            Util.toastMsg("请选择结束日期");
            return false;
        }

        if (TextUtils.isEmpty(editRemark.getText().toString().trim())) {
            Util.toastMsg("请输入原因");
            return false;
        }
        try {
            if (sdf.parse(tvEndTime.getText().toString().trim()).before(sdf.parse(tvStartTime.getText().toString().trim()))) {
                Util.toastMsg("开始时间小于结束时间");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void getDetail() {
        // Loads details only for an existing record, identified by approvalId as chosen in
        // initViews.
        if (applicationModel != null || overTimeModel != null) {
            dialog.show();
            SalesService smapiService = ZillaApi.NormalRestAdapter.create(SalesService.class);
            smapiService.GetOverTimeDetail(approvalId, new Callback<CommonModel<OverTimeModel>>() {
                @Override
                public void success(CommonModel<OverTimeModel> overTimeModelCommonModel, Response response) {
                    dialog.dismiss();
                    Log.e(TAG, "overTimeModelCommonModel: =" + new Gson().toJson(overTimeModelCommonModel));
                    if (200==overTimeModelCommonModel.getStatus()) {
                        setValue(overTimeModelCommonModel.getContent());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dialog.dismiss();
                    ZillaApi.dealNetError(error);
                }
            });
        }
    }

    public void setValue(OverTimeModel mode) {
        if (mode != null) {
            tvStartTime.setText(mode.getStrBeginTime());
            tvEndTime.setText(mode.getStrEndTime());
            tvHous.setText(mode.getWorkTime());
            OverTimeType = mode.getTypeCode();
            // Maps the record's type code to its label through typeModels. getWorkType filled that
            // list before it called getDetail.
            for(TypeModel typeModel : typeModels){
                if(OverTimeType.equals(typeModel.getKey())){
                    tvType.setText(typeModel.getValue());
                }
            }
            editRemark.setText(mode.getReason());
            // Splits the stored photo list on ';', the same separator that commit uses for
            // PhotosUrls. The list is added with or without the extra add capacity depending on
            // edit mode.
            String photos[] = mode.getPhotos().split(";");
            Log.e(TAG, "setValue: isModitify=" + isModitify);
            if (isModitify) {
                adapter.updateData(sizeUtil.addPhotos(Arrays.asList(photos)));
            } else {
                adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));
            }
            Log.e(TAG, "setValue: vacationDetailModel.getAuditReason()=" + mode.getReason());
            // This block runs only when AppConstant.POSITIONTYPE_CURRENT equals that code. The
            // steps run in order: an earlier approval reason is shown read-only, the reason row
            // reopens as editable for an unapproved record, and the row is hidden again for an
            // owner's record because the last visibility call wins.
            if (AppConstant.POSITIONTYPE_CURRENT.equalsIgnoreCase("5000420")) {
                if(mode.getPhotos().equalsIgnoreCase("")){
                    gridPhoto.setVisibility(View.GONE);
                }
                if (applicationModel !=null && applicationModel.getApproveReason() != null && !TextUtils.isEmpty(applicationModel.getApproveReason())) {
                    noReason.setText(applicationModel.getApproveReason());
                    llReason.setVisibility(View.VISIBLE);
                    noReason.setEnabled(false);
                }
                if(mode.getStatusName().equalsIgnoreCase("未审批")){
                    llReason.setVisibility(View.VISIBLE);
                    noReason.setEnabled(true);
                }
                if(overTimeModel!=null){
                    llReason.setVisibility(View.GONE);
                }
            }
            // The same status code that btnYes sends. It greys out and disables the commit text.
            if("210".equals(mode.getStatus())){
                tvCommit.setEnabled(false);
                tvCommit.setTextColor(getResources().getColor(R.color.hui1));
            }
        }
    }
}
