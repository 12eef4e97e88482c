package com.dorlador.app.common;

/**
 * A page of a list: List (or Rows) holds the page, TotalCount the count of all rows.
 */
public class ListCommon<T> {

    private T List;
    private T Rows;
    private int TotalCount;

    public T getList() {
        return List;
    }

    public T getRows() {
        return Rows;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
