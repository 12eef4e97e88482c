/*
 * Shows one report question whose answer is picked from a list fetched from the server. The
 * constructor inflates and binds the views, fills the title and number from the FeedListModel, and
 * starts an asynchronous request for the choices. Until that request succeeds, items stays null
 * and tapping the input only shows a toast. Picking a dialog entry writes its name into the input,
 * and getDetailModel later reads that text back into a reused FeedBackDetailModel.
 */
package com.dorlador.app.module.dudaoac.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.CommTypeModel;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;
import com.dorlador.app.module.dudaoac.service.Service;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.util.Util;

public class ViewDropDownSelect extends LinearLayout {

    private static final String TAG = ViewDropDownSelect.class.getSimpleName();

    private FeedListModel feedListModel;
    private FeedBackDetailModel detailModel;
    private boolean isNecessary = true;
    private boolean isShowNo =true;
    /**
     * Display names of the choices, in the same order as commTypeModels after filtering; null
     * until the type request succeeds.
     */
    private String[] items;
    private Context context;
    private List<CommTypeModel> commTypeModels;

    TextView tvNum;
    TextView tvTitle;
    EditText editType;

    public ViewDropDownSelect(Context context, FeedListModel model, boolean isShowNo) {
        super(context);
        this.context = context;
        feedListModel = model;
        this.isShowNo = isShowNo;
        // initView must run first, because initData writes into tvTitle, tvNum and editType, which
        // are only bound by ButterKnife.inject in initView.
        initView();
        initData();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_report_dropdown_select, this);
        ButterKnife.inject(this);
        setOrientation(LinearLayout.VERTICAL);
        tvNum.setVisibility(isShowNo?VISIBLE: GONE);

        editType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items!=null && items.length>0){
                    showType();
                }else {
                    Util.toastMsg("数据为空，请联系管理员");
                }
            }
        });

    }

    private void initData() {
        detailModel = new FeedBackDetailModel();
        if (feedListModel != null) {
            // The request is asynchronous, so the rest of this method runs before any choices
            // arrive.
            getType();
            if (!TextUtils.isEmpty(feedListModel.getParentId())) {
                setVisibility(View.GONE);
            }
            if (feedListModel.getNecessary() ) {
                // A trailing asterisk marks required questions, and the span covers only the last
                // character: content "Q" becomes "Q*" with just the star in red.
                String str = feedListModel.getContent() + "*";
                Spannable spannableCount = new SpannableStringBuilder(str);
                spannableCount.setSpan(new ForegroundColorSpan(Color.RED), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableCount);
            } else {
                tvTitle.setText(feedListModel.getContent());
            }
            tvNum.setText("问题 " + feedListModel.getSort());
            // When the activity's static visitStatus equals this constant, the input is disabled
            // so the answer cannot be changed.
            if ("5001030".equals(MonthreportActivity.visitStatus))
            {
                editType.setEnabled(false);
            }
        }
    }



    // 获取类型列表
    private void getType() {
        Service service = ZillaApi.create(Service.class);
        service.queryCommTypeList(feedListModel.getQuestionType(),feedListModel.getKeyboardType(),new Callback<CommonModel<List<CommTypeModel>>>() {
            @Override
            public void success(CommonModel<List<CommTypeModel>> listCommonModel, Response response) {
                Log.e(TAG, "getVacationType listCommonModel = " + new Gson().toJson(listCommonModel));
                // Only a status of 200 fills the list; any other status leaves items as it was, so
                // the input keeps showing the empty-data toast.
                if (200 == listCommonModel.getStatus()) {
                    commTypeModels = listCommonModel.getContent();
                    for (int i=0;i<commTypeModels.size();i++){
                        CommTypeModel typeModel = commTypeModels.get(i);
                        if (TextUtils.isEmpty(typeModel.getSubTypeCode())){
                            // Entries without a sub-type code are dropped. Setting i to -1 lets
                            // the loop's increment bring it back to 0, so after each removal the
                            // scan restarts from the front and no shifted element is skipped.
                            commTypeModels.remove(i);
                            i=-1;
                        }
                    }
                    items = new String[commTypeModels.size()];
                    //遍历所有类型，将类型名称存入items数组中
                    for (int i = 0; i < commTypeModels.size(); i++) {
                        items[i] = commTypeModels.get(i).getSubTypeName();
                        // Preselects the stored answer: if it equals a choice's name exactly, that
                        // name is shown in the input.
                        if (feedListModel.getAnswer().equals(items[i])){
                            editType.setText(items[i]);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ZillaApi.dealNetError(error);
            }
        });

    }


    //展示类型选择
    private void showType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                editType.setText(items[which]);
                Log.e(TAG, "onClick: items[which]="+items[which]);
            }
        });
        builder.create().show();
    }


    public FeedBackDetailModel getDetailModel() {
        // Reset to true on every call, so an earlier failed check does not persist once the user
        // fills the field.
        isNecessary = true;
        detailModel.setQuestionId(feedListModel.getQuestionId());
        detailModel.setQuestionContent(feedListModel.getContent());
        detailModel.setQuestionType(feedListModel.getQuestionType());
        detailModel.setNecessary(feedListModel.getNecessary());
        String typeStr = editType.getText().toString().trim();
        Log.e(TAG, "getDetailModel: typeStr="+typeStr );
        // Only a required question that is visible is checked; an empty answer there shows a toast
        // and clears isNecessary, while every other case just copies the trimmed text, empty or
        // not.
        if (feedListModel.getNecessary() && getVisibility() == VISIBLE) {
            if (TextUtils.isEmpty(typeStr)) {
                Util.toastMsg("请完成必填项的填报再提交！");
                isNecessary = false;
                detailModel.setAnswer("");
            } else {
                detailModel.setAnswer(typeStr);
            }
        } else {
            if (TextUtils.isEmpty(typeStr)){
                detailModel.setAnswer("");
            }else {
                detailModel.setAnswer(typeStr);
            }
        }
        if (getVisibility() == GONE) {
            detailModel.setAnswer("");
        }
        return detailModel;
    }

    public boolean getNecessary() {
        // Called for its side effect: it recomputes isNecessary from the current input and, for an
        // empty required field, also shows the toast.
        getDetailModel();
        return isNecessary;
    }

}
