/*
 * Maps layout resources to binding classes for the data binding library. getDataBinder turns a
 * resource id into a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against the expected "layout/<name>_0" string and constructs the matching binding. getLayoutId
 * goes the other way, from tag to resource id, and convertBrIdToString names variable ids. The
 * library's base adapters mapper is declared as a dependency.
 */
package com.britetro.macgoplus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ActivityHomeBinding;
import app.binding.ActivityIntroBinding;
import app.binding.ActivityTrendsBinding;
import app.binding.ActivityVlcVodBinding;
import app.binding.ActivityVodBinding;
import app.binding.ActivityYoutubeBinding;
import app.binding.FragmentPlayerBinding;
import app.binding.FragmentUserInfoBinding;
import app.binding.FragmentUserSettingsBinding;
import app.binding.LiveBindingImpl;
import app.binding.MainNavigationBinding;
import app.binding.MovieInfoBindingImpl;
import app.binding.MovieListBinding;
import app.binding.SeriesInfoBinding;
import app.binding.SeriesListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers for the fifteen layouts start at 1, so 0, which SparseIntArray.get returns for a
   * missing key, means the resource is not a binding layout handled here.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_ACTIVITYINTRO = 2;

  private static final int LAYOUT_ACTIVITYLIVE = 3;

  private static final int LAYOUT_ACTIVITYMOVIEINFO = 4;

  private static final int LAYOUT_ACTIVITYMOVIES = 5;

  private static final int LAYOUT_ACTIVITYSERIES = 6;

  private static final int LAYOUT_ACTIVITYSERIESINFO = 7;

  private static final int LAYOUT_ACTIVITYSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYTRENDS = 9;

  private static final int LAYOUT_ACTIVITYVLCVOD = 10;

  private static final int LAYOUT_ACTIVITYVOD = 11;

  private static final int LAYOUT_ACTIVITYYOUTUBE = 12;

  private static final int LAYOUT_FRAGMENTPLAYER = 13;

  private static final int LAYOUT_FRAGMENTUSERINFO = 14;

  private static final int LAYOUT_FRAGMENTUSERSETTINGS = 15;

  /**
   * Resource id to local number, sized for its fifteen entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movie_info, LAYOUT_ACTIVITYMOVIEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movies, LAYOUT_ACTIVITYMOVIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_series, LAYOUT_ACTIVITYSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_series_info, LAYOUT_ACTIVITYSERIESINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trends, LAYOUT_ACTIVITYTRENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vlc_vod, LAYOUT_ACTIVITYVLCVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vod, LAYOUT_ACTIVITYVOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_youtube, LAYOUT_ACTIVITYYOUTUBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_settings, LAYOUT_FRAGMENTUSERSETTINGS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is the only dependency returned, so its bindings are resolved
    // alongside these.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A binding layout root carries a tag string; a null tag means the view was not inflated
      // from a binding layout, so this throws instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // Only the _0 variant of each layout is accepted; any other tag fails with
          // IllegalArgumentException naming the tag received.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVE: {
          if ("layout/activity_live_0".equals(tag)) {
            // activity_live builds LiveBindingImpl, so the class name here does not follow the
            // layout name.
            return new LiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIEINFO: {
          if ("layout/activity_movie_info_0".equals(tag)) {
            return new MovieInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_movie_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIES: {
          if ("layout/activity_movies_0".equals(tag)) {
            return new MovieListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_movies is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERIES: {
          if ("layout/activity_series_0".equals(tag)) {
            return new SeriesListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERIESINFO: {
          if ("layout/activity_series_info_0".equals(tag)) {
            return new SeriesInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_series_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            // activity_settings builds MainNavigationBinding, another case where the class name
            // does not follow the layout name.
            return new MainNavigationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRENDS: {
          if ("layout/activity_trends_0".equals(tag)) {
            return new ActivityTrendsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trends is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVLCVOD: {
          if ("layout/activity_vlc_vod_0".equals(tag)) {
            return new ActivityVlcVodBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vlc_vod is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOD: {
          if ("layout/activity_vod_0".equals(tag)) {
            return new ActivityVodBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vod is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUTUBE: {
          if ("layout/activity_youtube_0".equals(tag)) {
            return new ActivityYoutubeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_youtube is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSETTINGS: {
          if ("layout/fragment_user_settings_0".equals(tag)) {
            return new FragmentUserSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts this only enforces that the first view has a tag; every path ends in null,
    // so no layout here is bound from several root views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value used for no layout; "layout/activity_vod_0",
    // for example, gives R.layout.activity_vod.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Held in a nested class so the table is built only when first used, through the JVM's lazy
   * class initialisation. Id 0 is _all and id 1 is viewModel, the id the bindings' setVariable
   * accepts.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder; the keys must stay identical to those strings for
   * getLayoutId to agree with them.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/activity_movie_info_0", R.layout.activity_movie_info);
      sKeys.put("layout/activity_movies_0", R.layout.activity_movies);
      sKeys.put("layout/activity_series_0", R.layout.activity_series);
      sKeys.put("layout/activity_series_info_0", R.layout.activity_series_info);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_trends_0", R.layout.activity_trends);
      sKeys.put("layout/activity_vlc_vod_0", R.layout.activity_vlc_vod);
      sKeys.put("layout/activity_vod_0", R.layout.activity_vod);
      sKeys.put("layout/activity_youtube_0", R.layout.activity_youtube);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_user_info_0", R.layout.fragment_user_info);
      sKeys.put("layout/fragment_user_settings_0", R.layout.fragment_user_settings);
    }
  }
}
