package com.britetro.macgoplus.ui.settings;

import static org.junit.Assert.assertEquals;

import com.britetro.macgoplus.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.UserInfoBinding;
import userinfo.UserInfoFragment;

/** The user info: the username (or the code of an activation account), the expiry date, the MAC and the version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUserInfoTest {

    private static UserInfoBinding shownInfo() {
        UserInfoFragment fragment = (UserInfoFragment) SettingsScreens.shown(SettingsScreens.start());
        return fragment.getViewDataBinding();
    }

    @Test
    public void usernameAccount_showsUsernameExpiryMacAndVersion() {
        TestSupport.signIn();

        UserInfoBinding binding = shownInfo();

        assertEquals(TestSupport.USERNAME, binding.usernameView.getText().toString());
        assertEquals(TestSupport.EXPIRY_DATE, binding.expiryView.getText().toString());
        assertEquals(TestSupport.DEVICE_ID, binding.macView.getText().toString());
        assertEquals("3.6", binding.versionView.getText().toString());
    }

    @Test
    public void activationAccount_showsTheCode() {
        TestSupport.signInWithCode(TestSupport.CODE);

        UserInfoBinding binding = shownInfo();

        assertEquals(TestSupport.CODE, binding.usernameView.getText().toString());
        assertEquals(TestSupport.EXPIRY_DATE, binding.expiryView.getText().toString());
    }
}
