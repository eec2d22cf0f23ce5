/*
 * Binds the sign-in layout: a constraint layout root with navigation and sign-in buttons, two
 * external sign-in buttons, an email button, a code field, a view group, a motion layout, a story
 * image, a verification layout, six pin views with six pin texts, a progress bar, a phone input
 * and three more text views. inflate builds the layout without a parent and passes it to bind.
 * bind looks up twenty-eight ids in a fixed order, then either builds the binding or throws naming
 * the first missing id. getRoot returns the stored root.
 */
package app.binding;

import android.view.LayoutInflater;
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
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

public final class SignInBinding implements ViewBinding {

    /**
     * bind passes its rootView here, cast to ConstraintLayout. The root is not looked up by id.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final KButton btnSignin;
    /**
     * The two external sign-in buttons share a type, so only their ids and constructor positions
     * tell them apart.
     */
    @NonNull
    public final ExternalSignInButton btnLoginGoogle;
    @NonNull
    public final ExternalSignInButton btnLoginSnapchat;
    @NonNull
    public final ImageView btnLove;
    @NonNull
    public final KButton emailButton;
    @NonNull
    public final EditText editCode;
    /**
     * A ConstraintLayout Group is a helper that controls the visibility and elevation of the views
     * it references. It is a View but draws nothing itself.
     */
    @NonNull
    public final Group groupBackLove;
    /**
     * MotionLayout is a ConstraintLayout subclass, so it would also fit the root and
     * layoutVerifySmsLayout parameters. Only its position in the constructor keeps it apart from
     * them.
     */
    @NonNull
    public final MotionLayout layoutSigninButton;
    @NonNull
    public final KStoryImg layoutStory;
    /**
     * Same type as root; only constructor order separates the two.
     */
    @NonNull
    public final ConstraintLayout layoutVerifySmsLayout;
    /**
     * Six pin dots share the View type and are told apart only by their position in the
     * constructor.
     */
    @NonNull
    public final View pin1;
    @NonNull
    public final View pin2;
    @NonNull
    public final View pin3;
    @NonNull
    public final View pin4;
    @NonNull
    public final View pin5;
    @NonNull
    public final View pin6;
    @NonNull
    public final ProgressBar progressVerifySms;
    @NonNull
    public final SigninPhone signinPhone;
    @NonNull
    public final AppCompatTextView textNewCode;
    @NonNull
    public final AppCompatTextView tvPhoneNumber;
    @NonNull
    public final AppCompatTextView textSendCode;
    @NonNull
    public final AppCompatTextView textPin1;
    @NonNull
    public final AppCompatTextView textPin2;
    @NonNull
    public final AppCompatTextView textPin3;
    @NonNull
    public final AppCompatTextView textPin4;
    @NonNull
    public final AppCompatTextView textPin5;
    @NonNull
    public final AppCompatTextView textPin6;

    /**
     * Twenty-nine parameters, in exactly the order bind passes them: root first, then the
     * twenty-eight looked-up views. Many share a type (two KButton, two ExternalSignInButton, two
     * ImageView, six View, nine AppCompatTextView), so any reordering compiles and silently
     * cross-wires fields.
     */
    public SignInBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView btnBack,
        @NonNull KButton btnSignin,
        @NonNull ExternalSignInButton btnLoginGoogle,
        @NonNull ExternalSignInButton btnLoginSnapchat,
        @NonNull ImageView btnLove,
        @NonNull KButton emailButton,
        @NonNull EditText editCode,
        @NonNull Group groupBackLove,
        @NonNull MotionLayout layoutSigninButton,
        @NonNull KStoryImg layoutStory,
        @NonNull ConstraintLayout layoutVerifySmsLayout,
        @NonNull View pin1,
        @NonNull View pin2,
        @NonNull View pin3,
        @NonNull View pin4,
        @NonNull View pin5,
        @NonNull View pin6,
        @NonNull ProgressBar progressVerifySms,
        @NonNull SigninPhone signinPhone,
        @NonNull AppCompatTextView textNewCode,
        @NonNull AppCompatTextView tvPhoneNumber,
        @NonNull AppCompatTextView textSendCode,
        @NonNull AppCompatTextView textPin1,
        @NonNull AppCompatTextView textPin2,
        @NonNull AppCompatTextView textPin3,
        @NonNull AppCompatTextView textPin4,
        @NonNull AppCompatTextView textPin5,
        @NonNull AppCompatTextView textPin6
    ) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnSignin = btnSignin;
        this.btnLoginGoogle = btnLoginGoogle;
        this.btnLoginSnapchat = btnLoginSnapchat;
        this.btnLove = btnLove;
        this.emailButton = emailButton;
        this.editCode = editCode;
        this.groupBackLove = groupBackLove;
        this.layoutSigninButton = layoutSigninButton;
        this.layoutStory = layoutStory;
        this.layoutVerifySmsLayout = layoutVerifySmsLayout;
        this.pin1 = pin1;
        this.pin2 = pin2;
        this.pin3 = pin3;
        this.pin4 = pin4;
        this.pin5 = pin5;
        this.pin6 = pin6;
        this.progressVerifySms = progressVerifySms;
        this.signinPhone = signinPhone;
        this.textNewCode = textNewCode;
        this.tvPhoneNumber = tvPhoneNumber;
        this.textSendCode = textSendCode;
        this.textPin1 = textPin1;
        this.textPin2 = textPin2;
        this.textPin3 = textPin3;
        this.textPin4 = textPin4;
        this.textPin5 = textPin5;
        this.textPin6 = textPin6;
    }

    /**
     * Creates a fresh view tree on each call and binds it. Nothing is attached here; the caller
     * places getRoot into a parent or window itself.
     */
    @NonNull
    public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout attributes are ignored
        // until the view is added to a parent.
        return bind(inflater.inflate(R.layout.activity_sign_in, null, false));
    }

    /**
     * rootView should be the layout's ConstraintLayout root. The cast at the end throws
     * ClassCastException otherwise, but only after every lookup has succeeded.
     */
    @NonNull
    public static SignInBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        // Leaving this labeled block through break skips the return and falls through to the error
        // code. Completing every lookup returns from inside the block.
        missingId: {
            // The same id value is passed to the lookup and kept for the error message, so the id
            // reported is always the one that was searched.
            id = R.id.btnBack;
            // findChildViewById is generic, so the result is cast to the declared local type. A
            // view with this id but of another type throws ClassCastException instead of taking
            // the null path.
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnSignin;
            KButton btnSignin = ViewBindings.findChildViewById(rootView, id);
            if (btnSignin == null) {
                break missingId;
            }
            id = R.id.btnLoginGoogle;
            ExternalSignInButton btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginGoogle == null) {
                break missingId;
            }
            id = R.id.btnLoginSnapchat;
            ExternalSignInButton btnLoginSnapchat = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginSnapchat == null) {
                break missingId;
            }
            id = R.id.btnLove;
            ImageView btnLove = ViewBindings.findChildViewById(rootView, id);
            if (btnLove == null) {
                break missingId;
            }
            id = R.id.emailButton;
            KButton emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }
            id = R.id.editCode;
            // Each local is declared inside the block, so none is in scope on the error path,
            // which uses only id.
            EditText editCode = ViewBindings.findChildViewById(rootView, id);
            if (editCode == null) {
                break missingId;
            }
            id = R.id.groupBackLove;
            Group groupBackLove = ViewBindings.findChildViewById(rootView, id);
            if (groupBackLove == null) {
                break missingId;
            }
            id = R.id.layoutSigninButton;
            MotionLayout layoutSigninButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutSigninButton == null) {
                break missingId;
            }
            id = R.id.layoutStory;
            KStoryImg layoutStory = ViewBindings.findChildViewById(rootView, id);
            if (layoutStory == null) {
                break missingId;
            }
            id = R.id.layoutVerifySmsLayout;
            ConstraintLayout layoutVerifySmsLayout = ViewBindings.findChildViewById(rootView, id);
            if (layoutVerifySmsLayout == null) {
                break missingId;
            }
            // Pins are plain View, so any view type with these ids passes; only a missing one
            // breaks out.
            id = R.id.pin1;
            View pin1 = ViewBindings.findChildViewById(rootView, id);
            if (pin1 == null) {
                break missingId;
            }
            id = R.id.pin2;
            View pin2 = ViewBindings.findChildViewById(rootView, id);
            if (pin2 == null) {
                break missingId;
            }
            id = R.id.pin3;
            View pin3 = ViewBindings.findChildViewById(rootView, id);
            // For example, if pin1 and pin2 exist but pin3 does not, the block exits here with id
            // set to R.id.pin3. The error then names pin3, and the lookups from pin4 onward never
            // run.
            if (pin3 == null) {
                break missingId;
            }
            id = R.id.pin4;
            View pin4 = ViewBindings.findChildViewById(rootView, id);
            if (pin4 == null) {
                break missingId;
            }
            id = R.id.pin5;
            View pin5 = ViewBindings.findChildViewById(rootView, id);
            if (pin5 == null) {
                break missingId;
            }
            id = R.id.pin6;
            View pin6 = ViewBindings.findChildViewById(rootView, id);
            if (pin6 == null) {
                break missingId;
            }
            id = R.id.progressVerifySms;
            ProgressBar progressVerifySms = ViewBindings.findChildViewById(rootView, id);
            if (progressVerifySms == null) {
                break missingId;
            }
            id = R.id.signinPhone;
            SigninPhone signinPhone = ViewBindings.findChildViewById(rootView, id);
            if (signinPhone == null) {
                break missingId;
            }
            id = R.id.textNewCode;
            AppCompatTextView textNewCode = ViewBindings.findChildViewById(rootView, id);
            if (textNewCode == null) {
                break missingId;
            }
            id = R.id.tvPhoneNumber;
            AppCompatTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }
            id = R.id.textSendCode;
            AppCompatTextView textSendCode = ViewBindings.findChildViewById(rootView, id);
            if (textSendCode == null) {
                break missingId;
            }
            // The six text pins are looked up in the same order as the pin views, and a missing
            // one stops the scan in the same way.
            id = R.id.textPin1;
            AppCompatTextView textPin1 = ViewBindings.findChildViewById(rootView, id);
            if (textPin1 == null) {
                break missingId;
            }
            id = R.id.textPin2;
            AppCompatTextView textPin2 = ViewBindings.findChildViewById(rootView, id);
            if (textPin2 == null) {
                break missingId;
            }
            id = R.id.textPin3;
            AppCompatTextView textPin3 = ViewBindings.findChildViewById(rootView, id);
            if (textPin3 == null) {
                break missingId;
            }
            id = R.id.textPin4;
            AppCompatTextView textPin4 = ViewBindings.findChildViewById(rootView, id);
            if (textPin4 == null) {
                break missingId;
            }
            id = R.id.textPin5;
            AppCompatTextView textPin5 = ViewBindings.findChildViewById(rootView, id);
            if (textPin5 == null) {
                break missingId;
            }
            id = R.id.textPin6;
            AppCompatTextView textPin6 = ViewBindings.findChildViewById(rootView, id);
            if (textPin6 == null) {
                break missingId;
            }
            // Reached only after all twenty-eight lookups succeed. The root cast happens last, and
            // the arguments follow the constructor's order exactly.
            return new SignInBinding((ConstraintLayout) rootView, btnBack, btnSignin, btnLoginGoogle, btnLoginSnapchat, btnLove, emailButton, editCode, groupBackLove, layoutSigninButton, layoutStory, layoutVerifySmsLayout, pin1, pin2, pin3, pin4, pin5, pin6, progressVerifySms, signinPhone, textNewCode, tvPhoneNumber, textSendCode, textPin1, textPin2, textPin3, textPin4, textPin5, textPin6);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message. This line runs only after a break.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying that name, the same as in
        // PinEntryBinding.bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  /**
   * Returns the root stored by the constructor, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
