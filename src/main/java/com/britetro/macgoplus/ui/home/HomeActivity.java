/*
 * Runs the home screen: two horizontal carousels of latest movies and latest series fed by
 * HomeViewModel LiveData, plus actions that open category lists, live TV, trends and settings.
 * onCreate relies on super.onCreate having filled the binding and the viewModel field, which only
 * createViewModel sets. It then makes this activity the view model's navigator, starts both loads
 * and builds the lists. Navigator callbacks start other activities, usually with an "id" extra
 * naming a category or player. Item taps open a detail screen with a shared poster transition, and
 * Back asks for confirmation before closing.
 */
package com.britetro.macgoplus.ui.home;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ActivityHomeBinding;

import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.MovieAdapter;
import com.britetro.macgoplus.adapter.SeriesAdapter;
import com.britetro.macgoplus.ui.live.LiveActivity;
import com.britetro.macgoplus.ui.movie_info.MovieInfoActivity;
import com.britetro.macgoplus.ui.movies.MoviesActivity;
import com.britetro.macgoplus.ui.series.SeriesActivity;
import com.britetro.macgoplus.ui.series_info.SeriesInfoActivity;
import com.britetro.macgoplus.ui.settings.SettingsActivity;
import com.britetro.macgoplus.ui.trends.TrendsActivity;

import factory.ViewModelFactory;

import base.BaseActivity;

import java.util.List;

import model.Channel;
import model.Vod;

/**
 * The generic arguments tell BaseActivity which binding and view model to use. The interfaces make
 * this activity the view model's navigator and the click listener of both adapters.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding, HomeViewModel> implements HomeNavigator, MovieAdapter.OnMovieClickListener, SeriesAdapter.OnSeriesClickListener {
    private ActivityHomeBinding binding;
    private MovieAdapter movieAdapter;
    private SeriesAdapter seriesAdapter;
    /**
     * Package-private and not final so HomeActivityInjector can assign it. It must be set before
     * createViewModel passes it to ViewModelProviders.of.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Assigned only in createViewModel; every later use assumes that call has already happened.
     */
    private HomeViewModel viewModel;


    /**
     * Raw List parameter so the method references can accept the List<Channel> and List<Vod>
     * values that the two LiveData objects emit.
     */
    private void showMovies(List movies) {
        movieAdapter.setItems(movies);
    }

    private void showSeries(List series) {
        seriesAdapter.setItems(series);
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Must run after binding is assigned in onCreate. Both lists scroll horizontally, and
     * setHasFixedSize tells RecyclerView that content changes don't resize the list itself.
     */
    private void setupRecyclerViews() {

        LinearLayoutManager seriesLayoutManager
                = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        binding.seriesRecyclerView.setLayoutManager(seriesLayoutManager);
        binding.seriesRecyclerView.setHasFixedSize(true);
        seriesAdapter = new SeriesAdapter(this,this);
        binding.seriesRecyclerView.setAdapter(seriesAdapter);

        LinearLayoutManager movieLayoutManager
                = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        binding.moviesRecyclerView.setLayoutManager(movieLayoutManager);
        binding.moviesRecyclerView.setHasFixedSize(true);
        movieAdapter =new MovieAdapter(this,this);
        binding.moviesRecyclerView.setAdapter(movieAdapter);

        // Observers are attached only after both adapters exist, because showMovies and showSeries
        // dereference them. Results that arrive earlier stay in the LiveData and are delivered
        // once the activity is started.
        observeViewModel();
        // Formats the account_will_expire_in string with the data manager's expiry date as its
        // only argument.
        binding.accountType.setText(String.format(getString(R.string.account_will_expire_in),viewModel.getDataManager().getExpiryDate()));


    }

    private void observeViewModel() {
        viewModel.getMovies().observe(this, this::showMovies);
        viewModel.getSeries().observe(this, this::showSeries);
    }

    private void showExitDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeActivity.this);
        // Inflated with a null parent because setView makes this view the whole dialog body.
        final View popupView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        final Button yesButton = popupView.findViewById(R.id.yes_button);
        final Button cancelButton = popupView.findViewById(R.id.cancel_button);
        final TextView dialogtitle =  popupView.findViewById(R.id.dialog_title);
        final TextView text =  popupView.findViewById(R.id.dialog_text);

        yesButton.setText(getResources().getString(R.string.close));
        text.setText(getResources().getString(R.string.exit_message));
        dialogtitle.setText(getResources().getString(R.string.close_app_title));

        dialogBuilder.setView(popupView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // The window exists once create() returns. A transparent background lets the custom layout
        // draw its own shape instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Close dismisses the dialog before finishing, so the activity doesn't finish while the
        // dialog is still showing.
        yesButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            HomeActivity.this.finish();
        });

        cancelButton.setOnClickListener(view -> alertDialog.dismiss());
    }

    @Override
    public void onMovieClick(View MovieView, int position) {
        // position comes from the adapter's click callback. The item's id is passed to the detail
        // screen under the "id" key.
        Channel movie = movieAdapter.getItem(position);
        Intent detailIntent = new Intent(this, MovieInfoActivity.class);
        detailIntent.putExtra("id",movie.getId());
        // The clicked item's iv_poster view and the detail screen view named by transition_poster
        // animate as one shared element.
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this,
                        MovieView.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster));
        startActivity(detailIntent,options.toBundle());
    }

    @Override
    public HomeViewModel createViewModel() {
        // ViewModelProviders returns the same HomeViewModel for this activity across configuration
        // changes and builds it through viewModelFactory only the first time. The result is both
        // stored and returned.
        viewModel=ViewModelProviders.of(this,viewModelFactory).get(HomeViewModel.class);
        return viewModel;
    }

    @Override
    public void openTrends() {
        startActivity(new Intent(this, TrendsActivity.class));
    }

    @Override
    public void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Like the other category openers, this starts a list screen and passes a fixed category
     * string as the "id" extra.
     */
    @Override
    public void openShahidMovies() {
        Intent intent = new Intent(this, MoviesActivity.class);
        String category="movies_shahid";
        intent.putExtra("id", category);
        startActivity(intent);
    }

    @Override
    public void openTopMovies() {
        Intent intent = new Intent(this, MoviesActivity.class);
        String category="movies_top";
        intent.putExtra("id", category);
        startActivity(intent);
    }

    @Override
    public void openTopSeries() {
        Intent intent = new Intent(this, SeriesActivity.class);
        String category="series_top";
        intent.putExtra("id", category);
        startActivity(intent);
    }

    @Override
    public void openNetflixMovies() {
        Intent intent = new Intent(this, MoviesActivity.class);
        String category="movies_netflix";
        intent.putExtra("id", category);
        startActivity(intent);
    }

    @Override
    public void openCatMovies() {
        Intent intent = new Intent(this, MoviesActivity.class);
        String category="movies_cat";
        intent.putExtra("id", category);
        startActivity(intent);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the default behavior is replaced by the confirmation
        // dialog.
        showExitDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=getViewDataBinding();
        // Needs viewModel to be non-null already. The navigator must be set before the view model
        // forwards any navigation call to getNavigator().
        viewModel.setNavigator(this);
        // Both loads start before setupRecyclerViews attaches observers. Results are stored in
        // LiveData on the UI scheduler, so a reply that arrives first is still shown.
        viewModel.loadMovies();
        viewModel.loadSeries();
        setupRecyclerViews();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void openCatSeries() {
        Intent intent = new Intent(this, SeriesActivity.class);
        String category="series_cat";
        intent.putExtra("id", category);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void openKids() {
        Intent intent = new Intent(this, MoviesActivity.class);
        String category="kids";
        intent.putExtra("id", category);
        startActivity(intent);

    }

    @Override
    public void openLive() {

        // player type 0 opens the VLC player, 1 to 3 the ExoPlayer, anything else does nothing
        switch (viewModel.getDataManager().getLiveIndex()){
            case 0:
                // Both branches start LiveActivity; they differ only in the player string passed
                // as the "id" extra.
                Intent livePlayer = new Intent(this, LiveActivity.class);
                String channelType="VLC Player";
                livePlayer.putExtra("id", channelType);
                startActivity(livePlayer);
                break;
            case 1:
            case 2:
            case 3:
                Intent livePlayerExo = new Intent(this, LiveActivity.class);
                String channelTypeExo="EXOPlayer";
                livePlayerExo.putExtra("id", channelTypeExo);
                startActivity(livePlayerExo);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onSeriesClick(View SeriesView, int position) {
        // Same flow as onMovieClick, but reads a Vod from the series adapter and opens
        // SeriesInfoActivity.
        Vod series = seriesAdapter.getItem(position);
        Intent detailIntent = new Intent(this, SeriesInfoActivity.class);
        detailIntent.putExtra("id",series.getId());
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(this,
                        SeriesView.findViewById(R.id.iv_poster),
                        getString(R.string.transition_poster));
        startActivity(detailIntent,options.toBundle());

    }

}
