/*
 * Builds a full-screen dialog from optional content that callers set on mutable properties before
 * calling create. Each null property hides its matching view in the inflated layout, and each set
 * property makes its view visible and fills it with text, an image or a click handler. Visibility
 * and text are read once, when create runs, so later property changes do not alter a dialog
 * already built. The button and dismiss handlers, by contrast, read their properties at click
 * time.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.binding.LottieButtonsBinding
import app.extensions.setSafeOnClickListener
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton
import androidx.annotation.DrawableRes

class FeedbackDialog(val context: Context) {
    @DrawableRes
    var iconRes: Int? = null
    var title: UiText? = null
    var secondTitle: UiText? = null
    var subtitle: UiText? = null
    var secondSubtitle: UiText? = null
    var description: UiText? = null
    var firstButton: ButtonModel? = null
    var secondButton: ButtonModel? = null
    @DrawableRes
    var backgroundRes: Int? = null
    var cancelable: Boolean = false
    /** [cancelable] under the name dialog fragments use. */
    @set:JvmName("setIsCancelable")
    var isCancelable: Boolean by this::cancelable
    var confettiHidden: Boolean = false
    var showLottie: Boolean = false
    var confettiDisabled: Boolean = false
    var showSuccessIcon: Boolean = false

    /**
     * Stores the label and handler as firstButton; the handler later receives the built dialog and
     * the button that was tapped.
     */
    fun setFirstButton(title: UiText, onClickListener: (DialogInterface, KButton) -> Unit) {
        firstButton = ButtonModel(title, onClickListener)
    }

    fun setIconRes(@DrawableRes iconRes: Int) {
        this.iconRes = iconRes
    }

    fun setSecondButton(title: UiText, onClickListener: (DialogInterface, KButton) -> Unit) {
        secondButton = ButtonModel(title, onClickListener)
    }

    fun create(): Dialog {
        val dialog = Dialog(context, R.style.DialogFullScreen_Default)
        // Platform cancellation follows cancelable as read at this point; changing the property
        // afterwards does not reach this dialog.
        dialog.setCancelable(cancelable)

        val binding = LottieButtonsBinding.inflate(LayoutInflater.from(context))

        binding.dialogIcon.isVisible = iconRes != null
        binding.dialogIconSuccess.isVisible = showSuccessIcon
        binding.background.isVisible = backgroundRes != null

        binding.dialogTitle.isVisible = title != null
        binding.dialogTitle2.isVisible = secondTitle != null
        binding.dialogSubtitle.isVisible = subtitle != null
        binding.dialogSubtitle2.isVisible = secondSubtitle != null

        binding.dialogDescription.isVisible = description != null

        binding.dialogCtaFirstChoice.isVisible = firstButton != null
        binding.dialogCtaSecondChoice.isVisible = secondButton != null
        binding.containerConfetti.isVisible = confettiHidden || confettiDisabled
        binding.lottie.isVisible = showLottie
        // The catch view is present only for cancelable dialogs; its listener below is what
        // dismisses on tap.
        binding.viewCatchDismiss.isVisible = cancelable

        iconRes?.let { binding.dialogIcon.setImageResource(it) }
        backgroundRes?.let { binding.background.setBackgroundResource(it) }
        binding.dialogTitle.text = title?.getSpanned(context)
        binding.dialogTitle2.text = secondTitle?.getSpanned(context)

        binding.dialogSubtitle.text = subtitle?.getSpanned(context)
        binding.dialogSubtitle2.text = secondSubtitle?.getSpanned(context)
        binding.dialogDescription.text = description?.getSpanned(context)

        // A hidden button still gets non-null text, an empty string when no model is set.
        binding.dialogCtaFirstChoice.text = firstButton?.title?.getSpanned(context) ?: ""
        binding.dialogCtaSecondChoice.text = secondButton?.title?.getSpanned(context) ?: ""

        // firstButton is looked up when the button is clicked, so replacing it after create
        // changes what runs but not whether the button is visible.
        binding.dialogCtaFirstChoice.setSafeOnClickListener {
            firstButton?.onClickListener?.invoke(dialog, binding.dialogCtaFirstChoice)
        }
        binding.dialogCtaSecondChoice.setSafeOnClickListener {
            secondButton?.onClickListener?.invoke(dialog, binding.dialogCtaSecondChoice)
        }

        binding.viewCatchDismiss.setSafeOnClickListener {
            // cancelable is rechecked at tap time, so setting it false after create stops this
            // view from dismissing even though it stays visible.
            if (cancelable) {
                dialog.dismiss()
            }
        }

        // An empty listener makes this view clickable, so taps on it are consumed here and are not
        // passed to views behind it.
        binding.dialog.setOnClickListener {}

        dialog.setOnShowListener(ConfettiOnShowListener(binding, this))

        dialog.setContentView(binding.root)
        return dialog
    }

    /**
     * Pairs a button label with its handler; the handler receives the dialog as a DialogInterface
     * plus the KButton that was tapped.
     */
    data class ButtonModel(val title: UiText, val onClickListener: (DialogInterface, KButton) -> Unit)
}
