/*
 * Holds fourteen already-found pieces of one screen: a header, icons, a CustomKeyboardView, texts,
 * an animation view, four plain divider views and a nested ProgressBinding. The constructor only
 * stores references in the order given. Swapping two arguments of the same type, such as two of
 * the dividers or two of the AppCompatTextViews, still compiles but binds those fields to the
 * wrong views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;

import androidx.viewbinding.ViewBinding;

public final class KeyboardScreenBinding implements ViewBinding {
  @NonNull

  public final HeaderView header;

  @NonNull

  public final AppCompatTextView titleText;

  @NonNull

  public final ImageView backIcon;

  @NonNull

  public final ImageView closeIcon;

  @NonNull

  public final CustomKeyboardView keyboard;

  @NonNull

  public final AppCompatTextView codeLabel;

  @NonNull

  public final AppCompatTextView codeHint;

  /**
   * A nested binding rather than a view; its views are reached through its own fields.
   */
  @NonNull

  public final ProgressBinding pinInput;

  @NonNull

  public final LottieAnimationView animation;

  @NonNull

  public final AppCompatTextView footerText;

  /**
   * Typed as plain View, so only View methods are available on the dividers without a cast.
   */
  @NonNull

  public final View dividerTop;

  @NonNull

  public final View dividerBottom;

  @NonNull

  public final View dividerStart;

  @NonNull

  public final View dividerEnd;

  public KeyboardScreenBinding(

      @NonNull HeaderView header,

      @NonNull AppCompatTextView titleText,

      @NonNull ImageView backIcon,

      @NonNull ImageView closeIcon,

      @NonNull CustomKeyboardView keyboard,

      @NonNull AppCompatTextView codeLabel,

      @NonNull AppCompatTextView codeHint,

      @NonNull ProgressBinding pinInput,

      @NonNull LottieAnimationView animation,

      @NonNull AppCompatTextView footerText,

      @NonNull View dividerTop,

      @NonNull View dividerBottom,

      @NonNull View dividerStart,

      @NonNull View dividerEnd) {

    this.header = header;

    this.titleText = titleText;

    this.backIcon = backIcon;

    this.closeIcon = closeIcon;

    this.keyboard = keyboard;

    this.codeLabel = codeLabel;

    this.codeHint = codeHint;

    this.pinInput = pinInput;

    this.animation = animation;

    this.footerText = footerText;

    this.dividerTop = dividerTop;

    this.dividerBottom = dividerBottom;

    this.dividerStart = dividerStart;

    this.dividerEnd = dividerEnd;

  }

  /**
   * Because it climbs from header, detaching header changes what this returns.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
