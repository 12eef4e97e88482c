/*
 * Shows the questionnaires matching a name typed into the search box and opens the answer list for
 * a tapped one. getQuestionnaireLists fetches the whole filtered list in one request, with no
 * paging. The first load, each text change and pull-to-refresh all empty the adapter and call it
 * again. requestSeq numbers the requests so that only rows from the latest one are appended.
 * Clicks on the background, the clear button and the search prompt arrive through onClick from
 * QuestionnaireQueryActivity$$ViewInjector.
 */
package com.dorlador.app.module.dudaoac;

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
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DividerItemDecoration;
import com.dorlador.app.common.BaseActivity;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.common.ListCommon;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.dudaoac.Adapter.QuestionnaireQueryAdapter;
import com.dorlador.app.module.dudaoac.model.QuestionnaireQueryModel;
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

@InjectLayout(R.layout.activity_questionnaire_query)
public class QuestionnaireQueryActivity extends BaseActivity {
    private static final String TAG = QuestionnaireQueryActivity.class.getSimpleName();
    private Context context;
    LinearLayout layoutQuestionnaire;
    TextView tvTitle;
    EditText searchContent;
    ImageView clearBtn;
    RelativeLayout re_search;
    RelativeLayout re_search_bottom;
    SwipeRefreshLayout swipe;
    RecyclerView recyclerView;
    @LifeCircleInject
    LoadingDialog dialog;
    private QuestionnaireQueryAdapter adapter;
    private String searchStr;
    /**
     * Starts at 0 and is raised by each getQuestionnaireLists call; success compares against it
     * before adding rows.
     */
    private int requestSeq;

    @Override
    protected void initViews() {
        context = this;
        tvTitle.setText("问卷调查");
        adapter = new QuestionnaireQueryAdapter(this, new ArrayList<QuestionnaireQueryModel>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.recy_drawable)));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is turned into a string with "" + before it goes into the intent, so the
                // list screen receives it as a String extra along with the questionnaire name.
                QuestionnaireQueryModel questionnaireQueryModel = (QuestionnaireQueryModel) adapter.getData().get(position);
                Intent intent = new Intent(context, QuestionnaireQueryListsActivity.class);
                intent.putExtra("questionnaireId", "" + questionnaireQueryModel.getQuestionListId());
                intent.putExtra("questionnaireName", questionnaireQueryModel.getQuestionListName());
                startActivity(intent);
            }
        });

        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged: s=" + s);
                // Both branches empty the list and refetch; the text only decides whether the
                // clear button shows.
                if (s.length() == 0) {
                    clearBtn.setVisibility(View.GONE);
                    adapter.setNewData(new ArrayList<QuestionnaireQueryModel>());
                    getQuestionnaireLists();
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                    adapter.setNewData(new ArrayList<QuestionnaireQueryModel>());
                    getQuestionnaireLists();
                }
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the rows first because success appends with addData rather than
                // replacing them.
                adapter.setNewData(new ArrayList<QuestionnaireQueryModel>());
                getQuestionnaireLists();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The loading dialog is shown only for the first fetch; both callbacks dismiss it when it
        // exists.
        dialog.show();
        getQuestionnaireLists();
    }

    /**
     * Package-private and not wired to any view in this class;
     * QuestionnaireQueryActivity$$ViewInjector calls it for the three bound views.
     */
    void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background hides the keyboard.
            case R.id.layout_questionnaire:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.clearBtn:
                // setText("") reloads through afterTextChanged.
                searchContent.setText("");
                break;
            // Swaps the prompt for the input row and asks for the keyboard on the focused box.
            case R.id.re_search:
                re_search.setVisibility(View.GONE);
                re_search_bottom.setVisibility(View.VISIBLE);
                searchContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchContent, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    private void getQuestionnaireLists() {
        // No request is sent once the activity is finishing.
        if (isFinishing())
            return;
        searchStr = searchContent.getText().toString().trim();
        Log.e(TAG, "getQuestionnaireLists: searchStr=" + searchStr);
        // Example: typing twice quickly makes calls 1 and 2. If call 1 answers last, its seq of 1
        // differs from requestSeq 2, and its rows are not added.
        final int seq = ++requestSeq;
        Service service = ZillaApi.NormalRestAdapter.create(Service.class);
        service.getQuestionnaireLists(searchStr, new retrofit.Callback<CommonModel<ListCommon<List<QuestionnaireQueryModel>>>>() {
            @Override
            public void success(CommonModel<ListCommon<List<QuestionnaireQueryModel>>> listCommonModel, Response response) {
                Log.e(TAG, "getQuestionnaireLists===" + new Gson().toJson(listCommonModel));
                if (QuestionnaireQueryActivity.this.dialog != null)
                    QuestionnaireQueryActivity.this.dialog.dismiss();
                if (swipe != null)
                    swipe.setRefreshing(false);
                int status = listCommonModel.getStatus();
                if (200 == status) {
                    List<QuestionnaireQueryModel> questionnaireQueryModels = listCommonModel.getContent().getList();
                    // An empty result only shows a toast: a general no-data message when the box
                    // is empty, otherwise one asking the user to check the questionnaire name.
                    if (questionnaireQueryModels == null || questionnaireQueryModels.isEmpty()) {
                        if (searchContent.getText().toString().trim().isEmpty()) {
                            Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            Util.toastMsg("暂无数据，请确认输入的问卷名称");
                        }
                    } else if (seq == requestSeq) {
                        adapter.addData(questionnaireQueryModels);
                        // The whole list arrives at once, so the load-more footer is ended right
                        // away.
                        adapter.loadMoreEnd();
                    }
                } else if (403 == status) {
                    Util.toastMsg(R.string.relogin);
                    final Intent intent = new Intent(context, LoginWorkBenchActivity.class);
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
                if (QuestionnaireQueryActivity.this.dialog != null)
                    QuestionnaireQueryActivity.this.dialog.dismiss();
                if (swipe != null)
                    swipe.setRefreshing(false);
                ZillaApi.dealNetError(error);
                error.printStackTrace();
            }
        });
    }

}
