package com.britetro.macgoplus.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.britetro.macgoplus.TestSupport;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.util.Arrays;

import iptvserver.IptvServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live screen on ExoPlayer: first download, Room on later opens, playing, the info bar, keys and tool buttons. */
@RunWith(RobolectricTestRunner.class)
public class LiveExoTest extends LiveTestBase {

    private String playingUrl() {
        Player player = binding.playerView.getPlayer();
        return player == null ? null : player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void firstOpenDownloadsSavesAndPlaysTheFirstChannelThenLaterOpensReadRoom() {
        IptvServer.clearRequests();
        open(EXO);

        assertNotNull(IptvServer.lastRequest("channels"));
        assertNotNull(IptvServer.lastRequest("packages"));
        assertEquals("FAVORITE", categories().getCategory(0).getTitle());
        assertEquals("News", categories().getCategory(1).getTitle());
        assertEquals(4, categories().getCount());
        assertEquals(Arrays.asList("City News 24", "World Report"), channelNames());
        assertEquals(View.VISIBLE, binding.playerView.getVisibility());
        assertEquals(streamUrl(101), playingUrl());

        close();
        IptvServer.clearRequests();
        reopen();
        assertNull(IptvServer.lastRequest("channels"));
        assertNull(IptvServer.lastRequest("packages"));
        assertEquals(Arrays.asList("City News 24", "World Report"), channelNames());
    }

    @Test
    public void aChannelShowsItsInfoAndTheEpgFromTheServer() {
        open(EXO);

        assertEquals(View.VISIBLE, binding.infoLayout.getVisibility());
        assertEquals("001 |", binding.channelNumber.getText().toString());
        assertEquals("City News 24", binding.channelName.getText().toString());
        assertEquals("News", binding.channelGroup.getText().toString());
        idleFor(1600);
        waitForText("the EPG now", () -> binding.epgNow.getText(), "Morning Headlines");
        waitForText("the EPG next", () -> binding.epgNext.getText(), "City Live");
        assertTrue(binding.epgNow.getText().toString().matches("\\d\\d:\\d\\d : \\d\\d:\\d\\d - Morning Headlines"));
    }

    @Test
    public void aCategoryOpensItsChannelsAndAChannelPlays() {
        open(EXO);

        clickItem(binding.packagesList, 2);
        TestSupport.idleUntil(() -> channelNames().equals(Arrays.asList("Sport Arena", "Goal TV")));
        clickItem(binding.channelsList, 1);
        assertEquals(streamUrl(104), playingUrl());
        assertEquals("002 |", binding.channelNumber.getText().toString());
        assertEquals("Goal TV", binding.channelName.getText().toString());
        assertEquals("Sports", binding.channelGroup.getText().toString());
    }

    @Test
    public void upAndDownKeysZap() {
        open(EXO);

        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(streamUrl(102), playingUrl());
        assertEquals("World Report", binding.channelName.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(streamUrl(101), playingUrl());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(streamUrl(102), playingUrl());
    }

    @Test
    public void digitKeysPickAChannelByNumber() {
        open(EXO);

        key(KeyEvent.KEYCODE_2);
        assertEquals(View.VISIBLE, binding.inputKey.getVisibility());
        assertEquals("2", binding.inputKey.getText().toString());
        idleFor(5000);
        assertEquals(View.GONE, binding.inputKey.getVisibility());
        assertEquals(streamUrl(102), playingUrl());
        assertEquals("002 |", binding.channelNumber.getText().toString());
    }

    @Test
    public void aNumberPastTheEndSaysNoExistData() {
        open(EXO);

        key(KeyEvent.KEYCODE_9);
        assertEquals("No exist data", binding.inputKey.getText().toString());
        idleFor(5000);
        assertEquals(streamUrl(101), playingUrl());
    }

    @Test
    public void refreshReloadsFromTheServer() {
        open(EXO);
        IptvServer.clearRequests();

        click(binding.previousButton);
        TestSupport.idleUntil(() -> IptvServer.lastRequest("packages") != null
                && categories().getCount() == 4 && channels().getCount() == 2);
        assertNotNull(IptvServer.lastRequest("channels"));
        assertEquals("News", categories().getCategory(1).getTitle());
    }

    @Test
    public void resizeCyclesTheResizeModeAndTracksIsShown() {
        open(EXO);

        assertEquals(View.VISIBLE, binding.selectTracksButton.getVisibility());
        assertEquals(View.VISIBLE, binding.backButton.getVisibility());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, binding.playerView.getResizeMode());
        click(binding.backButton);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, binding.playerView.getResizeMode());
        click(binding.backButton);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, binding.playerView.getResizeMode());
    }

    @Test
    public void backHidesTheOverlaysFirstThenLeaves() {
        open(EXO);

        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, binding.menuLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.toolsLayout.getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, binding.menuLayout.getVisibility());
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
