/*
 * Handles one allocation of black-point goods. It shows the source store and the SKU list passed
 * in the intent, takes a count and price for each SKU, a receiving store (picked or typed as a
 * code), a date and one photo. Edits in the SKU rows rebuild totalNum and totalPrice, which
 * setSummaryData draws into tv_total. Photos arrive from the camera, album or picker through
 * onActivityResult and are compressed by dealPicture into sizeUtil. Commit runs doCommit to
 * validate, then doUpload to send the photo, and only on a 200 reply doSubmit posts the allocation
 * and closes the screen.
 */
package com.dorlador.app.module.dudaoac;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.Util.TakePhotoDialog;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.Adapter.EasyAdapter;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.BlackGoodsSection;
import com.dorlador.app.module.dudaoac.model.BlackGoodsSkuModel;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.dudaoac.model.ViewHolder;
import com.dorlador.app.module.dudaoac.service.Service;
import com.dorlador.app.module.home.model.StoreModel;
import com.dorlador.app.module.model.BlackPointAllocateModel;
import com.dorlador.app.module.model.FtpSubmitListModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * Acts as its own listener for photo grid taps, the take-photo dialog's capture path callback and
 * the date picker's result.
 */
@InjectLayout(R.layout.activity_black_goods_allocate_detail)
public class BlackGoodsAllocateDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, TakePhotoDialog.onTakePhotoClickListener, OnDateSetListener {
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;
    @InjectView(R.id.gv_select_photo)
    GridView gv_select_photo;
    @InjectView(R.id.store_info_out)
    TextView store_info_out;
    @InjectView(R.id.rg_select_store)
    RadioGroup rg_select_store;
    @InjectView(R.id.tv_select_store)
    TextView tv_select_store;
    @InjectView(R.id.edt_store_code)
    EditText edt_store_code;
    @InjectView(R.id.list_sku)
    ListView list_sku;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @InjectView(R.id.tv_total)
    TextView tv_total;
    EasyAdapter easyAdapter;
    LoadingDialog loadingDialog;
    List<BlackGoodsSkuModel> blackGoodsSkuModels = new ArrayList<>();
    BlackPointAllocateModel blackPointAllocateModel;
    private TimePickerDialog mDialogAll;

    /**
     * Id of the receiving store returned by BlackPointSelectStoreActivity; it stays empty until a
     * selection comes back and is sent only when the store radio button is checked.
     */
    String StoreId="";
    private BlackGoodsSection blackGoodsSection;
    private static final String TAG = BlackGoodsAllocateDetailActivity.class.getSimpleName();
    private PhotoAdapter adapter;
    private PhotoSizeUtil sizeUtil;
    private TakePhotoDialog takePhotoDialog;
    int dotRightCount=2;//保留小数位数

    @Override
    protected void initViews() {
        tvTitle.setText("黑点货品调配");
        gv_select_photo.setOnItemClickListener(this);
        takePhotoDialog = new TakePhotoDialog(this, R.style.my_dialog);
        takePhotoDialog.setListener(this);
        blackPointAllocateModel = new BlackPointAllocateModel();


        // Switches between the two ways of naming the receiving store: rb_store shows the picker
        // label, and any other checked button shows the code field. doCommit and doSubmit read the
        // same checked id to decide which value to validate and send.
        rg_select_store.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (R.id.rb_store == id) {
                    tv_select_store.setVisibility(View.VISIBLE);
                    edt_store_code.setVisibility(View.GONE);
                } else {
                    tv_select_store.setVisibility(View.GONE);
                    edt_store_code.setVisibility(View.VISIBLE);
                }

            }
        });
        // Draws the summary with both totals still at zero, before any SKU is edited.
        setSummaryData();
    }

    @Override
    protected void initDatas() {
        sizeUtil = new PhotoSizeUtil();
        sizeUtil.setMinSize(1);
        sizeUtil.setMaxSize(1);
        // The adapter's first data comes from sizeUtil, so its limits are set just before the
        // adapter is created.
        gv_select_photo.setAdapter(adapter = new PhotoAdapter(this));
        adapter.updateData(sizeUtil.getPhotoModels());

        // The caller must pass the source store section as "data" and the SKU list as "skudata";
        // the section is used directly below and again in doSubmit.
        blackGoodsSection = (BlackGoodsSection) getIntent().getSerializableExtra("data");
        store_info_out.setText(blackGoodsSection.getStoreName() + "\n汉高店铺代码：" + blackGoodsSection.getStoreNo() + "\n屈臣氏店铺代码：" + blackGoodsSection.getWatsonslnventory());
        blackGoodsSkuModels = (List<BlackGoodsSkuModel>) getIntent().getSerializableExtra("skudata");
        // The adapter shows the same list the row watchers and total methods update, so edits land
        // in blackGoodsSkuModels, which doCommit later reads.
        easyAdapter = new EasyAdapter<BlackGoodsSkuModel>(this, blackGoodsSkuModels, R.layout.item_black_sku_list) {
            @Override
            public void convert(ViewHolder holder, BlackGoodsSkuModel data, int position) {
                TextView tv_sku_store_info = (TextView) holder.getView(R.id.tv_sku_store_info);
                tv_sku_store_info.setText("选择调配货品品牌\n品牌：" + data.getBrand() + "\n选择调配货品\n品名：" + data.getProductName());

                final EditText edt_num = (EditText) holder.getView(R.id.edt_num);
                // The row position is stored on the field and read back when the text changes, so
                // the watcher writes to whichever SKU the row currently shows.
                edt_num.setTag(position);
                edt_num.setText(data.getNum());
                edt_num.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        int position = (int) edt_num.getTag();
                        // Stores the raw text, even empty or non-numeric, then rebuilds the count
                        // total from every SKU.
                        blackGoodsSkuModels.get(position).setNum(editable.toString());
                        doSetTotalNum();
                    }
                });

                final EditText edt_price = (EditText) holder.getView(R.id.edt_price);
                edt_price.setTag(position);
                edt_price.setText(data.getPrice());
                edt_price.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        //只能输入小数点后两位
                        String temp = editable.toString();
                        // 删除“.”后面超过2位后的数据
                        int posDot = temp.indexOf(".");
                        // Only a dot after at least one digit is checked. For "12.345", posDot is
                        // 2 and 6 - 2 - 1 = 3 digits follow, above dotRightCount, so delete(5, 6)
                        // removes the "5" and leaves "12.34".
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > dotRightCount) {
                                // Changing the Editable inside afterTextChanged runs the watchers
                                // again, so each pass removes one surplus digit until two remain.
                                editable.delete(dotRightCount + 1 + posDot, dotRightCount + 2 + posDot);
                            }
                        }

                        // The trimmed text is stored as this SKU's price, then the price total is
                        // rebuilt.
                        int position = (int) edt_price.getTag();
                        blackGoodsSkuModels.get(position).setPrice(editable.toString());
                        doSetTotalPrice();
                    }
                });

            }
        };
        list_sku.setAdapter(easyAdapter);
        // Tapping the date opens the picker; the chosen day comes back through onDateSet.
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTime();
            }
        });
    }

    /**
     * Sums every SKU's count from scratch: empty counts add nothing, and text that is not a whole
     * number is logged and skipped, so "3", "" and "x" give 3.
     */
    private void doSetTotalNum(){
        totalNum=0;
        for(BlackGoodsSkuModel blackGoodsSkuModel:blackGoodsSkuModels){
            if(!TextUtils.isEmpty(blackGoodsSkuModel.getNum())){
                try {
                    totalNum+=Integer.parseInt(blackGoodsSkuModel.getNum());
                } catch (NumberFormatException e) {
                    Log.e(TAG, "数量格式错误：" + blackGoodsSkuModel.getNum());
                }
            }
        }
        setSummaryData();
    }

    /**
     * Sums every SKU's price from scratch, skipping empty values and a lone ".", which the field
     * holds while a decimal is being typed; "1.5" and "2" give 3.5.
     */
    private void doSetTotalPrice(){
        totalPrice=0;
        for(BlackGoodsSkuModel blackGoodsSkuModel:blackGoodsSkuModels){
            if(!TextUtils.isEmpty(blackGoodsSkuModel.getPrice()) && !".".equals(blackGoodsSkuModel.getPrice())){
                totalPrice+=Double.valueOf(blackGoodsSkuModel.getPrice());
            }
        }
        setSummaryData();
    }

    /**
     * Totals rebuilt by doSetTotalNum and doSetTotalPrice and read by setSummaryData.
     */
    int totalNum=0;
    double totalPrice=0;
    private void setSummaryData(){
        // Always two decimals: 3.5 shows as 3.50 and 0 as 0.00.
        DecimalFormat df = new DecimalFormat("0.00");
        String summary="调配总数量： "+totalNum+"  总零售额："+df.format(totalPrice)+"元";
        // The label before the count is 7 characters, so the count starts at index 7; the second
        // label is 7 more, so the amount starts at 14 + numLength. With totalNum 12, the first red
        // span covers 7 to 9 and the second runs from 16 to the end, including the currency
        // character.
        int numLength = String.valueOf(totalNum).length();
        Spannable spannableCount = new SpannableStringBuilder(summary);
        spannableCount.setSpan(new ForegroundColorSpan(Color.RED), 7,7+numLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableCount.setSpan(new ForegroundColorSpan(Color.RED), 14 + numLength, summary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_total.setText(spannableCount);
    }

    /**
     * Click target for the two views bound in the injector: commit starts validation and upload,
     * and the store label opens the store picker, whose result returns under RESULT_SELECT.
     */
    public void onclick(View view) {
        switch (view.getId()) {

            case R.id.toolbar_tv_commit:
                doCommit();
                break;
            case R.id.tv_select_store:
                startActivityForResult(new Intent(this, BlackPointSelectStoreActivity.class), RESULT_SELECT);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A cell with no picture path starts the capture flow once storage and camera permissions
        // are granted; a cell with a path opens the preview at that position, whose result returns
        // as PhotoPreview.REQUEST_CODE.
        PhotoModel model = (PhotoModel) parent.getItemAtPosition(position);
        if (TextUtils.isEmpty(model.getPicturePath())) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                takePhotoDialog.showDialog();
                            } else {
                                Util.toastMsg(R.string.please_confer_app_use_camera);
                            }
                        }
                    });
        } else {
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .start(this);
        }
    }

    /**
     * Checks inputs in order and stops at the first problem with a toast: the receiving store, the
     * date, then each SKU's count and price. Each SKU that passes becomes a FtpSubmitListModel
     * with its price sent as the total amount; one missing value cancels the whole commit.
     */
    private void doCommit() {
        List<FtpSubmitListModel> ftpSubmitListModels = new ArrayList<>();
        //参数验证
        //选择收货门店
        if(rg_select_store.getCheckedRadioButtonId()==R.id.rb_store) {
            // Matching the label against this literal is how an unchosen store is detected;
            // onActivityResult replaces it with the store name.
            if (tv_select_store.getText().toString().equals("选择收货门店")) {
                Util.toastMsg("请选择收货门店");
                return;
            }
        }else{
            if(TextUtils.isEmpty(edt_store_code.getText().toString().trim())){
                Util.toastMsg("输入屈臣氏店铺代码");
                return;
            }
        }
        // The date label is checked the same way; onDateSet replaces the literal with the chosen
        // day.
        if (tv_time.getText().toString().equals("选择调配日期")) {
            Util.toastMsg("请选择调配日期");
            return;
        }
        boolean isSubmit = true;
        for (BlackGoodsSkuModel skuModel : blackGoodsSkuModels) {
            if (TextUtils.isEmpty(skuModel.getNum()) || TextUtils.isEmpty(skuModel.getPrice())) {
                Util.toastMsg("请填写对应的价格和数量");
                isSubmit = false;
                break;
            }
            FtpSubmitListModel model = new FtpSubmitListModel();
            model.setDeploymentCount(skuModel.getNum());
            model.setProductName(skuModel.getProductName());
            model.setTotalAmount(skuModel.getPrice());
            ftpSubmitListModels.add(model);
        }
        if (isSubmit) {
            doUpload(ftpSubmitListModels);
        }
    }

    /**
     * Adds each stored photo as a "Photo" part; the joined path string serves only to detect that
     * no photo was chosen, in which case nothing is sent. On a 200 reply the server's photo path,
     * not the local one, goes to doSubmit with the SKU rows; any other status shows the server
     * message and stops.
     */
    private void doUpload(final List<FtpSubmitListModel> ftpSubmitListModels) {

        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        List<String> photos = sizeUtil.getPhotos();
        String photoPath = "";
        for (String path : photos) {
            multipartTypedOutput.addPart("Photo", new TypedFile("image/*", new File(path)));
            photoPath += path + ";";
        }
        if (TextUtils.isEmpty(photoPath)) {
            Util.toastMsg("图片必传");
            return;
        }
        service.postBlackPointPic(multipartTypedOutput, new Callback<CommonModel<PhotoModel>>() {
            public void success(CommonModel<PhotoModel> photoCommonModel, Response response) {
                if (photoCommonModel.getStatus() == 200) {
                    Log.e(TAG, "上传成功：" + photoCommonModel.getContent().getPhoto());
                    doSubmit(photoCommonModel.getContent().getPhoto(), ftpSubmitListModels);
                } else {
                    Util.toastMsg(photoCommonModel.getMsg());
                }
            }

            public void failure(RetrofitError retrofitError) {
                Log.e(TAG, "上传失败");
                Util.toastMsg("图片上传失败，请重试");
            }

        });
    }


    /**
     * Builds a fresh request model on each call so values from an earlier attempt are not carried
     * over. The user id falls back to "0" when none is stored, the date is the picker's yyyy-MM-dd
     * text, and the source store comes from the intent section.
     */
    private void doSubmit(String finalPhotoPath, List<FtpSubmitListModel> ftpSubmitListModels) {
        //准备参数开始提交
        String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "0");
        blackPointAllocateModel = new BlackPointAllocateModel();
        blackPointAllocateModel.setCurrentUserId(userId);
        blackPointAllocateModel.setCreateTime(tv_time.getText().toString());

        blackPointAllocateModel.setFMStoreId(blackGoodsSection.getStoreID());
        blackPointAllocateModel.setFtpSubmitList(ftpSubmitListModels);
        // An empty photo path from the server leaves the image path unset.
        if (!TextUtils.isEmpty(finalPhotoPath)) {
            blackPointAllocateModel.setDeploymentImgPath(finalPhotoPath);
        }
        // Exactly one of the target store id or the typed store code is set, matching the checked
        // radio button.
        if (rg_select_store.getCheckedRadioButtonId() == R.id.rb_store) {
            blackPointAllocateModel.setTGStoreId(StoreId);
        }else{
            blackPointAllocateModel.setTGWastonStoreCode(edt_store_code.getText().toString());
        }

        Log.e("提交信息",blackPointAllocateModel.toString());

        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.postBlackPointAllocate(blackPointAllocateModel, new Callback<CommonModel>() {
            public void success(CommonModel commonModel, Response response) {
                // Only a 200 status closes the screen; the user can retry after any other reply or
                // a failure.
                if (commonModel.getStatus() == 200) {
                    Util.toastMsg("提交成功");
                    finish();
                } else {
                    Util.toastMsg(commonModel.getMsg());

                }
            }

            public void failure(RetrofitError retrofitError) {
                Util.toastMsg("提交失败，请重试");
            }
        });

    }

    /**
     * 自定义时间
     */
    private void showTime() {
        // 365 days in milliseconds, so the picker spans one year before and one year after the
        // current time and starts on today.
        long tenYears = 1000L * 60 * 60 * 24 * 365;//一年的时长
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
     * Compresses the picked or captured image with Luban and on success hands the compressed
     * file's path to sizeUtil and refreshes the grid. Both callbacks dismiss loadingDialog, which
     * onActivityResult creates and shows before calling here.
     */
    private void dealPicture(File file) {
        Luban.with(BlackGoodsAllocateDetailActivity.this)
                .load(file)                     //传人要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        loadingDialog.dismiss();
                        adapter.updateData(sizeUtil.getPhotos(file.getPath()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        // 当压缩过程出现问题时调用
                        Log.e("picture", e.getMessage().toString().trim());
                    }
                }).launch(); //启动压缩
    }



    /**
     * Request code for the store picker; its result carries the chosen StoreModel as "section".
     */
    private static final int RESULT_SELECT = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Created lazily here because every compressing branch below and dealPicture's callbacks
        // use it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                loadingDialog.show("图片压缩中，请稍后");
                // Only the first selected photo is compressed.
                dealPicture(new File(photos.get(0)));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The preview returns the remaining selection, which is handed to sizeUtil to
                // rebuild the grid.
                adapter.updateData(sizeUtil.getPhotos(photos));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == TakePhotoDialog.REQUEST_ALBUM) {
            takePhotoDialog.myDismiss();
            // An album result can carry its image as data or as extras; geturi turns a file URI
            // into a media content URI so uri2File can look up its path.
            if (data.getData() != null || data.getExtras() != null) {
                Uri uri = geturi(data);
                File file = uri != null ? uri2File(uri) : null;
                if (file != null) {
                    loadingDialog.show("图片压缩中，请稍后");
                    dealPicture(file);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == TakePhotoDialog.REQUEST_CAMERA) {
            takePhotoDialog.myDismiss();
            // The capture path was set by onPhotoPathListener before the camera started; it is
            // cleared after use so a later camera result cannot reuse an old file.
            if (!TextUtils.isEmpty(photoPath)) {
                loadingDialog.show("图片压缩中，请稍后");
                dealPicture(new File(photoPath));
                photoPath = "";
            }

        }

        // Checked separately from the photo chain; a null StoreModel keeps the previous choice.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_SELECT) {
            StoreModel storeModel = (StoreModel) data.getSerializableExtra("section");
            if (storeModel != null) {
                StoreId=storeModel.getStoreId();
                tv_select_store.setText(storeModel.getStoreName());
            }
        }

    }

    private Uri geturi(android.content.Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri != null && "file".equals(uri.getScheme()) && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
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
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    // index is reused: first it holds the _ID column index, then that row's id
                    // value.
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                }
                cur.close();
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

    /**
     * Reads the data column of the first row the resolver returns for the URI and wraps it in a
     * File; a null cursor gives null, which onActivityResult treats as no image.
     */
    private File uri2File(Uri uri) {
        File file = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            file = new File(path);
            cursor.close();
        }
        return file;
    }


    private String photoPath; //拍照时拿到的图片地址

    /**
     * Called by the take-photo dialog with the capture file's path; the camera branch of
     * onActivityResult reads it and then clears it.
     */
    @Override
    public void onPhotoPathListener(String path) {
        this.photoPath = path;
    }


    /**
     * Date-only pattern, so the time of day the picker returns is dropped; this text is what
     * doSubmit sends as the create time.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获取到选中的时间并设置。
     *
     * @param timePickerView
     * @param millseconds
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        tv_time.setText(getDateToString(millseconds));

    }

    private String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

}
