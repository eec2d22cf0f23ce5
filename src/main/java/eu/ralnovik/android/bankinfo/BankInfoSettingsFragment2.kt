/*
 * Shows a child's bank details and connects its actions to a view model keyed by the child id. The
 * child id is read from the fragment arguments and passed to the Koin-created view model. Once the
 * view exists, each state update fills the fields and attaches click handlers, and one-off events
 * go to an event observer built with this fragment. copyText puts text on the clipboard and
 * confirms it with a snackbar.
 */
package eu.ralnovik.android.bankinfo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.bankinfo.observers.BankInfoEventObserver
import app.binding.FragmentParentSettingsBankInfoBinding
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.extensions.setSafeOnClickListener
import app.extensions.stylePositiveSnackbar
import app.feedback.bindToFragment
import app.ui2.viewBinding
import app.util.copyToClipboard
import app.util.normalizeWhitespace
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import linkitem.ui.bind
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BankInfoSettingsFragment2 : BaseCoroutineFragment(R.layout.fragment_parent_settings_bank_info) {

    /**
     * This is lazy, so the arguments are read on first use. A missing bundle or key gives an empty
     * string instead of null.
     */
    private val childId: String by lazy { arguments?.getString(EXTRA_CHILD_ID).orEmpty() }
    private val viewModel: BankInfoViewModel by viewModel { parametersOf(childId) }
    private val binding by viewBinding(FragmentParentSettingsBankInfoBinding::bind)

    /**
     * The clipboard copy happens even when there is no view, but the snackbar appears only when
     * the binding is available.
     */
    fun copyText(text: CharSequence, label: String) {
        copyToClipboard(requireContext(), label, text)
        binding?.root?.run {
            Snackbar.make(this, getString(R.string.copy_pasteboard), Snackbar.LENGTH_SHORT).apply {
                stylePositiveSnackbar()
            }.show()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { state ->
            when (val step = state.step) {

                // Nothing is rendered until the view model publishes a Screen step.
                BankInfoViewModel.BankInfoStep.InitialStep -> {
                }

                is BankInfoViewModel.BankInfoStep.Screen -> {

                    binding?.run {
                        iban.run {
                            textAccountHolder.setText(step.name)
                            // Whitespace in the IBAN is normalized before display, while the BIC
                            // is shown as given.
                            textIban.setText(step.iban.normalizeWhitespace())
                            textBic.setText(step.bic)
                            // Each Screen emission sets new handlers that capture that step, so
                            // clicks call the callbacks of the latest state.
                            ivCopyIban.setSafeOnClickListener {
                                step.onIbanClick()
                            }
                            ivCopyBic.setSafeOnClickListener {
                                step.onBicClick()
                            }
                        }
                        lorvinia.bind(step.lorviNiaUiModel)
                        btnDownload.setLoading(step.isDownloadButtonLoading)
                        btnDownload.setSafeOnClickListener {
                            step.onDownloadClick()
                        }
                    }
                }
            }
        })
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, BankInfoEventObserver(this))
        binding?.root?.let { bindToFragment(it) }
    }

    companion object {
        const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
    }
}
