/*
 * Fills LiveActivity's view-model factory field from outside the activity.
 */
package com.britetro.macgoplus.ui.live;

import factory.ViewModelFactory;

public final class LiveActivityInjector {

    public static void injectFactory(LiveActivity activity, ViewModelFactory factory) {
        activity.viewModelFactory = factory;
    }
}
