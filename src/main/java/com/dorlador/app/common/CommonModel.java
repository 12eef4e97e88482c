package com.dorlador.app.common;

/**
 * The server's reply envelope: Status (200 ok, 201 message, 403 log in again, 500 server error),
 * Msg and Content.
 */
public class CommonModel<T> {

    private int Status;
    private String Msg;
    private T Content;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public T getContent() {
        return Content;
    }

    public void setContent(T Content) {
        this.Content = Content;
    }
}
