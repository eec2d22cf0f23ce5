/*
 * Holds five footer views handed to the constructor; getRoot derives a root from the container
 * instead of storing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final KButton button;
    /**
     * The icon is the first parameter but the third field; title and subtitle share a type, so
     * their order must match the intended views.
     */
    public FooterBinding(@NonNull final ImageView icon, @NonNull final LinearLayout container, @NonNull final AppCompatTextView titleText, @NonNull final AppCompatTextView subtitleText, @NonNull final KButton button) {
        this.container = container;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.button = button;
    }

  /**
   * Returns the container itself only when it has no parent; once it is attached, an ancestor is
   * returned instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return container.getRootView();
  }
}
