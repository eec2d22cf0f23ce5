/*
 * Holds a header, a confirm button, a CustomKeyboardView and six text views of one layout. The
 * constructor only stores references, and the root is derived from the header on demand.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.CustomKeyboardView;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class KeyboardPinBinding implements ViewBinding {
  @NonNull

  public final HeaderView header;

  @NonNull

  public final KButton confirmButton;

  @NonNull

  public final CustomKeyboardView keyboard;

  @NonNull

  public final TextView textOne;

  @NonNull

  public final TextView textTwo;

  @NonNull

  public final TextView textThree;

  /**
   * textFour alone is typed AppCompatTextView; code that expects a plain TextView still works,
   * since AppCompatTextView extends TextView.
   */
  @NonNull

  public final AppCompatTextView textFour;

  @NonNull

  public final TextView textFive;

  @NonNull

  public final TextView textSix;

  public KeyboardPinBinding(

      @NonNull HeaderView header,

      @NonNull KButton confirmButton,

      @NonNull CustomKeyboardView keyboard,

      @NonNull TextView textOne,

      @NonNull TextView textTwo,

      @NonNull TextView textThree,

      @NonNull AppCompatTextView textFour,

      @NonNull TextView textFive,

      @NonNull TextView textSix) {

    this.header = header;

    this.confirmButton = confirmButton;

    this.keyboard = keyboard;

    this.textOne = textOne;

    this.textTwo = textTwo;

    this.textThree = textThree;

    this.textFour = textFour;

    this.textFive = textFive;

    this.textSix = textSix;

  }

  /**
   * Computed from header each time; once attached, it is the top of the window's hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
