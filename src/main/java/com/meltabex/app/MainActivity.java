/*
 * Hosts the four-tab main screen. It builds one fragment and one tab entry per title and hands
 * them to CommonTabLayout, which swaps the fragments inside main_frame. Selecting a tab recolors
 * the status bar, and tapping the headline or video tab again posts an EventBus event so that
 * fragment can react. Back must be pressed twice within three seconds to leave. Video playback
 * pauses along with the activity, and destroying the activity sets the show_ad_activity preference
 * to true.
 */
package com.meltabex.app;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.CrashHandler;
import com.meltabex.app.home.fragment.HomeFragment;
import com.meltabex.app.im.fragment.IMFragment;
import com.meltabex.app.model.data.TabEntity;
import com.meltabex.app.my.fragment.MyFragment;
import com.meltabex.app.utils.PrefUtils;
import com.meltabex.app.utils.SystemBarHelper;
import com.meltabex.app.video.fragment.VideoFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    private CommonTabLayout mTabLayout;
    private long lastClickTime = SystemClock.uptimeMillis();
    /**
     * Uptime of the previous back press. Because it starts at 0 and uptime counts from boot, the
     * first press almost always shows the toast rather than exiting.
     */
    private long lastClickBackTime = 0;
    /**
     * mTitles, both icon arrays and mFragments are matched by index. The loop runs to
     * mTitles.length, so each icon array needs at least that many entries.
     */
    private String[] mTitles = {"淘学", "头条", "视频", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.tab_taoxue_normal, R.drawable.tab_home_normal,
            R.drawable.tab_video_normal, R.drawable.tab_me_normal};//未选中图标
    private int[] mIconSelectIds = {//选中图标
            R.drawable.tab_taoxue_selected, R.drawable.tab_home_selected,
            R.drawable.tab_video_selected, R.drawable.tab_me_selected};

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Position of the last selected tab. It starts at 0, which matches the first tab.
     */
    private int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabLayout = findViewById(R.id.tab_layout);
        CrashHandler.getInstance().init(this);
        SystemBarHelper.setStatusBarDarkMode(this);
        //实例化
        mFragments.add(new IMFragment());//淘学
        mFragments.add(new HomeFragment());//头条
        mFragments.add(new VideoFragment());//视频
        mFragments.add(new MyFragment());//我的

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Using this overload, the layout places the fragments in R.id.main_frame and switches
        // between them when a tab is selected.
        mTabLayout.setTabData(mTabEntities, this, R.id.main_frame, mFragments);
        //记录当前选择的tab，并按tab切换状态栏颜色
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                index = position;
                // Positions 1 and 2 share colorPrimary, 3 uses colorPrimaryDark and 0 uses white.
                // Each branch is gated to Lollipop and later because setStatusBarColor exists only
                // from that API level, and the system-bar flag is needed for the color to be
                // drawn.
                switch (position) {
                    case 2:
                    case 1:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                        }
                        break;
                    case 3:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                        break;
                    case 0:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.white));
                        }
                        break;
                }
            }

            //当前tab再次点击后的操作
            @Override
            public void onTabReselect(int position) {
                switch (position) {
                    case 1://再次点击头条tab，通知头条页面
                        // The event is the fragment's simple class name as a plain string, so
                        // subscribers must match on that string. Reselecting position 0 or 3 posts
                        // nothing.
                        EventBus.getDefault().post(HomeFragment.class.getSimpleName());
                        break;
                    case 2://再次点击视频tab，通知视频页面
                        EventBus.getDefault().post(VideoFragment.class.getSimpleName());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video player whenever this activity leaves the foreground, whichever
        // tab is showing.
        GSYVideoManager.onPause();
    }

    @Override
    public void onBackPressed() {
        long clickTime = SystemClock.uptimeMillis();
        // A press counts as the second one only if it comes less than 3000 ms after the previous
        // press.
        if (clickTime - lastClickBackTime < 3000) {
            super.onBackPressed();
        } else {
            Toast.makeText(MainActivity.this, "再次点击退出", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including those that only show the toast. Presses at 10000 and
        // 12500 ms exit, while presses at 10000 and 14000 ms show the toast again and restart the
        // window.
        lastClickBackTime = clickTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PrefUtils.setBoolean(this, "show_ad_activity", true);
    }
}
