// Stand-in for JShare's BaseResponseInfo (cn.jiguang.share.android.model): a platform's answer,
// with the data it came as.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {

    private String originData;

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    @Override
    public String toString() {
        return originData;
    }
}
