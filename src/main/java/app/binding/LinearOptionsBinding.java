/*
 * Collects five option rows and three plain divider views, stored in the order the constructor
 * receives them. The root is not kept: each call to getRoot walks up from optionOne to the top of
 * its current hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class LinearOptionsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout optionOne;
    @NonNull
    public final LinearLayout optionTwo;
    @NonNull
    public final LinearLayout optionThree;
    @NonNull
    public final View divider1;
    @NonNull
    public final LinearLayout optionFour;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final LinearLayout optionFive;

    /**
     * Parameters interleave options and dividers in a fixed order. Five share LinearLayout and
     * three share View, so a misplaced argument compiles and fills the wrong field.
     */
    public LinearOptionsBinding(
        @NonNull LinearLayout optionOne,
        @NonNull LinearLayout optionTwo,
        @NonNull LinearLayout optionThree,
        @NonNull View divider1,
        @NonNull LinearLayout optionFour,
        @NonNull View divider2,
        @NonNull View divider3,
        @NonNull LinearLayout optionFive
    ) {
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.divider1 = divider1;
        this.optionFour = optionFour;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.optionFive = optionFive;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return optionOne.getRootView();
  }
}
