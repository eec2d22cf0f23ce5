/*
 * Holds a header, a custom keyboard, a logo, four key views, an animation and a constraint layout
 * root. Of the constructors here that take a root, only this one takes it last. getRoot returns
 * that stored layout rather than walking up from a child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;

public final class PinKeypadBinding implements ViewBinding {

    @NonNull
    public final HeaderView header;
    @NonNull
    public final CustomKeyboardView keyboard;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final View key1;
    @NonNull
    public final View key2;
    @NonNull
    public final View key3;
    @NonNull
    public final View key4;
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final ConstraintLayout root;

    /**
     * key1 to key4 are plain View and accept any view type. Even the root layout would compile in
     * one of those slots and land in the wrong field, so argument order must be kept.
     */
    public PinKeypadBinding(
        @NonNull HeaderView header,
        @NonNull CustomKeyboardView keyboard,
        @NonNull ImageView logoImage,
        @NonNull View key1,
        @NonNull View key2,
        @NonNull View key3,
        @NonNull View key4,
        @NonNull LottieAnimationView animation,
        @NonNull ConstraintLayout root
    ) {
        this.header = header;
        this.keyboard = keyboard;
        this.logoImage = logoImage;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.animation = animation;
        this.root = root;
    }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
