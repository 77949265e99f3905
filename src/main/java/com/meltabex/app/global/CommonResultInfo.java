package com.meltabex.app.global;


/**
 * The result of a write: state "ok" or "fail"; msg is a text or, where the caller parses it, a JSON string.
 */
public class CommonResultInfo {
    String state;
    String msg;
    String type;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
