package com.britetro.macgoplus.ui.vod_exo;

import static com.britetro.macgoplus.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.britetro.macgoplus.TestSupport;
import com.britetro.macgoplus.utils.TrackSelectionDialog;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import iptvserver.IptvServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ExoPlayer screen, opened with stream_name and stream_link as the details screens open it. */
@RunWith(RobolectricTestRunner.class)
public class VodActivityTest {

    private final List<ActivityController<VodActivity>> started = new ArrayList<>();

    @Before
    public void signIn() {
        TestSupport.signIn();
    }

    @After
    public void releasePlayers() {
        for (ActivityController<VodActivity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private VodActivity start(String name, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodActivity.class)
                .putExtra("stream_name", name)
                .putExtra("stream_link", link);
        ActivityController<VodActivity> controller = Robolectric.buildActivity(VodActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static MediaSource mediaSource(VodActivity activity) throws Exception {
        Field field = VodActivity.class.getDeclaredField("mediaSource");
        field.setAccessible(true);
        return (MediaSource) field.get(activity);
    }

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTitleAndPreparesTheSourceItsUrlImplies() throws Exception {
        VodActivity movie = start("Desert Storm Run", IptvServer.serverUrl() + "movie/demo/demo1234/301.mp4");
        assertEquals("Desert Storm Run", movie.movieNameTxtView.getText().toString());
        assertNotNull(movie.playerView.getPlayer());
        assertTrue(mediaSource(movie) instanceof ProgressiveMediaSource);

        VodActivity archive = start("City News 24", IptvServer.serverUrl() + "timeshift/demo/demo1234/1200/2026-01-01:10-00/101.m3u8");
        assertTrue(mediaSource(archive) instanceof HlsMediaSource);
    }

    @Test
    public void theAspectButtonCyclesTheResizeModes() {
        VodActivity activity = start("Desert Storm Run", IptvServer.serverUrl() + "movie/demo/demo1234/301.mp4");
        android.view.View aspect = activity.findViewById(com.britetro.macgoplus.R.id.aspect_ratio);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, activity.playerView.getResizeMode());

        click(aspect);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.getResizeMode());
        click(aspect);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.playerView.getResizeMode());
        click(aspect);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, activity.playerView.getResizeMode());
    }

    @Test
    public void theTracksButtonOpensTheTrackDialogOnceThereAreTracks() throws Exception {
        File wav = silentWav();
        VodActivity activity = start("Silence", Uri.fromFile(wav).toString());
        idleUntil("the audio track", 10_000, () -> activity.selectTracksButton.isEnabled());

        click(activity.selectTracksButton);
        idleUntil("the track dialog", 5_000, () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TrackSelectionDialog));
    }

    /** One second of 16-bit mono silence as a WAV file. */
    private static File silentWav() throws Exception {
        int rate = 8000;
        int dataSize = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "silence.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}
