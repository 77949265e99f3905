// Stand-in for FlycoTabLayout (com.flyco.tablayout): OnTabSelectListener, written from the app's callers.
package com.flyco.tablayout.listener;

/** Told of taps on a CommonTabLayout's tabs. */
public interface OnTabSelectListener {
    /** Another tab was tapped and is now the current one. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
