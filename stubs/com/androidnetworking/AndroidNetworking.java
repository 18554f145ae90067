// Stand-in for com.androidnetworking.AndroidNetworking (Fast Android Networking, not served): holds
// the OkHttpClient that the requests of the rx2 stand-in (com.rx2androidnetworking) use by default.
package com.androidnetworking;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static volatile OkHttpClient sHttpClient;
    private static volatile Context sContext;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** Sets the client every request uses unless it sets its own. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        sContext = context != null ? context.getApplicationContext() : null;
        sHttpClient = okHttpClient;
    }

    /** The client given to initialize(), or a plain one (60 s timeouts) when none was given. */
    public static OkHttpClient getDefaultOkHttpClient() {
        OkHttpClient client = sHttpClient;
        if (client == null) {
            synchronized (AndroidNetworking.class) {
                if (sHttpClient == null) {
                    sHttpClient = new OkHttpClient().newBuilder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
                client = sHttpClient;
            }
        }
        return client;
    }

    public static Context getContext() {
        return sContext;
    }
}
