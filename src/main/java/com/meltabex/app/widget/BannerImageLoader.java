package com.meltabex.app.widget;

import android.content.Context;
import android.widget.ImageView;

import com.meltabex.app.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's image (its URL) into the page's ImageView through Glide.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).centerCrop().into(imageView);
    }
}
