/*
 * Shows one store's promoters for a week picked from a week list passed in by intent, with each
 * promoter's completion state for that week, and opens a per-promoter sub-brand sales screen on
 * tap. initViews reads the intent extras and calls dealWeekDate. The arrow clicks and a returned
 * result change the weekIndex field and call dealWeekDate again. dealWeekDate updates the arrows
 * and the date text, then chains two requests: getUsersData, then getStatus. promoterModels is the
 * same list the adapter was built on, so the callbacks mutate it in place and then refresh the
 * adapter.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.constant.AppConstant;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.PromoterAdapter;
import com.dorlador.app.module.dudaoac.model.StatusTaskModel;
import com.dorlador.app.module.dudaoac.model.WeekDateModel;
import com.dorlador.app.module.salesac.model.PromoterModel;
import com.dorlador.app.module.salesac.work.SubBrandWeeklySalesActivity;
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

@InjectLayout(R.layout.activity_weekly_sales_select_user)
public class WeeklySalesSelectUserActivity extends BaseActivity {

    private final static String TAG = WeeklySalesSelectUserActivity.class.getSimpleName();

    TextView tvTitle;
    ImageView imgWeekLast;
    ImageView imgWeekNext;
    TextView txtWeeklyDate;
    TextView txtStoreName;
    ListView listView;
    @LifeCircleInject
    LoadingDialog loadingDialog;

    private PromoterAdapter promoterAdapter;
    private List<PromoterModel> promoterModels = new ArrayList<>();
    private List<StatusTaskModel> statusTaskModels = new ArrayList<>();

    /**
     * Prefix of every CtrlId. getUsersData uses it to build the ids it sends, and getStatus uses
     * it again to match the rows that come back.
     */
    private String currentEntryId = AppConstant.WEEK_SALE_REPORT;
    private String storeName = "";
    private String storeId = "";
    private Context context;
    private ArrayList<WeekDateModel> weekDateModels = new ArrayList<>();
    private WeekDateModel dateModel;

    /**
     * The initial 7 never takes effect, because initViews overwrites it with the intent extra or,
     * if the extra is absent, 0.
     */
    private int weekIndex = 7;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("销量提报");
        storeName = getIntent().getStringExtra("storeName");
        storeId = getIntent().getStringExtra("storeId");
        // Can be null when the extra is missing. dealWeekDate treats null like an empty list.
        weekDateModels = getIntent().getParcelableArrayListExtra("weekDateModels");
        weekIndex = getIntent().getIntExtra("weekIndex", 0);
        txtStoreName.setText(storeName);
        dealWeekDate(weekIndex);
    }

    @Override
    protected void initDatas() {
        promoterAdapter = new PromoterAdapter(this, promoterModels);
        listView.setAdapter(promoterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes promoterModels directly, which works because the adapter
                // was constructed over this same list.
                PromoterModel promoterModel = promoterModels.get(position);
                Intent intent = new Intent(context, SubBrandWeeklySalesActivity.class);
                intent.putExtra("storeId", storeId);
                intent.putExtra("storeName", storeName);
                intent.putExtra("userId", promoterModel.getPromoterId());
                intent.putExtra("userName", promoterModel.getPromoterName());
                // The whole week list and the current index are forwarded, so the next screen can
                // change weeks itself. Its chosen index comes back through onActivityResult under
                // request code 1001.
                intent.putParcelableArrayListExtra("weekDateModels", weekDateModels);
                intent.putExtra("weekIndex", weekIndex);
                intent.putExtra("canSelectWeek", true);
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a confirmed return, this screen adopts the week chosen there and reloads. It also
        // passes the same data on as its own result for whoever started it.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            weekIndex = data.getIntExtra("weekIndex", 0);
            dealWeekDate(weekIndex);
            setResult(RESULT_OK, data);
        }
    }

    /**
     * There is no bounds check here. dealWeekDate hides an arrow at each end of the list, so
     * normal taps keep the index in range.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_weekly_sales_last_week:
                weekIndex--;
                dealWeekDate(weekIndex);
                break;
            case R.id.img_weekly_sales_next_week:
                weekIndex++;
                dealWeekDate(weekIndex);
                break;
        }
    }

    /**
     * The parameter shadows the field. Every caller passes the field itself, so getStatus, which
     * reads the field, sees the same index.
     */
    private void dealWeekDate(int weekIndex) {
        Log.e(TAG, "dealWeekDate: weekIndex=" + weekIndex);
        // With no weeks, both arrows are hidden and nothing is loaded.
        if (weekDateModels == null || weekDateModels.isEmpty()) {
            imgWeekNext.setVisibility(View.GONE);
            imgWeekLast.setVisibility(View.GONE);
            Toast.makeText(context, "周数据为空，请联系管理员", Toast.LENGTH_SHORT).show();
            return;
        }
        // Worked example with 8 weeks: index 7 hides next and shows last, index 0 hides last and
        // shows next, index 3 shows both.
        imgWeekNext.setVisibility(weekIndex >= weekDateModels.size() - 1 ? View.GONE : View.VISIBLE);
        imgWeekLast.setVisibility(weekIndex <= 0 ? View.GONE : View.VISIBLE);

        // An out-of-range index returns after the arrow update. The date text and the list keep
        // the previous week's contents.
        if (weekIndex < 0 || weekIndex >= weekDateModels.size()) {
            return;
        }

        this.dateModel = weekDateModels.get(weekIndex);
        if (dateModel == null) {
            return;
        }

        // The date shows as start-end, joined with a dash.
        txtWeeklyDate.setText(dateModel.getWeekStart() + "-" + dateModel.getWeekEnd());
        if (loadingDialog != null) {
            loadingDialog.show("数据加载中...");
        }
        getUsersData();
    }

    /**
     * 获取门店的导购列表
     */
    private void getUsersData() {
        if (loadingDialog != null) {
            loadingDialog.show("数据加载中...");
        }

        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // Promoters are requested per store only. The week enters only in getStatus.
        service.getWeekSalesPromoters(storeId, new Callback<CommonModel<List<PromoterModel>>>() {
            @Override
            public void success(CommonModel<List<PromoterModel>> listCommonModel, Response response) {
                Log.e(TAG, "getUsersData: listCommonModel=" + new Gson().toJson(listCommonModel));
                // The list is emptied and refreshed before the status is checked, so the previous
                // week's rows vanish even when the response is an error.
                promoterModels.clear();
                promoterAdapter.updateDate(promoterModels);
                int status = listCommonModel.getStatus();
                // On 200 the dialog is left showing for getStatus to dismiss, except when there
                // are no promoters (see below).
                if (200 != status && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (200 == status) {
                    promoterModels.addAll(listCommonModel.getContent());
                    promoterAdapter.updateDate(promoterModels);
                    String currentEntry = "";
                    for (PromoterModel promoterModel : promoterModels) {
                        //获取CtrlId
                        String promoterId = promoterModel.getPromoterId();
                        // Worked example: prefix E, store S, promoters A and B build
                        // ";E_S_A;E_S_B". substring(1) then drops the leading semicolon, sending
                        // "E_S_A;E_S_B".
                        String temp = currentEntryId + "_" + storeId + "_" + promoterId;
                        currentEntry = currentEntry + ";" + temp;
                    }
                    // The string is empty only when the content list is empty. In that case there
                    // is no status to fetch, so the dialog is closed here.
                    if (!TextUtils.isEmpty(currentEntry)) {
                        getStatus(currentEntry.substring(1));
                    } else if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network failure, the dialog is closed and the error handling is delegated
                // to ZillaApi.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 获取完成状态
     */
    private void getStatus(String CtrlIds) {
        WeekDateModel weekDateModel = null;
        try {
            // This reads the weekIndex field, not a parameter. An out-of-range index throws, and
            // the catch leaves weekDateModel null so the toast below is shown.
            weekDateModel = weekDateModels.get(weekIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (weekDateModel == null) {
            Toast.makeText(context, "周日期为空，请重新选择周日期", Toast.LENGTH_SHORT).show();
            return;
        }

        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // Sends the joined CtrlIds together with the selected week's start and end dates.
        service.getWeekSubBrandStatus(CtrlIds, weekDateModel.getWeekStart(), weekDateModel.getWeekEnd(),
                new Callback<CommonModel<List<StatusTaskModel>>>() {
                    @Override
                    public void success(CommonModel<List<StatusTaskModel>> listCommonModel, Response response) {
                        Log.e(TAG, "getStatus: listCommonModel=" + new Gson().toJson(listCommonModel));
                        // Any status response closes the dialog opened in dealWeekDate and
                        // getUsersData.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        statusTaskModels.clear();
                        int status = listCommonModel.getStatus();
                        if (200 == status) {
                            // Each returned row is compared against every promoter, so the cost is
                            // rows times promoters. Promoters with no matching row keep the values
                            // they had from getUsersData.
                            statusTaskModels.addAll(listCommonModel.getContent());
                            for (StatusTaskModel statusTaskModel : statusTaskModels) {
                                for (PromoterModel promoterModel : promoterModels) {
                                    // Matching is by the full CtrlId built for the promoter in
                                    // getUsersData. A later matching row
                                    // overwrites an earlier one.
                                    String expectedCtrlId = currentEntryId + "_" + storeId + "_" + promoterModel.getPromoterId();
                                    if (expectedCtrlId.equals(statusTaskModel.getCtrlId())) {
                                        promoterModel.setFinished(statusTaskModel.getFinished());
                                        promoterModel.setComment(statusTaskModel.getComment());
                                        promoterModel.setCtrlId(statusTaskModel.getCtrlId());
                                    }
                                }
                            }
                            // A single refresh after all rows are applied redraws the finished
                            // state and comments.
                            promoterAdapter.updateDate(promoterModels);
                        } else if (403 == status) {
                            Util.toastMsg(R.string.relogin);
                            Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (201 == status) {
                            Util.toastMsg(listCommonModel.getMsg());
                        } else if (500 == status) {
                            Util.toastMsg(listCommonModel.getMsg());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The failure path matches getUsersData: close the dialog, then hand the
                        // error to ZillaApi.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ZillaApi.dealNetError(error);
                        error.printStackTrace();
                    }
                });
    }

}
