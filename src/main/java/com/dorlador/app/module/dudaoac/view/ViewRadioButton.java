/*
 * Shows one single-choice question as a vertical block with a number, a title, a type label and a
 * radio group. The group's buttons are built from the model's A–F option texts. The constructor
 * inflates and binds the views first, then builds the options and preselects those whose label
 * appears in the saved answer. A registered OnChangeListener receives the checked label on each
 * selection change, or when setChecked replays it. getDetailModel and getFeedListModel both read
 * the checked buttons back into a semicolon-joined string. The first fills a reused detail model
 * and the isNecessary flag, while the second writes into the shared FeedListModel itself.
 */
package com.dorlador.app.module.dudaoac.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;

import zilla.libcore.util.Util;

public class ViewRadioButton extends LinearLayout {

    private static final String TAG = ViewRadioButton.class.getSimpleName();

    private FeedListModel feedListModel;
    /**
     * Reset to true at the start of every getDetailModel call; cleared only when a required,
     * visible question has no checked option.
     */
    private boolean isNecessary = true;
    private boolean isShowNo = true;
    private FeedBackDetailModel detailModel;
    TextView tvNum;
    TextView tvTitle;
    TextView tvType;
    RadioGroup radioGroup;

    /**
     * Optional; while null, selection changes reach no one.
     */
    private OnChangeListener mOnChangeListener;
    /**
     * Receives the trimmed label of the checked button, such as "B.No", together with this
     * question's model.
     */
    public interface OnChangeListener{
        void onChanged(String args, FeedListModel feedListModel);
    }

    public ViewRadioButton(Context context, FeedListModel feedListModel, boolean isShowNo) {
        super(context);
        this.feedListModel = feedListModel;
        this.isShowNo = isShowNo;
        initView();
        initData();
    }

    public void initView() {
        inflate(getContext(), R.layout.view_report_radio_group, this);
        ButterKnife.inject(this);
        setOrientation(VERTICAL);
        if(isShowNo){
            tvNum.setVisibility(VISIBLE);
        }else{
            tvNum.setVisibility(GONE);
        }
        // Attached before initData adds buttons. Preselection in the constructor fires this
        // callback, but mOnChangeListener is still null then, so setChecked exists to replay the
        // current choice later.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scans the children in order and reports only the first checked one. Every child
                // is cast to RadioButton, so the group must hold nothing else.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()){
                        if(mOnChangeListener!=null){
                            mOnChangeListener.onChanged(rb.getText().toString().trim(),feedListModel);
                        }
                        break;
                    }
                }
            }
        });
    }


    /**
     * When any option text is present, the saved answer must be non-null, because it is searched
     * with contains.
     */
    public void initData() {
        detailModel = new FeedBackDetailModel();
        if (feedListModel != null) {
            if(!TextUtils.isEmpty(feedListModel.getParentId())){
                setVisibility(GONE);
            }
            if (feedListModel.getNecessary()) {
                String str = feedListModel.getContent() + "*";
                Spannable spannableCount = new SpannableStringBuilder(str);
                spannableCount.setSpan(new ForegroundColorSpan(0xFFFF0000), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableCount);
            } else {
                tvTitle.setText(feedListModel.getContent());
            }
            tvNum.setText("问题 " + feedListModel.getSort());
            tvType.setText("单选");
            String answer = feedListModel.getAnswer();
            Log.e(TAG, "initData: answer=" + answer);
            // Each of the six slots A–F gets a button only when its text is non-empty, so the
            // group holds zero to six buttons in letter order.
            if (!TextUtils.isEmpty(feedListModel.getA())) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText("A." + feedListModel.getA());
                radioGroup.addView(radioButton);
                // Preselects by substring match of the full label. With the answer "A.Yes;B.No",
                // both buttons match, and because a RadioGroup keeps one button checked, B ends up
                // checked.
                if (answer.contains(radioButton.getText().toString().trim())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                // Each button is disabled on its own; disabling the group below does not cover its
                // children.
                if ("5001030".equals(MonthreportActivity.visitStatus)) {
                    radioButton.setEnabled(false);
                }
            }
            if (!TextUtils.isEmpty(feedListModel.getB())) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText("B." + feedListModel.getB());
                radioGroup.addView(radioButton);
                if (answer.contains(radioButton.getText().toString().trim())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                if ("5001030".equals(MonthreportActivity.visitStatus)) {
                    radioButton.setEnabled(false);
                }
            }
            if (!TextUtils.isEmpty(feedListModel.getC())) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText("C." + feedListModel.getC());
                radioGroup.addView(radioButton);
                if (answer.contains(radioButton.getText().toString().trim())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                if ("5001030".equals(MonthreportActivity.visitStatus)) {
                    radioButton.setEnabled(false);
                }
            }
            if (!TextUtils.isEmpty(feedListModel.getD())) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText("D." + feedListModel.getD());
                radioGroup.addView(radioButton);
                if (answer.contains(radioButton.getText().toString().trim())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                if ("5001030".equals(MonthreportActivity.visitStatus)) {
                    radioButton.setEnabled(false);
                }
            }
            if (!TextUtils.isEmpty(feedListModel.getE())) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText("E." + feedListModel.getE());
                radioGroup.addView(radioButton);
                if (answer.contains(radioButton.getText().toString().trim())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                if ("5001030".equals(MonthreportActivity.visitStatus)) {
                    radioButton.setEnabled(false);
                }
            }
            if (!TextUtils.isEmpty(feedListModel.getF())) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText("F." + feedListModel.getF());
                radioGroup.addView(radioButton);
                if (answer.contains(radioButton.getText().toString().trim())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
                if ("5001030".equals(MonthreportActivity.visitStatus)) {
                    radioButton.setEnabled(false);
                }
            }
            // The group itself is also disabled under the same status code.
            if ("5001030".equals(MonthreportActivity.visitStatus)) {
                radioGroup.setEnabled(false);
            }
        }

    }
    /**
     * Replays the current selection to the listener without changing it. There is no break here,
     * but a RadioGroup keeps at most one button checked, so at most one call is made.
     */
    public void setChecked(){
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (rb.isChecked()) {
                if(mOnChangeListener!=null){
                    mOnChangeListener.onChanged(rb.getText().toString().trim(),feedListModel);
                }
            }
        }
    }
    /**
     * Set this after construction; options preselected in the constructor are reported only
     * through setChecked.
     */
    public void setOnChangeListener( OnChangeListener onChangeListener){
        this.mOnChangeListener = onChangeListener;
    }
    /**
     * Joins the labels of checked buttons with ";" and strips the trailing separator, e.g.
     * "C.Maybe;" becomes "C.Maybe". With nothing checked the string stays empty. The other fields
     * are copied exactly as in the free-text view.
     */
    public FeedBackDetailModel getDetailModel() {
        isNecessary = true;
        detailModel.setQuestionId(feedListModel.getQuestionId());
        detailModel.setQuestionContent(feedListModel.getContent());
        detailModel.setQuestionType(feedListModel.getQuestionType());
        detailModel.setNecessary(feedListModel.getNecessary());
        String radioStr = "";
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (rb.isChecked()) {
                radioStr += rb.getText().toString().trim()+";";
            }
        }
        Log.e(TAG, "getDetailModel: radioStr~" + radioStr);
        if(radioStr.length()>1){
            radioStr = radioStr.substring(0, radioStr.length()-1);
        }
        Log.e(TAG, "getDetailModel: radioStr=" + radioStr);
        // A required, visible question with no checked option shows a toast, clears isNecessary
        // and stores an empty answer.
        if(feedListModel.getNecessary() && getVisibility()==VISIBLE){
            if (TextUtils.isEmpty(radioStr)) {
                Util.toastMsg("请完成必填项的填报再提交！");
                isNecessary = false;
                detailModel.setAnswer("");
            } else {
                detailModel.setAnswer(radioStr);
            }
        }
        else{
            if (TextUtils.isEmpty(radioStr)) {
                detailModel.setAnswer("");
            } else {
                detailModel.setAnswer(radioStr);
            }
        }
        // A hidden question always submits an empty answer, whatever is checked.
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

    /**
     * Writes the current selection and visibility back into the same FeedListModel given to the
     * constructor, so the caller's object changes. A hidden view stores visible as false and an
     * empty answer.
     */
    public FeedListModel getFeedListModel() {
        String radioStr = "";
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (rb.isChecked()) {
                radioStr += rb.getText().toString().trim() + ";";
            }
        }
        if(radioStr.length()>1){
            radioStr = radioStr.substring(0, radioStr.length()-1);
        }
        feedListModel.setAnswer(radioStr);
        feedListModel.setContent(feedListModel.getContent());
        if(getVisibility()==VISIBLE){
            feedListModel.setVisible(true);
        }
        else{
            feedListModel.setVisible(false);
            feedListModel.setAnswer("");
        }
        return feedListModel;
    }
}
