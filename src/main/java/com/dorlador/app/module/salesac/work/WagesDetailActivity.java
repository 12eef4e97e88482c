/*
 * Shows one month's wage breakdown. initViews reads the month from the launching intent, sets the
 * title and attaches the adapter. initDatas then requests that month's salary items. In the
 * callback, every item except the last fills the list, and the last item fills a separate total
 * row. The response status decides whether data is shown, the server's message is toasted, or the
 * user is sent to the login screen. initViews must run before initDatas, because the request uses
 * month and the callback updates the adapter created there.
 */
package com.dorlador.app.module.salesac.work;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.WagesDetailAdapter;
import com.dorlador.app.module.salesac.model.WagesDetailModel;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.widget.RandomColorView.RoundView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_wagesdetail)
public class WagesDetailActivity extends BaseActivity {
    private static final String TAG = WagesDetailActivity.class.getSimpleName();
    @InjectView(R.id.toolbar_tv_title)
     TextView tvTitle;
    @InjectView(R.id.listView11)
    ListView detail_list;
    @InjectView(R.id.relative_layout)
    RelativeLayout totalLayout;
    @InjectView(R.id.cicledetail)
    RoundView cicle2;
    @InjectView(R.id.detail_name)
    TextView detailname;
    @InjectView(R.id.detail_money)
    TextView detailmoney;


  private   String month;
    private   int month1;
    private WagesDetailAdapter adapter;
    /**
     * wagesDetailModels collects the raw items from the server, and wagesDetailModels_data holds
     * the copies shown in the list.
     */
    private   List<WagesDetailModel> wagesDetailModels=new ArrayList<>();
    private   List<WagesDetailModel>wagesDetailModels_data=new ArrayList<>();

    /**
     * 初始化视图控件
     */
    @Override
    protected void initViews() {

        //接收传递过来的时间
       month=this.getIntent().getStringExtra("month");
        // The month text is split on hyphens, and its second part is taken as the month number;
        // for example, a second part of "07" parses to 7, giving the title "7月工资明细".
        String[]  datamonth=month.split("-");
        if (datamonth !=null){
            try {
                month1=Integer.parseInt(datamonth[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tvTitle.setText(month1+"月工资明细");
        }

       // The adapter is built over wagesDetailModels_data, the same list the callback fills before
       // calling update.
       adapter=new WagesDetailAdapter(this,wagesDetailModels_data);
        detail_list.setAdapter(adapter);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initDatas() {
        // month was set from the intent in initViews.
        getdetail(month);

    }



    private void getdetail(String YearMonth){
        // The display list is emptied before each request, so a response replaces the rows rather
        // than adding to them.
        wagesDetailModels_data.clear();
        // The callback runs after the response arrives, not during this call.
        ProductService productService= ZillaApi.NormalRestAdapter.create(ProductService.class);
        productService.getWagesDetail(YearMonth, new Callback<CommonModel<List<WagesDetailModel>>>() {
            @Override
            public void success(CommonModel<List<WagesDetailModel>> listCommonModel, Response response) {
                 int code=listCommonModel.getStatus();

                if (200==code){
                    Log.e(TAG, "success: ="+new Gson().toJson(listCommonModel) );
                    // Raw items go into wagesDetailModels, and only the copies in
                    // wagesDetailModels_data are handed to the adapter.
                    wagesDetailModels.addAll(listCommonModel.getContent());

                    if (wagesDetailModels !=null && wagesDetailModels.size()>0){

                        for (WagesDetailModel wages:wagesDetailModels ){
                            // Each row is a new model that carries only the salary name and
                            // amount.
                            WagesDetailModel wagesDetailModel=new WagesDetailModel(wages.getSalaryName(),wages.getSalary());
                            wagesDetailModels_data.add(wagesDetailModel);

                        }
                        // The last copy is dropped because the last item is shown in the total row
                        // instead; for example, five items give four list rows and one total.
                        wagesDetailModels_data.remove(wagesDetailModels_data.size()-1);
                        adapter.update(wagesDetailModels_data);

                        // The total row reads the last raw item, the one left out of the list.
                        WagesDetailModel wagesDetailModel_totoal=wagesDetailModels.get(wagesDetailModels.size()-1);
                        totalLayout.setVisibility(View.VISIBLE);

                        detailname.setText(wagesDetailModel_totoal.getSalaryName());
                        // The yuan unit is appended to the salary amount.
                        detailmoney.setText(wagesDetailModel_totoal.getSalary()+"元");

                    }
                }
                else if (201==code){
                    // Statuses 201 and 500 both show the server's message and leave the list as it
                    // is.
                    Util.toastMsg(listCommonModel.getMsg());
                }
                else if (500==code){
                    Util.toastMsg(listCommonModel.getMsg());
                }else if (403==code){
                    // On 403 the user is told to log in again, the login screen opens, and this
                    // activity finishes so that Back does not return to it.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(WagesDetailActivity.this, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network failures are passed to ZillaApi.dealNetError, and the list stays empty
                // after the clear.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });

    }

}
