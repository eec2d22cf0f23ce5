/*
 * Binds activity_list_topup_cards, whose root view is itself the fragment container. inflate
 * builds the layout, and bind checks only the root's type. The same FrameLayout therefore fills
 * both rootView and fragmentContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

/**
 * Binds layout activity_list_topup_cards: the container of the top-up card list, which is its root.
 */
public final class ActivityListTopupCardsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityListTopupCardsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListTopupCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListTopupCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent for its layout params, but it is added to the
        // parent only when attachToParent is true. That case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_list_topup_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListTopupCardsBinding bind(@NonNull View rootView) {
        // A root that isn't a FrameLayout is reported as the missing fragment_container, because
        // here that id names the root, so no child lookup is made.
        if (!(rootView instanceof FrameLayout)) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragment_container));
        }
        FrameLayout fragmentContainer = (FrameLayout) rootView;
        return new ActivityListTopupCardsBinding(fragmentContainer, fragmentContainer);
    }
}
