/*
 * Lets the user enter one store's POS sales total with supporting photos, and lists product lines
 * page by page so each can be opened in a per-line report screen. The store comes either from the
 * launching intent or from a store picker. initDatas then loads the product-line list, the store's
 * existing POS record and, outside isHanGao mode, the all-store total. Child screens answer in
 * onActivityResult, which either feeds photos into the shared PhotoSizeUtil and photo grid or
 * resets paging and reloads. commitPosSalesData sends the amount, the local photo files and the
 * names of server photos in one multipart request, then reloads the record on success.
 */
package com.dorlador.app.module.salesac.work;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.PhotoSizeUtil;
import com.dorlador.app.Util.TakePhotoDialog;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.listen.TextChangedListenerForTowNumber;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.PhotoAdapter;
import com.dorlador.app.module.dudaoac.model.PhotoModel;
import com.dorlador.app.module.home.StoreListSelectActivity;
import com.dorlador.app.module.sales.service.SalesService;
import com.dorlador.app.module.salesac.Adapter.SubBrandDataStatusAdapter;
import com.dorlador.app.module.salesac.model.SalesPosModel;
import com.dorlador.app.module.salesac.model.SubBrandDataStatusModel;
import com.dorlador.app.module.service.ProductService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.apache.commons.lang3.StringUtils;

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
 * 产品线POS销量提报
 */
@InjectLayout(R.layout.activity_sub_brand_pos)
public class SubBrandPosActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TakePhotoDialog.onTakePhotoClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private final static String TAG = SubBrandPosActivity.class.getSimpleName();

    private final static int SELECT_CAMERA = 1003;
    /**
     * Request code for the product-line report screen. A RESULT_OK answer under this code resets
     * paging and reloads every section.
     */
    private final static int COMMIT_DATA = 1004;
    /**
     * Request code for StoreListSelectActivity. Its result carries the storeId and storeName
     * extras.
     */
    private final static int SELECT_STORE = 1005;

    private Context context;

    private PhotoAdapter photoAdapter;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    /**
     * Shown while the product-line list loads. It is dismissed only in getSubBrandData's
     * callbacks, so getPosSalesData finishing first does not close it.
     */
    private ProgressDialog proDia;

    /**
     * Read from the intent. When true, the total field is read-only, the all-store total is hidden
     * and not fetched in initDatas, and list items open SalesPosReportHGActivity instead of
     * SalesPosReportActivity.
     */
    private boolean isHanGao = false;

    //照片路径
    private String photoPath;
    /**
     * This activity is the dialog's listener, so onPhotoPathListener stores the path that a later
     * REQUEST_CAMERA result compresses.
     */
    private TakePhotoDialog dialog;
    //照片类
    private PhotoSizeUtil sizeUtil;

    /**
     * These fields are package-private so SubBrandPosActivity$$ViewInjector can assign them. They
     * are null until injection runs.
     */
    TextView tvTitle;//标题文字
    TextView tvCommit;//提交
    TextView tvAllStoreAmount;//全部门店pos总金额
    RelativeLayout layoutSelectStore;
    TextView tvSelectStore;//选择门店
    EditText editTotalMoney;//门店pos总金额
    /**
     * Filled from posSaleRealTotal in getPosSalesData. commitPosSalesData never reads it; only
     * editTotalMoney is submitted.
     */
    EditText editStorePosTotalMoney;//门店pos总金额
    GridView gridPhoto;//照片
    RecyclerView recyclerView;

    private int PageSize = 20;
    /**
     * Offset paging. SkipCount is the first row of the next request, and each load-more adds
     * PageSize, so pages start at 0, 20, 40 and so on. A failed page subtracts PageSize again.
     */
    private int SkipCount = 0;
    //品类适配器
    private SubBrandDataStatusAdapter brandAdapter;
    private List<SubBrandDataStatusModel> brandDataStatusModels = new ArrayList<>();
    /**
     * Sent as the first argument of getAllSubBrandAndStatusOfPOS on every page request.
     */
    private String skuType = "pos";
    /**
     * Null or empty means no store is chosen yet. In that case the picker row is shown, initDatas
     * skips its loads and commit is refused with a toast.
     */
    private String storeId = "";//门店Id
    private String userId = "";

    /**
     * The initial true is always overwritten in initViews. When true, the screen is view-only:
     * commit is hidden, empty photo slots ignore taps, the preview has no delete button and the
     * report screen gets canEdit false.
     */
    private boolean isFinish = true;

    /**
     * Id of the existing POS record, set by getPosSalesData or returned by the report screen. It
     * is passed to the report screen and sent as Id on commit.
     */
    private String storePosSalesVolumeId = "";//门店pos销量Id

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("POS销量提报");

        proDia = new ProgressDialog(context);
        proDia.setTitle("正在加载数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.onStart();
        proDia.setCanceledOnTouchOutside(false);

        dialog = new TakePhotoDialog(this, R.style.my_dialog);
        dialog.setListener(this);

        // Must be read before the enable state below and before initDatas, because both branch on
        // it.
        isHanGao = getIntent().getBooleanExtra("isHanGao", false);

        //瀚高业务不能改
        editTotalMoney.setEnabled(!isHanGao);

        storeId = getIntent().getStringExtra("storeId");
        // A missing extra gives false, which means the screen is editable.
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        // Falls back to an empty string when no promoter user id is stored. It is sent with every
        // request.
        userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
        if (isFinish) {
            tvCommit.setVisibility(View.INVISIBLE);
        } else {
            tvCommit.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(storeId)) {
            layoutSelectStore.setVisibility(View.VISIBLE);
            // A colour of 0 is fully transparent, so the total row takes a white background only
            // when the store is fixed by the intent.
            tvAllStoreAmount.setBackgroundColor(0);
        } else {
            tvAllStoreAmount.setBackgroundColor(Color.WHITE);
            layoutSelectStore.setVisibility(View.GONE);
        }

        // These locals shadow the fields, and the anonymous listeners below capture them.
        EditText editTotalMoney = this.editTotalMoney;
        editTotalMoney.addTextChangedListener(new TextChangedListenerForTowNumber(editTotalMoney));
        EditText editStorePosTotalMoney = this.editStorePosTotalMoney;
        editStorePosTotalMoney.addTextChangedListener(new TextChangedListenerForTowNumber(editStorePosTotalMoney));

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: storeId=" + storeId);
                // The store is checked first. After that only the main total must be non-empty;
                // photos and the second amount field are optional.
                if (storeId == null || storeId.isEmpty()) {
                    Toast.makeText(context, "请先选择门店", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editTotalMoney.getText().toString().isEmpty()) {
                    Toast.makeText(context, "门店pos总金额不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Submission happens only after confirmation; cancel just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.confirm_tip);
                    builder.setTitle(R.string.tip);
                    builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            commitPosSalesData();
                        }
                    }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });

        tvSelectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreListSelectActivity.class);
                startActivityForResult(intent, SELECT_STORE);
            }
        });

        brandAdapter = new SubBrandDataStatusAdapter(brandDataStatusModels);
        recyclerView.setAdapter(brandAdapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end of the list.
        brandAdapter.setOnLoadMoreListener(this, recyclerView);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked item from the adapter's current data, which setNewData in
                // onActivityResult replaces.
                SubBrandDataStatusModel model = (SubBrandDataStatusModel) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.setClass(context, isHanGao ? SalesPosReportHGActivity.class : SalesPosReportActivity.class);
                //产品线id
                intent.putExtra("subBrandId", model.getSubBrandId());
                //门店id
                intent.putExtra("storeId", storeId);
                //是否可编辑
                intent.putExtra("canEdit", !isFinish);

                Log.e(TAG, "initViews: isFinish=" + isFinish);

                //门店销量id
                if (storePosSalesVolumeId == null || storePosSalesVolumeId.isEmpty()
                        || storePosSalesVolumeId.equals("00000000-0000-0000-0000-000000000000")) {
                    intent.putExtra("storeSalesVolumeId", "");
                } else {
                    intent.putExtra("storeSalesVolumeId", storePosSalesVolumeId);
                }
                // Uses COMMIT_DATA, so a RESULT_OK return triggers a full reload.
                startActivityForResult(intent, COMMIT_DATA);
            }
        });

        //只能输入小数
        editTotalMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Brings back the cursor that getPosSalesData hides after filling the field.
        editTotalMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTotalMoney.setCursorVisible(true);
            }
        });

        gridPhoto.setOnItemClickListener(this);
    }

    /**
     * Depends on isHanGao and storeId having been read from the intent. The photo grid starts from
     * PhotoSizeUtil's initial models. Network loads start here only if the intent supplied a
     * store; otherwise they wait for the SELECT_STORE result.
     */
    @Override
    protected void initDatas() {
        if (isHanGao) {
            tvAllStoreAmount.setVisibility(View.GONE);
        } else {
            tvAllStoreAmount.setVisibility(View.VISIBLE);
            getPosSalesAllAmount();
        }
        sizeUtil = new PhotoSizeUtil();
        gridPhoto.setAdapter(photoAdapter = new PhotoAdapter(this));
        photoAdapter.updateData(sizeUtil.getPhotoModels());
        if (!TextUtils.isEmpty(storeId)) {
            if (null != proDia) {
                // getSubBrandData's callbacks close this dialog, whether the request succeeds or
                // fails.
                proDia.show();
            }
            getSubBrandData();
            getPosSalesData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 方法作用:照片网格点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty picture path starts capturing a new photo. A filled slot opens the preview at
        // that grid position.
        PhotoModel model = (PhotoModel) parent.getItemAtPosition(position);
        if (TextUtils.isEmpty(model.getPicturePath())) {
            // In view-only mode, empty slots do nothing, but filled slots can still be previewed.
            if (isFinish) {
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // RxPermissions emits true only if all three permissions are granted.
                            if (aBoolean) {
                                //弹出对话框选择照片来源[拍照或者相册]
                                dialog.showDialog();
                            } else {
                                Util.toastMsg(R.string.please_confer_app_use_camera);
                            }
                        }
                    });
        } else {
            // The preview comes back under PhotoPreview.REQUEST_CODE with the photos that remain,
            // and onActivityResult handles that result.
            PhotoPreview.builder()
                    .setPhotos(sizeUtil.getPhotos())
                    .setCurrentItem(position)
                    .setShowDeleteButton(!isFinish)
                    .start(this);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e(TAG, "onLoadMoreRequested: =============");
        // The offset is advanced inside the delayed task, 500 ms later. After the first page,
        // SkipCount goes from 0 to 20 and the next request asks for rows from 20 onward.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SkipCount += PageSize;
                getSubBrandData();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode);
        Log.e(TAG, "onActivityResult: resultCode=" + resultCode);
        if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE) {
            if (data != null) {
                //返回过来的照片路径数组
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The photos kept after preview go through sizeUtil.addPhotos, and the grid shows
                // whatever list that call returns.
                photoAdapter.updateData(sizeUtil.addPhotos(photos));
            }
        } else if (resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_ALBUM) {
            dialog.myDismiss();
            // Compression starts only if the album result carries either a data Uri or extras.
            if (data.getData() != null || data.getExtras() != null) { //防止没有返回结果
                // getUri maps a file Uri of an image type to a MediaStore content Uri, so that
                // uri2File can read its DATA column. A null file skips compression and the loading
                // dialog.
                Uri uri = getUri(data);
                File file = uri2File(uri);
                if (file != null) {
                    loadingDialog.show("图片压缩中，请稍后");
                    dealPicture(file);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == TakePhotoDialog.REQUEST_CAMERA) {
            dialog.myDismiss();
            // photoPath was stored by onPhotoPathListener. If it is empty, the camera result is
            // ignored.
            if (!TextUtils.isEmpty(photoPath)) {
                loadingDialog.show("图片压缩中，请稍后");
                dealPicture(new File(photoPath));
            }
        } else if (resultCode == RESULT_OK && requestCode == COMMIT_DATA) {
            if (data != null) {
                // The report screen may return the record id, for example after creating the
                // record. It replaces the stored id before the reload.
                storePosSalesVolumeId = data.getStringExtra("storeSalesVolumeId");
            }
            if (null != proDia) {
                proDia.show();
            }
            // Paging restarts at 0 and the list is emptied before reloading, so the refreshed
            // first page is not appended after stale rows.
            SkipCount = 0;
            //品类销量列表数据
            brandAdapter.setNewData(new ArrayList<SubBrandDataStatusModel>());
            getSubBrandData();
            getPosSalesData();
            getPosSalesAllAmount();//全部门店pos销量
        } else if (resultCode == RESULT_OK && requestCode == SELECT_STORE && data != null) {
            storeId = data.getStringExtra("storeId");
            String storeName = data.getStringExtra("storeName");
            Log.e(TAG, "onActivityResult: storeId=" + storeId);
            Log.e(TAG, "onActivityResult: storeName=" + storeName);
            tvSelectStore.setText(storeName);
            if (null != proDia) {
                proDia.show();
            }
            SkipCount = 0;
            //品类销量列表数据
            brandAdapter.setNewData(new ArrayList<SubBrandDataStatusModel>());
            getSubBrandData();
            getPosSalesData();
        }
    }

    //拍照或者从相册选择照片回调
    @Override
    public void onPhotoPathListener(String photoPath) {
        this.photoPath = photoPath;
    }

    //获取产品线列表销量状态
    private void getSubBrandData() {
        // Requests one page at the current SkipCount and appends it. A page shorter than PageSize
        // ends paging; a full page lets the adapter ask for more.
        final ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getAllSubBrandAndStatusOfPOS(skuType, AppConstant.SALETIBAO_POS, userId, storeId, true, PageSize, SkipCount, false, new Callback<CommonModel<ListCommon<List<SubBrandDataStatusModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<SubBrandDataStatusModel>>> listCommonModel, Response response) {
                if (null != proDia) {
                    proDia.dismiss();
                }
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<SubBrandDataStatusModel> dataStatusModels = listCommonModel.getContent().getList();
                    if (dataStatusModels != null && dataStatusModels.size() != 0) {
                        brandAdapter.addData(dataStatusModels);
                        if (dataStatusModels.size() < PageSize) {
                            brandAdapter.loadMoreEnd();
                        } else {
                            brandAdapter.loadMoreComplete();
                        }
                    } else {
                        // SkipCount is below PageSize only on the first page, so the no-data toast
                        // appears only when the store has no product lines at all. For example, an
                        // empty page at offset 0 shows it, while an empty page at 40 just ends
                        // paging.
                        if (SkipCount < PageSize) {
                            Util.toastMsg("暂无数据");
                        }
                        brandAdapter.loadMoreEnd();
                    }
                } else if (403 == status) {
                    // Status 403 closes this screen and opens the login screen.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    // 跳转到登录界面
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == status || 500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                    // Undoes the offset that onLoadMoreRequested added, so a retry asks for the
                    // same page. A failed page at 40 sets SkipCount back to 20, and the next
                    // load-more adds 20 to retry 40. At 0 nothing is subtracted.
                    if (SkipCount >= PageSize) {
                        SkipCount -= PageSize;
                    }
                    brandAdapter.loadMoreFail();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Skips the dismiss while the activity is finishing.
                if (null != proDia && !isFinishing()) {
                    proDia.dismiss();
                }
                if (SkipCount >= PageSize) {
                    SkipCount -= PageSize;
                }
                brandAdapter.loadMoreFail();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 方法作用:把图片Uri转换成文件
     */
    private File uri2File(Uri uri) {
        // Reads the path from the DATA column of the first cursor row. It returns null only when
        // the query yields no cursor.
        File file = null;
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            int colum_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            img_path = cursor.getString(colum_index);
            cursor.close();
            file = new File(img_path);
        }
        return file;
    }

    /**
     * Turns a file Uri whose type contains image/ into a content Uri under EXTERNAL_CONTENT_URI by
     * finding the row whose DATA equals the decoded path. Other Uris are returned unchanged, as is
     * a file Uri with no matching row, which leaves index at 0. With several matches the last
     * row's _ID is used; for example, _ID 57 gives EXTERNAL_CONTENT_URI followed by /57.
     */
    private Uri getUri(Intent data) {
        Uri uri = data.getData();
        String start = data.getType();
        if (uri.getScheme().equals("file") && start.contains("image/")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection (DATA=?). The path is bound as the argument rather than
                // placed in the SQL text.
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
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        index = cur.getInt(index);
                    }
                    cur.close();
                }
                if (index != 0) {
                    Uri u_temp = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + index);
                    if (u_temp != null) {
                        uri = u_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * 压缩单张图片
     */
    private void dealPicture(File file) {
        // Compresses the image with Luban. On success, the compressed file's path goes to
        // sizeUtil.getPhotos(path) and the grid is refreshed. Both success and error close the
        // loading dialog that the caller opened.
        Luban.with(this)
                .load(file)                     //传人要压缩的图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        loadingDialog.dismiss();
                        Log.e(TAG, "onSuccess: =" + file.getAbsolutePath());
                        Log.e(TAG, "onSuccess: =" + file.getPath());
                        photoAdapter.updateData(sizeUtil.getPhotos(file.getPath() + ""));
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Log.e("picture", String.valueOf(e.getMessage()).trim());
                    }
                }).launch();    //启动压缩
    }

    //获取全部门店pos销量
    private void getPosSalesAllAmount() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // Shows the server's content string after the label. Any other status shows the server
        // message, and network errors go to ZillaApi.dealNetError.
        service.getPosSalesAllAmount(new Callback<CommonModel<String>>() {
            @Override
            public void success(CommonModel<String> commonModel, Response response) {
                Log.e(TAG, "getPosSalesAllAmount commonModel: =" + new Gson().toJson(commonModel));
                if (200 == commonModel.getStatus()) {
                    tvAllStoreAmount.setText("负责门店POS总金额：" + commonModel.getContent());
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    //获取门店pos销量
    private void getPosSalesData() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // Loads this store's POS record into the amount fields, the photo grid and
        // storePosSalesVolumeId.
        service.getPosSalesData(userId, storeId, new Callback<CommonModel<SalesPosModel>>() {
            @Override
            public void success(CommonModel<SalesPosModel> commonModel, Response response) {
                Log.e(TAG, "getPosSalesData commonModel: =" + new Gson().toJson(commonModel));
                if (200 == commonModel.getStatus()) {
                    SalesPosModel salesPosModel = commonModel.getContent();
                    if (salesPosModel != null) {
                        //存储销量id
                        storePosSalesVolumeId = salesPosModel.getStorePosSalesVolumeId();
                        // Only a non-empty server total overwrites the field, so the field keeps
                        // its text when the server has no total.
                        if (StringUtils.isNotEmpty(salesPosModel.getPosSaleTotal())) {
                            editTotalMoney.setText(salesPosModel.getPosSaleTotal());
                        }
                        if (editTotalMoney.getText().toString() != null) {
                            // Moves the caret to the end of the text and hides the cursor until
                            // the field is tapped.
                            editTotalMoney.setSelection(editTotalMoney.getText().toString().length());
                        }
                        editTotalMoney.setCursorVisible(false);
                        if (salesPosModel.getPosSalePhoto() != null) {
                            // The photo field is a semicolon-separated list; for example,
                            // a.jpg;b.jpg becomes two entries added through sizeUtil.addPhotos.
                            String[] photos = salesPosModel.getPosSalePhoto().split(";");
                            photoAdapter.updateData(sizeUtil.addPhotos(Arrays.asList(photos)));
                        } else {
                            // With no server photos, a fresh PhotoSizeUtil replaces the old one.
                            // This drops photos added locally before the reload.
                            sizeUtil = new PhotoSizeUtil();
                            photoAdapter.updateData(sizeUtil.getPhotoModels());
                        }
                        editStorePosTotalMoney.setCursorVisible(false);
                        // Set on every successful load with a record, unlike editTotalMoney.
                        editStorePosTotalMoney.setText("" + commonModel.getContent().getPosSaleRealTotal());
                    } else {
                        Util.toastMsg("POS相关数据为空");
                    }
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });
    }

    //提交pos数据
    private void commitPosSalesData() {
        //门店pos总金额
        String totalMoney = editTotalMoney.getText().toString().trim();
        //照片路径
        List<String> photos = sizeUtil.getPhotos();
        // The amount and photo list are read before the dialog opens, so they reflect the screen
        // at the moment the user confirmed.
        loadingDialog.show("数据提交中...");
        final SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // The multipart body holds UserId, StoreId, Id and PosSalesTotal, then one Photos file
        // part per local photo, then PhotosUrls.
        MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
        multipartTypedOutput.addPart("UserId", new TypedString(userId));
        multipartTypedOutput.addPart("StoreId", new TypedString(storeId));
        //销量id
        if (storePosSalesVolumeId != null && !storePosSalesVolumeId.isEmpty() && !storePosSalesVolumeId.equals("00000000-0000-0000-0000-000000000000")) {
            multipartTypedOutput.addPart("Id", new TypedString(storePosSalesVolumeId));
        } else {
            multipartTypedOutput.addPart("Id", new TypedString(""));
        }
        multipartTypedOutput.addPart("PosSalesTotal", new TypedString(totalMoney));//pos总金额

        String photosUrls = "";
        //遍历添加每一张照片
        for (String path : photos) {
            // Paths starting with http are photos already on the server; only their last path
            // segment is collected, each followed by a semicolon. For example, paths ending in
            // /a.jpg and /b.jpg give a.jpg;b.jpg once the trailing semicolon is cut.
            if (!path.startsWith("http")) {
                multipartTypedOutput.addPart("Photos", new TypedFile("image/*", new File(path)));
            } else {
                path = path.substring(path.lastIndexOf("/") + 1, path.length());
                photosUrls = photosUrls + path + ";";
            }
        }
        // An empty PhotosUrls part is still sent when every photo is local, so the field is always
        // present.
        if (!TextUtils.isEmpty(photosUrls)) {
            multipartTypedOutput.addPart("PhotosUrls", new TypedString(photosUrls.substring(0, photosUrls.length() - 1)));//去除最后一个分号
        } else {
            multipartTypedOutput.addPart("PhotosUrls", new TypedString(""));
        }
        // On success the all-store total and this store's record are reloaded. The product-line
        // list is not reloaded.
        service.postPosSales(multipartTypedOutput, new Callback<CommonModel>() {

            @Override
            public void success(CommonModel commonModel, Response response) {
                loadingDialog.dismiss();
                Log.e(TAG, "commonModel success: =" + new Gson().toJson(commonModel));
                if (200 == commonModel.getStatus()) {
                    Util.toastMsg("提交成功");
                    getPosSalesAllAmount();
                    getPosSalesData();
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
}
