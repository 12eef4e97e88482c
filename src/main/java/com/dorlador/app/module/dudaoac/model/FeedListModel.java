/*
 * Mutable holder for one question. Every field starts at its Java default (null, false or 0) until
 * it is set. Only getAnswer and getKeyboardType turn null into an empty string; the other getters
 * return fields as stored, so Content, the option texts, CompareId and Array can be null for a
 * question that lacks them.
 */
package com.dorlador.app.module.dudaoac.model;

import java.util.List;

/**
 * One question of a visit or daily-task questionnaire (brand API): its type, text, options A-F, rules and the saved answer. A group title row is made by the form itself with QuestionType "-999".
 */
public class FeedListModel {

    private String QuestionId;
    private String QuestionType;
    private String Content;
    private String ParentId;
    private String Value;
    /**
     * Necessary defaults to false, so a question whose flag was never set counts as optional.
     */
    private boolean Necessary;
    /**
     * Sort defaults to 0 when not set, so any unsorted questions all share the same key.
     */
    private int Sort;
    private String Answer;
    /**
     * Each option text stays null when that option is absent. Unlike getAnswer, these getters do
     * not substitute an empty string.
     */
    private String A;
    private String B;
    private String C;
    private String D;
    private String E;
    private String F;
    private boolean Visible;
    /**
     * MaxNumber is 0 when not set. The class stores the value but applies no limit itself.
     */
    private int MaxNumber;
    private String KeyboardType;
    private String CompareId;
    private String CompareType;
    /**
     * Array stays null, not empty, when no list was given. getArray returns the list itself, so
     * changes made through it change this question.
     */
    private List<String> Array;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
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

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public boolean getNecessary() {
        return Necessary;
    }

    public void setNecessary(boolean Necessary) {
        this.Necessary = Necessary;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    /** The saved answer, "" when there is none (the rows call contains/isEmpty on it). */
    public String getAnswer() {
        // Example: after setAnswer(null), getAnswer() returns "" and isEmpty() is true.
        // setAnswer("") gives the same result, so the two cases cannot be told apart through this
        // getter.
        return Answer == null ? "" : Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getA() {
        return A;
    }

    public void setA(String A) {
        this.A = A;
    }

    public String getB() {
        return B;
    }

    public void setB(String B) {
        this.B = B;
    }

    public String getC() {
        return C;
    }

    public void setC(String C) {
        this.C = C;
    }

    public String getD() {
        return D;
    }

    public void setD(String D) {
        this.D = D;
    }

    public String getE() {
        return E;
    }

    public void setE(String E) {
        this.E = E;
    }

    public String getF() {
        return F;
    }

    public void setF(String F) {
        this.F = F;
    }

    public boolean getVisible() {
        return Visible;
    }

    public void setVisible(boolean Visible) {
        this.Visible = Visible;
    }

    public int getMaxNumber() {
        return MaxNumber;
    }

    public void setMaxNumber(int MaxNumber) {
        this.MaxNumber = MaxNumber;
    }

    /** "100021" number, "100022" text, "100023" date (for type 800005); "" when not sent. */
    public String getKeyboardType() {
        // Same null-to-empty rule as getAnswer, so calling equals on the result never throws when
        // the type is unset.
        return KeyboardType == null ? "" : KeyboardType;
    }

    public void setKeyboardType(String KeyboardType) {
        this.KeyboardType = KeyboardType;
    }

    public String getCompareId() {
        return CompareId;
    }

    public void setCompareId(String CompareId) {
        this.CompareId = CompareId;
    }

    public String getCompareType() {
        return CompareType;
    }

    public void setCompareType(String CompareType) {
        this.CompareType = CompareType;
    }

    public List<String> getArray() {
        return Array;
    }

    public void setArray(List<String> Array) {
        this.Array = Array;
    }
}
