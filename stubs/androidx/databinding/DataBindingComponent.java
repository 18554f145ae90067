// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served). The
// data-binding compiler adds getters for instance binding adapters here; this app has none.
package androidx.databinding;

public interface DataBindingComponent {
}
