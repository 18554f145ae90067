package factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.settings.UserSettingsViewModel;
import app.util.SchedulerProvider;

import com.britetro.macgoplus.ui.home.HomeViewModel;
import com.britetro.macgoplus.ui.intro.IntroPresenter;
import com.britetro.macgoplus.ui.live.LivePresenter;
import com.britetro.macgoplus.ui.movie_info.MovieInfoViewModel;
import com.britetro.macgoplus.ui.movies.MoviesViewModel;
import com.britetro.macgoplus.ui.series.SeriesViewModel;
import com.britetro.macgoplus.ui.series_info.SeriesInfoViewModel;
import settings.SettingsViewModel;

import datamanager.DataManager;

import playersettings.PlayerFragmentViewModel;

import userinfo.UserInfoViewModel;

import v7.TrendsViewModel;
import w7.ExoPlayerController;
import x7.VlcPlayerController;
import y7.YouTubePlayerController;

// Creates every view model of the app with the DataManager and the schedulers.
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;

    public ViewModelFactory(DataManager dataManager, SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(IntroPresenter.class)) {
            return (T) new IntroPresenter(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(LivePresenter.class)) {
            return (T) new LivePresenter(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(SeriesInfoViewModel.class)) {
            return (T) new SeriesInfoViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(TrendsViewModel.class)) {
            return (T) new TrendsViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(MoviesViewModel.class)) {
            return (T) new MoviesViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(SeriesViewModel.class)) {
            return (T) new SeriesViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(MovieInfoViewModel.class)) {
            return (T) new MovieInfoViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(ExoPlayerController.class)) {
            return (T) new ExoPlayerController(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(VlcPlayerController.class)) {
            return (T) new VlcPlayerController(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(YouTubePlayerController.class)) {
            return (T) new YouTubePlayerController(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
            return (T) new SettingsViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(UserInfoViewModel.class)) {
            return (T) new UserInfoViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(PlayerFragmentViewModel.class)) {
            return (T) new PlayerFragmentViewModel(dataManager, schedulerProvider);
        } else if (modelClass.isAssignableFrom(UserSettingsViewModel.class)) {
            return (T) new UserSettingsViewModel(dataManager, schedulerProvider);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
