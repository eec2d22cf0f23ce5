/*
 * Binds a screen with a coordinator layout, a button, a header, a slider, a toolbar and three
 * texts. bind searches the given view for all eight children by id in a fixed order, stops at the
 * first one absent, and throws with its resource name. On success the constructor stores each
 * found view. getRoot climbs from the coordinator rather than returning the view passed to bind,
 * so the two can differ.
 */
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
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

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

  /** Binds layout fragment_spending_limit_nokyc. */
  @NonNull
  public static SliderScreenBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    // The labeled block turns every failed lookup into a jump to the shared throw, and control
    // reaches the return only when all eight views are found.
    missingId: {
      // The coordinator is searched for among rootView's children, so rootView itself never
      // matches and must be an ancestor of it.
      id = R.id.coordinator;
      // findChildViewById infers the view type from the variable, so no explicit cast is written
      // here. A view of another class under that id still fails with ClassCastException on this
      // line.
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }
      id = R.id.button;
      KButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.textOne;
      AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }
      id = R.id.textTwo;
      AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = R.id.textThree;
      AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      return new SliderScreenBinding(coordinator, button, header, slider, toolbar, textOne, textTwo, textThree);
    }
    // id still names the lookup that failed. For example, if the first five views are present and
    // textOne is absent, the message carries textOne's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
