/*
 * Shows, for one store and user taken from the intent, each promoter's month target, total and
 * reach rate for a chosen month and data type. dataType and dataDate form the shared selection.
 * The type dialog, the month picker and the category screen's result each change that selection,
 * call showSelection to redraw the two labels and call getData to refetch. getData replaces all
 * adapter rows each time, with no paging.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.SalesReachedUserAdapter;
import com.dorlador.app.module.dudaoac.model.SalesReachedUserModel;
import com.dorlador.app.module.sales.ShowTypeDialog;
import com.dorlador.app.module.sales.service.SalesService;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 销量达成核查 for a supervisor: for a month and a data type (销售额 / 销售量), each promoter's month
 * target, month total and reach rate. A promoter opens the check by category
 * (SalesReachedCheckBrandActivity), which hands back the type and month chosen there.
 */
@InjectLayout(R.layout.activity_sales_reached_check)
public class SalesReachedCheckActivity extends BaseActivity implements OnDateSetListener {
    /**
     * Matched in onActivityResult to take back the type and month picked on the category screen.
     */
    private static final int REQUEST_BRAND = 1001;

    @InjectView(R.id.toolbar_tv_title)
    TextView txtTitle;
    @InjectView(R.id.txt_sales_reached_type)
    TextView txtSalesType;
    @InjectView(R.id.txt_sales_reached_date)
    TextView txtSalesDate;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    private Context context;
    private SalesReachedUserAdapter adapter;
    /**
     * The month is kept as "yyyy/MM" for both the label and the request; getData appends "/01" to
     * send the first day of that month.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM");
    /**
     * showSelection reads any value other than "1" as 销售额.
     */
    private String dataType = "2"; //1：销售量，2：销售额
    private String dataDate = "";
    /**
     * storeId and userId come from the intent and never change here; they filter the request. The
     * category screen gets each row's own store and user instead.
     */
    private String storeId = "";
    private String userId = "";

    @Override
    protected void initViews() {
        context = this;
        txtTitle.setText("销量达成核查");
        storeId = getIntent().getStringExtra("storeId");
        userId = getIntent().getStringExtra("userId");
        // Starts on the current month.
        dataDate = sf.format(new Date());
        showSelection();

        adapter = new SalesReachedUserAdapter(new ArrayList<SalesReachedUserModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SalesReachedUserModel model = adapter.getItem(position);
                Intent intent = new Intent(context, SalesReachedCheckBrandActivity.class);
                intent.putExtra("dataType", dataType);
                intent.putExtra("dataDate", dataDate);
                // The tapped row's own store and user are passed on, together with the current
                // type and month.
                intent.putExtra("storeId", model.getStoreId());
                intent.putExtra("storeName", model.getStoreName());
                intent.putExtra("userId", model.getUserId());
                intent.putExtra("userName", model.getUserName());
                intent.putExtra("isSupervisor", true);
                // Started for a result so that a type or month changed there comes back to this
                // list.
                startActivityForResult(intent, REQUEST_BRAND);
            }
        });
        txtSalesType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTypeDialog();
            }
        });
        txtSalesDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDateDialog();
            }
        });
    }

    @Override
    protected void initDatas() {
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BRAND && resultCode == RESULT_OK && data != null) {
            String type = data.getStringExtra("dataType");
            String date = data.getStringExtra("dataDate");
            // A null type keeps the current one, and a null or empty month keeps the current
            // month. The list is refetched even when nothing changed.
            if (type != null) {
                dataType = type;
            }
            if (date != null && !date.isEmpty()) {
                dataDate = date;
            }
            showSelection();
            getData();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        dataDate = sf.format(new Date(millseconds));
        showSelection();
        getData();
    }

    private void showSelection() {
        // "1" shows 销售量; every other code shows 销售额.
        txtSalesType.setText("1".equals(dataType) ? "销售量" : "销售额");
        txtSalesDate.setText(dataDate);
    }

    private void showSelectTypeDialog() {
        List<String> typeNames = new ArrayList<>();
        typeNames.add("销售额");
        typeNames.add("销售量");
        ShowTypeDialog dialog = new ShowTypeDialog(this, "选择类别", false, 18);
        dialog.showDialog(typeNames);
        dialog.setOnDialogClickListener(new ShowTypeDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickListener(int position, String string) {
                // The code is taken from the label text and the position is ignored, so the order
                // of typeNames does not affect the mapping.
                dataType = "销售量".equals(string) ? "1" : "2";
                showSelection();
                getData();
            }
        });
    }

    private void showSelectDateDialog() {
        // 365 days in milliseconds is 31,536,000,000, which is too large for an int. The 365L
        // literal makes the whole product long. The picker allows one year either side of now.
        long oneYear = 365L * 24 * 60 * 60 * 1000;
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - oneYear)
                .setMaxMillseconds(System.currentTimeMillis() + oneYear)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Color.parseColor("#2AA4E9"))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        dialog.show(getSupportFragmentManager(), "all");
    }

    private void getData() {
        loadingDialog.show("正在加载数据");
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.getSalesReachedUserData(userId, storeId, dataType, dataDate + "/01",
                new Callback<CommonModel<List<SalesReachedUserModel>>>() {
                    @Override
                    public void success(CommonModel<List<SalesReachedUserModel>> model, Response response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        int status = model.getStatus();
                        if (200 == status) {
                            List<SalesReachedUserModel> list = model.getContent();
                            // An empty or null result shows "暂无数据" and clears the old rows instead
                            // of keeping them.
                            if (list == null || list.isEmpty()) {
                                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                list = new ArrayList<>();
                            }
                            adapter.setNewData(list);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                            startActivity(new Intent(context, LoginWorkBenchActivity.class));
                            finish();
                        } else {
                            // Any other status only shows the server message and leaves the
                            // previous rows on screen.
                            Util.toastMsg(model.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A network failure also leaves the previous rows on screen.
                        ZillaApi.dealNetError(error);
                    }
                });
    }
}
