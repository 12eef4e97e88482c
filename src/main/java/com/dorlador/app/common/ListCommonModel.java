package com.dorlador.app.common;

/**
 * A page of a list: Rows holds the page, Total the count of all rows.
 */
public class ListCommonModel<T> {

    private T Rows;
    private int Total;

    public T getRows() {
        return Rows;
    }

    public int getTotal() {
        return Total;
    }
}
