/*
 * Finds nine required children of a screen's ConstraintLayout root by id and wraps them in a
 * binding, with the root standing in for both the root and the content layout. bind casts first,
 * then runs nine lookups nested one inside the next, each guarded by a null check, and only the
 * innermost branch returns. Any lookup that comes back empty falls through every enclosing branch
 * to the bottom, which throws a NullPointerException carrying the resource name of that id, so the
 * error always names the first missing view in lookup order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Filled by bind with the same object as rootLayout, so both fields refer to one view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final KButton firstButton;

    @NonNull
    public final HeaderView header;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView message1Text;

    @NonNull
    public final AppCompatTextView message2Text;

    @NonNull
    public final KButton secondButton;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Callers other than bind can pass a separate content layout; only bind ties it to the root.
     */
    public LottieScreenBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ConstraintLayout contentLayout, @NonNull KButton firstButton,
        @NonNull HeaderView header, @NonNull ImageView leftImage, @NonNull ImageView rightImage,
        @NonNull LottieAnimationView animationView, @NonNull AppCompatTextView message1Text,
        @NonNull AppCompatTextView message2Text, @NonNull KButton secondButton,
        @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstButton = firstButton;
        this.header = header;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.animationView = animationView;
        this.message1Text = message1Text;
        this.message2Text = message2Text;
        this.secondButton = secondButton;
        this.titleText = titleText;
    }

    @NonNull
    public static LottieScreenBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root of another type throws ClassCastException
        // even if every child is present.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // Holds the id of the view being looked up, reported if it is missing
        int resourceId;
        // resourceId is reassigned just before each lookup, so when a lookup returns null the
        // value left behind is the id of that view.
        resourceId = R.id.buttonValidate;
        // Field names differ from ids: buttonValidate fills firstButton, image1 and image2 fill
        // leftImage and rightImage, lottieView fills animationView and secondButtonValidate fills
        // secondButton.
        KButton firstButton = ViewBindings.findChildViewById(view, R.id.buttonValidate);
        if (firstButton != null) {
            resourceId = R.id.headerView;
            HeaderView header = ViewBindings.findChildViewById(view, R.id.headerView);
            if (header != null) {
                resourceId = R.id.image1;
                ImageView leftImage = ViewBindings.findChildViewById(view, R.id.image1);
                if (leftImage != null) {
                    resourceId = R.id.image2;
                    ImageView rightImage = ViewBindings.findChildViewById(view, R.id.image2);
                    if (rightImage != null) {
                        resourceId = R.id.lottieView;
                        LottieAnimationView animationView = ViewBindings.findChildViewById(view, R.id.lottieView);
                        if (animationView != null) {
                            resourceId = R.id.message1Text;
                            AppCompatTextView message1Text = ViewBindings.findChildViewById(view, R.id.message1Text);
                            if (message1Text != null) {
                                resourceId = R.id.message2Text;
                                AppCompatTextView message2Text = ViewBindings.findChildViewById(view, R.id.message2Text);
                                if (message2Text != null) {
                                    resourceId = R.id.secondButtonValidate;
                                    KButton secondButton = ViewBindings.findChildViewById(view, R.id.secondButtonValidate);
                                    if (secondButton != null) {
                                        resourceId = R.id.titleText;
                                        AppCompatTextView titleText = ViewBindings.findChildViewById(view, R.id.titleText);
                                        if (titleText != null) {
                                            // The root is passed twice, once as rootLayout and
                                            // once as contentLayout, matching the first two
                                            // constructor parameters.
                                            return new LottieScreenBinding(
                                                rootLayout,
                                                rootLayout,
                                                firstButton,
                                                header,
                                                leftImage,
                                                rightImage,
                                                animationView,
                                                message1Text,
                                                message2Text,
                                                secondButton,
                                                titleText
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; e.g. with message2Text missing, resourceId
        // still holds R.id.message2Text and the message ends with that resource's full name.
        String resourceName = view.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

  /**
   * Returns the cast root with its ConstraintLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
