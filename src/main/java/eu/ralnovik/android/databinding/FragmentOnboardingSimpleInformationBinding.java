/*
 * Binds a generic information layout and exposes some of its views under two names. bind, reached
 * directly or through either inflate method, looks up ten children by id in a fixed order and
 * throws a NullPointerException naming the first one missing. The constructor copies the root into
 * rootLayout, the header into both headerView and header, and the button with id buttonValidate
 * into both secondButtonValidate and buttonValidate. It also stores the view with id image2 in
 * rightImage. Each such pair points at one object, so a change made through either field shows
 * through the other.
 */
package eu.ralnovik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Binds layout fragment_onboarding_simple_information: a simple information screen: header, a picture or animation, a title, two messages and two buttons.
 */
public final class FragmentOnboardingSimpleInformationBinding implements ViewBinding {
    /**
     * The root cast from bind's argument and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView, set from the same constructor argument rather than looked up by
     * id.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Holds the view with id header, the same object as the header field.
     */
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView leftImage;
    /**
     * Holds the view with id image2; no view named rightImage is looked up.
     */
    @NonNull
    public final AppCompatImageView rightImage;
    /**
     * Required like the rest: bind throws if the layout lacks animationView.
     */
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView message1Text;
    @NonNull
    public final AppCompatTextView message2Text;
    /**
     * Holds the button with id buttonValidate, the same object as the buttonValidate field.
     * firstButton is a separate lookup.
     */
    @NonNull
    public final KButton secondButtonValidate;
    @NonNull
    public final KButton firstButton;
    /** The same views under their layout ids, as homeParent.OnboardingSimpleInformationFragment reads them. */
    @NonNull
    public final HeaderView header;
    @NonNull
    public final KButton buttonValidate;

    /**
     * Fills fourteen fields from eleven arguments. rootView, header and buttonValidate are each
     * stored in two fields, and image2 goes into rightImage.
     */
    private FragmentOnboardingSimpleInformationBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView header, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView leftImage, @NonNull AppCompatImageView image2, @NonNull LottieAnimationView animationView, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView message1Text, @NonNull AppCompatTextView message2Text, @NonNull KButton buttonValidate, @NonNull KButton firstButton) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.headerView = header;
        this.contentLayout = contentLayout;
        this.leftImage = leftImage;
        this.rightImage = image2;
        this.animationView = animationView;
        this.titleText = titleText;
        this.message1Text = message1Text;
        this.message2Text = message2Text;
        this.secondButtonValidate = buttonValidate;
        this.firstButton = firstButton;
        this.header = header;
        this.buttonValidate = buttonValidate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingSimpleInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingSimpleInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_onboarding_simple_information, parent, false);
        // Needs a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingSimpleInformationBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with id naming the missing view.
        int id;
        missingId: {
            // This lookup uses the id header; no view with id headerView is looked up in this
            // binding.
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.leftImage;
            AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            // Looked up after leftImage; the reference ends up in rightImage.
            id = R.id.image2;
            AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.message1Text;
            AppCompatTextView message1Text = ViewBindings.findChildViewById(rootView, id);
            if (message1Text == null) {
                break missingId;
            }
            id = R.id.message2Text;
            AppCompatTextView message2Text = ViewBindings.findChildViewById(rootView, id);
            if (message2Text == null) {
                break missingId;
            }
            // buttonValidate is looked up before firstButton, so a layout missing both reports
            // buttonValidate.
            id = R.id.buttonValidate;
            KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }
            id = R.id.firstButton;
            KButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only here, after every lookup has passed. A
            // different root type fails with ClassCastException.
            return new FragmentOnboardingSimpleInformationBinding((ConstraintLayout) rootView, header, contentLayout, leftImage, image2, animationView, titleText, message1Text, message2Text, buttonValidate, firstButton);
        }
        // id still holds the value set right before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
