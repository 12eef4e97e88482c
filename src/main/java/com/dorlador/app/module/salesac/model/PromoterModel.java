package com.dorlador.app.module.salesac.model;

/**
 * A promoter of a store in the supervisor's sales queries, with the report state of the chosen day or week once fetched (Finished null = unknown).
 */
public class PromoterModel {

    private String PromoterId;
    private String PromoterName;
    private String PromoterNo;
    private String CtrlId;
    private Boolean Finished;
    private String Comment;

    public String getPromoterId() {
        return PromoterId;
    }

    public void setPromoterId(String PromoterId) {
        this.PromoterId = PromoterId;
    }

    public String getPromoterName() {
        return PromoterName;
    }

    public void setPromoterName(String PromoterName) {
        this.PromoterName = PromoterName;
    }

    public String getPromoterNo() {
        return PromoterNo;
    }

    public void setPromoterNo(String PromoterNo) {
        this.PromoterNo = PromoterNo;
    }

    public String getCtrlId() {
        return CtrlId;
    }

    public void setCtrlId(String CtrlId) {
        this.CtrlId = CtrlId;
    }

    public Boolean getFinished() {
        return Finished;
    }

    public void setFinished(Boolean Finished) {
        this.Finished = Finished;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }
}
