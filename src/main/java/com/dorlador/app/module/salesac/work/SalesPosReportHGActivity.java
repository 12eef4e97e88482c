/*
 * Shows a store's POS sales lines for one sub-brand, keeps a running total and submits the lines
 * back to the server. initDatas reads the store, sub-brand and volume ids from the intent, gives
 * the list an adapter and fetches rows. Each row is wrapped in a map under the key
 * "list_item_inputvalue", and the adapter is handed MyHandler, whose messages reach handleMsg to
 * recompute the total. Submitting passes through a confirm dialog, reads the rows back from the
 * adapter, drops repeated products and sends them as JSON. On success the returned id becomes the
 * activity result, and the fetch and submit share one progress-dialog field.
 */
package com.dorlador.app.module.salesac.work;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.NetUtil;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.salesac.Adapter.SalesPosReportHGAdapter;
import com.dorlador.app.module.salesac.model.SalesPosReportModel;
import com.dorlador.app.module.salesac.model.SalesReportListModel;
import com.dorlador.app.module.salesac.model.SalesReportListModel2;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.widget.ScrollListView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_sales_pos_report_hg)
public class SalesPosReportHGActivity extends BaseActivity {
  /**
   * Set by the view injector and nulled by its reset, which is why handleMsg and the fetch
   * callback check txtPosTotal for null before writing to it.
   */
  Toolbar toolbar;
  TextView tvTitle;
  TextView tvCommit;
  ScrollListView listView;
  TextView txtPosTotal;

  private static final String TAG = SalesPosReportHGActivity.class.getSimpleName();
  /**
   * Defaults to true and is overwritten from the intent. It decides whether the commit button
   * shows, whether back asks for confirmation, and is passed to the adapter.
   */
  private boolean canEdit = true;
  private Context context;
  /**
   * All three come from intent extras. storeSalesVolumeId is sent unchanged with the submit.
   */
  private String subBrandId, storeId, storeSalesVolumeId;
  private ProgressDialog proDia;
  SalesPosReportHGAdapter salesPosReportAdapter;
  /**
   * Rows from the last fetch. collectAndCommitData also appends every submitted row here without
   * clearing the list first.
   */
  private List<SalesReportListModel> salesReportListModels;
  /**
   * mData is the list handed to the adapter; mDataLater is the adapter's list as read back when
   * recomputing or submitting.
   */
  private List<Map<String, SalesReportListModel>> mData, mDataLater;
  private List<SalesReportListModel2> salesReportListModels2;//提交用到的通用数据列表

  /**
   * Only message code 1 is acted on; any other code is ignored.
   */
  private void handleMsg(Message msg) {
    switch (msg.what) {
      case 1:
        mDataLater = salesPosReportAdapter.getList();
        // Summed in BigDecimal from each total's string form, so row totals "12.5" and "7.0"
        // display as "19.5" rather than a float approximation.
        BigDecimal totalNum = new BigDecimal("0.0");
        for (int i = 0; i < mDataLater.size(); i++) {
          SalesReportListModel item = mDataLater.get(i).get("list_item_inputvalue");
          totalNum = totalNum.add(new BigDecimal(item.getTotal() + ""));
        }
        if (txtPosTotal != null) {
          txtPosTotal.setText(totalNum.toString());
        }
        break;
    }
  }

  @Override
  protected void initViews() {
    // The dialogs and the fetch started in initDatas all use this context.
    context = this;
    tvTitle.setText("POS销量提报");
    tvCommit.setText("提交");
    tvCommit.setVisibility(View.VISIBLE);
    salesReportListModels = new ArrayList<SalesReportListModel>();
    salesReportListModels2 = new ArrayList<SalesReportListModel2>();
    mData = new ArrayList<>();
  }

  @Override
  protected void initDatas() {
    Intent intent = getIntent();
    subBrandId = intent.getStringExtra("subBrandId");
    storeId = intent.getStringExtra("storeId");
    // With no "canEdit" extra the screen stays editable.
    canEdit = getIntent().getBooleanExtra("canEdit", true);
    storeSalesVolumeId = intent.getStringExtra("storeSalesVolumeId");
    if (canEdit) {
      tvCommit.setVisibility(View.VISIBLE);
      // Only an editable screen asks before leaving, so unsaved input is not dropped by a single
      // tap; a read-only screen keeps the toolbar's default navigation.
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {// 返回按钮
        @Override
        public void onClick(View v) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setMessage(R.string.comeback);
          builder.setTitle(R.string.tip);
          builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              finish();
            }
          });

          builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
          builder.create().show();
        }
      });
    } else {
      // INVISIBLE keeps the button's space in the toolbar, and an invisible view does not receive
      // taps.
      tvCommit.setVisibility(View.INVISIBLE);
    }
    // The handler binds to the looper of the thread running initDatas, so handleMsg runs there and
    // may update views.
    MyHandler myHandler = new MyHandler(SalesPosReportHGActivity.this);
    salesPosReportAdapter = new SalesPosReportHGAdapter(SalesPosReportHGActivity.this, myHandler, mData, canEdit);
    listView.setAdapter(salesPosReportAdapter);
    // The adapter is attached before the fetch, so the list first shows the empty mData until the
    // callback fills it.
    getSalesPosListData(storeId, subBrandId);
    tvCommit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The two branches show the same dialog; if the device reports neither mobile data nor
        // Wi-Fi, the tap does nothing.
        if (NetUtil.isMobile(context) && !NetUtil.isWifi(context)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setMessage(R.string.confirm_tip);
          builder.setTitle(R.string.tip);
          builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              collectAndCommitData();
            }
          }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
        } else if (NetUtil.isWifi(context)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setMessage(R.string.confirm_tip);
          builder.setTitle(R.string.tip);
          builder.setPositiveButton(R.string.app_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              collectAndCommitData();
            }
          }).setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (dialog != null) {
                dialog.dismiss();
              }
            }
          }).create().show();
        }
      }
    });
  }

  private void collectAndCommitData() {
    try {
      // The parsed total is only logged; non-numeric text is caught and ignored, and submission
      // continues either way.
      float total = Float.parseFloat(txtPosTotal.getText().toString().trim());
      Log.e(TAG, "collectAndCommitData total = " + total);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    mDataLater = salesPosReportAdapter.getList();
    salesReportListModels2.clear();//重置列表数据
    if (mDataLater != null) {
      for (int i = 0; i < mDataLater.size(); i++) {
        SalesReportListModel item = mDataLater.get(i).get("list_item_inputvalue");
        // Copies volume id, product id, price, count and total into the submit model, plus the
        // group tax amount below.
        SalesReportListModel2 salesReportListModel2 = new SalesReportListModel2(item.getSalesVolumeId(), item.getProductId(), item.getPrice(), item.getCount(), item.getTotal());
        salesReportListModel2.setGroupAmountTax(item.getGroupAmountTax());
        salesReportListModels2.add(salesReportListModel2);
        salesReportListModels.add(item);
      }
    }
    //去重处理
    for (int i = 0; i < salesReportListModels2.size(); i++) {
      SalesReportListModel2 item1 = salesReportListModels2.get(i);
      for (int j = i + 1; j < salesReportListModels2.size(); j++) {
        SalesReportListModel2 item2 = salesReportListModels2.get(j);
        if (item1.getProductId().equals(item2.getProductId())) {
          salesReportListModels2.remove(j);
          i = -1;
        }
      }
    }

    // The whole list goes to the server as one JSON string parameter.
    String salesPosSkuDataString = new Gson().toJson(salesReportListModels2);
    Log.i(TAG, "collectAndCommitData: " + salesPosSkuDataString);
    addOrUpdateSalesPosSkuData(storeId, salesPosSkuDataString);
  }

  /**
   * 获取POS销量数据
   *
   * @param StoreId    门店ID
   * @param SubBrandId 子品牌ID
   */
  private void getSalesPosListData(String StoreId, String SubBrandId) {
    proDia = new ProgressDialog(context);
    // Shown before the request and dismissed in both callbacks; it cannot be closed by touching
    // outside.
    proDia.setTitle("正在获取数据");
    proDia.setMessage(getString(R.string.pleasewait));
    proDia.setCanceledOnTouchOutside(false);
    proDia.onStart();
    proDia.show();
    ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
    productService.getHGSalesPosListData(StoreId, SubBrandId, new Callback<CommonModel<SalesPosReportModel<List<SalesReportListModel>>>>() {
      @Override
      public void success(CommonModel<SalesPosReportModel<List<SalesReportListModel>>> listModelCommonModel, Response response) {
        Log.e(TAG, "getSalesPosListData success: =" + new Gson().toJson(listModelCommonModel));
        int status = listModelCommonModel.getStatus();
        // 200 replaces the rows, 403 sends the user to login and closes this screen, 201 shows the
        // server's message, and 500 shows a generic error; any other status only closes the
        // dialog.
        if (200 == status) {
          salesReportListModels.clear();
          mData.clear();
          if (txtPosTotal != null) {
            // The initial total is the server's subtotal, not a local sum; it is replaced once
            // handleMsg runs.
            txtPosTotal.setText(listModelCommonModel.getContent().getSubTotal() + "");
          }
          if (listModelCommonModel.getContent().getPosSalesVolumes() != null) {
            // The raw Collection cast lets addAll take whatever element type getList returns.
            salesReportListModels.addAll((Collection) listModelCommonModel.getContent().getPosSalesVolumes().getList());
            for (int i = 0; i < salesReportListModels.size(); i++) {
              Map<String, SalesReportListModel> map = new HashMap<String, SalesReportListModel>();
              // Every row goes under the same key that handleMsg and collectAndCommitData read it
              // back from.
              map.put("list_item_inputvalue", salesReportListModels.get(i));
              mData.add(map);
            }
            // Runs only when the server sends a volume list; otherwise mData is cleared but the
            // adapter is not told.
            salesPosReportAdapter.updateData(mData);
          }
        } else if (403 == status) {
          Util.toastMsg(R.string.relogin);
          Intent intent = new Intent(context, LoginWorkBenchActivity.class);//跳转登录界面
          startActivity(intent);
          finish();
        } else if (201 == status) {
          Util.toastMsg(listModelCommonModel.getMsg());
        } else if (500 == status) {
          Util.toastMsg(R.string.background_error);
        }
        // Closed after every status branch, including the 403 branch that has already called
        // finish.
        if (proDia != null) {
          proDia.dismiss();
        }
      }

      @Override
      public void failure(RetrofitError error) {
        if (proDia != null) {
          proDia.dismiss();
        }
        Util.toastMsg(R.string.get_failure);
        // The dialog is closed and a toast shown before the error is passed to the library's
        // shared handler.
        ZillaApi.dealNetError(error);
        error.printStackTrace();
      }
    });
  }

  /**
   * 新增或更新POS销量数据
   *
   * @param storeId                门店ID
   * @param salesPosDetailListString 提报的POS数据列表字符串
   */
  private void addOrUpdateSalesPosSkuData(String storeId, String salesPosDetailListString) {
    // Replaces the fetch's dialog in the shared field, so both callbacks here dismiss this one.
    proDia = new ProgressDialog(context);
    proDia.setTitle(R.string.submittingdata);
    proDia.setMessage(getString(R.string.pleasewait));
    proDia.setCanceledOnTouchOutside(false);
    proDia.onStart();
    proDia.show();
    ProductService productService = ZillaApi.NormalRestAdapter.create(ProductService.class);
    // The user id is read from shared preferences under "PromoterUserId" and sent with the store,
    // sub-brand and volume ids.
    String userId = SharedPreferenceService.getInstance().get("PromoterUserId", "");
    productService.addUpdateHGSalesPosSku(storeId, subBrandId, userId, storeSalesVolumeId, salesPosDetailListString, new Callback<CommonModel>() {
      @Override
      public void success(CommonModel commonModel, Response response) {
        Log.e(TAG, "addOrUpdateSalesPosSkuData success: commonModel=" + new Gson().toJson(commonModel));
        if (proDia != null) {
          proDia.dismiss();
        }
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = SalesPosReportHGActivity.this.getCurrentFocus();
        if (focusView != null) {
          imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        int status = commonModel.getStatus();
        if (200 == status) {
          Util.toastMsg(R.string.submit_success);
          Intent data = new Intent();
          // The server's content, as a string, goes back to the caller under the same extra name
          // this screen reads on entry.
          data.putExtra("storeSalesVolumeId", commonModel.getContent().toString());
          setResult(RESULT_OK, data);
          finish();
        } else if (403 == status) {
          Util.toastMsg(R.string.relogin);
          Intent intent = new Intent(context, LoginWorkBenchActivity.class);//跳转登录界面
          startActivity(intent);
          finish();
        } else if (201 == status) {
          Util.toastMsg(commonModel.getMsg());
        } else if (500 == status) {
          Util.toastMsg(R.string.background_error);
        }
      }

      @Override
      public void failure(RetrofitError error) {
        if (proDia != null) {
          proDia.dismiss();
        }
        Util.toastMsg(R.string.submit_failure);
        ZillaApi.dealNetError(error);
        error.printStackTrace();
      }
    });
  }


  /**
   * 内部Handler
   */
  static class MyHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep a finished activity alive.
     */
    private WeakReference<SalesPosReportHGActivity> refs;

    MyHandler(SalesPosReportHGActivity activity) {
      refs = new WeakReference<SalesPosReportHGActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // If the activity has already been collected, the message is dropped.
      SalesPosReportHGActivity activity = refs.get();
      if (activity != null) {
        activity.handleMsg(msg);
      }
    }

  }

}
