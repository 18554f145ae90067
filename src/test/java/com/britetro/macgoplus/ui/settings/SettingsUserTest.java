package com.britetro.macgoplus.ui.settings;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import app.binding.FragmentUserSettingsBinding;
import app.settings.UserSettingsFragment;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.intro.IntroActivity;

import datamanager.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** User settings: dark theme, the password form's rules, reset of the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUserTest {

    private DataManager dataManager;
    private SettingsActivity activity;
    private FragmentUserSettingsBinding binding;

    @Before
    public void openUserSettings() {
        dataManager = TestSupport.signIn();
    }

    private void open() {
        activity = SettingsScreens.start();
        UserSettingsFragment fragment =
                SettingsScreens.open(activity, R.id.menu_user_settings, UserSettingsFragment.class);
        binding = fragment.getViewDataBinding();
    }

    private String savePassword(String oldPassword, String newPassword, String confirmPassword) {
        binding.oldPassword.setText(oldPassword);
        binding.newPassword.setText(newPassword);
        binding.confirmPassword.setText(confirmPassword);
        ShadowToast.reset();
        SettingsScreens.button(binding.getRoot(), activity.getString(R.string.save_password)).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void darkThemeSwitch_isSavedAndAppliedToTheScreens() {
        open();
        assertFalse(binding.darkThemeSwitch.isChecked());

        binding.darkThemeSwitch.performClick();
        assertTrue(dataManager.isDarkTheme());

        SettingsActivity next = SettingsScreens.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        UserSettingsFragment fragment =
                SettingsScreens.open(next, R.id.menu_user_settings, UserSettingsFragment.class);
        assertTrue(fragment.getViewDataBinding().darkThemeSwitch.isChecked());

        fragment.getViewDataBinding().darkThemeSwitch.performClick();
        assertFalse(dataManager.isDarkTheme());
    }

    @Test
    public void passwordForm_refusesEachBadInputWithItsToast() {
        open();

        assertEquals(activity.getString(R.string.wrong_old_password), savePassword("wrong", "abcdef", "abcdef"));
        assertEquals(activity.getString(R.string.pass_not_empty), savePassword(TestSupport.PASSWORD, "", ""));
        assertEquals(activity.getString(R.string.pass_only_5_digits), savePassword(TestSupport.PASSWORD, "abc", "abc"));
        assertEquals(activity.getString(R.string.pass_must_be_same),
                savePassword(TestSupport.PASSWORD, "abcdef", "abcdeg"));
        assertEquals(TestSupport.PASSWORD, dataManager.getPassword());
    }

    @Test
    public void passwordForm_savesAValidPassword() {
        open();

        assertEquals(activity.getString(R.string.password_saved), savePassword(TestSupport.PASSWORD, "abcdef", "abcdef"));

        assertEquals("abcdef", dataManager.getPassword());
        assertEquals("", binding.newPassword.getText().toString());
    }

    private AlertDialog clickReset() {
        SettingsScreens.button(binding.getRoot(), activity.getString(R.string.reset)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private AlertDialog enterPassword(AlertDialog passwordDialog, String password) {
        ((EditText) passwordDialog.findViewById(R.id.password)).setText(password);
        passwordDialog.findViewById(R.id.enter_password).performClick();
        assertFalse(passwordDialog.isShowing());
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void reset_withAWrongPassword_showsTheToastAndKeepsTheAccount() {
        open();
        AlertDialog passwordDialog = clickReset();
        assertNotNull(passwordDialog.findViewById(R.id.enter_password));

        assertEquals(passwordDialog, enterPassword(passwordDialog, "wrong"));

        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(TestSupport.USERNAME, dataManager.getUsername());
    }

    @Test
    public void reset_afterThePassword_clearsTheAccountAndOpensIntro() {
        dataManager.setCode(TestSupport.CODE);
        open();

        AlertDialog resetDialog = enterPassword(clickReset(), TestSupport.PASSWORD);
        assertNotNull(resetDialog.findViewById(R.id.yes_button));
        resetDialog.findViewById(R.id.yes_button).performClick();

        assertNull(dataManager.getUsername());
        assertNull(dataManager.getCode());
        assertNull(dataManager.getServerUrl());
        assertEquals("", dataManager.getPassword());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reset_withoutAPassword_asksNoPassword() {
        dataManager.setPassword(null);
        open();

        AlertDialog resetDialog = clickReset();
        assertNotNull(resetDialog.findViewById(R.id.yes_button));
    }
}
