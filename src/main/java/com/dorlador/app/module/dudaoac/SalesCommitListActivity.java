/*
 * Shows a paged list of sales reports for one store, which is passed in as the storeId extra.
 * initViews binds the title, the add button and the list adapter. onResume and pull-to-refresh
 * both clear the list and fetch the first page through getList. Scrolling to the end triggers
 * onLoadMoreRequested, which advances SkipCount and currentPage by one page while currentPage is
 * below maxPage, a value getList recomputes from each response's total. Failed fetches roll these
 * counters back so the same page is requested again, and tapping a row or the add button opens
 * SalesCommitActivity for the store.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.Adapter.SalesListAdapter;
import com.dorlador.app.module.dudaoac.model.SalesModel;
import com.dorlador.app.module.dudaoac.service.Service;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;

/**
 * 销量提报列表
 * */
@InjectLayout(R.layout.activity_sales_list_commit)
public class SalesCommitListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG= SalesCommitListActivity.class.getSimpleName();
    SwipeRefreshLayout swipe;
    RecyclerView recyclerSales;
    TextView tvTitle;
    TextView tvCommit;
    private String StoreId;
    private int pageSize=10;
    /**
     * Row offset of the page being fetched; every step that changes it also changes currentPage,
     * keeping it equal to (currentPage - 1) * pageSize.
     */
    private int SkipCount=0;
    private int currentPage=1;
    private  boolean canEdit=true;
    private SalesListAdapter adapter;
    private List<SalesModel> salesModels;
    /**
     * Page count derived from the last successful total; it stays zero until a response arrives,
     * so until then load-more ends instead of fetching.
     */
    private int maxPage;
    @Override
    protected void initViews() {
        tvTitle.setText("销量提报");
        tvCommit.setText("添加");
        StoreId=getIntent().getStringExtra("storeId");
        // Defaults to true when the caller does not pass the extra, so the add button shows unless
        // editing is explicitly disabled.
        canEdit=getIntent().getBooleanExtra("canEdit",true);
        Log.e(TAG, "initViews: StoreId="+StoreId );
        Log.e(TAG, "initViews: canEdit="+canEdit );
        if (canEdit){
            tvCommit.setVisibility(View.VISIBLE);
        }else {
            tvCommit.setVisibility(View.INVISIBLE);
        }
        recyclerSales.setLayoutManager(new LinearLayoutManager(this));
        recyclerSales.setHasFixedSize(true);
        adapter = new SalesListAdapter(new ArrayList<SalesModel>());
        recyclerSales.setAdapter(adapter);
        recyclerSales.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
        adapter.setOnLoadMoreListener(this,recyclerSales);
        adapter.openLoadAnimation();
        // Opening a row forwards the store, the tapped model and the edit flag, whereas the add
        // button in onClick passes only the store.
        recyclerSales.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SalesModel salesModel= (SalesModel) adapter.getItem(position);
                Intent i=new Intent(SalesCommitListActivity.this,SalesCommitActivity.class);
                i.putExtra("storeId",StoreId);
                i.putExtra("salesModel",salesModel);
                i.putExtra("canEdit",canEdit);
                Log.e("SalesCommitListActivity", "onSimpleItemClick: storeId="+StoreId );
                startActivity(i);
            }
        });
    }

    @Override
    protected void initDatas() {
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SkipCount=0;
                SalesCommitListActivity.this.adapter.setNewData(new ArrayList<SalesModel>());
                currentPage=1;
                getList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is only assigned in initViews, so this reset relies on that having run first.
        // Clearing rows and counters before fetching keeps the reloaded first page from being
        // appended after stale rows.
        SkipCount=0;
        adapter.setNewData(new ArrayList<SalesModel>());
        currentPage=1;
        getList();
    }

    void onClick(View view){
        switch (view.getId()){
            case R.id.toolbar_tv_commit:
                Intent i=new Intent(this,SalesCommitActivity.class);
                i.putExtra("storeId",StoreId);
                startActivity(i);
                break;
        }
    }

    /**
     * 获取销量提报列表
     */
    public void getList(){
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.querySingleVolumeList(pageSize,SkipCount, StoreId,new Callback<CommonModel<ListCommon<List<SalesModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<SalesModel>>> listCommonCommonModel, Response response) {
                Log.e(TAG, "success: listCommonCommonModel="+new Gson().toJson(listCommonCommonModel) );
                // swipe may be null once reset has cleared the bound views, so it is checked
                // before use.
                if(swipe!=null){
                    swipe.setRefreshing(false);
                }
                if(200==listCommonCommonModel.getStatus()){
                    salesModels=listCommonCommonModel.getContent().getRows();
                    int totalCount=listCommonCommonModel.getContent().getTotalCount();
                    if(totalCount==0){
                        Toast.makeText(SalesCommitListActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                    }
                    // Ceiling division: a total of 25 with pageSize 10 gives 2 + 1 = 3 pages, a
                    // total of 20 gives exactly 2, and a total of 0 gives 0.
                    if(totalCount%pageSize==0){
                        maxPage=totalCount/pageSize;
                    }else {
                        maxPage=(totalCount/pageSize)+1;
                    }
                    Log.e(TAG, "success: maxPage="+maxPage );
                    Log.e(TAG, "success: totalCount="+totalCount );
                    // Rows are appended rather than replaced, which is why refresh and onResume
                    // clear the adapter first.
                    adapter.addData(salesModels);
                }else if(SkipCount>0){
                    SkipCount-=pageSize;
                    currentPage--;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if(swipe!=null){
                    swipe.setRefreshing(false);
                }
                // Same rollback as for a bad status: SkipCount 20 and currentPage 3 return to 10
                // and 2, so the next load-more requests that page again.
                if(SkipCount>0){
                    SkipCount-=pageSize;
                    currentPage--;
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        Log.e(TAG, "success: currentPage="+currentPage );
        Log.e(TAG, "success: adapter.getData().size()="+adapter.getData().size() );
        // The check runs 500 ms later and reads maxPage as last set by getList.
        recyclerSales.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage<maxPage){
                    currentPage++;
                    SkipCount=SkipCount+pageSize;
                    getList();
                    // loadMoreComplete runs right after the request is started, not when its
                    // response arrives.
                    adapter.loadMoreComplete();
                }else {
                    //如果当前显示数目小于6就隐藏加载更多
                    if(adapter.getData().size() < 6){
                        adapter.loadMoreEnd(true);     //true隐藏，false显示
                    }else{
                        adapter.loadMoreEnd(false);
                    }
                }
            }
        },500);
    }
}
