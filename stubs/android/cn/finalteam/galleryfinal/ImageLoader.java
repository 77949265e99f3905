// Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal): what the app plugs in to
// draw the pictures the gallery lists.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    /** Shows the picture file at the path in the view. */
    void displayImage(Context context, String path, ImageView imageView);
}
