/*
 * Listens for DownloadManager completion broadcasts for as long as the service lives. The receiver
 * is registered in onCreate and removed in onDestroy, and each broadcast in between shows one
 * success toast.
 */
package com.qualenex.zvdo.services;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

/**
 * Shows a toast whenever a DownloadManager download finishes.
 */
public class ToastService extends Service {

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's download id and status are not read, so the same toast appears for
            // every completion broadcast.
            Toasty.success(context, "Download completed", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The broadcast comes from the download provider, another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The export flag exists from API 33 onwards; older versions take the two-argument
            // form below.
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws, so the two calls must stay in step.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
