// Stand-in for JShare's WeChatHandleActivity (cn.jiguang.share.wechat): the screen the WeChat
// client answers to. Without that client there is nothing to handle, so it closes at once.
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.os.Bundle;

public class WeChatHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
