/*
 * Lists the user's wages month by month for a chosen year and opens the detail screen for a tapped
 * month. initDatas picks the current year and calls getwages, which requests that year's data and
 * replaces the shown list on each reply. selectYear opens a year picker whose choice updates the
 * label and calls getwages again. The click handler reads rows from wagesModels, the list the
 * adapter is built with and updated from.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.WagesAdapter;
import com.dorlador.app.module.salesac.model.WagesModel;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.widget.YearPickPopWin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

/**
 * 工资明细
 */
@InjectLayout(R.layout.activity_wages)
public class WagesActivity extends BaseActivity {
    private static final String TAG = WagesActivity.class.getSimpleName();
    private WagesAdapter wagesAdapter;
    private List<WagesModel> wagesModels = new ArrayList<>();
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;//标题
    @InjectView(R.id.tv_select_year)
    TextView tvSelectYear;
    private String selectYear = "";
    @InjectView(R.id.listView10)
    ListView wages_list;
    @Override
    protected void initViews() {

         tvTitle.setText("工资明细");

        wagesAdapter = new WagesAdapter(this, wagesModels);
        wages_list.setAdapter(wagesAdapter);
        wages_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes wagesModels, which getwages keeps in step with what the
                // adapter shows.
                WagesModel model = wagesModels.get(i);
                String month = model.getYearMonth();
                Intent intent = new Intent(WagesActivity.this, WagesDetailActivity.class);
                // The row's yearMonth value is the only extra the detail screen receives.
                intent.putExtra("month", month);
                startActivity(intent);
            }
        });

        tvSelectYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectYear();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The year text comes from the device clock when the screen loads its data.
        selectYear = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());//默认选择当前年份
        tvSelectYear.setText(selectYear + " 年工资");
        getwages();

    }

    private void getwages() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        Log.e(TAG, "getwages: selectYear=" + selectYear);
        // Only the year is sent, as the first day of that year, so a selected year Y becomes
        // Y-01-01.
        service.getWages(selectYear+"-01-01", new Callback<CommonModel<List<WagesModel>>>() {
            @Override
            public void success(CommonModel<List<WagesModel>> listCommonModel, Response response) {

                int status = listCommonModel.getStatus();
                // The list is cleared, and the adapter told, for every reply. It is refilled only
                // on status 200.
                wagesModels.clear();
                wagesAdapter.updatesub(wagesModels);
                if (200 == status) {
                    wagesModels.addAll(listCommonModel.getContent());
                    wagesAdapter.updatesub(wagesModels);

                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());

                } else if (403 == status) {
                    // Only status 403 leaves the screen: it opens the login screen and then closes
                    // this one.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(WagesActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 选择年份
     */
    private void selectYear() {
        YearPickPopWin datePickPopWin = new YearPickPopWin.Builder(WagesActivity.this, new YearPickPopWin.OnDatePickedListener() {
            @Override
            public void onYearPickCompleted(int year, String dateDesc) {
                Log.e(TAG, "onDatePickCompleted: dateDesc=" + dateDesc);
                // The picker's text becomes the year that getwages sends and that the label shows.
                selectYear = dateDesc;
                tvSelectYear.setText(dateDesc+" 年工资");
                getwages();
            }
        }).textConfirm("确认")
                .textCancel("取消")
                .dateChose(selectYear)//设置选中年份
                .maxYear(Calendar.getInstance().get(Calendar.YEAR)+1)
                .minYear(Calendar.getInstance().get(Calendar.YEAR)-2)
                .btnTextSize(14)
                .viewTextSize(20)
                .colorCancel(Color.parseColor("#999999"))
                .colorConfirm(Color.parseColor("#009900"))
                .build();
        datePickPopWin.showPopWin(WagesActivity.this);
    }
}
