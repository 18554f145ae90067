/*
 * Room database declaring the seven entity tables and one DAO accessor per table group; Room
 * generates the implementation. Two Channel classes are stored: entity.Channel, which SeriesDao
 * reads from live_channels, and model.Channel, which ChannelDao reads from movies.
 */
package com.britetro.macgoplus.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.britetro.macgoplus.data.local.db.dao.CategoryDao;
import com.britetro.macgoplus.data.local.db.dao.ChannelDao;
import com.britetro.macgoplus.data.local.db.dao.DownloadDao;
import com.britetro.macgoplus.data.local.db.dao.FavoriteDao;
import com.britetro.macgoplus.data.local.db.dao.HistoryDao;
import com.britetro.macgoplus.data.local.db.dao.SeriesDao;
import com.britetro.macgoplus.data.local.db.dao.VodDao;

import entity.Category;
import entity.Favorite;
import model.Download;
import model.History;
import model.Vod;

/**
 * With exportSchema false no schema file is written; any entity change needs a higher version and
 * a migration, or Room fails on open.
 */
@Database(entities = {entity.Channel.class, Category.class, Favorite.class, model.Channel.class, Vod.class,
        History.class, Download.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract FavoriteDao favoriteDao();

    public abstract HistoryDao historyDao();

    public abstract SeriesDao seriesDao();

    public abstract VodDao vodDao();

    public abstract CategoryDao categoryDao();

    public abstract ChannelDao channelDao();

    public abstract DownloadDao downloadDao();
}
