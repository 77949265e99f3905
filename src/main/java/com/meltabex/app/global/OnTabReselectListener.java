/*
 * Callback with no arguments, invoked when a tab is selected again.
 */
package com.meltabex.app.global;

public interface OnTabReselectListener {
    void onTabReselect();
}
