/*
 * Lets a user fill in a leave request, or reopen one and resubmit it: type, store, start and end
 * time, duration, reason and photos. On start it reads an optional VacationModel extra. With one,
 * it loads the saved request and allows editing only when its status is 已拒绝; otherwise every input
 * is locked. initDatas fetches the leave types and, only after they arrive, the request detail, so
 * the saved type code can be shown by name; the remaining 年休假 and 调休 balances are fetched
 * separately. Photos from album, camera or picker pass through Luban compression into
 * PhotoSizeUtil, which feeds the grid adapter, and commit validates the form and posts it as
 * multipart.
 */
package com.dorlador.app.module.sales;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.Util.TakePhotoDialog;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.home.StoreListSelectActivity;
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
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * The view fields below are the ones VacationAddActivity$$ViewInjector assigns. The class is its
 * own listener for grid taps, picked dates, camera paths from TakePhotoDialog and choices from
 * ShowTypeDialog.
 */
@InjectLayout(R.layout.activity_vacation_add)
public class VacationAddActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnDateSetListener, TakePhotoDialog.onTakePhotoClickListener, ShowTypeDialog.OnDialogClickListener {
    private static final String TAG = VacationAddActivity.class.getSimpleName();
    TextView tvTitle;
    TextView tvCommit;
    TextView tvType;
    RelativeLayout relativeStoreSelect;
    EditText editStore;
    ImageView imgStoreDel;
    TextView tvVacationUnit;
    LinearLayout llLeft;
    TextView tvLeft;
    TextView tvLeftTime;
    TextView tvStartTime;
    TextView tvEndTime;
    EditText editHours;
    EditText editRemark;
    GridView gridPhoto;
    RelativeLayout lltimelong;
    TimePickerDialog mDialogAll;
    /**
     * Holds the last clicked view from onClick. onDateSet reads its id to decide whether a picked
     * time goes to the start or the end field, so it must be set before the picker returns a
     * value.
     */
    private View view;
    private Context context;
    private PhotoSizeUtil sizeUtil;
    private PhotoAdapter adapter;
    private TakePhotoDialog dialog;
    /**
     * Set by onPhotoPathListener when TakePhotoDialog reports the camera output path. It is read
     * once in the REQUEST_CAMERA branch of onActivityResult and then reset to "".
     */
    private String cameraPath;
    /**
     * True for a new request and for a reopened one whose status is 已拒绝. False blocks the time and
     * type pickers, commit and adding photos, and hides the delete button in photo preview.
     */
    private boolean canModify = true;
    /**
     * Read once when the activity is constructed, defaulting to ""; isBrand compares it with one
     * fixed code.
     */
    String code = SharedPreferenceService.getInstance().get("brandCode", "");
    @LifeCircleInject
    LoadingDialog loadingDialog;

    private List<CommTypeModel> commTypeModels;
    private VacationModel vacationModel;

    /**
     * The remaining 年休假 and 调休 balances as strings from getLeft. They stay "" until that call
     * succeeds, and onDialogClickListener shows whichever one fits the chosen type.
     */
    private String nianTime = "";
    private String jiaTime = "";
    private String vacationType; //请假类型
    /**
     * Empty for a new request; initViews replaces it with the passed model's id, and getDetail
     * loads nothing while it is empty.
     */
    private String vacationId = "";
    private String storeId = "";
    private String storeName = "";
    /**
     * typeNames holds the leave-type names left after filtering in getVacationType and feeds the
     * type dialog; timeLongType holds the two duration choices for the brand-only duration dialog.
     */
    private List<String> typeNames = new ArrayList<>();
    private List<String> timeLongType = new ArrayList<>();

    /**
     * Brand mode changes the duration from free entry to a choice of 1天 or 半天 and requires start
     * and end on the same day. On commit those two choices are sent as 8 and 4.
     */
    private boolean isBrand (){
        if (code.equals("Mills")){
            return true;
        }
        return false;
    }

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("请假");
        timeLongType.add("1天");
        timeLongType.add("半天");
        //全部一定为方案预设，不需要自己手动输入
        if (isBrand()){
            editHours.setEnabled(false);
            tvVacationUnit.setText("");
            lltimelong.setOnClickListener(v -> showTimeLongDialog());
        }
        gridPhoto.setOnItemClickListener(this);
        dialog = new TakePhotoDialog(this, R.style.my_dialog);
        dialog.setListener(this);
        // A VacationModel extra means an existing request is being reopened. Its id drives
        // getDetail, and its presence makes commit call the update endpoint with an Id part.
        vacationModel = (VacationModel) getIntent().getSerializableExtra("vacationModel");
        if (vacationModel != null) {
            vacationId = vacationModel.getId();
            // The type and time rows are not disabled here; onClick blocks them through canModify
            // instead.
            if ("已拒绝".equals(vacationModel.getStatusName())){
                canModify = true;
                relativeStoreSelect.setEnabled(true);
                editStore.setEnabled(true);
                imgStoreDel.setEnabled(true);
                editHours.setEnabled(true);
                editRemark.setEnabled(true);
                tvCommit.setEnabled(true);
                tvCommit.setTextColor(getResources().getColor(R.color.white));
            }else { // 只有已拒绝的申请可以修改
                canModify = false;
                relativeStoreSelect.setEnabled(false);
                editStore.setEnabled(false);
                imgStoreDel.setEnabled(false);
                editHours.setEnabled(false);
                editRemark.setEnabled(false);
                tvCommit.setEnabled(false);
                tvCommit.setTextColor(getResources().getColor(R.color.hui1));
            }
        }
    }

    @Override
    protected void initDatas() {
        sizeUtil = new PhotoSizeUtil();
        gridPhoto.setAdapter(adapter = new PhotoAdapter(this));
        adapter.updateData(sizeUtil.getPhotoModels());
        // getDetail is started from getVacationType's success callback rather than here, so the
        // type list exists when setValue maps the saved type code to a name. getLeft runs
        // independently.
        getVacationType();
        getLeft();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel model = (PhotoModel) parent.getItemAtPosition(position);
        Log.e(TAG, "onItemClick: canModify="+canModify);
        // An item with an empty path is the add slot. Tapping it requests storage and camera
        // permissions and opens TakePhotoDialog only when all of them are granted; any other item
        // opens a preview of all photos at that position.
        if (TextUtils.isEmpty(model.getPicturePath())) {
            if (canModify){
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            dialog.showDialog();
                        } else {
                            Util.toastMsg(R.string.please_confer_app_use_camera);
                        }
                    }
                });
            }
        } else {
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .setShowDeleteButton(canModify)
                    .start(this);
        }
    }

    /**
     * Handles every click the injector wires up, by view id. The store row and store field both
     * open StoreListSelectActivity with request code 1111, which onActivityResult answers.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_store_select:
            case R.id.edit_store:
                Intent intent = new Intent(context, StoreListSelectActivity.class);
                intent.putExtra("title","门店选择");
                startActivityForResult(intent,1111);
                this.view =view;
                break;
            case R.id.img_store_del:
                // Clearing storeId along with the text means a later commit sends an empty
                // StoreId.
                storeId = "";
                editStore.setText("");
                break;
            case R.id.llEndTime:
                if (canModify)
                showTime();
                // The view is stored even when canModify is false; in that case no picker opens,
                // so onDateSet is not reached.
                this.view =view;
                break;
            case R.id.llStartTime:
                if (canModify)
                showTime();
                this.view =view;
                break;
            case R.id.llType:
                if (canModify)
                showTypeSelectDialog();
                break;
            case R.id.toolbar_tv_commit:
                if (canModify)
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                loadingDialog.show("图片压缩中，请稍后");
                // Only the first selected path is compressed; dealPicture's callbacks dismiss the
                // loading dialog shown just above.
                dealPicture(new File(photos.get(0)));
            }
        } else if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The returned list goes to PhotoSizeUtil through one of two methods chosen by
                // canModify, the same split setValue uses for loaded photos.
                if (canModify) {
                    adapter.updateData(sizeUtil.addPhotos(photos));
                } else {
                    adapter.updateData(sizeUtil.addPhotosNoMore(photos));
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_ALBUM) {
            dialog.myDismiss();
            // An empty branch: when the result carries no data URI, nothing happens.
            if (data.getData() == null) {//防止没有返回结果
            } else {
                // geturi turns an image file URI into a media-store content URI so uri2File can
                // read its DATA column. When uri2File returns null, no loading dialog is shown and
                // no compression starts.
                Uri uri = geturi(data);
                File file = uri2File(uri);
                if (file != null) {
                    loadingDialog.show("图片压缩中，请稍后");
                    dealPicture(file);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_CAMERA) {
            dialog.myDismiss();
            if (!TextUtils.isEmpty(cameraPath)) {
                loadingDialog.show("图片压缩中，请稍后");
                dealPicture(new File(cameraPath));
                // Clearing the path means a later camera result that brings no new path does not
                // process the old file again.
                cameraPath = "";
            }
        } else if (resultCode == RESULT_OK && requestCode == 1111) {
            if (data.getData() == null && data.getExtras() == null) {//防止没有返回结果
            } else {
                // The storeId and storeName extras set both the value commit sends and the visible
                // store text.
                storeId = data.getStringExtra("storeId");
                storeName = data.getStringExtra("storeName");
                editStore.setText(storeName);
                Log.e(TAG, "onActivityResult: storeId="+storeId);
                Log.e(TAG, "onActivityResult: storeName="+storeName);
            }
        }
    }

    /**
     * Resolves a media URI to a file path through the first row of the DATA column. Returns null
     * when the query returns no cursor or no row.
     */
    private File uri2File(Uri uri) {
        File file = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                file = new File(cursor.getString(column_index));
            }
            cursor.close();
        }
        return file;
    }

    /**
     * Returns the intent's URI unchanged unless it is a file URI with an image type that matches a
     * MediaStore row by path; then it returns the external images content URI for that row's _ID.
     * The loop keeps the id of the last matching row, and 0 means no match, which leaves the URI
     * as it was. For example, a path whose row has _ID 57 gives the content URI ending in /57.
     */
    private Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && type != null && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // Decoding the percent escapes makes the path comparable with the stored DATA
                // value.
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // The path is passed as the argument for the "(DATA=?)" selection rather than
                // joined into the query text.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                if (cur != null) {
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                }
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * The caller shows the loading dialog before calling this. onSuccess dismisses it and adds the
     * compressed file; onError dismisses it and tells the user.
     */
    private void dealPicture(File file) {
        Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                loadingDialog.dismiss();
                adapter.updateData(sizeUtil.getPhotos(file.getPath()));
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into "null", so trim cannot throw here.
                Log.e("picture", String.valueOf(e.getMessage()).trim());
                loadingDialog.dismiss();
                Util.toastMsg("图片压缩失败");
            }
        }).launch();
    }

    private void showTime() {
        // 365 * 1000 * 60 * 60 = 1,314,000,000 still fits in an int, and the final multiply by 24L
        // widens the result to a long: 31,536,000,000 ms. The picker allows any moment within that
        // span before or after now and opens at the current time.
        long oneYear = 365 * 1000 * 60 * 60 * 24L;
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
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.ALL)
                .setmMaxM(30)
                .setmMinM(0)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        // Each call builds a fresh dialog; the chosen time comes back through onDateSet because
        // setCallBack(this) was given.
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    /**
     * Its "yyyy-MM-dd HH:mm" output is what commit splits at the space to compare days and what
     * checkInput parses as a date.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String str = getDateToString(millseconds);
        // Uses the view stored by onClick: a time picked from the start row fills tvStartTime, and
        // one picked from the end row fills tvEndTime.
        if (view.getId() == R.id.llStartTime) {
            tvStartTime.setText(str);
        }
        if (view.getId() == R.id.llEndTime) {
            tvEndTime.setText(str);
        }
    }

    private void getVacationType() {
        Service service = ZillaApi.create(Service.class);
        // Keeps only types with a non-empty sub-type code and fills typeNames from them. getDetail
        // is called after the status check whatever the status; setValue skips the name lookup
        // while commTypeModels is null.
        service.queryCommTypeList("30000", "", new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> listCommonModel, Response response) {
                Log.e(TAG, "getVacationType listCommonModel = " + new Gson().toJson(listCommonModel));
                //请假类型 数据过滤不显示
                if (200 == listCommonModel.getStatus()) {
                    commTypeModels = listCommonModel.getContent();
                    for (int i = 0; i < commTypeModels.size(); i++) {
                        CommTypeModel typeModel = commTypeModels.get(i);
                        if (TextUtils.isEmpty(typeModel.getSubTypeCode())) {
                            commTypeModels.remove(i);
                            // After a removal, i is set to -1 so the loop's i++ restarts the scan
                            // at 0. For codes [A, "", C], i = 1 removes the empty entry and the
                            // scan starts again over [A, C].
                            i = -1;
                        }
                    }
                    for (CommTypeModel typeModel : commTypeModels) {
                        typeNames.add(typeModel.getSubTypeName());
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

    private void commit() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        // Brand only: start and end must share the text before the first space, which is the
        // yyyy-MM-dd part, so 09:00 and 17:00 on the same day pass. This check runs before
        // checkInput.
        if (!tvStartTime.getText().toString().split(" ")[0].equals(tvEndTime.getText().toString().split(" ")[0]) && isBrand()){
            Util.toastMsg("请假开始时间结束时间必须同一天");
            return;
        }
        if (checkInput()) {
            loadingDialog.show();
            // vacationType is the code chosen in the type dialog or loaded by setValue, not the
            // displayed name.
            multipartTypedOutput.addPart("VacationCode", new TypedString(vacationType));
            multipartTypedOutput.addPart("StoreId", new TypedString(storeId));
            multipartTypedOutput.addPart("StartTime", new TypedString(tvStartTime.getText().toString().trim()));
            multipartTypedOutput.addPart("EndTime", new TypedString(tvEndTime.getText().toString().trim()));
            // In brand mode editHours holds 1天 or 半天, sent as TimeSpan 8 or 4; setValue maps 8.0
            // and 4.0 back to those words. Any other text is sent as typed.
            if (isBrand() && "1天".equals(editHours.getText().toString())){
                multipartTypedOutput.addPart("TimeSpan", new TypedString("8".trim()));
            }else if (isBrand() && "半天".equals(editHours.getText().toString())){
                multipartTypedOutput.addPart("TimeSpan", new TypedString("4".trim()));
            }else {
                multipartTypedOutput.addPart("TimeSpan", new TypedString(editHours.getText().toString().trim()));
            }
            multipartTypedOutput.addPart("Remark", new TypedString(editRemark.getText().toString().trim()));
            List<String> photos = sizeUtil.getPhotos();
            String photosUrls = "";
            // Local paths are uploaded as Photos file parts. For paths starting with http, only
            // the name after the last "/" is collected, so ".../img/a.jpg" and ".../img/b.jpg"
            // give "a.jpg;b.jpg;".
            for (String path : photos) {
                if (!path.startsWith("http")) {
                    multipartTypedOutput.addPart("Photos", new TypedFile("image/*", new File(path)));
                } else {
                    path = path.substring(path.lastIndexOf("/") + 1, path.length());
                    photosUrls += path + ";";
                }
            }
            if (!TextUtils.isEmpty(photosUrls)) {
                // Dropping the trailing ";" turns that example into "a.jpg;b.jpg". With no http
                // paths, an empty PhotosUrls part is still sent.
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(photosUrls.substring(0, photosUrls.length() - 1)));
            } else {
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(""));
            }
            // Id is added only when editing, which also picks AjaxUpdateVacation over AddVacation.
            // Both callbacks dismiss the loading dialog, finish only on status 200 and always
            // toast the server message.
            if (vacationModel != null) {
                Log.e(TAG, "commit: vacationModel.getId()="+vacationModel.getId());
                multipartTypedOutput.addPart("Id", new TypedString(vacationModel.getId()));
                service.AjaxUpdateVacation(multipartTypedOutput, new Callback<CommonModel>() {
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
                service.AddVacation(multipartTypedOutput, new Callback<CommonModel>() {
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
     * Each field counts as unset while its text still equals its prompt string. The method stops
     * at the first problem and shows a toast.
     */
    private boolean checkInput() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (tvType.getText().toString().trim().equals("请选择")) {
            Util.toastMsg("请选择假期类型");
            return false;
        }
        if (tvStartTime.getText().toString().trim().equals("请选择开始时间")) {
            Util.toastMsg("请选择开始日期");
            return false;
        }
        if (tvEndTime.getText().toString().trim().equals("请选择结束时间")) {
            Util.toastMsg("请选择结束日期");
            return false;
        }
        if (TextUtils.isEmpty(editHours.getText().toString().trim())) {
            Util.toastMsg("请输入时长");
            return false;
        }
        if (TextUtils.isEmpty(editRemark.getText().toString().trim())) {
            Util.toastMsg("请输入原因");
            return false;
        }
        try {
            // The yyyy-MM-dd pattern parses only the leading date and ignores the time, so only an
            // end day earlier than the start day is rejected. A ParseException is printed and the
            // input still passes.
            if (sdf.parse(tvEndTime.getText().toString().trim()).before(sdf.parse(tvStartTime.getText().toString().trim()))) {
                Util.toastMsg("开始时间小于结束时间");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void getDetail() {
        // Runs only for a reopened request; on status 200 the content is written into the form by
        // setValue.
        if (!"".equals(vacationId)){
            loadingDialog.show();
            SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
            service.GetVacationDetail(vacationId, new Callback<CommonModel<VacationDetailModel>>() {
                @Override
                public void success(CommonModel<VacationDetailModel> overTimeModelCommonModel, Response response) {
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

    /**
     * On success, stores RemainedAnnual and ReaminedTakeOff as nianTime and jiaTime. They are read
     * only when a type is chosen, so a choice made before this call returns shows "".
     */
    private void getLeft() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.getYearHoliday(new Callback<CommonModel<VacationDurationModel>>() {
            @Override
            public void success(CommonModel<VacationDurationModel> vacationDurationModel, Response response) {
                if (200 == vacationDurationModel.getStatus()) {
                    nianTime = vacationDurationModel.getContent().getRemainedAnnual();
                    jiaTime = vacationDurationModel.getContent().getReaminedTakeOff();

                    Log.e(TAG, "success: nianTime="+nianTime);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "failure: error="+error.getMessage());
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Fills the form from a saved request. The type is shown by matching its code against
     * commTypeModels, so a code missing from the filtered list leaves tvType unchanged. Photos
     * arrive as one ";"-separated string and go to PhotoSizeUtil through the method that matches
     * canModify.
     */
    private void setValue(VacationDetailModel vacationDetailModel) {

        if (vacationDetailModel != null) {
            storeId = vacationDetailModel.getStoreId();
            vacationType = vacationDetailModel.getType();
            if (commTypeModels != null) {
            for (CommTypeModel typeModel : commTypeModels) {
                if (vacationType.equals(typeModel.getSubTypeCode())) {
                    tvType.setText(typeModel.getSubTypeName());
                }
            }
            }
            editStore.setText(vacationDetailModel.getStoreName());
            tvStartTime.setText(vacationDetailModel.getStrBeginTime());
            tvEndTime.setText(vacationDetailModel.getStrEndTime());
            if (isBrand()){
                // The reverse of commit's mapping: TimeAll 4.0 shows as 半天 and 8.0 as 1天, so
                // resubmitting unchanged sends 4 or 8 again.
                if ("4.0".equals(vacationDetailModel.getTimeAll())){
                    editHours.setText("半天");
                }else if ("8.0".equals(vacationDetailModel.getTimeAll())){
                    editHours.setText("1天");
                }else {
                    editHours.setText(vacationDetailModel.getTimeAll());
                }
            }else {
                editHours.setText(vacationDetailModel.getTimeAll());
            }

            editRemark.setText(vacationDetailModel.getRemark());
            String[] photos = vacationDetailModel.getPhotos().split(";");
            Log.e(TAG, "setValue: canModify="+canModify );
            if (canModify) {
                adapter.updateData(sizeUtil.addPhotos(Arrays.asList(photos)));
            } else {
                adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));
            }
            Log.e(TAG, "setValue: overTimeModel.getStatus()="+vacationDetailModel.getStatus());
        }
    }

    @Override
    public void onPhotoPathListener(String path) {
        cameraPath = path;
    }

    @Override
    public void onDialogClickListener(int position, String string) {
        // Serves both ShowTypeDialog uses. The strings 半天 and 1天 come from the duration dialog and
        // go into editHours; any other string is a type name, whose code is looked up in
        // commTypeModels and stored in vacationType.
        if (string.equals("半天") || string.equals("1天")){
            editHours.setText(string);
        }else {
            tvType.setText(string);
            for (CommTypeModel typeModel : commTypeModels) {
                if (typeModel.getSubTypeName().equals(string)) {
                    vacationType = typeModel.getSubTypeCode();
                }
            }
            // Only 年休假 and 调休 show the balance row, with nianTime or jiaTime respectively; every
            // other type hides it.
            if (string.equals("年休假")) {
                llLeft.setVisibility(View.VISIBLE);
                tvLeft.setText("剩余年假时长");
                tvLeftTime.setText(nianTime);
            } else {
                llLeft.setVisibility(View.GONE);
                if (string.equals("调休")) {
                    llLeft.setVisibility(View.VISIBLE);
                    tvLeft.setText("剩余调休假时长");
                    tvLeftTime.setText(jiaTime);
                } else {
                    llLeft.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showTypeSelectDialog() {
        // A new dialog is built on each call and lists typeNames; the pick comes back through
        // onDialogClickListener.
        ShowTypeDialog dialog = new ShowTypeDialog(this,"假期类型",false,18);
        dialog.showDialog(typeNames);
        dialog.setOnDialogClickListener(this);
    }

    private void showTimeLongDialog(){
        // Lists the two duration choices from timeLongType; it is reachable only through the
        // lltimelong row, which is wired only in brand mode.
        ShowTypeDialog dialog = new ShowTypeDialog(this,"加班时长",false,18);
        dialog.showDialog(timeLongType);
        dialog.setOnDialogClickListener(this);
    }

}
