package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Keeps only the header and the button. No field holds the rootView argument.
 */
public final class HeaderButtonBinding2 implements LayoutBinding {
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

}
