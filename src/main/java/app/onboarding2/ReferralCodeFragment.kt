package app.onboarding2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.inputmethod.EditorInfo
import app.address.OnboardingFlowViewModel
import app.analytics.AnalyticsTracker
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.inflateView
import app.di2.Flow
import app.ui.text3.hideKeyboard
import app.ui2.viewBinding
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentReferralCodeBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale

/**
 * Bottom sheet for entering a referral code during the onboarding flow.
 */
class ReferralCodeFragment() : BaseBottomSheetFragment() {

    // View model scoped to the host activity.
    private val viewModel: OnboardingFlowViewModel by activityViewModel()

    private val binding: FragmentReferralCodeBinding? by viewBinding(FragmentReferralCodeBinding::bind)

    private val analytics: AnalyticsTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom sheet theme; setStyle must be called before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * The keyboard handling runs during view creation, so it depends on the dialog window already
     * existing at this point.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflateView(R.layout.fragment_referral_code, container).also {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For recent Android versions, resize bottom sheet if keyboard is visible.
            dialog?.window?.applyWindowInsets()
        } else {
            // For old Android versions, resize bottom sheet if keyboard is visible, using another technique.
            dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Configures this fragment. Populates the screen elements.
     * @param view the view root
     * @param savedInstanceState the saved bundle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a Flow argument nothing is wired: no analytics event, no listeners, and the
        // validate button does nothing.
        arguments?.getParcelable<Flow>(FLOW_FIELD)?.let { flow ->

            analytics.logEvent(flow.id.toAnalyticsEvent())

            binding?.let {
                // Any error from the view model clears the field and this flow's saved input, so a
                // rejected code is not shown again when the sheet reopens.
                viewModel.errorsLiveData.observe(viewLifecycleOwner) { _ ->
                    binding?.edCode?.let { editText -> hideKeyboard(requireContext(), editText, 0) }
                    // Reset text
                    it.validateButton.isLoading = false
                    it.edCode.text = ""
                    // Clear the saved user input for this flow.
                    viewModel.userInputs[flow.id] = ""
                }

                // Submitting sets the loading state, writes the uppercased code into the flow,
                // asks the view model to validate it and closes the sheet; the result comes back
                // through the activity-scoped view model.
                val submitCodeAction = {
                    it.validateButton.isLoading = true
                    val text = it.edCode.text
                    // An entered code that is only whitespace is sent as no code.
                    flow.value = if (text?.trim()?.isEmpty() == true) null else "$text".uppercase(Locale.getDefault())
                    viewModel.validateFlow(flow = flow, settingsMode = false)
                    dismiss()
                }
                with(it.edCode) {
                    // Prefills the field with the flow's current value, which may be null.
                    text = flow.value
                    // The keyboard Done action only submits while the validate button is enabled,
                    // matching what a tap could do; returning false leaves other actions to the
                    // default handling.
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE && it.validateButton.isEnabled) {
                            submitCodeAction.invoke()
                            true
                        } else false
                    }
                }
                it.validateButton.setOnClickListener { submitCodeAction.invoke() }
            }
        }
    }

    companion object {

        /**
         * Argument key holding the flow to validate.
         * @see Flow
         */
        private const val FLOW_FIELD = "flow"
    }
}

/** The sheet stays above the keyboard: the window's content is padded by the keyboard's height. */
private fun Window.applyWindowInsets() = ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
    view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
    insets
}
