/*
 * Dialog callback that ignores the dialog it receives and opens chat through the owner's tracker.
 */
package app.onboarding

import android.content.DialogInterface

public class ConfirmDialogAction(
  public val owner: CardDiscoveryFragment,
) : (DialogInterface) -> Unit {
  public override fun invoke(dialog: DialogInterface) {
    owner.tracker.value.openChat()
  }
}
