package com.meltabex.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemBarHelper {

    /**
     * Dark icons on the status bar, for light bar colours.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
