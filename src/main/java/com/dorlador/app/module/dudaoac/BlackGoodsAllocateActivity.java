/*
 * Lists stores with their stock-keeping units for allocation, searchable by a store key and paged
 * through the adapter's load-more. getBlackPointStoreData fetches one page of stores at the
 * current offset and flattens each store into a header section followed by one section per SKU.
 * Edits to the search box reset the offset and the list and then refetch; reaching the end of the
 * list advances the offset after a delay. requestSeq, skipCount and the adapter's list are the
 * shared state, and a response is applied only if no newer request has started. Header buttons
 * select, expand or allocate the SKUs whose store number matches that header's store code.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.MyUtils;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.dudaoac.Adapter.BlackGoodsStoreAdapter;
import com.dorlador.app.module.dudaoac.model.BlackGoodsNetModel;
import com.dorlador.app.module.dudaoac.model.BlackGoodsSection;
import com.dorlador.app.module.dudaoac.model.BlackGoodsSkuModel;
import com.dorlador.app.module.dudaoac.service.Service;

import java.io.Serializable;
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

@InjectLayout(R.layout.activity_black_goods_allocate)
public class BlackGoodsAllocateActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = BlackGoodsAllocateActivity.class.getSimpleName();
    TextView tvTitle;

    EditText editStoreKey;
    ImageView imgBtnClean;

    RecyclerView recyclerView;
    /**
     * Shown before each fetch that starts from initDatas or the search box, and dismissed by the
     * callbacks; load-more pages do not show it.
     */
    @LifeCircleInject
    LoadingDialog loadingDialog;
    private Context context;

    /**
     * Holds the flattened header and SKU sections; it is emptied on each search and appended to
     * page by page.
     */
    private BlackGoodsStoreAdapter adapter;
    /**
     * Number of stores requested per page; skipCount moves in steps of this size, for example 0,
     * 10, 20.
     */
    private int pageSize = 10;
    private int skipCount = 0;
    /**
     * Trimmed search text of the latest request; whether it is empty decides which empty-result
     * message is shown.
     */
    private String storeKey = "";
    /**
     * Raised for every request; only the response of the latest request is applied.
     */
    private int requestSeq = 0;
    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("黑点货品调配");
        editStoreKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, emptying the box included, restarts from offset 0 with an empty
                // list, so each keystroke sends a request.
                if (s.length() == 0) {
                    imgBtnClean.setVisibility(View.GONE);
                } else {
                    imgBtnClean.setVisibility(View.VISIBLE);
                }
                loadingDialog.show();
                skipCount = 0;
                // Without this step, the new first page would be appended after the previous
                // search's rows.
                adapter.setNewData(new ArrayList<BlackGoodsSection>());
                getBlackPointStoreData();
            }
        });
        imgBtnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fires afterTextChanged with length 0, which hides the button and reloads.
                editStoreKey.setText("");
            }
        });
        // Sections use a detail row layout for SKU entries and a header layout for stores.
        adapter = new BlackGoodsStoreAdapter(R.layout.item_black_goods_report_detail,
                R.layout.item_black_goods_report_header, new ArrayList<BlackGoodsSection>());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapterData, View view, int position) {
                // item is the clicked row; the header buttons act on every SKU row whose store
                // number equals this header's store code.
                BlackGoodsSection item = (BlackGoodsSection) adapterData.getItem(position);
                //全选所有sku
                if (view.getId() == R.id.check_box_select_sku_all) {
                    CheckBox checkBoxAll = (CheckBox) view;
                    // Every row of this store takes the select-all box's new state, and then the
                    // whole list is redrawn so that their boxes match.
                    List<BlackGoodsSection> all = adapterData.getData();
                    for (BlackGoodsSection section : all) {
                        if (!section.isHeader) {
                            BlackGoodsSkuModel  skuModel = section.t;
                            if (item != null && item.isHeader &&
                                    skuModel.getStoreNo().equals(item.getHenkelStoreCode())) {
                                skuModel.setSelected(checkBoxAll.isChecked());
                            }
                        }
                    }
                    adapterData.notifyDataSetChanged();
                }
                //展开
                if (view.getId() == R.id.img_header_black_goods_show_sku
                        || view.getId() == R.id.layout_header_black_goods_store_region
                        ) {
                    LinearLayout layout = (LinearLayout) adapterData.getViewByPosition(position, R.id
                            .layout_header_black_goods_title);
                    // v is true only when the title layout is found and is not visible. For
                    // example, GONE gives true, so the header expands; VISIBLE or a view that
                    // cannot be found gives false, so it collapses.
                    boolean v = layout != null && layout.getVisibility() != View.VISIBLE;
                    if(null !=  item){
                        item.setShowSku(v);
                    }

                    // The header's flag is copied to canShow on every matching SKU row before the
                    // list is redrawn.
                    List<BlackGoodsSection> all = adapterData.getData();
                    for (BlackGoodsSection section : all) {
                        if (!section.isHeader) {
                            BlackGoodsSkuModel skuModel = section.t;
                            if (item != null && item.isHeader &&
                                    skuModel.getStoreNo().equals(item.getHenkelStoreCode())) {
                                skuModel.setCanShow(v);
                            }
                        }
                    }
                    adapterData.notifyDataSetChanged();
                }
                //选择单个sku
                if (view.getId() == R.id.check_box_select_sku) {
                    CheckBox checkBox = (CheckBox) view;
                    if(null != item){
                        // Only the model changes here; no redraw is requested.
                        item.t.setSelected(checkBox.isChecked());
                    }

                }

                //调配sku
                if (view.getId() == R.id.txt_header_black_goods_allocate) {
                    // Collects the selected rows of this store only; selections under other
                    // headers are ignored.
                    List<BlackGoodsSkuModel> blackGoodsSkuModels = new ArrayList<>();
                    List<BlackGoodsSection> all = adapterData.getData();
                    for (BlackGoodsSection section : all) {
                        if (!section.isHeader) {
                            BlackGoodsSkuModel  skuModel = section.t;
                            if (item != null && item.isHeader &&
                                    skuModel.getStoreNo().equals(item.getHenkelStoreCode()) &&
                                    skuModel.isSelected()) {

                                blackGoodsSkuModels.add(skuModel);
                            }
                        }
                    }
                    if (blackGoodsSkuModels.size() > 0){
                        // The header goes as the extra data and the chosen rows go as skudata,
                        // with the ArrayList cast to Serializable.
                        startActivity(new Intent(BlackGoodsAllocateActivity.this,
                                BlackGoodsAllocateDetailActivity.class)
                                .putExtra("data",item)
                                .putExtra("skudata", (Serializable) blackGoodsSkuModels));
                    }else {
                        Util.toastMsg("请先选择要调拨的SKU");
                    }

                }
            }
        });
        // Reaching the end of the list calls onLoadMoreRequested on this activity.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        // The first page is fetched at offset 0 with whatever the search box holds.
        loadingDialog.show();
        getBlackPointStoreData();

    }

    @Override
    public void onLoadMoreRequested() {
        // The sequence is captured now so that a search started during the 500 ms wait cancels
        // this page load instead of advancing the new search's offset.
        final int loadSeq = requestSeq;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadSeq != requestSeq) {
                    return;
                }
                // The offset is advanced before the request and is restored if the request
                // fails.
                skipCount = skipCount + pageSize;
                // From offset 0 with pageSize 10, this asks for stores 10 to 19.
                getBlackPointStoreData();
            }
        }, 500);
    }

    /**
     * 获取门店数据
     */
    private void getBlackPointStoreData() {

        // The key is read again from the box on every call, so load-more pages keep using the
        // current search text.
        storeKey = editStoreKey.getText().toString().trim();

        // Incrementing before the call makes this the newest request; any older callback then sees
        // a different requestSeq and returns early.
        final int seq = ++requestSeq;
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.getBlackPointStoreExportData(pageSize, skipCount,
                storeKey, new
                        Callback<CommonModel<ListCommon<List<BlackGoodsNetModel>>>>() {
                            @Override
                            public void success(CommonModel<ListCommon<List<BlackGoodsNetModel>>>
                                                        listCommonCommonModel, Response response) {
                                // A reply to a superseded request is dropped whole: it adds no
                                // rows, changes no paging state and leaves the dialog alone.
                                if (seq != requestSeq) {
                                    return;
                                }
                                // The dialog is dismissed only for the current request's response,
                                // so a stale reply cannot hide the dialog of a newer search.
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                int status = listCommonCommonModel.getStatus();
                                if (200 == status) {

                                    // The list holds stores, not rows; each store yields one
                                    // header plus one section per SKU in its data list.
                                    List<BlackGoodsNetModel> list = listCommonCommonModel
                                            .getContent().getList();


                                    if (list != null && list.size() != 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            BlackGoodsNetModel item = list.get(i);
                                            Log.e(TAG, "success: new Gson().toJson()======" + new Gson().toJson(item));
                                            BlackGoodsSection blackGoodsSection = new BlackGoodsSection(true, item.getStoreName(),
                                                    item.getHenkelStoreCode(), item.getWatsonslnventory(), "" + item.getStoreID());
                                            // Only the first store of each page starts expanded
                                            // with its SKU rows visible, and later pages also
                                            // expand their own first store.
                                            if (i == 0) {
                                                blackGoodsSection.setShowSku(true);
                                            }
                                            adapter.addData(blackGoodsSection);
                                            for (BlackGoodsNetModel.FtpDataListBean ftpData : item.getFtpDataList()) {
                                                BlackGoodsSkuModel data = new BlackGoodsSkuModel();
                                                data.setSkuName(ftpData.getProductName());
                                                data.setCountStock(ftpData.getStoreStock());
                                                data.setCountOnWay(ftpData.getOnWayStock());
                                                data.setCountTTL(ftpData.getTTLStock());
                                                data.setStatus(ftpData.getStatus());
                                                data.setBrand(ftpData.getBrand());
                                                data.setItemNumber(ftpData.getItemNumber());
                                                data.setProductName(ftpData.getProductName());
                                                // Each SKU row keeps the store code of its header,
                                                // which the click handlers use to match rows to
                                                // their store.
                                                data.setStoreNo(item.getHenkelStoreCode());
                                                if (i == 0) {
                                                    data.setCanShow(true);
                                                }

                                                adapter.addData(new BlackGoodsSection(data));
                                            }
                                        }
                                        //获取成功，判断是否可以继续获取，如果当前得到数据size少于分页条件
                                        if (list.size() < pageSize) {
                                            // The check counts stores: a page of 7 stores with
                                            // pageSize 10 ends paging, while a full page of 10
                                            // keeps load-more enabled.
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    } else {
                                        // A skipCount below pageSize means the first page, so a
                                        // message appears only when a search finds nothing at all;
                                        // an empty later page, for example at offset 20, just ends
                                        // paging.
                                        if (skipCount < pageSize) {
                                            if (storeKey.isEmpty()) {
                                                Util.toastMsg("数据为空，请联系管理员");
                                            } else {
                                                Util.toastMsg("暂无数据，请更换查询条件");
                                            }
                                        }
                                        adapter.loadMoreEnd();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (403 == status) {
                                    // On 403, paging is marked as failed and the user is sent to
                                    // log in.
                                    adapter.loadMoreFail();
                                    MyUtils.gotoLoginActivity(context);
                                } else {
                                    // Any other status undoes the offset advance, for example from
                                    // 20 back to 10, so a retried load-more asks for the same
                                    // page; at offset 0 nothing is subtracted.
                                    if (skipCount > 0) {
                                        skipCount = skipCount - pageSize;
                                    }
                                    adapter.loadMoreFail();
                                    Util.toastMsg(listCommonCommonModel.getMsg());
                                }

                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // A stale failure is ignored so that it cannot roll back the
                                // offset of a newer search.
                                if (seq != requestSeq) {
                                    return;
                                }
                                if (skipCount > 0) {
                                    skipCount = skipCount - pageSize;
                                }
                                adapter.loadMoreFail();
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                ZillaApi.dealNetError(error);
                                error.printStackTrace();
                            }
                        });
    }
}
