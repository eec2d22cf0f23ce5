/*
 * Shows the user's bank details from the view model's state and wires each button to the callbacks
 * carried by the current step. The view model is keyed by the signed-in user's id, taken from the
 * account view model. One-off events are passed to handleEvent. A positive result from the
 * explanation screen starts a download with consent, and every scroll reports its direction to the
 * home flow controller.
 */
package eu.ralnovik.android.bankinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.di2.AccountViewModel
import app.di2.observeEvents
import app.ui2.viewBinding
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeFlowController
import app.extensions.setSafeClickListener
import app.extensions.setSafeOnClickListener
import app.feedback.DialogContent
import app.feedback.FeedbackEventBus
import linkitem.ui.bind
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util.copyToClipboard
import app.util.normalizeWhitespace

class BankInfoSettingsFragment : BaseCoroutineFragment(R.layout.fragment_settings_bank_info) {

    private val binding by viewBinding(BindingInflater)

    internal val homeViewModel by inject<HomeFlowController>()
    private val userViewModel by viewModel<AccountViewModel>()

    /**
     * The parameter lambda runs only when the view model is first created, so the account
     * repository must be able to return the user by then.
     */
    private val viewModel: BankInfoViewModel by viewModel {
        parametersOf(userViewModel.meRepository.getMe()?.id.orEmpty())
    }
    private val messageHandler by inject<FeedbackEventBus>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and any result other than RESULT_OK are ignored.
        if (requestCode == BankInfoExplanationFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The launch uses viewModelScope, not the fragment's scope, so the download is bound
            // to the view model's lifetime and is not cancelled when the view is destroyed.
            viewModel.run { viewModelScope.launch { DownloadBankInfoWithConsentLambda(this@run)() } }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // binding is null while no view exists, so a state that arrives then is not shown.
            binding?.run {
                when (val step = it.step) {
                    is BankInfoViewModel.BankInfoStep.Screen -> {
                        // Listeners are set again for each new Screen state, so each click calls
                        // the callbacks of the newest step and not those of an older one.
                        buttonShare.setSafeOnClickListener { step.onShareRibClick() }
                        buttonExplanation.setSafeOnClickListener { step.onExplanationClick() }
                        layoutIban.ivCopyIban.setSafeClickListener { step.onIbanClick() }
                        layoutIban.ivCopyBic.setSafeClickListener { step.onBicClick() }

                        layoutIban.textAccountHolder.text = step.name
                        layoutIban.textIban.text = step.iban.normalizeWhitespace()
                        layoutIban.textBic.text = step.bic
                        includeBankInfoLorviNia.bind(step.lorviNiaUiModel)
                        buttonShare.setLoading(step.isShareButtonLoading)
                    }
                    // The initial step leaves the views as they are until a Screen state arrives.
                    BankInfoViewModel.BankInfoStep.InitialStep -> {}
                }
            }
        }
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { handleEvent(it) }

        binding?.apply {
            // y and oldY are the new and the previous vertical scroll offsets. Each change
            // launches in the view's lifecycle scope, which is cancelled when the view is
            // destroyed.
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, oldY ->
                viewLifecycleOwner.lifecycleScope.launch { scrollCoroutine(y, oldY) }
            })
        }
    }

    /**
     * Passes message and value to copyToClipboard, then offers a success message to the feedback
     * event bus.
     */
    fun copyText(value: CharSequence, message: String) {
        // Nothing is copied while the view is not shown
        if (binding?.layoutIban == null) return
        copyToClipboard(requireContext(), message, value)
        messageHandler.offer(DialogContent.Message.SuccessRes(R.string.copy_pasteboard))
    }

    companion object
}
