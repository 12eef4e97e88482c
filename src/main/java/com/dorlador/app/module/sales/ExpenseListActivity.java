/*
 * Lists reimbursements of category "5001" and reloads them on every onResume and on every
 * pull-to-refresh. Both the toolbar add area and a row tap open ExpenseAddActivity with category
 * "5001". A row tap also passes the tapped ExpenseModel as "expenseModel". getExpenseLists shows
 * the loading dialog and stops the refresh spinner on both success and failure. A 200 body status
 * replaces the adapter's rows; any other status shows the server message.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommonModel;
import com.dorlador.app.module.sales.adapter.ExpenseListAdapter;
import com.dorlador.app.module.sales.model.ExpenseModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_expense_list)
public class ExpenseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final static String TAG = ExpenseListActivity.class.getSimpleName();
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.listExpenseList)
    ListView listExpenseList;
    @InjectView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Injected through LifeCircleInject rather than created here.
     */
    @LifeCircleInject
    LoadingDialog dialog;

    private ExpenseListAdapter adapter;

    @Override
    protected void initViews() {
        tvTitle.setText("报销列表");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExpenseLists();
            }
        });
    }

    @Override
    protected void initDatas() {
        listExpenseList.setAdapter(adapter = new ExpenseListAdapter(this));
        listExpenseList.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume means changes made in ExpenseAddActivity appear when the user
        // returns.
        getExpenseLists();
    }

    @OnClick({R.id.toolbar_layout_add})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_layout_add) {
            Intent intent = new Intent(this, ExpenseAddActivity.class);
            intent.putExtra("ReimbursementCategory", "5001");
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the adapter only receives ExpenseModel rows from getExpenseLists.
        ExpenseModel expenseModel = (ExpenseModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, ExpenseAddActivity.class);

        intent.putExtra("expenseModel", expenseModel);
        intent.putExtra("ReimbursementCategory", "5001");
        startActivity(intent);
    }

    public void getExpenseLists() {
        dialog.show();
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // The same fixed arguments are sent on every call, so each refresh requests the same
        // result set again.
        service.getReimburseList(false, 1, 20, "5001",
                new Callback<CommonModel<ListCommonModel<List<ExpenseModel>>>>() {
                    @Override
                    public void success(CommonModel<ListCommonModel<List<ExpenseModel>>> listCommonModelCommonModel, Response response) {
                        // The refresh view is checked for null in case the injected field was
                        // cleared before the response arrived.
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);

                        Log.e(TAG, "listCommonModelCommonModel=" + new Gson().toJson(listCommonModelCommonModel));
                        if (200 == listCommonModelCommonModel.getStatus()) {
                            // On a non-200 status the existing rows stay in place, and the dialog
                            // is dismissed either way.
                            adapter.update(listCommonModelCommonModel.getContent().getRows());
                        } else {
                            Util.toastMsg(listCommonModelCommonModel.getMsg());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        dialog.dismiss();

                        ZillaApi.dealNetError(error);
                    }
                });
    }
}
