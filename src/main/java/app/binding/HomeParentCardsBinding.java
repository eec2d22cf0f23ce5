/*
 * Wraps the parent home cards section, whose only required child is a ComposeView. bind looks it
 * up, throws with its resource name if it is absent, and otherwise casts the root to LinearLayout.
 * The public constructor lets a caller build the binding from views it already has.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.ralnovik.android.R;

/**
 * The cards section of the parent home (include_home_parent_cards): a Compose host for the
 * children's cards.
 */
public final class HomeParentCardsBinding implements ViewBinding {
  /**
   * The field is named root, not rootView; getRoot returns this same field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ComposeView composeView;

  public HomeParentCardsBinding(@NonNull LinearLayout root, @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @NonNull
  public static HomeParentCardsBinding bind(@NonNull View rootView) {
    // id is kept in a local so the same value feeds both the lookup and the error message.
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast runs only after the ComposeView was found, so a wrong root type surfaces as
    // ClassCastException, not as the missing-view error.
    return new HomeParentCardsBinding((LinearLayout) rootView, composeView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
