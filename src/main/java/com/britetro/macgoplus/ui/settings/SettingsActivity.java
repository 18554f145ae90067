/*
 * Hosts the settings screens in one fragment container driven by a navigation drawer. It opens on
 * the user-info screen and, for each matching menu item, swaps in a newly created user-info,
 * player-settings or user-settings fragment. It also hands Dagger's fragment injector to its
 * fragments through HasAndroidInjector. SettingsActivityInjector sets both that injector and the
 * ViewModelFactory.
 */
package com.britetro.macgoplus.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.binding.SettingsActivityBinding;

import com.britetro.macgoplus.R;

import base.BaseActivity;
import base.BaseFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import factory.ViewModelFactory;
import settings.SettingsViewModel;
import playersettings.PlayerSettingsFragment;
import userinfo.UserInfoFragment;
import app.settings.UserSettingsFragment;

public class SettingsActivity extends BaseActivity<SettingsActivityBinding, SettingsViewModel> implements HasAndroidInjector {

    /**
     * Returned from androidInjector so that fragments hosted here can be injected.
     */
    DispatchingAndroidInjector<Object> fragmentInjector;

    ViewModelFactory viewModelFactory;

    SettingsActivityBinding binding;

    SettingsViewModel viewModel;


    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public SettingsViewModel createViewModel() {
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel.class);
        return this.viewModel;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return fragmentInjector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = getViewDataBinding();


        // Runs on every onCreate, including recreation, so the container is replaced with a new
        // user-info fragment each time.
        setupNavigation();
    }

    private void setupNavigation() {
        showFragment(new UserInfoFragment());
        binding.navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
    }

    /**
     * An unmatched item id leaves fragment null, so showFragment returns false and the drawer does
     * not mark that item as selected.
     */
    private boolean onNavigationItemSelected(MenuItem menuItem) {
        BaseFragment fragment = null;
        switch (menuItem.getItemId()) {
            case R.id.menu_user_info:
                fragment = new UserInfoFragment();
                break;
            case R.id.menu_player:
                fragment = new PlayerSettingsFragment();
                break;
            case R.id.menu_user_settings:
                fragment = new UserSettingsFragment();
                break;
        }
        return showFragment(fragment);
    }

    /**
     * replace removes whatever fragment the container held, so only one settings screen is
     * attached at a time. commit schedules the change instead of running it immediately.
     */
    private boolean showFragment(Fragment fragment) {
        if (fragment != null) {
            // Display selected fragment in the container
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();

            return true;
        }
        return false;
    }
}
