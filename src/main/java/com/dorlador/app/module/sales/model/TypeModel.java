package com.dorlador.app.module.sales.model;

/**
 * A key and label pair of a type list.
 */
public class TypeModel {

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
