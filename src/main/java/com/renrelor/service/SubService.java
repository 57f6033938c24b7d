package com.renrelor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renrelor.BaseApplication;
import com.renrelor.util.DeviceUtil;

/**
 * Watchdog service. A background thread checks every 10 seconds whether the process named by
 * Process_Name is running, and restarts TaskService through subServiceTask if it is not.
 */
public class SubService extends Service {

    private static final String TAG = SubService.class.getName();

    private String Process_Name = "com.renrelor";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: subservice");
        // 重启task线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop has no exit condition. Destroying the service does not stop it, and an
                // interrupt only cuts one sleep short.
                while (true) {
                    boolean isRun = DeviceUtil.isProessRunning(SubService.this, Process_Name);
                    if (!isRun) {
                        try {
                            Log.i(TAG, "重新启动task服务: " + subServiceTask);
                            subServiceTask.startService();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Only used inside this class, since onBind returns null. startService forwards
     * BaseApplication.isTaskStart() under the "startflag" extra.
     */
    private subServiceInterface subServiceTask = new subServiceInterface.Stub() {
        @Override
        public void startService() throws RemoteException {
            Intent intent = new Intent(SubService.this, TaskService.class);
            // 传递startflag标志
            intent.putExtra("startflag", BaseApplication.isTaskStart());
            SubService.this.startService(intent);
        }

        @Override
        public void stopService() throws RemoteException {
            Intent intent = new Intent(SubService.this, TaskService.class);
            SubService.this.stopService(intent);
        }
    };
}
