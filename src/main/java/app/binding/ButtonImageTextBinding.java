package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import eu.ralnovik.android.designsystem.KButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for view with button, image, and text information.
 */
public final class ButtonImageTextBinding implements ViewBinding {
    /**
     * No root field; the button, image and two texts are all that is kept.
     */
    @NonNull
    public final KButton actionButton;
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Assigns the four references directly with no lookup.
     */
    public ButtonImageTextBinding(@NonNull KButton actionButton, @NonNull ImageView iconImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText) {
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return actionButton.getRootView();
  }
}
