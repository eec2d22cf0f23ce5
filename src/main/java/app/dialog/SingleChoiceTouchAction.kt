package app.dialog

import android.view.View
import app.binding.ButtonLayoutBinding
import app.dialog.BottomSheetDialogBuilder.DescriptionBottomSheetBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog

class SingleChoiceTouchAction(
		private val owner: DescriptionBottomSheetBuilder,
		private val dialog: BottomSheetDialog,
		private val binding: ButtonLayoutBinding
): (View) -> Unit {

	override fun invoke(view: View) {
		// Runs the secondary callback with dialogCtaSecondChoice, its own button; the clicked
		// view argument is ignored.
		owner.secondaryButton?.let { it.onClickListener(dialog, binding.dialogCtaSecondChoice) }
	}

}
