// Stand-in for FlycoTabLayout (com.flyco.tablayout): CustomTabEntity, written from the app's callers.
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/** What one tab of a CommonTabLayout shows: its title and its icons when selected and not. */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
