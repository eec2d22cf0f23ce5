/*
 * Holds a button, two texts, an icon and a nested binding for an included layout, all handed in.
 * The root is not stored; it is taken from the button's parent each time getRoot is called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class MaterialButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TwoLayoutsBinding includedLayout;

    @NonNull
    public final TextView subtitleText;

    public MaterialButtonBinding(@NonNull MaterialButton actionButton, @NonNull TextView titleText,
        @NonNull ImageView iconImage, @NonNull TwoLayoutsBinding includedLayout,
        @NonNull TextView subtitleText) {
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.includedLayout = includedLayout;
        this.subtitleText = subtitleText;
    }

  /**
   * Before the button has a parent, getParent gives null, and so does this method.
   */
  @Override
  @NonNull
  public View getRoot() {
    // The layout is a merge: its root is the view it was inflated into, the button's parent.
    return (View) actionButton.getParent();
  }
}
