/*
 * Holds six views of a list screen, all given to the constructor: two buttons, a LinearLayout, a
 * header, a RecyclerView and a Lottie animation. No root is stored, so getRoot derives it from the
 * primary button.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ListFooterBinding implements ViewBinding {
  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final KButton secondaryButton;

  /**
   * The two KButton parameters come first and last. Because they share a type, passing them in
   * swapped order compiles and binds each field to the other button.
   */
  public ListFooterBinding(@NonNull KButton primaryButton,
      @NonNull LinearLayout contentLayout, @NonNull HeaderView header,
      @NonNull RecyclerView recyclerList, @NonNull LottieAnimationView animationView,
      @NonNull KButton secondaryButton) {
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.header = header;
    this.recyclerList = recyclerList;
    this.animationView = animationView;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return primaryButton.getRootView();
  }
}
