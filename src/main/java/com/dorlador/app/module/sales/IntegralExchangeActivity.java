/*
 * Lists goods that can be bought with points and carries out an exchange. initViews reads the user
 * id and point balance from the launching intent, shows the balance, and wires the goods adapter
 * and its click handler; initDatas then requests the goods for that user. Tapping an item either
 * shows a toast that points are short or asks for confirmation. A confirmed exchange sends the
 * item id and, on status 200, returns RESULT_OK to the caller and closes.
 */
package com.dorlador.app.module.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.sales.adapter.IntegralExchangeGoodsAdapter;
import com.dorlador.app.module.sales.model.IntegralExchangeGoodsModel;
import com.dorlador.app.module.sales.service.SalesService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * 积分兑换
 */
@InjectLayout(R.layout.activity_integral_exchange)
public class IntegralExchangeActivity extends BaseActivity {
    private static final String TAG = IntegralExchangeActivity.class.getSimpleName();
    /**
     * Holds the activity itself so that the anonymous listeners can build dialogs and decorations
     * without naming the outer class.
     */
    private Context context;
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.txt_integral_total)
    TextView tvIntegralTotal;
    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;
    /**
     * Each network callback dismisses this dialog, on success and on failure alike.
     */
    @LifeCircleInject LoadingDialog dialog;
    private IntegralExchangeGoodsAdapter adapter;
    private String userId = "";
    /**
     * The point balance as text from the intent; it is shown as is and parsed as an int for each
     * comparison.
     */
    private String integral = "";

    private List<IntegralExchangeGoodsModel> models = new ArrayList<>();

    @Override protected void initViews() {
        context = this;
        tvTitle.setText("我的积分");
        userId = getIntent().getStringExtra("userId");
        integral = getIntent().getStringExtra("integral");
        tvIntegralTotal.setText(integral);
        // The integral extra must be a decimal integer string: Integer.parseInt throws here if it
        // is missing or not numeric, before the list is set up.
        adapter = new IntegralExchangeGoodsAdapter(models, Integer.parseInt(integral));
        adapter.setViewOnClickListener(new IntegralExchangeGoodsAdapter.OnViewClickListener() {
            @Override public void onViewClickListener(final IntegralExchangeGoodsModel item) {
                // The check uses the balance from the intent, which nothing here changes, because
                // a successful exchange closes the screen. With 120 points, an item costing 150
                // gets the shortage toast, and one costing 100 or 120 opens the confirmation
                // dialog.
                if (Integer.parseInt(integral) < item.getPoint()) {
                    Util.toastMsg("积分不足，不可兑换，请攒够积分再来兑换哟");
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(context).setTitle("温馨提醒").setMessage("确认兑换此商品吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item id is sent as a string rule id, and the server response
                            // decides the result.
                            integralExchangeGoods(String.valueOf(item.getId()));
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.show();
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, context.getResources().getDrawable(R.drawable.line_recycle_huse)));
        recyclerView.setAdapter(adapter);
        // The list starts empty here and is replaced when getIntegralExchangeGoods returns.
        adapter.setNewData(models);
    }

    @Override protected void initDatas() {
        getIntegralExchangeGoods();
    }

    private void getIntegralExchangeGoods() {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.getExchangeGoodsData(userId, new retrofit.Callback<CommonModel<List<IntegralExchangeGoodsModel>>>() {
            @Override public void success(CommonModel<List<IntegralExchangeGoodsModel>> listCommonModel, Response response) {
                Log.e(TAG, "getIntegralData success: =" + new Gson().toJson(listCommonModel));
                dialog.dismiss();
                if (200 == listCommonModel.getStatus()) {
                    // This local shadows the field, so the adapter receives the response list
                    // directly and the field list stays as it was.
                    List<IntegralExchangeGoodsModel> models = listCommonModel.getContent();
                    // An empty or missing list only shows a toast and leaves the current rows in
                    // place.
                    if (models == null || models.isEmpty()) {
                        Util.toastMsg("暂无数据");
                    } else {
                        adapter.setNewData(models);
                    }
                } else {
                    // Any non-200 status shows the server message; no login redirect happens on
                    // this screen.
                    Util.toastMsg(listCommonModel.getMsg());
                }
            }

            @Override public void failure(RetrofitError error) {
                dialog.dismiss();
                ZillaApi.dealNetError(error);
                Log.e(TAG, "failure: error=" + error);
            }
        });
    }

    private void integralExchangeGoods(String ruleId) {
        SalesService service = ZillaApi.NormalRestAdapter.create(SalesService.class);
        service.exchangeGoods(userId, ruleId, new retrofit.Callback<CommonModel>() {
            @Override public void success(CommonModel commonModel, Response response) {
                Log.e(TAG, "getIntegralData success: =" + new Gson().toJson(commonModel));
                dialog.dismiss();
                if (200 == commonModel.getStatus()) {
                    Util.toastMsg("兑换成功");
                    // RESULT_OK lets the launching screen, when it started this one for a result,
                    // learn that the exchange succeeded.
                    IntegralExchangeActivity.this.setResult(Activity.RESULT_OK);
                    IntegralExchangeActivity.this.finish();
                } else {
                    Util.toastMsg(commonModel.getMsg());
                }
            }

            @Override public void failure(RetrofitError error) {
                dialog.dismiss();
                ZillaApi.dealNetError(error);
                Log.e(TAG, "failure: error=" + error);
            }
        });
    }
}
