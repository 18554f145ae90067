package com.britetro.macgoplus.ui.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.o_2;

import base.BaseViewModel;
import datamanager.DataManager;
import entity.Category;
import entity.ChannelsAndPackages;
import entity.Favorite;
import entity.Series;
import q8.f_2;
import response.PlaylistResponse;
import util.ChannelFlag;
import app.util.SchedulerProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LivePresenter extends BaseViewModel<LiveView> {

    private final o_2<List<Category>> channels = new o_2<>();
    private final o_2<List<Series>> packages = new o_2<>();
    private final o_2<PlaylistResponse> currentProgram = new o_2<>();


    public LivePresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        checkCacheExpiry();
    }


    public void checkCacheExpiry() {
        long currentTimeMillis = new Date().getTime();

        // If cache has expired
        if (currentTimeMillis > getDataManager().getCacheExpiry()) {
            long oneDayInMillis = 86400000L;
            // Next expiry is one day from now
            getDataManager().setCacheExpiry(currentTimeMillis + oneDayInMillis);
            getDataManager().clearCache();
            getDataManager().resetData();
        }
        loadCurrentProgram();
    }

    public String buildEpgUrl(String baseUrl, String username) {
        String timeLimit = String.valueOf(TimeUnit.HOURS.toMinutes(20));
        String timeZone = getDataManager().getTimeZone();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone), Locale.ENGLISH);
        Long currentTime = calendar.getTime().getTime();
        Date searchTime = new Date(currentTime - TimeUnit.HOURS.toMillis(20));
        String searchTimeStr = new SimpleDateFormat("yyyy-MM-dd:kk-mm", Locale.ENGLISH).format(searchTime);
        return getDataManager().getEpgUrl(baseUrl, searchTimeStr, timeLimit, username);
    }

    public void loadChannelsForPackage(String packageName) {
        getCompositeDisposable().d(getDataManager().fetchPlaylist(
                getDataManager().getPlaylistUrl(packageName), getDataManager().getToken()).i(getSchedulerProvider().io())
                .f(getSchedulerProvider().ui())
                .g(program -> onProgramLoaded(program), error -> onProgramError(error))
        );
    }

    public LiveData<List<Category>> getChannels() {
        return channels;
    }

    public LiveData<PlaylistResponse> getCurrentProgram() {
        return currentProgram;
    }

    public LiveData<List<Series>> getPackages() {
        return packages;
    }

    public void loadPackages() {
        getCompositeDisposable().d(getDataManager().getSeries()
                .i(getSchedulerProvider().io())
                .f(getSchedulerProvider().ui())
                .g(out -> onPackagesLoaded(out), error -> ignoreLoadFlowError(error))
        );
    }

    public void loadChannels() {
        setIsLoading(true);
        getCompositeDisposable().d(getDataManager().getCategories()
                .i(getSchedulerProvider().io())
                .f(getSchedulerProvider().ui())
                .g(result -> onChannelsLoaded(result), error -> onChannelsError(error))
        );
    }

    public void loadPackageCategories(String out) {
        getCompositeDisposable().d(getDataManager().getSeriesByCategory(out).
                i(getSchedulerProvider().io())
                .f(getSchedulerProvider().ui())
                .g(search -> onCategoryLoaded(search), error -> ignorePackagesError(error))
        );
    }

    public void loadChannelsByCategory(String search) {
        getCompositeDisposable().d(

                getDataManager().searchSeries(search)
                        .i(getSchedulerProvider().io())
                        .f(getSchedulerProvider().ui())
                        .g(search2 -> onSearchLoaded(search2), tError -> ignoreEpgError(tError))
        );

    }

    public void loadChannelsAndPackages() {
        setIsLoading(true);
        f_2<List<Series>> packagesObservable = getDataManager().fetchSeries(getDataManager().getApiUrl("packages"));
        f_2<List<Category>> channelsObservable = getDataManager().fetchCategories(getDataManager().getApiUrl("channels"));

        // Combine both results into one
        getCompositeDisposable().d(
                f_2.j(channelsObservable, packagesObservable, (channelsList, packagesList) ->
                                new ChannelsAndPackages(channelsList, packagesList))
                        .i(getSchedulerProvider().io())
                        .f(getSchedulerProvider().ui())
                        .g(
                                result -> onChannelsAndPackagesLoaded(result),
                                error -> onChannelsAndPackagesError(error)
                        )
        );
    }

    public void onRefreshComplete() {
        getView().onRefreshDone();
    }

    public void resetCacheAndReload() {
        long currentTimeMillis = new Date().getTime();
        long oneDayInMillis = 86400000L;
        getDataManager().setCacheExpiry(currentTimeMillis + oneDayInMillis);
        getDataManager().clearCache();
        getDataManager().resetData();
        loadCurrentProgram();
    }

    public void onPlayerOpened() {
        getView().onPlayRequested();
    }

    public void onSettingsOpened() {
        getView().showError();
    }


    public void loadCurrentProgram() {
        getCompositeDisposable().d(getDataManager().needsRefresh()
                .j(getSchedulerProvider().io())
                .d(getSchedulerProvider().ui())
                .g(
                        refresh -> onRefreshRequired(refresh),
                        error -> ignoreFlagError(error)
                )
        );
    }

    private void onProgramLoaded(PlaylistResponse program) throws Exception {
        if (program != null) {
            currentProgram.k(program);
        }
    }

    private void onProgramError(Throwable err) throws Exception {
        setIsLoading(false);
    }

    private void onPackagesLoaded(List out) throws Exception {
        if (out != null) {
            packages.k(out);
        }
    }


    private static void ignoreLoadFlowError(Throwable e) throws Exception {
    }


    private void onChannelsLoaded(List result) throws Exception {
        if (result != null) {
            channels.k(result);
            getView().onChannelsLoaded();
        }
        setIsLoading(false);
    }


    private void onChannelsError(Throwable e) throws Exception {
        setIsLoading(false);
    }


    private void onCategoryLoaded(List search) throws Exception {
        if (search != null) {
            packages.k(search);
        }
    }


    private static void ignorePackagesError(Throwable err) throws Exception {
    }

    private void onSearchLoaded(List search) throws Exception {
        if (search != null) {
            packages.k(search);
        }
    }

    private static void ignoreEpgError(Throwable t) throws Exception {
    }

    private void onChannelsAndPackagesLoaded(ChannelsAndPackages result) throws Exception {
        result.getChannels().add(0, new Category("-1", "FAVORITE", 0, "", "0", 1, false, 0));
        getDataManager().saveCategories(result.getChannels());
        getDataManager().saveSeries(result.getPackages());
        setIsLoading(false);
        getView().onDataReady();
    }


    private void onChannelsAndPackagesError(Throwable e) throws Exception {
        setIsLoading(false);
    }


    private void onRefreshRequired(Boolean refresh) throws Exception {
        if (refresh) {
            loadChannelsAndPackages();
        } else {
            getView().onDataReady();
        }
    }


    private static void ignoreFlagError(Throwable e) throws Exception {
    }


    public void toggleChannelFlag(ChannelFlag flag, boolean status, String streamId, int catId) {
        boolean isNew = getDataManager().hasFavorite(streamId, catId);

        if (isNew) {
            getCompositeDisposable().d(getDataManager().getFavorite(streamId, catId)
                    .i(getSchedulerProvider().io())
                    .f(getSchedulerProvider().ui())
                    .g(chan -> applyChannelFlag(flag, status, chan), error -> ignoreToggleError(error))
            );
        } else {
            Favorite fav = new Favorite(streamId, 0, false, false, catId);
            switch (flag) {
                case FAVORITE:
                    fav.setFavorite(status);
                    break;
                case LOCK:
                    fav.setLocked(status);
                    break;
                default:
                    return;
            }
            getDataManager().insertFavorite(fav);
        }
    }

    private void applyChannelFlag(ChannelFlag flag, boolean status, Favorite chan) throws Exception {
        switch (flag) {
            case FAVORITE:
                chan.setFavorite(status);
                break;
            case LOCK:
                chan.setLocked(status);
                break;
            default:
                return;
        }
        getDataManager().updateFavorite(chan);
    }

    private static void ignoreToggleError(Throwable e) throws Exception {
    }

}
