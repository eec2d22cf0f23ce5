/*
 * Collects two constraint groups, a button, an animation, a list and two texts into one holder
 * filled by the constructor. getRoot starts from the first group's hierarchy. A Group is itself a
 * view in the layout, so once attached its topmost ancestor is the same as any sibling's.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class GroupedListBinding implements ViewBinding {
  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final KButton button;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Both groups and both texts share types, so argument order alone decides which field gets which
   * view.
   */
  public GroupedListBinding(@NonNull Group groupOne, @NonNull Group groupTwo,
      @NonNull KButton button, @NonNull LottieAnimationView animation,
      @NonNull RecyclerView list, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.button = button;
    this.animation = animation;
    this.list = list;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return groupOne.getRootView();
  }
}
