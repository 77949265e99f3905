package com.meltabex.app.global;


/**
 * The uploaded file's path on the file server.
 */
public class UeditorResultInfo {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
