/*
 * Holds direct references to the views of the live-channel screen and the LivePresenter variable
 * that a concrete binding reads when it binds. The constructor passes the binding component, root
 * view and observable slot count to ViewDataBinding, then stores each view it receives in a public
 * final field. The argument order does not follow the order of the field declarations, so a
 * subclass must pass its views in constructor order. Two fields take their values from parameters
 * with different names: infoLayout from channelDetailsLayout and resolutionText from
 * channelResolution.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.britetro.macgoplus.ui.live.LivePresenter;

import org.videolan.libvlc.util.VLCVideoLayout;

public abstract class LiveBindingBase extends ViewDataBinding {
  public final Button resizeButton;

  public final Button searchButton;

  public final Button refreshButton;

  public final ConstraintLayout infoLayout;

  public final TextView channelGroup;

  public final ImageView channelImage;

  public final TextView channelName;

  public final TextView channelNumber;

  public final TextView resolutionText;

  public final SearchView channelSearchView;

  public final ConstraintLayout channelsPanel;

  public final ListView channelsList;

  public final TextView epgNext;

  public final TextView epgNow;

  public final TextView epgTitleNext;

  public final TextView epgTitleNow;

  public final Button selectTracksButton;

  public final TextView inputKey;

  /**
   * The current presenter, assigned by the subclass setter and read when bindings run; it stays
   * null until one is set, and the subclass must handle that.
   */
  protected LivePresenter mViewModel;

  public final ConstraintLayout menuLayout;

  public final PlayerView playerView;

  public final ListView packagesList;

  public final TextClock timeNow;

  public final ConstraintLayout toolsLayout;

  public final View view5;

  public final VLCVideoLayout videoLayout;

  /**
   * Parameter order differs from field order. For example, channelImage comes after inputKey, and
   * view5 is the last argument. A subclass that casts its mapped views must match this sequence
   * exactly.
   */
  protected LiveBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button resizeButton, Button searchButton, Button refreshButton,
      ConstraintLayout channelDetailsLayout, TextView channelGroup, TextView channelName,
      TextView channelNumber, TextView channelResolution, SearchView channelSearchView,
      TextView epgNext, TextView epgNow, TextView epgTitleNext, TextView epgTitleNow,
      TextView inputKey, ImageView channelImage, ConstraintLayout menuLayout,
      PlayerView playerView, ConstraintLayout channelsPanel, ListView channelsList,
      ListView packagesList, TextClock timeNow, ConstraintLayout toolsLayout, Button selectTracksButton,
      VLCVideoLayout videoLayout, View view5) {
    // _localFieldCount is the number of observable slots that the subclass registers through
    // updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.resizeButton = resizeButton;
    this.searchButton = searchButton;
    this.refreshButton = refreshButton;
    // The channelDetailsLayout argument is stored as infoLayout.
    this.infoLayout = channelDetailsLayout;
    this.channelGroup = channelGroup;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    // The channelResolution argument is stored as resolutionText.
    this.resolutionText = channelResolution;
    this.channelSearchView = channelSearchView;
    this.epgNext = epgNext;
    this.epgNow = epgNow;
    this.epgTitleNext = epgTitleNext;
    this.epgTitleNow = epgTitleNow;
    this.inputKey = inputKey;
    this.channelImage = channelImage;
    this.menuLayout = menuLayout;
    this.playerView = playerView;
    this.channelsPanel = channelsPanel;
    this.channelsList = channelsList;
    this.packagesList = packagesList;
    this.timeNow = timeNow;
    this.toolsLayout = toolsLayout;
    this.selectTracksButton = selectTracksButton;
    this.videoLayout = videoLayout;
    this.view5 = view5;
  }
}
