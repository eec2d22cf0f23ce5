/*
 * Primary button handler for the first-launch modal: it runs the click action carried by the
 * effect, then dismisses the dialog.
 */
package app.hub

import android.content.DialogInterface
import eu.ralnovik.android.designsystem.KButton

internal class DialogButtonAction(
	private val state: HubViewModel.HubEffect.OpenFirstLaunchModal
) : (DialogInterface, KButton) -> Unit {

	override fun invoke(dialog: DialogInterface, button: KButton) {
		state.onClickAction.invoke()
		dialog.dismiss()
	}
}
