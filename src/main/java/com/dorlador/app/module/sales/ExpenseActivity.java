/*
 * Runs the expense reimbursement screen, in one of three modes: a new claim, an existing claim
 * passed in as expenseModel, or an application passed in as applicationModel for approval.
 * initViews reads the intent extras, and initDatas then decides whether the form is editable,
 * builds the photo grid and row list, and starts the type and detail requests. Rows live in
 * ExpenseAdapter, photos in PhotoSizeUtil, and the PhotoAdapter grid is refreshed from it after
 * each picker, camera, album or preview result. commit validates the rows, copies the visible row
 * text into their models, and posts a multipart form, either as an update or as a new claim.
 * approve sends an operate code with the reason text.
 */
package com.dorlador.app.module.sales;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.JsonUtil;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.Util.TakePhotoDialog;
import com.dorlador.app.Util.ViewHolderUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.sales.adapter.ExpenseAdapter;
import com.dorlador.app.module.sales.model.ApplicationModel;
import com.dorlador.app.module.sales.model.ExpenseListModel;
import com.dorlador.app.module.sales.model.ExpenseModel;
import com.dorlador.app.module.sales.model.TypeModel;
import com.dorlador.app.module.sales.service.SalesService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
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

/**
 * 费用报销
 */
@InjectLayout(R.layout.activity_expense)
public class ExpenseActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnDateSetListener, ExpenseAdapter.onTypeClickListener, ShowTypeDialog.OnDialogClickListener, TakePhotoDialog.onTakePhotoClickListener {


    /**
     * Row list of expense items; checkInput, saveValue and commit read both its child views and
     * its adapter items.
     */
    ListView list;
    Button btnAddExpense;
    GridView gridPhoto;
    TextView tvCommit;
    TextView tvStart;
    TextView tvEnd;
    LinearLayout llStart;
    LinearLayout llEnd;
    /**
     * Category passed in by the caller's intent and sent unchanged as the ReimbursementCategory
     * part on commit.
     */
    private String ReimbursementCategory;
    private PhotoAdapter adapter;
    /**
     * Holds the photo paths behind the grid; commit reads its paths to choose file uploads or URL
     * names.
     */
    private PhotoSizeUtil sizeUtil;
    //所有日期
    private TimePickerDialog mDialogAll;
    private ExpenseAdapter expenseAdapter;
    /**
     * Formats the picked date as year-month-day for the start and end labels, and commit sends
     * those labels as they are.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Existing claim from the intent; getDetail later replaces it with the server copy, so
     * commit's Id and its update-or-add choice use the refreshed object.
     */
    private ExpenseModel expenseModel;
    private TakePhotoDialog dialog;
    /**
     * Path of the pending camera shot, set through onPhotoPathListener and cleared once its
     * REQUEST_CAMERA result has been handled.
     */
    private String cameraPath;
    private List<TypeModel> typeModels;
    /**
     * Date row (llStart or llEnd) last clicked; onDateSet reads it to know which label to fill.
     */
    private View view;
    /**
     * Type label and row model captured by onTypeClickListener, so the type dialog's answer is
     * written back to the row that opened it.
     */
    private TextView tvType;
    private ExpenseListModel expenseListModel;
    private ApplicationModel applicationModel;
    List<String> strs = new ArrayList<>();
    EditText noReason;
    LinearLayout llReason;
    /**
     * Record id used by getDetail and approve; it stays empty for a new claim.
     */
    private String id = "";
    /**
     * True when the user may add or delete photos. It also marks the form as editable, and the
     * adapter gets its negation.
     */
    private boolean isPhoto = true;

    @Override
    protected void initViews() {
        // All three extras may be absent, in which case the screen starts as a blank new claim.
        ReimbursementCategory = getIntent().getStringExtra("ReimbursementCategory");
        expenseModel = (ExpenseModel) getIntent().getSerializableExtra("expenseModel");
        gridPhoto.setOnItemClickListener(this);
        applicationModel = (ApplicationModel) getIntent().getSerializableExtra("applicationModel");
        dialog = new TakePhotoDialog(this, R.style.my_dialog);
        dialog.setListener(this);
    }

    @Override
    protected void initDatas() {
        sizeUtil = new PhotoSizeUtil();
        adapter = new PhotoAdapter(this);
        gridPhoto.setAdapter(adapter);
        adapter.updateData(sizeUtil.getPhotoModels());
        // An existing claim stays editable only while its status is 已拒绝 (rejected). Any other
        // status locks the dates, hides the add and submit controls, and turns off photo editing.
        if (expenseModel != null) {
            if (!expenseModel.getStatus().equals("已拒绝")) {
                llStart.setEnabled(false);
                llEnd.setEnabled(false);
                tvCommit.setEnabled(false);
                btnAddExpense.setEnabled(false);
                btnAddExpense.setVisibility(View.GONE);
                tvCommit.setVisibility(View.INVISIBLE);
                isPhoto = false;
            } else {
                isPhoto = true;
            }
            id = expenseModel.getId();
        }
        // Applications are always read-only. This block runs after the expenseModel block, so its
        // id wins if both extras are present.
        if (applicationModel != null) {
            isPhoto = false;
            llStart.setEnabled(false);
            llEnd.setEnabled(false);
            tvCommit.setEnabled(false);
            btnAddExpense.setEnabled(false);
            id = applicationModel.getId();
            btnAddExpense.setVisibility(View.GONE);
            tvCommit.setVisibility(View.INVISIBLE);
            // The reason box is shown only while the application is neither 已同意 nor 已拒绝, i.e.
            // still awaiting a decision.
            if (!applicationModel.getStatus().equals("已同意") && !applicationModel.getStatus().equals("已拒绝")) {
                llReason.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is created before getDetail, because setDetalValue only fills rows when
        // expenseAdapter is non-null.
        list.setAdapter(expenseAdapter = new ExpenseAdapter(this, null, !isPhoto));
        getType();
        // getType and getDetail are both asynchronous, so their callbacks may arrive in either
        // order.
        getDetail();

    }

    /**
     * Each date row opens the picker and remembers which row was tapped. The approve buttons send
     * operate codes "210" and "220".
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.llEnd:
                //结束时间
                showTime();
                // Safe to set after showTime, because onDateSet only fires later when the user
                // confirms a date.
                this.view = view;
                break;
            case R.id.llStart:
                //开始时间
                showTime();
                this.view = view;
                break;
            case R.id.tvCommit:
                //保存
                commit();
                break;
            case R.id.btnAddExpense:
                //添加费用
                saveValue();
                expenseAdapter.add(new ExpenseListModel());
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnYes:
                approve("210");
                break;
            case R.id.btnNo:
                approve("220");
                break;
        }
    }

    /**
     * A single dialog shared by commit, approve and getDetail: shown before each request and
     * dismissed in both the success and failure callbacks.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;

    public void commit() {
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        // Nothing is sent when checkInput fails; it has already shown a toast naming the first
        // empty or bad field.
        if (checkInput()) {
            saveValue();
            loadingDialog.show();
            // 申请时间
            multipartTypedOutput.addPart("StartTime", new TypedString(tvStart.getText()
                    .toString().trim()));
            // 截至时间
            multipartTypedOutput.addPart("EndTime",
                    new TypedString(tvEnd.getText().toString().trim()));

            // Sums the amounts with BigDecimal through add. For example, rows of 0.1 and 0.2 give
            // 0.3, not 0.30000000000000004.
            double total = 0;
            for (int i = 0; i < list.getCount(); i++) {
                ExpenseListModel expenseListModel = (ExpenseListModel) list.getItemAtPosition(i);
                // saveValue has just copied each visible amount's text into its row model, and the
                // adapter keeps that of the others; rows without an amount are skipped.
                if (!TextUtils.isEmpty(expenseListModel.getCost())) {
                    total = add(total, Double.valueOf(expenseListModel.getCost()));
                }
            }
            multipartTypedOutput.addPart("TotalCost", new TypedString("" + total));
            multipartTypedOutput.addPart("ReimbursementCategory", new TypedString(ReimbursementCategory));
            //报销列表
            multipartTypedOutput.addPart("ReimburseListString", new TypedString(JsonUtil.objetcToJson(expenseAdapter.getExpenseModels())));
            //图片
            List<String> photos = sizeUtil.getPhotos();
            String photosUrls = "";
            for (String path : photos) {
                if (!path.startsWith("http")) {
                    multipartTypedOutput.addPart("Photos", new TypedFile("image/*", new File(path)));
                } else {
                    path = path.substring(path.lastIndexOf("/") + 1, path.length());
                    photosUrls = photosUrls + path + ";";
                }
            }
            if (!TextUtils.isEmpty(photosUrls)) {
                multipartTypedOutput.addPart("PhotosUrls", new TypedString(photosUrls.substring(0, photosUrls.length() - 1)));
            } else {
                multipartTypedOutput.addPart("PhotosUrls",
                        new TypedString(""));
            }
            // A claim loaded from the intent is updated by its id; otherwise a new claim is added.
            if (expenseModel != null) {
                multipartTypedOutput.addPart("Id", new TypedString(expenseModel.getId()));
                salesService.updaetReimburse(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel s, Response response) {
                        loadingDialog.dismiss();
                        // The screen closes only on status 200, but the server message is shown in
                        // every success case.
                        if (200 == s.getStatus()) {
                            finish();
                        }
                        Util.toastMsg(s.getMsg());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingDialog.dismiss();
                        ZillaApi.dealNetError(error);
                    }
                });
            } else {
                salesService.addReimburse(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel s, Response response) {
                        loadingDialog.dismiss();
                        if (200 == s.getStatus()) {
                            finish();
                        }
                        Util.toastMsg(s.getMsg());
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
     * Converts each double through its decimal string before adding, so the sum keeps the digits
     * as printed rather than binary fractions. For example, add(1.1, 2.2) returns 3.3.
     */
    public double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 保存数据
     */
    public void saveValue() {
        // Only the visible child views exist. Child i maps to adapter item
        // getFirstVisiblePosition() + i, so with the first visible row at position 3, child 0
        // updates item 3.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            EditText editCount = (EditText) ViewHolderUtil.find(view, R.id.editCount);
            EditText editRemark = (EditText) ViewHolderUtil.find(view, R.id.editRemark);
            EditText editDetail = (EditText) ViewHolderUtil.find(view, R.id.editDetail);
            EditText editAttach = (EditText) ViewHolderUtil.find(view, R.id.editAttach);
            ExpenseListModel expenseModel = (ExpenseListModel) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            expenseModel.setCost(editCount.getText().toString().trim());
            expenseModel.setRemark(editRemark.getText().toString().trim());
            expenseModel.setDetail(editDetail.getText().toString().trim());
            expenseModel.setAttach(editAttach.getText().toString().trim());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel photoModel = (PhotoModel) parent.getItemAtPosition(position);
        if (TextUtils.isEmpty(photoModel.getPicturePath())) {
            // In read-only mode, tapping the add slot does nothing.
            if (isPhoto) {
                RxPermissions rxPermissions = new RxPermissions(ExpenseActivity.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    dialog.showDialog();
                                } else {
                                    Util.toastMsg(com.dorlador.app.R.string.please_confer_app_use_camera);
                                }
                            }
                        });

            }
        } else {
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .setShowDeleteButton(isPhoto ? true : false)
                    .start(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first path returned by the photo picker is compressed and added.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                File file = new File(photos.get(0));
                dealPicture(file);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (isPhoto) {
                    adapter.updateData(sizeUtil.addPhotos(photos));
                } else {
                    adapter.updateData(sizeUtil.addPhotosNoMore(photos));
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == TakePhotoDialog.REQUEST_ALBUM) {
            dialog.myDismiss();
            // A picked image is read from the intent data.
            if (data.getData() != null) {
                // Album results may be file URIs; geturi maps them to media-store content URIs
                // before uri2File resolves a real path.
                Uri uri = geturi(data);
                File file = uri2File(uri);
                if (file != null) {
                    dealPicture(file);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == TakePhotoDialog.REQUEST_CAMERA) {
            dialog.myDismiss();
            // An empty cameraPath means no shot is pending, and the result is ignored.
            if (!TextUtils.isEmpty(cameraPath)) {
                File file = new File(cameraPath);
                dealPicture(file);
                cameraPath = "";
            }

        }
    }

    /**
     * Returns null when the query yields no cursor or no row, and dealPicture is then skipped.
     */
    private File uri2File(Uri uri) {
        File file = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri,
                proj, null, null, null);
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

    public Uri geturi(Intent data) {
        Uri uri = data.getData();
        String type = data.getType();
        // Only file-scheme URIs with an image MIME type are looked up; any other URI is returned
        // unchanged.
        if ("file".equals(uri.getScheme()) && type != null && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // the path is passed as a selection argument, not spliced into the query
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                if (cur != null) {
                // If several rows match, the id of the last row is kept.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                }
                // An id of 0 means no matching row was found, so the original file URI is kept.
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        uri = uri_temp;
                    }
                }
            }
        }
        return uri;
    }


    public void showTime() {
        // The long literals keep the product from overflowing int. The value is 365 days,
        // 31,536,000,000 ms, so the picker spans one year either side of now.
        long tenYears = 365L * 1000L * 60L * 60L * 24L;
        // Builds a new day-only picker on every call, with this activity as the callback that
        // receives the chosen time.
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
     * Luban compresses the file asynchronously. On success the compressed copy's path is added
     * through sizeUtil and the grid is refreshed; a failure is logged and a toast is shown.
     */
    public void dealPicture(File file) {
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        adapter.updateData(sizeUtil.getPhotos(file.getPath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("picture", String.valueOf(e.getMessage()));
                        Util.toastMsg("图片处理失败");
                    }
                }).launch();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Picks the target label from the row stored by onClick; a view with another id leaves
        // both dates unchanged.
        switch (view.getId()) {
            case R.id.llStart:
                tvStart.setText(getDateToString(millseconds));
                break;
            case R.id.llEnd:
                tvEnd.setText(getDateToString(millseconds));
                break;
        }
    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * 类型点击
     */
    @Override
    public void onTypeClickListener(TextView tv, ExpenseListModel expenseModel) {
        // Keeps the row's label and model so onDialogClickListener can update them after the
        // dialog closes.
        tvType = tv;
        expenseListModel = expenseModel;
        showTyoeDialog();
    }

    @Override
    public void onDialogClickListener(int positon, String string) {
        // Finds the type by its display text; if several types share that text, the last match
        // sets the code.
        tvType.setText(string);
        for (TypeModel typeModel : typeModels) {
            if (typeModel.getValue().equals(string)) {
                expenseListModel.setTypeCode(typeModel.getKey());
                expenseListModel.setType(string);
            }
        }

    }

    /**
     * 选择类型的dialog
     */
    public void showTyoeDialog() {
        // Lists the names in strs, and this activity receives the choice.
        ShowTypeDialog dialog = new ShowTypeDialog(this);
        dialog.showDialog(strs);
        dialog.setOnDialogClickListener(this);
    }


    public void getType() {
        // Stores the type list only on status 200; onDialogClickListener looks up type codes in
        // this list.
        SalesService service = ZillaApi.create(SalesService.class);
        service.getReimburseType(new Callback<CommonModel<List<TypeModel>>>() {
            @Override
            public void success(CommonModel<List<TypeModel>> listCommonModel, Response response) {
                if (200 == listCommonModel.getStatus()) {
                    typeModels = listCommonModel.getContent();
                    setValue();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    public void setValue() {
    }

    /**
     * Sends the record id, the operate code and the trimmed reason. The screen closes on status
     * 200; otherwise the server message is shown.
     */
    public void approve(String operate) {
        loadingDialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.reimburseMailApprove(id, operate, noReason.getText().toString().trim(), new Callback<CommonModel>() {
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

    public void getDetail() {
        // Runs only for an existing claim or an application, so a new claim never sends an empty
        // id.
        if (applicationModel != null || expenseModel != null) {
            loadingDialog.show();
            SalesService service = ZillaApi.create(SalesService.class);
            service.getReimburseDetail(id, new Callback<CommonModel<ExpenseModel>>() {
                @Override
                public void success(CommonModel<ExpenseModel> listCommonModel, Response response) {
                    loadingDialog.dismiss();
                    if (200 == listCommonModel.getStatus()) {
                        // The server copy replaces the intent's model before setDetalValue fills
                        // the form.
                        expenseModel = listCommonModel.getContent();
                        setDetalValue();
                    } else {
                        Util.toastMsg(listCommonModel.getMsg());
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

    public void setDetalValue() {
        if (expenseModel != null) {
            tvStart.setText(expenseModel.getStrStartTime());
            tvEnd.setText(expenseModel.getStrEndTime());
            // The rows are replaced only when the server sent a list and the adapter exists.
            if (expenseModel.getReimburseList() != null && expenseAdapter != null) {
                if (expenseModel != null) {
                    expenseAdapter.update(expenseModel.getReimburseList());
                }
            }
            // Photos arrive as one semicolon-joined string, e.g. "a.jpg;b.jpg", which splits into
            // two paths. isPhoto decides whether they go in through addPhotos or addPhotosNoMore.
            String[] photos = expenseModel.getPhotos().split(";");
            if (isPhoto) {
                adapter.updateData(sizeUtil.addPhotos(Arrays.asList(photos)));
            } else {
                adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(photos)));
            }

        }
    }

    public boolean checkInput() {
        // The start date is checked first, then the end date, then each row in order; the first
        // failure stops the check with a toast.
        if (TextUtils.isEmpty(tvStart.getText().toString().trim())) {
            Util.toastMsg("开始日期不能为空");
            return false;
        } else if (TextUtils.isEmpty(tvEnd.getText().toString().trim())) {
            Util.toastMsg("结束日期不能为空");
            return false;
        } else {
            for (int i = 0; i < list.getCount(); i++) {
                // Each row is checked in turn for type, amount, remark and detail.
                View view = ViewHolderUtil.row(list, i);
                LinearLayout llAttach = (LinearLayout) ViewHolderUtil.find(view, R.id.llAttach);
                TextView tvType = (TextView) ViewHolderUtil.find(view, R.id.edit_type);
                EditText editCount = (EditText) ViewHolderUtil.find(view, R.id.editCount);
                EditText editRemark = (EditText) ViewHolderUtil.find(view, R.id.editRemark);
                EditText editDetail = (EditText) ViewHolderUtil.find(view, R.id.editDetail);
                EditText editAttach = (EditText) ViewHolderUtil.find(view, R.id.editAttach);
                if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
                    Util.toastMsg("报销类别不能为空");
                    return false;
                } else if (TextUtils.isEmpty(editCount.getText().toString().trim())) {
                    Util.toastMsg("报销金额不能为空");
                    return false;
                } else if (TextUtils.isEmpty(editRemark.getText().toString().trim())) {
                    Util.toastMsg("报销备注不能为空");
                    return false;
                } else if (TextUtils.isEmpty(editDetail.getText().toString().trim())) {
                    Util.toastMsg("报销说明不能为空");
                    return false;
                } else if (llAttach.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(editAttach.getText().toString().trim())) {
                        Util.toastMsg("报销月份不能为空");
                        return false;
                    } else {
                        int month;
                        try {
                            // Text that is not a number becomes 0, so it fails the 1 to 12 check:
                            // "13" and "abc" are both rejected, "7" passes.
                            month = Integer.parseInt(editAttach.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            month = 0;
                        }
                        if (month < 1 || month > 12) {
                            Util.toastMsg("请输入正确的月份");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onPhotoPathListener(String path) {
        this.cameraPath = path;

    }
}
