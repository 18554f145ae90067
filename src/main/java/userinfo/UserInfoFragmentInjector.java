/*
 * Sets the shared ViewModelFactory on the viewModelFactory field of a UserInfoFragment.
 */
package userinfo;

import factory.ViewModelFactory;

public final class UserInfoFragmentInjector {

    public static void injectViewModelFactory(UserInfoFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
