/*
 * Screen where the user types their own offboarding reason. It redraws from OtherReasonViewModel's
 * state and sends typed text back through that state's onTextChanged callback. One-off events go
 * to OffboardingReasonOtherObserver, and the back arrow only pops the navigation stack.
 */
package eu.ralnovik.android.offboarding.reason.other

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui2.viewBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.FieldFilter
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOffboardingReasonOtherBinding
import offboarding3.OffboardingReasonOtherObserver
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.ui.text3.showKeyboardDelayed
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OffboardingReasonOtherFragment : BaseCoroutineFragment(R.layout.fragment_offboarding_reason_other) {

    private val tracker: AnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val viewModel by viewModel<OtherReasonViewModel>()
    /**
     * Kept so the watcher from the previous state can be removed before a new one is attached.
     */
    private var issueTextWatcher: FieldFilter? = null
    private val binding by viewBinding(FragmentOffboardingReasonOtherBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state.step) {
                // While loading, the view is left as it was.
                OtherReasonViewModel.State.Step.Loading -> Unit
                is OtherReasonViewModel.State.Step.Screen -> binding?.apply {
                    tvTitle.text = state.step.title.getSpanned(requireContext())
                    tvSubtitle.text = state.step.subtitle.getSpanned(requireContext())
                    edIssue.apply {
                        // The old watcher is removed before the text is reset, so clearing and
                        // appending the state's input does not report those edits back through
                        // onTextChanged.
                        issueTextWatcher?.let(this::removeTextChangedListener)
                        issueTextWatcher = FieldFilter(
                            type = FieldFilter.FieldType.OFFBOARDING_REASON,
                            onTextChanged = state.step.onTextChanged)
                        text?.clear()
                        append(state.step.input)
                        // Puts the cursor after the restored text, for example at 12 when the
                        // input has 12 characters.
                        setSelection(state.step.input.length)
                        addTextChangedListener(issueTextWatcher)
                    }
                    kbuttonContinue.apply {
                        // Reattached on each state so the click runs that state's onContinueClick.
                        setSafeOnClickListener { state.step.onContinueClick() }
                        isEnabled = state.step.isButtonEnabled
                    }
                }
            }
        }
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, OffboardingReasonOtherObserver(this))

        binding?.apply {
            ivBack.setSafeOnClickListener { findNavController().navigateUp() }
            edIssue.apply {
                // Focus and keyboard are requested once per view creation, not on each state.
                requestFocus()
                showKeyboardDelayed(requireContext(), this, 1)
            }
        }
    }
}
