/*
 * Runs BrowseTestBase on the Movies screen, passing MoviesActivity, MovieInfoActivity as the
 * details screen, DataManager::getMoviesLatest, Channel's name and id getters and five mode
 * strings.
 */
package com.britetro.macgoplus.ui.movies;

import com.britetro.macgoplus.ui.browse.BrowseTestBase;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;

import datamanager.DataManager;
import model.Channel;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest extends BrowseTestBase<Channel> {

    public MoviesActivityTest() {
        super(MoviesActivity.class, MovieInfoActivity.class, DataManager::getMoviesLatest, Channel::getName, Channel::getId,
                "movies_top", "movies_shahid", "movies_netflix", "movies_cat", "kids");
    }
}
