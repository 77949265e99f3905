// Part of the AnyLayer stand-in (per.goweii.anylayer): finds the screen in front for layers made
// without a context. It follows the app's screens once it is first asked; for the screen already
// open then, it asks the framework's activity thread (a non-public part of Android, read by
// reflection).
package per.goweii.anylayer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * On each get, registers lifecycle callbacks once, on the application from
 * ActivityThread.currentApplication, retrying on later calls until that succeeds; it keeps the
 * last resumed activity weakly and clears it on destroy. When that activity is gone or finishing,
 * get scans the mActivities records by reflection for one that is neither paused nor finishing,
 * caches it, or returns null.
 */
final class ForegroundActivity {

    private static WeakReference<Activity> front;
    private static boolean following;

    private ForegroundActivity() {
    }

    static Activity get() {
        follow();
        Activity activity = front == null ? null : front.get();
        if (activity == null || activity.isFinishing()) {
            activity = fromActivityThread();
        }
        return activity;
    }

    private static void follow() {
        if (following) {
            return;
        }
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return;
        }
        if (application == null) {
            return;
        }
        following = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                front = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (front != null && front.get() == activity) {
                    front = null;
                }
            }
        });
    }

    /** The resumed screen among the activity thread's records, or null. */
    private static Activity fromActivityThread() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field recordsField = threadClass.getDeclaredField("mActivities");
            recordsField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) recordsField.get(thread);
            for (Object record : records.values()) {
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = record.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(record);
                    if (activity != null && !activity.isFinishing()) {
                        front = new WeakReference<>(activity);
                        return activity;
                    }
                }
            }
        } catch (Exception e) {
            // Not reachable on this Android: no screen is known.
        }
        return null;
    }
}
