/*
 * Plays live TV channels grouped into categories, using either an ExoPlayer or a LibVLC player
 * chosen once in onCreate from the "id" intent extra. Categories and channels come from the
 * LivePresenter as observed LiveData, and the first channel list to arrive starts playback at
 * selectedChannelIndex. Remote keys, list clicks and taps all move selectedChannelIndex and
 * selectedCategoryIndex, and play requests go through playChannel, which asks for the lock
 * password on locked channels before starting the active player. One Handler runs timed work:
 * hiding the info panel, loading EPG data and committing a typed channel number. Lifecycle
 * callbacks release or detach the player when the activity goes away and rebuild or reattach it on
 * start.
 */
package com.britetro.macgoplus.ui.live;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.britetro.macgoplus.QuickPlayerApp;
import com.britetro.macgoplus.R;
import com.britetro.macgoplus.adapter.LiveAdapter;
import com.britetro.macgoplus.adapter.LiveCatAdapter;
import com.britetro.macgoplus.ui.vod_exo.VodActivity;
import com.britetro.macgoplus.ui.vod_vlc.VodVlcActivity;
import com.britetro.macgoplus.utils.TrackSelectionDialog;

import factory.ViewModelFactory;

import base.BaseActivity;

import app.binding.LiveBindingBase;

import response.PlaylistResponse;

import helpers.FlagType;
import app.util.LayoutUtils;

import com.britetro.macgoplus.di.module.GlideApp;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.DisplayManager;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;

import entity.Category;
import entity.Channel;

/**
 * onCreate calls viewModel.setNavigator right after super.onCreate, so viewModel must already have
 * been assigned through createViewModel by the time super.onCreate returns.
 */
public class LiveActivity extends BaseActivity<LiveBindingBase,  LivePresenter>
        implements LiveView {


    private static final String TAG =LiveActivity.class.getName();
    private LiveBindingBase binding;
    /**
     * One cookie manager for the whole process. onCreate installs it as the default CookieHandler.
     * ACCEPT_ORIGINAL_SERVER makes it keep only cookies whose domain matches the host that sent
     * them.
     */
    private static final CookieManager COOKIE_MANAGER;
    private LivePresenter viewModel;
    /**
     * Created only in initVlcPlayer, so it stays null in ExoPlayer mode and VLC-only paths must
     * not run then.
     */
    private LibVLC libVlc = null;

    @Inject
    ViewModelFactory viewModelFactory;
    static {
        COOKIE_MANAGER = new CookieManager();
        COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    /***Exo Player***/
    private SimpleExoPlayer player;
    /**
     * Recreated in playExoChannel before buildMediaSource reads it, so buildMediaSource must only
     * run after this assignment.
     */
    DataSource.Factory dataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Keeps track choices across player instances. initExoPlayer seeds defaults,
     * saveTrackParameters copies the selector's current values before release, and playExoChannel
     * applies them to each new selector.
     */
    private DefaultTrackSelector.Parameters trackParameters;
    private MediaSource mediaSource;
    /***VLC Player***/
    private MediaPlayer vlcPlayer = null;
    /**
     * Taken once from vlcPlayer in initVlcPlayer and used later to detach the video views in
     * onPause and onDestroy.
     */
    private IVLCVout vlcVout;
    private Media vlcMedia ;
    public DisplayManager displayManager;
    /**
     * Buttons inside channelMenuPopup, looked up once in initChannelPopup. showChannelMenu
     * rewrites their labels and click handlers for each long-pressed channel.
     */
    Button favoriteButton,lockButton, archiveButton;
    private GestureDetector gestureDetector;
    private PopupWindow channelMenuPopup;


    /**
     * Blocks a second track dialog from opening. onTracksClicked sets it and the dialog's dismiss
     * callback clears it.
     */
    private boolean trackDialogShowing;



    /**
     * The text field inside channelSearchView. hideSearch empties it when search closes.
     */
    EditText searchEditText;
    private Handler handler = new Handler();
    /**
     * hideInfoRunnable holds the delayed EPG load. hideOverlayRunnable is reassigned to hide the
     * info panel, to hide the panel plus system bars, or to poll the typed channel number. Because
     * the field is overwritten, every caller removes the previous value from the handler before
     * assigning a new one. Otherwise the old callback would stay queued and could no longer be
     * cancelled.
     */
    private Runnable hideInfoRunnable, hideOverlayRunnable;


    private LiveAdapter channelAdapter;
    private LiveCatAdapter categoryAdapter;

    /**
     * Zero-based position in channelAdapter of the channel being played or selected.
     */
    private int selectedChannelIndex = 0;
    /**
     * Position in categoryAdapter of the active category. It starts at 1, so the first channel
     * load in onChannelsLoaded() uses the second category in the adapter.
     */
    private int selectedCategoryIndex = 1;
    /**
     * Set in onCreate to "EXOPlayer" or "VLC Player". Every branch tests equals("EXOPlayer"), so
     * any other value takes the VLC path.
     */
    private String playerType = "EXOPlayer";
    /**
     * Stays true until the first channel list arrives. Only that first list starts playback
     * automatically, and onStart restarts playback only once this is false.
     */
    private boolean firstPlay = true;
    /**
     * Number of one-second polls since the last digit key. handleNumberInput commits the typed
     * number once this exceeds 3.
     */
    private int numberInputTicks;
    /**
     * Digits typed on the remote, read as a one-based channel number. The out-of-range check
     * clears it, and so does a successful play.
     */
    private String numberInput = "";

    /**
     * Implemented in native code. onCreate calls it once with this activity before any player is
     * set up.
     */
    public static native void setTimeZone(Context ctx);

    /**
     * Restarts the countdown on every digit: the pending poll is removed and the tick count reset,
     * so a number is committed only after typing pauses. The first poll runs immediately and, with
     * ticks at 0, just schedules the next one a second later.
     */
    private void scheduleNumberInput() {
        handler.removeCallbacks(hideOverlayRunnable);
        numberInputTicks = 0;
        hideOverlayRunnable = this::handleNumberInput;
        hideOverlayRunnable.run();
    }


    private boolean isSearchVisible() {
        return binding.channelSearchView.getVisibility() == View.VISIBLE;
    }

    /**
     * An empty stored lock password means none has been set yet, so lock actions open
     * showNewPasswordDialog instead of asking for a password.
     */
    private boolean isPasswordEmpty() {
        return viewModel.getDataManager().getLockPassword().isEmpty();
    }

    private void hideInfoPanel() {
        binding.infoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResizeClicked() {
        // ExoPlayer resize modes are consecutive ints, FIT 0 through ZOOM 4, so adding one steps
        // FIT, FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM, and ZOOM wraps back to FIT.
        if (playerType.equals("EXOPlayer")){
            int resizeMode = binding.playerView.getResizeMode();
            if (resizeMode==AspectRatioFrameLayout.RESIZE_MODE_ZOOM){
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }else{
                binding.playerView.setResizeMode(resizeMode+1);
            }
        }else {
            // VLC steps the scale ordinal and wraps it modulo SURFACE_SCALES_COUNT, so ordinal 0
            // becomes 1 and the last ordinal becomes 0.
            int videoScale = vlcPlayer.getVideoScale().ordinal();
            videoScale = (videoScale + 1) % MediaPlayer.SURFACE_SCALES_COUNT;
            setVideoScale(MediaPlayer.ScaleType.values()[videoScale]);
        }
    }

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSearchClicked() {
        showSearch();
    }

    /**
     * Presenter callback that reloads the channels of the category at selectedCategoryIndex, so
     * that index must exist in categoryAdapter when this runs. It is a different overload from the
     * private list handler below.
     */
    @Override
    public void onChannelsLoaded() {
        Category category = categoryAdapter.getCategory(selectedCategoryIndex);
        loadChannelsForCategory(category.getId());
    }



    private void hideInfoAndSystemUi() {
        hideInfoPanel();
        hideSystemUi();
    }


    /**
     * Scheduled by showChannelInfo as hideInfoRunnable, 1.5 seconds after the info panel appears,
     * and only for channels that report EPG data.
     */
    private void loadEpgForChannel(Channel channel) {
        loadEpg(channel.getId().toString());
    }


    private boolean isOverlayVisible() {
        return binding.menuLayout.getVisibility() == View.VISIBLE;
    }

    private void openVodFromChannel(Channel channel, View view) {
        // Asks the presenter for an m3u8 archive URL for this channel. Player index 0 opens
        // VodVlcActivity and any other index opens VodActivity, each with the channel name and URL
        // as extras.
        String url = viewModel.getArchiveUrl(channel.getId().toString(),"m3u8");
        Intent playerIntent = new Intent(LiveActivity.this, viewModel.getDataManager().getPlayerIndex() == 0 ? VodVlcActivity.class : VodActivity.class);
        playerIntent.putExtra("stream_name", channel.getName());
        playerIntent.putExtra("stream_link", url);
        startActivity(playerIntent);
    }

    private void toggleFavoriteFromMenu(Channel channel, View view) {
        // Uses playlist type 1, the same type showChannelMenu checks when it labels the button, so
        // the label and the stored flag refer to the same entry.
        toggleFavorite(channel, 1);
        channelMenuPopup.dismiss();
    }

    private void toggleLockFromMenu(Channel channel, View view) {
        // Without a stored password the popup stays open and the user is asked to create one
        // first. Otherwise the lock is toggled and the popup closed.
        if(isPasswordEmpty()) {
            showNewPasswordDialog();
        } else {
                toggleChannelLock(channel, 1);
                channelMenuPopup.dismiss();
        }
    }



    private void hideSystemUi() {
        // Hides the navigation and status bars. Without an immersive flag Android clears these
        // again on user interaction, so they are reapplied each time the info panel auto-hides.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Runs on every emission of the observed channel LiveData: it refills the adapter and moves
     * focus and selection to the top. Only the first emission starts playback. ExoPlayer goes
     * through playChannel, so locks and the info panel apply. VLC calls playVlcChannel, which also
     * installs the VLC event listener and attaches the video views.
     */
    private void onChannelsLoaded(List<Channel> channels) {
        channelAdapter.setChannels(channels);
        binding.channelsList.requestFocus();
        binding.channelsList.setSelection(0);
        binding.channelsList.setSelectionAfterHeaderView();
        // D-pad left from the channel list moves focus to the view with id rv_packages.
        binding.channelsList.setNextFocusLeftId(R.id.rv_packages);
        if (firstPlay){
            if (playerType.equals("EXOPlayer")){
                playChannel(selectedChannelIndex);
            }else{
                playVlcChannel(channelAdapter.getChannel(selectedChannelIndex));
            }
            firstPlay=false;
        }
    }


    /**
     * Takes seconds since the epoch as text and multiplies by 1000 for Date. It formats in the
     * stored time zone if one is set, otherwise in the device default. For example, "3600" with
     * "HH:mm" in UTC gives "01:00". Text that is not a number throws NumberFormatException, which
     * showEpg catches. TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
     */
    public String formatEpochTime(String epochTime, String format) {
        SimpleDateFormat localTime = new SimpleDateFormat(format, Locale.ENGLISH);
        if (viewModel.getDataManager().getTimeZone() != null) {
            localTime.setTimeZone(TimeZone.getTimeZone(viewModel.getDataManager().getTimeZone()));
        }
        Date expiry = new Date(Long.parseLong(epochTime) * 1000);
        return localTime.format(expiry);
    }

    @Override
    public void onDataReady() {
        viewModel.refresh();
    }

    /**
     * Handles remote keys on key-down only, before focused views get them. Returning true consumes
     * a key; any other path falls through to the default dispatch. Up, down, right and digit keys
     * act only while the menu overlay is hidden, so the lists keep normal D-pad navigation while
     * it is shown.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                // Back closes the first open layer, checking search, then the overlay, then the
                // activity itself.
                if(isSearchVisible()) {
                    hideSearch();
                    return true;
                }
                if(isOverlayVisible()) {
                    hideOverlays();
                    return true;
                }
                // In VLC mode player is null, so releasePlayer does nothing here. The key is not
                // consumed after finish(), so it also reaches super.dispatchKeyEvent.
                if (binding.playerView != null) {
                    releasePlayer();
                }
                finish();
            }
            // Center or Enter opens the overlay only while it is hidden. With the overlay shown,
            // the key passes on so the focused list item can be clicked.
            if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                if(!isOverlayVisible()) {
                    showOverlays();
                    return true;
                }
            }
            // Not consumed, so the default dispatch still runs after focus moves to the category
            // list.
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() && binding.channelsList.isFocused()) {
                binding.packagesList.requestFocus();
            }
            if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode() && !isOverlayVisible()) {
                // Shows the info panel for 8 seconds, replacing any pending hide callback so an
                // earlier timer cannot close it early.
                if(binding.infoLayout.getVisibility() == View.GONE) {
                    binding.infoLayout.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hideOverlayRunnable);
                    hideOverlayRunnable  = this::hideInfoPanel;
                    handler.postDelayed(hideOverlayRunnable, 8000);
                }
            }
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode() && !isOverlayVisible()) {
                // Down steps to the previous channel and wraps around. With 50 channels, index 0
                // becomes 49 and index 5 becomes 4.
                selectedChannelIndex = (selectedChannelIndex==0?channelAdapter.getCount():selectedChannelIndex)-1;
                    playChannel(selectedChannelIndex);
                return true;
            }
            if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && !isOverlayVisible()) {
                // Up steps to the next channel and wraps around. With 50 channels, index 49
                // becomes 0 and index 10 becomes 11.
                if (selectedChannelIndex == (channelAdapter.getCount()) - 1)
                    selectedChannelIndex = 0;
                else
                    selectedChannelIndex = selectedChannelIndex + 1;
                    playChannel(selectedChannelIndex);

                return true;
            }
            // Each digit key appends its digit to numberInput and displays it. The check converts
            // to zero-based and compares with the last index. With 40 channels, "4" passes (3 is
            // not above 39), but a following "1" makes "41", which fails (40 > 39), shows the
            // message and clears the input. A passing number restarts the commit countdown.
            if (KeyEvent.KEYCODE_0 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "0";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            // Same flow as the 0 key with the digit 1. The ten digit branches differ only in the
            // character appended.
            if (KeyEvent.KEYCODE_1 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "1";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_2 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "2";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_3 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "3";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_4 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "4";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_5 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "5";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_6 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "6";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_7 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "7";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_8 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "8";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
            if (KeyEvent.KEYCODE_9 == event.getKeyCode() && !isOverlayVisible()) {
                if(binding.inputKey.getVisibility() == View.GONE) {
                    binding.inputKey.setVisibility(View.VISIBLE);
                }
                numberInput += "9";
                binding.inputKey.setText(numberInput);
                if ((Integer.parseInt(numberInput) - 1) > channelAdapter.getCount()-1) {
                    binding.inputKey.setText("No exist data");
                    numberInput = "";
                } else {
                    scheduleNumberInput();
                }
                return true;
            }
        }
        // Keys not consumed above, and every key-up event, get the default handling.
        return super.dispatchKeyEvent(event);
    }

    // Waits a few one-second ticks after the last digit before switching channel.
    private void handleNumberInput() {
        // Runs once immediately from scheduleNumberInput and then once a second through
        // postNumberTimeout. While digits are pending, it commits on the first run where ticks
        // exceed 3: ticks go 0, 1, 2, 3 on the first four runs, so the commit happens on the fifth
        // run, about four seconds after the last digit. For example, "12" with 30 channels selects
        // index 11 and plays it.
        boolean shouldDelay = false;

        if (numberInputTicks > 3 && !numberInput.isEmpty()) {
            int currentChannelNumber = Integer.parseInt(numberInput) - 1;
            // A number past the end of the list clears the input and hides the display without
            // switching channel. When the number is in range, playChannel clears numberInput
            // itself.
            if (currentChannelNumber < channelAdapter.getCount()) {
                binding.inputKey.setVisibility(View.GONE);
                selectedChannelIndex = currentChannelNumber;
                playChannel(selectedChannelIndex);
            }else {
                numberInput = "";
                binding.inputKey.setVisibility(View.GONE);
            }
        } else {
            shouldDelay = true;
        }

        if (shouldDelay) {
            postNumberTimeout();
        }
    }

    private void postNumberTimeout() {
        // The tick count rises before each repost. postAtTime at uptime plus 1000 ms behaves like
        // postDelayed with one second.
        numberInputTicks += 1;
        handler.postAtTime(hideOverlayRunnable, SystemClock.uptimeMillis() + 1000);
    }



    private void showKeyboard(View view) {
        // The password dialogs turn off the keyboard on focus, so the keyboard appears only when
        // the user clicks the field and this runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    private boolean isFavorite(String channelId, int playlistType) {
        // Favourite flags are stored per channel id and playlist type. This activity always passes
        // 1 for channels.
        return viewModel.getDataManager().isFavorite(channelId, playlistType);
    }

    private void onCategoriesLoaded(List<Category> categories) {
        categoryAdapter.setCategories(categories);
    }

    /**
     * SearchView reports text changes to its listener, so clearing the field calls
     * onQueryTextChange with an empty query, which reloads the selected category's channels.
     */
    private void hideSearch() {
        binding.channelSearchView.setVisibility(View.GONE);
        searchEditText.setText("");
        binding.channelSearchView.clearFocus();
        binding.packagesList.setVisibility(View.VISIBLE);
    }

    private void showSearch() {
        // The category list is hidden while searching, so the results share the screen only with
        // the channel list.
        binding.channelSearchView.setVisibility(View.VISIBLE);
        binding.channelSearchView.requestFocus();
        binding.packagesList.setVisibility(View.GONE);
    }

    private void hideOverlays() {
        binding.menuLayout.setVisibility(View.GONE);
        binding.toolsLayout.setVisibility(View.GONE);
    }

    /**
     * Moves focus to the channel list and scrolls it to the current channel, so the D-pad starts
     * from the channel being played.
     */
    private void showOverlays() {
        binding.menuLayout.setVisibility(View.VISIBLE);
        binding.toolsLayout.setVisibility(View.VISIBLE);
        binding.channelsList.requestFocus();
        binding.channelsList.setSelection(selectedChannelIndex);
        binding.channelsList.smoothScrollToPosition(selectedChannelIndex);
    }

    private boolean isLocked(String channelId, int playlistType) {
        // The second argument is passed to the data manager unchanged. Channel checks here use 1,
        // and category checks use whatever value the caller supplies.
        return  viewModel.getDataManager().isLocked(channelId, playlistType);
    }

    /**
     * Unlocks only when the entry is non-empty and exactly equals the stored password. It then
     * clears the LOCK flag through the presenter and updates the category row in the adapter. The
     * dialog closes after any attempt, right or wrong, so retrying needs a new long-press.
     */
    private void askPasswordToUnlockCategory(Category category, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        EditText editText = dialogView.findViewById(R.id.password);
        // Focus alone will not bring up the keyboard; the click listener on the next line opens
        // it.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(v -> showKeyboard(v));
        Button enterPassword = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        enterPassword.setOnClickListener(view1 -> {
            String enteredPassword = editText.getText().toString();
            String storedPassword = viewModel.getDataManager().getLockPassword();

            if (!enteredPassword.isEmpty() && enteredPassword.equals(storedPassword)) {
                viewModel.updateFlag(FlagType.LOCK, false, category.getId(), position);
                categoryAdapter.setLocked(category, false);
            } else {
                showToast(getString(R.string.wrong_password));
            }
            dialog.dismiss();
        });
    }

    /**
     * Same password check as the category unlock. On success it clears the channel's LOCK flag and
     * marks the adapter row 0, meaning unlocked. The dialog closes after any attempt.
     */
    private void askPasswordToUnlockChannel(Channel channel, int playlistType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        EditText editText = dialogView.findViewById(R.id.password);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(v -> showKeyboard(v));
        Button enterPassword = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        enterPassword.setOnClickListener(view1 -> {
            String enteredPassword = editText.getText().toString();
            String storedPassword = viewModel.getDataManager().getLockPassword();

            if (!enteredPassword.isEmpty() && enteredPassword.equals(storedPassword)) {
                    viewModel.updateFlag(FlagType.LOCK, false, channel.getId().toString(), playlistType);
                    channelAdapter.setLocked(channel, 0);
            } else {
                showToast(getString(R.string.wrong_password));
            }
            dialog.dismiss();
        });
    }

    /**
     * Opens a locked category without unlocking it. A correct password makes it the selected
     * category, resets the channel index to 0 and loads its channels, but the stored lock flag
     * stays set.
     */
    private void askPasswordForCategory(Category category, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        EditText editText = dialogView.findViewById(R.id.password);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(v -> showKeyboard(v));
        Button enterPassword = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the keyboard hidden when the dialog window first gets focus. It then opens only
        // through the click listener.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enterPassword.setOnClickListener(view1 -> {
            String enteredPassword = editText.getText().toString();
            String storedPassword = viewModel.getDataManager().getLockPassword();
            if (!enteredPassword.isEmpty() && enteredPassword.equals(storedPassword)) {
                    selectedCategoryIndex=position;
                    selectedChannelIndex = 0;
                        loadChannelsForCategory(category.getId());
                        binding.channelsList.requestFocus();
                        binding.channelsList.setSelection(0);
            }else {
                showToast(getString(R.string.wrong_password));
            }
            dialog.dismiss();
        });
    }

    /**
     * A locked category asks for the password to unlock it. An unlocked one asks for confirmation
     * before locking. The long-press handler passes 2 as the position argument.
     */
    private void toggleCategoryLock(Category category, int position) {
        if (isLocked(category.getId(), position)) {
            askPasswordToUnlockCategory(category, position);
        } else {
            showLockGroupDialog(category, position);
        }
    }

    private void toggleFavorite(Channel channel, int playlistType) {
        // Inverts the stored flag, writes the new value through the presenter and mirrors it in
        // the adapter as 1 or 0.
        boolean isFavorite = !isFavorite(channel.getId().toString(), playlistType);
        viewModel.updateFlag(FlagType.FAVORITE, isFavorite, channel.getId().toString(), playlistType);
        channelAdapter.setFavorite(channel, isFavorite ? 1 : 0);
    }

    private void toggleChannelLock(Channel channel, int playlistType) {
        // Locking needs no password, but unlocking goes through the password dialog.
        if (isLocked(channel.getId().toString(), playlistType)) {
            askPasswordToUnlockChannel(channel, playlistType);
        } else {
            viewModel.updateFlag(FlagType.LOCK, true, channel.getId().toString(), playlistType);
            channelAdapter.setLocked(channel, 1);
        }
    }

    /**
     * Saves a lock password only when both fields are non-empty, at least 5 characters long and
     * equal. For example, "1234" is rejected for length, and "12345" with "12346" is rejected as a
     * mismatch. Unlike the other dialogs, it stays open after an error so the entries can be
     * corrected, and closes only after a save.
     */
    public void showNewPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_new_password, null);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        title.setText(getResources().getString(R.string.create_pass));
        EditText editText_1 = dialogView.findViewById(R.id.password);
        EditText editText_2 = dialogView.findViewById(R.id.confirm_password);
        editText_1.setShowSoftInputOnFocus(false);
        editText_2.setShowSoftInputOnFocus(false);
        editText_1.setOnClickListener(v -> showKeyboard(v));
        editText_2.setOnClickListener(v -> showKeyboard(v));
        Button enterPassword = dialogView.findViewById(R.id.save_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        editText_1.requestFocus();
        enterPassword.setOnClickListener(view1 -> {
            String enteredPassword = editText_1.getText().toString();
            String storedPassword = editText_2.getText().toString();
            if (!enteredPassword.isEmpty()&&!storedPassword.isEmpty()) {
                if(enteredPassword.length()<5||storedPassword.length()<5){
                    showToast(getString(R.string.pass_only_5_digits));
                }else {
                    if (enteredPassword.equals(storedPassword)){
                        showToast(getString(R.string.password_saved));
                        viewModel.getDataManager().setLockPassword(enteredPassword);
                        dialog.dismiss();
                    }else {
                        showToast(getString(R.string.pass_must_be_same));
                    }
                }
            }else {
                showToast(getString(R.string.pass_not_empty));
            }
        });
    }

    /**
     * Single entry point for switching channel by list position. If the adapter returns null,
     * nothing happens. A locked channel (playlist type 1) goes to the password dialog. Otherwise
     * it starts the active player, shows the info panel, hides the overlay and clears any typed
     * number.
     */
    private void playChannel(int position) {
        Channel channel = channelAdapter.getChannel(position);

        if(channel != null) {
            if(isLocked(channel.getId().toString(), 1)) {
                askPasswordToPlay(position);
            } else {
                if(playerType.equals("EXOPlayer")){
                    playExoChannel(channel);
                }else {
                    playVlcChannelMedia(channel);
                }
                showChannelInfo(position);
                hideOverlays();
                numberInput = "";
                // Playing a search result closes search and reloads the list with that channel's
                // own category.
                if(isSearchVisible()) {
                    hideSearch();
                    String categoryId = channel.getCategoryId().toString();
                    loadChannelsForCategory(categoryId);
                }
            }
        }
    }


    /**
     * Repeats playChannel's playback steps after a correct password. The channel is read from the
     * adapter again when the button is clicked, so a list reload while the dialog is open changes
     * which channel plays.
     */
    private void askPasswordToPlay(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_enter_password, null);
        EditText editText = dialogView.findViewById(R.id.password);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(v -> showKeyboard(v));
        Button enterPassword = dialogView.findViewById(R.id.enter_password);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
        enterPassword.setOnClickListener(view1 -> {
            String enteredPassword = editText.getText().toString();
            String storedPassword = viewModel.getDataManager().getLockPassword();

            if (!enteredPassword.isEmpty() && enteredPassword.equals(storedPassword)) {
                Channel channel = channelAdapter.getChannel(position);

                if(channel != null) {

                    if(playerType.equals("EXOPlayer")){
                        playExoChannel(channel);
                    }else {
                        playVlcChannelMedia(channel);
                    }
                    showChannelInfo(position);
                    hideOverlays();
                    numberInput = "";
                    if(isSearchVisible()) {
                        hideSearch();
                        String categoryId = channel.getCategoryId().toString();
                        loadChannelsForCategory(categoryId);
                    }
                }
            } else {
                showToast(getString(R.string.wrong_password));
            }
            dialog.dismiss();
        });
    }

    /**
     * Confirmation before locking a category. Yes sets the LOCK flag through the presenter and
     * marks the adapter row; cancel only closes the dialog.
     */
    private void showLockGroupDialog(Category category, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_message, null);
        Button yes_button = dialogView.findViewById(R.id.yes_button);
        Button cancel_button = dialogView.findViewById(R.id.cancel_button);
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_text = dialogView.findViewById(R.id.dialog_text);
        yes_button.setText(getResources().getString(R.string.add_lock));
        dialog_text.setText(getResources().getString(R.string.lock_message));
        dialog_title.setText(getResources().getString(R.string.lock_group_title));
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        yes_button.setOnClickListener(v -> {
            dialog.dismiss();
            viewModel.updateFlag(FlagType.LOCK, true, category.getId(), position);
            categoryAdapter.setLocked(category, true);
        });

        cancel_button.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Builds a new ExoPlayer for each channel. releasePlayer runs first and sets player to null,
     * so the null check below passes on every call. The player is connected to playerView only
     * when LayoutUtils.isAcgApp returns true; the remaining view settings apply either way.
     */
    private void playExoChannel(Channel channel) {
        releasePlayer();
        if (player == null) {
            // Fills the {user} and {pass} placeholders with the stored credentials. For example,
            // "live/{user}/{pass}/7.ts" with user "u" and pass "p" becomes "live/u/p/7.ts".
            Uri url = Uri.parse(channel.getStreamUrl()
                    .replace("{user}",  viewModel.getDataManager().getUsername())
                    .replace("{pass}",  viewModel.getDataManager().getPassword())
            );
            // Util.getUserAgent adds the app version and platform details to the stored agent
            // name. The factory is kept in the field for buildMediaSource.
            dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,  viewModel.getDataManager().getUserAgent()));
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            RenderersFactory renderersFactory = ((QuickPlayerApp)getApplication()).buildRenderersFactory(true);
            trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
            // Carries the previous player's track choices, or the defaults from initExoPlayer,
            // over to the new selector.
            trackSelector.setParameters(trackParameters);
            player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
            player.addListener(new PlayerEventListener());
            player.setPlayWhenReady(true);
            if (LayoutUtils.isAcgApp(this)){
                binding.playerView.setPlayer(player);
            }
            binding.playerView.setUseController(false);
            binding.playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
            binding.playerView.setKeepScreenOn(true);
            // Starts each channel in FILL mode. onResizeClicked cycles on from here to ZOOM and
            // then FIT.
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // buildMediaSource reads dataSourceFactory, which was assigned above.
            mediaSource = buildMediaSource(url);
            player.prepare(mediaSource);
            // Sets the button from the new selector right away. The player listener refreshes it
            // again as tracks become known.
            updateTracksButtonEnabled();
        }

    }

    /**
     * Does nothing when no player exists, so channel switches and lifecycle callbacks can call it
     * freely. Track parameters are saved before release so the next player can restore them.
     */
    private void releasePlayer() {
        if (player != null) {
            saveTrackParameters();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }



    /**
     * Used for the first VLC play only. It installs the event listener once, sets the media, waits
     * for layout to size the window, starts playback and then attaches the video views. Later
     * switches go through playVlcChannelMedia and keep this listener.
     */
    private void playVlcChannel(Channel channel) {
        Uri url = Uri.parse(channel.getStreamUrl()
                .replace("{user}",  viewModel.getDataManager().getUsername())
                .replace("{pass}",  viewModel.getDataManager().getPassword())
        );
        vlcPlayer.setEventListener(new MediaPlayer.EventListener() {
            @Override
            public void onEvent(MediaPlayer.Event event) {
                switch(event.type) {
                    // A playback error stops the player and shows a long toast, and nothing
                    // retries automatically.
                    case MediaPlayer.Event.EncounteredError:
                        vlcPlayer.stop();
                        Toast.makeText(LiveActivity.this, "Play error！", Toast.LENGTH_LONG).show();
                        break;
                    case MediaPlayer.Event.Buffering:
                        // Holds playback while the buffer fills up
                        if (vlcPlayer.isPlaying()){
                            vlcPlayer.pause();
                        }
                        // The buffering event reports a percentage, so 40 keeps playback paused
                        // and 100 resumes it.
                        if (event.getBuffering() >= 100.0) {
                            // Invoke play to start
                            vlcPlayer.play();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Each switch creates a new Media for the resolved URL on the shared LibVLC instance.
        vlcMedia = new Media(libVlc, url);
        vlcPlayer.setMedia(vlcMedia);
        // The window size is applied on the next pre-draw, once videoLayout has been measured.
        attachVlcViewsAndSize();
        vlcPlayer.play();
        attachVlcViews();
    }

    /**
     * Switches channel on an existing VLC setup by replacing only the media. The event listener
     * and attached views from playVlcChannel stay in place.
     */
    private void playVlcChannelMedia(Channel channel) {
        Uri url = Uri.parse(channel.getStreamUrl()
                .replace("{user}",  viewModel.getDataManager().getUsername())
                .replace("{pass}",  viewModel.getDataManager().getPassword())
        );
        vlcMedia = new Media(libVlc, url);
        vlcPlayer.setMedia(vlcMedia);
        attachVlcViewsAndSize();
        vlcPlayer.play();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void attachVlcViews() {
        // Attaches output to videoLayout through the display manager, with subtitles enabled and a
        // SurfaceView rather than a TextureView, then switches to the SURFACE_FILL scale.
        vlcPlayer.attachViews(binding.videoLayout, displayManager, true, false);
        setVideoScale(MediaPlayer.ScaleType.SURFACE_FILL);
    }


    /**
     * Waits for the next pre-draw of videoLayout so its width and height are laid out. The
     * listener removes itself at once so it applies the size only a single time. Returning true
     * lets that frame draw.
     */
    private void attachVlcViewsAndSize(){
        final ViewTreeObserver viewTreeObserver = binding.videoLayout.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener(){

            @Override
            public boolean onPreDraw() {
                binding.videoLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                Runnable runnable = new Runnable(){
                    @Override
                    public void run(){
                        setVlcWindowSize(binding.videoLayout.getWidth(), binding.videoLayout.getHeight());
                    }
                };
                // Runs synchronously inside onPreDraw; it is not posted to the handler.
                runnable.run();
                return true;
            }
        };

        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    private void setVlcWindowSize(int width, int height){
        IVLCVout ivlcVout = vlcPlayer.getVLCVout();
        ivlcVout.setWindowSize(width, height);
        // A scale of 0 tells LibVLC to fit the video to the window. The aspect ratio is forced to
        // the view's own shape, for example "1920:1080" for a 1920 by 1080 layout.
        vlcPlayer.setScale(0.0f);
        vlcPlayer.setAspectRatio(width+":"+height);
    }

    private void setVideoScale(MediaPlayer.ScaleType scaleType)
    {
        vlcPlayer.setVideoScale(scaleType);
    }

    /**
     * The id "-1" loads favourites; any other id loads that category. Old observers are removed
     * first, so each emission reaches onChannelsLoaded only once rather than once per earlier
     * call.
     */
    private void loadChannelsForCategory(String categoryId) {
        if (categoryId.equals("-1")) {
            viewModel.loadFavoriteChannels();
        }else {
            viewModel.loadChannels(categoryId);
        }
        viewModel.getChannels().removeObservers(this);
        viewModel.getChannels().observe(this, channels -> onChannelsLoaded(channels));
    }

    /**
     * Cancels any pending hide or EPG callback, then fills in the channel number, name, category
     * title and logo before showing the panel. The number is one-based and zero-padded to three
     * digits, so position 6 shows "007 |". The EPG loads after 1.5 seconds only when hasEpg is 1,
     * and the panel and system bars hide after 8 seconds.
     */
    private void showChannelInfo(int channelPosition) {
        Channel channel = channelAdapter.getChannel(channelPosition);
        binding.infoLayout.setVisibility(View.GONE);
        handler.removeCallbacks(hideOverlayRunnable);
        handler.removeCallbacks(hideInfoRunnable);
        binding.channelNumber.setText(String.format(Locale.ENGLISH, "%03d |", channelPosition+1));
        binding.channelName.setText(channel.getName());
        // The group label always comes from selectedCategoryIndex, not from the channel's own
        // category.
        binding.channelGroup.setText(categoryAdapter.getCategory(selectedCategoryIndex).getTitle());
        String logoUrl = channel.getLogo();
        // The app logo is shown while the channel logo loads and in its place if loading fails.
        GlideApp.with(getApplicationContext())
                .load(logoUrl)
                .centerCrop()
                .placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo)
                .into(binding.channelImage);
        binding.infoLayout.setVisibility(View.VISIBLE);
        hideOverlayRunnable  = this::hideInfoAndSystemUi;
        binding.epgNow.setText("");
        binding.epgNext.setText("");
        if(channel.hasEpg == 1){
            hideInfoRunnable = () -> loadEpgForChannel(channel);
            handler.postDelayed(hideInfoRunnable, 1500);
        }
        handler.postDelayed(hideOverlayRunnable, 8000);
    }

    /**
     * Clears the old programme text before requesting new data. The old observer is removed so
     * only one showEpg runs per emission.
     */
    private void loadEpg(String id) {
        binding.epgNow.setText("");
        binding.epgNext.setText("");
        viewModel.loadEpg(id);
        viewModel.getEpg().removeObservers(this);
        viewModel.getEpg().observe(this, epgResponse -> showEpg(epgResponse));

    }

    /**
     * Shows the first two programmes as now and next, each formatted as "start : end - title", for
     * example "20:00 : 21:00 - News". Titles arrive Base64-encoded and are decoded with the
     * platform charset, which is UTF-8 on Android. Each line has its own try block, so a bad time
     * or title leaves only that line blank.
     */
    private void showEpg(PlaylistResponse epg) {
        if (epg.getPrograms() != null) {
            try {
                if (epg.getPrograms().size() > 0) {
                    String nowStart = formatEpochTime(epg.getPrograms().get(0).getStart(), "HH:mm");
                    String nowEnd = formatEpochTime(epg.getPrograms().get(0).getEnd(), "HH:mm");
                    byte[] epgData = Base64.decode(epg.getPrograms().get(0).getTitle(), Base64.DEFAULT);
                    binding.epgNow.setText(String.format("%s : %s - %s", nowStart, nowEnd, new String(epgData)));
                }
            } catch (Exception ignored) {}
            try {

                if (epg.getPrograms().size() > 1) {
                    // The next programme reads getStartTimestamp and getStopTimestamp, while the
                    // current one reads getStart and getEnd.
                    String nextStart = formatEpochTime(epg.getPrograms().get(1).getStartTimestamp(), "HH:mm");
                    String nextEnd = formatEpochTime(epg.getPrograms().get(1).getStopTimestamp(), "HH:mm");
                    byte[] epgData_1 = Base64.decode(epg.getPrograms().get(1).getTitle(), Base64.DEFAULT);
                    binding.epgNext.setText(String.format("%s : %s - %s", nextStart, nextEnd, new String(epgData_1)));
                }
            } catch (Exception ignored) {}
        }
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    /**
     * Shows the popup centred over the player. The archive button appears only when tvArchive is
     * 1, and the favourite and lock labels reflect the channel's current flags. The click handlers
     * are replaced on every call so they act on this channel.
     */
    private void showChannelMenu(Channel channel) {
        channelMenuPopup.showAtLocation(binding.playerView, Gravity.CENTER, 0, 0);
        if(channel.getTvArchive() == 1){
            archiveButton.setVisibility(View.VISIBLE);
        }else {
            archiveButton.setVisibility(View.GONE);
        }
        if(isFavorite(channel.getId().toString(), 1)){
            favoriteButton.setText(getResources().getString(R.string.remove_fav));
        }else {
            favoriteButton.setText(getResources().getString(R.string.add_fav));

        }
        if(isLocked(channel.getId().toString(), 1 )) {
            lockButton.setText(getResources().getString(R.string.remove_lock));
        } else {
            lockButton.setText(getResources().getString(R.string.add_lock));
        }
        archiveButton.setOnClickListener(v -> openVodFromChannel(channel, v));
        favoriteButton.setOnClickListener(v -> toggleFavoriteFromMenu(channel, v));
        lockButton.setOnClickListener(v -> toggleLockFromMenu(channel, v));
    }

    /**
     * The popup is built once and reused. The fourth constructor argument makes it focusable, so
     * it receives D-pad keys. Together with a background drawable, outside touchable lets a touch
     * outside close it.
     */
    private void initChannelPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.channel_settings, null, false);
        channelMenuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        channelMenuPopup.setOutsideTouchable(true);
        channelMenuPopup.setTouchable(true);
        channelMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        favoriteButton =  popupView.findViewById(R.id.btn_favorite);
        lockButton =  popupView.findViewById(R.id.btn_lock);
        archiveButton =  popupView.findViewById(R.id.btn_archive);
    }

    /**
     * Enabled only while a player exists and TrackSelectionDialog.willHaveContent reports
     * something to show for the current selector.
     */
    private void updateTracksButtonEnabled() {
        binding.selectTracksButton.setEnabled(player != null
                && TrackSelectionDialog.willHaveContent(trackSelector));
    }

    @Override
    public void onTracksClicked() {
        // trackDialogShowing stops repeated clicks from stacking dialogs. onDialogDismissed clears
        // it when the dialog closes.
        if (!trackDialogShowing&&TrackSelectionDialog.willHaveContent(trackSelector)){
            trackDialogShowing = true;
            TrackSelectionDialog.createForTrackSelector(trackSelector, this::onDialogDismissed).show(getSupportFragmentManager(), null);
        }
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        trackDialogShowing = false;
    }

    /**
     * Restyles SearchView's internal text field, close button and search icon through their
     * androidx view ids. setIconified(false) keeps the field expanded, and clearFocus stops it
     * from taking focus and raising the keyboard on start.
     */
    private void setupSearchView() {



        searchEditText = binding.channelSearchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white_color));
        searchEditText.setHintTextColor(getResources().getColor(R.color.grey_light));
        searchEditText.setOnClickListener(v -> {
            searchEditText.setShowSoftInputOnFocus(true);
            showKeyboard(v);
        });

        ImageView clearButton =  binding.channelSearchView.findViewById(R.id.search_close_btn);
        clearButton.setImageResource(R.drawable.ic_close_white_24dp);
        ImageView sched = binding.channelSearchView.findViewById(R.id.search_button);
        sched.setImageResource(R.drawable.ic_search_white);
        binding.channelSearchView.setIconified(false);
        binding.channelSearchView.clearFocus();

        binding.channelSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Queries of four or more characters run a search, and an empty query reloads the
                // selected category. One to three characters leave the list unchanged, so "news"
                // searches but "new" does not. Returning false leaves SearchView's default
                // handling in place.
                if(!query.isEmpty() && query.length() > 3) {
                    viewModel.searchChannels(query);
                } else if(query.length() == 0) {
                    String categoryId = categoryAdapter.getCategory(selectedCategoryIndex).getId();
                    viewModel.loadChannels(categoryId);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

        });
    }

    /**
     * Default track parameters must exist before the first playExoChannel applies them to a
     * selector.
     */
    private void initExoPlayer() {
        trackParameters = new DefaultTrackSelector.ParametersBuilder(this).build();
        initLists();
        binding.selectTracksButton.setVisibility(View.VISIBLE);
        binding.resizeButton.setVisibility(View.VISIBLE);
    }

    /**
     * LibVLC is created with verbose logging and fullscreen options, and the stored user agent is
     * used for both its name and HTTP agent. The MediaPlayer and its output come from that
     * instance, so they must be created in this order. The track button is hidden because it needs
     * the ExoPlayer track selector.
     */
    private void initVlcPlayer() {
        final ArrayList<String> args = new ArrayList<>();
        args.add("-vvv");
        args.add("--fullscreen");
        displayManager= new DisplayManager(this, null,false,false,false);
        libVlc = new LibVLC(this, args);
        libVlc.setUserAgent(viewModel.getDataManager().getUserAgent(), viewModel.getDataManager().getUserAgent());
        vlcPlayer = new MediaPlayer(libVlc);
        vlcVout = vlcPlayer.getVLCVout();
        initLists();
        binding.selectTracksButton.setVisibility(View.GONE);
        binding.resizeButton.setVisibility(View.VISIBLE);
    }



    /**
     * Both player setups call this after their own setup. It creates the adapters, popup and
     * search view, wires the list listeners, and starts observing categories. Channels are
     * observed separately, once a category load begins.
     */
    private void initLists() {
        channelAdapter =  new LiveAdapter(this);
        categoryAdapter =  new LiveCatAdapter(this);
        binding.channelsList.setAdapter(channelAdapter);
        binding.packagesList.setAdapter(categoryAdapter);
        gestureDetector = new GestureDetector(this, new ChannelGestureListener());
        initChannelPopup();
        setupSearchView();
        // Clicking a channel makes it current and plays it, with the usual lock check.
        binding.channelsList.setOnItemClickListener((parent, view, position, id) -> {
            selectedChannelIndex = position;
            playChannel(selectedChannelIndex);
        });

        // Long-pressing a channel opens the favourite, lock and archive menu for it.
        binding.channelsList.setOnItemLongClickListener((parent, view, position, id) -> {
            Channel channel = channelAdapter.getChannel(position);
            showChannelMenu(channel);
            return true;
        });

        // An unlocked category loads at once and resets the channel index to 0. A locked one needs
        // the password, or first the creation of a password when none is stored.
        binding.packagesList.setOnItemClickListener((parent, view, position, id) -> {
            Category categoryModel = categoryAdapter.getCategory(position);

            if(!categoryModel.isLocked()) {
                loadChannelsForCategory(categoryModel.getId());
                selectedCategoryIndex = position;
                selectedChannelIndex = 0;
            } else {
                if(!isPasswordEmpty()) {
                        askPasswordForCategory(categoryModel, position);
                } else {
                    showNewPasswordDialog();
                }
            }
        });

        // Long-pressing a category toggles its lock, passing 2 as the position argument to
        // toggleCategoryLock.
        binding.packagesList.setOnItemLongClickListener((parent, view, position, id) -> {
            Category category = categoryAdapter.getCategory(position);
            toggleCategoryLock(category, 2);
            return true;
        });
        observeCategories();
    }


    private void observeCategories(){
        viewModel.getCategories().observe(this, categories -> onCategoriesLoaded(categories));
    }

    @Override
    public LivePresenter createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LivePresenter.class);
        return viewModel;
    }

    /**
     * The shared cookie manager is installed only if it is not already the default. The "id" extra
     * must be present, since equals is called on it directly. "EXOPlayer" selects ExoPlayer, and
     * any other value shows videoLayout and sets up VLC.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewDataBinding();
        viewModel.setNavigator(this);
        if (CookieHandler.getDefault() != COOKIE_MANAGER) {
            CookieHandler.setDefault(COOKIE_MANAGER);
        }
            setTimeZone(this);
            Intent intent = getIntent();
            String id = intent.getStringExtra("id");
            if (id.equals("EXOPlayer")) {
                binding.playerView.setVisibility(View.VISIBLE);
                playerType = "EXOPlayer";
                initExoPlayer();
            }else {
                binding.videoLayout.setVisibility(View.VISIBLE);
                playerType = "VLC Player";
                initVlcPlayer();
            }
    }

    /**
     * Only VLC resources are freed here. An ExoPlayer is already released on stop, pause or back.
     * The player is released before the views are detached, and LibVLC last.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (!playerType.equals("EXOPlayer")){
            if(vlcPlayer!=null){
                vlcPlayer.release();
                vlcVout.detachViews();
                libVlc.release();
            }
        }
    }

    /**
     * Uses the usual split: on API 23 and below, ExoPlayer is released here, while newer versions
     * release in onStop because a paused activity can still be visible in multi-window. VLC pauses
     * and detaches its views only while it is playing.
     */
    @Override
    public void onPause(){
        super.onPause();
        if (playerType.equals("EXOPlayer")){
            if (Util.SDK_INT <= 23) {
                if (binding.playerView != null) {
                    binding.playerView.onPause();
                }
                releasePlayer();
            }
        }else {
            if(vlcPlayer.isPlaying()){
                vlcPlayer.pause();
                vlcVout.detachViews();
            }
        }
    }

    /**
     * On the first start nothing plays yet; the first channel list starts playback. Later starts
     * rebuild a released ExoPlayer for the current channel, or reattach VLC's views and resume.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (playerType.equals("EXOPlayer")){
            if (Util.SDK_INT > 23) {
                if (binding.playerView != null) {
                    binding.playerView.onResume();
                }
            }
            if (player == null && !firstPlay) {
                playChannel(selectedChannelIndex);
            }
        } else if (!firstPlay) {
            attachVlcViews();
            vlcPlayer.play();
        }
    }

    /**
     * On API 24 and above, ExoPlayer is released here, matching the split in onPause. VLC is
     * stopped and its views detached, and onStart reattaches them.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playerType.equals("EXOPlayer")){
            if (Util.SDK_INT > 23) {
                if (binding.playerView != null) {
                    binding.playerView.onPause();
                }
                releasePlayer();
            }
        }else {
            vlcPlayer.stop();
            vlcPlayer.getVLCVout().detachViews();
        }
    }




    /**
     * Same order as the back key in dispatchKeyEvent: search first, then the overlay, and only
     * then the player is stopped and the activity finished.
     */
    @Override
    public void onBackPressed() {
        if(isSearchVisible()) {
            hideSearch();
            return;
        }

        if(isOverlayVisible()) {
            hideOverlays();
        } else {
            if (playerType.equals("EXOPlayer")){
                if (binding.playerView != null) {
                    releasePlayer();
                }
            }else {
                if(vlcPlayer!=null)
                    vlcPlayer.stop();
            }
            finish();
        }
    }
    /**
     * Touches that no child view consumed reach the gesture detector. A tap toggles the overlay
     * there.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev))
            return true;
        return super.onTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Uses a downloaded copy when the app's download tracker has a request for this URI. Otherwise
     * Util.inferContentType picks the source by the path's ending: ".mpd" gives DASH, ".m3u8"
     * gives HLS, ".ism" gives SmoothStreaming, and anything else is played as a progressive
     * stream. The throw covers any type outside these four.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DownloadRequest downloadRequest = ((QuickPlayerApp) getApplication()).getDownloadTracker().getDownloadRequest(uri);
        if (downloadRequest != null) {
            return DownloadHelper.createMediaSource(downloadRequest, dataSourceFactory);
        }
        int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    protected final void updateStreamInfo() {
        binding.resolutionText.setText(getVideoResolution());
    }
    /**
     * Returns "width/height", for example "1920/1080", once the player has both a video format and
     * decoder counters. It returns an empty string before then. It reads player directly, so it
     * must only run while a player exists.
     */
    protected String getVideoResolution() {
        Format format = player.getVideoFormat();
        DecoderCounters counters = player.getVideoDecoderCounters();
        if (format != null && counters != null) {
            return format.width + "/" + format.height;
        }else {
            return "";
        }
    }

    /**
     * Keeps the last parameters if no selector exists, so calling it after a release leaves the
     * saved values intact.
     */
    private void saveTrackParameters() {
        if (trackSelector != null) {
            trackParameters = trackSelector.getParameters();
        }
    }


    /*** Exo Listener***/

    private class PlayerEventListener implements Player.EventListener {
        /**
         * Each state change refreshes the track button and the resolution text, since formats and
         * tracks become known as playback starts.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateTracksButtonEnabled();
            updateStreamInfo();
        }
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateTracksButtonEnabled();
        }
        /**
         * A pending player error at a position jump triggers a retry on the same media source.
         */
        @Override
        public void onPositionDiscontinuity(int reason) {
            if(player.getPlayerError()!=null){
                player.retry();
            }
            updateStreamInfo();
        }

        /**
         * Any playback error shows a short toast and retries the same source, so a failing stream
         * keeps retrying on each new error.
         */
        @Override
        public void onPlayerError(ExoPlaybackException e) {
            showToast(getString(R.string.unable_to_play));
            player.retry();
        }

    }


    /**
     * Treats a fling as handled when its dominant axis moves more than 100 pixels at more than 100
     * pixels per second. For example, dx 150, dy 40 and velocityX 300 count as a horizontal fling.
     * Only the return value changes; no channel switch follows.
     */
    private final class ChannelGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    result = true;
                }
            } catch (Exception exception) {
                exception.getMessage();
                exception.printStackTrace();
            }
            return result;
        }


        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Each single tap toggles the channel overlay.
            if(!isOverlayVisible()) {
                showOverlays();
            } else {
                hideOverlays();
            }
            return true;
        }


    }
    /**
     * Turns ExoPlayer errors into a message for playerView. Decoder setup failures get specific
     * text and every other error gets the generic string. The Pair's first value is 0.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {
        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null codecInfo means no decoder was chosen. That splits into failure to
                    // query decoders, a missing secure decoder, or no decoder for the MIME type. A
                    // non-null codecInfo means the chosen codec failed to start, and its name goes
                    // into the message.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder,decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }

}
