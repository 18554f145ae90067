/*
 * Drives the login screen through its password mode, its activation-code mode and the update
 * prompt, using the local IptvServer fake. start() launches the app fresh and clears the server's
 * request log. The tests then check what was saved in DataManager, what request reached the server
 * and what the screen shows. The server is expected to refuse every login and activation, so a
 * visible refusal message shows that the request went out and its answer came back.
 */
package com.britetro.macgoplus.ui.intro;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ActivityIntroBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.StartApp;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.home.HomeActivity;

import datamanager.DataManager;
import iptvserver.IptvServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    /**
     * The same manager the app reads. Tests assert on it after submitting, and earlier sign-ins in
     * it decide how the app starts.
     */
    private DataManager dm;
    private IntroActivity activity;
    private ActivityIntroBinding b;

    @Before
    public void setUp() {
        dm = TestSupport.dataManager();
    }

    private void start() throws Exception {
        // Clearing the log first means lastRequest only sees requests made by this launch. This
        // matters when a test starts the app twice.
        IptvServer.clearRequests();
        // StartApp.launch returns the first screen, which is expected to be the intro activity
        // here; the cast fails otherwise.
        activity = (IntroActivity) StartApp.launch();
        b = activity.getViewDataBinding();
    }

    private void submit(String user, String password) {
        b.usernameInput.setText(user);
        b.passwordInput.setText(password);
        ((ViewGroup) b.usernameInput.getParent()).getChildAt(4).performClick();
    }

    private void refused(String message) {
        // The message arrives after the server round trip, so the test idles until the text
        // matches exactly before checking visibility.
        idleUntil(() -> message.contentEquals(b.messageText.getText()));
        assertEquals(View.VISIBLE, b.messageText.getVisibility());
    }

    @Test
    public void boxesShowThePasswordAndSwitchToTheActivationCode() throws Exception {
        start();
        // Checking the box must swap to a transformation that shows the typed characters, and
        // unchecking restores the masked one.
        b.showPasswordCheckbox.setChecked(true);
        assertTrue(b.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        b.showPasswordCheckbox.setChecked(false);
        assertTrue(b.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        b.activeCodeCheckbox.setChecked(true);
        assertEquals(View.GONE, b.passwordInput.getVisibility());
        assertEquals(activity.getString(R.string.active_code), b.usernameInput.getHint().toString());
        // The code checkbox also writes the login mode into DataManager. This is why a later
        // launch can restore code mode.
        assertTrue(dm.isCodeLogin());
    }

    @Test
    public void emptyFieldShowsTheToastAndSendsNothing() throws Exception {
        start();
        submit("alice", "");
        // With the password empty the toast shown is the invalid-code text, and the check at 220
        // proves no login request was sent.
        assertEquals(activity.getString(R.string.invalid_active_code), ShadowToast.getTextOfLatestToast());
        assertNull(IptvServer.lastRequest("login"));
    }

    @Test
    public void credentialsAreSavedAndTheLoginRefusalShown() throws Exception {
        start();
        submit("alice", "secret1");
        refused(IptvServer.LOGIN_REFUSED);
        assertEquals("alice", dm.getUsername());
        assertEquals("secret1", dm.getPassword());
        // Matches the literal JSON fragment, so the password must travel unchanged under the
        // "pass" key.
        assertTrue(IptvServer.lastRequest("login").contains("\"pass\":\"secret1\""));
    }

    @Test
    public void codeIsSavedAndTheActivationRefusalShown() throws Exception {
        start();
        b.activeCodeCheckbox.setChecked(true);
        // In code mode the username field carries the code and the password is ignored.
        submit("87654321", "");
        refused(IptvServer.ACTIVATION_REFUSED);
        assertEquals("87654321", dm.getCode());
        assertTrue(IptvServer.lastRequest("active").contains("\"code\":\"87654321\""));
        // started again: the saved code is checked and the form keeps the code mode
        start();
        // The second launch submits the saved code without any click, so the refusal appears on
        // its own.
        refused(IptvServer.ACTIVATION_REFUSED);
        assertTrue(b.activeCodeCheckbox.isChecked());
        assertEquals(View.GONE, b.passwordInput.getVisibility());
        assertEquals(activity.getString(R.string.active_code), b.usernameInput.getHint().toString());
        assertEquals("87654321", b.usernameInput.getText().toString());
    }

    @Test
    public void savedCredentialsOrCodeAreCheckedAtStart() throws Exception {
        TestSupport.signIn();
        System.setProperty("macgoplus.api.url", ""); // a remote config without an API URL keeps the saved one
        try {
            start();
        } finally {
            // Restores the API URL to the running fake server even if the launch throws, so later
            // tests still reach it.
            System.setProperty("macgoplus.api.url", IptvServer.start());
        }
        refused(IptvServer.LOGIN_REFUSED);
        // After signIn the saved username is refused at start-up and also prefilled into the form.
        assertEquals(TestSupport.USERNAME, b.usernameInput.getText().toString());
        // Switching the saved login to a code makes the next launch send an activation request
        // instead of a login.
        TestSupport.signInWithCode(TestSupport.CODE);
        start();
        refused(IptvServer.ACTIVATION_REFUSED);
        assertNotNull(IptvServer.lastRequest("active"));
    }

    @Test
    public void updateDialogDownloadsOrOpensHome() throws Exception {
        String url = "http://127.0.0.1/update.apk";
        TestSupport.signIn();
        start();
        activity.showUpdateDialog(url);
        // Confirming the update first asks for the storage permission rather than downloading at
        // once.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A zero-filled result array reports every permission as granted, because
        // PackageManager.PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        DownloadManager.Request request = null;
        // The test has no download id, so it scans the first 100 ids for a queued request and
        // checks its URI.
        for (long id = 0; request == null && id < 100; id++) request = shadowOf(manager).getRequest(id);
        assertEquals(url, shadowOf(request).getUri().toString());

        activity.showUpdateDialog(url);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the update dialog must carry on to the home screen.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
