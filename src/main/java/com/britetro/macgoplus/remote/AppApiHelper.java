/*
 * Implements the remote API with Rx2AndroidNetworking, and each method returns an RxJava Single
 * that parses the JSON reply into a model type. Every POST method passes its JSONObject body
 * through DecInterceptor.decrypt, which XORs the text with a native key, and sends the result as
 * one form field named json. Those POST methods differ only in the class the reply is parsed into,
 * and getTrends also differs in its URL. getShortEpg is different: it issues a GET to a URL and
 * headers supplied by the caller.
 */
package com.britetro.macgoplus.remote;

import java.util.List;
import java.util.Map;

import response.PlaylistResponse;
import api.ApiHelper;
import b7.AccountInfo;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import io.reactivex.Single;

import entity.Category;
import model.Channel;
import model.Episode;
import y6.Movie;
import model.Vod;

import model.LoginResponse;

public class AppApiHelper implements ApiHelper {
    /**
     * Initialized from native code when the class loads, and setBaseUrl can replace it later.
     * Every POST except getTrends reads the current value at call time.
     */
    public static String baseUrl = getValue();

    public static void setBaseUrl(String baseUrl) {
        AppApiHelper.baseUrl = baseUrl;
    }

    /**
     * Declared native, so the library that implements it must be loaded before AppApiHelper is
     * first used. Otherwise initializing baseUrl fails with UnsatisfiedLinkError.
     */
    public static native String getValue() ;

    @Override
    public Single<List<Episode>> getMovieDetails(JSONObject body) {
        // body.toString() throws on a null body. If decrypt returns null (missing key or an
        // exception inside it), null is passed as the json value. getObjectListSingle needs the
        // reply to be a JSON array.
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(Episode.class);
    }

    @Override
    public Single<LoginResponse> login(JSONObject body) {

        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectSingle(LoginResponse.class);
    }

    @Override
    public Single<List<entity.Channel>> getLiveChannels(JSONObject body) {
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(entity.Channel.class);
    }

    @Override
    public Single<PlaylistResponse> getShortEpg(Map<String, String> headers, String url) {
        // A new client with default settings is built for each call, so this request uses its own
        // client rather than the networking library's shared one.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .build();
        return Rx2AndroidNetworking.get(url)
                .addHeaders(headers)
                .setOkHttpClient(okHttpClient)
                .build()
                .getObjectSingle(PlaylistResponse.class);
    }

    @Override
    public Single<List<Vod>> getSeriesLatest(JSONObject body) {
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(Vod.class);
    }

    /**
     * Same request shape as the other POSTs, but the reply is parsed as AccountInfo.
     */
    @Override
    public Single<AccountInfo> getSeriesDetails(JSONObject body) {
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectSingle(AccountInfo.class);
    }

    @Override
    public Single<List<Category>> getCategories(JSONObject body) {
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(Category.class);
    }

    /**
     * Request and parse type are identical to getCategories; only the body the caller builds tells
     * them apart.
     */
    @Override
    public Single<List<Category>> getLiveCategories(JSONObject body) {
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(Category.class);
    }

    @Override
    public Single<List<Movie>> getTrends(JSONObject body) {
        // Calls getValue() again instead of reading baseUrl, so this request goes to the native
        // default URL whatever setBaseUrl has stored.
        return Rx2AndroidNetworking.post(getValue())
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(Movie.class);
    }

    @Override
    public Single<List<entity.Channel>> getEpgList(JSONObject body) {
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(entity.Channel.class);
    }

    @Override
    public Single<List<Channel>> getMoviesLatest(JSONObject body) {
        return Rx2AndroidNetworking.post(baseUrl)
                .addBodyParameter("json", DecInterceptor.decrypt(body.toString()))
                .build()
                .getObjectListSingle(Channel.class);
    }


}
