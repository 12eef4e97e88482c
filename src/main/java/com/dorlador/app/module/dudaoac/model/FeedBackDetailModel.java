package com.dorlador.app.module.dudaoac.model;

/**
 * One answer of a questionnaire as submitted: sent as JSON in the FeedBackDetailString part, so the field names are the keys the server reads. Photos holds ";"-joined local paths, PhotosId the ";"-joined file names of photos already on the server.
 */
public class FeedBackDetailModel {

    private String QuestionId;
    private String QuestionContent;
    private String QuestionType;
    private boolean Necessary;
    private String Answer;
    private String CompareId;
    private String CompareType;
    private String Photos;
    private String PhotosId;

    public String getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(String QuestionId) {
        this.QuestionId = QuestionId;
    }

    public String getQuestionContent() {
        return QuestionContent;
    }

    public void setQuestionContent(String QuestionContent) {
        this.QuestionContent = QuestionContent;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String QuestionType) {
        this.QuestionType = QuestionType;
    }

    public boolean getNecessary() {
        return Necessary;
    }

    public void setNecessary(boolean Necessary) {
        this.Necessary = Necessary;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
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

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String Photos) {
        this.Photos = Photos;
    }

    public String getPhotosId() {
        return PhotosId;
    }

    public void setPhotosId(String PhotosId) {
        this.PhotosId = PhotosId;
    }
}
