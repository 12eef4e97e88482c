/*
 * Fills a sales summary view with planned and actual sales, a reach-rate ring and a list of
 * announcements, plus shortcut labels that open the wages, leave, overtime and brand sales or
 * stock screens. initViews builds the announcement adapter over the shared announModels list.
 * initDatas registers the click handler and starts two asynchronous requests whose callbacks fill
 * the views. Both callbacks treat status 200 as data, 201 and 500 as a server message to toast,
 * and 403 as an expired login that returns to the login screen; any other status is ignored. After
 * the announcements load, setListViewHeight stretches the list so every row shows.
 */
package com.dorlador.app.module.sales;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.AnnounAdapter;
import com.dorlador.app.module.dudaoac.model.AnnounModel;
import com.dorlador.app.module.dudaoac.model.SalesdataModel;
import com.dorlador.app.module.salesac.work.SubBrandActivity;
import com.dorlador.app.module.salesac.work.WagesActivity;
import com.dorlador.app.module.service.StoreService;
import com.dorlador.app.widget.ProcessBar.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.fragment_headsales)
public class HeadsalesFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = HeadsalesFragment.class.getSimpleName();
    @InjectView(R.id.sales)
    LinearLayout sales;
    @InjectView(R.id.dudao)
    LinearLayout dudao;
    @InjectView(R.id.news_sales)
    LinearLayout news_sales;
    @InjectView(R.id.work_sales)
    LinearLayout work_sales;
    @InjectView(R.id.paiban)
    LinearLayout paiban;
    /**
     * Bound from the gongzisales id rather than an id matching its name.
     */
    @InjectView(R.id.gongzisales)
    LinearLayout mysales;
    @InjectView(R.id.newshost)
    LinearLayout newshost;
    @InjectView(R.id.workhost)
    LinearLayout workhost;
    @InjectView(R.id.planhost)
    LinearLayout planhost;
    @InjectView(R.id.myhost)
    LinearLayout myhost;
    @InjectView(R.id.list_home)
    ListView list_home;
    @InjectView(R.id.plantv)
    TextView plantv;
    @InjectView(R.id.fact_tv)
    TextView fact_tv;
    @InjectView(R.id.fact_wanyuan)
    TextView fact_wanyuan;
    @InjectView(R.id.plan_wanyuan)
    TextView plan_wanyuan;
    @InjectView(R.id.roundProgressBar2)
    RoundProgressBar roundProgressBar2;
    /**
     * Created in initViews over announModels. The gettabs callback refills that list and calls
     * update on this adapter, so the callback relies on initViews having run first.
     */
    private AnnounAdapter announAdapter;
    /**
     * Passed to announAdapter at construction, then cleared and refilled in place by gettabs
     * before being handed to update again.
     */
    private List<AnnounModel> announModels = new ArrayList<AnnounModel>();
    @InjectView(R.id.txt_msg)
    TextView txtMsg;
    @InjectView(R.id.txt_sales_presentation)
    TextView txtSalesPresentation;
    @InjectView(R.id.txt_stock_presentation)
    TextView txtStockPresentation;
    @InjectView(R.id.txt_wages)
    TextView txtWages;
    @InjectView(R.id.txt_leave)
    TextView txtLeave;
    @InjectView(R.id.txt_overTime)
    TextView txtOverTime;
    private int AnnouncementId;
    /**
     * Read from shared preferences in initViews; it is empty when no value is stored.
     */
    private String positionTypeCode = "";

    @Override
    protected void initViews() {
        positionTypeCode = SharedPreferenceService.getInstance().get("positionTypeCode", "");
        announAdapter = new AnnounAdapter(getActivity(), announModels);
        list_home.setAdapter(announAdapter);
        list_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                             }
                                         }
        );
    }

    /**
     * Every shortcut shares the onClick below. The sales figures and the announcements are
     * requested on each call.
     */
    @Override
    protected void initDatas() {
        txtMsg.setOnClickListener(this);
        txtSalesPresentation.setOnClickListener(this);
        txtStockPresentation.setOnClickListener(this);
        txtWages.setOnClickListener(this);
        txtLeave.setOnClickListener(this);
        txtOverTime.setOnClickListener(this);
        // The two requests run asynchronously and independently, so their callbacks may arrive in
        // either order, and neither one depends on the other's result.
        getpercent();
        gettabs();
    }

    private void gettabs() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getannoun(new Callback<CommonModel<List<AnnounModel>>>() {
            @Override
            public void success(CommonModel<List<AnnounModel>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    // Clearing before addAll replaces the earlier announcements instead of
                    // appending to them, so repeated loads do not duplicate rows.
                    announModels.clear();
                    announModels.addAll(listCommonModel.getContent());
                    announAdapter.update(announModels);
                    // The resize must follow update so that the measurement counts the new rows.
                    setListViewHeight(list_home);
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (403 == status) {
                    // On 403 the relogin message is shown first. The null check then stops the
                    // redirect when the fragment has already left its activity, where getActivity
                    // would return null.
                    Util.toastMsg(R.string.relogin);
                    if (getActivity() == null) return;
                    Intent intent = new Intent(getContext(), LoginWorkBenchActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and conversion failures go to the shared error handler, and the views
                // keep whatever they showed before.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    private void getpercent() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getpercent(new Callback<CommonModel<SalesdataModel>>() {
            @Override
            public void success(CommonModel<SalesdataModel> salesdataModelCommonModel, Response response) {
                int status = salesdataModelCommonModel.getStatus();
                Log.e(TAG, "salesdataModelCommonModel: =" + new Gson().toJson(salesdataModelCommonModel));
                if (200 == status) {
                    if (salesdataModelCommonModel.getContent() != null) {
                        SalesdataModel salesdataModel = salesdataModelCommonModel.getContent();
                        Log.e("1243", salesdataModel.toString());
                        // An empty or null estimate leaves the plan text untouched. The value -1
                        // is rendered as -- with the unit label hidden, and any other value is
                        // shown as given with the unit visible.
                        if (!TextUtils.isEmpty(salesdataModel.getEstimateSales())) {
                            if (salesdataModel.getEstimateSales().equals("-1")) {
                                // The null checks cover a callback that arrives after the injected
                                // views have been reset to null.
                                if (plantv == null || plan_wanyuan == null) {
                                } else {
                                    plantv.setText("--");
                                    plan_wanyuan.setVisibility(View.GONE);
                                }
                            } else {
                                if (plantv == null || plan_wanyuan == null) {
                                } else {
                                    plantv.setText(salesdataModel.getEstimateSales());
                                    plan_wanyuan.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Actual sales follow the same rules as the estimate: an empty value
                        // leaves the view alone, -1 shows -- without its unit, and any other value
                        // is shown with the unit.
                        if (!TextUtils.isEmpty(salesdataModel.getActualSales())) {
                            if (salesdataModel.getActualSales().equals("-1")) {
                                if (fact_tv != null && fact_wanyuan != null) {
                                    fact_tv.setText("--");
                                    fact_wanyuan.setVisibility(View.GONE);
                                }
                            } else {
                                if (fact_tv == null || salesdataModel == null || TextUtils.isEmpty(salesdataModel.getActualSales())) {
                                } else {
                                    fact_tv.setText(salesdataModel.getActualSales());
                                    fact_wanyuan.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The reach rate drives the ring. A value with a percent sign is cut at
                        // the first % and parsed, so 85.5% gives setProgress(85.5), and -1 resets
                        // the ring to 0. A value matching neither case, such as a bare 85, leaves
                        // the ring as it was.
                        if (!TextUtils.isEmpty(salesdataModel.getReachRate()) && roundProgressBar2 != null) {
                            String recherate = salesdataModel.getReachRate();
                            if (recherate.contains("%")) {
                                String data[] = recherate.split("%");
                                roundProgressBar2.setProgress(Float.parseFloat(data[0]));
                                Log.e("roundprogress", "" + Float.parseFloat(data[0]));
                            } else if (recherate.equals("-1")) {
                                roundProgressBar2.setProgress(0.0F);
                            }

                        }
                    }


                } else if (403 == salesdataModelCommonModel.getStatus()) {
                    // Unlike gettabs, this path finishes the activity before it shows the toast
                    // and starts the login screen. The null check skips all three once the
                    // fragment is detached.
                    if (getActivity() == null) return;
                    getActivity().finish();
                    Util.toastMsg("请重新登录！");
                    Intent intent = new Intent(getContext(), LoginWorkBenchActivity.class);
                    startActivity(intent);
                } else if (201 == salesdataModelCommonModel.getStatus()) {
                    Util.toastMsg(salesdataModelCommonModel.getMsg());
                } else if (500 == salesdataModelCommonModel.getStatus()) {
                    Util.toastMsg(salesdataModelCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the five shortcut ids below have cases; a click on any other view registered with
        // this listener falls through with no action.
        switch (v.getId()) {
            case R.id.txt_wages:
                Intent intentWages = new Intent(getActivity(), WagesActivity.class);
                startActivity(intentWages);
                break;
            case R.id.txt_leave:
                Intent intentLeave = new Intent(getActivity(), VacationActivity.class);
                startActivity(intentLeave);
                break;
            case R.id.txt_overTime:
                Intent intentOverTime = new Intent(getActivity(), OverTimeActivity.class);
                startActivity(intentOverTime);
                break;
            // Both brand shortcuts open SubBrandActivity with the stored StoreId, or an empty
            // string if none is saved. Only the sales shortcut adds isSale=true, which is what
            // separates the two entry points.
            case R.id.txt_sales_presentation:
                Intent intent1 = new Intent(getActivity(), SubBrandActivity.class);
                intent1.putExtra("isSale", true);
                intent1.putExtra("storeId", SharedPreferenceService.getInstance().get(
                    "StoreId", ""));
                startActivity(intent1);
                break;
            case R.id.txt_stock_presentation:
                Intent intent = new Intent(getActivity(), SubBrandActivity.class);
                intent.putExtra("storeId", SharedPreferenceService.getInstance().get(
                    "StoreId", ""));
                startActivity(intent);
                break;
        }
    }

    /**
     * Sizes the list to the summed height of all its rows plus the dividers between them, so it
     * shows every row at once instead of scrolling inside itself. Each row is built through the
     * adapter and measured with an unspecified spec. For 3 rows of 60px and a 1px divider the
     * height is 3*60 + 2*1 = 182. An empty adapter sets the height to 0, and a missing list or
     * adapter leaves the layout untouched.
     */
    public void setListViewHeight(ListView listView) {
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // Passing null as the convert view asks the adapter for a fresh row to measure,
            // separate from the rows on screen.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider count at zero rather than -1 when the list is empty.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


}
