package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import bindingsupport.LayoutBinding;

/**
 * Holds the card, image and text views of one card item.
 */
public final class CardItemBinding implements LayoutBinding {
    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView text;

    /**
     * Each argument is stored in the field of the same name.
     */
    public CardItemBinding(@NonNull CardView card,
                           @NonNull ImageView image,
                           @NonNull TextView text) {
        this.card = card;
        this.image = image;
        this.text = text;
    }
}
