package com.meltabex.app.test;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen the 我的 tab's options menu opens: an empty activity.
 */
public class AnimTestActivity extends AppCompatActivity {
}
