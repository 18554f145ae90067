/*
 * Lets the user pick or disable tracks for an ExoPlayer DefaultTrackSelector. willHaveContent
 * tells whether a dialog would show anything, and createForTrackSelector builds one.
 * onCreateDialog adds a TrackSelectionView for each eligible renderer, using the selector's
 * current mapping and parameters. OK writes the chosen overrides and disabled flags back, Cancel
 * changes nothing, and any dismissal is passed to the optional listener.
 */
package com.britetro.macgoplus.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.britetro.macgoplus.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.Collections;
import java.util.List;

/** The ExoPlayer demo's track selection dialog: one TrackSelectionView per video, audio and text renderer. */
public final class TrackSelectionDialog extends DialogFragment {

    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Returns true when at least one renderer would get a view. A null selector, or one with no
     * mapped tracks yet, gives false.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        MappedTrackInfo mappedTrackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                if (showTabForRenderer(mappedTrackInfo, i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The selector and listener live only in fields, not in the fragment's arguments, so they last
     * only as long as this instance does.
     */
    public static TrackSelectionDialog createForTrackSelector(
            DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        trackSelectionDialog.trackSelector = trackSelector;
        trackSelectionDialog.onDismissListener = onDismissListener;
        return trackSelectionDialog;
    }

    public TrackSelectionDialog() {
        // Keeps the instance across configuration changes, so the fields set by
        // createForTrackSelector survive a rotation.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (trackSelector == null) { // recreated after the process was restored: no player to select for
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        // Assumes that tracks are already mapped; willHaveContent returns false when they are not.
        MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        // Keyed by renderer index and holding only the shown renderers, so the OK handler changes
        // no other renderer.
        SparseArray<TrackSelectionView> views = new SparseArray<>();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (showTabForRenderer(mappedTrackInfo, i)) {
                SelectionOverride override = parameters.getSelectionOverride(i, mappedTrackInfo.getTrackGroups(i));
                TrackSelectionView view = new TrackSelectionView(requireContext());
                view.setShowDisableOption(true);
                // Each view starts from the current state: the renderer's disabled flag and its
                // single override, if one is set.
                view.init(mappedTrackInfo, i, parameters.getRendererDisabled(i),
                        override == null ? Collections.emptyList() : Collections.singletonList(override), null, null);
                views.put(i, view);
                layout.addView(view);
            }
        }
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(layout);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.track_selection_title)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Builds on the parameters read when the dialog was created. For each shown
                    // renderer, old overrides are cleared, the disabled flag is copied from the
                    // view, and only the view's first override is applied. An empty list leaves
                    // the renderer to the selector's default choice.
                    DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
                    for (int j = 0; j < views.size(); j++) {
                        int i = views.keyAt(j);
                        List<SelectionOverride> overrides = views.valueAt(j).getOverrides();
                        builder.clearSelectionOverrides(i).setRendererDisabled(i, views.valueAt(j).getIsDisabled());
                        if (!overrides.isEmpty()) {
                            builder.setSelectionOverride(i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
                        }
                    }
                    trackSelector.setParameters(builder);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional. After a process restore it is null, and only the base handling
        // runs.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * A renderer gets a view only if it has at least one track group and is of video, audio or
     * text type.
     */
    private static boolean showTabForRenderer(MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return mappedTrackInfo.getTrackGroups(rendererIndex).length > 0
                && (trackType == C.TRACK_TYPE_VIDEO || trackType == C.TRACK_TYPE_AUDIO || trackType == C.TRACK_TYPE_TEXT);
    }
}
