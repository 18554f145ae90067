/*
 * Declares the remote calls the app makes, each returning an RxJava Single that emits one parsed
 * result or an error. Most calls take a JSONObject request body, while getShortEpg instead takes
 * request headers and a full URL.
 */
package api;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import b7.AccountInfo;
import entity.Category;
import io.reactivex.Single;
import model.Channel;
import model.Episode;
import model.LoginResponse;
import model.Vod;
import response.PlaylistResponse;
import y6.Movie;

public interface ApiHelper {

    Single<List<Episode>> getMovieDetails(JSONObject body);

    Single<LoginResponse> login(JSONObject body);

    Single<List<entity.Channel>> getLiveChannels(JSONObject body);

    Single<PlaylistResponse> getShortEpg(Map<String, String> headers, String url);

    Single<List<Vod>> getSeriesLatest(JSONObject body);

    /**
     * Answers with an AccountInfo, which carries the series info together with its list of
     * seasons.
     */
    Single<AccountInfo> getSeriesDetails(JSONObject body);

    Single<List<Category>> getCategories(JSONObject body);

    Single<List<Category>> getLiveCategories(JSONObject body);

    Single<List<Movie>> getTrends(JSONObject body);

    Single<List<entity.Channel>> getEpgList(JSONObject body);

    Single<List<Channel>> getMoviesLatest(JSONObject body);
}
