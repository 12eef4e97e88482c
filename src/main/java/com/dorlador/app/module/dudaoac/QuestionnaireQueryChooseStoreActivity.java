/*
 * Lets the user pick stores from a paged, searchable server list and hands back the chosen ids as
 * a ";"-joined "storeIds" extra, which is empty when there is no search and "all" is checked. Ids
 * passed in under the same extra preselect matching rows as each page arrives. Every edit to the
 * search box resets paging, increments requestGeneration and reloads. Each request and each
 * delayed load-more captures that generation, so results from an older query are dropped. The
 * "all" checkbox and the row checks drive each other, and isAllTextViewClick decides whether
 * unchecking "all" also clears every row.
 */
package com.dorlador.app.module.dudaoac;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.QuestionnaireQueryStoresAdapter;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryStoreModel;
import com.dorlador.app.module.dudaoac.service.Service;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_questionnaire_query_choose_store)
public class QuestionnaireQueryChooseStoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = QuestionnaireQueryChooseStoreActivity.class.getSimpleName();
    private Context context;

    @InjectView(R.id.layout_questionnaire)
    LinearLayout layoutQuestionnaire;
    @InjectView(R.id.toolbar_tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar_tv_commit)
    TextView tvCommit;

    @InjectView(R.id.searchContent)
    EditText searchContent;
    @InjectView(R.id.clearBtn)
    ImageView clearBtn;
    @InjectView(R.id.re_search)
    RelativeLayout re_search;
    @InjectView(R.id.re_search_bottom)
    RelativeLayout re_search_bottom;
    @InjectView(R.id.layout_questionnaire_choose_all)
    LinearLayout layoutChooseAll;
    @InjectView(R.id.check_box_all)
    CheckBox checkBoxAll;
    @InjectView(R.id.txt_choose_status)
    TextView tvChooseStatus;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shown before the first load and before each search reload. Only the callback of the current
     * generation dismisses it.
     */
    @LifeCircleInject
    LoadingDialog dialog;
    private QuestionnaireQueryStoresAdapter adapter;
    /**
     * Length of each requested page and the step by which skipCount moves. A page shorter than
     * this ends paging.
     */
    private int pageSize = 20;
    /**
     * Offset of the next page. Load-more moves it forward before fetching, and a failure moves it
     * back so a retry asks again. For example, a failed second page takes it from 20 back to 0,
     * and the next load-more asks for 20 again.
     */
    private int skipCount = 0;
    /**
     * Holds the incoming preselected ids, is cleared when "all" is checked, and is rebuilt as the
     * result on confirm. While it is empty, loaded rows copy the state of the "all" checkbox.
     */
    private String storeIds = "";
    /**
     * True only after the "all" row was tapped. Only then does unchecking "all" clear every row,
     * so a single row's uncheck leaves the other rows alone.
     */
    private boolean isAllTextViewClick = false;
    /**
     * Trimmed query of the latest request. The callback reads it to uncheck every row of a search
     * result.
     */
    private String searchStr;
    private int requestGeneration = 0;
    /**
     * Filled once from the incoming ids and used to check matching rows on every page.
     */
    private List<String> selectIds = new ArrayList<>();
    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("门店");
        tvCommit.setText("确定");
        storeIds = getIntent().getStringExtra("storeIds");
        // split drops trailing empty strings, so "12;15;" yields 12 and 15.
        String[] ids = storeIds.split(";");
        for (String id : ids) {
            selectIds.add(id);
        }
        if (storeIds != null && !storeIds.isEmpty()) {
            checkBoxAll.setChecked(false);
        }
        tvChooseStatus.setTextColor(checkBoxAll.isChecked()?context.getResources().getColor(R.color.blue):context.getResources().getColor(R.color.black));
        adapter = new QuestionnaireQueryStoresAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls onLoadMoreRequested when the list nears its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.recy_drawable)));
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts over: page 0, a new generation so pending callbacks and delayed
                // load-mores are ignored, an empty list, then a fresh fetch.
                dialog.show();
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                    layoutChooseAll.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    // While a query is present the "all" row is hidden and unchecked, so confirm
                    // returns only the rows checked in the results.
                    layoutChooseAll.setVisibility(View.GONE);
                    checkBoxAll.setChecked(false);
                }
                skipCount = 0;
                requestGeneration++;
                adapter.setNewData(new ArrayList<>());
                getQuestionnaireStores();
            }
        });
        // Checking "all" clears storeIds so later pages follow the checkbox, and it checks every
        // loaded row. An uncheck clears the rows only when it came from tapping the "all" row.
        checkBoxAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.storeIds = "";
                adapter.setAllCheckOrUnCheck(true);
            } else {
                if (isAllTextViewClick) {
                    adapter.setAllCheckOrUnCheck(false);
                }
            }
            tvChooseStatus.setTextColor(isChecked?context.getResources().getColor(R.color.blue):context.getResources().getColor(R.color.black));
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checking the last unchecked loaded row turns "all" on, which in turn re-checks
                // every row and clears storeIds. Unchecking any row resets the flag first, so
                // turning "all" off keeps the other checks.
                QuestionnaireQueryStoreModel storeModel = (QuestionnaireQueryStoreModel) adapter.getData().get(position);
                storeModel.setCheck(!storeModel.isCheck());
                adapter.notifyItemChanged(position);
                if (storeModel.isCheck()) {
                    boolean selectAll = isAllSelect();
                    if (selectAll) {
                        checkBoxAll.setChecked(true);
                    }
                } else {
                    isAllTextViewClick = false;
                    checkBoxAll.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        dialog.show();
        getQuestionnaireStores();

    }

    /**
     * Receives the clicks that the injector wires up and branches on the view id.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearBtn:
                InputMethodManager managerHide = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                managerHide.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Clearing the text fires afterTextChanged, which reloads the list.
                searchContent.setText("");
                // setText above has already reloaded the list. The flag is reset before unchecking
                // so the listener does not clear row checks.
                isAllTextViewClick = false;
                checkBoxAll.setChecked(false);
                break;
            case R.id.re_search:
                // Swaps the search placeholder for the input bar and opens the keyboard on the
                // field.
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.layout_questionnaire:
                //点击空白处键盘收回
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.layout_questionnaire_choose_all:
                // The flag is set before the toggle so the checkbox listener treats a resulting
                // uncheck as a request to clear all rows.
                isAllTextViewClick = true;
                checkBoxAll.setChecked(!checkBoxAll.isChecked());
                Log.e(TAG, "onClick: checkBoxAll.isChecked()=" + checkBoxAll.isChecked());
                break;
            case R.id.toolbar_tv_commit:
                // With no query and "all" checked, the result is "". Otherwise it is each checked
                // loaded row's id followed by ";". For example, rows 12 and 15 give "12;15;". Rows
                // on pages not yet loaded are not included.
                String str = searchContent.getText().toString().trim();
                if (str.isEmpty()) {
                    if (checkBoxAll.isChecked()) {
                        storeIds = "";
                    } else {
                        StringBuilder builder = new StringBuilder();
                        int size = adapter.getData().size();
                        for (int i = 0; i < size; i++) {
                            QuestionnaireQueryStoreModel model = adapter.getData().get(i);
                            if (model.isCheck()) {
                                builder.append(model.getStoreId());
                                builder.append(";");
                            }
                        }
                        storeIds = builder.toString();
                    }
                } else {
                    StringBuilder builder = new StringBuilder();
                    int size = adapter.getData().size();
                    for (int i = 0; i < size; i++) {
                        QuestionnaireQueryStoreModel model = adapter.getData().get(i);
                        if (model.isCheck()) {
                            builder.append(model.getStoreId());
                            builder.append(";");
                        }
                    }
                    storeIds = builder.toString();
                }
                Log.e(TAG, "onClick: storeIds=" + storeIds);
                Intent intent = new Intent();
                // Same key that initViews reads, so the caller can pass the result back in to
                // preselect next time.
                intent.putExtra("storeIds", storeIds);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms, then skips the fetch if the query changed in the meantime. Otherwise it
        // advances one page and fetches.
        final int generation = requestGeneration;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != requestGeneration) return;
                skipCount = skipCount + pageSize;
                getQuestionnaireStores();
            }
        }, 500);
    }

    /**
     * Reads the query from the box at call time and asks for pageSize rows from skipCount. Every
     * outcome is ignored once requestGeneration has moved on.
     */
    private void getQuestionnaireStores() {
        if (isFinishing())
            return;
        searchStr = searchContent.getText().toString().trim();
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        final int generation = requestGeneration;
        service.getQuestionnaireStores(true, pageSize, skipCount, searchStr, new retrofit.Callback<CommonModel<ListCommon<List<QuestionnaireQueryStoreModel>>>>() {
            @Override
            public void success(final CommonModel<ListCommon<List<QuestionnaireQueryStoreModel>>> content, Response response) {
                // Drops a reply that belongs to an older query, leaving the dialog for the current
                // request to dismiss.
                if (generation != requestGeneration) return;
                if (dialog != null) dialog.dismiss();
                int status = content.getStatus();
                if (200 == status) {
                    List<QuestionnaireQueryStoreModel> list = content.getContent().getList();
                    if (list != null && !list.isEmpty()) {
                        // Rules are applied in order, so later ones win: a matching preselected id
                        // checks the row, then an empty storeIds makes the row follow "all", then
                        // any query unchecks it. For example, with no ids, no query and "all"
                        // checked, every row is checked.
                        for (QuestionnaireQueryStoreModel model : list) {
                            for (String selectId : selectIds) {
                                if (model.getStoreId().equals(selectId)) {
                                    model.setCheck(true);
                                }
                            }
                            if (storeIds == null || storeIds.isEmpty()) {
                                if (checkBoxAll.isChecked()) {
                                    model.setCheck(true);
                                } else {
                                    model.setCheck(false);
                                }
                            }
                            if (searchStr != null && !searchStr.isEmpty()) {
                                model.setCheck(false);
                            }
                        }
                        adapter.addData(list);
                        // A short page, such as 7 of 20, is the last one. A full page lets the
                        // adapter ask for more.
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // Only an empty first page, where skipCount is 0, shows a message, worded
                        // for whether a query was typed. A later empty page just ends paging.
                        if (skipCount < pageSize) {
                            String text = searchContent.getText().toString().trim();
                            if (text.isEmpty()) {
                                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Util.toastMsg("暂无数据，请确认输入的门店关键字/门店编号");
                            }
                        }
                        adapter.loadMoreEnd();
                    }
                } else if (403 == status) {
                    // A 403 status sends the user to the login screen and closes this picker.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(content.getMsg());
                    // Steps back one page so a retried load-more refetches the same offset. On the
                    // first page skipCount stays at 0.
                    if (skipCount >= pageSize) skipCount -= pageSize;
                    adapter.loadMoreFail();
                } else if (500 == status) {
                    Util.toastMsg(content.getMsg());
                    if (skipCount >= pageSize) skipCount -= pageSize;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (generation != requestGeneration) return;
                if (dialog != null) dialog.dismiss();
                // Same step back as the error statuses, then the network error is passed to
                // ZillaApi for handling.
                if (skipCount >= pageSize) skipCount -= pageSize;
                adapter.loadMoreFail();
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }
    /**
     * Checks only the rows loaded so far, and returns true for an empty list.
     */
    private boolean isAllSelect() {
        for (QuestionnaireQueryStoreModel userModel : adapter.getData()) {
            if (!userModel.isCheck()) {
                return false;
            }
        }
        return true;
    }
}
