/*
 * Shows a paged, searchable list of users with checkboxes and returns the chosen user ids to the
 * caller as a semicolon-joined string. Pages come from the service twenty at a time, first from
 * initDatas and then from the adapter's load-more callback. Each page is marked checked from the
 * ids passed in, the select-all box and whether a search is active, then appended. Typing in the
 * search box clears the list and restarts from the first page. A shared generation counter makes
 * late responses and pending load-more tasks from an earlier search discard themselves.
 */
package com.dorlador.app.module.dudaoac;

import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.QuestionnaireQueryUsersAdapter;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryUserModel;
import com.dorlador.app.module.dudaoac.service.Service;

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

@InjectLayout(R.layout.activity_questionnaire_query_choose_user)
public class QuestionnaireQueryChooseUserActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = QuestionnaireQueryChooseUserActivity.class.getSimpleName();
    // Views are bound by QuestionnaireQueryChooseUserActivity$$ViewInjector
    LinearLayout layoutQuestionnaire;
    TextView tvTitle;
    TextView tvCommit;
    EditText searchContent;
    ImageView clearBtn;
    RelativeLayout re_search;
    RelativeLayout re_search_bottom;
    LinearLayout layoutChooseAll;
    CheckBox checkBoxAll;
    TextView tvChooseStatus;
    RecyclerView recyclerView;

    private Context context;
    @LifeCircleInject
    LoadingDialog dialog;
    private QuestionnaireQueryUsersAdapter adapter;
    /**
     * Page length sent to the service; a page shorter than this marks the end of the list.
     */
    private int pageSize = 20;
    /**
     * Offset of the page being requested: 0, 20, 40 with the default page size. It is advanced
     * before each load-more request and stepped back one page when that request fails.
     */
    private int skipCount = 0;
    private String searchStr;
    /**
     * Semicolon-joined ids. On entry it holds the caller's preselection. While it is empty, the
     * select-all box decides every arriving item's check state. The commit button overwrites it
     * with the result.
     */
    private String userIds = "";
    /**
     * True only when the select-all row itself toggled the box. Item clicks and the clear button
     * reset it, so unchecking the box then leaves the other items' checks alone.
     */
    private boolean isAllTextViewClick = false;
    /**
     * True while the search box has text; pages then arrive with every item unchecked.
     */
    private boolean isHasSearch = false;
    /**
     * Bumped on each search-text change. Requests and delayed load-more tasks capture it and do
     * nothing if it has moved on, so results of an old search never land in the new list.
     */
    private int requestGeneration = 0;
    /**
     * Ids parsed from the incoming userIds. Items whose id matches one of them are checked as
     * pages arrive.
     */
    private List<String> selectIds = new ArrayList<>();

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("提报人");
        tvCommit.setText("确定");
        userIds = getIntent().getStringExtra("userIds");
        // Splitting on ';' drops a trailing empty entry, so a string ending in a separator, as the
        // commit button builds it, adds no blank id.
        String[] userIdList = userIds.split(";");
        for (String id : userIdList) {
            selectIds.add(id);
        }
        // A non-empty preselection starts with select-all off, so only the listed ids come up
        // checked.
        if (userIds != null && !userIds.isEmpty()) {
            checkBoxAll.setChecked(false);
        }
        // The colour reflects the box state here; the checked-change listener keeps it in step
        // afterwards.
        tvChooseStatus.setTextColor(checkBoxAll.isChecked() ? context.getResources().getColor(R.color.blue) : context.getResources().getColor(R.color.black));
        adapter = new QuestionnaireQueryUsersAdapter(QuestionnaireQueryChooseUserActivity.this, new ArrayList<QuestionnaireQueryUserModel>());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                QuestionnaireQueryChooseUserActivity.this, 1, getResources().getDrawable(R.drawable.recy_drawable)));
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the text, shows the loading dialog and reloads
                // from the first page. The response handler dismisses the dialog.
                dialog.show();
                isHasSearch = s.length() != 0;
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                    layoutChooseAll.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    // Select-all is hidden and unchecked during a search, so only items the user
                    // ticks among the results can be committed.
                    layoutChooseAll.setVisibility(View.GONE);
                    checkBoxAll.setChecked(false);
                }
                // Invalidates in-flight requests and pending load-more tasks before the list is
                // cleared, so only the request issued below can fill it.
                requestGeneration++;
                skipCount = 0;
                adapter.setNewData(new ArrayList<QuestionnaireQueryUserModel>());
                getQuestionnaireUsers();
            }
        });
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box empties userIds, so later pages are marked checked through the
                // select-all rule in the response handler.
                if (isChecked) {
                    userIds = "";
                    adapter.setAllCheckOrUnCheck(true);
                } else {
                    // Unchecking clears every item only when the select-all row caused it. When an
                    // item click unchecks the box, the other items keep their checks.
                    if (isAllTextViewClick)
                        adapter.setAllCheckOrUnCheck(false);
                }
                tvChooseStatus.setTextColor(isChecked ? context.getResources().getColor(R.color.blue) : context.getResources().getColor(R.color.black));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                QuestionnaireQueryUserModel userModel = (QuestionnaireQueryUserModel) baseQuickAdapter.getData().get(i);
                Log.e(TAG, "onItemClick: position=" + i);
                Log.e(TAG, "onItemClick: userModel.getUserName()=" + userModel.getUserName());
                Log.e(TAG, "onItemClick: userModel.isCheck()=" + userModel.isCheck());
                // Toggles the tapped item and redraws only its row.
                userModel.setCheck(!userModel.isCheck());
                baseQuickAdapter.notifyItemChanged(i);
                if (userModel.isCheck()) {
                    // When the last unchecked loaded item is ticked, the box is checked. Through
                    // its listener, this also empties userIds and checks all items.
                    boolean isAllSelect = isAllSelect();
                    if (isAllSelect)
                        checkBoxAll.setChecked(true);
                } else {
                    // The flag is cleared first so that the box's listener leaves the remaining
                    // items checked.
                    isAllTextViewClick = false;
                    checkBoxAll.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // First page load; skipCount is still 0 here.
        dialog.show();
        getQuestionnaireUsers();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_questionnaire:
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.clearBtn:
                InputMethodManager managerHide = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                managerHide.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // setText("") reloads through afterTextChanged.
                searchContent.setText("");
                // The flag is cleared first so unchecking the box changes no items. The reload
                // started by setText reads the box only when its response arrives, so the new page
                // does not come back all checked.
                isAllTextViewClick = false;
                checkBoxAll.setChecked(false);
                break;
            case R.id.re_search:
                // Swaps the search placeholder for the input bar and opens the keyboard on it.
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.layout_questionnaire_choose_all:
                // Marks the change as coming from the select-all row, so that an uncheck through
                // the listener clears every item.
                isAllTextViewClick = true;
                checkBoxAll.setChecked(!checkBoxAll.isChecked());
                Log.e(TAG, "onClick: checkBoxAll.isChecked()=" + checkBoxAll.isChecked());
                break;
            case R.id.toolbar_tv_commit:
                // With no search text and the box checked, an empty userIds is returned, meaning
                // all users. Otherwise the checked loaded items are joined; for example, ids a and
                // b give "a;b;", with a trailing separator.
                String content = searchContent.getText().toString().trim();
                if (content.isEmpty()) {
                    if (checkBoxAll.isChecked()) {
                        userIds = "";
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                            QuestionnaireQueryUserModel model = adapter.getData().get(i);
                            if (model.isCheck()) {
                                builder.append(model.getUserId());
                                builder.append(";");
                            }
                        }
                        userIds = builder.toString();
                    }
                } else {
                    // During a search, only the checked items among the current results are
                    // returned.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                        QuestionnaireQueryUserModel model = adapter.getData().get(i);
                        if (model.isCheck()) {
                            builder.append(model.getUserId());
                            builder.append(";");
                        }
                    }
                    Log.e(TAG, "onClick: builder.toString()=" + builder.toString());
                    userIds = builder.toString();
                }
                Log.e(TAG, "onClick: userIds=" + userIds);
                Intent intent = new Intent();
                intent.putExtra("userIds", userIds);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Captures the generation so that a search started during the 500 ms delay cancels this
        // page.
        final int generation = requestGeneration;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation != requestGeneration) {
                    return;
                }
                // Advances one page before fetching, e.g. from 0 to 20. The failure branches step
                // it back.
                skipCount = skipCount + pageSize;
                //获取数据
                getQuestionnaireUsers();
            }
        }, 500);
    }

    private void getQuestionnaireUsers() {
        // No request is sent once the activity is finishing, since the callbacks touch its views.
        if (this.isFinishing()) {
            return;
        }
        // The request always reads the current search text, so load-more pages stay within the
        // same search.
        searchStr = searchContent.getText().toString().trim();
        final int generation = requestGeneration;
        Log.e(TAG, "getQuestionnaireUsers: searchStr=" + searchStr);
        Service delivery = ZillaApi.NormalRestAdapter.create(Service.class);
        delivery.getQuestionnaireUsers(true, pageSize, skipCount, searchStr, new Callback<CommonModel<ListCommon<List<QuestionnaireQueryUserModel>>>>() {

            @Override
            public void success(CommonModel<ListCommon<List<QuestionnaireQueryUserModel>>> objectCommonModel, Response response) {
                // Drops responses from a superseded search; the newer request owns the dialog and
                // the list.
                if (generation != requestGeneration) {
                    return;
                }
                Log.e(TAG, "getQuestionnaireUsers===" + new Gson().toJson(objectCommonModel));
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The status comes from the response body, not the HTTP code. 200 carries data,
                // 403 means re-login, and 201 and 500 carry a message. Any other status only
                // dismisses the dialog.
                int status = objectCommonModel.getStatus();
                if (200 == status) {
                    List<QuestionnaireQueryUserModel> list = objectCommonModel.getContent().getList();
                    if (list != null && !list.isEmpty()) {
                        // Later rules override earlier ones. Preselected ids are checked first.
                        // When userIds is empty, the select-all state decides. While the search box
                        // holds text, every item is unchecked.
                        for (QuestionnaireQueryUserModel model : list) {
                            for (final String userId : selectIds) {
                                if (model.getUserId().equals(userId))
                                    model.setCheck(true);
                            }
                            if ((userIds == null || userIds.isEmpty())) {
                                if (checkBoxAll.isChecked()) {
                                    model.setCheck(true);
                                } else {
                                    model.setCheck(false);
                                }
                            }
                            if (isHasSearch) {
                                model.setCheck(false);
                            }
                        }
                        adapter.addData(list);
                        // A short page ends paging: a page of 20 keeps load-more enabled, while a
                        // page of 7 stops it.
                        if (list.size() < pageSize) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // The empty-result toast shows only for the first page, where skipCount is
                        // 0. An empty later page just ends paging.
                        if (skipCount < pageSize) {
                            if (searchContent.getText().toString().trim().isEmpty()) {
                                Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Util.toastMsg("暂无数据，请确认输入的提报人姓名");
                            }
                        }
                        adapter.loadMoreEnd();
                    }
                } else if (403 == status) {
                    // Session rejected: sends the user to the login screen and closes this one.
                    Util.toastMsg(R.string.relogin);
                    Intent intent = new Intent(context, LoginWorkBenchActivity.class);
                    startActivity(intent);
                    finish();
                } else if (201 == status) {
                    Util.toastMsg(objectCommonModel.getMsg());
                    // Undoes the advance made by onLoadMoreRequested, so a retry refetches the
                    // same page, e.g. 40 back to 20. The guard keeps the first page at 0.
                    if (skipCount >= pageSize) {
                        skipCount -= pageSize;
                    }
                    adapter.loadMoreFail();
                } else if (500 == status) {
                    Util.toastMsg(objectCommonModel.getMsg());
                    if (skipCount >= pageSize) {
                        skipCount -= pageSize;
                    }
                    adapter.loadMoreFail();
                }


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (generation != requestGeneration) {
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A network or conversion failure gets the same rollback and retry state as a 201
                // or 500 status before the shared handler reports the error.
                if (skipCount >= pageSize) {
                    skipCount -= pageSize;
                }
                adapter.loadMoreFail();
                ZillaApi.dealNetError(retrofitError);
                retrofitError.printStackTrace();
            }
        });
    }

    /**
     * Checks only the loaded items and returns true for an empty list. It is called after a tick
     * to decide whether to check the select-all box.
     */
    private boolean isAllSelect() {
        for (QuestionnaireQueryUserModel model : adapter.getData()) {
            if (!model.isCheck()) {
                return false;
            }
        }
        return true;
    }
}
