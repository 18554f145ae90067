package com.britetro.macgoplus.ui.settings;

import static com.britetro.macgoplus.TestSupport.idleUntil;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.britetro.macgoplus.R;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/** Starts SettingsActivity as Android does and reaches its fragments (shared by the Settings*Test classes). */
final class SettingsScreens {

    private SettingsScreens() {
    }

    static SettingsActivity start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idleUntil("the first fragment", 10_000, () -> shown(activity) != null && shown(activity).getView() != null);
        return activity;
    }

    static Fragment shown(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Selects a NavigationView menu item and returns the fragment it shows. */
    static <T extends Fragment> T open(SettingsActivity activity, int menuItemId, Class<T> type) {
        activity.getViewDataBinding().navigationView.getMenu().performIdentifierAction(menuItemId, 0);
        idleUntil("the " + type.getSimpleName(), 10_000,
                () -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return type.cast(shown(activity));
    }

    static Button button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
