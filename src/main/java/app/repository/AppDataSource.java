package app.repository;

import com.britetro.macgoplus.data.local.db.AppDatabase;

import java.util.List;

import q8.b_2;
import q8.f_2;

import app.model.Category;
import app.model.Channel;
import app.model.Favorite;
import app.model.Series;
import app.model.Vod;

public class AppDataSource implements DbHelper {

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
    public b_2<Boolean> isChannelListEmpty() {
        return database.seriesDao().loadAll().e(list -> b_2.c(list.isEmpty()));
    }

    @Override
    public void clearEntries() {
        database.vodDao().deleteAll();
    }

    @Override
    public f_2<List<Vod>> observeEntries() {
        return database.vodDao().getAll();
    }

    @Override
    public void insertAll(List<Category> categories) {
        database.categoryDao().insertAll(categories);
    }

    @Override
    public void deleteAll() {
        database.categoryDao().deleteAll();
    }

    @Override
    public void clearCategories() {
        database.channelDao().deleteAll();
    }

    @Override
    public f_2<List<Series>> getAllItems() {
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
    public void updateItems(List<Series> items) {
        database.seriesDao().updateAll(items);
    }

    @Override
    public Boolean containsKey(String channelName, int type) {
        return database.favoriteDao().contains(channelName, type);
    }

    @Override
    public void updateStatus(int action, String catId) {
        database.vodDao().updateStatus(action, catId);
    }

    @Override
    public b_2<Boolean> hasNoEntriesFor(String catId) {
        return database.channelDao().loadByCategory(catId).e(list -> b_2.c(list.isEmpty()));
    }

    @Override
    public f_2<List<Vod>> getEntriesFor(String categoryId) {
        return database.vodDao().getByCategory(categoryId);
    }

    @Override
    public f_2<List<Category>> getAllChannels() {
        return database.categoryDao().getAll();
    }

    @Override
    public f_2<List<Series>> getItemsByName(String name) {
        return database.seriesDao().getByName(name);
    }

    @Override
    public f_2<List<Channel>> observeFavoritesFor(String categoryId) {
        return database.channelDao().getByCategory(categoryId);
    }

    @Override
    public void deleteRecord(Favorite favorite) {
        database.favoriteDao().delete(favorite);
    }

    @Override
    public b_2<Boolean> hasNoneFor(String categoryId) {
        return database.vodDao().loadByCategory(categoryId).e(list -> b_2.c(list.isEmpty()));
    }

    @Override
    public void updateFlag(int id, String flag) {
        database.channelDao().updateFlag(id, flag);
    }

    @Override
    public Boolean isExists(String id) {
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
    public f_2<List<Series>> observeItemsFor(String categoryId) {
        return database.seriesDao().getByCategory(categoryId);
    }

    @Override
    public Boolean getFlag(String s) {
        return database.vodDao().getFlag(s);
    }

    @Override
    public f_2<Favorite> observeRecord(String channelName, int type) {
        return database.favoriteDao().observe(channelName, type);
    }

    @Override
    public void clearCache() {
        database.seriesDao().deleteAll();
    }

    @Override
    public f_2<List<Channel>> observeFavorites() {
        return database.channelDao().getAll();
    }

}
