/*
 * Starts the local IptvServer and launches the app's launcher activity the way Android would. It
 * then prints the application class, the screen, the API base URL and the visible text views.
 * launch finds the launcher from the manifest's launch intent and answers any permission request
 * with each permission's current grant state. It then idles for a fixed wall-clock time so late
 * asynchronous work can land. print walks the view tree depth first.
 */
package com.britetro.macgoplus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britetro.macgoplus.remote.AppApiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import iptvserver.IptvServer;

/**
 * The README's start command: the server stand-in, then the app as Android starts it (its Application and the
 * manifest's launcher activity) inside Robolectric; prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Starts the manifest's launcher activity as Android would, answers its permission request as the host does
     * (the normal permissions granted at install, the others not) and lets the remote config answer.
     */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Only these are granted, so a later permission request sees them as granted and
        // everything else as denied.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.RECEIVE_BOOT_COMPLETED);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class name is loaded reflectively, so the launch follows whatever the
        // manifest declares.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A null request means the activity asked for nothing during setup. Otherwise each result
        // is that permission's checkSelfPermission value: INTERNET comes back granted, while any
        // permission not granted above comes back denied.
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // A fixed 1.5 s of idling stands in for a condition, since nothing on screen marks when
        // the remote config has answered.
        long settled = System.currentTimeMillis() + 1500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
        return activity;
    }

    @Test
    public void start() throws Exception {
        System.out.println("IPTV server stand-in at " + IptvServer.start());
        Activity activity = launch();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("API URL (from remote config): " + AppApiHelper.baseUrl);
        print(activity.getWindow().getDecorView());
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree. Buttons and text fields print
     * too, being TextViews, and a view without an id prints an empty id.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(view.getClass().getSimpleName() + " " + id + ": \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
