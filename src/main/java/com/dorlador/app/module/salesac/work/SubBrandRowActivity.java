/*
 * Lists one store's sub-brands with the task status of each and opens the row report for a tapped
 * sub-brand. Each onResume clears the lists and calls getSubBrands. That call fills subSalesModels
 * and placeholder rows in dataList, then sends every sub-brand's control id in one joined string
 * to getSubBrandStatus, which rebuilds dataList with the matching statuses. On the success path
 * the progress dialog from getSubBrands stays open through both requests and closes when the
 * status call returns. The report opens editable only when the intent did not mark the task
 * finished.
 */
package com.dorlador.app.module.salesac.work;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.model.StatusTaskModel;
import com.dorlador.app.module.dudaoac.model.StockstatusModel;
import com.dorlador.app.module.salesac.Adapter.SubsalesAdapter;
import com.dorlador.app.module.salesac.model.SubsalesModel;
import com.dorlador.app.module.service.LoginService;
import com.dorlador.app.module.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_sub_brand)
public class SubBrandRowActivity extends BaseActivity {

    private static final String TAG= SubBrandRowActivity.class.getSimpleName();
    TextView tvTitle;
    ListView listView;

    private List<SubsalesModel> subSalesModels= new ArrayList<>();
    private List<StockstatusModel> dataList = new ArrayList<>();
    SubsalesAdapter subSalesAdapter;
    private List<StatusTaskModel> statusTaskModelList =new ArrayList<>();
    /**
     * This is the prefix of every control id. getSubBrands and getSubBrandStatus both build ids as
     * currentEntryId_storeId_subBrandId, and matching statuses to rows depends on the two
     * agreeing.
     */
    private String currentEntryId="StoreRowVolume";
    private String skuType="800370";
    private String storeId="";
    private String userId="";
    private ProgressDialog proDialog;
    private Context context;

    /**
     * Read once from the intent; it decides whether the report screen opens editable.
     */
    private boolean isFinish;

    @Override
    protected void initViews() {
        context=this;
        Intent intent = getIntent();
        storeId =intent.getStringExtra("storeId");
        userId = intent.getStringExtra("userId");
        isFinish =intent.getBooleanExtra("isFinish",false);
        tvTitle.setText("排面采集");
        // The adapter is handed dataList, and every later refresh passes that same list through
        // updateSubs.
        subSalesAdapter=new SubsalesAdapter(context,dataList);
        listView.setAdapter(subSalesAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes subSalesModels directly. This lines up with the displayed rows
                // because dataList is built in the same order from that list.
                String subBrandId=subSalesModels.get(position).getSubBrandId();
                Intent intent=new Intent(context, SalesRowReportActivity.class);
                intent.putExtra("subBrandId",subBrandId);
                intent.putExtra("userId",userId);
                intent.putExtra("storeId",storeId);
                intent.putExtra("canEdit",!isFinish);
                Log.e(TAG, "onItemClick: userId="+userId );
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // getSubBrands creates a new dialog on every call, so any dialog left from an earlier load
        // is dismissed first.
        if (proDialog!=null){
            proDialog.dismiss();
        }
        // Clearing all three lists makes each return to this screen, for example from the report
        // screen, reload from scratch.
        statusTaskModelList.clear();
        subSalesModels.clear();
        dataList.clear();
        getSubBrands();
    }

    private void getSubBrands(){
        proDialog=new ProgressDialog(context);
        proDialog.setTitle("正在加载数据");
        proDialog.setMessage(getString(R.string.pleasewait));
        proDialog.onStart();
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.show();

        ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getSubBrand(skuType,userId, storeId,true, new Callback<CommonModel<List<SubsalesModel>>>() {
            @Override
            public void success(CommonModel<List<SubsalesModel>> listCommonModel, Response response) {
                Log.e(TAG, "getSubBrands: listCommonModel="+new Gson().toJson(listCommonModel) );
                int status =listCommonModel.getStatus();
                // Stale rows are removed from the adapter before the status is checked, so an
                // error or empty answer leaves an empty list.
                subSalesModels.clear();
                dataList.clear();
                subSalesAdapter.updateSubs(dataList);
                // On 200 the dialog stays open, and either the empty branch or getSubBrandStatus
                // closes it.
                if (200!= status && proDialog!=null && !isFinishing()){
                    proDialog.dismiss();
                }
                if (200== status) {
                    if(listCommonModel.getContent()==null||listCommonModel.getContent().size()==0){
                        if(proDialog!=null){
                            proDialog.dismiss();
                        }
                        Util.toastMsg("暂无数据");
                    }else{
                        subSalesModels.addAll(listCommonModel.getContent());
                        // The ids are built with a leading separator: sub-brands A and B in store
                        // S give ";StoreRowVolume_S_A;StoreRowVolume_S_B", and substring(1) below
                        // drops the first semicolon.
                        String currentEntry1="";      //状态判断队列
                        for (int i=0;i<subSalesModels.size();i++){
                            SubsalesModel model=subSalesModels.get(i);
                            String subBrandId=model.getSubBrandId();
                            String temp=currentEntryId+"_"+storeId+"_"+subBrandId;    //组装currentEntry
                            currentEntry1=currentEntry1+";"+temp;
                            // Placeholder rows, with no control id and not finished, show the list
                            // before the statuses arrive.
                            StockstatusModel stockstatusmodel=new StockstatusModel(model.getSubBrandId(),model.getSubBrandName(),"",false,"");
                            dataList.add(stockstatusmodel);
                        }
                        subSalesAdapter.updateSubs(dataList);
                        if (!TextUtils.isEmpty(currentEntry1)){
                            Log.e(TAG, "success: currentEntry.substring(1)="+currentEntry1.substring(1) );
                            getSubBrandStatus( currentEntry1.substring(1));
                        }
                    }
                }else if(403==status){
                    // A 403 closes this screen and opens the login screen.
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201== status){
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500== status) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure path has to close the dialog itself, since no status request
                // follows.
                if (proDialog!=null&&!isFinishing()){
                    proDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * CtrlIds is the semicolon-joined id string from getSubBrands, so one request fetches the
     * statuses of all sub-brands.
     */
    private void getSubBrandStatus(String CtrlIds) {
        LoginService loginService = ZillaApi.NormalRestAdapter.create(LoginService.class);
        loginService.sastatus(CtrlIds,new Callback<CommonModel<List<StatusTaskModel>>>() {
            @Override
            public void success(CommonModel<List<StatusTaskModel>> listCommonModel, Response response) {
                Log.e(TAG, "getSubBrandStatus: listCommonModel="+new Gson().toJson(listCommonModel) );
                // Any response closes the dialog opened in getSubBrands, whatever its status.
                if (proDialog!= null && !isFinishing()) {
                    proDialog.dismiss();
                }
                statusTaskModelList.clear();
                // dataList is rebuilt from the statuses. A sub-brand gets one row, filled from the
                // status whose CtrlId equals its own id. A sub-brand with no matching status keeps
                // a placeholder row.
                dataList.clear();
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    statusTaskModelList.addAll(listCommonModel.getContent());
                    for(int j=0; j< subSalesModels.size(); j++){
                        SubsalesModel subsalesModel= subSalesModels.get(j);
                        StockstatusModel stockstatusModel=new StockstatusModel(subsalesModel.getSubBrandId(),subsalesModel.getSubBrandName(),"",false,"");
                        for (int k=0; k< statusTaskModelList.size(); k++){
                            StatusTaskModel statusTaskModel=statusTaskModelList.get(k);
                            String CtrlId =statusTaskModel.getCtrlId();
                            // The id is rebuilt exactly as getSubBrands built it, so the match
                            // relies on storeId not changing between the two requests. The break
                            // keeps the first match when several statuses share an id.
                            if ((currentEntryId+"_"+storeId+"_"+subsalesModel.getSubBrandId()).equals(CtrlId)){
                                stockstatusModel=new StockstatusModel(subsalesModel.getSubBrandId(), subsalesModel.getSubBrandName(),statusTaskModel.getCtrlId(),statusTaskModel.getFinished(),statusTaskModel.getComment());
                                break;
                            }
                        }
                        dataList.add(stockstatusModel);
                    }
                    subSalesAdapter.updateSubs( dataList);
                } else if(403==status){
                    finish();
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201== status){
                    // 201 and 500 show the server's message; other statuses show nothing.
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500== status) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
        }

            @Override
            public void failure(RetrofitError error) {
                if (proDialog!= null && !isFinishing()){
                    proDialog.dismiss();
                }
                // dealNetError reports the failure, and the rows from getSubBrands stay on screen
                // as placeholders.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
        }
    });
}
}
