/*
 * Application subclass that initialises storage and the Facebook SDKs at startup and offers static
 * access to the app context, one private preferences file, a network check and a saved validation
 * flag. The static getters depend on onCreate having run, because appContext and instance are only
 * assigned there. Before that they return null, and the helpers built on them throw a
 * NullPointerException.
 */
package com.qualenex.zvdo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;

import androidx.multidex.MultiDexApplication;

import com.google.android.exoplayer2.util.Util;
import com.orhanobut.hawk.Hawk;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate and null until then.
     */
    private static Context appContext;
    private static MyApplication instance;

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        return instance;
    }


    /**
     * Each call opens the same "shared_prefs" file in private mode, so isValidated and
     * setValidated read and write one store.
     */
    public static SharedPreferences getSharedPrefs() {
        return getAppContext().getSharedPreferences("shared_prefs", MODE_PRIVATE);
    }

    public static boolean isOnline() {
        return getInstance().isNetworkConnected();
    }

    public static boolean isValidated() {
        // Returns false when the key has never been written.
        return getSharedPrefs().getBoolean("is_validated", false);
    }

    public static void setValidated(boolean mode) {
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        getSharedPrefs().edit().putBoolean("is_validated", mode).apply();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network (null) counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        androidx.multidex.MultiDex.install(this);
        Hawk.init(this).build();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate();
        // Assigned after super.onCreate, so getAppContext and getInstance work for every caller
        // from here on.
        appContext = getApplicationContext();
        instance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        AudienceNetworkAds.initialize(this);
        AppEventsLogger.activateApp(this);

        setUp();

        Util.getUserAgent(this, "MyApplication");
    }

    private void setUp() {
    }
}
