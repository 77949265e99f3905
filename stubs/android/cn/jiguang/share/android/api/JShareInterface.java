// Stand-in for JShare's JShareInterface (cn.jiguang.share.android.api): the sign-in service. It
// reaches no platform; getUserInfo answers from Java system properties of the run:
//   jshare.openid (required; without it the answer is onError), jshare.name, jshare.imageUrl,
//   jshare.gender (an int, 0 when not set or not a number).
// Answers come on the main thread.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

public class JShareInterface {

    private static final int ACTION_USER_INFO = 8;
    private static final int ERROR_NO_USER = -1;

    private JShareInterface() {
    }

    public static void getUserInfo(String platformName, final AuthListener listener) {
        final Platform platform = Wechat.Name.equals(platformName) ? new Wechat() : new Platform(platformName);
        final String openid = System.getProperty("jshare.openid");
        final UserInfo userInfo = openid == null || openid.isEmpty() ? null : userInfo(openid);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userInfo == null) {
                    listener.onError(platform, ACTION_USER_INFO, ERROR_NO_USER,
                            new IllegalStateException("jshare.openid is not set"));
                } else {
                    listener.onComplete(platform, ACTION_USER_INFO, userInfo);
                }
            }
        });
    }

    private static UserInfo userInfo(String openid) {
        String name = System.getProperty("jshare.name");
        String imageUrl = System.getProperty("jshare.imageUrl");
        int gender;
        try {
            gender = Integer.parseInt(System.getProperty("jshare.gender", "0").trim());
        } catch (NumberFormatException e) {
            gender = 0;
        }
        UserInfo userInfo = new UserInfo(openid, name, imageUrl, gender);
        try {
            userInfo.setOriginData(new JSONObject().put("openid", openid).put("name", name)
                    .put("imageUrl", imageUrl).put("gender", gender).toString());
        } catch (JSONException e) {
            userInfo.setOriginData(null);
        }
        return userInfo;
    }
}
