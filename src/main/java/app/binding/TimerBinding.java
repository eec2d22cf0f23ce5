/*
 * Inflates the payment approval layout and wraps its scroll-view root and nine children in a
 * binding. inflate first checks every required id in a fixed order, throwing for the first one
 * absent, and only then looks each view up again to pass to the constructor. The fields are final,
 * and getRoot returns the scroll view that the inflated layout starts with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTimer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

public final class TimerBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final KTimer timer;

    @NonNull
    public final KButton firstButton;

    @NonNull
    public final KButton secondButton;

    @NonNull
    public final AppCompatTextView footerText;

    public TimerBinding(@NonNull NestedScrollView scrollView, @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText, @NonNull Group contentGroup,
        @NonNull ProgressBar progressBar, @NonNull AppCompatTextView statusText,
        @NonNull KTimer timer, @NonNull KButton firstButton, @NonNull KButton secondButton,
        @NonNull AppCompatTextView footerText) {
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentGroup = contentGroup;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.timer = timer;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.footerText = footerText;
    }

    /**
     * Inflates the payment approval layout without a parent; a missing view throws with its id.
     */
    @NonNull
    public static TimerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_ attributes on the root are not turned into layout params.
        View root = inflater.inflate(R.layout.activity_payment_validation, null, false);
        int[] ids = {R.id.paymentValidationTitle, R.id.paymentValidationSubtitle, R.id.paymentValidationContent,
            R.id.paymentValidationProgress, R.id.paymentValidationStatus, R.id.paymentValidationTimer,
            R.id.paymentValidationApprove, R.id.paymentValidationReject, R.id.paymentValidationFooter};
        // Order matters only for the error: with both the status and the timer absent, the loop
        // stops at paymentValidationStatus, since it comes first in ids.
        for (int id : ids) {
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        // Each id is looked up a second time here. findViewById is generic, so each result takes
        // the constructor's parameter type, and a view of another class throws ClassCastException.
        // The root cast fails the same way if the layout does not start with a NestedScrollView.
        return new TimerBinding((NestedScrollView) root, root.findViewById(R.id.paymentValidationTitle),
            root.findViewById(R.id.paymentValidationSubtitle), root.findViewById(R.id.paymentValidationContent),
            root.findViewById(R.id.paymentValidationProgress), root.findViewById(R.id.paymentValidationStatus),
            root.findViewById(R.id.paymentValidationTimer), root.findViewById(R.id.paymentValidationApprove),
            root.findViewById(R.id.paymentValidationReject), root.findViewById(R.id.paymentValidationFooter));
    }

  @Override
  @NonNull
  public View getRoot() {
    // The scroll view is the root of the inflated layout.
    return scrollView;
  }
}
