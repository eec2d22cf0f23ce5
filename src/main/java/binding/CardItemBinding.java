/*
 * Carries a card, its image and its text in public fields set once by the constructor; nothing
 * here finds or inflates them, and getRoot walks up from the card on each call.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    public CardItemBinding(@NonNull CardView card,
                           @NonNull ImageView image,
                           @NonNull TextView text) {
        this.card = card;
        this.image = image;
        this.text = text;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return card.getRootView();
  }
}
