/*
 * Bundles twelve views of a card layout into final public fields filled once by the constructor: a
 * ConstraintLayout Group, four image views, two plain views, a tab strip, a text view, two labels
 * and a divider. Nothing here looks them up, so whoever builds the binding must supply every view.
 * The root is not stored but read from the group's hierarchy when asked.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class CardLayoutBinding implements ViewBinding {
    /**
     * A Group is still a View in the hierarchy even though it draws nothing of its own, so getRoot
     * can start from it.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AppCompatImageView imageThree;
    @NonNull
    public final View viewOne;
    @NonNull
    public final View viewTwo;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView textView;
    @NonNull
    public final AppCompatTextView labelOne;
    @NonNull
    public final AppCompatTextView labelTwo;
    @NonNull
    public final View divider;

    /**
     * Parameters map to fields one for one in this order; swapping two arguments of the same type,
     * such as imageOne and imageTwo, still compiles but binds the wrong views.
     */
    public CardLayoutBinding(@NonNull Group group,
                             @NonNull AppCompatImageView imageOne,
                             @NonNull AppCompatImageView imageTwo,
                             @NonNull ImageView imageView,
                             @NonNull AppCompatImageView imageThree,
                             @NonNull View viewOne,
                             @NonNull View viewTwo,
                             @NonNull TabLayout tabs,
                             @NonNull TextView textView,
                             @NonNull AppCompatTextView labelOne,
                             @NonNull AppCompatTextView labelTwo,
                             @NonNull View divider) {
        this.group = group;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageView = imageView;
        this.imageThree = imageThree;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.tabs = tabs;
        this.textView = textView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.divider = divider;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return group.getRootView();
  }
}
