package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Keeps only the header and the button. No field holds the rootView argument.
 */
public final class HeaderButtonBinding2 implements ViewBinding {
  @NonNull
  public final HeaderView header;

  @NonNull
  public final KButton primaryButton;

  /**
   * rootView is accepted, but nothing is assigned from it.
   */
  public HeaderButtonBinding2(@NonNull ConstraintLayout rootView, @NonNull HeaderView header,
      @NonNull KButton primaryButton) {
    this.header = header;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return header.getRootView();
  }
}
