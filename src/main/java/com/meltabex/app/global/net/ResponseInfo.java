package com.meltabex.app.global.net;


/**
 * The server's reply: code "0" on success, data the payload as a JSON string.
 */
public class ResponseInfo {
    String code;
    String msg;
    String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
