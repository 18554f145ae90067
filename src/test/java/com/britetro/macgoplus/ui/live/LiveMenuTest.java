package com.britetro.macgoplus.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.google.android.exoplayer2.Player;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The channel menu (favourite, lock, archive), category locks, the parental password and the search view. */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest extends LiveTestBase {

    private String text(int id) {
        return activity.getString(id);
    }

    private String playingUrl() {
        Player player = binding.playerView.getPlayer();
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void favouriteOnAndOffChangesTheFavoriteCategory() {
        open(EXO);

        Button favourite = channelMenuButton(1, R.id.btn_favorite);
        assertEquals(text(R.string.add_fav), favourite.getText().toString());
        click(favourite);
        assertTrue(dataManager().isEnabledFor("102", 1));
        clickItem(binding.packagesList, 0);
        TestSupport.idleUntil(() -> channelNames().equals(Collections.singletonList("World Report")));

        favourite = channelMenuButton(0, R.id.btn_favorite);
        assertEquals(text(R.string.remove_fav), favourite.getText().toString());
        click(favourite);
        TestSupport.idleUntil(() -> !dataManager().isEnabledFor("102", 1));
        clickItem(binding.packagesList, 0);
        TestSupport.idleUntil(() -> channels().getCount() == 0);
    }

    @Test
    public void theFirstLockAsksForANewPasswordWithItsRules() {
        open(EXO);

        click(channelMenuButton(1, R.id.btn_lock));
        typePassword("", "");
        assertEquals(text(R.string.pass_not_empty), ShadowToast.getTextOfLatestToast());
        typePassword("1234", "1234");
        assertEquals(text(R.string.pass_only_5_digits), ShadowToast.getTextOfLatestToast());
        typePassword("12345", "12346");
        assertEquals(text(R.string.pass_must_be_same), ShadowToast.getTextOfLatestToast());
        typePassword("12345", "12345");
        assertEquals(text(R.string.password_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("12345", dataManager().getLockPassword());
        assertFalse(dataManager().hasEntry("102", 1));
    }

    @Test
    public void aLockedChannelAsksForThePasswordBeforeItPlays() {
        open(EXO);
        dataManager().setLockPassword("12345");

        Button lock = channelMenuButton(1, R.id.btn_lock);
        assertEquals(text(R.string.add_lock), lock.getText().toString());
        click(lock);
        assertTrue(dataManager().hasEntry("102", 1));

        clickItem(binding.channelsList, 1);
        assertEquals(streamUrl(101), playingUrl());
        typePassword("54321", null);
        assertEquals(text(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(streamUrl(101), playingUrl());

        clickItem(binding.channelsList, 1);
        typePassword("12345", null);
        assertEquals(streamUrl(102), playingUrl());
        assertEquals("World Report", binding.channelName.getText().toString());
    }

    @Test
    public void archiveOpensTheTimeshiftStreamForChannelsWithArchive() {
        open(EXO);

        assertEquals(View.GONE, channelMenuButton(1, R.id.btn_archive).getVisibility());
        Button archive = channelMenuButton(0, R.id.btn_archive);
        assertEquals(View.VISIBLE, archive.getVisibility());
        click(archive);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("City News 24", started.getStringExtra("stream_name"));
        String link = started.getStringExtra("stream_link");
        assertTrue(link, link.startsWith(TestSupport.startServer() + "timeshift/" + TestSupport.USERNAME + "/"
                + TestSupport.PASSWORD + "/1200/"));
        assertTrue(link, link.endsWith("/101.m3u8"));
    }

    @Test
    public void aLockedCategoryAsksForThePasswordBeforeItOpens() {
        open(EXO);
        dataManager().setLockPassword("12345");

        longClickItem(binding.packagesList, 2);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button));
        assertTrue(categories().getCategory(2).isLocked());
        assertTrue(dataManager().hasEntry("2", 2));

        clickItem(binding.packagesList, 2);
        typePassword("00000", null);
        assertEquals(text(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("City News 24", "World Report"), channelNames());

        clickItem(binding.packagesList, 2);
        typePassword("12345", null);
        TestSupport.idleUntil(() -> channelNames().equals(Arrays.asList("Sport Arena", "Goal TV")));

        longClickItem(binding.packagesList, 2);
        typePassword("12345", null);
        assertFalse(categories().getCategory(2).isLocked());
        TestSupport.idleUntil(() -> !dataManager().hasEntry("2", 2));
    }

    @Test
    public void searchListsMatchingChannelsAndClearingReturnsToTheCategory() {
        open(EXO);

        key(KeyEvent.KEYCODE_DPAD_CENTER);
        click(binding.nextButton);
        assertEquals(View.VISIBLE, binding.channelSearchView.getVisibility());
        assertEquals(View.GONE, binding.packagesList.getVisibility());

        binding.channelSearchView.setQuery("Spo", false);
        idle();
        assertEquals(Arrays.asList("City News 24", "World Report"), channelNames());
        binding.channelSearchView.setQuery("Sport", false);
        TestSupport.idleUntil(() -> channelNames().equals(Collections.singletonList("Sport Arena")));
        binding.channelSearchView.setQuery("", false);
        TestSupport.idleUntil(() -> channelNames().equals(Arrays.asList("City News 24", "World Report")));

        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, binding.channelSearchView.getVisibility());
        assertEquals(View.VISIBLE, binding.packagesList.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
