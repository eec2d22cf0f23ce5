package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import eu.ralnovik.android.common.ui.view.ExternalSignInButton;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KStoryImg;
import eu.ralnovik.android.designsystem.SigninPhone;
import androidx.viewbinding.ViewBinding;

/**
 * The largest binding here, covering the sign-in form, external sign-in buttons, motion layout and
 * many text views.
 */
public final class SignInBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final KButton continueButton;
    @NonNull
    public final ExternalSignInButton googleButton;
    @NonNull
    public final ExternalSignInButton appleButton;
    @NonNull
    public final ImageView heroImage;
    @NonNull
    public final KButton emailButton;
    @NonNull
    public final EditText phoneEditText;
    /**
     * A ConstraintLayout Group changes visibility of several referenced views at once, so hiding
     * it may hide views also held by other fields.
     */
    @NonNull
    public final Group group;
    /**
     * The MotionLayout is held separately from root, so transitions run on this view and not on
     * the root.
     */
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final KStoryImg storyImage;
    @NonNull
    public final ConstraintLayout formLayout;
    /**
     * Six dividers share the View type and are told apart only by their position in the
     * constructor.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final View divider5;
    @NonNull
    public final View divider6;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SigninPhone phoneSignIn;
    /**
     * Nine AppCompatTextView fields follow in a fixed order; the constructor relies on the same
     * order.
     */
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final AppCompatTextView linkText;
    @NonNull
    public final AppCompatTextView errorText;
    @NonNull
    public final AppCompatTextView termsText;
    @NonNull
    public final AppCompatTextView legalText;
    @NonNull
    public final AppCompatTextView footerText;

    /**
     * Twenty-nine positional arguments, many of the same type; reordering any same-typed pair
     * compiles but binds the wrong view.
     */
    public SignInBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView logoImage,
        @NonNull KButton continueButton,
        @NonNull ExternalSignInButton googleButton,
        @NonNull ExternalSignInButton appleButton,
        @NonNull ImageView heroImage,
        @NonNull KButton emailButton,
        @NonNull EditText phoneEditText,
        @NonNull Group group,
        @NonNull MotionLayout motionLayout,
        @NonNull KStoryImg storyImage,
        @NonNull ConstraintLayout formLayout,
        @NonNull View divider1,
        @NonNull View divider2,
        @NonNull View divider3,
        @NonNull View divider4,
        @NonNull View divider5,
        @NonNull View divider6,
        @NonNull ProgressBar progressBar,
        @NonNull SigninPhone phoneSignIn,
        @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText,
        @NonNull AppCompatTextView labelText,
        @NonNull AppCompatTextView hintText,
        @NonNull AppCompatTextView linkText,
        @NonNull AppCompatTextView errorText,
        @NonNull AppCompatTextView termsText,
        @NonNull AppCompatTextView legalText,
        @NonNull AppCompatTextView footerText
    ) {
        // Each assignment mirrors the parameter order, which must stay aligned with the field list
        // above.
        this.root = root;
        this.logoImage = logoImage;
        this.continueButton = continueButton;
        this.googleButton = googleButton;
        this.appleButton = appleButton;
        this.heroImage = heroImage;
        this.emailButton = emailButton;
        this.phoneEditText = phoneEditText;
        this.group = group;
        this.motionLayout = motionLayout;
        this.storyImage = storyImage;
        this.formLayout = formLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.progressBar = progressBar;
        this.phoneSignIn = phoneSignIn;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.linkText = linkText;
        this.errorText = errorText;
        this.termsText = termsText;
        this.legalText = legalText;
        this.footerText = footerText;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
