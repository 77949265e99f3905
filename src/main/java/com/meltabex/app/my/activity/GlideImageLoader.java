/*
 * Adapts the gallery library's ImageLoader interface to Glide, so the picker loads its images
 * through the app's GlideApp entry point.
 */
package com.meltabex.app.my.activity;

import android.content.Context;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.meltabex.app.GlideApp;

/**
 * Draws the gallery's pictures with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Loads path straight into the view, with no placeholder or error image set.
        GlideApp.with(context).load(path).into(imageView);
    }
}
