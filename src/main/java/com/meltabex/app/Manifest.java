/*
 * Holds the app's push-message permission name as a constant.
 */
package com.meltabex.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.meltabex.app.permission.JPUSH_MESSAGE";
    }
}
