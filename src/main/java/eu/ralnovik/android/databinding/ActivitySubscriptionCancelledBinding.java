/*
 * Holds the activity_subscription_cancelled FrameLayout root and its ComposeView child. inflate
 * inflates detached, optionally adds the root to the parent, and calls bind. bind looks the
 * ComposeView up by id and returns a binding only when it is found, so composeView is never null
 * in a built binding. A missing child raises NullPointerException with the resource name instead.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * Binds layout activity_subscription_cancelled: the cancelled subscription screen, drawn in Compose.
 */
public final class ActivitySubscriptionCancelledBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Found under R.id.composeView below the root, and final, so it stays the same view for the
     * binding's life.
     */
    @NonNull
    public final ComposeView composeView;

    private ActivitySubscriptionCancelledBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubscriptionCancelledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubscriptionCancelledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params, and the root is attached by
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_subscription_cancelled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubscriptionCancelledBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.composeView;
            // The match is searched among the root's descendants, not the root itself, and a view
            // with this id but another type would fail with ClassCastException at this assignment.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            return new ActivitySubscriptionCancelledBinding((FrameLayout) rootView, composeView);
        }
        // Reached only through the break above, so id still holds R.id.composeView, and
        // getResourceName turns it into the package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
