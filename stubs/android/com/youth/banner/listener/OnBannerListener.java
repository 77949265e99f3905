// Stand-in for youth banner (com.youth.banner): OnBannerListener, written from the app's callers.
package com.youth.banner.listener;

/** Told which page of a Banner was tapped (0-based, in the order of setImages). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
