/*
 * Pairs the reported content's id with the reason given; content_id is an Integer, so it may be
 * left unset.
 */
package com.meltabex.app.home.data;

/**
 * A report on a content, sent as JSON.
 */
public class JubaoData {
    Integer content_id;
    String reason;

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
