/*
 * Keeps one lazily built GlideRequests for the whole process, guarded by the class lock so that
 * concurrent first calls build it only once. Its lifecycle starts each listener as soon as it is
 * added and never stops it. It reports no child request managers, so loads are never paused by a
 * screen.
 */
package com.meltabex.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry to the app's typed Glide API: one GlideRequests for the whole application, started at once
 * and never stopped, as Glide does for an application context.
 */
public final class GlideApp {

    private static GlideRequests requests;

    private GlideApp() {
    }

    @NonNull
    public static synchronized GlideRequests with(@NonNull Context context) {
        // Only the application context is kept, so no activity is held by the shared instance; on
        // later calls the context is otherwise unused.
        Context app = context.getApplicationContext();
        if (requests == null) {
            requests = new GlideRequests(Glide.get(app), new Lifecycle() {
                @Override
                public void addListener(@NonNull LifecycleListener listener) {
                    listener.onStart();
                }

                @Override
                public void removeListener(@NonNull LifecycleListener listener) {
                }
            }, new RequestManagerTreeNode() {
                @NonNull
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            }, app);
        }
        return requests;
    }
}
