/*
 * Click handler of type (View) -> Unit that forwards to a DescriptionBottomSheetBuilder's primary
 * callback, passing the dialog and the first-choice button rather than the clicked view.
 */
package app.dialog

import android.view.View
import app.binding.ButtonLayoutBinding
import app.dialog.BottomSheetDialogBuilder.DescriptionBottomSheetBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog

class SingleChoiceClickAction(
		private val owner: DescriptionBottomSheetBuilder,
		private val dialog: BottomSheetDialog,
		private val binding: ButtonLayoutBinding
) : (View) -> Unit {

	override fun invoke(view: View) {
		// primaryButton is read on each click, so a later setPrimaryButton takes effect, and a
		// null one makes the click a no-op.
		owner.primaryButton?.let { it.onClickListener(dialog, binding.dialogCtaFirstChoice) }
	}

}
