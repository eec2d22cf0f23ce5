package binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import bindingsupport.LayoutBinding;

/**
 * Holds four text views of one layout.
 */
public final class TextQuadBinding implements LayoutBinding {
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;

    /**
     * Arguments map in order to textOne through textFour.
     */
    public TextQuadBinding(@NonNull TextView textOne,
                           @NonNull TextView textTwo,
                           @NonNull TextView textThree,
                           @NonNull TextView textFour) {
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }
}
