package com.britetro.macgoplus;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

import datamanager.DataManager;

public final class ActivityHolderSetter {

    public static void setActivityHolder(QuickPlayerApp app, DispatchingAndroidInjector<Activity> activityHolder) {
        app.activityHolder = activityHolder;
    }

    public static void setDataManager(QuickPlayerApp app, DataManager dataManager) {
        app.dataManager = dataManager;
    }
}
