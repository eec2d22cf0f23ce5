package app.passcode.callbacks

import android.app.Dialog
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.DialogPriteLorSuccessBinding
import eu.ralnovik.android.passcode.PasscodeFragment
import eu.ralnovik.android.topup.gpay.TopupGPayActivity
import eu.ralnovik.android.topup.gpay.TopupGPayViewModel
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogButtonListener
import app.extensions2.canManageFamily
import app.passcode.actions.PriteLorCancelAction
import app.passcode.actions.PriteLorContactAction
import app.topup.TopupTokenCoroutine
import app.ui.text.UiText
import app.ui.text3.TextFactory
import kotlinx.coroutines.launch
import media.Player
import mediautil.ListenerSet
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.get
import timber.log.Timber

/**
 * One class serves two roles: `kind` 1 handles the forgot-passcode result on a PasscodeFragment,
 * any other value handles the Google Pay task result on a TopupGPayActivity. `payload` must match
 * the role, or the casts throw.
 */
class ActivityResultDispatcher(
    private val payload: Any,
    private val kind: Int,
) : ListenerSet.Event<Any?>, ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                // The cast only holds when `kind` is 1; a mismatched payload fails here with
                // ClassCastException.
                val fragment = payload as PasscodeFragment
                val activityResult = result as ActivityResult
                val resultCode = activityResult.resultCode
                // 34: the forgotten passcode was reset, 35: resetting it failed
                if (resultCode == 34) {
                    val view = LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.dialog_forgot_passcode_success, null, false)
                    val dialog = Dialog(fragment.requireContext(), R.style.DialogFullScreen_Default)
                    // The success dialog cannot be dismissed by back or outside touch, so the
                    // call-to-action listener is the only way out.
                    dialog.setCancelable(false)
                    val binding = DialogPriteLorSuccessBinding.bind(view)
                    dialog.setContentView(binding.root)
                    // The profile is read twice; a null profile counts as not managing a family
                    // and gets the teen wording.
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
                    binding.dialogCta.setOnClickListener(DialogButtonListener(dialog, fragment, 1))
                    dialog.show()
                    fragment.get<AnalyticsTracker>().track(AnalyticsEvent.PriteLorSuccessDisplayed)
                    // Return so the failure branch below is never reached after the success
                    // dialog.
                    return
                }
                if (resultCode == 35) {
                    val context = fragment.context
                    // The failure dialog is skipped when the fragment is no longer attached, while
                    // the success path calls requireContext and would throw instead.
                    if (context != null) {
                        val builder = AlertDialogBuilder(context)
                        builder.icon(2131232166)
                        builder.title(UiText.StringResource(R.string.forgot_passcode_failure_dialog_title))
                        builder.subtitle(UiText.StringResource(R.string.forgot_passcode_failure_dialog_subtitle))
                        builder.positiveButton(
                            UiText.StringResource(R.string.forgot_passcode_failure_dialog_cta_contact),
                            PriteLorContactAction(fragment),
                        )
                        builder.negativeButton(
                            UiText.StringResource(R.string.forgot_passcode_failure_dialog_cta_cancel),
                            PriteLorCancelAction,
                        )
                        builder.create().show()
                    }
                }
            }
            else -> {
                val activity = payload as TopupGPayActivity
                val taskResult = result as ApiTaskResult<*>
                // 0: success, 1 and 8: error, 16: cancelled
                when (taskResult.status.statusCode) {
                    0 -> {
                        val paymentData = taskResult.result as PaymentData?
                        if (paymentData != null) {
                            val viewModel = activity.viewModel
                            val json = paymentData.toJson()
                            try {
                                // The token sits at paymentMethodData.tokenizationData.token; any
                                // missing key throws JSONException and is reported as a parsing
                                // error.
                                val token = JSONObject(json).getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData").getString("token")
                                viewModel.viewModelScope.launch(block = TopupTokenCoroutine(viewModel, token))
                            } catch (e: JSONException) {
                                viewModel.sendEvent(
                                    TopupGPayViewModel.Event.Error(TextFactory.resource(R.string.gpay_api_parsing_error)),
                                )
                                Timber.e(e)
                            }
                        }
                    }
                    1, 8 -> {
                        val viewModel = activity.viewModel
                        val status = taskResult.status
                        viewModel.sendEvent(
                            TopupGPayViewModel.Event.Error(
                                TextFactory.formatted(R.string.gpay_api_unknown_error, status.statusCode.toString()),
                            ),
                        )
                    }
                    // Cancelling closes the top-up screen instead of showing an error.
                    16 -> activity.finish()
                }
            }
        }
    }

    /**
     * When used as a listener event, `payload` must be a List, regardless of `kind`.
     */
    override fun invoke(handlers: Any?) {
        val events = payload as List<*>
        handlers as Player.Listener
        handlers.R(events)
    }
}
