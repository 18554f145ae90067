/*
 * Checks the first screen after launch: the intro activity with its sign-in field and the device
 * serial number on show.
 */
package com.britetro.macgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.britetro.macgoplus.remote.AppApiHelper;
import com.britetro.macgoplus.ui.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import iptvserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theLauncherShowsTheSignInScreenWithTheDeviceId() throws Exception {
        // The URL returned here is what the app's API base URL is expected to equal.
        String url = IptvServer.start();
        Activity activity = StartApp.launch();

        assertTrue(activity.getApplication() instanceof QuickPlayerApp);
        assertTrue(activity instanceof IntroActivity);
        assertEquals(url, AppApiHelper.baseUrl);
        assertTrue(activity.findViewById(R.id.username_input).isShown());
        // The serial number is read back from the data manager, so the test checks whatever value
        // the app stored rather than a fixed one.
        String deviceId = TestSupport.dataManager().getSerialNumber();
        assertTrue(((TextView) activity.findViewById(R.id.device_id_text)).getText().toString().contains(deviceId));
    }
}
