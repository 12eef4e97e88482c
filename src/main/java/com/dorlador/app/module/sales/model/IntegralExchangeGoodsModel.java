/*
 * Holds one exchangeable good: its id, its name in RuleName and its price in points.
 */
package com.dorlador.app.module.sales.model;

/**
 * One good that points can be exchanged for.
 */
public class IntegralExchangeGoodsModel {

    private String Id;
    private String RuleName;
    /**
     * Point is an int like IntegralCommModel.TotalPoint, so the two compare directly; when unset
     * it reads 0.
     */
    private int Point;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getRuleName() {
        return RuleName;
    }

    public void setRuleName(String RuleName) {
        this.RuleName = RuleName;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int Point) {
        this.Point = Point;
    }
}
