package com.britetro.macgoplus;

import android.app.Activity;

import n8.ActivityHolder;

public final class ActivityHolderSetter {

    public static void setActivityHolder(QuickPlayerApp app, ActivityHolder<Activity> activityHolder) {
        app.activityHolder = activityHolder;
    }
}
