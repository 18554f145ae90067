// Stand-in for com.androidnetworking.AndroidNetworking (Fast Android Networking, not served): holds
// the default client of the com.rx2androidnetworking requests.
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {
    public static OkHttpClient client = new OkHttpClient();

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }
}
