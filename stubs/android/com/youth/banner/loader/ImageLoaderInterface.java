// Stand-in for youth banner (com.youth.banner): ImageLoaderInterface, written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and loads one image (whatever was given to setImages) into it. */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
