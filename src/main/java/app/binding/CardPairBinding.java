/*
 * Groups two cards, an image, a linear container and a label into one holder that is filled only
 * through the constructor, which copies each argument into a final field. getRoot takes the first
 * card's topmost ancestor, so the result reflects whatever hierarchy that card is attached to when
 * it is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardPairBinding implements ViewBinding {
  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  public CardPairBinding(@NonNull CardView firstCard, @NonNull CardView secondCard,
      @NonNull ImageView image, @NonNull LinearLayout container, @NonNull TextView label) {
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.image = image;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return firstCard.getRootView();
  }
}
