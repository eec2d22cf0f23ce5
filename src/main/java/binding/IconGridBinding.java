/*
 * Holds four image views in final public fields, set once by the constructor in argument order. No
 * lookup happens here, and getRoot reaches the top of the hierarchy through imageOne whenever it
 * is called.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

public final class IconGridBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final AppCompatImageView imageThree;
    @NonNull
    public final AppCompatImageView imageFour;

    /**
     * All four parameters share one type, so passing them in the wrong order compiles but swaps
     * which field refers to which view.
     */
    public IconGridBinding(@NonNull AppCompatImageView imageOne,
                           @NonNull AppCompatImageView imageTwo,
                           @NonNull AppCompatImageView imageThree,
                           @NonNull AppCompatImageView imageFour) {
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return imageOne.getRootView();
  }
}
