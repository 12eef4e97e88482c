/*
 * Holds one store in the sales query: its id and name, the promoter count and id, and a control id
 * with its report flag and comment. All of these are set and read through plain accessors.
 */
package com.dorlador.app.module.dudaoac.model;

/**
 * A store of the supervisor in the sales query, with its promoters and, once fetched, the report state of its sales ctrl id.
 */
public class SalesSearchStoreModel {

    private String StoreId;
    private String StoreName;
    /**
     * PromoterAcount is a primitive int, so the count reads 0 until it is set.
     */
    private int PromoterAcount;
    private String PromoterId;
    /**
     * CtrlId keys the report state. Finished and Comment stay null until that state is copied in
     * through their setters.
     */
    private String CtrlId;
    /**
     * Finished is a boxed Boolean with three states: null before it is set, then true or false.
     * Unboxing it while it is null throws a NullPointerException.
     */
    private Boolean Finished;
    private String Comment;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public int getPromoterAcount() {
        return PromoterAcount;
    }

    public void setPromoterAcount(int PromoterAcount) {
        this.PromoterAcount = PromoterAcount;
    }

    public String getPromoterId() {
        return PromoterId;
    }

    public void setPromoterId(String PromoterId) {
        this.PromoterId = PromoterId;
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
