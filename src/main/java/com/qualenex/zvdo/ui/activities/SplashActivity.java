/*
 * Launch screen. An app that is not yet validated goes to ValidationActivity. Otherwise the splash
 * sends the installed version code and user id to the backend, stores every returned setting, then
 * routes to the intro on first launch or to home afterwards. A static instance lets a new splash
 * finish the one still left behind the validation screen. Routing happens whether the check
 * succeeds or fails, so an unreachable backend never blocks start-up.
 */
package com.qualenex.zvdo.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualenex.zvdo.MyApplication;
import com.qualenex.zvdo.R;
import com.qualenex.zvdo.ValidationActivity;
import com.qualenex.zvdo.api.ApiClient;
import com.qualenex.zvdo.api.ApiService;
import com.qualenex.zvdo.config.Global;
import com.qualenex.zvdo.model.ResponseItem;
import com.qualenex.zvdo.prefs.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Points at the most recent splash; only that same activity clears it in onDestroy.
     */
    private static SplashActivity instance;

    public static SplashActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A splash left behind the validation screen is not needed any more.
        if (instance != null) {
            instance.finish();
        }
        // Set before the validation check, so a splash that hands off to ValidationActivity can
        // still be found and finished later.
        instance = this;

        if (!MyApplication.isValidated()) {
            startActivity(new Intent(this, ValidationActivity.class));
            // This splash stays open under the validation screen; a later splash closes it through
            // instance.
            return;
        }
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        // A newer splash may already have replaced instance, and clearing it then would lose the
        // live one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void checkVersion() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        // Stays 0 if the package lookup fails, and 0 is then sent as the version.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String userId = prefs.getString("ID_USER");

        // An empty ID_USER, meaning never logged in, is sent as user 0.
        ApiClient.getClient().create(ApiService.class).checkVersion(versionCode, userId.isEmpty() ? 0 : Integer.parseInt(userId),
                Global.getSecureKey(), Global.getPurchaseKey()).enqueue(new Callback<com.qualenex.zvdo.model.Response>() {
            @Override
            public void onResponse(Call<com.qualenex.zvdo.model.Response> call, Response<com.qualenex.zvdo.model.Response> response) {
                if (response.isSuccessful()) {
                    // Every setting is stored under its own name: the ADMIN_*, APP_*_ENABLED,
                    // SUBSCRIBED and NEW_SUBSCRIBE_ENABLED keys the screens read.
                    for (ResponseItem item : response.body().getValues()) {
                        // ADMIN_INTERSTITIAL_CLICKS is the one setting stored as an int, so
                        // readers must use getInt for it and its value must parse as a number; any
                        // other name with value 3 is stored as the string "3".
                        if (item.getName().equals("ADMIN_INTERSTITIAL_CLICKS")) {
                            prefs.putInt(item.getName(), Integer.parseInt(item.getValue()));
                        } else {
                            prefs.putString(item.getName(), item.getValue());
                        }
                    }
                }
                // Routing also runs after a non-2xx response, using whatever settings were stored
                // earlier.
                goOn();
            }

            @Override
            public void onFailure(Call<com.qualenex.zvdo.model.Response> call, Throwable t) {
                goOn();
            }
        });
    }

    private void goOn() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        // INTRO_SHOWN is set before the intro opens, so the intro appears only once, even if the
        // user leaves it before reaching home.
        if (prefs.getString("INTRO_SHOWN").equals("TRUE")) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            prefs.putString("INTRO_SHOWN", "TRUE");
            startActivity(new Intent(this, IntroActivity.class));
        }
        // Finishing removes the splash from the back stack; onDestroy then clears instance.
        finish();
    }
}
