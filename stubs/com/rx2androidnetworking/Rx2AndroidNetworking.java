// Stand-in for com.rx2androidnetworking.Rx2AndroidNetworking (Fast Android Networking rx2, not served).
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {
    public static Rx2ANRequest get(String url) {
        return new Rx2ANRequest(url, false);
    }

    public static Rx2ANRequest post(String url) {
        return new Rx2ANRequest(url, true);
    }
}
