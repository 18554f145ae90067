/*
 * Fills IntroActivity's package-private view-model factory field from outside the activity.
 */
package com.britetro.macgoplus.ui.intro;

import factory.ViewModelFactory;

public final class IntroActivityInjector {

    public static void injectFactory(IntroActivity activity, ViewModelFactory factory) {
        activity.viewModelFactory = factory;
    }
}
