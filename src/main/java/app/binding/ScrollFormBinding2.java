/*
 * Holds a NestedScrollView with a card, two KTextInputEditText fields, a KButton, two text views,
 * a header and a ProgressBinding. Each field is final and set once. getRoot climbs from
 * scrollView, the first argument.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import eu.ralnovik.android.designsystem.KTextInputEditText;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ScrollFormBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView cmbButton;

  @NonNull
  public final KButton fontButton;

  @NonNull
  public final CardView formCard;

  @NonNull
  public final KTextInputEditText inputField;

  /**
   * A KTextInputEditText input field, whatever the name suggests.
   */
  @NonNull
  public final KTextInputEditText multiStateButton;

  /**
   * Holds a HeaderView, so code using this field gets HeaderView methods, not TextView ones.
   */
  @NonNull
  public final HeaderView statusText;

  /**
   * Stores the ProgressBinding instance passed in; its members are reached through it.
   */
  @NonNull
  public final ProgressBinding title;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * inputField and multiStateButton share a type, as do cmbButton and titleText, so a swapped
   * argument compiles unnoticed.
   */
  public ScrollFormBinding2(@NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView cmbButton, @NonNull KButton fontButton,
      @NonNull CardView formCard, @NonNull KTextInputEditText inputField,
      @NonNull KTextInputEditText multiStateButton, @NonNull HeaderView statusText,
      @NonNull ProgressBinding title, @NonNull AppCompatTextView titleText) {
    this.scrollView = scrollView;
    this.cmbButton = cmbButton;
    this.fontButton = fontButton;
    this.formCard = formCard;
    this.inputField = inputField;
    this.multiStateButton = multiStateButton;
    this.statusText = statusText;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return scrollView.getRootView();
  }
}
