package com.dorlador.app.module.sales.model;

import java.util.List;

/**
 * Today's quiz: its topics, and SubmitType 1 once the user has submitted the answers.
 */
public class DayExerciseModel {

    private List<DayExerciceTopicModel> ExerciceTopic;
    private int SubmitType;

    public List<DayExerciceTopicModel> getExerciceTopic() {
        return ExerciceTopic;
    }

    public void setExerciceTopic(List<DayExerciceTopicModel> ExerciceTopic) {
        this.ExerciceTopic = ExerciceTopic;
    }

    public int getSubmitType() {
        return SubmitType;
    }

    public void setSubmitType(int SubmitType) {
        this.SubmitType = SubmitType;
    }
}
