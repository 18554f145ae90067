/*
 * Application class that sets up shared services at startup and builds ExoPlayer download parts on
 * demand. onCreate records the singleton, computes the user agent, runs dependency injection to
 * fill activityInjector and dataManager, and starts the networking library with an OkHttp client
 * carrying an auth interceptor. The download cache, database provider and storage directory are
 * created lazily and shared. The first call to getDownloadManager or getDownloadTracker builds the
 * download index, manager and tracker together.
 */
package com.britetro.macgoplus;

import android.app.Activity;

import com.britetro.macgoplus.remote.RemoteAuthInterceptor;

import java.io.File;
import java.io.IOException;

import f7.AppComponentFactory;

import com.androidnetworking.AndroidNetworking;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import datamanager.DataManager;

import okhttp3.OkHttpClient;

import com.google.android.exoplayer2.offline.ActionFileUpgradeUtil;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;

import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import android.app.Application;

import app.util.SyncManager;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;

public class QuickPlayerApp extends Application implements HasActivityInjector {

    static {
        // Runs when the class is first loaded, before onCreate; if the library cannot be loaded,
        // an UnsatisfiedLinkError stops the app from starting.
        System.loadLibrary("native-lib");
    }

    /**
     * The null cache write sink makes the factory read from the cache without writing to it, and
     * FLAG_IGNORE_CACHE_ON_ERROR falls back to the upstream source when a cache read fails.
     */
    protected static CacheDataSourceFactory buildReadOnlyCacheDataSource(DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSource.Factory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    /**
     * Null until onCreate runs.
     */
    private static QuickPlayerApp sInstance;
    protected String userAgent;
    private Cache downloadCache;
    private DownloadManager downloadManager;
    private SyncManager syncManager;
    private DatabaseProvider databaseProvider;
    private File storageDir;

    public static QuickPlayerApp getInstance() {
        return sInstance;
    }
    /**
     * Package-private so ActivityHolderSetter can assign these.
     */
    DispatchingAndroidInjector<Activity> activityInjector;
    DataManager dataManager;

    /**
     * One provider is shared by the download cache and the download index, so both use the same
     * database.
     */
    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }

        return databaseProvider;
    }

    private File getStorageDir() {
        if (storageDir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, and internal
            // storage is used instead.
            storageDir = getExternalFilesDir(null);
            if (storageDir == null) {
                storageDir = getFilesDir();
            }
        }
        return storageDir;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public DataSource.Factory createDownloadSourceFactory() {
        // DefaultDataSourceFactory uses the HTTP factory for network URIs and handles local
        // schemes itself; the read-only cache wrapper then serves downloaded data first.
        DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(this, buildHttpDataSourceFactory());
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        // userAgent is still null if this runs before onCreate.
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    public RenderersFactory buildRenderersFactory(boolean allowForwardProxy) {
        final int extensionRendererMode;
        // isLoggingEnabled returns true here, so only allowForwardProxy decides: true gives
        // EXTENSION_RENDERER_MODE_PREFER and false gives ON; OFF is reached only if a subclass
        // returns false.
        if (this.isLoggingEnabled()) {
            if (allowForwardProxy) {
                extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER;
            } else {
                extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
            }
        } else {
            extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        }

        return new DefaultRenderersFactory(this).setExtensionRendererMode(extensionRendererMode);
    }

    /**
     * Synchronized so concurrent callers share one SimpleCache, since ExoPlayer rejects a second
     * SimpleCache on the same directory. NoOpCacheEvictor removes nothing, so downloaded data
     * stays until it is removed explicitly.
     */
    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadDir = new File(getStorageDir(), "downloads");
            downloadCache = new SimpleCache(downloadDir, new NoOpCacheEvictor(), getDatabaseProvider());
        }

        return downloadCache;
    }

    public DownloadManager getDownloadManager() {
        // The download manager and tracker are created on the first call here, not in onCreate.
        initComponents();
        return downloadManager;
    }

    public SyncManager getDownloadTracker() {
        initComponents();
        return syncManager;
    }

    public boolean isLoggingEnabled() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before injection, so getInstance already works for anything created during inject.
        sInstance = this;
        userAgent = Util.getUserAgent(this, "macgoplus");
        AppComponentFactory.builder().application(this).build().inject(this);

        // Every request made through AndroidNetworking passes through RemoteAuthInterceptor.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new RemoteAuthInterceptor())
                .build();

        AndroidNetworking.initialize(this.getApplicationContext(), client);
    }

    private synchronized void initComponents() {
        // The null check inside this synchronized method builds the index, manager and tracker
        // once and together.
        if (downloadManager == null) {
            DefaultDownloadIndex actionStorage = new DefaultDownloadIndex(getDatabaseProvider());
            // Legacy action files are merged into the index before the DownloadManager reads it;
            // entries from tracked_actions are recorded as completed.
            upgradeActionFile("actions", actionStorage, false);
            upgradeActionFile("tracked_actions", actionStorage, true);
            CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory().setCache(this.getDownloadCache()).setUpstreamDataSourceFactory(this.buildHttpDataSourceFactory());
            // Runnable::run makes the downloader factory run its tasks on the calling thread
            // instead of a separate pool.
            downloadManager = new DownloadManager(this, actionStorage, new DefaultDownloaderFactory(cacheDataSourceFactory, Runnable::run));
            // The tracker shares this manager and reads through the read-only cache factory.
            syncManager = new SyncManager(this, this.createDownloadSourceFactory(), downloadManager);
        }
    }

    private void upgradeActionFile(String fileName, DefaultDownloadIndex downloadIndex, boolean addNewDownloadsAsCompleted) {
        try {
            // The true argument deletes the file even when upgrading fails; an IOException is
            // logged and not rethrown, so setup continues.
            ActionFileUpgradeUtil.upgradeAndDelete(new File(getStorageDir(), fileName), null, downloadIndex, true, addNewDownloadsAsCompleted);
        } catch (IOException e) {
            Log.e("Application", "Failed to upgrade action file: " + fileName, e);
        }
    }
}
