package app.binding;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import ui.LayoutBinding;

/**
 * Wraps a single FragmentContainerView that hosts child fragments.
 */
public final class FragmentHostBinding implements LayoutBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public FragmentHostBinding(
        @NonNull FragmentContainerView fragmentContainer
    ) {
        this.fragmentContainer = fragmentContainer;
    }
}
