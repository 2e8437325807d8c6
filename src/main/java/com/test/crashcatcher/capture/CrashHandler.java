/*
 * Keeps one shared handler built from the application context. init places it in front of whatever
 * default handler was already set. Each uncaught exception becomes text with package, device,
 * thread and stack trace. That text is logged and passed to the optional HandleEvent, and then the
 * exception goes to the previous handler.
 */
package com.test.crashcatcher.capture;

import android.content.Context;
import android.os.Build;

import com.test.crashcatcher.utils.LogHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Becomes the default uncaught-exception handler: writes up each crash, hands the text to the
 * HandleEvent, then lets the handler it replaced end the process as before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashHandler.class.getName();
    private static CrashHandler sInstance;

    private final Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private HandleEvent mHandleEvent;

    private CrashHandler(Context context) {
        // The application context is kept when there is one, so the singleton does not hold an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Later calls return the first instance and ignore the context they are given.
     */
    public static synchronized CrashHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashHandler(context);
        }
        return sInstance;
    }

    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping the swap when this is already the default stops a second init from recording
        // itself as the previous handler, which would make uncaughtException call itself.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setHandleEvent(HandleEvent event) {
        mHandleEvent = event;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String text = crashText(thread, ex);
        LogHelper.e(TAG, text);
        if (mHandleEvent != null) {
            mHandleEvent.handle(text);
        }
        // The previous handler runs last, after the report text has been logged and passed on.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private String crashText(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        printer.println("package: " + mContext.getPackageName());
        printer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        printer.println("thread: " + thread.getName());
        ex.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }

    public interface HandleEvent {
        void handle(String str);
    }
}
