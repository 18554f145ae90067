package com.britetro.macgoplus.ui.settings;

import static org.junit.Assert.assertTrue;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.settings.UserSettingsFragment;
import playersettings.PlayerSettingsFragment;
import userinfo.UserInfoFragment;

/** Settings, started behind the sign-in: opens on the user info, each menu item shows its fragment. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    @Test
    public void opensOnTheUserInfo() {
        SettingsActivity activity = SettingsScreens.start();

        assertTrue(SettingsScreens.shown(activity) instanceof UserInfoFragment);
    }

    @Test
    public void eachMenuItemShowsItsFragment() {
        SettingsActivity activity = SettingsScreens.start();

        SettingsScreens.open(activity, R.id.menu_player, PlayerSettingsFragment.class);
        SettingsScreens.open(activity, R.id.menu_user_settings, UserSettingsFragment.class);
        SettingsScreens.open(activity, R.id.menu_user_info, UserInfoFragment.class);
    }
}
