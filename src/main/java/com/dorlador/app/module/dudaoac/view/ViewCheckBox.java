/*
 * Renders one multiple-choice question from a FeedListModel: it inflates a layout, binds its
 * views, then adds a CheckBox for each non-empty option A to F and pre-checks those whose label
 * occurs in the stored answer. Check changes go to an optional OnCheckChangeListener together with
 * the model. getDetailModel, getNecessary and getFeedListModel read the checked boxes back as one
 * semicolon-joined string of labels. Child questions start hidden, and a hidden question always
 * reports an empty answer.
 */
package com.dorlador.app.module.dudaoac.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;

import zilla.libcore.util.Util;

public class ViewCheckBox extends LinearLayout {
    @InjectView(R.id.txt_view_question_num)
    TextView tvNum;//问题序号
    @InjectView(R.id.txt_view_question_title)
    TextView tvTitle;//问题标题
    @InjectView(R.id.txt_view_question_type)
    TextView tvType;//问题类型
    @InjectView(R.id.linear_checkbox)
    LinearLayout linearCheckbox;

    private static final String TAG = ViewCheckBox.class.getSimpleName();

    /**
     * May be null; every notification checks it first, so changes made before a listener is set
     * are dropped.
     */
    private OnCheckChangeListener mOnCheckChangeListener;
    /**
     * Result of the last required-field check; it is only refreshed inside getDetailModel.
     */
    private boolean isNecessary = true;
    private boolean isShowNo = true;
    private FeedListModel feedListModel;
    /**
     * Created once in initData and refilled on each getDetailModel call, so callers receive the
     * same instance every time.
     */
    private FeedBackDetailModel detailModel;

    /**
     * initView must run before initData, because initData writes into the views that ButterKnife
     * binds in initView.
     */
    public ViewCheckBox(Context context, FeedListModel model, boolean isShowNo) {
        super(context);
        this.feedListModel = model;
        this.isShowNo = isShowNo;
        initView();
        initData();
    }

    private void initView() {
        // The layout is inflated into this view, so the injection right after it finds the ids
        // among this view's children.
        inflate(getContext(), R.layout.view_report_checkbox, this);
        ButterKnife.inject(this);
        setOrientation(LinearLayout.VERTICAL);
        // Lets callers hide the numbering label, for example when numbering is not wanted.
        tvNum.setVisibility(isShowNo ? VISIBLE : GONE);
    }

    private void initData() {
        detailModel = new FeedBackDetailModel();
        if (feedListModel != null) {
            //判断当前问题是否为 子问题 如果为子问题则设为不可见
            if (!TextUtils.isEmpty(feedListModel.getParentId())) {
                // A hidden (GONE) question skips the required check and has its answer cleared in
                // getDetailModel and getFeedListModel.
                setVisibility(GONE);
            }
            //标题
            if (feedListModel.getNecessary()) {
                //文本标记
                String str = feedListModel.getContent() + "*";
                // The red span covers only the appended asterisk: content "Q" becomes "Q*" and the
                // span runs from 1 to 2.
                Spannable spannableCount = new SpannableStringBuilder(str);
                spannableCount.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        str.length()-1,
                        str.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableCount);
            } else {
                tvTitle.setText(feedListModel.getContent());
            }

            tvNum.setText("问题 " + feedListModel.getSort());
            tvType.setText("多选");
            // Pre-checking is a substring test of the stored answer against each full label: an
            // answer of "A.Yes;C.No" checks the boxes labelled "A.Yes" and "C.No".
            String answerString = feedListModel.getAnswer();
            //5001030 状态下不可编辑
            if (!TextUtils.isEmpty(feedListModel.getA())) {
                CheckBox checkBoxA = new CheckBox(getContext());
                checkBoxA.setText("A." + feedListModel.getA());
                // The box is added to linearCheckbox before its state is set; children keep
                // insertion order A to F, which the answer builders rely on.
                this.linearCheckbox.addView(checkBoxA);
                if (answerString.contains(checkBoxA.getText().toString().trim())) {
                    checkBoxA.setChecked(true);
                } else {
                    checkBoxA.setChecked(false);
                }
                // visitStatus is read once here, so a later change to it does not re-enable or
                // disable existing boxes.
                checkBoxA.setEnabled(!"5001030".equals(MonthreportActivity.visitStatus));
                // The listener is attached after setChecked, so pre-checking fires no callback;
                // setCheckBoxChecked exists to replay those states.
                checkBoxSetListener(checkBoxA);
            }
            // Options B to F repeat the same steps as A, each only when its text is non-empty, so
            // a question can have anywhere from zero to six boxes.
            if (!TextUtils.isEmpty(feedListModel.getB())) {
                CheckBox checkBoxB = new CheckBox(getContext());
                checkBoxB.setText("B." + feedListModel.getB());
                this.linearCheckbox.addView(checkBoxB);
                if (answerString.contains(checkBoxB.getText().toString().trim())) {
                    checkBoxB.setChecked(true);
                } else {
                    checkBoxB.setChecked(false);
                }
                checkBoxB.setEnabled(!"5001030".equals(MonthreportActivity.visitStatus));
                checkBoxSetListener(checkBoxB);
            }

            if (!TextUtils.isEmpty(feedListModel.getC())) {
                CheckBox checkBoxC = new CheckBox(getContext());
                checkBoxC.setText("C." + feedListModel.getC());
                this.linearCheckbox.addView(checkBoxC);
                if (answerString.contains(checkBoxC.getText().toString().trim())) {
                    checkBoxC.setChecked(true);
                } else {
                    checkBoxC.setChecked(false);
                }
                checkBoxC.setEnabled(!"5001030".equals(MonthreportActivity.visitStatus));
                checkBoxSetListener(checkBoxC);
            }

            if (!TextUtils.isEmpty(feedListModel.getD())) {
                CheckBox checkBoxD = new CheckBox(getContext());
                checkBoxD.setText("D." + feedListModel.getD());
                this.linearCheckbox.addView(checkBoxD);
                if (answerString.contains(checkBoxD.getText().toString().trim())) {
                    checkBoxD.setChecked(true);
                } else {
                    checkBoxD.setChecked(false);
                }
                checkBoxD.setEnabled(!"5001030".equals(MonthreportActivity.visitStatus));
                checkBoxSetListener(checkBoxD);
            }

            if (!TextUtils.isEmpty(feedListModel.getE())) {
                CheckBox checkBoxE = new CheckBox(getContext());
                checkBoxE.setText("E." + feedListModel.getE());
                this.linearCheckbox.addView(checkBoxE);
                if (answerString.contains(checkBoxE.getText().toString().trim())) {
                    checkBoxE.setChecked(true);
                } else {
                    checkBoxE.setChecked(false);
                }
                checkBoxE.setEnabled(!"5001030".equals(MonthreportActivity.visitStatus));
                checkBoxSetListener(checkBoxE);
            }

            if (!TextUtils.isEmpty(feedListModel.getF())) {
                CheckBox checkBoxF = new CheckBox(getContext());
                checkBoxF.setText("F." + feedListModel.getF());
                this.linearCheckbox.addView(checkBoxF);
                if (answerString.contains(checkBoxF.getText().toString().trim())) {
                    checkBoxF.setChecked(true);
                } else {
                    checkBoxF.setChecked(false);
                }
                checkBoxF.setEnabled(!"5001030".equals(MonthreportActivity.visitStatus));
                checkBoxSetListener(checkBoxF);
            }

        }
    }

    /**
     * 监听checkbox事件
     */
    private void checkBoxSetListener(CheckBox cb) {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton cb,
                                         boolean isCheck) {
                if (mOnCheckChangeListener != null) {
                    // Passes the trimmed label, for example "B.No", plus the model, so one
                    // listener can serve many question views.
                    mOnCheckChangeListener.onCheckChanged(isCheck, cb.getText().toString().trim(), feedListModel);
                }
            }
        });
    }

    /**
     * 对已选中的选项重新通知监听器
     */
    public void setCheckBoxChecked() {
        // Every child is cast to CheckBox, so linearCheckbox must hold only the boxes added in
        // initData. Each checked box is reported as checked, in order A to F.
        for (int i = 0; i < linearCheckbox.getChildCount(); i++) {
            CheckBox cb = (CheckBox) linearCheckbox.getChildAt(i);
            if (cb.isChecked()) {
                if (mOnCheckChangeListener != null) {
                    mOnCheckChangeListener.onCheckChanged(true, cb.getText().toString().trim(), feedListModel);
                }
            }
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.mOnCheckChangeListener = listener;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isCheck, String str, FeedListModel feedListModel);
    }

    /**
     * Copies the question fields from feedListModel into the shared detailModel, then builds the
     * answer from the checked boxes and sets isNecessary from the required check.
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
        String str = "";
        for (int i = 0; i < linearCheckbox.getChildCount(); i++) {
            CheckBox cb = (CheckBox) linearCheckbox.getChildAt(i);
            if (cb.isChecked()) {
                // With A and C checked, str grows to "A.x;C.y;" and the trimming step below turns
                // it into "A.x;C.y".
                str = str + cb.getText().toString().trim() + ";";
            }
        }
        Log.e(TAG, "getDetailModel: checkStr~"+ str);
        // Drops the trailing separator; with nothing checked str stays "" and is left untouched.
        if (str.length() > 1) {
            str = str.substring(0, str.length() - 1);
        }
        Log.e(TAG, "getDetailModel: checkStr="+ str);
        //如果必填
        if (feedListModel.getNecessary() && getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(str)) {
                // The toast appears on every call that finds a visible required question
                // unanswered, including calls made through getNecessary.
                Util.toastMsg("请完成必填项的填报再提交！");
                isNecessary = false;
                detailModel.setAnswer("");
            } else {
                detailModel.setAnswer(str);
            }
        } else {
            if(TextUtils.isEmpty(str)){
                detailModel.setAnswer("");
            }else {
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
     * Recomputes by calling getDetailModel, because isNecessary is refreshed only there; this also
     * refreshes detailModel and may show the toast.
     */
    public boolean getNecessary() {
        getDetailModel();
        return isNecessary;
    }

    /**
     * 收集已选答案 如果不可见则清空答案
     */
    public FeedListModel getFeedListModel() {
        //回答内容
        String str = "";
        for (int i = 0; i < linearCheckbox.getChildCount(); i++) {
            CheckBox cb = (CheckBox) linearCheckbox.getChildAt(i);
            if (cb.isChecked()) {
                str = str + cb.getText().toString().trim() + ";";
            }
        }
        if (str.length() > 1) {
            str = str.substring(0, str.length() - 1);
        }

        feedListModel.setAnswer(str);
        feedListModel.setContent(feedListModel.getContent());
        // Any state other than VISIBLE, GONE or INVISIBLE, marks the model not visible and clears
        // its answer.
        if (getVisibility() == View.VISIBLE) {
            feedListModel.setVisible(true);
            return feedListModel;
        } else {
            feedListModel.setVisible(false);
            feedListModel.setAnswer("");
            return feedListModel;
        }
    }

}
