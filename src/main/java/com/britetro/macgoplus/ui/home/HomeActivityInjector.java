/*
 * Sets a HomeActivity's factory field, which createViewModel later reads.
 */
package com.britetro.macgoplus.ui.home;

import factory.ViewModelFactory;

public final class HomeActivityInjector {

    public static void injectFactory(HomeActivity instance, ViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }
}
