/*
 * Binds the two views of the stories layout, a KStory and a Lottie animation, under a FrameLayout
 * root. inflate builds the tree and calls bind. bind finds both children by id and returns a
 * binding, or throws naming whichever id was not found first.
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
import com.airbnb.lottie.LottieAnimationView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KStory;

/**
 * Binds layout fragment_story: the onboarding stories and the animation played at their end.
 */
public final class FragmentStoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final KStory layoutStory;
    @NonNull
    public final LottieAnimationView lottie;

    /**
     * Private, so a binding exists only after bind has found both views.
     */
    private FragmentStoryBinding(@NonNull FrameLayout rootView, @NonNull KStory layoutStory, @NonNull LottieAnimationView lottie) {
        this.rootView = rootView;
        this.layoutStory = layoutStory;
        this.lottie = lottie;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses attachToRoot false so the returned view is the layout root, with the parent used
        // only for layout params; attaching happens below when requested.
        View root = inflater.inflate(R.layout.fragment_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStoryBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // layoutStory is checked before lottie, so when both are absent the error names
        // layoutStory.
        missingId: {
            id = R.id.layoutStory;
            KStory layoutStory = ViewBindings.findChildViewById(rootView, id);
            if (layoutStory == null) {
                break missingId;
            }
            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }
            // Requires the root to be a FrameLayout; another root type throws ClassCastException
            // here.
            return new FragmentStoryBinding((FrameLayout) rootView, layoutStory, lottie);
        }
        // Converts the failed id into its resource name for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
