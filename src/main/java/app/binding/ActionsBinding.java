/*
 * Bundles a LinearLayout root, a button and two nested bindings for included rows, and getRoot
 * returns the layout. The nested bindings reach the included rows' views through their own fields.
 * The constructor stores everything as given and checks nothing.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import eu.ralnovik.android.designsystem.KButton;
import androidx.viewbinding.ViewBinding;

public final class ActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final KButton button;

  @NonNull
  public final BankDetailsBinding includedActionRow;

  @NonNull
  public final ChevronRowBinding includedToolbar;

  public ActionsBinding(@NonNull LinearLayout rootLayout, @NonNull KButton button,
      @NonNull BankDetailsBinding includedActionRow, @NonNull ChevronRowBinding includedToolbar) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.includedActionRow = includedActionRow;
    this.includedToolbar = includedToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
