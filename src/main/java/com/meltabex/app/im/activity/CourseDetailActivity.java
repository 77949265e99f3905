/*
 * Plays the videos of one course above a three-tab pager, and lets other code switch the video or
 * the whole course. onCreate reads the course id and calls loadData, which enqueues the detail
 * request and builds the tabs. When the reply arrives, the presenter's parseJson stores the
 * course, its videos and the selected video, then calls beginPlay to set up the player.
 * changeVideo and changeCourse set startPlayAfterPrepared first, so playback starts by itself only
 * after a switch, never on the first open. The lifecycle callbacks pause, resume and release the
 * shared GSYVideoManager.
 */
package com.meltabex.app.im.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.im.fragment.ContentDetailFragment;
import com.meltabex.app.im.fragment.ContentMuluFragment;
import com.meltabex.app.im.fragment.ContentXitiFragment;
import com.meltabex.app.model.data.CourseDetailData;
import com.meltabex.app.model.data.CourseItem;
import com.meltabex.app.model.data.TimuItem;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.TLog;
import com.meltabex.app.utils.UIUtils;
import com.meltabex.app.video.SampleVideo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.video_item_player)
    SampleVideo gsyVideoPlayer;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    @BindView(R.id.top_search_box)
    LinearLayout topSearchBox;
    @BindView(R.id.top_search_edit)
    EditText topSearchEdit;
    @BindView(R.id.top_search_button)
    TextView topSearchButton;

    private int courseId = 0;
    /**
     * Replaced by each detail response; it stays empty until the first one arrives, which makes
     * beginPlay stop early.
     */
    List<TimuItem> courseVideos = new ArrayList<>();
    /**
     * The video the player is set up for; beginPlay falls back to the first entry of courseVideos
     * when this is null.
     */
    TimuItem currentVideoInfo = null;
    CourseItem courseDetail = null;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * One-shot flag: beginPlay clears it when it starts playback, so only the first setup after a
     * switch plays automatically.
     */
    Boolean startPlayAfterPrepared = false;

    /**
     * Created once per activity and reused by every loadData call, which gives all three fragments
     * the same course_id Bundle.
     */
    ContentDetailFragment detailFragment = new ContentDetailFragment();
    ContentMuluFragment muluFragment = new ContentMuluFragment();
    ContentXitiFragment xitiFragment = new ContentXitiFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        // The id arrives under the "contentId" key but is passed to the fragments as "course_id".
        this.courseId = getIntent().getIntExtra("contentId", 0);

        if (this.courseId <= 0) {
            finish();
            return;
        }

        toolLogo.setVisibility(View.GONE);
        toolSearch.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText("课程详情");
        commonTitleTv.setVisibility(View.VISIBLE);

        showToolBar(toolbar);

        loadData();
    }

    private void loadData() {
        TLog.log("课程ID：" + courseId);

        CourseDetailPresenter detailPresenter = new CourseDetailPresenter();
        // The request is enqueued, so the tabs below are built before the details arrive; the
        // player is set up later from parseJson.
        detailPresenter.get_detail(courseId);

        // TabPageAdapter pairs these titles with the fragments by index, so both must keep the
        // same order and length.
        String[] titles = {"课程详情", "课程目录", "相关课程"};
        List<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        detailFragment.setArguments(bundle);
        muluFragment.setArguments(bundle);
        xitiFragment.setArguments(bundle);
        fragments.add(detailFragment);
        fragments.add(muluFragment);
        fragments.add(xitiFragment);

        TabPageAdapter tabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabPageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void beginPlay() {
        String title = "";
        FrameLayout surfaceContainer = findViewById(R.id.surface_container);
        final SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                surfaceContainer.setBackground(resource);
            }
        };
        // The default image goes in first, so the container shows something when there is no video
        // or no thumbnail loads.
        surfaceContainer.setBackground(getResources().getDrawable(R.drawable.default_video_img));//缺省图片

        // Without course data or videos the player is left unconfigured; only its back button is
        // hidden.
        if (courseDetail == null || courseVideos.size() == 0) {
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            return;
        }

        String videoUrl;
        if (currentVideoInfo == null) {
            currentVideoInfo = courseVideos.get(0);
            videoUrl = currentVideoInfo.getVideo_url();
        } else {
            videoUrl = currentVideoInfo.getVideo_url();
        }

        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        // The video's own thumbnail wins, then the course thumbnail; with neither, the default
        // image set above stays. Glide delivers the image to simpleTarget, which makes it the
        // container background.
        String videoThumb = this.currentVideoInfo.getThumb();
        if (!StringUtils.isBlank(videoThumb)) {
            GlideApp.with(this).load(videoThumb).centerCrop().placeholder(R.drawable.default_video_img).into(simpleTarget);
        } else {
            if (!StringUtils.isBlank(this.courseDetail.getThumb())) {
                GlideApp.with(this).load(this.courseDetail.getThumb()).centerCrop().placeholder(R.drawable.default_video_img).into(simpleTarget);
            }
        }

        // The play tag comes from getId().toString(), so the selected video must have a non-null
        // id here.
        gsyVideoOptionBuilder.setIsTouchWiget(true)
                .setUrl(videoUrl)
                .setSetUpLazy(true)
                .setVideoTitle(title)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(currentVideoInfo.getId().toString())
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(0)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // On prepare, sound is turned on only for the inline player; entering or
                        // leaving fullscreen turns it on through the callbacks below.
                        if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        GSYVideoManager.instance().setNeedMute(false);
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        // Once preparing starts, the thumbnail background is replaced by black
                        // behind the video surface.
                        surfaceContainer.setBackground(new ColorDrawable(Color.BLACK));
                    }
                }).build(gsyVideoPlayer);

        //隐藏标题和返回键
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });

        // Only changeVideo and changeCourse set this flag, so on first open the user has to press
        // play.
        if (this.startPlayAfterPrepared) {
            this.startPlayAfterPrepared = false;
            gsyVideoPlayer.startPlayLogic();
        }
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(this, true, true);
    }

    class CourseDetailPresenter extends BasePresenter {

        private void get_detail(int course_id) {
            Call<ResponseInfo> result = responseInfoAPI.getCourseDetailById(course_id);
            result.enqueue(new CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            Gson gson = new Gson();
            CourseDetailData courseDetailData = gson.fromJson(json, CourseDetailData.class);
            // Each response replaces the course and its video list; a non-empty list resets the
            // selection to the first video, so a new course starts from its first video.
            courseDetail = courseDetailData.getCourse();
            courseVideos = courseDetailData.getVideos();
            if (courseVideos.size() > 0) {
                currentVideoInfo = courseVideos.get(0);
            }

            // Called after the three fields above are set, because beginPlay reads all of them.
            beginPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager so playback ends with the screen.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    class TabPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] tabNames;

        public TabPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] tabNames) {
            super(fm);
            this.fragments = fragments;
            this.tabNames = tabNames;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabNames needs at least as many entries as there are fragments, since getCount comes
            // from the fragment list.
            return tabNames[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * videoId is decimal text. Integer.valueOf throws on any other text.
     */
    public void changeVideo(String videoId, String videoUrl) {
        if (StringUtils.isBlank(videoId) || StringUtils.isBlank(videoUrl)) {
            return;
        }

        // The first video whose id equals the parsed videoId becomes the selection.
        for (TimuItem timuItem : courseVideos) {
            if (timuItem.getId() - Integer.valueOf(videoId) == 0) {
                currentVideoInfo = timuItem;
                break;
            }
        }

        // currentVideoInfo is not cleared before the loop, so when no id matches, the video
        // already selected is set up again; this return applies only when no video was ever
        // selected.
        if (currentVideoInfo == null) {
            return;
        }

        //切换视屏
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // A player in a playing state has its media player released before beginPlay sets
                // up the new video.
                if (gsyVideoPlayer.isInPlayingState()) {
                    gsyVideoPlayer.getGSYVideoManager().releaseMediaPlayer();
                }
                // Set before beginPlay so that call starts the newly selected video.
                startPlayAfterPrepared = true;

                beginPlay();
            }
        });
    }

    public void changeCourse(String newContent) {
        if (StringUtils.isBlank(newContent)) {
            UIUtils.toast("参数错误！");
            return;
        }
        // Integer.valueOf throws NumberFormatException for non-numeric text; the old course id is
        // then kept.
        this.courseId = Integer.valueOf(newContent);

        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // All players are released before loadData requests the new course. Its parseJson
                // then calls beginPlay, which sees the flag and starts that course's first video.
                GSYVideoManager.releaseAllVideos();
                startPlayAfterPrepared = true;

                loadData();
            }
        });
    }

    public void xiti(String content) {
        Intent intent = new Intent(getApplicationContext(), ZuotiActivity.class);
        // Only the course id is passed, parsed as in changeCourse; ZuotiActivity gets no kemu or
        // nianji from here.
        intent.putExtra("course_id", Integer.valueOf(content));
        startActivity(intent);
    }
}
