/*
 * Builds one information step from the arguments that newInstance packs: the flow, a progress
 * value and whether the step runs in onboarding mode. onViewCreated reads them back, fills the
 * header, progress bar and subtitle from the flow id, and wires the header and Continue to the
 * activity-scoped OnboardingFlowViewModel. The step keeps no state of its own; what happens next
 * is decided in that view model.
 */
package flowsteps

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import app.address.OnboardingFlowViewModel
import app.di2.Flow
import app.dialogs.BaseCoroutineFragment
import app.extensions.setProgressFraction
import app.onboarding2.canGoBack
import app.onboarding2.info
import app.onboarding2.title
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.designsystem.KButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * An information step of a flow: the step's title and explanation, the flow's progress and a
 * Continue button that validates the step. In onboarding mode the header offers the logout icon;
 * otherwise it goes back to the step before, when there is one.
 */
class InformationStepFragment : BaseCoroutineFragment(R.layout.fragment_information_step) {

    /**
     * Scoped to the activity, so this step talks to the same view model instance as its host and
     * the other flow steps.
     */
    private val viewModel by activityViewModel<OnboardingFlowViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a flow argument the method returns before binding anything, so the view shows
        // with no text and no click handlers.
        val flow = arguments?.getParcelable<Flow>(EXTRA_FLOW) ?: return
        val header = ViewCompat.requireViewById<HeaderView>(view, R.id.header)
        header.setText(flow.id.title())
        // Missing arguments or a missing key read as false here, so the back-button branch is the
        // default.
        if (arguments?.getBoolean(EXTRA_ONBOARDING_MODE) == true) {
            header.showIconAction()
        } else {
            header.setBackButtonVisible(flow.id.canGoBack())
            // Back emits the current step's flow id to the shared view model, the same call
            // CardOrderStepFragment makes on Continue.
            header.setOnBackClickListener { viewModel.emitFlowId(flow.id) }
        }
        val progressBar = ViewCompat.requireViewById<ProgressBar>(view, R.id.onboardingProgressBar)
        // A missing key gives Bundle's 0f default; the value is null only when arguments itself is
        // null.
        progressBar.setProgressFraction(arguments?.getFloat(EXTRA_PROGRESS))
        val text = ViewCompat.requireViewById<TextView>(view, R.id.tvSubtitle)
        text.text = flow.id.info()
        val continueButton = ViewCompat.requireViewById<KButton>(view, R.id.btnContinue)
        continueButton.setOnClickListener { viewModel.validateFlow(flow, false) }
    }

    companion object {
        private const val EXTRA_FLOW = "EXTRA_FLOW"
        private const val EXTRA_PROGRESS = "EXTRA_PROGRESS"
        private const val EXTRA_ONBOARDING_MODE = "EXTRA_ONBOARDING_MODE"

        /**
         * The progress value is passed to setProgressFraction unchanged, with no range check.
         */
        fun newInstance(flow: Flow, progress: Float, onboardingMode: Boolean) = InformationStepFragment().apply {
            arguments = bundleOf(EXTRA_FLOW to flow, EXTRA_PROGRESS to progress, EXTRA_ONBOARDING_MODE to onboardingMode)
        }
    }
}
