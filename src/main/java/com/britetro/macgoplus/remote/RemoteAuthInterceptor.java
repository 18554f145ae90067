package com.britetro.macgoplus.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Decodes app-server answers that come XOR-ed with the native key; plain JSON answers pass through.
public class RemoteAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        MediaType contentType = body.contentType();
        String text = body.string();
        String trimmed = text.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            String decoded = DecInterceptor.decrypt(text);
            if (decoded != null) {
                String decodedTrimmed = decoded.trim();
                if (decodedTrimmed.startsWith("{") || decodedTrimmed.startsWith("[")) {
                    text = decoded;
                }
            }
        }
        return response.newBuilder().body(ResponseBody.create(text, contentType)).build();
    }
}
