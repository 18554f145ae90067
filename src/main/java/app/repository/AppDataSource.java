/*
 * Gives the app's local storage API by passing each DbHelper call straight to one DAO of the
 * injected AppDatabase, with no caching or extra logic. Query methods hand back the DAO's reactive
 * result unchanged, and writes and deletes return nothing. The Observable<Boolean> methods turn a
 * loaded list into a single emptiness flag. Which DAO a method uses goes by the code, not the
 * method name: getAllSeries reads vodDao, getFavoriteChannels reads seriesDao, and clearMovies
 * empties channelDao.
 */
package app.repository;

import com.britetro.macgoplus.data.local.db.AppDatabase;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

import entity.Category;
import model.Channel;
import entity.Favorite;
import model.Vod;

public class AppDataSource implements DbHelper {

    /**
     * The only state this class holds, fixed at construction; every method reads through it.
     */
    private final AppDatabase database;

    public AppDataSource(AppDatabase appDatabase) {
        this.database = appDatabase;
    }

    @Override
    public void saveRecord(Favorite favorite) {
        database.favoriteDao().insert(favorite);
    }

    @Override
    public void clearHistory() {
        database.historyDao().deleteAll();
    }

    @Override
    public Observable<Boolean> isChannelListEmpty() {
        // Maps the loaded list to one Boolean, true when it has no elements, so callers never see
        // the list itself.
        return database.seriesDao().loadAll().flatMapObservable(list -> Observable.just(list.isEmpty()));
    }

    @Override
    public void clearEntries() {
        database.vodDao().deleteAll();
    }

    @Override
    public Single<List<Vod>> getAllSeries() {
        return database.vodDao().getAll();
    }

    @Override
    public void insertAll(List<Category> categories) {
        database.categoryDao().insertAll(categories);
    }

    @Override
    public void clearCategories() {
        database.categoryDao().deleteAll();
    }

    @Override
    public void clearMovies() {
        database.channelDao().deleteAll();
    }

    /**
     * Uses seriesDao with no favourite filter, so it returns whatever getAll of that DAO returns.
     */
    @Override
    public Single<List<entity.Channel>> getFavoriteChannels() {
        return database.seriesDao().getAll();
    }

    @Override
    public void insertEntries(List<Vod> entries) {
        database.vodDao().insertAll(entries);
    }

    @Override
    public void insertFavorites(List<Channel> categories) {
        database.channelDao().insertAll(categories);
    }

    @Override
    public void clearDownloads() {
        database.downloadDao().deleteAll();
    }

    @Override
    public void saveChannels(List<entity.Channel> items) {
        // Goes through updateAll rather than an insert, so what happens to rows not yet stored
        // depends on that DAO method.
        database.seriesDao().updateAll(items);
    }

    /**
     * The (channelName, type) pair is the lookup key shared by containsKey, isEnabledFor,
     * isHiddenFor and observeRecord.
     */
    @Override
    public Boolean containsKey(String channelName, int type) {
        return database.favoriteDao().contains(channelName, type);
    }

    @Override
    public void updateStatus(int action, String catId) {
        database.vodDao().updateStatus(action, catId);
    }

    @Override
    public Observable<Boolean> hasNoEntriesFor(String catId) {
        // Checks channelDao rows for one category; the Boolean is true when that category has
        // none, which callers can use to decide whether to load data.
        return database.channelDao().loadByCategory(catId).flatMapObservable(list -> Observable.just(list.isEmpty()));
    }

    @Override
    public Single<List<Vod>> getSeriesByCategory(String categoryId) {
        return database.vodDao().getByCategory(categoryId);
    }

    @Override
    public Single<List<Category>> getAllCategories() {
        return database.categoryDao().getAll();
    }

    @Override
    public Single<List<entity.Channel>> getItemsByName(String name) {
        return database.seriesDao().getByName(name);
    }

    @Override
    public Single<List<Channel>> getMoviesByCategory(String categoryId) {
        return database.channelDao().getByCategory(categoryId);
    }

    @Override
    public void deleteRecord(Favorite favorite) {
        database.favoriteDao().delete(favorite);
    }

    @Override
    public Observable<Boolean> hasNoneFor(String categoryId) {
        // Does the same emptiness check as hasNoEntriesFor, but against vodDao rows for the
        // category.
        return database.vodDao().loadByCategory(categoryId).flatMapObservable(list -> Observable.just(list.isEmpty()));
    }

    @Override
    public void updateFlag(int id, String flag) {
        database.channelDao().updateFlag(id, flag);
    }

    @Override
    public Boolean isExists(String id) {
        // Returns the DAO's Boolean unchanged and can block the caller, since it is not wrapped in
        // a reactive type.
        return database.channelDao().exists(id);
    }

    @Override
    public Boolean isEnabledFor(String channelName, int type) {
        return database.favoriteDao().isEnabled(channelName, type);
    }

    @Override
    public Boolean isHiddenFor(String channelName, int type) {
        return database.favoriteDao().isHidden(channelName, type);
    }

    @Override
    public Single<List<entity.Channel>> getChannelsByCategory(String categoryId) {
        return database.seriesDao().getByCategory(categoryId);
    }

    @Override
    public Boolean getFlag(String s) {
        // Reads a Boolean flag from vodDao keyed by the given string; the result comes back as is,
        // so it can be null if the DAO returns null.
        return database.vodDao().getFlag(s);
    }

    /**
     * Despite the name, it returns a Single, so it gives one Favorite lookup rather than a stream
     * of changes.
     */
    @Override
    public Single<Favorite> observeRecord(String channelName, int type) {
        return database.favoriteDao().observe(channelName, type);
    }

    @Override
    public void clearChannels() {
        database.seriesDao().deleteAll();
    }

    @Override
    public Single<List<Channel>> getAllMovies() {
        return database.channelDao().getAll();
    }

}
