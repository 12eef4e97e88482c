/*
 * Shows one free-text question of a feedback form as a vertical block of number, title and answer
 * box, and turns the typed text back into a FeedBackDetailModel. The constructor inflates and
 * binds the views first and only then fills them from the FeedListModel, so initView must come
 * before initData. getNecessary runs getDetailModel and reports whether a required, visible
 * question was left blank. Both methods share the isNecessary flag and the single detailModel
 * instance, which each call overwrites.
 */
package com.dorlador.app.module.dudaoac.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;

import zilla.libcore.util.Util;

public class ViewPureText extends LinearLayout {

    private static final String TAG = ViewPureText.class.getSimpleName();
    private  FeedBackDetailModel detailModel;
    private FeedListModel feedListModel;
    /**
     * Reset to true at the start of every getDetailModel call; cleared only when a required,
     * visible answer is blank.
     */
    private boolean isNecessary = true;
    private boolean isShowNo = true;
    /**
     * Package-visible so the injector can assign these views.
     */
    TextView tvNum;
    TextView tvTitle;
    EditText editContent;

    public ViewPureText(Context context, FeedListModel feedListModel, boolean isShowNo) {
        super(context);
        this.feedListModel = feedListModel;
        this.isShowNo = isShowNo;
        initView();
        initData();
    }

    private void initView() {
        // The layout must be inflated into this view before injection, because the injector looks
        // its ids up here.
        inflate(getContext(), R.layout.view_report_pure_text, this);
        ButterKnife.inject(this);
        setOrientation(VERTICAL);
        if (isShowNo) {
            tvNum.setVisibility(VISIBLE);
        }else{
            tvNum.setVisibility(GONE);
        }
    }

    private void initData() {
        detailModel = new FeedBackDetailModel();
        if (feedListModel != null) {
            // A question with a parent id starts hidden, and getDetailModel then submits an empty
            // answer for it.
            if(!TextUtils.isEmpty(feedListModel.getParentId())){
                setVisibility(GONE);
            }
            if(feedListModel.getNecessary()){
                // Appends an asterisk and colours only that last character red, e.g. content
                // "Name" gives "Name*" with the span over index 4 to 5.
                String str = feedListModel.getContent() + "*";
                Spannable spannableCount = new SpannableStringBuilder(str);
                spannableCount.setSpan(new ForegroundColorSpan(0xFFFF0000),str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableCount);
            }else{
                tvTitle.setText(feedListModel.getContent());
            }
            tvNum.setText("问题 " + feedListModel.getSort());
            editContent.setText(feedListModel.getAnswer());
            // When the shared activity's static visit status equals this fixed code, the answer
            // box becomes read-only.
            if ("5001030".equals(MonthreportActivity.visitStatus)) {
                editContent.setEnabled(false);
            }

        }

    }
    /**
     * Copies the question's id, content, type and required flag into the reused detail model, then
     * stores the trimmed answer. feedListModel is dereferenced without a check, so it must be
     * non-null here.
     */
    public FeedBackDetailModel getDetailModel() {
        isNecessary = true;
        detailModel.setQuestionId(feedListModel.getQuestionId());
        detailModel.setQuestionContent(feedListModel.getContent());
        detailModel.setQuestionType(feedListModel.getQuestionType());
        detailModel.setNecessary(feedListModel.getNecessary());
        String contentStr = editContent.getText().toString().trim();
        // A blank required answer on a visible view shows a toast and clears isNecessary. In every
        // branch the stored answer is the trimmed text, or an empty string.
        if(feedListModel.getNecessary() && getVisibility()==VISIBLE){
            if (TextUtils.isEmpty(contentStr)) {
                Util.toastMsg("请完成必填项的填报再提交！");
                isNecessary = false;
                detailModel.setAnswer("");
            }
            else{
                detailModel.setAnswer(contentStr);
            }
        }
        else{
            if (TextUtils.isEmpty(contentStr)) {
                detailModel.setAnswer("");
            }
            else{
                detailModel.setAnswer(contentStr);
            }
        }
        // A hidden question always submits an empty answer, overriding anything typed.
        if(getVisibility()==GONE){
            detailModel.setAnswer("");
        }
        return detailModel;
    }

    /**
     * Called for its side effect: rebuilding the model refreshes isNecessary and may show the
     * toast.
     */
    public boolean getNecessary(){
        getDetailModel();
        return isNecessary;
    }

}
