/*
 * Runs BrowseTestBase on the Series screen, passing SeriesActivity, SeriesInfoActivity as the
 * details screen, DataManager::getSeriesLatest, Vod's name and id getters and two mode strings.
 */
package com.britetro.macgoplus.ui.series;

import com.britetro.macgoplus.ui.browse.BrowseTestBase;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;

import datamanager.DataManager;
import model.Vod;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest extends BrowseTestBase<Vod> {

    public SeriesActivityTest() {
        super(SeriesActivity.class, SeriesInfoActivity.class, DataManager::getSeriesLatest, Vod::getName, Vod::getId,
                "series_top", "series_cat");
    }
}
