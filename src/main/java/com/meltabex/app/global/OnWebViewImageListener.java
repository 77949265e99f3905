/*
 * Callback that receives the URL of an image to preview.
 */
package com.meltabex.app.global;

public interface OnWebViewImageListener {

    void showImagePreview(String imgUrl);

}
