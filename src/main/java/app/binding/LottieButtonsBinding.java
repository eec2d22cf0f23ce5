/*
 * Holds the fourteen views of the feedback dialog layout plus its ConstraintLayout root. The
 * inflate overloads inflate that layout and pass the result to bind. bind looks up each view by id
 * in a fixed order and only then calls the private constructor, so every instance has all fields
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binds layout dialog_feedback: the full-screen FeedbackDialog: a dismiss catcher, the confetti container, the dialog card with icons, texts, a Lottie animation and two buttons.
 */
public final class LottieButtonsBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout. getRoot returns it as is, so callers get
     * the layout's own top view rather than the window's.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View viewCatchDismiss;
    @NonNull
    public final View background;
    @NonNull
    public final FrameLayout containerConfetti;
    @NonNull
    public final ConstraintLayout dialog;
    @NonNull
    public final AppCompatImageView dialogIcon;
    @NonNull
    public final LottieAnimationView dialogIconSuccess;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final AppCompatTextView dialogTitle;
    @NonNull
    public final AppCompatTextView dialogTitle2;
    @NonNull
    public final AppCompatTextView dialogSubtitle;
    @NonNull
    public final AppCompatTextView dialogSubtitle2;
    @NonNull
    public final AppCompatTextView dialogDescription;
    @NonNull
    public final KButton dialogCtaFirstChoice;
    @NonNull
    public final KButton dialogCtaSecondChoice;

    /**
     * Private, so instances come only from bind or from the inflate overloads that call it, and
     * bind has null-checked every argument first.
     */
    private LottieButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull View viewCatchDismiss, @NonNull View background, @NonNull FrameLayout containerConfetti, @NonNull ConstraintLayout dialog, @NonNull AppCompatImageView dialogIcon, @NonNull LottieAnimationView dialogIconSuccess, @NonNull LottieAnimationView lottie, @NonNull AppCompatTextView dialogTitle, @NonNull AppCompatTextView dialogTitle2, @NonNull AppCompatTextView dialogSubtitle, @NonNull AppCompatTextView dialogSubtitle2, @NonNull AppCompatTextView dialogDescription, @NonNull KButton dialogCtaFirstChoice, @NonNull KButton dialogCtaSecondChoice) {
        this.rootView = rootView;
        this.viewCatchDismiss = viewCatchDismiss;
        this.background = background;
        this.containerConfetti = containerConfetti;
        this.dialog = dialog;
        this.dialogIcon = dialogIcon;
        this.dialogIconSuccess = dialogIconSuccess;
        this.lottie = lottie;
        this.dialogTitle = dialogTitle;
        this.dialogTitle2 = dialogTitle2;
        this.dialogSubtitle = dialogSubtitle;
        this.dialogSubtitle2 = dialogSubtitle2;
        this.dialogDescription = dialogDescription;
        this.dialogCtaFirstChoice = dialogCtaFirstChoice;
        this.dialogCtaSecondChoice = dialogCtaSecondChoice;
    }

    /**
     * Returns the ConstraintLayout type itself, narrowing the View that ViewBinding requires, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes have no parent to build
        // layout parameters from, and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false but still passes parent, so the root gets layout
        // parameters generated by parent from its layout attributes. Attaching is then done by
        // hand so that bind receives the inflated root rather than parent.
        View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup searches beneath rootView with ViewBindings.findChildViewById. The first null
     * ends the search at that id, and later ids are never tried.
     */
    @NonNull
    public static LottieButtonsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // The labeled block is left either by the return at its end or by a break. Only the break
        // path reaches the code after it, so falling out of the block means a view was missing.
        missingId: {
            id = R.id.viewCatchDismiss;
            View viewCatchDismiss = ViewBindings.findChildViewById(rootView, id);
            if (viewCatchDismiss == null) {
                break missingId;
            }
            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = R.id.containerConfetti;
            // Typed lookups rely on the generic return of findChildViewById, so a view of another
            // class under this id fails with ClassCastException at the assignment rather than
            // reaching the null check.
            FrameLayout containerConfetti = ViewBindings.findChildViewById(rootView, id);
            if (containerConfetti == null) {
                break missingId;
            }
            id = R.id.dialog;
            ConstraintLayout dialog = ViewBindings.findChildViewById(rootView, id);
            if (dialog == null) {
                break missingId;
            }
            id = R.id.dialogIcon;
            AppCompatImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogIcon == null) {
                break missingId;
            }
            id = R.id.dialogIconSuccess;
            LottieAnimationView dialogIconSuccess = ViewBindings.findChildViewById(rootView, id);
            if (dialogIconSuccess == null) {
                break missingId;
            }
            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }
            id = R.id.dialogTitle;
            AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }
            id = R.id.dialogTitle2;
            AppCompatTextView dialogTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle2 == null) {
                break missingId;
            }
            id = R.id.dialogSubtitle;
            AppCompatTextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogSubtitle == null) {
                break missingId;
            }
            id = R.id.dialogSubtitle2;
            AppCompatTextView dialogSubtitle2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogSubtitle2 == null) {
                break missingId;
            }
            id = R.id.dialogDescription;
            AppCompatTextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
            if (dialogDescription == null) {
                break missingId;
            }
            id = R.id.dialogCtaFirstChoice;
            KButton dialogCtaFirstChoice = ViewBindings.findChildViewById(rootView, id);
            if (dialogCtaFirstChoice == null) {
                break missingId;
            }
            id = R.id.dialogCtaSecondChoice;
            KButton dialogCtaSecondChoice = ViewBindings.findChildViewById(rootView, id);
            if (dialogCtaSecondChoice == null) {
                break missingId;
            }
            // The cast requires the root passed in to be a ConstraintLayout, and each argument's
            // position matches the field it is stored in.
            return new LottieButtonsBinding((ConstraintLayout) rootView, viewCatchDismiss, background, containerConfetti, dialog, dialogIcon, dialogIconSuccess, lottie, dialogTitle, dialogTitle2, dialogSubtitle, dialogSubtitle2, dialogDescription, dialogCtaFirstChoice, dialogCtaSecondChoice);
        }
        // For example, if every view up to dialogDescription is found and dialogCtaFirstChoice is
        // absent, id still holds that button's id, and the message ends in its
        // package:id/dialogCtaFirstChoice name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
