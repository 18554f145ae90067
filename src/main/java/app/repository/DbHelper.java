/*
 * Declares the local database operations: saving and clearing categories, channels, movies, series
 * and favorites, and querying them as RxJava Singles. Emptiness checks such as isChannelListEmpty,
 * hasNoEntriesFor and hasNoneFor return Observables of Boolean. Lookups such as containsKey,
 * isExists, isEnabledFor and getFlag return a Boolean directly instead.
 */
package app.repository;

import java.util.List;

import entity.Category;
import entity.Favorite;
import io.reactivex.Observable;
import io.reactivex.Single;
import model.Channel;
import model.Vod;

public interface DbHelper {

    void saveRecord(Favorite favorite);

    void clearHistory();

    Observable<Boolean> isChannelListEmpty();

    void clearEntries();

    Single<List<Vod>> getAllSeries();

    void insertAll(List<Category> categories);

    void clearCategories();

    void clearMovies();

    Single<List<entity.Channel>> getFavoriteChannels();

    void insertEntries(List<Vod> entries);

    void insertFavorites(List<Channel> categories);

    void clearDownloads();

    void saveChannels(List<entity.Channel> channels);

    /**
     * Records here are identified by a channel name together with an int type, the same pair that
     * observeRecord, isEnabledFor and isHiddenFor take.
     */
    Boolean containsKey(String channelName, int type);

    void updateStatus(int action, String catId);

    Observable<Boolean> hasNoEntriesFor(String catId);

    Single<List<Vod>> getSeriesByCategory(String categoryId);

    Single<List<Category>> getAllCategories();

    Single<List<entity.Channel>> getItemsByName(String name);

    Single<List<Channel>> getMoviesByCategory(String categoryId);

    void deleteRecord(Favorite favorite);

    Observable<Boolean> hasNoneFor(String categoryId);

    void updateFlag(int id, String flag);

    Boolean isExists(String id);

    Boolean isEnabledFor(String channelName, int type);

    Boolean isHiddenFor(String channelName, int type);

    Single<List<entity.Channel>> getChannelsByCategory(String categoryId);

    Boolean getFlag(String s);

    Single<Favorite> observeRecord(String channelName, int type);

    void clearChannels();

    Single<List<Channel>> getAllMovies();
}
