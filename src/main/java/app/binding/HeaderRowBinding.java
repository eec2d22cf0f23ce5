/*
 * Groups a header row's icon and two text views with a nested DialogButtonsBinding, all supplied
 * by the caller.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class HeaderRowBinding implements ViewBinding {
    @NonNull
    public final DialogButtonsBinding header;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    public HeaderRowBinding(@NonNull final DialogButtonsBinding header, @NonNull final ImageView icon, @NonNull final TextView titleText, @NonNull final TextView subtitleText) {
        this.header = header;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

  /**
   * The nested header binding plays no part here; the root comes only from the icon's hierarchy,
   * so an icon without a parent returns itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return icon.getRootView();
  }
}
