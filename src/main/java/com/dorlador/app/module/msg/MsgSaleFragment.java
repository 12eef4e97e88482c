/*
 * Shows the current store's name, number and address, a list of announcements and a list of
 * out-of-stock sales orders. initViews builds one adapter over each of the two shared lists, and
 * initDatas loads the store details once. onResume reloads both lists on every resume. Every
 * Retrofit callback branches on the reply status. 200 fills the views, 201 and 500 show the server
 * message, and 403 shows a relogin toast, opens the login screen and finishes the host activity.
 * Tapping an announcement opens its detail screen with its id.
 */
package com.dorlador.app.module.msg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.AnnounmsgAdapter;
import com.dorlador.app.module.dudaoac.AnnoundetailActivity;
import com.dorlador.app.module.dudaoac.model.AnnounModel;
import com.dorlador.app.module.dudaoac.model.StoreallModel;
import com.dorlador.app.module.salesac.Adapter.MsgsalesAdapter;
import com.dorlador.app.module.salesac.model.MsgsalesModel;
import com.dorlador.app.module.service.ProductService;
import com.dorlador.app.module.service.StoreService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.fragment_tab_msg_sale)
public class MsgSaleFragment extends BaseFragment {

    /**
     * These stay package-private so the generated view injector can assign them. They are null
     * before inject and after reset, which is why the callbacks test them.
     */
    LinearLayout layoutStockOut;
    ListView listView;
    ListView listView2;
    TextView store_name;
    TextView store_No_tv;
    TextView store_address;
    private static final String TAG = MsgSaleFragment.class.getSimpleName();
    private MsgsalesAdapter msgsalesAdapter;
    private ProgressDialog proDia;
    private AnnounmsgAdapter announAdapter;
    /**
     * Holds the id of the last tapped announcement. It is only read to build the detail intent.
     */
    private int AnnouncementId;


    /**
     * Each adapter is built over one of these list objects. The callbacks clear and refill the
     * lists in place and never replace them.
     */
    private List<MsgsalesModel> msgsalesModels = new ArrayList<>();
    private List<AnnounModel> announModels = new ArrayList<>();

    @Override
    protected void initViews() {
        announAdapter = new AnnounmsgAdapter(getActivity(), announModels);
        listView.setAdapter(announAdapter);
        msgsalesAdapter = new MsgsalesAdapter(getActivity(), msgsalesModels);
        listView2.setAdapter(msgsalesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes announModels directly, so this relies on the adapter showing
                // the rows in list order.
                AnnounModel announModel = announModels.get(position);
                AnnouncementId = announModel.getAnnouncementId();
                Intent intent = new Intent(getActivity(), AnnoundetailActivity.class);
                intent.putExtra("AnnouncementId", AnnouncementId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initDatas() {
        // Store details load once per view setup, while the two lists reload in onResume.
        getstoredetail(SharedPreferenceService.getInstance().get("StoreId", ""));
    }

    /*
    * 获取公告列表
    * */

    private void gettabs() {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getannoun(new Callback<CommonModel<List<AnnounModel>>>() {
            @Override
            public void success(CommonModel<List<AnnounModel>> listCommonModel, Response response) {
                int status = listCommonModel.getStatus();
                // The list is emptied on every successful reply, whatever its status. Only a 200
                // reply with non-null content refills it and passes it to the adapter.
                announModels.clear();
                Log.e(TAG, "listCommonModel: =" + new Gson().toJson(listCommonModel));
                if (200 == status) {
                    if (listCommonModel.getContent() != null) {
                        announModels.addAll(listCommonModel.getContent());
                        announAdapter.update(announModels);
                    }

                } else if (201 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(listCommonModel.getMsg());
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    // The relogin toast shows first. This check keeps a reply that arrives after
                    // the fragment has left its activity, or while that activity finishes, from
                    // building an intent on a null activity.
                    if (getActivity()==null || getActivity().isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }


            @Override
            public void failure(RetrofitError error) {
                // On a network failure the announcement list and the adapter are left as they
                // were.
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /**
     * 根据门店id获取门店信息
     */
    private void getstoredetail(String StoreId) {
        StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
        service.getstoreall(StoreId, new Callback<CommonModel<StoreallModel>>() {


            @Override
            public void success(CommonModel<StoreallModel> storeallModelCommonModel, Response response) {
                int status = storeallModelCommonModel.getStatus();
                Log.e(TAG, "storeallModelCommonModel: =" + new Gson().toJson(storeallModelCommonModel));
                if (200 == status) {
                    StoreallModel storeallModel = storeallModelCommonModel.getContent();
                    // The address is saved under StoreAddress before any view is touched, so it is
                    // stored even when the views have already been reset.
                    SharedPreferenceService.getInstance().put("StoreAddress", storeallModel.getAddress());
                    // Each view is null-checked because the reply may arrive after reset has
                    // cleared the injected fields.
                    if (store_name != null) {
                        store_name.setText(storeallModel.getStoreName());
                    }
                    if (store_No_tv != null) {
                        store_No_tv.setText(storeallModel.getStoreNo());
                    }
                    if (store_address != null) {
                        store_address.setText(storeallModel.getAddress());
                    }

                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    if (getActivity()==null || getActivity().isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if (201 == status) {
                    Util.toastMsg(storeallModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(storeallModelCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

    /*
    * 从服务器获取缺货工单信息
    * */

    private void getstock() {

        // Each call makes a new dialog and overwrites proDia. onResume dismisses the previous
        // dialog before calling this.
        proDia = new ProgressDialog(getActivity());
        proDia.setTitle("正在加载数据");
        proDia.setMessage(getString(R.string.pleasewait));
        proDia.onStart();
        proDia.setCanceledOnTouchOutside(false);
        proDia.show();
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        service.getsalesstock(new Callback<CommonModel<List<MsgsalesModel>>>() {
            @Override
            public void success(CommonModel<List<MsgsalesModel>> msgsalesModelCommonModel, Response response) {
                // The dialog is dismissed only while the host activity is present and not
                // finishing.
                if (proDia!=null&&getActivity()!=null&&!getActivity().isFinishing()) {
                    proDia.dismiss();
                }

                // The order list is cleared before the status check, so a non-200 reply leaves it
                // empty.
                msgsalesModels.clear();

                Log.e(TAG, "msgsalesModelCommonModel: =" + new Gson().toJson(msgsalesModelCommonModel));
                int status = msgsalesModelCommonModel.getStatus();
                if (200 == status) {
                    if (msgsalesModelCommonModel.getContent() != null) {
                        msgsalesModels.addAll(msgsalesModelCommonModel.getContent());
                    }
                    Log.e(TAG, "msgsalesModels.size()---" + msgsalesModels.size());
                    // Visibility depends on the count before filtering. For example, 3 orders of
                    // which none is out still show the layout, with an empty list.
                    if (msgsalesModels.size() > 0) {
                        if (layoutStockOut != null) {
                            layoutStockOut.setVisibility(View.VISIBLE);
                        }

                        // Removing through the Iterator drops entries during the walk without a
                        // ConcurrentModificationException. Only orders whose getOut() is true
                        // survive. For example, 5 orders with 2 out leave 2 rows.
                        Iterator<MsgsalesModel> it = msgsalesModels.iterator();
                        while (it.hasNext()) {
                            MsgsalesModel msgsalesModel = it.next();
                            if (!msgsalesModel.getOut()) {
                                it.remove();
                            }
                        }
                        Log.e(TAG, "msgsalesModels.size()===" + msgsalesModels.size());
                        msgsalesAdapter.updatedate(msgsalesModels);

                    } else {
                        //隐藏缺货工单界面
                        if (layoutStockOut != null) {
                            layoutStockOut.setVisibility(View.GONE);
                        }
                    }
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    if (getActivity()==null || getActivity().isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LoginWorkBenchActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } else if (201 == status) {
                    Util.toastMsg(msgsalesModelCommonModel.getMsg());
                } else if (500 == status) {
                    Util.toastMsg(msgsalesModelCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Unlike success, this dismisses without checking the activity.
                if (proDia!=null) {
                    proDia.dismiss();
                }
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });

    }





    /**
     * Sizes the list so every row fits without scrolling. It measures each row with unspecified
     * width and height, sums the row heights and adds one divider between each pair of rows. For
     * example, 3 rows of 60px with a 1px divider give 180 + 1 × 2 = 182px. It also paints the list
     * white.
     */
    public void setListViewHeight(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the height is left as it was.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Passing null as the recycled view makes the adapter build a new row view for every
            // item.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps an empty adapter at zero dividers rather than minus one divider height.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a dialog left by an earlier getstock, because getstock replaces proDia with a new
        // one.
        if (proDia!=null){
            proDia.dismiss();
        }
        // Both lists reload on every resume, for example after returning from an announcement's
        // detail screen.
        getstock();
        gettabs();
    }
}
