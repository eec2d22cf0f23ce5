package app.binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import androidx.annotation.NonNull;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;

/**
 * Header plus one button, both stored as given.
 */
public final class HeaderActionBinding implements ViewBinding {
    @NonNull
    public final KButton button;
    @NonNull
    public final HeaderView headerView;

    /**
     * The header comes first in the constructor even though the button field is declared first.
     */
    public HeaderActionBinding(@NonNull HeaderView headerView, @NonNull KButton kButton) {
        this.button = kButton;
        this.headerView = headerView;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
