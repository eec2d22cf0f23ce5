/*
 * Holds direct references to one button, one header and three text views, so callers can reach
 * them without repeated lookups. The constructor is the only way in and stores each argument
 * unchanged in a final field. getRoot derives the root from the button's hierarchy rather than
 * from a stored view.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  public final KButton button;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  /**
   * Arguments are stored as given, and nothing checks that they share a parent.
   */
  public ActionRowBinding(@NonNull KButton button, @NonNull HeaderView header,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree) {
    this.button = button;
    this.header = header;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
