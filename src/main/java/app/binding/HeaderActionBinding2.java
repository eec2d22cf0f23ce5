package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a KButton with a HeaderView; the constructor only stores them.
 */
public final class HeaderActionBinding2 implements ViewBinding {
    @NonNull
    public final KButton button;
    @NonNull
    public final HeaderView header;
    public HeaderActionBinding2(@NonNull final KButton button, @NonNull final HeaderView header) {
        this.button = button;
        this.header = header;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
