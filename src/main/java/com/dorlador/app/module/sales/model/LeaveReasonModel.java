package com.dorlador.app.module.sales.model;

/**
 * A reason for leaving the post: Key is sent back, Value is shown.
 */
public class LeaveReasonModel {

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
