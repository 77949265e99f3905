// Stand-in for JShare's UserInfo (cn.jiguang.share.android.model): the signed-in user a platform
// answers with.
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {

    private final String openid;
    private final String name;
    private final String imageUrl;
    private final int gender;

    public UserInfo(String openid, String name, String imageUrl, int gender) {
        this.openid = openid;
        this.name = name;
        this.imageUrl = imageUrl;
        this.gender = gender;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public String toString() {
        return "UserInfo{openid=" + openid + ", name=" + name + ", imageUrl=" + imageUrl
                + ", gender=" + gender + "}";
    }
}
