/*
 * One shared handler. init installs it as the default uncaught-exception handler and remembers the
 * handler it replaces. On a crash it hands the stack trace to SendCrashPresenter, then passes the
 * crash on to that previous handler.
 */
package com.meltabex.app.base;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Sends the trace of an uncaught exception to the server, then lets the previous handler run.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Without this check a second init would save the handler itself as defaultHandler, and a
        // crash would loop back into it.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        new SendCrashPresenter().send_crash_info("\r\n" + sw + "\r\n");
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
