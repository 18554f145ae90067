/*
 * Robolectric tests of the settings screen: each test signs in through TestSupport, opens
 * SettingsActivity on the user-info fragment, then switches fragments through the navigation menu
 * and checks what the user-info, player and user-settings fragments show and what they store in
 * DataManager. The open helper builds a new activity when given 0 and otherwise taps a menu item
 * on the current one, so every test calls open(0, ...) before any menu item. After either action
 * it idles the main looper until the wanted fragment is shown with a view. click presses a button
 * found by its string resource, and savePassword and reset build on it to drive the password form
 * and the reset dialog.
 */
package com.britetro.macgoplus.ui.settings;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.binding.*;
import app.settings.UserSettingsFragment;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.home.HomeActivity;
import com.britetro.macgoplus.ui.intro.IntroActivity;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;

import datamanager.DataManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import playersettings.PlayerSettingsFragment;
import userinfo.UserInfoFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The signed-in DataManager; tests set player indexes, the theme and the code on it before
     * opening screens, and read saved values back from it.
     */
    private DataManager dm;
    private SettingsActivity activity;

    @Before
    public void signIn() {
        dm = TestSupport.signIn();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * menuItem 0 builds and sets up a new SettingsActivity; any other value taps that item on the
     * activity from an earlier call, so with no earlier open(0, ...) it throws
     * NullPointerException.
     */
    private <T extends Fragment> T open(int menuItem, Class<T> type) {
        if (menuItem == 0) activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        else activity.getViewDataBinding().navigationView.getMenu().performIdentifierAction(menuItem, 0);
        // Fragment transactions finish on the main looper, so this waits until the container holds
        // the wanted type and its view exists; callers read the fragment's binding right after.
        idleUntil(() -> type.isInstance(shown()) && shown().getView() != null);
        return type.cast(shown());
    }

    private void click(View root, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views by visible text using the activity's string for the resource; only the
        // first match is clicked, and found.get(0) throws IndexOutOfBoundsException when no view
        // shows that text.
        root.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void opensOnTheUserInfoAndEachMenuItemShowsItsFragment() {
        // The order matters: open(0) creates the activity and the later calls tap menu items; the
        // last one checks that the first fragment can be shown again.
        open(0, UserInfoFragment.class);
        open(R.id.menu_player, PlayerSettingsFragment.class);
        open(R.id.menu_user_settings, UserSettingsFragment.class);
        open(R.id.menu_user_info, UserInfoFragment.class);
    }

    @Test
    public void userInfoShowsTheAccount() {
        // Username, expiry and device id must equal TestSupport's sign-in values; the version is
        // compared with the fixed text 3.6.
        UserInfoBinding info = open(0, UserInfoFragment.class).getViewDataBinding();
        assertEquals(TestSupport.USERNAME, info.usernameView.getText().toString());
        assertEquals(TestSupport.EXPIRY_DATE, info.expiryView.getText().toString());
        assertEquals(TestSupport.DEVICE_ID, info.macView.getText().toString());
        assertEquals("3.6", info.versionView.getText().toString());
        // After a sign-in by code, a freshly built activity shows the code in the username field.
        TestSupport.signInWithCode(TestSupport.CODE);
        info = open(0, UserInfoFragment.class).getViewDataBinding();
        assertEquals(TestSupport.CODE, info.usernameView.getText().toString());
    }

    @Test
    public void playerSpinnersShowTheSavedChoices() {
        // Indexes are saved before the activity opens, so the spinners can only show them by
        // reading DataManager.
        dm.setLiveIndex(0);
        dm.setMovieIndex(2);
        dm.setSeriesIndex(3);
        open(0, UserInfoFragment.class);
        PlayerSettingsFragment players = open(R.id.menu_player, PlayerSettingsFragment.class);
        // Detaching and attaching inside the same activity replaces the fragment's view, so the
        // assertions below run on a new set of spinners.
        activity.getSupportFragmentManager().beginTransaction().detach(players).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(players).commitNow(); // its view is rebuilt
        PlayerBinding p = players.getViewDataBinding();
        // Worked mapping: live index 0 shows VLC Player, movie index 2 MX Player, series index 3
        // VLC External Player; the archive spinner has four entries and shows EXOPlayer, though
        // this test sets no archive index.
        assertEquals(4, p.archivePlayerSpinner.getCount());
        assertEquals("VLC Player", p.livePlayerSpinner.getSelectedItem());
        assertEquals("MX Player", p.moviePlayerSpinner.getSelectedItem());
        assertEquals("VLC External Player", p.seriesPlayerSpinner.getSelectedItem());
        assertEquals("EXOPlayer", p.archivePlayerSpinner.getSelectedItem());
    }

    @Test
    public void aPlayerChangeIsSavedAndUsedToPlay() {
        open(0, UserInfoFragment.class);
        PlayerBinding p = open(R.id.menu_player, PlayerSettingsFragment.class).getViewDataBinding();
        // The spinner listeners run only after the looper turns, so the saved values are polled
        // with idleUntil; the archive spinner's choice is read back through getPlayerIndex.
        p.livePlayerSpinner.setSelection(0);
        p.moviePlayerSpinner.setSelection(0);
        p.seriesPlayerSpinner.setSelection(2);
        p.archivePlayerSpinner.setSelection(3);
        idleUntil(() -> dm.getLiveIndex() == 0 && dm.getMovieIndex() == 0 && dm.getSeriesIndex() == 2
                && dm.getPlayerIndex() == 3);

        // The home screen is loaded until its series list has items; openLive must then start an
        // activity whose id extra is the live player's name, VLC Player for index 0.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> home.getViewDataBinding().seriesRecyclerView.getAdapter().getItemCount() > 0);
        home.openLive();
        assertEquals("VLC Player", shadowOf(home).getNextStartedActivity().getStringExtra("id"));

        // Movie 301 is opened, and onPlayClick is retried inside idleUntil until it starts an
        // activity, which must be VodVlcActivity for movie index 0.
        Intent intent = new Intent(home, MovieInfoActivity.class).putExtra("id", "301");
        MovieInfoActivity movie = Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get();
        // A one-element array, because the lambda cannot assign to a local variable but can fill
        // the array's slot.
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            movie.onPlayClick();
            return (started[0] = shadowOf(movie).getNextStartedActivity()) != null;
        });
        assertEquals(VodVlcActivity.class.getName(), started[0].getComponent().getClassName());
        // Runs the tasks still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void darkThemeIsSavedAndApplied() {
        open(0, UserInfoFragment.class);
        // The click saves at once, since the next line checks DataManager without idling.
        open(R.id.menu_user_settings, UserSettingsFragment.class).getViewDataBinding().darkThemeSwitch.performClick();
        assertTrue(dm.isDarkTheme());
        // A new activity must start in night UI mode because of the saved setting.
        open(0, UserInfoFragment.class);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Restores the light theme in DataManager after the check.
        dm.setDarkTheme(false);
    }

    /**
     * Fills the three fields, taps the save button and returns the latest toast, which carries the
     * form's verdict.
     */
    private String savePassword(FragmentUserSettingsBinding u, String old, String next, String confirm) {
        u.oldPassword.setText(old);
        u.newPassword.setText(next);
        u.confirmPassword.setText(confirm);
        click(u.getRoot(), R.string.save_password);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordFormRefusesBadInputAndSavesAGoodOne() {
        open(0, UserInfoFragment.class);
        FragmentUserSettingsBinding u = open(R.id.menu_user_settings, UserSettingsFragment.class).getViewDataBinding();
        String p = TestSupport.PASSWORD;
        // Refused cases in order: wrong old password, empty new password, three characters,
        // mismatched confirmation; the stored password stays PASSWORD until the valid
        // six-character pair is saved.
        assertEquals(activity.getString(R.string.wrong_old_password), savePassword(u, "x", "abcdef", "abcdef"));
        assertEquals(activity.getString(R.string.pass_not_empty), savePassword(u, p, "", ""));
        assertEquals(activity.getString(R.string.pass_only_5_digits), savePassword(u, p, "abc", "abc"));
        assertEquals(activity.getString(R.string.pass_must_be_same), savePassword(u, p, "abcdef", "abcdeg"));
        assertEquals(p, dm.getPassword());
        assertEquals(activity.getString(R.string.password_saved), savePassword(u, p, "abcdef", "abcdef"));
        assertEquals("abcdef", dm.getPassword());
    }

    /**
     * Taps reset, types the password into the dialog field, presses enter_password and returns the
     * newest dialog, which has a yes_button only after the right password.
     */
    private AlertDialog reset(View root, String password) {
        click(root, R.string.reset);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText field = dialog.findViewById(R.id.password);
        // Each character becomes key events from the virtual keyboard map, and each event is
        // dispatched to the field.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(password.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        dialog.findViewById(R.id.enter_password).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void resetAsksThePasswordThenClearsTheAccountAndOpensIntro() {
        // A code is set first so the test can check that reset clears it too.
        dm.setCode(TestSupport.CODE);
        open(0, UserInfoFragment.class);
        View root = open(R.id.menu_user_settings, UserSettingsFragment.class).getViewDataBinding().getRoot();
        // A wrong password leads to no confirmation dialog and to the wrong_password toast.
        assertNull(reset(root, "wrong").findViewById(R.id.yes_button));
        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        // With the right password, confirming sets username, code and server URL to null and the
        // password to the empty string, then starts IntroActivity.
        reset(root, TestSupport.PASSWORD).findViewById(R.id.yes_button).performClick();
        assertNull(dm.getUsername());
        assertNull(dm.getCode());
        assertNull(dm.getServerUrl());
        assertEquals("", dm.getPassword());
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
