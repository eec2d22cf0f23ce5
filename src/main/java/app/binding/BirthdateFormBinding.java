/*
 * Binds a birthdate picker, a circular button, a header and a nested progress binding from an
 * inflated view tree. bind looks each child up by id and builds the nested ProgressBinding from
 * the included view, so the inner binding shares the same hierarchy. getRoot reports the top of
 * the birthdate view's hierarchy.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.common.ui.view.KardButtonCircle;
import eu.ralnovik.android.designsystem.KBirthdateView;
import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.R;

public final class BirthdateFormBinding implements ViewBinding {
  @NonNull
  public final KBirthdateView birthdateView;

  @NonNull
  public final KardButtonCircle circleButton;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ProgressBinding includedBlock;

  public BirthdateFormBinding(@NonNull KBirthdateView birthdateView,
      @NonNull KardButtonCircle circleButton, @NonNull HeaderView header,
      @NonNull ProgressBinding includedBlock) {
    this.birthdateView = birthdateView;
    this.circleButton = circleButton;
    this.header = header;
    this.includedBlock = includedBlock;
  }

  @NonNull
  public static BirthdateFormBinding bind(@NonNull View rootView) {
    // requireViewById throws on a missing id instead of returning null, so a layout lacking any of
    // these views fails here, before the constructor runs. Arguments are evaluated left to right,
    // so the first missing one is the one reported. The included view is then handed to
    // ProgressBinding.bind, whose own checks apply.
    return new BirthdateFormBinding(rootView.requireViewById(R.id.birthdateView), rootView.requireViewById(R.id.circleButton),
        rootView.requireViewById(R.id.header), ProgressBinding.bind(rootView.requireViewById(R.id.includedBlock)));
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return birthdateView.getRootView();
  }
}
