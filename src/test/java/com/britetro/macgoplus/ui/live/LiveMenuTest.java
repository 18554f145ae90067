/*
 * Tests the per-channel popup menu and the locks on the live screen, which runs on ExoPlayer
 * throughout. menuButton() long-clicks a channel and returns a button from the popup that appears,
 * and password() fills whichever password dialog is showing. The tests check favourites, the
 * lock-password rules, the archive link with its return to live playback, and locking a whole
 * category.
 */
package com.britetro.macgoplus.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.google.android.exoplayer2.Player;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest extends LiveTestBase {

    private void toast(int id) {
        // Resetting after each check keeps a toast from one step from satisfying the next.
        assertTrue(ShadowToast.showedToast(activity.getString(id)));
        ShadowToast.reset();
    }

    @Test
    public void favouriteOnAndOff() {
        open(EXO);
        // On channel 1, stream 102, the favourite button first offers to add it. After the click
        // the FAVORITE package, at position 0, lists only that channel.
        Button favourite = menuButton(1, R.id.btn_favorite);
        assertEquals(activity.getString(R.string.add_fav), favourite.getText().toString());
        click(favourite);
        clickItem(binding.packagesList, 0);
        waitNames("World Report;");

        // Inside FAVORITE, position 0 is now stream 102, so this click removes it. The list must
        // then end up empty once the stored flag has cleared.
        click(menuButton(0, R.id.btn_favorite));
        TestSupport.idleUntil(() -> !dm().isFavorite("102", 1));
        clickItem(binding.packagesList, 0);
        waitNames("");
    }

    @Test
    public void lockAsksForANewPasswordThenLockedChannelsAskForIt() {
        open(EXO);
        click(menuButton(1, R.id.btn_lock));
        // The rules are checked in order: the password must not be empty, a four-digit one is
        // refused with the five-digit message, and both entries must match.
        password("", "");
        toast(R.string.pass_not_empty);
        password("1234", "1234");
        toast(R.string.pass_only_5_digits);
        password("12345", "12346");
        toast(R.string.pass_must_be_same);
        password("12345", "12345");
        toast(R.string.password_saved);

        // The lock button only locks the channel once a password exists.
        click(menuButton(1, R.id.btn_lock));
        assertTrue(dm().isLocked("102", 1));
        clickItem(binding.channelsList, 1);
        password("54321");
        toast(R.string.wrong_password);
        // A wrong password leaves the previous stream playing, while the right one switches to the
        // locked stream.
        assertEquals(url(101), playing());
        clickItem(binding.channelsList, 1);
        password("12345");
        assertEquals(url(102), playing());
    }

    @Test
    public void archiveOpensTheTimeshiftStreamAndLiveResumesOnReturn() {
        open(EXO);
        dm().setTimeZone("Pacific/Kiritimati"); // the server's time zone, not the device's
        SimpleDateFormat serverTime = new SimpleDateFormat("yyyy-MM-dd:HH", Locale.ENGLISH);
        // The expected start hour is formatted in the same zone given to DataManager. The test
        // then matches the link's start segment regardless of the device's zone.
        serverTime.setTimeZone(TimeZone.getTimeZone("Pacific/Kiritimati"));
        String start = serverTime.format(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(20)));
        // Archive is hidden for channel 1 and shown for channel 0, so the menu depends on the
        // channel.
        assertEquals(View.GONE, menuButton(1, R.id.btn_archive).getVisibility());
        Button archive = menuButton(0, R.id.btn_archive);
        assertEquals(View.VISIBLE, archive.getVisibility());
        click(archive);
        Intent vod = shadowOf(activity).getNextStartedActivity();
        String link = vod.getStringExtra("stream_link");
        assertTrue(link, link.startsWith(TestSupport.startServer() + "timeshift/demo/demo1234/1200/" + start + "-"));
        assertTrue(link, link.endsWith("/101.m3u8"));
        assertEquals(VodActivity.class.getName(), vod.getComponent().getClassName());
        Player stopped = binding.playerView.getPlayer();
        // Returning from the archive must create a new player and resume stream 101.
        screens.get(0).pause().stop().restart().resume(); // back from the archive
        assertNotSame(stopped, binding.playerView.getPlayer());
        assertEquals(url(101), playing());
        // Player index 0 makes the same archive button open the VLC video screen instead.
        dm().setPlayerIndex(0);
        click(menuButton(0, R.id.btn_archive));
        assertEquals(VodVlcActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedCategoryAsksForThePassword() {
        open(EXO);
        dm().setLockPassword("12345");
        // A long-click on a package asks for confirmation, and the yes button locks it using the
        // password set above.
        longClickItem(binding.packagesList, 2);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button));
        assertTrue(dm().isLocked("2", 2));

        clickItem(binding.packagesList, 2);
        // A locked category stays closed after a wrong password and opens after the right one.
        password("00000");
        toast(R.string.wrong_password);
        clickItem(binding.packagesList, 2);
        password("12345");
        waitNames("Sport Arena;Goal TV;");

        // Long-clicking a locked category asks for the password and unlocks it.
        longClickItem(binding.packagesList, 2);
        password("12345");
        assertFalse(categories().getCategory(2).isLocked());
    }
}
