/*
 * OkHttp interceptor that reads every response body fully, runs it through DecInterceptor.decrypt,
 * and swaps in the decoded text only when that result, unlike the raw text, starts like JSON.
 */
package com.britetro.macgoplus.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Decodes app-server answers that come XOR-ed with the native key; plain JSON passes through.
public class RemoteAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // string() reads and closes the body, so it works only once and a new body must be built
        // for the returned response; the whole answer is held in memory.
        String text = body.string();
        String decoded = DecInterceptor.decrypt(text);
        // Starting like JSON means the first non-blank character is [ or {; (?s) lets . span line
        // breaks so multi-line bodies match.
        if (!text.trim().matches("(?s)[\\[{].*") && decoded != null && decoded.trim().matches("(?s)[\\[{].*")) {
            text = decoded;
        }
        // The original content type is carried over to the rebuilt body.
        return response.newBuilder().body(ResponseBody.create(text, body.contentType())).build();
    }
}
