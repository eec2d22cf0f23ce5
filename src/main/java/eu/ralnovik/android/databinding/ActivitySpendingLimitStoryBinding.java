/*
 * Holds the activity_spending_limit_story FrameLayout root and its required KStory child, the
 * public field story. inflate inflates without attaching, adds the root to the parent on request,
 * then hands it to bind. bind finds the child by id and builds the binding only when it is
 * present. Otherwise it throws, so a binding with a null story is never built.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KStory;

/**
 * Binds layout activity_spending_limit_story: the spending limit stories.
 */
public final class ActivitySpendingLimitStoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final KStory story;

    private ActivitySpendingLimitStoryBinding(@NonNull FrameLayout rootView, @NonNull KStory story) {
        this.rootView = rootView;
        this.story = story;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpendingLimitStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpendingLimitStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives layout params, and addView attaches afterwards, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_spending_limit_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpendingLimitStoryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            id = R.id.story;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when the root is not a ViewGroup.
            KStory story = ViewBindings.findChildViewById(rootView, id);
            if (story == null) {
                break missingId;
            }
            return new ActivitySpendingLimitStoryBinding((FrameLayout) rootView, story);
        }
        // getResourceName returns the package:type/entry form, so the message names the full
        // resource of the missing story view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
