package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.AvatarView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Avatar form views. No root is stored, and fieldGroup is a ConstraintLayout Group that changes
 * its member views together, for example their visibility.
 */
public final class AvatarFormBinding implements ViewBinding {
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final KButton submitButton;

  @NonNull
  public final EditText inputField;

  /**
   * Changing this Group's visibility also changes every view it references.
   */
  @NonNull
  public final Group fieldGroup;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public AvatarFormBinding(@NonNull AvatarView avatarView, @NonNull KButton submitButton,
      @NonNull EditText inputField, @NonNull Group fieldGroup, @NonNull HeaderView header,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.avatarView = avatarView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.fieldGroup = fieldGroup;
    this.header = header;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatarView.getRootView();
  }
}
