/*
 * Static UI helpers built on a process-wide application context and a main-thread Handler.
 * setContext must run before toast or dip2px, both of which read that context, and runOnUIThread
 * lets toast be called from any thread. The class also holds a shared Glide listener and helpers
 * to add a fragment once and to hide the keyboard.
 */
package com.meltabex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class UIUtils {

    /**
     * This is null until setContext runs, and dip2px then throws NullPointerException.
     */
    private static Context context;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Logs images that fail to load and leaves the rest to Glide.
     */
    public static final RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            TLog.log("image failed: " + model + " " + e);
            // Returning false lets Glide go on with its own failure handling, such as showing an
            // error drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Returning false lets Glide put the loaded image on the target as usual.
            return false;
        }
    };

    public static void setContext(Context appContext) {
        // Even when an activity is passed, only its application context is kept, so the static
        // field does not hold that activity.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs at once, in order with the calls around it; from
        // any other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void toast(final String text) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int dip2px(int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dip at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5, where plain truncation would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Adds the fragment to the frame and hands it back; after a recreation the frame already holds
     * the restored fragment, which is handed back instead, so no second one is stacked on it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T addFragmentToActivity(FragmentManager fragmentManager, T fragment, int frameId) {
        Fragment restored = fragmentManager.findFragmentById(frameId);
        if (restored != null) {
            return (T) restored;
        }
        // commit is asynchronous, so findFragmentById may not see the new fragment until the
        // transaction runs, and committing after the state is saved throws IllegalStateException.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
        return fragment;
    }

    public static void closeSoftKeyInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden in that
        // case.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
