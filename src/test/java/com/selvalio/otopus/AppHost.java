package com.selvalio.otopus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part for the start and the tests: launches the manifest's launcher activity,
 * then starts, brings back and finishes the activities and services the app asks for.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final List<Activity> forResult = new ArrayList<>();

    /** Starts the launcher activity, as the home screen's icon does. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    /** Lets the main looper run for the given time, then carries out what the app asked for. */
    public Activity run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /** The activity on top. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Presses Back on the top activity. */
    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    /** Carries out started and stopped services and activities and finished activities until none is left. */
    public Activity settle() {
        for (boolean busy = true; busy; ) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
                busy = true;
            }
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                stopService(intent);
            }
            listServices();
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    stack.remove(i);
                    Activity finished = controller.get();
                    controller.pause().stop().destroy();
                    if (forResult.remove(finished) && i > 0) {
                        shadowOf(stack.get(i - 1).get()).receiveResult(finished.getIntent(),
                                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).restart().resume();
                    }
                    busy = true;
                }
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                start(intent);
                busy = true;
            }
        }
        return top();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        for (ServiceController<? extends Service> controller : services) {
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                controller.withIntent(intent).startCommand(0, 1);
                return;
            }
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What ActivityManager.getRunningServices reports: the services started here. */
    private void listServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<? extends Service> controller : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, controller.get().getClass());
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private void stopService(Intent intent) {
        services.removeIf(controller -> {
            boolean match = controller.get().getClass().getName().equals(intent.getComponent().getClassName());
            if (match) {
                controller.destroy();
            }
            return match;
        });
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        String name = intent.getComponent().getClassName();
        for (int i = 0; i < stack.size(); i++) {
            // singleTask, or CLEAR_TOP onto an activity in the task: the one below gets the intent.
            if (stack.get(i).get().getClass().getName().equals(name)
                    && (singleTask(name) || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                // CLEAR_TOP onto a standard activity without SINGLE_TOP: it is finished and started anew.
                if (!singleTask(name) && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                    stack.remove(i).pause().stop().destroy();
                    break;
                }
                stack.get(i).newIntent(intent);
                if (!stack.get(i).get().isFinishing()) {
                    stack.get(i).restart().resume();
                }
                return;
            }
        }
        boolean byResult = false;
        if (!stack.isEmpty()) {
            Activity parent = top();
            // startActivity records request code -1: no result goes back for it.
            ShadowActivity.IntentForResult asked = shadowOf(parent).peekNextStartedActivityForResult();
            byResult = asked != null && shadowOf(parent).getNextStartedActivityForResult().intent.filterEquals(intent)
                    && asked.requestCode >= 0;
            stack.get(stack.size() - 1).pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            if (byResult) {
                forResult.add(controller.get());
            }
            controller.setup();
            if (stack.size() > 1 && stack.get(stack.size() - 2).get() != null) {
                stack.get(stack.size() - 2).stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean singleTask(String name) {
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, name), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The texts a person sees on the top activity, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
