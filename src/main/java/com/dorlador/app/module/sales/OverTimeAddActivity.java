/*
 * Creates or reopens an overtime request: the user picks a type, store, start and end time, reason
 * and photos, which are then posted as one multipart form. initDatas requests the type list, and
 * only when that reply arrives does getDetail fetch a saved record, so setValue can map the stored
 * type code to a displayed name. An "overTimeModel" extra switches the screen to edit mode, and a
 * record whose status is not the rejected one is shown read-only through canModify. The view field
 * remembers which row opened a picker, so onDateSet knows which time label to fill. Results from
 * the photo picker, album, camera or preview all update PhotoSizeUtil before the grid adapter is
 * refreshed.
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
import com.dorlador.app.module.sales.model.OverTimeModel;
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
 * 加班
 */

@InjectLayout(R.layout.activity_overtime_add)
public class OverTimeAddActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnDateSetListener, TakePhotoDialog.onTakePhotoClickListener, ShowTypeDialog.OnDialogClickListener {
    /**
     * Tag for this screen's log lines.
     */
    private static final String TAG = OverTimeAddActivity.class.getSimpleName();

    TextView tvTitle;
    TextView tvCommit;
    //加班类型
    TextView tvType;
    //加班时长单位
    TextView tvVacationUnit;
    //门店选择
    RelativeLayout relativeStoreSelect;
    EditText editStore;
    //删除门店
    ImageView imgStoreDel;
    //加班开始时间
    TextView tvStartTime;
    //加班结束时间
    TextView tvEndTime;
    //加班时长
    EditText editHours;
    //加班原因
    EditText editRemark;
    //图片布局
    GridView gridPhoto;
    //加班时长
    RelativeLayout lltimelong;

    /**
     * Rebuilt on every showTime call, so its range and starting value follow the current clock.
     */
    TimePickerDialog mDialogAll;

    /**
     * Sub-type code sent as OverTimeType. It is set only by onDialogClickListener or setValue,
     * while checkInput checks the tvType text rather than this value.
     */
    private String overTimeType;

    private TakePhotoDialog dialog;
    private PhotoAdapter adapter;

    /**
     * Camera output path reported by TakePhotoDialog through onPhotoPathListener before the camera
     * returns. It is cleared once compression starts.
     */
    private String cameraPath;
    private Context context;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    String code;
    private PhotoSizeUtil sizeUtil;
    /**
     * Last clicked row that opens a picker: the store row or field, the start row or the end row.
     * onDateSet compares its id to choose which label to fill.
     */
    private View view;
    /**
     * Replaced by the server list in getOverTimeType, then searched by setValue and
     * onDialogClickListener to translate between codes and names.
     */
    private List<CommTypeModel> commTypeModels = new ArrayList<>();
    /**
     * One pattern, "yyyy-MM-dd HH:mm", is used both to write picker times into the labels and to
     * parse them back. The labels must keep exactly this shape for getHours and checkInput to
     * parse them.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OverTimeModel overTimeModel;
    /**
     * True for a new request. It turns false only when an opened record's status is anything other
     * than rejected.
     */
    private boolean canModify = true;
    /**
     * Stays empty for a new request, and getDetail skips the fetch in that case.
     */
    private String overTimeId = "";
    /**
     * Empty until a store is chosen or loaded, and sent as StoreId exactly as it stands, even when
     * empty.
     */
    private String storeId = "";
    private String storeName = "";

    //所有类型的名称
    private List<String> typeNames = new ArrayList<>();


    /**
     * Reads the brand code from shared preferences when the activity object is constructed, before
     * any lifecycle callback runs.
     */
    public OverTimeAddActivity() {
        code = SharedPreferenceService.getInstance().get("brandCode", "");
    }

    @Override
    protected void initViews() {
        // Kept for building the store-selection intent in onClick.
        context = this;
        tvTitle.setText("加班");
        gridPhoto.setOnItemClickListener(this);
        dialog = new TakePhotoDialog(this, R.style.my_dialog);
        dialog.setListener(this);

        //判断是否是编辑
        overTimeModel = (OverTimeModel) getIntent().getSerializableExtra("overTimeModel");
        if (overTimeModel != null) {
            overTimeId = overTimeModel.getId();
            // Only a rejected record may be edited and resubmitted. Any other status disables the
            // inputs and greys out the commit button.
            if ("已拒绝".equals(overTimeModel.getStatusName())) {
                canModify = true;
                relativeStoreSelect.setEnabled(true);
                editStore.setEnabled(true);
                imgStoreDel.setEnabled(true);
                editHours.setEnabled(true);
                editRemark.setEnabled(true);
                tvCommit.setEnabled(true);
                tvCommit.setTextColor(getResources().getColor(R.color.white));
            } else {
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
        // The hours field is disabled in every mode. Its text comes only from getHours or from the
        // loaded record.
        editHours.setEnabled(false);
    }

    @Override
    protected void initDatas() {
        // The grid treats an item with an empty picture path as the add cell (see onItemClick).
        // The adapter shows whatever list PhotoSizeUtil returns.
        sizeUtil = new PhotoSizeUtil();
        gridPhoto.setAdapter(adapter = new PhotoAdapter(this));
        adapter.updateData(sizeUtil.getPhotoModels());
        // The type request starts here, and getDetail runs from inside its success callback.
        getOverTimeType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long
            id) {
        // An empty path marks the add cell. Any other item opens the preview instead.
        PhotoModel model = (PhotoModel) parent.getItemAtPosition(position);
        if (TextUtils.isEmpty(model.getPicturePath())) {
            //添加图片
            if (canModify) {
                // The three permissions are requested together, and the consumer receives one
                // boolean that is true only when all of them are granted.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //请求权限全部允许
                        if (aBoolean) {
                            dialog.showDialog();
                        } else {
                            Util.toastMsg(R.string.please_confer_app_use_camera);
                        }
                    }
                });
            }

        } else {
            // Opens at the tapped position and shows the delete button only when the record is
            // editable. The edited list returns under PhotoPreview.REQUEST_CODE in
            // onActivityResult.
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .setShowDeleteButton(canModify ? true : false)
                    .start(this);
        }
    }

    /**
     * Every bound click lands here. Store selection and store clearing are not checked against
     * canModify, because read-only mode disables those views instead.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_store:
            case R.id.rl_store_select:
                //门店选择
                Intent intent = new Intent(context, StoreListSelectActivity.class);
                intent.putExtra("title", "门店选择");
                // Request code 1111 is matched in onActivityResult, which reads the storeId and
                // storeName extras.
                startActivityForResult(intent, 1111);
                this.view = view;
                break;
            case R.id.img_store_del:
                //删除门店
                storeId = "";
                editStore.setText("");
                break;
            case R.id.llStartTime:
                // The time rows are never disabled, so canModify is checked here instead. The row
                // is recorded so that onDateSet knows which label to fill.
                if (canModify) showTime();
                this.view = view;
                break;
            case R.id.llEndTime:
                if (canModify) showTime();
                this.view = view;
                break;
            case R.id.llType:
                if (canModify) showTypeSelectDialog();
                break;
            case R.id.toolbar_tv_commit:
                //请求服务器  对填写内容进行验证
                if (canModify) commit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used. The loading dialog shown here is dismissed by
        // either of dealPicture's callbacks.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                File file = new File(photos.get(0));
                //压缩图片
                loadingDialog.show("图片压缩中，请稍后");
                dealPicture(file);
            }
        } else if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (canModify){
                    adapter.updateData(sizeUtil.addPhotos(photos));
                }else {
                    adapter.updateData(sizeUtil.addPhotosNoMore(photos));
                }

            }
        } else if (resultCode == RESULT_OK & requestCode == TakePhotoDialog.REQUEST_ALBUM) // 从相册选取返回
        {
            dialog.myDismiss();
            if (data.getData() != null || data.getExtras() != null) { // 防止没有返回结果
                Uri uri = geturi(data);
                File file = uri == null ? null : uri2File(uri);
                if (file != null) {
                    loadingDialog.show("图片压缩中，请稍后");
                    dealPicture(file);
                }
            }
        } else if (resultCode == RESULT_OK & requestCode == TakePhotoDialog.REQUEST_CAMERA) // 拍照返回
        {
            dialog.myDismiss();
            if (!TextUtils.isEmpty(cameraPath)) {
                loadingDialog.show("图片压缩中，请稍后");
                dealPicture(new File(cameraPath));
                // Cleared so that a later camera result with no new path does nothing.
                cameraPath = "";
            }
        } else if (resultCode == RESULT_OK & requestCode == 1111) // 门店选择
        {
            if (data.getData() != null || data.getExtras() != null){
                //门店Id
                storeId = data.getStringExtra("storeId");
                //门店名称
                storeName = data.getStringExtra("storeName");
                editStore.setText(storeName);
                Log.e(TAG, "onActivityResult: storeId=" + storeId);
                Log.e(TAG, "onActivityResult: storeName=" + storeName);
            }

        }
    }

    /**
     * Reads the DATA path of the first row. Returns null when the query gives no cursor or no row.
     */
    private File uri2File(Uri uri) {
        File file = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                String path = cursor.getString(column_index);
                file = new File(path);
            }
            cursor.close();
        }
        return file;
    }

    // 将 file:// 图片地址转换为媒体库的 content:// 地址
    private Uri geturi(Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri != null && "file".equals(uri.getScheme()) && type != null && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new
                                String[] { MediaStore.Images.ImageColumns._ID },
                        buff.toString(), new String[] { path }, null);
                int index = 0;
                if (cur != null) {
                // index first holds the column index and is then overwritten with the row's id. If
                // several rows match, the last one's id wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                cur.close();
                }
                // An index of 0 means no matching row was found, and the original URI is kept.
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Compresses the file off the calling flow. On success the compressed path is appended through
     * getPhotos(path) and the grid is refreshed, while on error a toast is shown. Every caller
     * shows the loading dialog first, and both callbacks dismiss it.
     */
    private void dealPicture(File file) {
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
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
                        loadingDialog.dismiss();
                        Log.e("picture", String.valueOf(e.getMessage()));
                        Util.toastMsg("图片压缩失败");
                    }
                }).launch();
    }

    private void showTime() {
        // 365 days in milliseconds is 31,536,000,000, so the picker spans one year either side of
        // now.
        long tenYears = 365L * 24L * 60L * 60L * 1000L;//一年的时间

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
                .setType(Type.ALL)
                .setmMaxM(30)
                .setmMinM(0)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();

        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String dateString = getDateToString(millseconds);
        if (view.getId() == R.id.llStartTime) {
            tvStartTime.setText(dateString);
        }
        if (view.getId() == R.id.llEndTime) {
            tvEndTime.setText(dateString);
        }
        //加班时长
        editHours.setText(getHours() + "");
    }

    /**
     * 获取两个时间之间的小时差
     */
    public String getHours() {
        double day = 0;
        double hour = 0;
        if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim()) && !TextUtils
                .isEmpty(tvEndTime.getText().toString().trim())) {
            try {
                Date dateStart = sf.parse(tvStartTime.getText().toString().trim());
                Date dateEnd = sf.parse(tvEndTime.getText().toString().trim());
                long diff = dateEnd.getTime() - dateStart.getTime();
                day = Math.floor(diff / (24 * 60 * 60 * 1000.0));
                hour = diff / (60 * 60 * 1000.0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return hour + "";
        } else {
            return "";
        }

    }

    /**
     * Formats with sf so that getHours and checkInput can parse the result back.
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }



    /**
     * On a reply with status 200 the list is replaced, entries with an empty sub-type code are
     * dropped and the names are collected. getDetail runs after any successful reply whatever its
     * status, but not after a network failure.
     */
    private void getOverTimeType() {
        Service service = ZillaApi.create(Service.class);
        service.queryCommTypeList("30020", "", new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> listCommonModel, Response
                    response) {
                Log.e(TAG, "getOverTimeType listCommonModel = " + new Gson().toJson
                        (listCommonModel));
                if (200 == listCommonModel.getStatus()) {
                    commTypeModels = listCommonModel.getContent();

                    // Setting i to -1 restarts the scan from index 0 after each removal. Example:
                    // [a(empty), b, c(empty)] removes a, restarts, keeps b, removes c, restarts,
                    // and ends as [b].
                    for (int i = 0; i < commTypeModels.size(); i++) {
                        CommTypeModel typeModel = commTypeModels.get(i);
                        if (TextUtils.isEmpty(typeModel.getSubTypeCode())) {
                            commTypeModels.remove(i);
                            i = -1;
                        }
                    }
                    // Names are appended to typeNames without clearing it first.
                    for (CommTypeModel typeModel : commTypeModels) {
                        typeNames.add(typeModel.getSubTypeName());
                    }
                }
                getDetail();//获取详情
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }


    /**
     * Builds nothing unless every check passes. In edit mode the record Id is added and the update
     * call is used; otherwise the add call is used. A status of 200 closes the screen, and the
     * server's message is shown in either case.
     */
    private void commit() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        //验证
        if (checkInput()) {
            loadingDialog.show();

            //加班类型
            multipartTypedOutput.addPart("OverTimeType", new TypedString(overTimeType));
            Log.e(TAG, "commit: storeId=" + storeId);
            //门店Id
            multipartTypedOutput.addPart("StoreId", new TypedString(storeId));
            //开始时间
            multipartTypedOutput.addPart("StartTime", new TypedString(tvStartTime.getText().toString().trim()));
            //结束时间
            multipartTypedOutput.addPart("EndTime", new TypedString(tvEndTime.getText().toString().trim()));
            //加班时长
            multipartTypedOutput.addPart("TimeSpan", new TypedString(editHours.getText().toString().trim()));
            //加班原因
            multipartTypedOutput.addPart("Reason", new TypedString(editRemark.getText().toString().trim()));
            //加班照片
            List<String> photos = sizeUtil.getPhotos();
            String photosUrls = "";
            // Local paths are uploaded as files under repeated "Photos" parts. Remote paths are
            // cut to the text after their last '/', so two remote photos ending in p1.jpg and
            // p2.jpg give "p1.jpg;p2.jpg".
            for (String path : photos) {
                if (!path.startsWith("http")) {
                    multipartTypedOutput.addPart("Photos", new TypedFile("image/*", new File
                            (path)));
                }else {
                    path = path.substring(path.lastIndexOf("/")+1,path.length());
                    photosUrls = photosUrls+path+";";
                }

            }
            // The trailing ';' is dropped. An empty string is sent when there are no remote
            // photos, so the PhotosUrls part is always present.
            if (!TextUtils.isEmpty(photosUrls)){
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(photosUrls.substring(0,photosUrls.length()-1)));
            }else {
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(""));
            }
            if (overTimeModel != null) {
                multipartTypedOutput.addPart("Id", new TypedString(overTimeModel.getId()));
                service.AjaxUpdateOverTime(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        loadingDialog.dismiss();
                        Log.e(TAG, "AjaxUpdateOverTime commonModel: =" + new Gson().toJson
                                (commonModel));
                        if (200 == commonModel.getStatus()) {
                            finish();
                        }
                        //提示服务器返回的信息
                        Util.toastMsg(commonModel.getMsg());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingDialog.dismiss();
                        ZillaApi.dealNetError(error);
                    }
                });
            } else {
                service.AddOverTime(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel commonModel, Response response) {
                        loadingDialog.dismiss();
                        Log.e(TAG, "AddOverTime commonModel: =" + new Gson().toJson(commonModel));
                        if (200 == commonModel.getStatus()) {
                            finish();
                        }
                        //提示服务器返回的信息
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
     * The first failing check shows a toast and returns false. The placeholder texts count as
     * empty.
     */
    private boolean checkInput() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (TextUtils.isEmpty(tvType.getText().toString().trim()) || tvType
                .getText().toString().equals("请选择")) {
            Util.toastMsg("请选择加班类型");
            return false;
        }
        if (TextUtils.isEmpty(tvStartTime.getText().toString().trim()) || tvStartTime
                .getText().toString().equals("请选择开始时间")) {
            Util.toastMsg("请选择开始日期");
            return false;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString().trim()) || tvEndTime
                .getText().toString().equals("请选择结束时间")) {
            Util.toastMsg("请选择结束日期");
            return false;
        }
        if (TextUtils.isEmpty(editHours.getText().toString().trim())) {
            Util.toastMsg("请输入时长");
            return false;
        }
        if (TextUtils.isEmpty(editRemark.getText().toString().trim())) {
            Util.toastMsg("请填写加班原因");
            return false;
        }

        // sf keeps the time of day, so an end time earlier than the start is rejected even on the
        // same day. A parse failure is logged and the input is accepted.
        try {
            Date endDate = sf.parse(tvEndTime.getText().toString().trim());
            Date startDate = sf.parse(tvStartTime.getText().toString().trim());
            if (endDate.before(startDate)) {
                Util.toastMsg("开始时间小于结束时间");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Runs only in edit mode and fills the form when the reply has status 200.
     */
    private void getDetail() {
        if (!"".equals(overTimeId)) {
            loadingDialog.show();
            SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
            service.GetOverTimeDetail(overTimeId, new Callback<CommonModel<OverTimeModel>>() {
                @Override
                public void success(CommonModel<OverTimeModel> overTimeModelCommonModel, Response response) {
                    loadingDialog.dismiss();
                    Log.e(TAG, "overTimeModelCommonModel: =" + new Gson().toJson
                            (overTimeModelCommonModel));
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
     * Type names are resolved through commTypeModels, so the type list must already be loaded,
     * which the call order from getOverTimeType ensures. If that list came back without status
     * 200, the code is kept but no name is shown.
     */
    private void setValue(OverTimeModel overTimeModel) {
        if (overTimeModel != null) {
            //门店Id
            storeId = overTimeModel.getStoreId();
            //加班类型
            overTimeType = overTimeModel.getTypeCode();
            //匹配显示
            for (CommTypeModel typeModel : commTypeModels) {
                if (overTimeType.equals(typeModel.getSubTypeCode())) {
                    tvType.setText(typeModel.getSubTypeName());
                }
            }
            //门店名称
            editStore.setText(overTimeModel.getStoreName());
            //加班开始日期
            tvStartTime.setText(overTimeModel.getStrBeginTime());
            //加班结束日期
            tvEndTime.setText(overTimeModel.getStrEndTime());
            //加班时长
            editHours.setText(overTimeModel.getWorkTime());
            //填写原因
            editRemark.setText(overTimeModel.getReason());
            //图片地址
            String[] photos = overTimeModel.getPhotos().split(";");
            Log.e(TAG, "setValue: canModify=" + canModify);
            if (canModify){
                adapter.updateData(sizeUtil.addPhotos(Arrays.asList(photos)));
            }else {
                adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));
            }

            Log.e(TAG, "setValue: overTimeModel.getStatus()=" + overTimeModel
                    .getStatus());
        }
    }

    @Override
    public void onPhotoPathListener(String path) {
        // TakePhotoDialog reports the camera output path here before the camera result arrives.
        cameraPath = path;
    }

    /**
     * Maps the chosen name back to its code by equality. If names repeat, the last match wins.
     */
    @Override
    public void onDialogClickListener(int position, String typeName) {
        tvType.setText(typeName);
        for (CommTypeModel typeModel : commTypeModels) {
            if (typeModel.getSubTypeName().equals(typeName)) {
                overTimeType = typeModel.getSubTypeCode();
            }
        }

    }

    /**
     * 加班类型选择dialog
     */
    private void showTypeSelectDialog() {
        // Lists typeNames, and the user's choice comes back through onDialogClickListener.
        ShowTypeDialog dialog = new ShowTypeDialog(this, "加班类型", false, 18);
        dialog.showDialog(typeNames);
        dialog.setOnDialogClickListener(this);
    }
}
