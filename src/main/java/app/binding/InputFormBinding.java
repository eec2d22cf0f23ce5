/*
 * Holds the already-found views of an input form: an EditText, an icon, a submit button and two
 * text views. The constructor only stores references, with no lookup or checks.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
  @NonNull

  public final EditText input;

  @NonNull

  public final ImageView icon;

  @NonNull

  public final KButton submitButton;

  @NonNull

  public final TextView label;

  @NonNull

  public final TextView hint;

  public InputFormBinding(

      @NonNull EditText input,

      @NonNull ImageView icon,

      @NonNull KButton submitButton,

      @NonNull TextView label,

      @NonNull TextView hint) {

    this.input = input;

    this.icon = icon;

    this.submitButton = submitButton;

    this.label = label;

    this.hint = hint;

  }

  /**
   * Derived from input on each call; the result changes if input moves to another hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return input.getRootView();
  }
}
