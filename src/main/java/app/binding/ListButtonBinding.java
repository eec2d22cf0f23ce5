/*
 * Binds a constraint-layout root holding a button, an animation view and a list, each stored once
 * by the constructor. getRoot returns the stored root typed as ConstraintLayout.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.designsystem.KButton;

public final class ListButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Stored bare; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView itemList;

  public ListButtonBinding(@NonNull ConstraintLayout root,
      @NonNull KButton primaryButton, @NonNull LottieAnimationView animationView,
      @NonNull RecyclerView itemList) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.animationView = animationView;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
