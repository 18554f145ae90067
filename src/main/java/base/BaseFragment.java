/*
 * Base for data-binding fragments that get their dependencies injected through the host activity
 * in onAttach, build their view model once in onCreate, inflate the layout in onCreateView and
 * hand the view model to the binding in onViewCreated. Subclasses supply the layout id, the
 * binding variable id and the view model. The order matters: the binding exists only after
 * onCreateView and the view model only after onCreate, so both are ready when onViewCreated joins
 * them.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import dagger.android.HasAndroidInjector;

public abstract class BaseFragment<B extends ViewDataBinding, V extends BaseViewModel> extends Fragment {

    private B viewDataBinding;
    private V viewModel;
    private View rootView;

    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract V createViewModel();

    public B getViewDataBinding() {
        return viewDataBinding;
    }

    /**
     * Injection runs before super.onAttach so injected fields are filled before any later callback
     * uses them; the host activity must implement HasAndroidInjector or the cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        ((HasAndroidInjector) requireActivity()).androidInjector().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = viewDataBinding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDataBinding.setVariable(getBindingVariable(), viewModel);
        // Applies the new variable at once instead of on the next frame, so the first drawn layout
        // already shows view model data.
        viewDataBinding.executePendingBindings();
    }
}
