// Stand-in for com.rx2androidnetworking.Rx2ANRequest (Fast Android Networking rx2, not served): a
// built GET or form POST request; getObjectSingle/getObjectListSingle run it with OkHttp when
// subscribed and parse the answer with Gson.
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Rx2ANRequest {
    private static final Gson GSON = new Gson();

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> queryParameters;
    private final Map<String, String> bodyParameters;
    private final OkHttpClient okHttpClient;

    private Rx2ANRequest(String method, String url, Map<String, String> headers,
            Map<String, String> queryParameters, Map<String, String> bodyParameters,
            OkHttpClient okHttpClient) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.queryParameters = queryParameters;
        this.bodyParameters = bodyParameters;
        this.okHttpClient = okHttpClient;
    }

    /** Emits the answer parsed as one {@code objectClass}. */
    public <T> Single<T> getObjectSingle(Class<T> objectClass) {
        return execute(objectClass);
    }

    /** Emits the answer (a JSON array) parsed as a list of {@code objectClass}. */
    public <T> Single<List<T>> getObjectListSingle(Class<T> objectClass) {
        return execute(TypeToken.getParameterized(List.class, objectClass).getType());
    }

    private <T> Single<T> execute(final Type type) {
        return Single.create(emitter -> {
            Call call = client().newCall(buildRequest());
            emitter.setCancellable(call::cancel);
            String body;
            int code;
            try (Response response = call.execute()) {
                code = response.code();
                ResponseBody responseBody = response.body();
                body = responseBody != null ? responseBody.string() : "";
            } catch (IOException e) {
                ANError error = new ANError(e);
                error.setErrorDetail("connectionError");
                emitter.tryOnError(error);
                return;
            }
            if (code >= 400) {
                ANError error = new ANError("HTTP " + code);
                error.setErrorCode(code);
                error.setErrorBody(body);
                error.setErrorDetail("responseFromServerError");
                emitter.tryOnError(error);
                return;
            }
            T result;
            try {
                result = GSON.fromJson(body, type);
            } catch (JsonParseException e) {
                ANError error = new ANError(e);
                error.setErrorCode(code);
                error.setErrorBody(body);
                error.setErrorDetail("parseError");
                emitter.tryOnError(error);
                return;
            }
            if (result == null) {
                ANError error = new ANError("empty answer");
                error.setErrorCode(code);
                error.setErrorBody(body);
                error.setErrorDetail("parseError");
                emitter.tryOnError(error);
                return;
            }
            emitter.onSuccess(result);
        });
    }

    private OkHttpClient client() {
        return okHttpClient != null ? okHttpClient : AndroidNetworking.getDefaultOkHttpClient();
    }

    private Request buildRequest() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParameters.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            builder.post(form.build());
        } else {
            builder.get();
        }
        return builder.build();
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private OkHttpClient okHttpClient;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                headers.putAll(headerMap);
            }
            return this;
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameterMap) {
            if (queryParameterMap != null) {
                queryParameters.putAll(queryParameterMap);
            }
            return this;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("GET", url, headers, queryParameters,
                    new LinkedHashMap<>(), okHttpClient);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        private OkHttpClient okHttpClient;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headerMap) {
            if (headerMap != null) {
                headers.putAll(headerMap);
            }
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("POST", url, headers, new LinkedHashMap<>(), bodyParameters,
                    okHttpClient);
        }
    }
}
