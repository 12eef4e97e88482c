/*
 * Shows a searchable store list in pages of 20 and, when a store is picked, saves its id, name and
 * address to shared preferences and then calls setStore. getMyStores fetches one page at offset
 * SkipCount and appends it. Every fetch bumps requestSeq, and a callback whose captured number is
 * no longer current drops its page. A new search text, the clear button and pull-to-refresh reset
 * the offset to 0 and empty the list first; load-more advances it by one page. When opened with
 * fromLogin and the first unfiltered page holds exactly one store, that store is picked
 * automatically.
 */
package com.dorlador.app.module.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StoreSelectAdapter;
import com.dorlador.app.module.home.model.StoreModel;
import com.dorlador.app.module.home.service.StoreService;
import com.dorlador.app.module.workbench.WorkBenchBrandDetailsActivity;
import com.dorlador.app.module.workbench.model.WorkBenchBrandModel;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_single_store_select)
public class StoreListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
	private static final String TAG = StoreListActivity.class.getSimpleName();
	private Context                         context;
	private StoreSelectAdapter              adapter;
	@LifeCircleInject LoadingDialog         dialog;               //加载框
	/**
	 * Used both as the request limit and as the offset step; a page shorter than this ends
	 * load-more.
	 */
	private int                             PageSize    = 20;     //每次加载的内容条数
	/**
	 * Starts at 0 and moves only in steps of PageSize (0, 20, 40…), so SkipCount < PageSize means
	 * the first page.
	 */
	private int                             SkipCount   = 0;      //请求index
	private String                          searchStr;            //搜索数据
	/**
	 * Each getMyStores call increments it; callbacks and delayed load-more tasks compare their
	 * captured value to it and act only while they are still the latest.
	 */
	private int                             requestSeq  = 0;      //最新请求序号
	LinearLayout                            layoutStoreSelect;    //选择门店
	TextView                                tvTitle;
	EditText                                searchContent;
	ImageView                               clearBtn;
	RelativeLayout re_search;
	RelativeLayout re_search_bottom;
	SwipeRefreshLayout                      swipe;                //下拉刷新
	RecyclerView                            recyclerView;
	private WorkBenchBrandModel             workBenchBrandModel;
	/**
	 * Read from the intent; it enables automatic single-store selection and the jump to
	 * WorkBenchBrandDetailsActivity after setStore succeeds.
	 */
	private boolean                         fromLogin       = false;
	private boolean                         hasCore         = false;


	@Override
	protected void initViews() {
		context = this;
		tvTitle.setText("门店选择");
		fromLogin = getIntent().getBooleanExtra("fromLogin", false);
		hasCore = getIntent().getBooleanExtra("hasCore", false);
		// Stays null if the extra is absent; it is only passed on to
		// WorkBenchBrandDetailsActivity.
		workBenchBrandModel = (WorkBenchBrandModel) getIntent().getSerializableExtra("workBenchBrandModel");
		re_search.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		layoutStoreSelect.setOnClickListener(this);
		adapter = new StoreSelectAdapter(new ArrayList<>());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter.setOnLoadMoreListener(this, recyclerView);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Pages are appended with addData in load order, so position indexes the same list
				// the user sees.
				final StoreModel storeModel = (StoreModel) adapter.getData().get(position);
				Log.e(TAG, "onSimpleItemClick: storeModel=" + storeModel.getStoreId());
				// The preferences are written before the server call, so they keep this choice
				// even if setStore fails.
				SharedPreferenceService.getInstance().put("StoreId", storeModel.getStoreId());
				SharedPreferenceService.getInstance().put("StoreName", storeModel.getStoreName());
				SharedPreferenceService.getInstance().put("StoreAddress", storeModel.getStoreAddress());
				setStore();
			}
		});
		
		//监听输入框
		searchContent.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override public void afterTextChanged(Editable s) {
				// Emptying the text only hides the clear button and does not refetch; the clear
				// button's click handler does the refetch itself.
				if (s.length() == 0) {
					clearBtn.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
					// Any non-empty edit restarts from the first page, so each keystroke issues a
					// new request and supersedes the previous one.
					SkipCount = 0;
					adapter.setNewData(new ArrayList<>());
					getMyStores();
				}
				
			}
		});
		//刷新监听
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override public void onRefresh() {
				SkipCount = 0;
				adapter.setNewData(new ArrayList<>());
				getMyStores();
			}
		});
	}
	
	@Override protected void initDatas() {
		// The dialog is dismissed in both the success and the failure callback of getMyStores.
		dialog.show();
		getMyStores();
	}
	
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_store_select://选择门店
				final InputMethodManager imm_close = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm_close.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			case R.id.clearBtn:      //清除输入框内容
				// setText("") fires afterTextChanged with length 0, which only hides the button;
				// the reset and fetch below reload the unfiltered list.
				searchContent.setText("");
				SkipCount = 0;
				adapter.setNewData(new ArrayList<>());
				getMyStores();
				break;
			case R.id.re_search:    //检索（第一个）
				re_search.setVisibility(View.GONE);
				re_search_bottom.setVisibility(View.VISIBLE);
				searchContent.requestFocus();
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The flag value 1 equals InputMethodManager.SHOW_IMPLICIT.
				imm.showSoftInput(searchContent, 1);
				break;
		}
	}
	
	@Override public void onLoadMoreRequested() {
		
		// If any fetch starts during the 500 ms delay, for example from new search text,
		// requestSeq changes and this load-more is skipped.
		final int seq = requestSeq;
		recyclerView.postDelayed(new Runnable() {
			@Override public void run() {
				if (seq != requestSeq) {
					return;
				}
				// For example, offset 20 becomes 40, asking for the third page of 20 stores.
				SkipCount = SkipCount + PageSize;
				getMyStores();
			}
		}, 500);
	}
	
	/**
	 * 获取门店
	 */
	private void getMyStores() {
		// No request is made once the activity is finishing.
		if (isFinishing()) {
			return;
		}
		// Read at request time and kept in searchStr, which the single-store rule below checks.
		searchStr = searchContent.getText().toString().trim();
		// Pre-increment makes this call's number the new latest, at once invalidating every
		// earlier pending callback.
		final int seq = ++requestSeq;
		StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
		service.getStores(searchStr, PageSize, SkipCount, new retrofit.Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
			@Override public void success(CommonModel<ListCommon<List<StoreModel>>> listCommonModel, Response response) {
				Log.e(TAG, "getMyStores===" + new Gson().toJson(listCommonModel));
				// The dialog and refresh spinner are stopped before the staleness check, so even a
				// superseded response ends them.
				if (dialog != null) {
					dialog.dismiss();
				}
				if (swipe != null) {
					swipe.setRefreshing(false);
				}
				if (seq != requestSeq) {
					return;
				}
				int status = listCommonModel.getStatus();
				if (200 == status) {
					List<StoreModel> storeModels = listCommonModel.getContent().getList();
					// An empty page shows a message only on the first page: one for no stores at
					// all, another when the search matched nothing. Either way load-more ends.
					if (storeModels == null || storeModels.size() == 0) {
						if (SkipCount < PageSize) { //第一页时提示
							if (searchContent.getText().toString().trim().isEmpty()) {
								Util.toastMsg("门店为空，请联系管理员");
							} else {
								Util.toastMsg("暂无数据，请更换查询条件");
							}
						}
						adapter.loadMoreEnd();
					} else if (storeModels.size() == 1) {//只有一个门店
						// Auto-select needs the first page, fromLogin and no search text; the
						// store is still added to the list, and load-more ends because 1 <
						// PageSize.
						if (SkipCount < PageSize && fromLogin && (searchStr == null || searchStr.isEmpty())) {
							SharedPreferenceService.getInstance().put("StoreId", storeModels.get(0).getStoreId());
							SharedPreferenceService.getInstance().put("StoreName", storeModels.get(0).getStoreName());
							SharedPreferenceService.getInstance().put("StoreAddress", storeModels.get(0).getStoreAddress());
							setStore();
						}
						adapter.addData(storeModels);
						adapter.loadMoreEnd();
					} else {
						adapter.addData(storeModels);
						// For example, 20 results keep load-more open for another page, while 7
						// results mark the end.
						if (storeModels.size() < PageSize) {
							adapter.loadMoreEnd();
						} else {
							adapter.loadMoreComplete();
						}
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
			
			@Override public void failure(RetrofitError error) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (swipe != null) {
					swipe.setRefreshing(false);
				}
				ZillaApi.dealNetError(error);
				error.printStackTrace();
				if (seq != requestSeq) {
					return;
				}
				// Undoes the load-more advance so a retry asks for the same page; for example 40
				// goes back to 20, while offset 0 stays 0.
				if (SkipCount >= PageSize) {
					SkipCount = SkipCount - PageSize;
				}
				// Puts the adapter's load-more footer into its failed state.
				adapter.loadMoreFail();
			}
		});
	}
	
	/**
	 * On status 200 it closes this screen, first opening WorkBenchBrandDetailsActivity with the
	 * brand model and hasCore true when fromLogin is set. Other statuses only show the server
	 * message, and network errors go to ZillaApi.dealNetError.
	 */
	public void setStore() {
		StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
		service.setStore(new retrofit.Callback<CommonModel>() {
			@Override public void success(CommonModel commonModel, Response response) {
				Log.e(TAG, "setStore: commonModel=" + new Gson().toJson(commonModel));
				Log.e(TAG, "setStore: fromLogin=" + fromLogin);
				if (200 == commonModel.getStatus()) {
					if (fromLogin) {
						Intent intent = new Intent();
						intent.setClass(context, WorkBenchBrandDetailsActivity.class);
						intent.putExtra("workBenchBrandModel", workBenchBrandModel);
						intent.putExtra("hasCore", true);
						startActivity(intent);
					}
					finish();
				} else {
					Util.toastMsg(commonModel.getMsg());
				}
				
			}
			
			@Override public void failure(RetrofitError error) {
				ZillaApi.dealNetError(error);
			}
		});
	}
}
