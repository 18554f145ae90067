// Stand-in for androidx.databinding.ObservableField (data-binding runtime, not served).
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
