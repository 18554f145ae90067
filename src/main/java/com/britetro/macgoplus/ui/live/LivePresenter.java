/*
 * Feeds the live-TV screen with categories, channels and short EPG data through three LiveData
 * holders. Data is loaded from the DataManager on the io scheduler and delivered on the ui
 * scheduler. Construction runs a daily cache check: once the stored expiry has passed, cached
 * channels and categories are cleared and the expiry moves one day ahead. loadCurrentProgram then
 * asks whether the channel list is empty and either downloads categories and channels together or
 * tells the view data is ready. Load failures are never passed to the view. Favourite and lock
 * flags are kept as Favorite records keyed by stream id and type.
 */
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

    /**
     * Filled by refresh; the view is also told through onChannelsLoaded.
     */
    private final MutableLiveData<List<Category>> categories = new MutableLiveData<>();
    /**
     * Shared by the favourite, category and search loads, so whichever of them completes last sets
     * the visible list.
     */
    private final MutableLiveData<List<Channel>> channels = new MutableLiveData<>();
    /**
     * Set only by successful loadEpg results; null programs are skipped.
     */
    private final MutableLiveData<PlaylistResponse> epg = new MutableLiveData<>();


    /**
     * The cache check runs here, so loading starts as soon as the presenter is built.
     */
    public LivePresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        checkCacheExpiry();
    }


    /**
     * Example: with a stored expiry of 1,000 and a current time of 2,000, both caches are cleared
     * and the expiry becomes 2,000 + 86,400,000. loadCurrentProgram runs whether or not the cache
     * expired.
     */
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

    /**
     * Asks for a 1200-minute window starting 20 hours ago. The instant comes from the clock, and
     * the stored time zone only affects formatting: at 18:30 local time the start reads as the
     * previous day with time 22-30 in the "yyyy-MM-dd:HH-mm" pattern.
     */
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

    /**
     * The EPG host comes from the data manager; a result replaces the epg value.
     */
    public void loadEpg(String streamId) {
        getCompositeDisposable().add(getDataManager().getShortEpg(
                getDataManager().buildEpgParams(streamId), getDataManager().getEpgUrl()).subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(program -> onProgramLoaded(program), error -> onProgramError(error))
        );
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    public LiveData<PlaylistResponse> getEpg() {
        return epg;
    }

    public LiveData<List<Channel>> getChannels() {
        return channels;
    }

    /**
     * Replaces the shared channel list with the favourites; errors leave it unchanged.
     */
    public void loadFavoriteChannels() {
        getCompositeDisposable().add(getDataManager().getFavoriteChannels()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(out -> onFavoritesLoaded(out), error -> ignoreFavoritesError(error))
        );
    }

    /**
     * The loading flag is cleared on both success and failure, and the view is notified only when
     * a non-null list arrives.
     */
    public void refresh() {
        setIsLoading(true);
        getCompositeDisposable().add(getDataManager().getAllCategories()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(result -> onChannelsLoaded(result), error -> onChannelsError(error))
        );
    }

    /**
     * On error the channel list keeps its previous contents.
     */
    public void loadChannels(String categoryId) {
        getCompositeDisposable().add(getDataManager().getChannelsByCategory(categoryId).
                subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(channels -> onCategoryLoaded(channels), error -> ignorePackagesError(error))
        );
    }

    public void searchChannels(String search) {
        getCompositeDisposable().add(

                getDataManager().searchChannels(search)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(channels -> onSearchLoaded(channels), error -> ignoreSearchError(error))
        );

    }

    /**
     * Channels are requested with mode "packages" and categories with mode "channels". zip emits
     * only after both succeed, so a failure in either one skips saving altogether.
     */
    public void loadChannelsAndPackages() {
        setIsLoading(true);
        Single<List<Channel>> channelsObservable = getDataManager().getLiveChannels(getDataManager().buildModeRequest("packages"));
        Single<List<Category>> categoriesObservable = getDataManager().getLiveCategories(getDataManager().buildModeRequest("channels"));

        // Combine both results into one
        getCompositeDisposable().add(
                Single.zip(categoriesObservable, channelsObservable, (categories, channels) ->
                                new ChannelsAndPackages(categories, channels))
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

    /**
     * Same reset as an expired checkCacheExpiry, but done unconditionally.
     */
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


    /**
     * The Boolean from isChannelListEmpty decides between a full download and onDataReady.
     */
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
            epg.setValue(program);
        }
    }

    private void onProgramError(Throwable err) throws Exception {
        setIsLoading(false);
    }

    private void onFavoritesLoaded(List out) throws Exception {
        if (out != null) {
            channels.setValue(out);
        }
    }


    private static void ignoreFavoritesError(Throwable e) throws Exception {
    }


    private void onChannelsLoaded(List result) throws Exception {
        if (result != null) {
            categories.setValue(result);
            getNavigator().onChannelsLoaded();
        }
        setIsLoading(false);
    }


    private void onChannelsError(Throwable e) throws Exception {
        setIsLoading(false);
    }


    private void onCategoryLoaded(List search) throws Exception {
        if (search != null) {
            channels.setValue(search);
        }
    }


    private static void ignorePackagesError(Throwable err) throws Exception {
    }

    private void onSearchLoaded(List search) throws Exception {
        if (search != null) {
            channels.setValue(search);
        }
    }

    private static void ignoreSearchError(Throwable t) throws Exception {
    }

    private void onChannelsAndPackagesLoaded(ChannelsAndPackages result) throws Exception {
        // A "FAVORITE" category with id "-1" is inserted at index 0 before storing, so the
        // categories list from the request must be modifiable.
        result.getCategories().add(0, new Category("-1", "FAVORITE", 0, "", "0", 1, false, 0));
        getDataManager().insertAll(result.getCategories());
        getDataManager().saveChannels(result.getChannels());
        setIsLoading(false);
        getNavigator().onDataReady();
    }


    private void onChannelsAndPackagesError(Throwable e) throws Exception {
        setIsLoading(false);
    }


    /**
     * true means the channel list is empty, so both lists are downloaded again.
     */
    private void onRefreshRequired(Boolean refresh) throws Exception {
        if (refresh) {
            loadChannelsAndPackages();
        } else {
            getNavigator().onDataReady();
        }
    }


    private static void ignoreFlagError(Throwable e) throws Exception {
    }


    /**
     * hasFavoriteRecord runs synchronously on the calling thread. An existing record is loaded
     * asynchronously and changed through applyChannelFlag. Otherwise a new Favorite is built for
     * the stream id and type, the chosen flag is set, and it is saved. Flags other than FAVORITE
     * and LOCK change nothing on either path.
     */
    public void updateFlag(FlagType flag, boolean status, String streamId, int type) {
        boolean exists = getDataManager().hasFavoriteRecord(streamId, type);

        if (exists) {
            getCompositeDisposable().add(getDataManager().getFavoriteRecord(streamId, type)
                    .subscribeOn(getSchedulerProvider().io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(chan -> applyChannelFlag(flag, status, chan), error -> ignoreToggleError(error))
            );
        } else {
            Favorite fav = new Favorite(streamId, 0, false, false, type);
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

    /**
     * Only the chosen flag is changed before the record is written back through updateFavorite.
     */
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
