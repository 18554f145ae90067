package com.britetro.macgoplus;

import android.app.Activity;

import com.britetro.macgoplus.remote.RemoteAuthInterceptor;

import java.io.File;
import java.io.IOException;

import f7.AppComponentFactory;

import l1.ImageLoaderConfig;

import n8.ActivityHolder;
import n8.ActivityHolderOwner;
import n8.ActivityReference;

import okhttp3.OkHttpClient;

import u3.ActionFileUpgrader;
import u3.ActionRepository;
import u3.ActionStorage;
import u3.ActionStoreFactory;
import u3.DownloadActionStore;

import u4.DefaultDownloadScheduler;
import u4.DownloadSourceFactory;
import u4.DownloadSourceProvider;
import u4.HttpFactories;
import u4.UserAgentDataSourceFactory;

import v4.DownloadCache;
import v4.DownloadCacheBase;
import v4.DownloadManager2;
import v4.LeastRecentlyUsedEvictor;

import w4.Logger;
import w4.Prefs;

import x2.NetworkSettings;
import x2.NetworkSettingsBuilder;

import y0.BaseApplication;

import app.util.SyncManager;

import a3.Tracker;
import a3.DefaultTracker;

public class QuickPlayerApp extends BaseApplication implements ActivityHolderOwner {

    static {
        System.loadLibrary("native-lib");
    }

    protected static DownloadManager2 createDownloadManager(DownloadSourceProvider.Factory sourceProviderFactory, DownloadCacheBase cache) {
        return new DownloadManager2(cache, sourceProviderFactory, new DefaultDownloadScheduler(), null, 2, null);
    }

    private static QuickPlayerApp sInstance;
    protected String appId;
    private DownloadCacheBase downloadCache;
    private ActionRepository actionManager;
    private SyncManager syncManager;
    private Tracker tracker;
    private File storageDir;

    public static QuickPlayerApp getInstance() {
        return sInstance;
    }
    ActivityHolder<Activity> activityHolder;

    private Tracker getTracker() {
        if (tracker == null) {
            tracker = new DefaultTracker(this);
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
    public ActivityReference<Activity> getActivityHolder() {
        return activityHolder;
    }

    public DownloadSourceProvider.Factory createDownloadSourceFactory() {
        DownloadSourceProvider.Factory sourceProviderFactory = new DownloadSourceFactory(this, createUserAgentFactory());
        return createDownloadManager(sourceProviderFactory, getDownloadCache());
    }

    public HttpFactories.DataSourceFactory createUserAgentFactory() {
        return new UserAgentDataSourceFactory(appId);
    }

    public NetworkSettings createNetworkSettings(boolean allowForwardProxy) {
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

        return new NetworkSettingsBuilder(this).setLogLevel(logLevel);
    }

    protected synchronized DownloadCacheBase getDownloadCache() {
        if (downloadCache == null) {
            File downloadDir = new File(getStorageDir(), "downloads");
            downloadCache = new DownloadCache(downloadDir, new LeastRecentlyUsedEvictor(), getTracker());
        }

        return downloadCache;
    }

    public ActionRepository getActionManager() {
        initComponents();
        return actionManager;
    }

    public SyncManager getSyncManager() {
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
        appId = Prefs.getString(this, "macgoplus");
        AppComponentFactory.builder().application(this).build().inject(this);

        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(new RemoteAuthInterceptor())
                .build();

        ImageLoaderConfig.initialize(this.getApplicationContext(), client);
    }

    private synchronized void initComponents() {
        if (actionManager == null) {
            ActionStorage actionStorage = new ActionStorage(getTracker());
            upgradeActionFile("actions", actionStorage, false);
            upgradeActionFile("tracked_actions", actionStorage, true);
            DownloadActionStore downloadActionStore = new DownloadActionStore(this.getDownloadCache(), this.createUserAgentFactory());
            actionManager = new ActionRepository(this, actionStorage, new ActionStoreFactory(downloadActionStore));
            syncManager = new SyncManager(this, this.createDownloadSourceFactory(), actionManager);
        }
    }

    private void upgradeActionFile(String fileName, ActionStorage actionStorage, boolean tracked) {
        try {
            ActionFileUpgrader.upgrade(new File(getStorageDir(), fileName), null, actionStorage, true, tracked);
        } catch (IOException e) {
            Logger.error("Application", "Failed to upgrade action file: " + fileName, e);
        }
    }
}
