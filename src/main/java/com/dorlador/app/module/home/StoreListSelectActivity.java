/*
 * Lets the user pick one store from a searchable list loaded in pages of 20, then returns it to
 * the calling activity. The result carries storeId and storeName extras with RESULT_OK, and the
 * screen finishes. getMyStores fetches one page at offset SkipCount and appends it, with
 * requestSeq marking the latest request so older responses are dropped. Search edits, the clear
 * button and pull-to-refresh restart from offset 0 with an empty list; load-more moves one page
 * ahead. No store is picked automatically and nothing is saved locally.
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
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.StoreSelectAdapter;
import com.dorlador.app.module.home.model.StoreModel;
import com.dorlador.app.module.home.service.StoreService;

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
 * @Description: 门店选择
 */
@InjectLayout(R.layout.activity_single_store_select)
public class StoreListSelectActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
	private static final String TAG = StoreListSelectActivity.class.getSimpleName();
	private Context                         context;
	private StoreSelectAdapter              adapter;
	@LifeCircleInject LoadingDialog         dialog;               //加载框
	/**
	 * Serves as request limit and offset step; a reply shorter than this stops load-more.
	 */
	private int                             PageSize    = 20;     //每次加载的内容条数
	private int                             SkipCount   = 0;      //请求index
	private String                          searchStr;            //搜索数据
	/**
	 * Incremented per fetch; callbacks and delayed load-more tasks proceed only if their captured
	 * value still equals it.
	 */
	private int                             requestSeq  = 0;      //最新请求序号
	LinearLayout                            layoutStoreSelect;    //选择门店
	TextView                                tvTitle;
	EditText                                searchContent;
	ImageView                               clearBtn;
	RelativeLayout re_search;
	RelativeLayout re_search_bottom;
	SwipeRefreshLayout swipe;                 //下拉刷新
	RecyclerView recyclerView;
	
	
	@Override
	protected void initViews() {
		context = this;
		tvTitle.setText("门店选择");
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
				final StoreModel storeModel = (StoreModel) adapter.getData().get(position);
				Log.e(TAG, "onSimpleItemClick: storeModel=" + storeModel.getStoreId());
				Intent data = new Intent();
				data.putExtra("storeId", storeModel.getStoreId());
				data.putExtra("storeName", storeModel.getStoreName());
				// The caller reads the choice from the storeId and storeName extras.
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		//监听输入框
		searchContent.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override public void afterTextChanged(Editable s) {
				// Clearing the text only hides the button; the clear button's handler performs the
				// reload.
				if (s.length() == 0) {
					clearBtn.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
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
				// This fires afterTextChanged with length 0 (button hidden, no fetch), so the
				// lines below reload the unfiltered list.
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
				imm.showSoftInput(searchContent, 1);
				break;
		}
	}
	
	@Override public void onLoadMoreRequested() {
		
		// A fetch started during the 500 ms delay changes requestSeq and cancels this advance.
		final int seq = requestSeq;
		recyclerView.postDelayed(new Runnable() {
			@Override public void run() {
				if (seq != requestSeq) {
					return;
				}
				// For example, offset 0 becomes 20, requesting the second page.
				SkipCount = SkipCount + PageSize;
				getMyStores();
			}
		}, 500);
	}
	
	/**
	 * 获取门店
	 */
	private void getMyStores() {
		if (isFinishing()) {
			return;
		}
		searchStr = searchContent.getText().toString().trim();
		final int seq = ++requestSeq;
		// Keeps the offset this request was sent with, so a failure can tell whether SkipCount has
		// moved since.
		final int skip = SkipCount;
		StoreService service = ZillaApi.NormalRestAdapter.create(StoreService.class);
		service.getStores(searchStr, PageSize, SkipCount, new retrofit.Callback<CommonModel<ListCommon<List<StoreModel>>>>() {
			@Override public void success(CommonModel<ListCommon<List<StoreModel>>> listCommonModel, Response response) {
				// Spinners stop before the staleness check, so a superseded response still ends
				// them.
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
					if (storeModels == null || storeModels.size() == 0) {
						// Only a first-page miss shows a message, chosen by whether a search term
						// is present; later empty pages only end load-more.
						if (SkipCount < PageSize) { //第一页时提示
							if (searchContent.getText().toString().trim().isEmpty()) {
								Util.toastMsg("门店为空，请联系管理员");
							} else {
								Util.toastMsg("暂无数据，请更换查询条件");
							}
						}
						adapter.loadMoreEnd();
					}  else {
						adapter.addData(storeModels);
						// A single store is handled like any short page: it is added and load-more
						// ends.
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
				// Rolls back only if the offset is unchanged since the request and was past the
				// first page; for example, a failed fetch at 40 resets it to 20 so a retry reloads
				// that page.
				if (SkipCount == skip && skip >= PageSize) {
					SkipCount = skip - PageSize;
				}
				adapter.loadMoreFail();
			}
		});
	}
}
