/*
 * Builds one Retrofit instance lazily and returns the same one to every caller; bodies are decoded
 * with Gson and callbacks are posted to a main-looper Handler.
 */
package com.qualenex.zvdo.api;

import android.os.Handler;
import android.os.Looper;

import com.qualenex.zvdo.config.Global;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client for the backend, built once. Callbacks run on the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit;

    /**
     * synchronized so two threads making the first call cannot build two clients. The base URL is
     * read only on that first call.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit != null) {
            return retrofit;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(Global.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        return retrofit;
    }
}
