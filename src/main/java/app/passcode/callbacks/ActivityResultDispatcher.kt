/*
 * Reacts to the result of an activity started from a PasscodeFragment: the result code chooses
 * between a full-screen success dialog and a two-button bottom sheet reporting failure. The `kind`
 * value selects the branch, and the untyped `payload` is cast only inside that branch. A kind
 * other than 1, or a result code other than 34 or 35, falls through with no effect.
 */
package app.passcode.callbacks

import android.app.Dialog
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.DialogPriteLorSuccessBinding
import eu.ralnovik.android.passcode.PasscodeFragment
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.dialog.BottomSheetDialogBuilder
import app.extensions2.canManageFamily
import app.passcode.DialogDismissLambda
import app.passcode.PasscodeDialogConfirmLambda
import app.selmemex.SwitchingOnClickListener
import app.ui.text.UiText
import org.koin.android.ext.android.get

/**
 * `kind` 1 handles the forgot-passcode result on a PasscodeFragment (the Google Pay task result of
 * TopupGPayActivity is handled by TopupGPayResultCallback). `payload` must match the role, or the
 * cast throws.
 */
class ActivityResultDispatcher(
    private val payload: Any,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    /**
     * Runs once per delivered result; the cast and the result code check happen on each call, so a
     * wrong payload type fails here rather than at construction.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                // Throws ClassCastException if the payload passed with kind 1 is not a
                // PasscodeFragment.
                val fragment = payload as PasscodeFragment
                val activityResult = result
                val resultCode = activityResult.resultCode
                // 34: the forgotten passcode was reset, 35: resetting it failed
                if (resultCode == 34) {
                    // Inflated with a null parent, so the root is not attached to any parent; the
                    // binding below wraps this same view rather than inflating a second one.
                    val view = LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.dialog_forgot_passcode_success, null, false)
                    val dialog = Dialog(fragment.requireContext(), R.style.DialogFullScreen_Default)
                    // Back presses and outside touches cannot dismiss the dialog, so the CTA
                    // listener set below is the intended way out.
                    dialog.setCancelable(false)
                    val binding = DialogPriteLorSuccessBinding.bind(view)
                    dialog.setContentView(binding.root)
                    // Only a non-null user for whom canManageFamily() returns true gets the parent
                    // text; a null user falls to the teen text. getMe() is called again for the
                    // subtitle, so the two choices come from separate calls.
                    val titleRes = if (fragment.meRepository.getMe()?.canManageFamily() == true) {
                        R.string.forgot_passcode_success_dialog_title_parent
                    } else {
                        R.string.forgot_passcode_success_dialog_title_teen
                    }
                    val subtitleRes = if (fragment.meRepository.getMe()?.canManageFamily() == true) {
                        R.string.forgot_passcode_success_dialog_subtitle_parent
                    } else {
                        R.string.forgot_passcode_success_dialog_subtitle_teen
                    }
                    binding.dialogTitle.text = fragment.getString(titleRes)
                    binding.dialogSubtitle.text = fragment.getString(subtitleRes)
                    // The listener is given both the dialog and the fragment, so the CTA can act
                    // on either.
                    binding.dialogCta.setOnClickListener(SwitchingOnClickListener(dialog, fragment, 1))
                    dialog.show()
                    // The analytics event is logged only on this success path, after the dialog is
                    // shown.
                    fragment.get<AnalyticsTracker>().logEvent2(AnalyticsEvent.PriteLorSuccessDisplayed)
                    return
                }
                if (resultCode == 35) {
                    // The fragment may have no context, for example once it is detached; then the
                    // failure sheet is skipped and the result is dropped silently.
                    val context = fragment.context
                    if (context != null) {
                        val builder = BottomSheetDialogBuilder.TwoButtonBottomSheetBuilder(context)
                        builder.setIcon(R.drawable.illustration_passcode_result)
                        builder.title = UiText.ResourceText(R.string.forgot_passcode_failure_dialog_title)
                        builder.subtitle = UiText.ResourceText(R.string.forgot_passcode_failure_dialog_subtitle)
                        builder.setPrimaryButton(
                            UiText.ResourceText(R.string.forgot_passcode_failure_dialog_cta_contact),
                            PasscodeDialogConfirmLambda(fragment),
                        )
                        builder.setSecondaryButton(
                            UiText.ResourceText(R.string.forgot_passcode_failure_dialog_cta_cancel),
                            DialogDismissLambda,
                        )
                        builder.build().show()
                    }
                }
            }
        }
    }
}
