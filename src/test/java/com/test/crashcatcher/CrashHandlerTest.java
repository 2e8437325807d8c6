/*
 * Checks that the app's CrashHandler is the default uncaught-exception handler once Robolectric
 * has started the application. A crash thrown on a new thread must then show up in the log through
 * the app's event, with the thread name, the exception and this test's stack frames.
 */
package com.test.crashcatcher;

import static org.junit.Assert.assertTrue;

import com.test.crashcatcher.capture.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A crash on any thread reaches the event MyApplication gave LogCollector.init. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashTextReachesTheAppsEvent() throws InterruptedException {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        // The handler runs on the dying thread before it ends, so after join the log already holds
        // the crash text.
        worker.join();

        // MyApplication's event logs "str = " and the crash text.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("str = ")
                && log.msg.contains("thread: worker")
                && log.msg.contains("java.lang.IllegalStateException: boom")
                && log.msg.contains("CrashHandlerTest")));
    }
}
