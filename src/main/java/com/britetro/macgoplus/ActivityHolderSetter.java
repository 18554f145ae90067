/*
 * Static setters that assign the activity injector and data manager to package-private fields of a
 * QuickPlayerApp, so code in this package outside that class can fill them.
 */
package com.britetro.macgoplus;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

import datamanager.DataManager;

public final class ActivityHolderSetter {

    public static void injectActivityInjector(QuickPlayerApp app, DispatchingAndroidInjector<Activity> activityInjector) {
        app.activityInjector = activityInjector;
    }

    public static void setDataManager(QuickPlayerApp app, DataManager dataManager) {
        app.dataManager = dataManager;
    }
}
