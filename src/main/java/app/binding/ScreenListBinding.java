/*
 * Holds a list screen rooted in a ConstraintLayout, with a header, an image, primary and secondary
 * buttons, a list and a title. The constructor stores each view once in a final field, and getRoot
 * returns the stored root directly.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ScreenListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final KButton primaryButton;

  @NonNull
  public final KButton secondaryButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * The first argument becomes the root field, and the two KButton arguments are matched to
   * primary and secondary by position alone.
   */
  public ScreenListBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView header,
      @NonNull ImageView image, @NonNull KButton primaryButton, @NonNull KButton secondaryButton,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.root = rootView;
    this.header = header;
    this.image = image;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
