/*
 * Shows one leave request, either as a form for a new or editable request or as a read-only record
 * with approve and reject buttons. Two optional Intent extras pick the mode: a VacationModel (the
 * applicant's own request) or an ApplicationModel (a request to approve), and the isPhoto flag
 * holds the resulting editability. On start, initDatas fires two network calls. The leave-type
 * list loads first and then chains into the detail fetch, and the remaining-balance request runs
 * on its own. Photos move from the picker, album, camera or preview through compression into
 * PhotoSizeUtil. commit sends them with the form as one multipart request.
 */
package com.dorlador.app.module.sales;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.Util.TakePhotoDialog;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.model.TypeModel;
import com.dorlador.app.module.sales.model.VacationDetailModel;
import com.dorlador.app.module.sales.model.VacationDurationModel;
import com.dorlador.app.module.sales.model.VacationModel;
import com.dorlador.app.module.sales.service.SalesService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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

@InjectLayout(value = R.layout.activity_vacation_detail)
public class VacationDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnDateSetListener, TakePhotoDialog.onTakePhotoClickListener {

    private static final String TAG = VacationDetailActivity.class.getSimpleName();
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
    EditText tvHous;

    @InjectView(R.id.tvType)
    TextView tvType;
    @InjectView(R.id.editRemark)
    EditText editRemark;
    @InjectView(R.id.llLeft)
    LinearLayout llLeft;
    @InjectView(R.id.tvLeftTime)
    TextView tvLeftTime;
    @InjectView(R.id.tvLeft)
    TextView tvLeft;
    @InjectView(R.id.llReason)
    LinearLayout llReason;
    @InjectView(R.id.layout_action)
    LinearLayout layoutAction;
    @InjectView(R.id.noReason)
    EditText noReason;
    /**
     * Grid adapter for the photo slots, always refreshed from sizeUtil so the grid and the upload
     * list stay in step.
     */
    private PhotoAdapter adapter;

    private PhotoSizeUtil sizeUtil;
    /**
     * Leave types from the server, with blank keys already removed. items holds their display
     * values at the same indexes, so a dialog index maps back through the value.
     */
    private List<TypeModel> typeModels;

    /**
     * Rebuilt on each showTime call. The picker reports back through onDateSet on this activity.
     */
    TimePickerDialog mDialogAll;
    /**
     * Date-only pattern used to format the picker's millisecond value and, in checkInput, the same
     * layout that gets parsed again.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The row (start or end) that opened the date picker, read later by onDateSet to decide which
     * text view to fill.
     */
    private View view;
    private String[] items;
    /**
     * Type key sent as VacationCode on commit. It is set by showType from the chosen label, or by
     * setValue from the loaded detail.
     */
    private String VacationCode;

    @LifeCircleInject
    LoadingDialog loadingDialog; //进度框
    private TakePhotoDialog dialog;
    /**
     * File path handed over by TakePhotoDialog before the camera runs. It is read once the camera
     * returns and then cleared.
     */
    private String cameraPath;
    /**
     * When true, the form can be edited: dates, type, adding photos, deleting in preview and
     * submitting. initViews clears it for read-only modes.
     */
    private boolean isPhoto = true;
    /**
     * Remaining balances from getLeft. They stay empty strings until that call succeeds, and
     * showType displays whatever value is current.
     */
    private String nianTime = "";
    private String jiaTime = "";
    /**
     * Id of the request being shown or approved, taken from whichever Intent model is present. It
     * stays empty for a new request.
     */
    private String id = "";
    private VacationModel vacationModel;
    private ApplicationModel applicationModel;

    /**
     * Sets the read-only state from the Intent extras. Both extras are checked in turn, so if both
     * are present the applicationModel branch runs last and its title, isPhoto and action-bar
     * visibility win.
     */
    @Override
    protected void initViews() {
        tvTitle.setText("请假申请");
        gridPhoto.setOnItemClickListener(this);
        dialog = new TakePhotoDialog(this, R.style.my_dialog);
        dialog.setListener(this);

        vacationModel = (VacationModel) getIntent().getSerializableExtra("vacationModel");
        applicationModel = (ApplicationModel) getIntent().getSerializableExtra("applicationModel");
        Log.e(TAG, "initViews: vacationModel=" + vacationModel);
        Log.e(TAG, "initViews: applicationModel=" + applicationModel);
        // An applicant's own request keeps the form editable only for the one status name compared
        // below. The toolbar commit button is disabled either way here, until setValue may enable
        // it again from the loaded status.
        if (vacationModel != null) {
            if (vacationModel.getStatusName().equals("已拒绝")) {
                /**
                 * 已拒绝状态 可以编辑
                 */
                isPhoto = true;
            } else {
                editRemark.setEnabled(false);
                tvHous.setEnabled(false);
                isPhoto = false;
            }
            id = vacationModel.getId();
            tvCommit.setEnabled(false);
            tvCommit.setTextColor(getResources().getColor(R.color.hui1));
            layoutAction.setVisibility(View.GONE);
        }
        // The approver view: the form is locked, the submit button is hidden, and approve/reject
        // buttons appear only while the status still matches the pending literal.
        if (applicationModel != null) {
            tvTitle.setText("请假");
            isPhoto = false;
            id = applicationModel.getId();
            editRemark.setEnabled(false);
            tvHous.setEnabled(false);
            tvCommit.setVisibility(View.INVISIBLE);
            Log.e(TAG, "initViews: applicationModel.getStatus()=" + applicationModel.getStatus());
            if (applicationModel.getStatus().equals("未审批")) {
                layoutAction.setVisibility(View.VISIBLE);
            } else {
                layoutAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Seeds the grid with sizeUtil's initial photo models, then starts both requests. getDetail is
     * not called here because getWorkType calls it once types arrive.
     */
    @Override
    protected void initDatas() {

        sizeUtil = new PhotoSizeUtil();
        gridPhoto.setAdapter(adapter = new PhotoAdapter(this));
        adapter.updateData(sizeUtil.getPhotoModels());
        getWorkType();
        getLeft();
    }

    /**
     * A slot with no picture path is treated as an add-photo cell, and any other cell opens the
     * preview. Adding needs storage and camera permissions first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel photoModel = (PhotoModel) parent.getItemAtPosition(position);
        if (TextUtils.isEmpty(photoModel.getPicturePath())) {
            Log.e(TAG, "onItemClick: isPhoto=" + isPhoto);
            if (isPhoto) {
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // RxPermissions emits true only when every requested permission is
                                // granted. Denying any one of them shows the toast instead of the
                                // dialog.
                                if (aBoolean) {
                                    dialog.showDialog();
                                } else {
                                    Util.toastMsg(R.string.please_confer_app_use_camera);
                                }
                            }
                        });
            }
        } else {
            // The preview starts at the tapped position and allows deletion only in edit mode. Its
            // result comes back in onActivityResult under PhotoPreview.REQUEST_CODE.
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .setShowDeleteButton(isPhoto ? true : false)
                    .start(this);
        }
    }


    /**
     * A single handler for every bound click. The date, type and submit rows do nothing visible
     * unless isPhoto is set, but the approve/reject buttons act in any mode.
     */
    @OnClick({R.id.toolbar_tv_commit, R.id.llStartTime, R.id.llEndTime, R.id.llType, R.id.btnYes, R.id.btnNo})
    void onClick(View v) {
        switch (v.getId()) {
            // Each button passes a fixed status literal to approve. setValue tests the same two
            // literals to set the submit button's state.
            case R.id.btnYes:
                approve("210");
                break;
            case R.id.btnNo:
                approve("220");
                break;
            case R.id.llStartTime:
                if (isPhoto) {
                    showTime();
                }
                // Stored after showTime returns, which is before the picker can call onDateSet,
                // because the dialog reports asynchronously. It is stored even when the picker
                // isn't shown.
                view = v;
                break;
            case R.id.llEndTime:
                if (isPhoto) {
                    showTime();
                }
                view = v;
                break;
            case R.id.llType:
                if (isPhoto) {
                    showType();
                }
                break;
            case R.id.toolbar_tv_commit:
                if (isPhoto) {
                    commit();
                }
                break;
        }
    }

    /**
     * Sends the approval decision with the trimmed text of the reason field for the current id.
     * The activity closes on status 200. Any other status leaves it open and shows the server
     * message.
     */
    public void approve(String yesOrNo) {
        loadingDialog.show();
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        salesService.vacationMailApprove(id, yesOrNo, noReason.getText().toString().trim(), new Callback<CommonModel>() {
            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                if (200 == commonModel.getStatus()) {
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

    /**
     * Four request codes are handled, and each only on RESULT_OK. Picker and camera results go
     * through dealPicture for compression. Preview results hand the kept list straight to
     * sizeUtil, using the same isPhoto choice that setValue makes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Only the first selected path is used, so one picker round adds at most one
                // photo.
                File file = new File(photos.get(0));
                dealPicture(file);
            }
        } else if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (isPhoto) {
                    adapter.updateData(sizeUtil.addPhotos(photos));
                } else {
                    adapter.updateData(sizeUtil.addPhotosNoMore(photos));
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_ALBUM) {
            dialog.myDismiss();
            File file = null;
            if (data.getData() != null) {
                Uri uri = geturi(data);
                file = uri2File(uri);
            }
            if (file != null) {
                dealPicture(file);
            }
        } else if (resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_CAMERA) {
            dialog.myDismiss();
            // cameraPath is cleared after use so a later camera result without a new path does not
            // add the same file again.
            if (!TextUtils.isEmpty(cameraPath)) {
                File f = new File(cameraPath);
                dealPicture(f);
                cameraPath = "";
            }
        }
    }

    /**
     * Reads the DATA column of the first row that the content resolver returns for the Uri. A null
     * cursor or an empty result gives null.
     */
    private File uri2File(Uri uri) {
        File file = null;
        String[] proj = {MediaStore.MediaColumns.DATA};
        Cursor actualimagecursor = this.getContentResolver().query(uri, proj, null, null,
                null);
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            if (actualimagecursor.moveToFirst()) {
                String img_path = actualimagecursor
                        .getString(actual_image_column_index);
                file = new File(img_path);
            }
            actualimagecursor.close();
        }
        return file;
    }

    /**
     * Converts a file-scheme image Uri into a media-store content Uri by looking up the decoded
     * path. Other schemes, non-image types, or a path with no match return the original Uri
     * unchanged.
     */
    public Uri geturi(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        String scheme = uri.getScheme();
        if (scheme.equals("file") && type != null && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                // The loop keeps the id from the last matching row. A zero result counts as not
                // found, so the original Uri is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    // The found numeric id is appended to the external images content path, giving
                    // a content Uri that points at the same image.
                    Uri u_temp = Uri.parse("content://media/external/images/media/"
                            + index);
                    if (u_temp != null) {
                        uri = u_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Compresses asynchronously. Only the compressed file is added, never the original. On error
     * nothing is added and the user is told.
     */
    public void dealPicture(File file) {
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() { //设置回调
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
                        Util.toastMsg("图片压缩失败");
                    }
                }).launch();
    }


    /**
     * Opens a date-only picker centred on now. The earliest and latest allowed values are one
     * 365-day span before and after the current time.
     */
    public void showTime() {
        // 1000 × 60 × 60 × 24 × 365 = 31,536,000,000 ms, which is past the int range. The 1000L
        // keeps the whole product in long arithmetic.
        long tenYears = 1000L * 60 * 60 * 24 * 365;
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

    /**
     * Writes the formatted date into whichever row opened the picker, as recorded in view. Any
     * other view id leaves both rows unchanged.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        if (view.getId() == R.id.llStartTime) {
            tvStartTime.setText(text);
        }
        if (view.getId() == R.id.llEndTime) {
            tvEndTime.setText(text);
        }
    }

    /**
     * Formats in the device's default time zone, so the text shows the calendar day the picker
     * value falls on locally.
     */
    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        return sf.format(date);
    }

    /**
     * On success, drops blank-key types and builds the display labels. It then calls getDetail
     * even when the status is not 200, so typeModels may still be null there. A network failure
     * stops the chain, and no detail is loaded.
     */
    public void getWorkType() {
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        salesService.GetVacationTypeEnum(new Callback<CommonModel<List<TypeModel>>>() {
            @Override
            public void success(CommonModel<List<TypeModel>> listCommonModel, Response response) {

                if (200 == listCommonModel.getStatus()) {
                    typeModels = listCommonModel.getContent();
                    // After each removal the index is reset to -1, so the loop's increment
                    // restarts the scan at 0. This keeps the scan from skipping the element that
                    // shifts into the removed slot.
                    for (int s = 0; s < typeModels.size(); s++) {   //清除了 key 为空的项
                        TypeModel typeModel = typeModels.get(s);
                        if (TextUtils.isEmpty(typeModel.getKey())) {
                            typeModels.remove(s);
                            s = -1;
                        }
                    }
                    items = new String[typeModels.size()];
                    for (int s = 0; s < typeModels.size(); s++) {
                        items[s] = typeModels.get(s).getValue();
                    }
                }
                getDetail();
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * The chosen label is mapped back to its key by comparing values. If two types share a label,
     * the last match sets VacationCode.
     */
    public void showType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("假期类型")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tvType.setText(items[which]);
                        for (TypeModel typeModel : typeModels) {
                            if (items[which].equals(typeModel.getValue())) {
                                VacationCode = typeModel.getKey();
                            }
                        }
                        // Only two specific labels show the balance row, each with its own caption
                        // and its own stored balance. Any other choice hides the row.
                        if (items[which].equals("年休假")) {
                            llLeft.setVisibility(View.VISIBLE);
                            tvLeft.setText("剩余年假时长");
                            tvLeftTime.setText(nianTime);
                        } else {
                            llLeft.setVisibility(View.GONE);
                            if (items[which].equals("调休")) {
                                llLeft.setVisibility(View.VISIBLE);
                                tvLeft.setText("剩调休假天数");
                                tvLeftTime.setText(jiaTime);
                            } else {
                                llLeft.setVisibility(View.GONE);
                            }
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Builds the multipart body only after checkInput passes. With vacationModel present it adds
     * the Id and calls the update endpoint, and otherwise it calls the create endpoint. On status
     * 200 the activity finishes, and the server message is toasted on every success response.
     */
    public void commit() {
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        MultipartTypedOutput body = new MultipartTypedOutput();
        if (checkInput()) {
            loadingDialog.show();
            // The picker gives only yyyy-MM-dd, so a fixed " 00:00" is appended to each date to
            // fill the time part.
            body.addPart("StartTime", new TypedString(tvStartTime.getText().toString().trim() + " 00:00"));
            body.addPart("EndTime", new TypedString(tvEndTime.getText().toString().trim() + " 00:00"));
            body.addPart("TimeSpan", new TypedString(tvHous.getText().toString().trim()));
            body.addPart("VacationCode", new TypedString(VacationCode));
            body.addPart("Remark", new TypedString(editRemark.getText().toString().trim()));

            List<String> stringList = sizeUtil.getPhotos();
            String photoUrl = "";

            // Paths starting with "http" are already on the server and are sent by file name only.
            // Other paths are local files uploaded as repeated "Photos" parts.
            for (String str : stringList) {
                if (!str.startsWith("http")) {//本地图片作为文件上传
                    body.addPart("Photos", new TypedFile("image/*", new File(str)));
                } else {
                    // Keeps what follows the last '/'. For example, URLs ending in "/a.jpg" and
                    // "/b.png" build "a.jpg;b.png;", and the trailing ';' is cut off below to give
                    // "a.jpg;b.png".
                    str = str.substring(str.lastIndexOf("/") + 1, str.length());//只取文件名
                    photoUrl += str + ";";
                }
            }
            // PhotosUrls is always sent, as an empty string when no remote photo remains.
            if (!TextUtils.isEmpty(photoUrl)) {
                body.addPart("PhotosUrls", new TypedString(photoUrl.substring(0, photoUrl.length() - 1)));
            } else {
                body.addPart("PhotosUrls", new TypedString(""));
            }

            if (vacationModel != null) {
                body.addPart("Id", new TypedString(vacationModel.getId()));
                salesService.AjaxUpdateVacation(body, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        loadingDialog.dismiss();
                        if (200 == commonModel.getStatus()) {
                            finish();
                        }
                        Util.toastMsg(commonModel.getMsg());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingDialog.dismiss();
                        ZillaApi.dealNetError(error);
                    }
                });
            } else {
                salesService.AddVacation(body, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        loadingDialog.dismiss();
                        if (200 == commonModel.getStatus()) {
                            finish();
                        }
                        Util.toastMsg(commonModel.getMsg());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingDialog.dismiss();
                        ZillaApi.dealNetError(error);
                    }
                });
            }
        }
    }

    /**
     * Checks, in order, type, start, end and remark, and toasts the first one that is empty. Hours
     * are not checked. An end date before the start date fails the check.
     */
    public boolean checkInput() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
            Util.toastMsg("请选择假期类型");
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
        // If either date fails to parse, the exception is printed and the method still returns
        // true.
        try {
            if (sdf.parse(tvEndTime.getText().toString().trim()).before
                    (sdf.parse(tvStartTime.getText().toString().trim()))) {
                Util.toastMsg("开始时间小于结束时间");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fetches the detail only when an existing request is shown. Because getWorkType calls this
     * method, typeModels is normally filled before setValue runs.
     */
    public void getDetail() {
        if (applicationModel != null || vacationModel != null) {
            loadingDialog.show();
            SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
            salesService.GetVacationDetail(id, new Callback<CommonModel<VacationDetailModel>>() {
                @Override
                public void success(CommonModel<VacationDetailModel> overTimeModelCommonModel, Response response) {
                    loadingDialog.dismiss();
                    Log.e(TAG, "overTimeModelCommonModel: =" + new Gson().toJson(overTimeModelCommonModel));
                    if (200 == overTimeModelCommonModel.getStatus()) {
                        VacationDetailModel vacationDetailModel = overTimeModelCommonModel.getContent();
                        setValue(vacationDetailModel);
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

    /**
     * Runs independently of the type/detail chain. Its result only updates the two balance strings
     * that showType shows later.
     */
    public void getLeft() {
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        salesService.getYearHoliday(new Callback<CommonModel<VacationDurationModel>>() {
            @Override
            public void success(CommonModel<VacationDurationModel> vacationDurationModel, Response response) {
                Log.e(TAG, "vacationDurationModelCommonModel: =" + new Gson().toJson(vacationDurationModel));
                if (200 == vacationDurationModel.getStatus()) {
                    nianTime = vacationDurationModel.getContent().getRemainedAnnual();
                    jiaTime = vacationDurationModel.getContent().getReaminedTakeOff();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Fills the form from the server detail. The type label is filled only when typeModels loaded
     * and a key matches; otherwise tvType stays empty. Photos are split on ';' and passed through
     * the same isPhoto-dependent sizeUtil call used for preview results.
     */
    public void setValue(VacationDetailModel vacationDetailModel) {
        if (vacationDetailModel != null) {
            tvStartTime.setText(vacationDetailModel.getStrBeginTime());
            tvEndTime.setText(vacationDetailModel.getStrEndTime());
            tvHous.setText(vacationDetailModel.getTimeAll());
            VacationCode = vacationDetailModel.getType();
            if (typeModels != null) {
                for (TypeModel typeModel : typeModels) {
                    if (VacationCode.equals(typeModel.getKey())) {
                        tvType.setText(typeModel.getValue());
                    }
                }
            }
            editRemark.setText(vacationDetailModel.getRemark());
            Log.e(TAG, "setValue: vacationDetailModel.getPhotos()=" + vacationDetailModel.getPhotos());
            String[] photos = vacationDetailModel.getPhotos().split(";");

            Log.e(TAG, "setValue: isPhoto=" + isPhoto);
            if (isPhoto) {
                adapter.updateData(sizeUtil.addPhotos(Arrays.asList(photos)));
            } else {
                adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));
            }

            Log.e(TAG, "setValue: AppConstant.POSITIONTYPE_CURRENT=" + AppConstant.POSITIONTYPE_CURRENT);
            Log.e(TAG, "setValue: vacationDetailModel.getAuditReason()=" + vacationDetailModel.getAuditReason());
            // Only for one position-type literal are the audit-reason rows adjusted. The three
            // checks run in order and later ones override earlier ones: an existing reason is
            // shown read-only, a pending status makes the field editable, and an applicant's own
            // request hides the row.
            if (AppConstant.POSITIONTYPE_CURRENT.equalsIgnoreCase("5000420")) {
                if (vacationDetailModel.getAuditReason() != null && !vacationDetailModel.getAuditReason().equalsIgnoreCase("")) {
                    noReason.setText(vacationDetailModel.getAuditReason());
                    llReason.setVisibility(View.VISIBLE);
                    noReason.setEnabled(false);
                }

                if (vacationDetailModel.getStatusName().equalsIgnoreCase("未审批")) {
                    llReason.setVisibility(View.VISIBLE);
                    noReason.setEnabled(true);
                }

                if (vacationModel != null) {
                    llReason.setVisibility(View.GONE);
                }
            } else if (AppConstant.POSITIONTYPE_CURRENT.equalsIgnoreCase("5000410")) {

            }
            // The same two literals that approve sends. The first disables the submit button, and
            // the second enables it with white text, overriding the disabled state set in
            // initViews.
            if ("210".equals(vacationDetailModel.getStatus())) {
                tvCommit.setEnabled(false);
                tvCommit.setTextColor(getResources().getColor(R.color.hui1));
            }
            if ("220".equals(vacationDetailModel.getStatus())) {
                tvCommit.setEnabled(true);
                tvCommit.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Called by TakePhotoDialog with the camera's target path before the camera result returns.
     * onActivityResult reads it under REQUEST_CAMERA.
     */
    @Override
    public void onPhotoPathListener(String path) {
        cameraPath = path;
    }
}
