/*
 * Covers the live screen with the ExoPlayer back end, using the helpers in LiveTestBase and the
 * channels the test server provides. The tests follow where channel data comes from (network on
 * first open or after cache expiry, stored data otherwise). They also cover the playing URL and
 * info panel after clicks, remote-key zapping and number entry, and the tools bar with its search,
 * refresh and back handling.
 */
package com.britetro.macgoplus.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;

import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.utils.TrackSelectionDialog;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import iptvserver.IptvServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveExoTest extends LiveTestBase {

    @Test
    public void firstOpenOrExpiredCacheDownloadsLaterOpensReadRoom() {
        IptvServer.clearRequests();
        open(EXO);
        // A fresh open must download the channel list, and the categories begin with the FAVORITE
        // entry before the server's first category.
        assertNotNull(IptvServer.lastRequest("channels"));
        assertEquals("FAVORITE", categories().getCategory(0).getTitle());
        assertEquals("News", categories().getCategory(1).getTitle());
        assertEquals("City News 24;World Report;", names());
        assertEquals(url(101), playing());

        close();
        IptvServer.clearRequests();
        reopen();
        // A reopen within the cache lifetime must send no packages request yet still show the same
        // channels.
        assertNull(IptvServer.lastRequest("packages"));
        assertEquals("City News 24;World Report;", names());

        close();
        // A one-unit expiry makes the stored data count as expired on the next open, so the
        // packages request must appear again.
        dm().setCacheExpiry(1L);
        reopen();
        assertNotNull(IptvServer.lastRequest("packages"));
    }

    @Test
    public void aChannelPlaysWithItsInfoAndEpg() {
        open(EXO);
        // Advances the clock before waiting, so the EPG lines that fill in later get the chance to
        // appear.
        idleFor(1600);
        TestSupport.idleUntil(() -> binding.epgNext.getText().toString().endsWith(" - City Live"));
        // The now line must read as a start and end time in HH:mm form, followed by the programme
        // title.
        assertTrue(binding.epgNow.getText().toString().matches("\\d\\d:\\d\\d : \\d\\d:\\d\\d - Morning Headlines"));

        // Package 2 holds the sports channels. Its second channel is stream 104, shown with the
        // number "002 |" and its group name.
        clickItem(binding.packagesList, 2);
        waitNames("Sport Arena;Goal TV;");
        clickItem(binding.channelsList, 1);
        assertEquals(url(104), playing());
        assertEquals(View.VISIBLE, binding.infoLayout.getVisibility());
        assertEquals("002 |", binding.channelNumber.getText().toString());
        assertEquals("Goal TV", binding.channelName.getText().toString());
        assertEquals("Sports", binding.channelGroup.getText().toString());
        TestSupport.idleUntil(() -> binding.channelImage.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void keysZapAndPickChannelsByNumber() {
        open(EXO);
        // Up from the first channel moves to stream 102, and a second Up followed by Down lands
        // back on 102.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(url(102), playing());
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(url(102), playing());

        key(KeyEvent.KEYCODE_1);
        assertEquals("1", binding.inputKey.getText().toString());
        // A typed digit only switches after five seconds of idle clock. Channel 1 is stream 101,
        // and the input box shows the digit meanwhile.
        idleFor(5000);
        assertEquals(url(101), playing());
        key(KeyEvent.KEYCODE_9);
        // With no channel 9 the box shows "No exist data" and nothing changes.
        assertEquals("No exist data", binding.inputKey.getText().toString());
        key(KeyEvent.KEYCODE_2); // a new number, not "92"
        assertEquals("2", binding.inputKey.getText().toString());
        idleFor(5000);
        assertEquals(url(102), playing());
    }

    @Test
    public void toolButtonsAndBack() throws InterruptedException {
        open(EXO);
        // DPAD_CENTER opens the tools bar. The track button is enabled only once the player has
        // tracks, hence the wait.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, binding.toolsLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.selectTracksButton.getVisibility());
        TestSupport.idleUntil(() -> binding.selectTracksButton.isEnabled());
        click(binding.selectTracksButton);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TrackSelectionDialog);
        click(binding.resizeButton);
        // Each resize click toggles between zoom and fit.
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, binding.playerView.getResizeMode());
        click(binding.resizeButton);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, binding.playerView.getResizeMode());

        click(binding.searchButton);
        assertEquals(View.GONE, binding.packagesList.getVisibility());
        binding.channelSearchView.setQuery("Goa", false);
        // A real 300 ms sleep plus a looper drain follows the "Goa" query, and the list must still
        // show the unfiltered channels afterwards.
        Thread.sleep(300);
        idleFor(0);
        assertEquals("City News 24;World Report;", names());
        binding.channelSearchView.setQuery("Sport", false);
        waitNames("Sport Arena;");
        binding.channelSearchView.setQuery("", false);
        waitNames("City News 24;World Report;");
        key(KeyEvent.KEYCODE_BACK);
        // Back closes the search box first without leaving the screen.
        assertEquals(View.GONE, binding.channelSearchView.getVisibility());

        IptvServer.clearRequests();
        click(binding.refreshButton);
        TestSupport.idleUntil(() -> IptvServer.lastRequest("packages") != null);
        // Back then closes the menu, and only a further back finishes the activity.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, binding.menuLayout.getVisibility());
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
