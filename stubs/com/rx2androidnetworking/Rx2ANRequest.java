// Stand-in for com.rx2androidnetworking.Rx2ANRequest and its builders (Fast Android Networking rx2,
// not served): a GET with headers or a form POST, run with OkHttp on subscription and parsed with Gson.
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Rx2ANRequest {
    private final String url;
    private final boolean post;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> body = new LinkedHashMap<>();
    private OkHttpClient client = AndroidNetworking.client;

    Rx2ANRequest(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public Rx2ANRequest addBodyParameter(String key, String value) {
        body.put(key, value);
        return this;
    }

    public Rx2ANRequest addHeaders(Map<String, String> headerMap) {
        headers.putAll(headerMap);
        return this;
    }

    public Rx2ANRequest setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return this;
    }

    public Rx2ANRequest build() {
        return this;
    }

    public <T> Single<T> getObjectSingle(Class<T> objectClass) {
        return parse(objectClass);
    }

    public <T> Single<List<T>> getObjectListSingle(Class<T> objectClass) {
        return parse(TypeToken.getParameterized(List.class, objectClass).getType());
    }

    private <T> Single<T> parse(Type type) {
        return Single.fromCallable(() -> {
            Request.Builder request = new Request.Builder().url(url);
            headers.forEach(request::addHeader);
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                body.forEach(form::add);
                request.post(form.build());
            }
            try (Response response = client.newCall(request.build()).execute()) {
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    // A status outside 200 to 299 throws an IOException with the code and body;
                    // the library emits its ANError instead, and only for codes of 400 and up.
                    throw new IOException("HTTP " + response.code() + ": " + text);
                }
                return new Gson().<T>fromJson(text, type);
            }
        });
    }
}
