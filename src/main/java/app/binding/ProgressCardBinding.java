/*
 * Groups the views of a progress card: the card, two rows, a constraint group, a linear progress
 * indicator and three texts. The constructor only stores them, with no lookup or check. getRoot
 * derives its answer from the card rather than keeping a root.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayoutCompat topRow;

  @NonNull
  public final LinearLayoutCompat bottomRow;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing it
   * shows or hides those views together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView statusText;

  public ProgressCardBinding(@NonNull CardView card, @NonNull LinearLayoutCompat topRow,
      @NonNull LinearLayoutCompat bottomRow, @NonNull Group group,
      @NonNull LinearProgressIndicator progressBar, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView amountText, @NonNull AppCompatTextView statusText) {
    this.card = card;
    this.topRow = topRow;
    this.bottomRow = bottomRow;
    this.group = group;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.amountText = amountText;
    this.statusText = statusText;
  }

  /**
   * getRootView walks above the card, so once the card is attached the result may be a
   * window-level ancestor rather than the card itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return card.getRootView();
  }
}
