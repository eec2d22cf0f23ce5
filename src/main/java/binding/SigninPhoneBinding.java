/*
 * Binds the sign-in phone layout from an existing root: bind looks up the send button, the phone
 * field and the spinner in that order, and throws a NullPointerException naming the first one
 * absent.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import eu.ralnovik.android.R;

/**
 * SigninPhone's layout (view_signin_phone): the phone field, its send button and the loading spinner.
 */
public final class SigninPhoneBinding implements ViewBinding {
  /**
   * Plain View, so no cast is applied to the root and any root type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnSignin;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final ProgressBar loading;

  /**
   * Public, so a caller can also build an instance directly; no null check happens here.
   */
  public SigninPhoneBinding(@NonNull View rootView, @NonNull ImageView btnSignin, @NonNull EditText edPhone, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.btnSignin = btnSignin;
    this.edPhone = edPhone;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninPhoneBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      id = R.id.btnSignin;
      // btnSignin must be an ImageView or a subclass; the generic lookup casts on assignment, so
      // another class throws ClassCastException.
      ImageView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.edPhone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new SigninPhoneBinding(rootView, btnSignin, edPhone, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
