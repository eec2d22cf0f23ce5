/*
 * Shows a spending-limit slider screen and reacts to each step of SpendingLimitViewModel's state
 * LiveData. An info step sets up the slider, the message text and whether the toolbar or the
 * header is shown. Loading and error steps drive the button's spinner and an error snackbar. On
 * success, a stored Flow is handed to the activity-scoped OnboardingFlowViewModel; without one, an
 * empty result is posted under REQUEST_KEY and the screen navigates up. The header, back action,
 * button, toolbar and menu provider are wired once in onViewCreated.
 */
package eu.ralnovik.android.onboarding.fragments

import app.address.OnboardingFlowViewModel
import app.address.SpendingLimitViewModel
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import app.binding.SliderScreenBinding
import app.di2.Flow
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R
import app.extensions.fromHtml
import app.extensions.styleErrorSnackbar
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.common.ui.view.showIconAction
import app.onboarding2.SpendingLimitLambda
import app.onboarding2.SpendingLimitMenuProvider
import app.onboarding2.SpendingLimitNoKycAction
import app.onboarding2.SpendingLimitSliderListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.text3.resolveAttrResourceId
import app.ui2.DrawableTinter.tintDrawable
import app.ui2.viewBinding
import java.text.DecimalFormat

class SpendingLimitNoKycFragment : BaseCoroutineFragment(R.layout.fragment_spending_limit_nokyc) {
    val binding by viewBinding { SliderScreenBinding.bind(it) }
    val viewModel: SpendingLimitViewModel by viewModel()
    val flowViewModel: OnboardingFlowViewModel by activityViewModel()
    /**
     * Stays null when no "EXTRA_FLOW" argument was passed, which makes SuccessStep return a
     * fragment result instead of continuing a flow.
     */
    var flow: Flow? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val twoDigitDecimalFormat = DecimalFormat("#")

            when (val step = state.step) {

                is SpendingLimitViewModel.Step.InfoStep -> binding?.apply {
                    // The listener is attached before the value is set, so the programmatic change
                    // to customLimit also reaches it.
                    slider.addOnChangeListener(SpendingLimitSliderListener(this, twoDigitDecimalFormat, this@SpendingLimitNoKycFragment, step))
                    slider.value = step.customLimit.toFloat()
                    textTwo.text = String.fromHtml(getString(step.messageRes, step.legalLimit))
                    // These two lines are opposites: after onboarding the toolbar shows and the
                    // header hides, and during onboarding the header shows instead.
                    toolbar.visibility = if (step.onboardingDone) View.VISIBLE else View.GONE
                    header.visibility = if(step.onboardingDone) View.GONE else View.VISIBLE
                }

                // LoadingStep and SuccessStep are matched by equality rather than type, because
                // the branches name the steps directly.
                SpendingLimitViewModel.Step.LoadingStep -> binding?.button?.isLoading = true

                SpendingLimitViewModel.Step.SuccessStep -> {
                    binding?.button?.isLoading = false
                    // Continue the onboarding flow if one was passed, otherwise hand the result back to the caller
                    val flowLocal = flow
                    if (flowLocal != null){
                        flowViewModel.validateFlow(flowLocal, false)
                    } else{
                        setFragmentResult(REQUEST_KEY, bundleOf())
                        findNavController().navigateUp()
                    }
                }

                is SpendingLimitViewModel.Step.ErrorStep -> {
                    binding?.button?.isLoading = false
                    binding?.coordinator?.let {
                        Snackbar.make(it, step.msg, Snackbar.LENGTH_LONG).also { snackbar ->
                            snackbar.styleErrorSnackbar()
                        }.show()
                    }
                }
            }
        }

        // This runs after observe is called, but the observer only receives values once the view
        // lifecycle has started, so flow is already set by then.
        flow = arguments?.getParcelable("EXTRA_FLOW")

        binding?.apply {
            header.showIconAction(resolveAttrResourceId(R.attr.kColor_iconPurple_2, requireContext()))
            header.setOnBackClickListener(SpendingLimitNoKycAction(this@SpendingLimitNoKycFragment))
            button.setSafeOnClickListener { SpendingLimitLambda(this@SpendingLimitNoKycFragment, this).invoke() }

            (requireActivity() as AppCompatActivity).apply {
                // Making the toolbar the support action bar is what lets the home-as-up arrow and
                // the menu provider below act on it.
                setSupportActionBar(binding?.toolbar)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }

            val artwork = tintDrawable(
                context = requireContext(),
                drawableRes = R.drawable.ic_back_bottom,
                colorRes = resolveAttrResourceId(R.attr.kColor_iconPrimary, requireContext()),
            )
            toolbar.navigationIcon = artwork

            // Tying the provider to viewLifecycleOwner with RESUMED removes it when the view drops
            // below resumed, so it does not outlive the view.
            requireActivity().addMenuProvider(
                SpendingLimitMenuProvider(this@SpendingLimitNoKycFragment),
                this@SpendingLimitNoKycFragment.viewLifecycleOwner,
                Lifecycle.State.RESUMED
            )
        }
    }

    companion object {
        /**
         * Callers listen on this key for the empty result bundle sent on success when no flow is
         * present.
         */
        const val REQUEST_KEY = "REQUEST_KEY"
    }
}
