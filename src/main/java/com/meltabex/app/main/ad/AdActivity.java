/*
 * Shows an ad page in a web view while a skip button counts down five seconds, then opens
 * MainActivity. A background thread posts tick and finish messages to a main-thread handler. The
 * volatile skip flag and time counter are shared between that thread, the handler, the skip click
 * and onDestroy. Skipping also sets the show_ad_activity preference to false.
 */
package com.meltabex.app.main.ad;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltabex.app.MainActivity;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.global.OWebView;
import com.meltabex.app.utils.PrefUtils;

public class AdActivity extends BaseActivity {
    private static final String TAG = AdActivity.class.getSimpleName();
    @BindView(R.id.webView)
    OWebView webView;
    @BindView(R.id.enter_main_btn)
    TextView enterMainBtn;

    /**
     * Message codes for the handler: a tick lowers the counter, and RESET_TIME ends the countdown
     * and opens MainActivity.
     */
    private static final int KEEP_TIME_MINUS = 100;
    private static final int RESET_TIME = 101;

    volatile boolean skip = false;
    /**
     * time is lowered only in the handler on the main thread, while the countdown thread reads it.
     * totalTime is the value it returns to on finish.
     */
    private volatile int totalTime = 5, time = 5;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEEP_TIME_MINUS:
                    --time;
                    if (enterMainBtn != null)
                        enterMainBtn.setText("跳过(" + time + "s)");
                    break;
                case RESET_TIME:
                    // Checked here, on the main thread, as a skip or Back may come after the
                    // countdown thread's check.
                    if (skip)
                        break;
                    time = totalTime;
                    showActivity(MainActivity.class);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        webView.loadDetailUrl("http://api.host.example/h5/ad", null);
        Log.e(TAG, "AD_URL: http://api.host.example/h5/ad");
        // The countdown starts right after the page load is requested and does not wait for the
        // page to finish.
        daojishi();
    }

    public void daojishi() {
        new Thread() {
            @Override
            public void run() {
                // Posts one tick about every second until time reaches 0, or until a skip or Back.
                // With time 5, that is five ticks before the switch to MainActivity.
                while (time > 0 && !skip) {
                    // If the button binding is null, the loop stops at once and RESET_TIME is
                    // still posted unless skip was set.
                    if (enterMainBtn != null) {
                        handler.sendEmptyMessage(KEEP_TIME_MINUS);
                        try {
                            Thread.sleep(999);
                        } catch (InterruptedException e) {
                            // An interrupted sleep is only logged, and the loop goes on with the
                            // next check.
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                if (!skip)
                    handler.sendEmptyMessage(RESET_TIME);
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        // Leaving with Back ends the countdown, so MainActivity does not open afterwards.
        skip = true;
        // Dropping queued messages discards a RESET_TIME the thread may already have posted.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.enter_main_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.enter_main_btn:
                skip = true;
                // Pending ticks and RESET_TIME are removed before opening MainActivity, so it is
                // not started a second time by the handler.
                handler.removeCallbacksAndMessages(null);
                PrefUtils.setBoolean(this, "show_ad_activity", false);
                showActivity(MainActivity.class);
                finish();
                break;
        }
    }
}
