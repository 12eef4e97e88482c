/*
 * Form for creating or editing an expense claim with a date range, a store, a list of expense rows
 * and photos, sent as a multipart request through SalesService. initViews reads the intent extras
 * and decides whether the form is editable. initDatas sets up the photo grid, then starts two
 * independent requests: the expense type list, which builds the row adapter, and, when editing,
 * the claim detail, which fills the fields. The date picker, store picker, type dialog and photo
 * flows all report back through callbacks that depend on fields recorded just before them, such as
 * view, tvType, expenseListModel and cameraPath. commit validates the input, copies the visible
 * row edits into their models, sums the costs and sends either an add or an update request.
 */
package com.dorlador.app.module.sales;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.home.StoreListSelectActivity;
import com.dorlador.app.module.sales.adapter.ExpenseAdapter;
import com.dorlador.app.module.sales.model.ExpenseListModel;
import com.dorlador.app.module.sales.model.ExpenseModel;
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
 * 报销
 */
@InjectLayout(R.layout.activity_expense_add)
public class ExpenseAddActivity extends BaseActivity implements AdapterView.OnItemClickListener ,OnDateSetListener ,ExpenseAdapter.onTypeClickListener,
        ShowTypeDialog.OnDialogClickListener ,TakePhotoDialog.onTakePhotoClickListener{

    private static final String TAG = ExpenseAddActivity.class.getSimpleName();

    /**
     * Holds one row per expense item. Its adapter is set only in setTypeValue, after the type list
     * has loaded.
     */
    ListView list ;
    @LifeCircleInject
    LoadingDialog loadingDialog;

    EditText editStart;
    EditText editEnd;
    LinearLayout llStart;
    LinearLayout llEnd;
    TextView tvCommit;
    ImageView imgStoreDel;

    private TimePickerDialog mDialogAll;
    /**
     * Formats picked dates as a four-digit year with a two-digit month and day. The same text is
     * sent as StartTime and EndTime.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    private TextView tvType;
    /**
     * The view last clicked to open the date or store picker. onDateSet reads its id to choose
     * which date field to fill.
     */
    private View view;
    private List<CommTypeModel> commTypeModels ;
    private ExpenseAdapter expenseAdapter ;
    GridView gridPhoto;
    private PhotoAdapter adapter;
    private TakePhotoDialog dialog;
    private PhotoSizeUtil sizeUtil;

    private String cameraPath;
    /**
     * Non-null only when an existing claim was passed in the intent. It switches commit from
     * addReimburse to updaetReimburse and decides how the rows are first filled.
     */
    private ExpenseModel expenseModel;
    /**
     * The row whose type cell was tapped, kept so that onDialogClickListener writes the chosen
     * type into that row.
     */
    private ExpenseListModel expenseListModel;
    private  String ReimbursementCategory;

    /**
     * Sub-type names shown in the type dialog, filled in setTypeValue after entries without a
     * sub-type code are removed.
     */
    List<String> strs = new ArrayList<>();
    private String expenseId="";
    RelativeLayout relativeStoreSelect;
    /**
     * Stays true for a new claim and for one whose status is "已拒绝". It is false for any other
     * existing claim, which hides photo deletion and the add slot and marks the adapter read-only.
     */
    private boolean canModify = true;
    EditText editStore;
    /**
     * Sent as the StoreId part. Clearing the store resets it to an empty string rather than null.
     */
    private String StoreId="";
    private String StoreName ="";
    TextView tvTitle;
    Button btnAddExpense;

    @Override
    protected void initViews() {
        tvTitle.setText("报销");
        gridPhoto.setOnItemClickListener(this);
        dialog = new TakePhotoDialog(this,R.style.my_dialog);
        dialog.setListener(this);
        ReimbursementCategory = getIntent().getStringExtra("ReimbursementCategory");
        expenseModel = (ExpenseModel) getIntent().getSerializableExtra("expenseModel");
        // Only an existing claim can lock the form. For a new claim the views keep their layout
        // defaults and canModify stays true.
        if(expenseModel!=null){
            expenseId = expenseModel.getId();
            if("已拒绝".equals(expenseModel.getStatus())){
                canModify = true ;
                llStart.setEnabled(true);
                llEnd.setEnabled(true);
                editStart.setEnabled(true);
                editEnd.setEnabled(true);
                relativeStoreSelect.setEnabled(true);
                editStore.setEnabled(true);
                imgStoreDel.setEnabled(true);
                btnAddExpense.setEnabled(true);
                btnAddExpense.setVisibility(View.VISIBLE);
                tvCommit.setEnabled(true);
                tvCommit.setTextColor(getResources().getColor(R.color.white));
            }else{
                // In every other status, the date, store, add-row and submit controls are
                // disabled, and the submit text is greyed.
                canModify = false ;
                llStart.setEnabled(false);
                llEnd.setEnabled(false);
                editStart.setEnabled(false);
                editEnd.setEnabled(false);
                relativeStoreSelect.setEnabled(false);
                editStore.setEnabled(false);
                imgStoreDel.setEnabled(false);
                btnAddExpense.setEnabled(false);
                btnAddExpense.setVisibility(View.GONE);
                tvCommit.setEnabled(false);
                tvCommit.setTextColor(getResources().getColor(R.color.hui1));
            }
        }
    }

    @Override
    protected void initDatas() {
        sizeUtil = new PhotoSizeUtil();
        // The grid starts from whatever photo models sizeUtil holds at creation, which the
        // PhotoAdapter draws, including the empty slot used for adding.
        gridPhoto.setAdapter(adapter = new PhotoAdapter(this));
        adapter.updateData(sizeUtil.getPhotoModels());
        // These two requests run independently and can finish in either order, so setDetailValue
        // and setTypeValue each handle the case where the other has not run yet.
        getExpenseType();
        getDetail();
    }

    void onClick(View v) {
        switch (v.getId()){
            case R.id.img_store_del:
                StoreId = "";
                editStore.setText("");
                break;
            case R.id.rl_store_select:
            case R.id.edit_store:
                Intent intent = new Intent(this,StoreListSelectActivity.class);
                intent.putExtra("title","门店选择");
                startActivityForResult(intent,1111);
                // The clicked view is stored after the picker is started. This works because the
                // result or date callback only arrives later, on the same thread.
                view = v;
                break;
            case R.id.ll_end:
            case R.id.edit_add_end:
                showTime();
                view = v;
                break;
            case R.id.ll_start:
            case R.id.edit_add_start:
                showTime();
                view = v;
                break;
            case R.id.btnAddExpense:
                // Typed text in the visible rows is copied into their models first, so the text is
                // not lost when the adapter redraws with the added empty row.
                saveValue();
                 expenseAdapter.add(new ExpenseListModel());
                break;
            case R.id.toolbar_tv_commit:
                commit();
                break;
        }
    }

    /**
     * 提交
     */
    public void commit(){
        // The service and multipart body are built before validation. Nothing is sent if
        // checkInput fails.
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();

        if(checkInput()){
            // saveValue must run before the costs are summed and the row list is serialized.
            // Otherwise the amounts being edited on screen would not yet be in the models.
            saveValue();
            loadingDialog.show();
            multipartTypedOutput.addPart("StartTime",new TypedString(editStart.getText().toString().trim()));
            multipartTypedOutput.addPart("EndTime",new TypedString(editEnd.getText().toString().trim()));
            multipartTypedOutput.addPart("StoreId",new TypedString(StoreId));
            double a = 0 ;
            // Every row in the list's adapter is summed. Each cost is
            // parsed with Double.valueOf, which throws NumberFormatException on text that is not a
            // number. A row without an amount is skipped; saveValue has copied the typed text of
            // the rows on screen into the models, and the adapter keeps that of the others.
            for(int i=0;i<list.getCount();i++){
                ExpenseListModel expenseListModel = (ExpenseListModel) list.getItemAtPosition(i);
                if(!TextUtils.isEmpty(expenseListModel.getCost())){
                    a = add(a,Double.valueOf(expenseListModel.getCost()));
                }
            }


            // The total is sent as the text form of the summed double, for example 12.5 plus 7.25
            // gives "19.75".
            multipartTypedOutput.addPart("TotalCost",new TypedString(""+a));
            multipartTypedOutput.addPart("ReimbursementCategory",new TypedString(ReimbursementCategory));
            // The whole row list, with the type, type code, cost, remark, detail and attach values
            // set through this screen, is sent as one JSON string.
            multipartTypedOutput.addPart("ReimburseListString",new TypedString(JsonUtil.objetcToJson(expenseAdapter.getExpenseModels())));
            //需添加照片
            String photoStrings = "";
            List<String> photosurl = sizeUtil.getPhotos();
            for(String path :photosurl){
                // Local paths are uploaded as file parts, all named Photos. Paths starting with
                // "http" are already on the server, so only their file names are collected.
                if(!path.startsWith("http")){
                    multipartTypedOutput.addPart("Photos",new TypedFile("image/*",new File(path)));
                }else{
                    // Only the text after the last slash is kept and joined with semicolons.
                    // Remote paths ending in /1.jpg and /2.jpg give "1.jpg;2.jpg;", and the
                    // trailing semicolon is cut below.
                    path = path.substring(path.lastIndexOf("/")+1, path.length());
                    photoStrings +=path+";";
                }
            }
            if(!TextUtils.isEmpty(photoStrings)){
                multipartTypedOutput.addPart("PhotosUrls",new TypedString(photoStrings.substring(0,photoStrings.length()-1)));
            }else{
                multipartTypedOutput.addPart("PhotosUrls",new TypedString(""));
            }
            // An existing claim is updated under its id. Otherwise a new claim is created. In both
            // cases a status of 200 closes the screen, and the server message is shown either way.
            if(expenseModel!=null){
                multipartTypedOutput.addPart("Id",new TypedString(expenseModel.getId()));
                service.updaetReimburse(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel listCommonModel, Response response) {
                        loadingDialog.dismiss();
                        if(200 == listCommonModel.getStatus()){
                            finish();
                        }
                        Util.toastMsg(listCommonModel.getMsg());

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loadingDialog.dismiss();
                        ZillaApi.dealNetError(error);
                    }
                });
            }else{
                service.addReimburse(multipartTypedOutput, new Callback<CommonModel>() {
                    @Override
                    public void success(CommonModel listCommonModel, Response response) {
                        loadingDialog.dismiss();
                        if(200 == listCommonModel.getStatus()){
                            finish();
                        }
                        Util.toastMsg(listCommonModel.getMsg());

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
     * double 两个数的相加
     */

    public  double add(double a,double b){
        // Going through Double.toString and BigDecimal adds the decimal values as written. For
        // example, 0.1 + 0.2 becomes exactly 0.3 before conversion back, whereas plain double
        // addition gives 0.30000000000000004.
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(a));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(b));
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }

    public void saveValue(){
        // Only rows that currently have a child view are read. Child i maps to adapter position
        // firstVisible + i, so with the first visible position at 3, child 0 writes into item 3.
        // Rows scrolled off screen keep the values their models already hold.
        for(int i=0;i<list.getChildCount();i++){
            View view = list.getChildAt(i);
            EditText editCount = ViewHolderUtil.find(view,R.id.editCount);
            EditText editRemark = ViewHolderUtil.find(view,R.id.editRemark);
            EditText editDetail = ViewHolderUtil.find(view,R.id.editDetail);
            EditText editAttach = ViewHolderUtil.find(view,R.id.editAttach);

            ExpenseListModel expenseModel = (ExpenseListModel) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            expenseModel.setCost(editCount.getText().toString().trim());
            expenseModel.setRemark(editRemark.getText().toString().trim());
            expenseModel.setDetail(editDetail.getText().toString().trim());
            expenseModel.setAttach(editAttach.getText().toString().trim());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoModel model = (PhotoModel) parent.getItemAtPosition(position);
        // An empty picture path marks the add slot. Tapping it opens the take-photo dialog once
        // storage and camera permissions are granted, and only while the claim is editable.
        if(TextUtils.isEmpty(model.getPicturePath())){
            if(canModify){
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if(aBoolean){
                                    dialog.showDialog();
                                }else{
                                    Util.toastMsg(R.string.please_confer_app_use_camera);
                                }
                            }
                        });
            }
        }else{

            // A real photo opens a full preview of all photos at the tapped position, with a
            // delete button only when the claim is editable. Deletions come back through
            // PhotoPreview.REQUEST_CODE.
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .setShowDeleteButton(canModify?true:false)
                    .start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if(data != null){
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                //处理路径
                loadingDialog.show("图片压缩中，请稍后");
                // Only the first selected photo is used. It is compressed before being added to
                // the grid.
                dealPicture(new File(photos.get(0)));
            }
        }else if(resultCode ==RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE){
            if(data!=null){
                // The preview returns the photos left after any deletions. The editable and
                // read-only paths rebuild the grid through different sizeUtil methods.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if(canModify){
                    adapter.updateData(sizeUtil.addPhotos(photos));
                }else{
                    adapter.updateData(sizeUtil.addPhotosNoMore(photos));
                }
            }
        }else if(resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_ALBUM){
            dialog.myDismiss();
            if(data.getData()!=null){
                // Album results may come back as a file URI. geturi converts such a URI to a
                // MediaStore content URI, so that uri2File can read the image path from its data
                // column.
                Uri uri = geturi(data);
                File file = uri2File(uri);
                if (file != null) {
                    //只需要里面的参数file 就是上传需要的
                    loadingDialog.show("图片压缩中，请稍后");
                    dealPicture(file);
                }
            }
        }else if(resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_CAMERA){
            dialog.myDismiss();
            // cameraPath was set by onPhotoPathListener before the camera started. It is cleared
            // after use so that a later camera result does not reuse the same file.
            if(!TextUtils.isEmpty(cameraPath)){
                //处理路径
                loadingDialog.show("图片压缩中，请稍后");
                dealPicture(new File(cameraPath));
                cameraPath = "";
            }
        }else if(resultCode == RESULT_OK && requestCode == 1111){
            // Request code 1111 is the store picker started from onClick. Its storeId and
            // storeName extras replace the current store.
            if (data.getData()!= null || data.getExtras() != null) {
                StoreId = data.getStringExtra("storeId");
                StoreName = data.getStringExtra("storeName");
                editStore.setText(StoreName);
            }
        }
    }

    /**
     *
     * 返回文件file
     */
    private File uri2File(Uri uri) {
        File file = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the file path from the DATA column of the first row. The method returns null when
        // the query returns no cursor or no rows, and the caller then skips the photo.
        Cursor cursor = getContentResolver().query(uri, proj,null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                String path =cursor.getString(column_index);
                file = new File(path);
            }
            cursor.close();
        }
        return file;
    }


    /**
     * 判断返回值 拿到返回的照片uri地址
     */
    private Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        // Only file URIs of an image type are converted. Any other URI is returned unchanged.
        if ("file".equals(uri.getScheme()) && type != null && type.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr =  getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // Looks up the MediaStore row whose data path equals the decoded file path and
                // reads its _ID. If several rows match, the last one's id is kept.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID },
                        buff.toString(), new String[] { path }, null);
                int index = 0;

                if (cur != null) {
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
                }
                // An id of 0 means no row was found, so the original file URI is returned.
                // Otherwise the id is appended to the external images content URI.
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
     * 时间选择
     */
    private void showTime(){
        // The long literal keeps the product in long arithmetic. 365 × 86,400,000 ms is
        // 31,536,000,000, which is far above the int maximum of 2,147,483,647.
        final long oneYear = 365l * 1000 * 60 * 60 * 24;
        // The picker allows dates from one year before now to one year after, starts at now and
        // shows only year, month and day wheels. Its result goes to onDateSet through the callback
        // set here.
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
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }


    private void dealPicture(File file){
        // Luban compresses the image in the background. On success, the compressed file's path is
        // handed to sizeUtil and the grid is rebuilt. On error, the loading dialog is closed and
        // the error is only logged, so no photo is added.
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        loadingDialog.dismiss();
                        adapter.updateData(sizeUtil.getPhotos(file.getPath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        loadingDialog.dismiss();
                        Log.e("picture",String.valueOf(e.getMessage()).trim());
                    }
                }).launch();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Relies on view having been set by onClick, because this dialog is opened only from the
        // date cases there.
        switch (view.getId()){
            case R.id.ll_start:
            case R.id.edit_add_start:
                editStart.setText(getDateToString(millseconds));
                break;
            case R.id.ll_end:
            case R.id.edit_add_end:
                editEnd.setText(getDateToString(millseconds));
                break;
        }
    }

    private String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    @Override
    public void onTypeClickListener(TextView tv, ExpenseListModel expenseModel) {
        tvType = tv;
        this.expenseListModel = expenseModel;
        showTypeDialog();
    }

    @Override
    public void onDialogClickListener(int positon, String string) {
        // The chosen name is shown in the tapped row's cell, then matched against the loaded type
        // list to set both the type code and the name on that row's model. If names repeat, the
        // last match wins.
        tvType.setText(string);
        for(CommTypeModel typeModel :commTypeModels){
            if(typeModel.getSubTypeName().equals(string)){
                this.expenseListModel.setTypeCode(typeModel.getSubTypeCode());
                this.expenseListModel.setType(string);
            }
        }
    }

    /**
     * 选择类别的对话框
     */
    private void showTypeDialog() {
        // The dialog lists the names in strs, which are empty until the type list has loaded.
        ShowTypeDialog dialog = new ShowTypeDialog(this, "报销类型",false,18);
        dialog.showDialog(strs);
        dialog.setOnDialogClickListener(this);
    }
    /**
     * 获取报销类型
     */
    private void getExpenseType() {
        Service service = ZillaApi.create(Service.class);
        // Requests the type list with a fixed code and an empty second argument. The row adapter
        // is only built when the response status is 200.
        service.queryCommTypeList("30010","",new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> listCommonModel, Response response) {
                Log.e(TAG, "getVacationType listCommonModel = " + new Gson().toJson(listCommonModel));
                if(200 == listCommonModel.getStatus()){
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

    private void setTypeValue(){

        // The adapter's third argument is the inverse of canModify, so rows are read-only when the
        // claim is locked.
        list.setAdapter(expenseAdapter = new ExpenseAdapter(this,commTypeModels,canModify?false:true));
        expenseAdapter.setOnTypeClickListener(this);
        // A new claim starts with one empty row. An existing claim shows the rows that came with
        // the intent's model until the detail request replaces them.
        if(expenseModel==null){
            expenseAdapter.add(new ExpenseListModel());
        }else if(expenseModel.getReimburseList()!=null){
            expenseAdapter.update(expenseModel.getReimburseList());
        }
        // After each removal the index is reset to -1, so the loop increments it to 0 and rescans
        // from the start. Every entry without a sub-type code is removed before the names are
        // collected.
        for(int i=0;i<commTypeModels.size();i++){
            CommTypeModel typeModel = commTypeModels.get(i);
            if(TextUtils.isEmpty(typeModel.getSubTypeCode())){
                commTypeModels.remove(i);
                i = -1;
            }
        }
        for (CommTypeModel typeModel :commTypeModels){
            strs.add(typeModel.getSubTypeName());
        }
    }

    private boolean checkInput(){
        if(TextUtils.isEmpty(editStart.getText().toString().trim())){
            Util.toastMsg("开始日期不能为空");
            return false;
        }
        if(TextUtils.isEmpty(editEnd.getText().toString().trim())){
            Util.toastMsg("结束日期不能为空");
            return false;
        }
        // Every row must have a type and an amount. The first empty field found shows its message
        // and stops validation.
        for(int i=0;i<list.getCount();i++){
            View view = ViewHolderUtil.row(list, i);
            LinearLayout llAttach = ViewHolderUtil.find(view,R.id.llAttach);
            EditText editType = ViewHolderUtil.find(view, R.id.edit_type);
            EditText editCount = ViewHolderUtil.find(view,R.id.editCount);
            EditText editAttach =ViewHolderUtil.find(view,R.id.editAttach);
            if(TextUtils.isEmpty(editType.getText().toString().trim())){
                Util.toastMsg("报销类别不能为空");
                return false;
            }
            if(TextUtils.isEmpty(editCount.getText().toString().trim())){
                Util.toastMsg("报销金额不能为空");
                return false;
            }
            // The month is required only when the row's llAttach section is visible.
            if (llAttach.getVisibility() == View.VISIBLE) {
                if(TextUtils.isEmpty(editAttach.getText().toString().trim())){
                    Util.toastMsg("报销月份不能为空");
                    return false;
                }
                // A month outside 1..12, or text that is not a number, is rejected.
                int month;
                try {
                    month = Integer.parseInt(editAttach.getText().toString().trim());
                } catch (NumberFormatException e) {
                    month = 0;
                }
                if(month<1 || month>12){
                    Util.toastMsg("请输入正确的月份");
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * 获取详情
     */
    private void getDetail() {
        // The detail is loaded only when editing, because expenseId stays empty for a new claim.
        if (!"".equals(expenseId)) {
            loadingDialog.show();
            SalesService service = ZillaApi.create(SalesService.class);
            service.getReimburseDetail(expenseId, new Callback<CommonModel<ExpenseModel>>() {
                @Override
                public void success(CommonModel<ExpenseModel> commonModel, Response response) {
                    loadingDialog.dismiss();
                    Log.e(TAG, "success: commonModel =" + new Gson().toJson(commonModel));
                    if (200 == commonModel.getStatus()) {
                        setDetailValue(commonModel.getContent());
                    }else{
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

    private void setDetailValue(ExpenseModel expenseModel){
        if(expenseModel!=null){
            editStart.setText(expenseModel.getStrStartTime());
            editEnd.setText(expenseModel.getStrEndTime());
            editStore.setText(expenseModel.getStoreName());
            // A missing store id becomes an empty string, so commit sends an empty StoreId part.
            StoreId = expenseModel.getStoreId() == null ? "" : expenseModel.getStoreId();
            // If the type list has not loaded yet, the adapter does not exist and the rows are not
            // updated here. setTypeValue later fills them from the intent's model instead.
            if(expenseModel.getReimburseList()!=null && expenseAdapter!=null && expenseModel!=null){
                expenseAdapter.update(expenseModel.getReimburseList());
            }
            // The photo string is split on semicolons. Each piece becomes a grid entry, through
            // the editable or read-only sizeUtil method depending on canModify.
            String[] strings = expenseModel.getPhotos().split(";");
            if(canModify){
                adapter.updateData(sizeUtil.addPhotos(Arrays.asList(strings)));
            }else{
                adapter.updateData(sizeUtil.addPhotosNoMore(Arrays.asList(strings)));
            }
        }
    }

    @Override
    public void onPhotoPathListener(String path) {
        // Called by TakePhotoDialog with the camera output path before the camera result returns.
        // It is read in onActivityResult under TakePhotoDialog.REQUEST_CAMERA.
        cameraPath = path;
    }
}
