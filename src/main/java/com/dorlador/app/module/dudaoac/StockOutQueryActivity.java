/*
 * Lists the stores that have stock shortages. initViews puts an adapter over storelistModelList
 * and opens a detail screen with the tapped store's StoreId. initDatas does nothing, so the load
 * runs in onResume. Each time the screen resumes, the list is cleared and getstocks runs again: it
 * shows a progress dialog, fills the two count texts, adds the stores and stretches the list to
 * the full height of its rows.
 */
package com.dorlador.app.module.dudaoac;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StorelistAdapter;
import com.dorlador.app.module.dudaoac.data.StockOutActivity;
import com.dorlador.app.module.dudaoac.data.StockOutCountActivity;
import com.dorlador.app.module.dudaoac.model.StoreMainModel;
import com.dorlador.app.module.dudaoac.model.StorelistModel;
import com.dorlador.app.module.service.StoreService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_stock_out_query)
public class StockOutQueryActivity extends BaseActivity {

    private static final String TAG = StockOutQueryActivity.class.getSimpleName();
    TextView tvTitle;

    /**
     * The view fields are package-private because StockOutQueryActivity$$ViewInjector assigns them
     * directly.
     */
    ListView listView2;
    private Context context;
    private StorelistAdapter storelistAdapter;
    private List<StorelistModel> storelistModelList = new ArrayList<>();
    private ProgressDialog proDia;
    TextView cout;
    TextView total;

    /**
     * Read once from the "isCount" extra, it decides whether a tapped store opens
     * StockOutCountActivity or StockOutActivity.
     */
    private boolean isCount = false;
    @Override
    protected void initViews() {

        context = this;
        isCount = getIntent().getBooleanExtra("isCount",false);
        tvTitle.setText("缺货查询");
        storelistAdapter = new StorelistAdapter(context, storelistModelList);
        listView2.setAdapter(storelistAdapter);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes storelistModelList directly; this is the list the adapter
                // was built on, and the load keeps the two in step through update.
                StorelistModel storelistModel = storelistModelList.get(position);
                String StoreId = storelistModel.getStoreId();
                Intent intent;
                if (isCount){
                    intent = new Intent(context, StockOutCountActivity.class);
                }else {
                     intent = new Intent(context, StockOutActivity.class);
                }
                intent.putExtra("StoreId", StoreId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    private void getstocks() {
        // A new progress dialog is made on each load, and touching outside it cannot cancel it.
        // Both callbacks dismiss it.
        proDia = new ProgressDialog(context);
        proDia.setTitle("正在加载数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.onStart();
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
        StoreService service = ZillaApi.NormalRestAdapter
                .create(StoreService.class);
        service.getstocks(new Callback<CommonModel<StoreMainModel>>() {

            @Override
            public void success(final CommonModel<StoreMainModel> storeModelCommonModel, Response response) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                // Cleared on every reply before the status is checked; the adapter is told about
                // the cleared list at once.
                storelistModelList.clear();
                storelistAdapter.update(storelistModelList);
                Log.e(TAG, "storeModelCommonModel: ="+new Gson().toJson(storeModelCommonModel));
                int status = storeModelCommonModel.getStatus();
                if (200 == status) {
                    if (storeModelCommonModel.getContent() != null) {

                        StoreMainModel storeModel = storeModelCommonModel.getContent();
                        // The extra string is split on ';' and the counts are set only when there
                        // are exactly two parts. For example, "3;10" puts "3" in cout and "10" in
                        // total; any other shape leaves both texts unchanged.
                        String[] Count  = storeModel.getExtra().split(";");
                        if (Count.length==2&&cout!=null&&total!=null){
                            cout.setText(Count[0]);
                            total.setText(Count[1]);
                        }
                        storelistModelList.addAll(storeModel.getStoreOutOfStocks());
                        storelistAdapter.update(storelistModelList);
                        setListViewHeight(listView2);
                    }

                } else {
                    // Status 403 shows a re-login message, opens the login screen and finishes
                    // this one. Status 201 and 500 show the server's message, and any other
                    // non-200 status shows nothing.
                    if (status == 403) {
                        Util.toastMsg(R.string.relogin);
                        Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (201 == status) {
                        Util.toastMsg(storeModelCommonModel.getMsg());
                    } else if (500 == status) {
                        Util.toastMsg(storeModelCommonModel.getMsg());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (proDia != null) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 根据子item数量重新设置listview布局
     *
     * @param listView
     */
    public void setListViewHeight(ListView listView) {

        // Sets the ListView's height to the sum of its rows so that it shows every row at once.
        // Each row is built with getView, passing null so no recycled view is reused, and measured
        // with measure(0, 0), meaning no size limit in either direction. Returns early when there
        // is no list or no adapter.
        if (listView == null) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider sits between each pair of rows. For example, three rows of 100 px each with
        // a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The load runs here rather than in initDatas, so both the first showing and every return
        // from a detail screen refetch the list. Any dialog still open is dismissed first.
        if (proDia != null) {
            proDia.dismiss();
        }
        storelistModelList.clear();
        storelistAdapter.update(storelistModelList);
        getstocks();
    }
}
