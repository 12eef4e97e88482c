/*
 * Supplies answered questions to a multi-type list. getItemType implements MultiItemEntity, so the
 * stored ItemType decides how each row is drawn. All fields start at their defaults, and ItemType
 * is 0 until set.
 */
package com.dorlador.app.module.dudaoac.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One answered question of a filled-in questionnaire. ItemType 1 shows a text answer, 2 a picture answer (QuestionAnswer holds ";"-joined urls).
 */
public class QuestionnaireQueryDetailsModel implements MultiItemEntity {

    private int ItemType;
    private String QuestionType;
    private String Content;
    private String QuestionAnswer;

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int ItemType) {
        this.ItemType = ItemType;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String QuestionType) {
        this.QuestionType = QuestionType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * For picture rows the string splits on ';'. For example, "u1;u2" gives two images. The model
     * keeps only the raw string.
     */
    public String getQuestionAnswer() {
        return QuestionAnswer;
    }

    public void setQuestionAnswer(String QuestionAnswer) {
        this.QuestionAnswer = QuestionAnswer;
    }
}
