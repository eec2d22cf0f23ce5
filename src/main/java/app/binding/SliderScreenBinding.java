package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.slider.Slider;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Coordinator screen with a toolbar, a Material Slider, a KButton and three text lines.
 */
public final class SliderScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final KButton button;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final Slider slider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  public SliderScreenBinding(@NonNull CoordinatorLayout coordinator, @NonNull KButton button,
      @NonNull HeaderView header, @NonNull Slider slider, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull AppCompatTextView textThree) {
    this.coordinator = coordinator;
    this.button = button;
    this.header = header;
    this.slider = slider;
    this.toolbar = toolbar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return coordinator.getRootView();
  }
}
