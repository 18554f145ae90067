// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, not served).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // Unlike the library, null replaces empty text.
        if (!TextUtils.equals(text, view.getText())) {
            view.setText(text);
        }
    }
}
