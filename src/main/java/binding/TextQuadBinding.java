/*
 * Holds four text views in final public fields filled in constructor order; no lookup happens
 * here, and getRoot climbs from textOne on every call.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextQuadBinding implements ViewBinding {
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;

    /**
     * All four parameters have the same type, so argument order alone decides which field gets
     * which view.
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

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return textOne.getRootView();
  }
}
