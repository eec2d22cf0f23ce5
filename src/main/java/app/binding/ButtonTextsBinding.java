/*
 * Holds a button and two text views handed in by the caller and exposes them as final fields, with
 * no lookup or inflation of its own.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ButtonTextsBinding implements ViewBinding {
    @NonNull
    public final KButton button;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    public ButtonTextsBinding(@NonNull KButton button, @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText) {
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return button.getRootView();
  }
}
