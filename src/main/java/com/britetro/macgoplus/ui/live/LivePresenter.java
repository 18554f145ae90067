package com.britetro.macgoplus.ui.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;
import datamanager.DataManager;
import entity.Category;
import entity.ChannelsAndPackages;
import entity.Favorite;
import entity.Channel;
import io.reactivex.Single;
import response.PlaylistResponse;
import helpers.FlagType;
import app.util.SchedulerProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LivePresenter extends BaseViewModel<LiveView> {

    private final MutableLiveData<List<Category>> channels = new MutableLiveData<>();
    private final MutableLiveData<List<Channel>> packages = new MutableLiveData<>();
    private final MutableLiveData<PlaylistResponse> currentProgram = new MutableLiveData<>();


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
            getDataManager().clearChannels();
            getDataManager().clearCategories();
        }
        loadCurrentProgram();
    }

    public String getArchiveUrl(String streamId, String extension) {
        String timeLimit = String.valueOf(TimeUnit.HOURS.toMinutes(20));
        String timeZone = getDataManager().getTimeZone();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone), Locale.ENGLISH);
        Long currentTime = calendar.getTime().getTime();
        Date searchTime = new Date(currentTime - TimeUnit.HOURS.toMillis(20));
        SimpleDateFormat searchTimeFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ENGLISH);
        searchTimeFormat.setTimeZone(calendar.getTimeZone());
        String searchTimeStr = searchTimeFormat.format(searchTime);
        return getDataManager().buildTimeshiftUrl(streamId, searchTimeStr, timeLimit, extension);
    }

    public void loadEpg(String packageName) {
        getCompositeDisposable().add(getDataManager().getShortEpg(
                getDataManager().buildEpgParams(packageName), getDataManager().getEpgUrl()).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(program -> onProgramLoaded(program), error -> onProgramError(error))
        );
    }

    public LiveData<List<Category>> getCategories() {
        return channels;
    }

    public LiveData<PlaylistResponse> getEpg() {
        return currentProgram;
    }

    public LiveData<List<Channel>> getChannels() {
        return packages;
    }

    public void loadAllChannels() {
        getCompositeDisposable().add(getDataManager().getFavoriteChannels()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(out -> onPackagesLoaded(out), error -> ignoreLoadFlowError(error))
        );
    }

    public void refresh() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getAllCategories()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(result -> onChannelsLoaded(result), error -> onChannelsError(error))
        );
    }

    public void loadChannels(String out) {
        getCompositeDisposable().add(getDataManager().getChannelsByCategory(out).
                subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(search -> onCategoryLoaded(search), error -> ignorePackagesError(error))
        );
    }

    public void searchChannels(String search) {
        getCompositeDisposable().add(

                getDataManager().searchChannels(search)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(search2 -> onSearchLoaded(search2), tError -> ignoreEpgError(tError))
        );

    }

    public void loadChannelsAndPackages() {
        setIsLoading(true);
        Single<List<Channel>> packagesObservable = getDataManager().getLiveChannels(getDataManager().buildModeRequest("packages"));
        Single<List<Category>> channelsObservable = getDataManager().getLiveCategories(getDataManager().buildModeRequest("channels"));

        // Combine both results into one
        getCompositeDisposable().add(
                Single.zip(channelsObservable, packagesObservable, (channelsList, packagesList) ->
                                new ChannelsAndPackages(channelsList, packagesList))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(
                                result -> onChannelsAndPackagesLoaded(result),
                                error -> onChannelsAndPackagesError(error)
                        )
        );
    }

    public void onSearchClicked() {
        getNavigator().onSearchClicked();
    }

    public void resetCacheAndReload() {
        long currentTimeMillis = new Date().getTime();
        long oneDayInMillis = 86400000L;
        getDataManager().setCacheExpiry(currentTimeMillis + oneDayInMillis);
        getDataManager().clearChannels();
        getDataManager().clearCategories();
        loadCurrentProgram();
    }

    public void onTracksClicked() {
        getNavigator().onTracksClicked();
    }

    public void onResizeClicked() {
        getNavigator().onResizeClicked();
    }


    public void loadCurrentProgram() {
        getCompositeDisposable().add(getDataManager().isChannelListEmpty()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        refresh -> onRefreshRequired(refresh),
                        error -> ignoreFlagError(error)
                )
        );
    }

    private void onProgramLoaded(PlaylistResponse program) throws Exception {
        if (program != null) {
            currentProgram.setValue(program);
        }
    }

    private void onProgramError(Throwable err) throws Exception {
        setIsLoading(false);
    }

    private void onPackagesLoaded(List out) throws Exception {
        if (out != null) {
            packages.setValue(out);
        }
    }


    private static void ignoreLoadFlowError(Throwable e) throws Exception {
    }


    private void onChannelsLoaded(List result) throws Exception {
        if (result != null) {
            channels.setValue(result);
            getNavigator().onChannelsLoaded();
        }
        setIsLoading(false);
    }


    private void onChannelsError(Throwable e) throws Exception {
        setIsLoading(false);
    }


    private void onCategoryLoaded(List search) throws Exception {
        if (search != null) {
            packages.setValue(search);
        }
    }


    private static void ignorePackagesError(Throwable err) throws Exception {
    }

    private void onSearchLoaded(List search) throws Exception {
        if (search != null) {
            packages.setValue(search);
        }
    }

    private static void ignoreEpgError(Throwable t) throws Exception {
    }

    private void onChannelsAndPackagesLoaded(ChannelsAndPackages result) throws Exception {
        result.getChannels().add(0, new Category("-1", "FAVORITE", 0, "", "0", 1, false, 0));
        getDataManager().insertAll(result.getChannels());
        getDataManager().saveChannels(result.getPackages());
        setIsLoading(false);
        getNavigator().onDataReady();
    }


    private void onChannelsAndPackagesError(Throwable e) throws Exception {
        setIsLoading(false);
    }


    private void onRefreshRequired(Boolean refresh) throws Exception {
        if (refresh) {
            loadChannelsAndPackages();
        } else {
            getNavigator().onDataReady();
        }
    }


    private static void ignoreFlagError(Throwable e) throws Exception {
    }


    public void updateFlag(FlagType flag, boolean status, String streamId, int catId) {
        boolean isNew = getDataManager().hasFavoriteRecord(streamId, catId);

        if (isNew) {
            getCompositeDisposable().add(getDataManager().getFavoriteRecord(streamId, catId)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(chan -> applyChannelFlag(flag, status, chan), error -> ignoreToggleError(error))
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
            getDataManager().saveRecord(fav);
        }
    }

    private void applyChannelFlag(FlagType flag, boolean status, Favorite chan) throws Exception {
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
