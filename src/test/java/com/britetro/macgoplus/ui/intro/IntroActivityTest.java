package com.britetro.macgoplus.ui.intro;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import app.binding.ActivityIntroBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.home.HomeActivity;

import datamanager.DataManager;
import iptvserver.IptvServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen started as Android starts it: device id, input modes, sign-in/activation refused, update. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private static final String UPDATE_URL = "http://127.0.0.1:8095/update/app-3.7.apk";

    @Before
    public void setUp() {
        TestSupport.startServer();
        IptvServer.clearRequests();
        // what the host grants: the normal permissions of the manifest
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED);
    }

    /** Starts IntroActivity, lets the remote config answer and answers the permission request as the host grants it. */
    private static IntroActivity start() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idleUntil("the permission request", 10_000,
                () -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return activity;
    }

    private static DataManager dataManager() {
        return TestSupport.dataManager();
    }

    private static Button submitButton(ActivityIntroBinding binding) {
        android.view.ViewGroup form = (android.view.ViewGroup) binding.usernameInput.getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Button && !(form.getChildAt(i) instanceof CompoundButton)) {
                return (Button) form.getChildAt(i);
            }
        }
        throw new AssertionError("no submit button");
    }

    private static String shownMessage(ActivityIntroBinding binding, String expected) {
        idleUntil("the message", 10_000, () -> binding.messageText.getVisibility() == View.VISIBLE
                && expected.contentEquals(binding.messageText.getText()));
        return binding.messageText.getText().toString();
    }

    @Test
    public void firstStart_makesSavesAndShowsADeviceId() {
        assertNull(dataManager().getSerialNumber());

        ActivityIntroBinding binding = start().getViewDataBinding();

        String deviceId = dataManager().getSerialNumber();
        assertNotNull(deviceId);
        assertTrue(deviceId, deviceId.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals(deviceId, dataManager().getMacAddress());
        assertEquals(deviceId, binding.deviceIdText.getText().toString());
    }

    @Test
    public void showPasswordBox_showsAndHidesThePassword() {
        ActivityIntroBinding binding = start().getViewDataBinding();

        binding.showPasswordCheckbox.setChecked(true);
        assertTrue(binding.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        binding.showPasswordCheckbox.setChecked(false);
        assertTrue(binding.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void activationCodeBox_hidesThePasswordSwitchesTheHintAndSavesTheMode() {
        IntroActivity activity = start();
        ActivityIntroBinding binding = activity.getViewDataBinding();

        binding.activeCodeCheckbox.setChecked(true);
        assertEquals(View.GONE, binding.passwordInput.getVisibility());
        assertEquals(View.GONE, binding.showPasswordCheckbox.getVisibility());
        assertEquals(activity.getString(R.string.active_code), binding.usernameInput.getHint().toString());
        assertTrue(dataManager().isCodeLogin());

        binding.activeCodeCheckbox.setChecked(false);
        assertEquals(View.VISIBLE, binding.passwordInput.getVisibility());
        assertEquals(activity.getString(R.string.username), binding.usernameInput.getHint().toString());
        assertFalse(dataManager().isCodeLogin());
    }

    @Test
    public void emptyField_showsTheInvalidInputToastAndSendsNothing() {
        IntroActivity activity = start();
        ActivityIntroBinding binding = activity.getViewDataBinding();
        binding.usernameInput.setText("someone");
        binding.passwordInput.setText("");

        submitButton(binding).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.invalid_active_code), ShadowToast.getTextOfLatestToast());
        assertNull(IptvServer.lastRequest("login"));
        assertNull(dataManager().getUsername());
    }

    @Test
    public void usernameAndPassword_areSavedSentAsLoginAndTheRefusalIsShown() {
        ActivityIntroBinding binding = start().getViewDataBinding();
        binding.usernameInput.setText("alice");
        binding.passwordInput.setText("secret1");

        submitButton(binding).performClick();

        assertEquals(IptvServer.LOGIN_REFUSED, shownMessage(binding, IptvServer.LOGIN_REFUSED));
        assertEquals("alice", dataManager().getUsername());
        assertEquals("secret1", dataManager().getPassword());
        String request = IptvServer.lastRequest("login");
        assertNotNull(request);
        assertTrue(request, request.contains("\"user\":\"alice\"") && request.contains("\"pass\":\"secret1\""));
        assertFalse(binding.getViewModel().getIsLoading().get());
    }

    @Test
    public void activationCode_isSavedSentAsActiveAndTheRefusalIsShown() {
        ActivityIntroBinding binding = start().getViewDataBinding();
        binding.activeCodeCheckbox.setChecked(true);
        binding.usernameInput.setText("87654321");

        submitButton(binding).performClick();

        assertEquals(IptvServer.ACTIVATION_REFUSED, shownMessage(binding, IptvServer.ACTIVATION_REFUSED));
        assertEquals("87654321", dataManager().getCode());
        String request = IptvServer.lastRequest("active");
        assertNotNull(request);
        assertTrue(request, request.contains("\"code\":\"87654321\""));
        assertNull(IptvServer.lastRequest("login"));
    }

    @Test
    public void savedCredentials_areCheckedAtStart() {
        TestSupport.signIn();

        ActivityIntroBinding binding = start().getViewDataBinding();

        assertEquals(TestSupport.USERNAME, binding.usernameInput.getText().toString());
        assertEquals(TestSupport.PASSWORD, binding.passwordInput.getText().toString());
        assertEquals(IptvServer.LOGIN_REFUSED, shownMessage(binding, IptvServer.LOGIN_REFUSED));
        assertTrue(IptvServer.lastRequest("login").contains("\"user\":\"" + TestSupport.USERNAME + "\""));
    }

    @Test
    public void savedCode_isCheckedAtStart() {
        TestSupport.signInWithCode(TestSupport.CODE);

        ActivityIntroBinding binding = start().getViewDataBinding();

        assertTrue(binding.activeCodeCheckbox.isChecked() || dataManager().isCodeLogin());
        assertEquals(TestSupport.CODE, binding.usernameInput.getText().toString());
        assertEquals(IptvServer.ACTIVATION_REFUSED, shownMessage(binding, IptvServer.ACTIVATION_REFUSED));
        assertTrue(IptvServer.lastRequest("active").contains("\"code\":\"" + TestSupport.CODE + "\""));
    }

    private static AlertDialog updateDialog(IntroActivity activity) {
        TestSupport.signIn();
        activity.showUpdateDialog(UPDATE_URL);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.update),
                ((Button) dialog.findViewById(R.id.yes_button)).getText().toString());
        return dialog;
    }

    @Test
    public void updateDialog_updateMakesADownloadManagerRequestForTheUrl() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IntroActivity activity = start();
        AlertDialog dialog = updateDialog(activity);

        dialog.findViewById(R.id.yes_button).performClick();

        assertFalse(dialog.isShowing());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 10_000; id++) {
            request = shadowOf(manager).getRequest(id);
        }
        assertNotNull(request);
        assertEquals(UPDATE_URL, shadowOf(request).getUri().toString());
    }

    @Test
    public void updateDialog_cancelOpensHome() {
        IntroActivity activity = start();
        AlertDialog dialog = updateDialog(activity);

        dialog.findViewById(R.id.cancel_button).performClick();

        assertFalse(dialog.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
