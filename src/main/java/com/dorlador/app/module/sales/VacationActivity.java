/*
 * Shows a list of vacation records loaded from the sales service. The user can open
 * VacationAddActivity empty from the toolbar add button, or with a tapped record. getVacationLists
 * is the one loading path, and it runs on every onResume and on each swipe-to-refresh pull. It
 * shows the loading dialog; when the reply arrives it stops the refresh spinner, dismisses the
 * dialog, and either hands the rows to the adapter or shows the server message. The view fields
 * are assigned directly by the companion injector, so they cannot be private.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommonModel;
import com.dorlador.app.module.sales.adapter.VacationAdapter;
import com.dorlador.app.module.sales.model.VacationModel;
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

@InjectLayout(R.layout.activity_vacation)
public class VacationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = VacationActivity.class.getSimpleName();

    @LifeCircleInject
    LoadingDialog dialog;


    private VacationAdapter adapter;
    ListView listVacation;
    SwipeRefreshLayout swipeRefreshLayout;

    TextView tvTitle;

    @Override
    protected void initViews() {
        tvTitle.setText("请假列表");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVacationLists();
            }
        });
    }

    @Override
    protected void initDatas() {

        // The adapter is created once here and refilled by every later getVacationLists reply.
        listVacation.setAdapter(adapter = new VacationAdapter(this));
        listVacation.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after VacationAddActivity closes and this screen
        // resumes.
        getVacationLists();
    }

    /**
     * Reached through the debounced listener the injector sets on toolbar_layout_add; an Intent
     * with no extra opens the add screen empty.
     */
    void onClick(View view) {
        if (view.getId() == R.id.toolbar_layout_add) {
            Intent intent = new Intent(this, VacationAddActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are VacationModel instances, and putExtra accepts one only because
        // VacationModel is Serializable or Parcelable.
        VacationModel vacationModel = (VacationModel) parent.getItemAtPosition(position);
        Intent i = new Intent(this, VacationAddActivity.class);
        i.putExtra("vacationModel", vacationModel);
        startActivity(i);
    }

    public void getVacationLists() {
        dialog.show();
        SalesService salesService = ZillaApi.NormalRestAdapter.create(SalesService.class);
        // Always requests page 1 with 20 rows, so records past the twentieth are not shown.
        salesService.GetVacationList(false, 1, 20,
                new Callback<CommonModel<ListCommonModel<List<VacationModel>>>>() {
                    @Override
                    public void success(CommonModel<ListCommonModel<List<VacationModel>>> listCommonModelCommonModel, Response response) {
                        // The reply can arrive after reset has nulled the injected views, so the
                        // spinner is stopped only when the view still exists.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        Log.e(TAG, "listCommonModelCommonModel: =" + new Gson().toJson(listCommonModelCommonModel));
                        // Only status 200 updates the list; any other status keeps the old rows
                        // and toasts the server message.
                        if (200 == listCommonModelCommonModel.getStatus()) {
                            adapter.update(listCommonModelCommonModel.getContent().getRows());
                        } else {
                            Util.toastMsg(listCommonModelCommonModel.getMsg());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        dialog.dismiss();
                        ZillaApi.dealNetError(error);

                    }
                });
    }

}
