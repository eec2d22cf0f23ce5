/*
 * Holds a ConstraintLayout root and seven further views: an action button, a header, an inner
 * ConstraintLayout, a Lottie animation, a divider, a RecyclerView and a text view. All of them
 * come through the constructor with no lookup, and getRoot returns the root as given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class LottieListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KButton actionButton;

  @NonNull
  public final HeaderView header;

  /**
   * A second ConstraintLayout, separate from rootView. The two fields share a type, so only the
   * constructor's argument order keeps them apart.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView emptyText;

  public LottieListBinding(@NonNull ConstraintLayout rootView, @NonNull KButton actionButton,
      @NonNull HeaderView header, @NonNull ConstraintLayout contentLayout,
      @NonNull LottieAnimationView animationView, @NonNull View divider,
      @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.header = header;
    this.contentLayout = contentLayout;
    this.animationView = animationView;
    this.divider = divider;
    this.recyclerList = recyclerList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
