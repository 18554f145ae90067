// Data binding's generated callback class (<package>.generated.callback.OnClickListener), written
// by hand in place of the compiler's output: a View.OnClickListener that forwards the click with
// its source id to the binding.
package callback;

import android.view.View;

/**
 * Ties one click source id to a shared callback, so one ClickCallback can serve many views told
 * apart by sourceId.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The listener must be non-null; it is called without a check.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
