/*
 * Each getter reads its string resource through the application context on every call, with no
 * caching, so it works only once MyApplication.getAppContext() returns a context.
 */
package com.qualenex.zvdo.config;

import com.qualenex.zvdo.MyApplication;
import com.qualenex.zvdo.R;

/**
 * Server settings, read from the string resources base_url, secure_key and purchase_key.
 */
public class Global {

    public static String getBaseUrl() {
        return MyApplication.getAppContext().getString(R.string.base_url);
    }

    public static String getSecureKey() {
        return MyApplication.getAppContext().getString(R.string.secure_key);
    }

    public static String getPurchaseKey() {
        return MyApplication.getAppContext().getString(R.string.purchase_key);
    }
}
