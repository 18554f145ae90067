// Stand-in for com.rx2androidnetworking.Rx2AndroidNetworking (Fast Android Networking rx2, not
// served): entry point of the small OkHttp + Gson client whose requests return RxJava 2 Singles.
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    /** A GET request (headers, query parameters, own client). */
    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    /** A POST request whose body parameters are sent as an url-encoded form. */
    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
