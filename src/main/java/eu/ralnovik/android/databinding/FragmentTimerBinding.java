/*
 * Binds the views of the top-up timer layout under a ConstraintLayout root: close and refresh
 * controls, a title and subtitle, a progress bar, two animations and a timeout image. inflate
 * builds the tree and hands its root to bind. bind checks the eight children by id in a fixed
 * order and returns a binding holding them all, or throws naming the first missing one. All fields
 * are final, so each state of the screen is shown by changing these same views rather than
 * rebinding.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_timer: the top-up timer: a title, a subtitle, a progress bar, waiting, success and timeout pictures, close and refresh.
 */
public final class FragmentTimerBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed as ConstraintLayout so callers can reach constraint APIs without
     * a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imageviewTimerTopupClose;
    @NonNull
    public final AppCompatTextView textviewTimerTopupTitle;
    @NonNull
    public final AppCompatTextView textviewTimerTopupSubtitle;
    /**
     * A platform ProgressBar, unlike the KButton used for refresh, so its own progress and
     * visibility methods apply.
     */
    @NonNull
    public final ProgressBar progressbarTimerTopup;
    /**
     * animviewTimerTopupWaiting and animviewTimerTopupSuccess share one type, so only their ids
     * keep them apart; exchanging the ids would exchange the fields silently.
     */
    @NonNull
    public final LottieAnimationView animviewTimerTopupWaiting;
    @NonNull
    public final LottieAnimationView animviewTimerTopupSuccess;
    /**
     * A still image, found and held regardless of whether the timeout state is ever shown.
     */
    @NonNull
    public final AppCompatImageView imageviewTimerTopupTimeout;
    @NonNull
    public final KButton buttonTimerTopupRefresh;

    /**
     * Private; bind calls it with all eight views in declaration order once every lookup has
     * succeeded.
     */
    private FragmentTimerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageviewTimerTopupClose, @NonNull AppCompatTextView textviewTimerTopupTitle, @NonNull AppCompatTextView textviewTimerTopupSubtitle, @NonNull ProgressBar progressbarTimerTopup, @NonNull LottieAnimationView animviewTimerTopupWaiting, @NonNull LottieAnimationView animviewTimerTopupSuccess, @NonNull AppCompatImageView imageviewTimerTopupTimeout, @NonNull KButton buttonTimerTopupRefresh) {
        this.rootView = rootView;
        this.imageviewTimerTopupClose = imageviewTimerTopupClose;
        this.textviewTimerTopupTitle = textviewTimerTopupTitle;
        this.textviewTimerTopupSubtitle = textviewTimerTopupSubtitle;
        this.progressbarTimerTopup = progressbarTimerTopup;
        this.animviewTimerTopupWaiting = animviewTimerTopupWaiting;
        this.animviewTimerTopupSuccess = animviewTimerTopupSuccess;
        this.imageviewTimerTopupTimeout = imageviewTimerTopupTimeout;
        this.buttonTimerTopupRefresh = buttonTimerTopupRefresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only for layout params, because attachToRoot is false
        // and the layout root must be what bind gets.
        View root = inflater.inflate(R.layout.fragment_timer, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimerBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Checks run from the close image to the refresh button. If the success animation is
        // absent, id holds R.id.animviewTimerTopupSuccess, and the timeout image and refresh
        // button are not checked.
        missingId: {
            id = R.id.imageviewTimerTopupClose;
            AppCompatImageView imageviewTimerTopupClose = ViewBindings.findChildViewById(rootView, id);
            if (imageviewTimerTopupClose == null) {
                break missingId;
            }
            id = R.id.textviewTimerTopupTitle;
            AppCompatTextView textviewTimerTopupTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewTimerTopupTitle == null) {
                break missingId;
            }
            id = R.id.textviewTimerTopupSubtitle;
            AppCompatTextView textviewTimerTopupSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewTimerTopupSubtitle == null) {
                break missingId;
            }
            id = R.id.progressbarTimerTopup;
            ProgressBar progressbarTimerTopup = ViewBindings.findChildViewById(rootView, id);
            if (progressbarTimerTopup == null) {
                break missingId;
            }
            id = R.id.animviewTimerTopupWaiting;
            LottieAnimationView animviewTimerTopupWaiting = ViewBindings.findChildViewById(rootView, id);
            if (animviewTimerTopupWaiting == null) {
                break missingId;
            }
            id = R.id.animviewTimerTopupSuccess;
            LottieAnimationView animviewTimerTopupSuccess = ViewBindings.findChildViewById(rootView, id);
            if (animviewTimerTopupSuccess == null) {
                break missingId;
            }
            id = R.id.imageviewTimerTopupTimeout;
            AppCompatImageView imageviewTimerTopupTimeout = ViewBindings.findChildViewById(rootView, id);
            if (imageviewTimerTopupTimeout == null) {
                break missingId;
            }
            id = R.id.buttonTimerTopupRefresh;
            KButton buttonTimerTopupRefresh = ViewBindings.findChildViewById(rootView, id);
            if (buttonTimerTopupRefresh == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all eight lookups pass.
            return new FragmentTimerBinding((ConstraintLayout) rootView, imageviewTimerTopupClose, textviewTimerTopupTitle, textviewTimerTopupSubtitle, progressbarTimerTopup, animviewTimerTopupWaiting, animviewTimerTopupSuccess, imageviewTimerTopupTimeout, buttonTimerTopupRefresh);
        }
        // Turns the remaining id into its resource name so the message points at the view missing
        // from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
