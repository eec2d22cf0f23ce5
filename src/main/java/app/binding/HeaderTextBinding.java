/*
 * Groups a title text, a header view and a close icon, which the constructor stores unchecked. No
 * root is kept, so getRoot climbs from the title text to the top of its hierarchy, and its answer
 * depends on where that text is attached.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;

public final class HeaderTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final AppCompatImageView closeIcon;

  public HeaderTextBinding(@NonNull AppCompatTextView titleText, @NonNull HeaderView header,
      @NonNull AppCompatImageView closeIcon) {
    this.titleText = titleText;
    this.header = header;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return titleText.getRootView();
  }
}
