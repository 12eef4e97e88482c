/*
 * Renders a question whose answer is a server timestamp. The button reads "记录时间" until pressed;
 * getTime then fetches the current date-time from ProductService, writes it onto the button, and
 * greys it out and disables it. The button text itself is the stored answer: getDetailModel reads
 * it back and treats the placeholder label as no answer. Child questions start hidden, and a
 * hidden question reports an empty answer.
 */
package com.dorlador.app.module.dudaoac.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;
import com.dorlador.app.module.service.ProductService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.util.Util;

public class ViewCurrentDate extends LinearLayout {
    @InjectView(R.id.txt_view_question_num)
    TextView tvNum;//问题序号
    @InjectView(R.id.txt_view_question_title)
    TextView tvTitle;//问题标题
    @InjectView(R.id.btn_start)
    Button btnStart;


    /**
     * Result of the last required-field check, refreshed only in getDetailModel.
     */
    private boolean isNecessary = true;
    private boolean isShowNo = true;

    private FeedListModel feedListModel;
    /**
     * Created in initData and refilled on each getDetailModel call.
     */
    private FeedBackDetailModel detailModel;

    /**
     * initView runs first because it binds the views that initData fills.
     */
    public ViewCurrentDate(Context context, FeedListModel model, boolean isShowNo) {
        super(context);
        this.feedListModel = model;
        this.isShowNo = isShowNo;
        initView();
        initData();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_report_current_date, this);
        ButterKnife.inject(this);
        setOrientation(LinearLayout.VERTICAL);
        tvNum.setVisibility(isShowNo ? VISIBLE : GONE);
        //点击
        btnStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getTime();
            }
        });
    }

    private void initData() {
        detailModel = new FeedBackDetailModel();
        if (feedListModel != null) {
            //判断当前问题是否为 子问题 如果为子问题则设为不可见
            if (!TextUtils.isEmpty(feedListModel.getParentId())) {
                setVisibility(GONE);
            }
            //标题
            if (feedListModel.getNecessary()) {
                //文本标记
                String str = feedListModel.getContent() + "*";
                Spannable spannableCount = new SpannableStringBuilder(str);
                spannableCount.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        str.length() - 1,
                        str.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableCount);
            } else {
                tvTitle.setText(feedListModel.getContent());
            }
            tvNum.setText("问题 " + feedListModel.getSort());
            String answerTime = feedListModel.getAnswer();
            // A stored answer is shown as the button text and locks the button, so the recorded
            // time cannot be replaced.
            if (!answerTime.isEmpty()) {
                btnStart.setText(answerTime);
                btnStart.setEnabled(false);
                btnStart.setBackgroundResource(R.drawable.btn_current_gray_background);
            } else {
                btnStart.setText("记录时间");
                btnStart.setEnabled(true);
                btnStart.setBackgroundResource(R.drawable.btn_current_background);
            }

            // Checked after the answer branch so that it overrides the enabled state set there.
            if ("5001030".equals(MonthreportActivity.visitStatus)) {
                btnStart.setEnabled(false);
            }
        }
    }

    public void getTime() {
        ProductService service = ZillaApi.NormalRestAdapter.create(ProductService.class);
        // The request is asynchronous; the button keeps its current text until the callback runs.
        service.queryDateTimeNow(new Callback<CommonModel<String>>() {
            @Override
            public void success(CommonModel<String> stringCommonModel, Response response) {
                // Success is judged by the status field in the response body. Only a 200 puts the
                // content onto the button; otherwise the server message is shown and the button
                // stays enabled for another try.
                if (200 == stringCommonModel.getStatus()) {
                    btnStart.setText(stringCommonModel.getContent());
                    btnStart.setEnabled(false);
                    btnStart.setBackgroundResource(R.drawable.btn_current_gray_background);
                } else {
                    Util.toastMsg(stringCommonModel.getMsg());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network failures are handed to ZillaApi.dealNetError and leave the button
                // unchanged.
                ZillaApi.dealNetError(error);
            }
        });
    }

    /**
     * Fills the shared detailModel from feedListModel and from the button text, then sets
     * isNecessary from the required check.
     */
    public FeedBackDetailModel getDetailModel() {
        isNecessary = true;//默认必填项 已完成
        //问题ID
        detailModel.setQuestionId(feedListModel.getQuestionId());
        //问题内容
        detailModel.setQuestionContent(feedListModel.getContent());
        //问题类型
        detailModel.setQuestionType(feedListModel.getQuestionType());
        //是否必填
        detailModel.setNecessary(feedListModel.getNecessary());
        //回答内容
        String str = btnStart.getText().toString().trim();
        //如果必填
        if (feedListModel.getNecessary() && getVisibility() == View.VISIBLE) {
            // "记录时间" is the placeholder label from initData, so it counts as no time recorded,
            // just like empty text.
            if (!TextUtils.isEmpty(str) && !str.equals("记录时间")) {
                detailModel.setAnswer(str);
            } else {
                Util.toastMsg("请完成必填项的填报再提交！");
                isNecessary = false;
                detailModel.setAnswer("");
            }
        } else {
            if (TextUtils.isEmpty(str) || str.equals("记录时间")) {
                detailModel.setAnswer("");
            } else {
                detailModel.setAnswer(str);
            }
        }
        //如果不可见
        if (getVisibility() == View.GONE) {
            detailModel.setAnswer("");
        }
        return detailModel;

    }


    /**
     * Recomputes through getDetailModel, which also refreshes detailModel and may show the
     * required-field toast.
     */
    public boolean getNecessary() {
        getDetailModel();
        return isNecessary;
    }

}
