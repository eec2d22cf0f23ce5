/*
 * Shows spending-limit details in a bottom sheet. When the view is created it observes the view
 * model's state and, once the step is Loaded, fills the titles, texts and images from the step's
 * info. It also wires two buttons that open PDFs, and only then asks the view model to fetch the
 * config, after the observer is in place.
 */
package eu.ralnovik.android.callero.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.inflateView
import app.extensions.openPdf
import app.extensions.setSafeOnClickListener
import app.callero.listeners.BottomSheetExpandListener
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentSpendingLimitInfoBinding
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel.Navigation
import org.koin.android.ext.android.inject

class SpendingLimitInfoFragment : BaseBottomSheetFragment() {

    /**
     * The binding can be null, so every use below goes through a safe call and does nothing
     * without a view.
     */
    private val binding by viewBinding { FragmentSpendingLimitInfoBinding.bind(it) }

    private val viewModel by inject<SpendingLimitViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflateView(R.layout.fragment_spending_limit_info, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Any state value that is not a SpendingLimitViewModel.State throws ClassCastException
            // here.
            when (val step = (it as SpendingLimitViewModel.State).step) {
                // Initial leaves the layout's default content untouched until the fetch produces
                // Loaded.
                SpendingLimitViewModel.SpendingLimitStep.Initial -> Unit
                is SpendingLimitViewModel.SpendingLimitStep.Loaded -> binding?.let { binding ->
                    binding.apply {
                        // Hides the whole option group, both its text and image, when the info
                        // says the option is not shown.
                        groupOption.isVisible = step.info.optionVisible
                        tvTitle.setText(step.info.title)
                        tvSetLimit.setText(step.info.setLimitText)
                        tvSetOption.setText(step.info.setOptionText)
                        tvDefaultLimit.setText(step.info.defaultLimitText)
                        tvSpendingLimit.setText(step.info.maxSpendingText)
                        ivSetLimit.setImageResource(step.info.setLimitImg)
                        ivSetOption.setImageResource(step.info.setOptionImg)
                    }
                }
            }
        }

        dialog?.setOnShowListener(BottomSheetExpandListener(this))

        binding?.apply {
            btnAllLimits.setSafeOnClickListener {
                handleEvent(Navigation.OpenFaq)
            }

            // The Cgu button sends Dismiss, which handleEvent turns into opening the terms PDF.
            btnCgu.setSafeOnClickListener {
                handleEvent(Navigation.Dismiss)
            }
        }

        viewModel.fetchSpendingLimitConfig()
    }

    private fun handleEvent(event: Navigation) {
        when (event) {
            is Navigation.OpenFaq -> {
                // faqUrlRes is a string resource id, resolved to the URL passed to openPdf.
                requireContext().openPdf(getString(event.faqUrlRes))
            }

            is Navigation.Dismiss -> context?.let {
                requireContext().openPdf(getString(R.string.settings_termsUrl))
            }
        }
    }

    companion object
}
