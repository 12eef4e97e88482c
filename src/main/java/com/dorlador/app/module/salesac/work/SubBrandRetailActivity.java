/*
 * Shows one store's sub-brands, each expanding into its SKUs, paged from the server, above a
 * highlighted total SKU count. The store comes from the launching intent or from a store picker;
 * once one is known, both getRetailSkuCount and getSubBrandSkuData are requested. SkipCount drives
 * paging: onLoadMoreRequested advances it by PageSize, loadMoreFailed rolls it back, and choosing
 * a store or returning from the edit screen resets it to zero and empties the adapter before
 * refetching. The edit action opens RetailSelectBrandActivity for the store and is hidden when the
 * intent marks the report finished.
 */
package com.dorlador.app.module.salesac.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.home.StoreListSelectActivity;
import com.dorlador.app.module.salesac.Adapter.RetailExpandableItemAdapter;
import com.dorlador.app.module.salesac.model.RetailSubBrandModel;
import com.dorlador.app.module.salesac.model.RetailSubBrandNetModel;
import com.dorlador.app.module.salesac.model.RetailSubBrandSkuModel;
import com.dorlador.app.module.salesac.model.RetailSubBrandSkuNetModel;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_sub_brand_retail)
public class SubBrandRetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG= SubBrandRetailActivity.class.getSimpleName();
    TextView tvTitle;
    TextView tvEdit;
    RelativeLayout layoutSelectStore;
    TextView tvSelectStore;

    RecyclerView recyclerView;

    TextView txtSkuTotal;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private RetailExpandableItemAdapter brandAdapter;

    private static final int SELECT_STORE=1001;
    private static final int EDIT=1002;
    private String storeId="";
    private String storeName="";


    private int PageSize=10;
    private int SkipCount=0;
    /**
     * The initial true is never read: initViews overwrites it from the intent, where a missing
     * extra gives false.
     */
    private boolean isFinish=true;

    @Override
    protected void initViews() {
        context=this;
        tvEdit.setText("编辑");
        tvTitle.setText("分销提报");

        // This may be null when the launcher sent no store; every check on it below uses
        // TextUtils.isEmpty or an explicit null test.
        storeId=getIntent().getStringExtra("storeId");
        isFinish=getIntent().getBooleanExtra("isFinish",false);

        // This replaces the debouncing listener the injector put on this view; it starts the same
        // store picker, with the same request code, as the txt_retail_select_store case in
        // onClick.
        tvSelectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, StoreListSelectActivity.class);
                startActivityForResult(intent,SELECT_STORE);
            }
        });

        // The store picker row is only offered when no store was passed in.
        if(TextUtils.isEmpty(storeId)){
            layoutSelectStore.setVisibility(View.VISIBLE);
        }else{
            layoutSelectStore.setVisibility(View.GONE);
        }

        //view and adapter
        brandAdapter =new RetailExpandableItemAdapter(new ArrayList<>());
        // Registers this activity so the adapter calls onLoadMoreRequested when the list needs its
        // next page.
        brandAdapter.setOnLoadMoreListener(SubBrandRetailActivity.this,recyclerView);

        recyclerView.setAdapter(brandAdapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1,getResources().getDrawable(R.drawable.recy_drawable)));

        Log.e(TAG, "initViews: isFinish="+isFinish );
        if(isFinish){
            // INVISIBLE keeps the toolbar layout unchanged while removing the edit action for a
            // finished report.
            tvEdit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initDatas() {
        Log.e(TAG, "getSubBrandSkuData: storeId="+storeId );
        // Without a store nothing is fetched; the list stays empty until onActivityResult delivers
        // a store from the picker.
        if(!TextUtils.isEmpty(storeId)){
            getRetailSkuCount();
            getSubBrandSkuData();
        }
    }

    void onClick(View v){
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.toolbar_tv_commit:
                if(storeId==null|| storeId.isEmpty()) {
                    Util.toastMsg("请先选择门店");
                    return;
                }
                intent.setClass(context, RetailSelectBrandActivity.class);
                intent.putExtra("storeId", storeId);
                startActivityForResult(intent,EDIT);
                break;
            case R.id.txt_retail_select_store:
            case R.id.layout_select_store:
                intent.setClass(context, StoreListSelectActivity.class);
                startActivityForResult(intent,SELECT_STORE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or edit screen leaves the current store and list untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_STORE:
                    if (data != null) {
                        storeId = data.getStringExtra("storeId");
                        String storeName = data.getStringExtra("storeName");
                        Log.e(TAG, "onActivityResult: storeId="+storeId );
                        Log.e(TAG, "onActivityResult: storeName="+storeName );
                        tvSelectStore.setText(storeName);
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                        // Paging restarts at zero and the adapter is emptied before the refetch,
                        // so the new store's first page is not appended to the old rows; SkipCount
                        // 0 also re-enables the first-page toast and auto-expand in
                        // getSubBrandSkuData.
                        SkipCount=0;
                        brandAdapter.setNewData(new ArrayList<>());
                        getSubBrandSkuData();
                        getRetailSkuCount();
                    }
                    break;
                case EDIT:
                    if(loadingDialog!=null){
                        loadingDialog.show();
                    }
                    SkipCount=0;
                    brandAdapter.setNewData(new ArrayList<>());
                    getRetailSkuCount();
                    getSubBrandSkuData();
                    break;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // SkipCount advances inside the runnable, 500 ms later; after a first page it goes from 0
        // to 10 and the request asks for the next 10 entries.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SkipCount=SkipCount+PageSize;
                getSubBrandSkuData();
            }
        }, 500);
    }


    private void getSubBrandSkuData(){
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getRetailSubBrandSku(true,PageSize,SkipCount,storeId,new Callback<CommonModel<ListCommon<List<RetailSubBrandNetModel>>>>(){
            @Override
            public void success(CommonModel<ListCommon<List<RetailSubBrandNetModel>>> listCommonModel, Response response) {
                Log.e(TAG, "getSubBrandSkuData : listCommonModel="+new Gson().toJson(listCommonModel) );
                // The isFinishing check avoids dismissing the dialog of an activity that is
                // already closing.
                if(loadingDialog!=null&&!isFinishing()){
                    loadingDialog.dismiss();
                }
                int status=listCommonModel.getStatus();
                if(200==status){
                    //分销品牌实体类
                    List<RetailSubBrandNetModel> netModels=listCommonModel.getContent().getList();
                    // An empty page ends paging; the no-data toast only appears on the first page,
                    // where SkipCount is 0 and so below PageSize.
                    if(netModels==null||netModels.size()==0){
                        if(SkipCount<PageSize){
                            Util.toastMsg("暂无数据");
                        }
                        brandAdapter.loadMoreEnd();
                    }else{
                        // Each sub-brand becomes one expandable header whose first child is a
                        // column-title row, followed by one child per SKU, each marked with the
                        // same fixed flag text.
                        ArrayList<MultiItemEntity> res=new ArrayList<MultiItemEntity>();
                        for (RetailSubBrandNetModel netModel : netModels) {
                            RetailSubBrandModel headerModel=new RetailSubBrandModel();
                            headerModel.subBrandName=netModel.getSubBrandName();
                            RetailSubBrandSkuModel detailTitleModel=new RetailSubBrandSkuModel();
                            detailTitleModel.skuName="SKU";
                            detailTitleModel.skuNo="SKU编号";
                            detailTitleModel.isRetailStr="有售";

                            headerModel.addSubItem(detailTitleModel);
                            List<RetailSubBrandSkuNetModel> skuNetModels=netModel.getSkuList();
                            for(RetailSubBrandSkuNetModel skuNetModel:skuNetModels){
                                RetailSubBrandSkuModel skuModel=new RetailSubBrandSkuModel();
                                skuModel.isRetailStr="是";
                                skuModel.skuName=skuNetModel.getSkuName();
                                skuModel.skuNo=skuNetModel.getSkuNo();
                                headerModel.addSubItem(skuModel);
                            }
                            res.add(headerModel);
                        }
                        brandAdapter.addData(res);
                        // A short page is the last one: 7 items against PageSize 10 calls
                        // loadMoreEnd, while exactly 10 calls loadMoreComplete and allows one more
                        // request, which ends paging at the branch above if it comes back empty.
                        if(netModels.size()<PageSize){
                            brandAdapter.loadMoreEnd();
                        }else{
                            brandAdapter.loadMoreComplete();
                        }

                        // Only a first-page load expands the first sub-brand header.
                        if(SkipCount<PageSize){
                            brandAdapter.expand(0);
                        }
                    }

                }else if(403==status){
                    // A 403 closes this screen and sends the user to the login screen.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                }else if (201== status){
                    Util.toastMsg(listCommonModel.getMsg());
                    // Every status other than 200 and 403, and every network failure, goes through
                    // loadMoreFailed, so the paging offset is rolled back.
                    loadMoreFailed();
                }else if (500== status) {
                    Util.toastMsg(listCommonModel.getMsg());
                    loadMoreFailed();
                }else{
                    loadMoreFailed();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(loadingDialog!=null&&!isFinishing()){
                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
                loadMoreFailed();
            }
        });
    }

    /**
     * Undoes the advance made in onLoadMoreRequested so that a retry asks for the same page: a
     * failed fetch at SkipCount 20 drops it to 10, and the retry's runnable adds 10 back to reach
     * 20. At 0 it stays at 0.
     */
    private void loadMoreFailed(){
        if(SkipCount>=PageSize){
            SkipCount-=PageSize;
        }
        brandAdapter.loadMoreFail();
    }

    //获取SKU总数
    private void getRetailSkuCount(){
        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getRetailSkuCount(storeId,new Callback<CommonModel<Integer>>(){
            @Override
            public void success(CommonModel commonModel, Response response) {
                Log.e(TAG, "success: ="+new Gson().toJson(commonModel) );
                int status=commonModel.getStatus();
                if(200==status){
                    // The callback receives a raw CommonModel here, so the content is cast and
                    // unboxed to an int.
                    int count= (Integer) commonModel.getContent();
                    //SpannableStringBuilder 存放修改后的字符串
                    String str="总计SKU  "+count;
                    Spannable spannableCount= new SpannableStringBuilder(str);
                    ForegroundColorSpan colorSpan= new ForegroundColorSpan(Color.parseColor("#FA8385"));
                    // Offset 7 is the length of the fixed prefix, two characters followed by SKU
                    // and two spaces, so both spans cover only the digits: a count of 35 gives a
                    // 9-character string, and the spans from 7 to 9 color "35" and double its
                    // size.
                    spannableCount.setSpan(colorSpan,7,str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableCount.setSpan(new RelativeSizeSpan(2f),7,str.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtSkuTotal.setText(spannableCount);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed count request leaves the total text as it was and does not touch
                // paging.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
}
