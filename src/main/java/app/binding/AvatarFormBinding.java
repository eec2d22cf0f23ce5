/*
 * Binds eight views of a form: an avatar, a reason text field, a Group, a header, an image, a
 * title, a subtitle and a submit button. bind(View) finds each child by id in a fixed order and
 * stops at the first id that finds nothing, throwing a NullPointerException that names it. A
 * binding is built only when all eight are found. No root view is stored, so getRoot derives one
 * from the avatar view.
 */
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
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

public final class AvatarFormBinding implements ViewBinding {
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final KButton submitButton;

  @NonNull
  public final EditText editReason;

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

  /**
   * Takes views that have already been found; it does no lookup or null check itself, so it relies
   * on bind or the caller to pass real views.
   */
  public AvatarFormBinding(@NonNull AvatarView avatarView, @NonNull KButton submitButton,
      @NonNull EditText editReason, @NonNull Group fieldGroup, @NonNull HeaderView header,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.avatarView = avatarView;
    this.submitButton = submitButton;
    this.editReason = editReason;
    this.fieldGroup = fieldGroup;
    this.header = header;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /** Binds layout fragment_request_reason: the top-up request's reason form. */
  @NonNull
  public static AvatarFormBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.avatarView;
      // findChildViewById is generic, so the result is typed by the assignment and needs no cast.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.submitButton;
      KButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.editReason;
      EditText editReason = ViewBindings.findChildViewById(rootView, id);
      if (editReason == null) {
        break missingId;
      }
      id = R.id.fieldGroup;
      // A Group is a ConstraintLayout helper that applies visibility to the views it references,
      // yet it must still be found like any other child.
      Group fieldGroup = ViewBindings.findChildViewById(rootView, id);
      if (fieldGroup == null) {
        break missingId;
      }
      id = R.id.header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // Argument order must match the constructor's parameters; several of them are TextViews, so
      // a swap would still compile.
      return new AvatarFormBinding(avatarView, submitButton, editReason, fieldGroup, header, imageView, titleText, subtitleText);
    }
    // Only a break reaches here, with id set to the failed lookup. getResourceName makes that id
    // readable for the message, and throws its own exception if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // No root is kept; the top of the first bound view's hierarchy stands for it.
    return avatarView.getRootView();
  }
}
