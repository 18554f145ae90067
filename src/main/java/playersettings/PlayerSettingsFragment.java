/*
 * Settings screen where the user picks one of four players each for archive, live, movie and
 * series playback. Once the view is built, populateSpinners fills the option list and gives each
 * spinner an adapter over it. setupSpinnerListeners then restores the saved indices from the data
 * manager and writes each new selection back. createViewModel must have set the viewModel field
 * before the view is created, because this setup reads it.
 */
package playersettings;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProviders;

import base.BaseFragment;
import factory.ViewModelFactory;

import com.britetro.macgoplus.R;

import app.binding.PlayerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Player Settings Fragment for configuring different media players.
 * Extends BaseFragment with PlayerBinding and PlayerFragmentViewModel.
 */
public class PlayerSettingsFragment extends BaseFragment<PlayerBinding, PlayerFragmentViewModel> {

    /**
     * Factory passed to ViewModelProviders in createViewModel.
     */
    ViewModelFactory viewModelFactory;
    PlayerFragmentViewModel viewModel;
    PlayerBinding binding;
    /**
     * Backing list shared by all four adapters; positions 0 to 3 are the values stored as player
     * indices.
     */
    private List<String> spinnerOptions = new ArrayList<>();

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        populateSpinners();
    }

    /**
     * Keeps the view model in a field as well as returning it, because the spinner code reads that
     * field later.
     */
    @Override
    public PlayerFragmentViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayerFragmentViewModel.class);
        return viewModel;
    }

    /**
     * Runs on every onViewCreated, so it rebuilds the adapters for each new view's spinners.
     */
    private void populateSpinners() {
        // Add options to the list (emptied first: the list outlives a rebuilt view)
        spinnerOptions.clear();
        spinnerOptions.add("VLC Player");
        spinnerOptions.add("EXOPlayer");
        spinnerOptions.add("MX Player");
        spinnerOptions.add("VLC External Player");
        // Create a custom adapter with the spinner_item layout
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerOptions);
        binding.archivePlayerSpinner.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerOptions);
        binding.livePlayerSpinner.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerOptions);
        binding.moviePlayerSpinner.setAdapter(adapter3);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerOptions);
        binding.seriesPlayerSpinner.setAdapter(adapter4);

        // Must run after the adapters are set, since it selects by position in this list.
        setupSpinnerListeners();
    }

    private void setupSpinnerListeners() {
        // Each saved int is a position in spinnerOptions; for example, a stored live index of 2
        // shows MX Player.
        int archivePlayer = viewModel.getDataManager().getPlayerIndex();
        int livePlayer = viewModel.getDataManager().getLiveIndex();
        int moviePlayer = viewModel.getDataManager().getMovieIndex();
        int seriesPlayer = viewModel.getDataManager().getSeriesIndex();

        // Restores the stored choices so each spinner opens on the player saved for it.
        binding.archivePlayerSpinner.setSelection(archivePlayer);
        binding.livePlayerSpinner.setSelection(livePlayer);
        binding.moviePlayerSpinner.setSelection(moviePlayer);
        binding.seriesPlayerSpinner.setSelection(seriesPlayer);

        binding.archivePlayerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The archive spinner is stored through the player index preference; the stored value
            // is the list position, not the player name.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.getDataManager().setPlayerIndex(position);
            }

            // Left empty, so the previously stored index stays when nothing is selected.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the live spinner's position as the live index.
        binding.livePlayerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.getDataManager().setLiveIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the movie spinner's position as the movie index.
        binding.moviePlayerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.getDataManager().setMovieIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the series spinner's position as the series index.
        binding.seriesPlayerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.getDataManager().setSeriesIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Puts initial focus on the archive spinner, the first of the four.
        binding.archivePlayerSpinner.requestFocus();
    }
}
