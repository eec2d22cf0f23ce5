/*
 * Holds a ConstraintLayout root with an image, a button and two texts, all stored by the
 * constructor as given.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final KButton button;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  public ImageButtonBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
      @NonNull KButton button, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.button = button;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  /**
   * The override narrows the return type to ConstraintLayout, so callers get the layout without
   * casting. It is the same object that was passed in as rootLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
