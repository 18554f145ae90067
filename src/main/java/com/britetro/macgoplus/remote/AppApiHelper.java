package com.britetro.macgoplus.remote;

import java.util.List;
import java.util.Map;

import playlist.PlaylistResponse;
import api.ApiHelper;
import account.AccountInfo;
import m8.b_2;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import q8.f_2;

import model.Category;
import model.Channel;
import model.EpgEntry;
import model.Episode;
import model.Movie;
import model.Series;
import model.SeriesInfo;
import model.Vod;

import login.LoginResponse;

public class AppApiHelper implements ApiHelper {
    public static String baseUrl = getValue();

    public static void setBaseUrl(String baseUrl) {
        AppApiHelper.baseUrl = baseUrl;
    }

    public static native String getValue() ;

    @Override
    public f_2<List<Episode>> getHomeSlides(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(Episode.class);
    }

    @Override
    public f_2<LoginResponse> login(JSONObject body) {

        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .P(LoginResponse.class);
    }

    @Override
    public f_2<List<EpgEntry>> getSeriesList(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(EpgEntry.class);
    }

    @Override
    public f_2<PlaylistResponse> getUrlResponse(Map<String, String> headers, String url) {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .build();
        return b_2.a(url)
                .q(headers)
                .r(okHttpClient)
                .s()
                .P(PlaylistResponse.class);
    }

    @Override
    public f_2<List<Vod>> getSeriesLatest(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(Vod.class);
    }

    @Override
    public f_2<AccountInfo> getSeriesDetails(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .P(AccountInfo.class);
    }

    @Override
    public f_2<List<SeriesInfo>> getLiveCategories(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(SeriesInfo.class);
    }

    @Override
    public f_2<List<Category>> getChannels(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(Category.class);
    }

    @Override
    public f_2<List<Movie>> getMovieCategories(JSONObject body) {
        return b_2.b(getValue())
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(Movie.class);
    }

    @Override
    public f_2<List<Series>> getEpgList(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(Series.class);
    }

    @Override
    public f_2<List<Channel>> getMoviesLatest(JSONObject body) {
        return b_2.b(baseUrl)
                .s("json", DecInterceptor.decrypt(body.toString()))
                .t()
                .N(Channel.class);
    }


}
