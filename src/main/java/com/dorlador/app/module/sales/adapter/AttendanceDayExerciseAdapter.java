/*
 * Rebinds each question into a recycled row by emptying its radio group and building one button
 * per option. The saved key is re-checked with the listener detached, and then a listener is
 * attached that writes choices into this bind's model. setShowAnswer only changes the flag, so
 * rows take the locked, answered look when they are next bound.
 */
package com.dorlador.app.module.sales.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlador.app.R;
import com.dorlador.app.module.sales.model.DayExerciceTopicModel;

import java.util.List;

/**
 * The daily quiz: each question with its choices as radio buttons. A choice is written into the
 * question's model (ChooseAnswer = the key A, B, C..., ChooseAnswerDetail = the choice text). Once
 * the answers are shown, the choices are locked and each question shows the right answer.
 */
public class AttendanceDayExerciseAdapter extends BaseQuickAdapter<DayExerciceTopicModel, BaseViewHolder> {

    private boolean showAnswer;

    public AttendanceDayExerciseAdapter(List<DayExerciceTopicModel> data, boolean showAnswer) {
        super(R.layout.item_day_exercise, data);
        this.showAnswer = showAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    /** The key of the choice at this index: A, B, C... */
    public static String keyOf(int index) {
        // Index 0 gives A and 2 gives C; past 25 the characters are no longer letters.
        return String.valueOf((char) ('A' + index));
    }

    @Override
    protected void convert(BaseViewHolder helper, final DayExerciceTopicModel item) {
        // Numbered from the adapter position, so the row at position 0 reads "1. " before its
        // text.
        helper.setText(R.id.txt_exercise_topic, (helper.getAdapterPosition() + 1) + ". "
                + (item.getTopicContent() == null ? "" : item.getTopicContent()));

        RadioGroup group = helper.getView(R.id.rg_exercise_options);
        // The old listener still points at the model this recycled row showed before. It is
        // removed before clearCheck and the re-check below, which would otherwise write into that
        // model.
        group.setOnCheckedChangeListener(null);
        group.clearCheck();
        group.removeAllViews();
        final List<String> options = item.getOptions();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                RadioButton button = new RadioButton(group.getContext());
                // Ids start at 1 so that none equals -1, which RadioGroup treats as no selection;
                // the tag keeps the zero-based option index.
                button.setId(i + 1);
                button.setTag(i);
                button.setText(keyOf(i) + ". " + options.get(i));
                button.setEnabled(!showAnswer);
                group.addView(button);
                if (keyOf(i).equals(item.getChooseAnswer())) {
                    group.check(button.getId());
                }
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton checked = (RadioButton) radioGroup.findViewById(checkedId);
                if (checked != null && options != null) {
                    // The tag maps the checked button back to its option: the third button sets
                    // ChooseAnswer to C and the detail to options.get(2).
                    int index = (Integer) checked.getTag();
                    item.setChooseAnswer(keyOf(index));
                    item.setChooseAnswerDetail(options.get(index));
                }
            }
        });

        if (showAnswer) {
            String right = item.getRightAnswer() == null ? "" : item.getRightAnswer();
            String mine = item.getChooseAnswer() == null ? "" : item.getChooseAnswer();
            // An empty own answer counts as wrong even when the right answer is empty too.
            boolean correct = !TextUtils.isEmpty(mine) && mine.equals(right);
            // BaseViewHolder's setGone flag means visible: true shows the answer line, and false
            // removes it from the layout.
            helper.setText(R.id.txt_exercise_answer, "正确答案：" + right + "    我的答案：" + mine)
                    .setTextColor(R.id.txt_exercise_answer, correct ? Color.rgb(42, 164, 233) : Color.RED)
                    .setGone(R.id.txt_exercise_answer, true);
        } else {
            helper.setGone(R.id.txt_exercise_answer, false);
        }
    }
}
