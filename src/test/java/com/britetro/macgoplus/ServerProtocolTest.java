/*
 * Checks the requests DataManager sends to the local IptvServer and the answers built from them:
 * refused sign-in and activation, category filtering, series details and a short EPG. Each test
 * signs in through TestSupport, builds a request with DataManager's build methods, and waits on
 * the returned Single with await. IptvServer.lastRequest exposes the JSON body the server last
 * received for a mode.
 */
package com.britetro.macgoplus;

import static com.britetro.macgoplus.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import b7.AccountInfo;
import datamanager.DataManager;
import entity.Category;
import iptvserver.IptvServer;
import model.Channel;
import model.LoginResponse;
import response.EpgProgram;
import response.PlaylistResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests the app builds reach the server stand-in, and its answers come back computed from them. */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest {

    @Test
    public void signInAndActivationAreRefusedWithAMessage() throws Exception {
        DataManager dataManager = TestSupport.signIn("alice", "secret99");

        // The server refuses the login, so status and message are its refusal constants rather
        // than account data.
        LoginResponse login = await(dataManager.login(dataManager.buildModeRequest("login")));
        assertEquals(IptvServer.STATUS_REFUSED, login.getStatus());
        assertEquals(IptvServer.LOGIN_REFUSED, login.getMessage());
        JSONObject sent = new JSONObject(IptvServer.lastRequest("login"));
        assertEquals("alice", sent.getString("user"));
        assertEquals("secret99", sent.getString("pass"));
        // mac carries DEVICE_ID because TestSupport stores it as the device's MAC address while
        // signing in.
        assertEquals(TestSupport.DEVICE_ID, sent.getString("mac"));

        // Switches to code login; the active request is expected to carry this code.
        TestSupport.signInWithCode("87654321");
        LoginResponse active = await(dataManager.login(dataManager.buildModeRequest("active")));
        assertEquals(IptvServer.STATUS_REFUSED, active.getStatus());
        assertEquals(IptvServer.ACTIVATION_REFUSED, active.getMessage());
        assertEquals("87654321", new JSONObject(IptvServer.lastRequest("active")).getString("code"));
    }

    @Test
    public void answersFollowTheRequest() {
        DataManager dataManager = TestSupport.signIn();

        List<Category> categories = await(dataManager.getCategories(dataManager.buildModeRequest("movies_top")));
        // At least two categories are needed because the second one is used, so filtering is
        // tested on a category other than the first.
        assertTrue(categories.size() >= 2);
        String categoryId = categories.get(1).getId();
        List<Channel> movies = await(dataManager.getMoviesLatest(dataManager.buildCategoryRequest("movies_top", categoryId)));
        assertFalse(movies.isEmpty());
        // Every movie returned must belong to the requested category, showing the server filters
        // by the id in the request.
        for (Channel movie : movies) {
            assertEquals(categoryId, movie.categoryId);
        }

        AccountInfo series = await(dataManager.getSeriesDetails(dataManager.buildSeriesRequest("series_info", "403")));
        assertEquals("2021", series.getInfo().getYear());
        assertEquals(2, series.getSeasons().size());
        // Episode stream links are expected to point back at the server's own base URL.
        assertTrue(series.getSeasons().get(0).getEpisodes().get(0).streamUrl.startsWith(IptvServer.serverUrl()));
    }

    @Test
    public void epgOfAChannelHasBase64TitlesAroundNow() {
        DataManager dataManager = TestSupport.signIn();

        PlaylistResponse epg = await(dataManager.getShortEpg(dataManager.buildEpgParams("101"), dataManager.getEpgUrl()));
        List<EpgProgram> programs = epg.getPrograms();
        assertEquals(4, programs.size());
        // EPG times are Unix seconds, so now is taken in seconds. The first program must span it,
        // with start ≤ now < end.
        long now = System.currentTimeMillis() / 1000;
        assertTrue(Long.parseLong(programs.get(0).getStart()) <= now && now < Long.parseLong(programs.get(0).getEnd()));
        String title = new String(Base64.getDecoder().decode(programs.get(0).getTitle()), StandardCharsets.UTF_8);
        assertFalse(title.isEmpty());

        // Channel 104 is expected to have no guide, which arrives as an empty list rather than an
        // error.
        PlaylistResponse none = await(dataManager.getShortEpg(dataManager.buildEpgParams("104"), dataManager.getEpgUrl()));
        assertTrue(none.getPrograms().isEmpty());
    }
}
