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
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.jalvoro.ultraremotedata.FireBase.auth.UltraAuth;
import com.jalvoro.ultraremotedata.UltraRemoteData;
import com.selvalio.otopus.ble.BleServiceManager;
import com.selvalio.otopus.ble.BleUtils;
import com.selvalio.otopus.ble.UtilsInit;
import com.selvalio.otopus.data.DataRepository;
import com.selvalio.otopus.data.db.DataManager;
import com.selvalio.otopus.utils.LearnControlUtils;
import com.selvalio.otopus.utils.ResStrUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/**
 * Plays Android's part for the start and the tests: launches the manifest's launcher activity,
 * then starts, brings back and finishes the activities and services the app asks for, and gives
 * the shown activity the window focus. A new AppHost is a new process of the app.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final List<Activity> forResult = new ArrayList<>();

    /**
     * Robolectric keeps one sandbox for every test of a class, so what a process would start anew
     * is started anew here: no signed-in user, no singletons made for an earlier Application, no
     * subscribers left on the default EventBus; then MyApplication's set-up again. The phone's
     * clock reads today, not the epoch (the screens throttle connects by it). The app's worker
     * threads and rx timers run on the main looper, on Robolectric's clock, which run() advances:
     * a thread would sleep on that shared clock and move it at once.
     */
    public AppHost() {
        FirebaseAuth.getInstance().signOut();
        for (Class<?> type : new Class<?>[]{UltraRemoteData.class, UltraAuth.class, DataManager.class,
                DataRepository.class, ResStrUtils.class, BleServiceManager.class, LearnControlUtils.class, EventBus.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    ReflectionHelpers.setStaticField(field, null);
                }
            }
        }
        UltraRemoteData.init(app);
        UtilsInit.init(app);
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        ReflectionHelpers.setStaticField(BleUtils.class, "resendPool", new MainLooperExecutor());
        ReflectionHelpers.setStaticField(BleUtils.class, "restartPool", new MainLooperExecutor());
        RxJavaHooks.setOnComputationScheduler(scheduler -> AndroidSchedulers.mainThread());
    }

    /** An executor whose tasks run in turn on the main looper. */
    private static class MainLooperExecutor extends AbstractExecutorService {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable task) {
            main.post(task);
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return new ArrayList<>();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return true;
        }
    }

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
                        stack.get(i - 1).restart().resume().windowFocusChanged(true);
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
                    stack.get(i).restart().resume().windowFocusChanged(true);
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
            stack.get(stack.size() - 1).windowFocusChanged(false).pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            if (byResult) {
                forResult.add(controller.get());
            }
            controller.setup().windowFocusChanged(true);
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
