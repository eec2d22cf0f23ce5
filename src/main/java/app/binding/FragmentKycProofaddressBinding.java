/*
 * Gives typed access to the four views of the proof-of-address screen. bind looks them up one
 * after another under the root and calls the private constructor only when all four exist.
 * Otherwise it throws with the name of the first absent view. The root is kept as a plain View, so
 * bind accepts any root container without a cast.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;
import eu.ralnovik.android.common.ui.view.HeaderView;
import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_kyc_proofaddress: the proof-of-address upload: header, the chosen files, the link
 * to the accepted documents and the upload button.
 */
public final class FragmentKycProofaddressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final AppCompatTextView filesText;

  @NonNull
  public final AppCompatTextView docsLink;

  @NonNull
  public final KButton buttonValidate;

  private FragmentKycProofaddressBinding(@NonNull View rootView, @NonNull HeaderView headerView,
      @NonNull AppCompatTextView filesText, @NonNull AppCompatTextView docsLink,
      @NonNull KButton buttonValidate) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.filesText = filesText;
    this.docsLink = docsLink;
    this.buttonValidate = buttonValidate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycProofaddressBinding bind(@NonNull View rootView) {
    // Nested ifs take the place of a labelled block: each failed check falls through to the throw
    // with id still set to the view just looked up, e.g. R.id.docsLink when only that view is
    // missing.
    int id = R.id.headerView;
    HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
    if (headerView != null) {
      id = R.id.filesText;
      AppCompatTextView filesText = ViewBindings.findChildViewById(rootView, id);
      if (filesText != null) {
        id = R.id.docsLink;
        AppCompatTextView docsLink = ViewBindings.findChildViewById(rootView, id);
        if (docsLink != null) {
          id = R.id.buttonValidate;
          KButton buttonValidate = ViewBindings.findChildViewById(rootView, id);
          if (buttonValidate != null) {
            return new FragmentKycProofaddressBinding(rootView, headerView, filesText, docsLink, buttonValidate);
          }
        }
      }
    }
    // getResourceName resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
