/*
 * Shows one report question answered by a number, a multi-line text or a picked date, chosen by
 * the keyboard type code of the FeedListModel. The constructor inflates and binds the views,
 * builds the date picker, then sets the title, hints, visible input and stored answer before
 * attaching watchers. The number watcher clears values above the maximum and notifies the
 * OnCompareListener, and the text watcher cuts input to the maximum length. Tapping the date text
 * opens the picker, whose onDateSet writes the formatted day back. getDetailModel reads the active
 * input into a FeedBackDetailModel, and getNecessary calls it to report whether a required visible
 * answer is present.
 */
package com.dorlador.app.module.dudaoac.view;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorlador.app.R;
import com.dorlador.app.module.dudaoac.data.MonthreportActivity;
import com.dorlador.app.module.dudaoac.model.FeedBackDetailModel;
import com.dorlador.app.module.dudaoac.model.FeedListModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zilla.libcore.util.Util;

public class ViewMixedType extends LinearLayout implements OnDateSetListener, View.OnClickListener {
    private static final String TAG = ViewMixedType.class.getSimpleName();
    private FeedListModel feedListModel;
    private FeedBackDetailModel detailModel;
    /**
     * Set through setOnCompareListener and may be null, so the number watcher checks it before
     * each call.
     */
    private OnCompareListener onCompareListener;
    private List<FeedListModel> modelList;
    private boolean isNecessary = true;
    private boolean isShowNo = true;
    private int maxNumber;
    private String number;
    private int number_int;
    private String numbers;
    private int numberlength;
    private String dates;


    TextView tvNum;
    TextView tvTitle;
    EditText editInputText;
    EditText editInputNum;
    TextView txtDate;
    TimePickerDialog mDialogYearMonthDay;
    private AppCompatActivity activity;
    /**
     * Formats the picked date as year, month and day only, in the device's default time zone, so
     * the time of day is dropped.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    public ViewMixedType(AppCompatActivity activity, FeedListModel model, List<FeedListModel> modelList, boolean isShowNo) {
        super(activity);
        this.activity = activity;
        feedListModel = model;
        this.modelList = modelList;
        this.isShowNo = isShowNo;
        initView();
        // initView must run first, since initData writes into the views that ButterKnife.inject
        // binds there.
        initData();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_report_mixed_type, this);
        ButterKnife.inject(this);
        this.setOrientation(VERTICAL);
        tvNum.setVisibility(isShowNo ? VISIBLE : GONE);

        // Built once and reused; this view is its callback, so onDateSet receives the chosen time.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择时间")
                .setCallBack(this)
                .setThemeColor(getResources().getColor(R.color.kcred))
                .build();

        // A non-empty parent id hides the view; initData repeats the same check, and
        // getDetailModel then submits an empty answer.
        if (!TextUtils.isEmpty(feedListModel.getParentId())) {
            setVisibility(View.GONE);
        }
    }

    private void initData() {
        detailModel = new FeedBackDetailModel();
        if (!TextUtils.isEmpty(feedListModel.getParentId())) {
            setVisibility(View.GONE);
        }
        // Required questions get a trailing asterisk, colored red by a span over only the last
        // character.
        if (feedListModel.getNecessary()) {
            String str = feedListModel.getContent() + "*";
            Spannable spannableCount = new SpannableStringBuilder(str);
            spannableCount.setSpan(new ForegroundColorSpan(Color.RED), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableCount);
        } else {
            tvTitle.setText(feedListModel.getContent());
        }

        if (feedListModel.getMaxNumber() != 0 && !TextUtils.isEmpty(String.valueOf(feedListModel.getMaxNumber()))) {
            // A non-zero maximum serves as both the largest allowed number and the longest allowed
            // description, matching how the two watchers use it.
            editInputNum.setHint("<=" + feedListModel.getMaxNumber());
            editInputText.setHint("请输入描述(最多" + feedListModel.getMaxNumber() + "字)");
        } else {
            editInputNum.setHint("请输入");
            editInputText.setHint("请输入");
        }

        tvNum.setText("问题 " + feedListModel.getSort());
        // Only one input is shown per question: 100021 shows the number field, 100022 a multi-line
        // text field, and 100023 the date text with both edit fields hidden; any other code leaves
        // the layout's default visibility.
        if (feedListModel.getKeyboardType().equals("100021")) {
            editInputNum.setVisibility(VISIBLE);
            editInputText.setVisibility(GONE);
        } else if (feedListModel.getKeyboardType().equals("100022")) {
            editInputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editInputNum.setVisibility(GONE);
            editInputText.setVisibility(VISIBLE);
        } else if (feedListModel.getKeyboardType().equals("100023")) {
            txtDate.setVisibility(VISIBLE);
            editInputText.setVisibility(GONE);
            editInputNum.setVisibility(GONE);
        }
        // The stored answer is copied into all three inputs, and getDetailModel reads only the
        // active one. Because this happens before the watchers are attached, the stored answer is
        // not cut or cleared by them.
        editInputNum.setText(feedListModel.getAnswer());
        editInputText.setText(feedListModel.getAnswer());
        txtDate.setText(feedListModel.getAnswer());

        editInputText.addTextChangedListener(new MyTextWatcherText(editInputText));
        editInputNum.addTextChangedListener(new MyTextWatcherNum(editInputNum));
        txtDate.setOnClickListener(this);
        // With this visitStatus the two edit fields are disabled.
        if ("5001030".equals(MonthreportActivity.visitStatus)) {
            editInputText.setEnabled(false);
            editInputNum.setEnabled(false);
        }
    }

    /**
     * 日期选择刷新数据
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // Called by the picker after a date is chosen; millSeconds is turned into a day string
        // that replaces the date text, which getDetailModel reads for keyboard type 100023.
        String time = getDateToString(millSeconds);
        txtDate.setText(time);
    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

    /**
     * Rejects a number above the question's maximum by clearing the whole field; values at or
     * below it, and any text when the maximum is 0, are kept.
     */
    private class MyTextWatcherNum implements TextWatcher {
        private EditText editText;
        private int selectionEnd;
        private boolean resetting;

        public MyTextWatcherNum(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The setText calls below replace the whole text and call this method again, so the
            // resetting flag keeps them from re-entering the check.
            if (!resetting) {
                float numInput = 0;
                int numMax = feedListModel.getMaxNumber();
                try {
                    // Text that is not a number, including the empty string, leaves numInput at 0,
                    // which passes the check. With a maximum of 100, "150" clears the field while
                    // "100" and "" stay.
                    numInput = Float.valueOf(s.toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The cursor position is saved before setText, which would otherwise move it, and
                // restored afterwards.
                selectionEnd = editText.getSelectionEnd();
                Log.e(TAG, "numInput=" + numInput + " &numMax=" + numMax);
                resetting = true;
                if (numMax == 0 || (numInput <= (float) numMax)) {
                    editText.setText(s);
                    editText.setSelection(selectionEnd);
                } else {
                    editText.setText("");
                }
                resetting = false;

            }
        }

        /**
         * Runs after every change to the number field, so the compare listener can react to the
         * new value.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (onCompareListener!=null){
                onCompareListener.compareListener();
            }
        }
    }

    /**
     * Caps the description at the question's maximum length; a maximum of 0 or less means no
     * limit.
     */
    private class MyTextWatcherText implements TextWatcher {
        private EditText editText;

        public MyTextWatcherText(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The setText below leaves at most the max number of characters, so when it re-enters
            // nothing is cut again.
            if (s != null) {
                int num = feedListModel.getMaxNumber();
                Editable editable = editText.getText();
                // 最大字数为0时不限制长度
                if (num > 0 && editable.length() > num) {
                    // With a maximum of 5 and "abcdefg" pasted with the cursor at 7, the text
                    // becomes "abcde" and the cursor is clamped to 5.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, num);
                    editText.setText(newStr);
                    // setText replaced the Editable, so it is fetched again before the selection
                    // is set on it.
                    editable = editText.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }

                    Selection.setSelection(editable, selEndIndex);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void setOnCompareListener(OnCompareListener onCompareListener) {
        this.onCompareListener = onCompareListener;
    }

    /**
     * Refills the same detailModel on each call: question fields are copied from the
     * FeedListModel, then the answer is read from the input that matches the keyboard type.
     */
    public FeedBackDetailModel getDetailModel() {
        isNecessary = true;
        detailModel.setQuestionId(feedListModel.getQuestionId());
        detailModel.setQuestionContent(feedListModel.getContent());
        detailModel.setQuestionType(feedListModel.getQuestionType());
        detailModel.setNecessary(feedListModel.getNecessary());
        detailModel.setCompareId(feedListModel.getCompareId());
        detailModel.setCompareType(feedListModel.getCompareType());

        maxNumber = feedListModel.getMaxNumber();
        // A required, visible question clears isNecessary when its active input is empty;
        // otherwise both branches store answers the same way. An unknown keyboard type leaves the
        // answer from an earlier call in place.
        if (feedListModel.getNecessary() && getVisibility() == VISIBLE) {
            detailModel.setNecessary(true);
            if (feedListModel.getKeyboardType().equals("100021")) {
                editInputNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                number = editInputNum.getText().toString();
                Log.e(TAG, "number---" + number);
                if (TextUtils.isEmpty(number)) {
                    try {
                        number_int = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "getDetailModel: feedListModel.getSort()！！！=" + feedListModel.getSort());
                    isNecessary = false;
                    detailModel.setAnswer("");
                } else {
                    try {
                        number_int = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The raw text is stored rather than the parsed integer, so a decimal such as
                    // 2.5 is kept as typed.
                    detailModel.setAnswer(String.valueOf(number));
                }

            } else if (feedListModel.getKeyboardType().equals("100022")) {
                editInputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Trimmed, so an answer made only of spaces counts as empty.
                numbers = editInputText.getText().toString().trim();
                numberlength = numbers.length();
                if (TextUtils.isEmpty(numbers)) {
                    isNecessary = false;
                    detailModel.setAnswer("");
                } else {
                    detailModel.setAnswer(numbers);
                }
            } else if (feedListModel.getKeyboardType().equals("100023")) {
                dates = txtDate.getText().toString().trim();
                Log.e(TAG, "dates=" + dates);
                if (TextUtils.isEmpty(dates)) {
                    isNecessary = false;
                    detailModel.setAnswer("");
                } else {
                    detailModel.setAnswer(dates);
                }
            }
        } else {
            detailModel.setNecessary(false);
            if (feedListModel.getKeyboardType().equals("100021")) {
                editInputNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                number = editInputNum.getText().toString();
                Log.e(TAG, "number====" + number);
                Log.e(TAG, "CompareId=" + detailModel.getCompareId());
                if (TextUtils.isEmpty(number)) {
                    detailModel.setAnswer("");
                } else {
                    try {
                        number_int = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    detailModel.setAnswer(String.valueOf(number));
                }

            } else if (feedListModel.getKeyboardType().equals("100022")) {
                editInputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                numbers = editInputText.getText().toString().trim();
                numberlength = numbers.length();
                if (TextUtils.isEmpty(numbers)) {
                    detailModel.setAnswer("");
                } else {
                    detailModel.setAnswer(numbers);
                }
            } else if (feedListModel.getKeyboardType().equals("100023")) {
                dates = txtDate.getText().toString().trim();
                Log.e(TAG, "dates=" + dates);
                if (TextUtils.isEmpty(dates)) {
                    detailModel.setAnswer("");
                } else {
                    detailModel.setAnswer(dates);
                }
            }
        }

        // Hidden questions always submit an empty answer, overriding the branches above.
        if (getVisibility() == GONE) {
            detailModel.setAnswer("");
        }
        return detailModel;
    }

    /**
     * Runs getDetailModel only for its effect on isNecessary, so the result reflects the inputs at
     * the time of the call.
     */
    public boolean getNecessary() {
        getDetailModel();
        return isNecessary;
    }

    /**
     * Implemented by the owner to react to input; compareListener is called after every change to
     * the number field.
     */
    public interface OnCompareListener {
        void compareListener();
        void onCompareListener(View view, String group, FeedListModel feedListModel);

    }

    @Override
    public void onClick(View v) {
        // Only the date text is registered with this listener; tapping it opens the year-month-day
        // picker through the activity's fragment manager.
        switch (v.getId()) {
            case R.id.txt_select_date:
                mDialogYearMonthDay.show(activity.getSupportFragmentManager(), "year_month_day");
                break;
            default:
                break;
        }
    }

    /**
     * Shows msg as a toast; nothing on the view changes.
     */
    public void setEmpty(String msg){
        Util.toastMsg(msg);
    }

}
