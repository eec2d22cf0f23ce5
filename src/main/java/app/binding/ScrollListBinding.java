/*
 * Holds nine views of one layout rooted in a ConstraintLayout, among them a NestedScrollView, a
 * RecyclerView and an animation view. The constructor only stores references, and getRoot returns
 * the stored root rather than a view found by climbing.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  @NonNull

  public final ConstraintLayout root;

  /**
   * Changing this Group's visibility changes every view it references at once.
   */
  @NonNull

  public final Group group;

  @NonNull

  public final ImageView icon;

  @NonNull

  public final KButton button;

  /**
   * The RecyclerView list is a separate field; whether it sits inside this scroll view is set by
   * the layout, not here.
   */
  @NonNull

  public final NestedScrollView scroll;

  @NonNull

  public final LottieAnimationView animation;

  @NonNull

  public final RecyclerView list;

  @NonNull

  public final TextView textOne;

  @NonNull

  public final TextView textTwo;

  public ScrollListBinding(

      @NonNull ConstraintLayout root,

      @NonNull Group group,

      @NonNull ImageView icon,

      @NonNull KButton button,

      @NonNull NestedScrollView scroll,

      @NonNull LottieAnimationView animation,

      @NonNull RecyclerView list,

      @NonNull TextView textOne,

      @NonNull TextView textTwo) {

    this.root = root;

    this.group = group;

    this.icon = icon;

    this.button = button;

    this.scroll = scroll;

    this.animation = animation;

    this.list = list;

    this.textOne = textOne;

    this.textTwo = textTwo;

  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
