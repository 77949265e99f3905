/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.meltabex.app.utils;

import android.util.Log;

public class TLog {

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.d("meltabex", String.valueOf(message));
    }
}
