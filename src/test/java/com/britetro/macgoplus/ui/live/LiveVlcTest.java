package com.britetro.macgoplus.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.britetro.macgoplus.TestSupport;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.videolan.libvlc.MediaPlayer;

/** The live screen on the VLC player (LibVLC stand-in): playing, zapping, tool buttons. */
@RunWith(RobolectricTestRunner.class)
public class LiveVlcTest extends LiveTestBase {

    private MediaPlayer vlcPlayer() throws Exception {
        Field field = LiveActivity.class.getDeclaredField("vlcPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(activity);
    }

    private String playingUrl() throws Exception {
        return vlcPlayer().getMedia().getUri().toString();
    }

    @Test
    public void firstOpenPlaysTheFirstChannelOnVlc() throws Exception {
        open(VLC);

        assertEquals(View.VISIBLE, binding.videoLayout.getVisibility());
        assertEquals(View.GONE, binding.playerView.getVisibility());
        assertEquals("News", categories().getCategory(1).getTitle());
        assertEquals(Arrays.asList("City News 24", "World Report"), channelNames());
        assertEquals(streamUrl(101), playingUrl());
        TestSupport.idleUntil(() -> {
            try {
                return vlcPlayer().isPlaying();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void channelsAndKeysPlayOnVlcWithTheInfoBar() throws Exception {
        open(VLC);

        clickItem(binding.channelsList, 1);
        assertEquals(streamUrl(102), playingUrl());
        assertEquals("World Report", binding.channelName.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(streamUrl(101), playingUrl());
        assertEquals("001 |", binding.channelNumber.getText().toString());
    }

    @Test
    public void tracksIsHiddenAndResizeCyclesTheVideoScale() throws Exception {
        open(VLC);

        assertEquals(View.GONE, binding.selectTracksButton.getVisibility());
        assertEquals(View.VISIBLE, binding.backButton.getVisibility());
        assertEquals(MediaPlayer.ScaleType.SURFACE_FILL, vlcPlayer().getVideoScale());
        click(binding.backButton);
        assertEquals(MediaPlayer.ScaleType.SURFACE_16_9, vlcPlayer().getVideoScale());
        for (int i = 0; i < MediaPlayer.SURFACE_SCALES_COUNT - 1; i++) {
            click(binding.backButton);
        }
        assertEquals(MediaPlayer.ScaleType.SURFACE_FILL, vlcPlayer().getVideoScale());
    }

    @Test
    public void backLeaves() throws Exception {
        open(VLC);

        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
