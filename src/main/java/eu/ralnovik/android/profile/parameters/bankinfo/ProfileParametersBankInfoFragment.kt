/*
 * Hosts BankInfoViewModel on the shared onboarding screen fragment and hands the view model's
 * event stream to a ReasonResultObserver.
 */
package eu.ralnovik.android.profile.parameters.bankinfo

import android.os.Bundle
import android.view.View
import app.card.ReasonResultObserver
import app.di2.observeEvents
import onboarding.ui.OnboardingScreenFragment
import onboarding.ui.ScreenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileParametersBankInfoFragment : OnboardingScreenFragment() {

    override val viewModel: ScreenViewModel by viewModel<BankInfoViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so events
        // are not handled against a view that no longer exists.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ReasonResultObserver(this, 1))
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
