/*
 * Base for screens that need a login. If the user isn't logged in, it opens SignActivity and
 * finishes this activity.
 */
package com.meltabex.app.base;

import android.os.Bundle;

import com.meltabex.app.my.activity.SignActivity;

public class MemberInterceptorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean login_status = this.getLoginStatus();
        if (!login_status) {
            showActivity(SignActivity.class);
            finish();
        }
    }
}
