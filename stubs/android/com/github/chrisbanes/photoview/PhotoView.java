// Stand-in for PhotoView 2.x's com.github.chrisbanes.photoview.PhotoView: the zoomable image view
// of the served PhotoView 1.2.4 (uk.co.senab.photoview), under the newer name the screens use.
package com.github.chrisbanes.photoview;

import android.content.Context;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }
}
