/*
 * Exposes the library's WeChat handler activity under this app's wxapi package.
 */
package com.meltabex.app.wxapi;

import cn.jiguang.share.wechat.WeChatHandleActivity;

public class WXEntryActivity extends WeChatHandleActivity {
}
