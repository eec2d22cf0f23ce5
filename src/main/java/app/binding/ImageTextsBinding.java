/*
 * Groups a nested title binding, an icon and two texts, which the constructor stores unchecked.
 * getRoot reaches the root through the nested binding's own root instead of keeping one.
 */
package app.binding;

import binding.TitleBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ImageTextsBinding implements ViewBinding {
  @NonNull
  public final TitleBinding includedHeader;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ImageTextsBinding(@NonNull TitleBinding includedHeader, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.includedHeader = includedHeader;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * The nested binding's getRoot runs first, and getRootView then climbs from that view to the top
   * of its hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return includedHeader.getRoot().getRootView();
  }
}
