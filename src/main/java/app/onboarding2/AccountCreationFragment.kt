/*
 * Shows an onboarding screen that greets the user by the name in a Flow argument, plays three
 * animations in turn, and passes the continue tap to the activity-scoped OnboardingFlowViewModel.
 * newInstance stores the Flow under EXTRA_FLOW, and onViewCreated reads it back and gives its id
 * to the view model before filling the views.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import app.address.OnboardingFlowViewModel
import app.binding.FragmentAccountCreationBinding
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.ui2.viewBinding
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.random.Random

class AccountCreationFragment : BaseCoroutineFragment(R.layout.fragment_account_creation) {

    private var flow: Flow? = null
    private val binding by viewBinding(
        BindingInflater
    )
    private val viewModel: OnboardingFlowViewModel by activityViewModel()

    // Random delay of one to three seconds
    private fun randomDelay(): Long = (1..3).random(Random) * 1000L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or non-Flow argument leaves flow null, so no flow id is set and the greeting
        // uses an empty name.
        flow = arguments?.getParcelable("EXTRA_FLOW") as? Flow
        flow?.id?.let { viewModel.setFlowId(it) }

        val preferredName = flow?.value.orEmpty()

        binding?.run {
            messageText.text = getString(R.string.account_creation_title, preferredName)
            continueButton.setSafeOnClickListener {
                viewModel.goToActivation()
            }
        }
        launch {
            binding?.run {
                // Each animation waits its own delay after the previous one starts, so delays of
                // 2, 1 and 3 seconds start them at 2, 3 and 6 seconds.
                for (animation in arrayOf(ivActivation, ivOverdraft, ivMerchant)) {
                    delay(randomDelay())
                    animation.playAnimation()
                }
            }
        }
    }

    private object BindingInflater : (View) -> FragmentAccountCreationBinding {
        override fun invoke(view: View) =
            FragmentAccountCreationBinding.bind(view)
    }

    companion object {
        fun newInstance(flow: Flow) = AccountCreationFragment().apply {
            // Reuses any existing arguments bundle so extras already in it are kept.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable("EXTRA_FLOW", flow)
            }
        }
    }

}
