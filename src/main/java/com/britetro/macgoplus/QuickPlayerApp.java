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
        System.loadLibrary("native-lib");
    }

    protected static CacheDataSourceFactory createDownloadManager(DataSource.Factory sourceProviderFactory, Cache cache) {
        return new CacheDataSourceFactory(cache, sourceProviderFactory, new FileDataSource.Factory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    private static QuickPlayerApp sInstance;
    protected String appId;
    private Cache downloadCache;
    private DownloadManager actionManager;
    private SyncManager syncManager;
    private DatabaseProvider tracker;
    private File storageDir;

    public static QuickPlayerApp getInstance() {
        return sInstance;
    }
    DispatchingAndroidInjector<Activity> activityInjector;
    DataManager dataManager;

    private DatabaseProvider getTracker() {
        if (tracker == null) {
            tracker = new ExoDatabaseProvider(this);
        }

        return tracker;
    }

    private File getStorageDir() {
        if (storageDir == null) {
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
        DataSource.Factory sourceProviderFactory = new DefaultDataSourceFactory(this, createUserAgentFactory());
        return createDownloadManager(sourceProviderFactory, getDownloadCache());
    }

    public HttpDataSource.Factory createUserAgentFactory() {
        return new DefaultHttpDataSourceFactory(appId);
    }

    public RenderersFactory buildRenderersFactory(boolean allowForwardProxy) {
        final int logLevel;
        if (this.isLoggingEnabled()) {
            if (allowForwardProxy) {
                logLevel = 2;
            } else {
                logLevel = 1;
            }
        } else {
            logLevel = 0;
        }

        return new DefaultRenderersFactory(this).setExtensionRendererMode(logLevel);
    }

    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadDir = new File(getStorageDir(), "downloads");
            downloadCache = new SimpleCache(downloadDir, new NoOpCacheEvictor(), getTracker());
        }

        return downloadCache;
    }

    public DownloadManager getActionManager() {
        initComponents();
        return actionManager;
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
        sInstance = this;
        appId = Util.getUserAgent(this, "macgoplus");
        AppComponentFactory.builder().application(this).build().inject(this);

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new RemoteAuthInterceptor())
                .build();

        AndroidNetworking.initialize(this.getApplicationContext(), client);
    }

    private synchronized void initComponents() {
        if (actionManager == null) {
            DefaultDownloadIndex actionStorage = new DefaultDownloadIndex(getTracker());
            upgradeActionFile("actions", actionStorage, false);
            upgradeActionFile("tracked_actions", actionStorage, true);
            CacheDataSource.Factory downloadActionStore = new CacheDataSource.Factory().setCache(this.getDownloadCache()).setUpstreamDataSourceFactory(this.createUserAgentFactory());
            actionManager = new DownloadManager(this, actionStorage, new DefaultDownloaderFactory(downloadActionStore, Runnable::run));
            syncManager = new SyncManager(this, this.createDownloadSourceFactory(), actionManager);
        }
    }

    private void upgradeActionFile(String fileName, DefaultDownloadIndex actionStorage, boolean tracked) {
        try {
            ActionFileUpgradeUtil.upgradeAndDelete(new File(getStorageDir(), fileName), null, actionStorage, true, tracked);
        } catch (IOException e) {
            Log.e("Application", "Failed to upgrade action file: " + fileName, e);
        }
    }
}
