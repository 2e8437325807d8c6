/*
 * Process-wide singleton, created once by init, that records whether OtopusBleService is running.
 * isServiceRunning allows one check per five seconds. It hands a task to BleUtils.restart that
 * scans the running services for the service class. If the class is absent, the task stores false,
 * posts a disconnected BleConnectState and a RestartServiceEvent, and calls the callback's fail.
 * BleCmdEvent reads the stored flag to decide between posting at once and posting after a delay.
 */
package com.selvalio.otopus.ble;

import android.app.ActivityManager;
import android.content.Context;

import com.selvalio.otopus.event.bleEvent.BleConnectState;
import com.jalvoro.ultraremotedata.util.KLog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BleServiceManager {
    private static volatile BleServiceManager serviceManager;
    private static final String serviceClassName = OtopusBleService.class.getName();
    private Context context;
    private boolean serviceRunning;
    private long checkTime;

    private BleServiceManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call stores a context; later calls are ignored. Until then getInstance
     * returns null. The context is kept for the life of the process.
     */
    public static synchronized void init(Context context) {
        if (serviceManager == null) {
            serviceManager = new BleServiceManager(context);
        }
    }

    public static BleServiceManager getInstance() {
        return serviceManager;
    }

    /**
     * Restart service
     */
    public void restartService() {
        KLog.d("restartService = " + serviceRunning);
        EventBus.getDefault().post(new RestartServiceEvent());
    }

    public boolean serviceRunningState() {
        return serviceRunning;
    }

    /**
     * check service is running, at most once every 5 seconds
     */
    public synchronized void isServiceRunning(final CallBack callBack) {

        // checkTime starts at 0, so the first call always checks. A call made within five seconds
        // of the last check is dropped without calling the callback; for example, calls at 0 s and
        // 3 s give one check.
        if (System.currentTimeMillis() - checkTime >= 5 * 1000) {
            checkTime = System.currentTimeMillis();
            Runnable checkTask = new Runnable() {
                @Override
                public void run() {
                    // The stored value stays until the next accepted check replaces it.
                    serviceRunning = checkServiceRunning();
                    // Restart service
                    if (!serviceRunning) {
                        //Report the disconnected state
                        EventBus.getDefault().post(new BleConnectState(
                                0, null, false));
                        BleServiceManager.this.restartService();
                        // fail is called only when the service is missing; when it is running, the
                        // callback is never called.
                        if (callBack != null) {
                            callBack.fail();
                        }
                    }
                }
            };
            BleUtils.restart(checkTask);
        }

    }
    private synchronized boolean checkServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE requests the whole list. The match is on the fully qualified class
        // name of OtopusBleService.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service0 : services) {
            String className = service0.service.getClassName();
            if (className.equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    public interface CallBack {
        void fail();
    }
}
