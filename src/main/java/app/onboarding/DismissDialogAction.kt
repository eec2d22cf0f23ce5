/*
 * Stateless singleton dialog callback that dismisses whichever dialog it is handed.
 */
package app.onboarding

import android.content.DialogInterface

public object DismissDialogAction : (DialogInterface) -> Unit {
  public override fun invoke(dialog: DialogInterface) {
    dialog.dismiss()
  }
}
