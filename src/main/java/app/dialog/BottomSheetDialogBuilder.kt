/*
 * Collects an optional icon, texts and up to two button models in mutable fields, which the
 * single-button and two-button builders turn into a BottomSheetDialog through ButtonLayoutBinding.
 * Each null field hides its view, and each set field shows it with its text. Fields must be set
 * before build(), which reads them once for visibility and text. Click listeners look up the
 * button fields again at click time. The two-button builder records whether a button was chosen,
 * so onDismiss runs only when the sheet closes without a choice.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import app.binding.ButtonLayoutBinding
import app.extensions.setSafeOnClickListener
import app.ui.text.UiText
import app.ui.text3.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

abstract class BottomSheetDialogBuilder {
	/**
	 * No-op by default; in the shown code only the two-button builder calls it, from its dismiss
	 * listener.
	 */
	var onDismiss: () -> Unit = {}

	@DrawableRes
	var iconRes: Int? = null
	var title: UiText? = null
	var subtitle: UiText? = null
	var description: UiText? = null
	var primaryButton: ButtonModel? = null
	var secondaryButton: ButtonModel? = null
	/**
	 * icon, button1 and button2 are read-only aliases of the fields above and cannot set them.
	 */
	val icon: Int? get() = iconRes
	val button1: ButtonModel? get() = primaryButton
	val button2: ButtonModel? get() = secondaryButton

	fun setIcon(@DrawableRes iconRes: Int) {
		this.iconRes = iconRes
	}

	/**
	 * Needed because the title property's setter already compiles to setTitle(UiText) on the JVM,
	 * which would clash with this method.
	 */
	@JvmName("putTitle")
	fun setTitle(title: UiText) {
		this.title = title
	}

	@JvmName("putSubtitle")
	fun setSubtitle(subtitle: UiText) {
		this.subtitle = subtitle
	}

	fun setPrimaryButton(
			title: UiText,
			onClickListener: (dialog: DialogInterface, button: KButton) -> Unit) {
		this.primaryButton =
				ButtonModel(
						title = title,
						onClickListener = onClickListener
				)
	}

	/**
	 * A null title clears secondaryButton, so the second button is hidden and its click does
	 * nothing.
	 */
	fun setSecondaryButton(
			title: UiText?,
			onClickListener: (dialog: DialogInterface, button: KButton) -> Unit) {
		this.secondaryButton =
				title?.let { ButtonModel(it, onClickListener) }
	}

	/**
	 * The listener receives the dialog, so it can dismiss it, and the KButton that was pressed.
	 */
	data class ButtonModel(
			val title: UiText,
			val onClickListener: (dialog: DialogInterface, button: KButton) -> Unit
	) { val text: UiText get() = title }

	class DescriptionBottomSheetBuilder(
			val context: Context
	) : BottomSheetDialogBuilder()

	class SingleButtonBottomSheetBuilder(
			private val context: Context
	) : BottomSheetDialogBuilder() {
		fun build(): BottomSheetDialog {
			val dialog = BottomSheetDialog(context).apply {
				// cancelable is read once here, so setting it after build() has no effect on this
				// dialog.
				setCancelable(this@SingleButtonBottomSheetBuilder.cancelable)
			}
			val view = LayoutInflater.from(context).inflate(
					R.layout.dialog_bottom_sheet_feedback,
					null,
					false
			)
			// The feedback layout is bound through ButtonLayoutBinding, so both must keep the
			// same view ids.
			val binding = ButtonLayoutBinding.bind(view)
			with(binding) {
				// Each view is GONE when its field is null and VISIBLE otherwise, so unset parts
				// take no space in the sheet.
				dialogIcon.visibility = iconRes.let {
					if (it == null) View.GONE else View.VISIBLE }
				dialogTitle.visibility = title.let {
					if (it == null) View.GONE else View.VISIBLE }
				dialogSubtitle.visibility = subtitle.let {
					if (it == null) View.GONE else View.VISIBLE }
				dialogDescription.visibility = description.let {
					if (it == null) View.GONE else View.VISIBLE }
				dialogCtaFirstChoice.visibility = primaryButton.let {
					if (it == null) View.GONE else View.VISIBLE }
				iconRes?.let {
					dialogIcon.setImageResource(it)
				}
				dialogTitle.text = title?.getSpanned(context)
				dialogSubtitle.text = subtitle?.getSpanned(context)
				dialogDescription.text = description?.getSpanned(context)
				dialogCtaFirstChoice.text = primaryButton?.title?.getSpanned(context)
				// primaryButton is read at click time, not captured at build, so a null value
				// turns the click into a no-op.
				dialogCtaFirstChoice.setSafeOnClickListener {
					primaryButton?.let { it.onClickListener(dialog, dialogCtaFirstChoice) }
				}
				dialog.setContentView(view)
			}
			return dialog
		}
	}

	class TwoButtonBottomSheetBuilder(
			private val context: Context
	) : BottomSheetDialogBuilder() {

		/**
		 * Set after a button's callback runs and read by the dismiss listener to tell a choice
		 * from a plain cancel.
		 */
		var buttonClicked: Boolean = false

		fun build(): BottomSheetDialog {
			val dialog = BottomSheetDialog(context).apply {
				// Always cancelable here: a back press or tapping outside dismisses the sheet,
				// which then counts as no choice.
				setCancelable(true)
			}
			val view = LayoutInflater.from(context).inflate(
					R.layout.dialog_bottom_sheet_two_button_horizontal,
					null,
					false
			)
			val binding = ButtonLayoutBinding.bind(view)
			with(binding) {
				binding.dialogIcon.visibility = iconRes.let {
					if (it == null) View.GONE else View.VISIBLE }
				binding.dialogTitle.visibility = title.let {
					if (it == null) View.GONE else View.VISIBLE }
				binding.dialogSubtitle.visibility = subtitle.let {
					if (it == null) View.GONE else View.VISIBLE }
				binding.dialogCtaFirstChoice.visibility = primaryButton.let {
					if (it == null) View.GONE else View.VISIBLE }
				binding.dialogCtaSecondChoice.visibility = secondaryButton.let {
					if (it == null) View.GONE else View.VISIBLE }
				iconRes?.let { binding.dialogIcon.setImageResource(it) }
				binding.dialogTitle.text = title?.getSpanned(context)
				binding.dialogSubtitle.text = subtitle?.getSpanned(context)
				binding.dialogCtaFirstChoice.text = primaryButton?.title?.getSpanned(context)
				binding.dialogCtaSecondChoice.text = secondaryButton?.title?.getSpanned(context)
				binding.dialogCtaFirstChoice.setSafeOnClickListener {
					primaryButton?.let {
						it.onClickListener(dialog, binding.dialogCtaFirstChoice)
					}
					// Set after the callback, even when primaryButton is null.
					buttonClicked = true
				}
				binding.dialogCtaSecondChoice.setOnSafeClickListener {
					secondaryButton?.let {
						// The secondary callback is handed dialogCtaSecondChoice, its own
						// button.
						it.onClickListener(dialog, binding.dialogCtaSecondChoice)
					}
					buttonClicked = true
				}
				// Dismissing without choosing a button notifies onDismiss
				dialog.setOnDismissListener {
					if (!buttonClicked) {
						onDismiss.invoke()
					}
				}
				// On show, finds the Material sheet container by design_bottom_sheet and opens it
				// fully expanded; skipCollapsed makes a downward drag hide it instead of stopping
				// half-open.
				dialog.setOnShowListener { dialog ->
					val bottomSheet: View? = (dialog as BottomSheetDialog)
							.findViewById(R.id.design_bottom_sheet)
					bottomSheet?.let {
						BottomSheetBehavior.from(it).apply {
							skipCollapsed = true
							setState(BottomSheetBehavior.STATE_EXPANDED)
						}
					}
				}
				// The content view is attached after all listeners are wired.
				dialog.setContentView(view)
			}
			return dialog
		}
	}

	class PlainBottomSheetBuilder(
			val context: Context
	) : BottomSheetDialogBuilder()

	/**
	 * Defaults to true; only the single-button build() reads it.
	 */
	var cancelable: Boolean = true
}
