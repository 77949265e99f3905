// Stand-in for JShare's AuthListener (cn.jiguang.share.android.api): the answer to a sign-in
// request. action 1 is authorising, 8 getting the user's info.
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {

    void onComplete(Platform platform, int action, BaseResponseInfo data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
