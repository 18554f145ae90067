/*
 * Tests the DataManager taken from the running application against its real stores under
 * Robolectric. Separate tests cover preference defaults, request JSON for code and username
 * accounts, the channel table's empty check, category and text queries, and favourite and lock
 * records. Each test starts the server first and expects empty tables and unset preferences at its
 * start.
 */
package com.britetro.macgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import datamanager.DataManager;
import entity.Category;
import entity.Channel;
import entity.Favorite;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The DataManager the DI component builds: Room, prefs and requests to the server stand-in.
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

    private DataManager dataManager;

    /**
     * Runs before each test, so every test has the server started and uses the application's
     * current DataManager.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        dataManager = ((QuickPlayerApp) RuntimeEnvironment.getApplication()).getDataManager();
    }

    /**
     * Builds an unsaved channel with only id, name and category assigned; the tests then save it
     * through the data manager.
     */
    private static Channel channel(int id, String name, String categoryId) {
        Channel channel = new Channel();
        channel.id = id;
        channel.name = name;
        channel.categoryId = categoryId;
        return channel;
    }

    @Test
    public void prefsDefaults() {
        // These expected values follow the defaults PrefsHelperImpl reads with: false, empty
        // password strings, null username and serial, and 1 for the live index.
        assertFalse(dataManager.isCodeLogin());
        assertEquals("", dataManager.getLockPassword());
        assertEquals("", dataManager.getPassword());
        assertEquals(0L, (long) dataManager.getCacheExpiry());
        assertNotNull(dataManager.getTimeZone());
        assertFalse(dataManager.isDarkTheme());
        assertNull(dataManager.getUsername());
        assertNull(dataManager.getSerialNumber());
        assertEquals(1, dataManager.getLiveIndex());
        dataManager.setLockPassword("12345");
        // A null password must read back as empty, while the lock password keeps the value just
        // set.
        dataManager.setPassword(null);
        assertEquals("12345", dataManager.getLockPassword());
        assertEquals("", dataManager.getPassword());
    }

    /**
     * With code login on, the request must carry code, mac, sn, group 1 and the mode, and no user,
     * pass or token keys.
     */
    @Test
    public void requestJsonForCodeAccount() throws Exception {
        dataManager.setCodeLogin(true);
        dataManager.setCode("87654321");
        dataManager.setMacAddress("02:00:00:00:00:01");
        dataManager.setSerialNumber("SN-0001");
        JSONObject json = dataManager.buildModeRequest("channels");
        assertEquals("87654321", json.getString("code"));
        assertFalse(json.has("user"));
        assertFalse(json.has("pass"));
        assertEquals("02:00:00:00:00:01", json.getString("mac"));
        assertEquals("SN-0001", json.getString("sn"));
        assertEquals(1, json.getInt("group"));
        assertEquals("channels", json.getString("mode"));
        assertFalse(json.has("token"));
    }

    /**
     * With code login off, user and pass carry the stored credentials, and the code key is still
     * present with the fixed value asserted. series_id carries the second argument.
     */
    @Test
    public void requestJsonForUsernameAccount() throws Exception {
        dataManager.setCodeLogin(false);
        dataManager.setUsername("demo");
        dataManager.setPassword("secret");
        JSONObject json = dataManager.buildSeriesRequest("series_info", "401");
        assertEquals("00000000", json.getString("code"));
        assertEquals("demo", json.getString("user"));
        assertEquals("secret", json.getString("pass"));
        assertEquals("series_info", json.getString("mode"));
        assertEquals("401", json.getString("series_id"));
    }

    @Test
    public void emptyListCheck() {
        // firstOrError takes the observable's current answer. The expected sequence is empty, then
        // not empty after one save, then empty again after clearChannels.
        assertTrue(TestSupport.await(dataManager.isChannelListEmpty().firstOrError()));
        dataManager.saveChannels(Arrays.asList(channel(1, "One", "1")));
        assertFalse(TestSupport.await(dataManager.isChannelListEmpty().firstOrError()));
        dataManager.clearChannels();
        assertTrue(TestSupport.await(dataManager.isChannelListEmpty().firstOrError()));
    }

    @Test
    public void liveChannelsByCategoryAndSearch() {
        // Channels 1 and 3 share category 1, so the category query must return exactly those two,
        // with 1 before 3.
        dataManager.saveChannels(Arrays.asList(channel(1, "News One", "1"), channel(2, "Sport Two", "2"),
                channel(3, "News Three", "1")));
        List<Channel> news = TestSupport.await(dataManager.getChannelsByCategory("1"));
        assertEquals(Arrays.asList(1, 3), Arrays.asList(news.get(0).getId(), news.get(1).getId()));
        assertEquals(2, news.size());
        // The lower-case query must still match Sport Two, so the search is expected to ignore
        // case; only one of the three names contains it.
        List<Channel> found = TestSupport.await(dataManager.searchChannels("sport"));
        assertEquals(1, found.size());
        assertEquals("Sport Two", found.get(0).getName());
    }

    @Test
    public void favouritesAndLocks() {
        dataManager.saveChannels(Arrays.asList(channel(1, "One", "1"), channel(2, "Two", "1")));
        assertFalse(dataManager.hasFavoriteRecord("2", 1));
        assertFalse(dataManager.isFavorite("2", 1));
        // An id of 0 leaves the key to Room; this record marks channel 2 of kind 1 as favourite
        // and unlocked.
        dataManager.saveRecord(new Favorite("2", 0, true, false, 1));
        assertTrue(dataManager.hasFavoriteRecord("2", 1));
        assertTrue(dataManager.isFavorite("2", 1));
        assertFalse(dataManager.isLocked("2", 1));
        List<Channel> favourites = TestSupport.await(dataManager.getFavoriteChannels());
        assertEquals(1, favourites.size());
        assertEquals(Integer.valueOf(2), favourites.get(0).getId());

        // Flipping both flags on the stored record and updating it must make channel 2 locked and
        // not favourite. It must also drop out of the favourite channel list, even though its
        // record still exists.
        Favorite record = TestSupport.await(dataManager.getFavoriteRecord("2", 1));
        record.setLocked(true);
        record.setFavorite(false);
        dataManager.updateFavorite(record);
        assertTrue(dataManager.isLocked("2", 1));
        assertFalse(dataManager.isFavorite("2", 1));
        assertTrue(TestSupport.await(dataManager.getFavoriteChannels()).isEmpty());

        // a category lock survives a reload of the categories
        List<Category> categories = new ArrayList<>();
        // The category with id -1 is inserted first and is expected back first.
        categories.add(new Category("-1", "FAVORITE", 0, "", "0", 1, false, 0));
        categories.add(new Category("1", "News", 1, "", "0", 1, false, 0));
        dataManager.insertAll(categories);
        // Kind 2 marks a category record; locking id 1 must show on the second category read back.
        dataManager.saveRecord(new Favorite("1", 0, false, true, 2));
        List<Category> saved = TestSupport.await(dataManager.getAllCategories());
        assertEquals("-1", saved.get(0).getId());
        assertTrue(saved.get(1).isLocked());

        // series favourite: stored even when the series is not in the table yet
        assertFalse(dataManager.isSeriesFavorite("401"));
        dataManager.setSeriesFavorite(1, "401");
        assertTrue(dataManager.isSeriesFavorite("401"));
    }
}
