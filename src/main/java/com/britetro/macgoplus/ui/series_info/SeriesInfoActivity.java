/*
 * Shows one series' details: it reads the series id from the launching intent, asks
 * SeriesInfoViewModel to load that series, and rebuilds the season and episode lists each time the
 * view model's LiveData emits. Selecting a season swaps the episode list. Selecting an episode
 * opens a player picked by the DataManager's getSeriesIndex value, which is either an in-app
 * activity or an external app. The favourite state lives in the DataManager and is read back
 * whenever the button label is set. The view model forwards favourite and trailer clicks here
 * through the SeriesInfoView navigator.
 */
package com.britetro.macgoplus.ui.series_info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.binding.SeriesInfoBaseBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.EpisodeAdapter;
import com.britetro.macgoplus.adapter.SeasonAdapter;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.britetro.macgoplus.ui.youtube.YouTubePlayerActivity;

import b7.AccountInfo;
import factory.ViewModelFactory;
import base.BaseActivity;
import y6.EpisodeItem;
import y6.SeasonItem;
import app.util.ExternalPlayerLauncher;

import java.util.List;

public class SeriesInfoActivity extends BaseActivity<SeriesInfoBaseBinding, SeriesInfoViewModel> implements SeriesInfoView {

    /**
     * Set by SeriesInfoActivityInjector and read in createViewModel.
     */
    ViewModelFactory viewModelFactory;

    SeriesInfoBaseBinding binding;

    SeriesInfoViewModel viewModel;

    private String seriesId;
    /**
     * Latest series delivered by the LiveData. openTrailer reads its trailer link, so the field
     * stays null until the first load succeeds.
     */
    private AccountInfo seriesInfo;
    private EpisodeAdapter episodeAdapter;
    private SeasonAdapter seasonAdapter;

    /**
     * Asks the DataManager on every call instead of caching, so the label and the toggle follow
     * the stored favourite state.
     */
    private boolean isFavorite(String idStream){
       return viewModel.getDataManager().isSeriesFavorite(idStream);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_series_info;
    }

    @Override
    public SeriesInfoViewModel createViewModel() {
        // ViewModelProviders keeps one SeriesInfoViewModel for this activity scope, so a recreated
        // activity gets the same instance and its loaded data. The field is kept for onCreate and
        // the click handlers.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SeriesInfoViewModel.class);
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        // Registers this activity as the navigator, so the view model's onFavoriteClicked and
        // onTrailerClicked calls reach onFavoriteClick and openTrailer.
        viewModel.setNavigator(this);

        String idStream = getIntent().getStringExtra("id");
        // Without an id extra nothing is loaded, no observer is attached, and the favourite label
        // keeps its layout value.
        if (idStream != null) {
            this.seriesId = idStream;
            viewModel.loadSeriesInfo(idStream);
            // Each emission calls bindSeriesInfo, which creates new adapters and listeners, so a
            // repeated emission resets the lists to the first season.
            viewModel.getSeriesInfoLiveData().observe(this, info -> {
                this.bindSeriesInfo(info);
            });

            // The label names the action the next click will take: remove when the series is
            // already a favourite, add otherwise.
            if (isFavorite(idStream)){
                binding.favoriteButton.setText(getResources().getString(R.string.remove_fav));
            }else{
                binding.favoriteButton.setText(getResources().getString(R.string.add_fav));
            }
        }


    }

    private void bindSeriesInfo(AccountInfo seriesInfo) {
        this.seriesInfo = seriesInfo;

        // The trailer button is only ever made visible here and is never hidden, so its layout
        // default applies when the trailer string is empty.
        if (!seriesInfo.getInfo().getTrailer().isEmpty()){
            binding.trailerButton.setVisibility(View.VISIBLE);
        }

        episodeAdapter = new EpisodeAdapter(this);
        seasonAdapter = new SeasonAdapter(this, seriesInfo.getSeasons());

        binding.episodesList.setAdapter(episodeAdapter);
        binding.seasonsList.setAdapter(seasonAdapter);

        // The clicked position indexes straight into getSeasons(), which relies on SeasonAdapter
        // listing the seasons in the order it received them.
        binding.seasonsList.setOnItemClickListener((parent, view, position, id) -> {
            SeasonItem seasonItem = seriesInfo.getSeasons().get(position);
            setEpisodes(seasonItem.getEpisodes());
        });

        // The first season's episodes are shown by default. A series with no seasons leaves the
        // episode adapter with no items set.
        if (seriesInfo.getSeasons().size() > 0) {
            setEpisodes(seriesInfo.getSeasons().get(0).getEpisodes());
        }

        binding.episodesList.setOnItemClickListener((parent, view, position, id) -> {
            EpisodeItem item = (EpisodeItem) episodeAdapter.getItem(position);
            String url = item.streamUrl;
            // Example: index 0 opens VodVlcActivity and 1 opens VodActivity. Index 2 hands the URL
            // to MX Player, and any other value, such as 3 or -1, hands it to the VLC app.
            int playerValue = viewModel.getDataManager().getSeriesIndex();
            Intent intent = null;
            switch (playerValue) {
                case 0:
                    intent = new Intent(this, VodVlcActivity.class);
                    break;
                case 1:
                    intent = new Intent(this, VodActivity.class);
                    break;
                case 2:
                    String mxplayer = "com.mxtech.videoplayer.ad";
                    // When the external player is not installed, the store page for its package
                    // opens instead and nothing plays.
                    if (ExternalPlayerLauncher.isPackageInstalled(this, mxplayer)) {
                        Uri uri = Uri.parse(url);
                        ExternalPlayerLauncher.playWithMxPlayer(this, uri);
                    } else {
                        ExternalPlayerLauncher.openStore(this, mxplayer);

                    }
                    break;
                default:
                    String vlc = "org.videolan.vlc";
                    if (ExternalPlayerLauncher.isPackageInstalled(this, vlc)) {
                        Uri uri = Uri.parse(url);
                        ExternalPlayerLauncher.playWithVlc(this, uri);
                    } else {
                        ExternalPlayerLauncher.openStore(this, vlc);
                    }
                    break;
            }
            // Only the two in-app cases set an intent. The external-app cases have already
            // launched and leave it null, so they skip these extras.
            if (intent != null) {
                // The extra keys stream_name and stream_link are the ones
                // VodActivity.initFromIntent reads.
                intent.putExtra("stream_name", item.getTitle());
                intent.putExtra("stream_link", url);
                startActivity(intent);
            }
        });
    }

    private void setEpisodes(List<EpisodeItem> episodes) {
        // The adapter is notified after setItems so the list redraws with the new season's items.
        episodeAdapter.setItems(episodes);
        episodeAdapter.notifyDataSetChanged();
        // Clearing and then requesting focus, and selecting row 0, moves focus onto the episode
        // list and puts it back at its first episode after each season change.
        binding.episodesList.clearFocus();
        binding.episodesList.requestFocus();
        binding.episodesList.requestFocusFromTouch();
        binding.episodesList.setSelection(0);
    }

    @Override
    public void onFavoriteClick() {
        // Reached through SeriesInfoViewModel.onFavoriteClicked via the navigator set in onCreate.
        // seriesId is null when the activity started without an id extra.
        toggleFavorite(seriesId);

    }

    @Override
    public void openTrailer() {
        // Needs seriesInfo to be loaded, because the link comes from the bound series. It is
        // passed to the YouTube player under the key trailer_link.
        Intent intent = new Intent(this, YouTubePlayerActivity.class);
        intent.putExtra("trailer_link", seriesInfo.getInfo().getTrailer());
        startActivity(intent);
    }
    /**
     * Writes 0 to clear or 1 to set the favourite, then sets the label to the opposite action,
     * using the same rule as onCreate.
     */
    private void toggleFavorite(String streamId) {
        if (isFavorite(streamId)){
            viewModel.setFavoriteStatus(0,streamId);
            binding.favoriteButton.setText(getResources().getString(R.string.add_fav));
        }else{
            viewModel.setFavoriteStatus(1,streamId);
            binding.favoriteButton.setText(getResources().getString(R.string.remove_fav));
        }

    }

}
