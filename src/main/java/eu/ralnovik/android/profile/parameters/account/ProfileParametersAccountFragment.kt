/*
 * Onboarding screen for account parameters whose view model is resolved with Koin. Once its view
 * is created, the view model's event LiveData is observed for the view lifecycle, using a
 * ResultObserver built with this fragment and 1.
 */
package eu.ralnovik.android.profile.parameters.account

import android.os.Bundle
import android.view.View
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.di2.observeEvents
import app.card.ResultObserver
import onboarding.ui.OnboardingScreenFragment
import onboarding.ui.ScreenViewModel

internal class ProfileParametersAccountFragment : OnboardingScreenFragment() {

  override val viewModel: AccountParametersViewModel by viewModel()

  override fun onViewCreated(
    view: View,
    bundle: Bundle?,
  ) {
    super.onViewCreated(view, bundle)
    viewModel.eventLiveData.observeEvents(viewLifecycleOwner, observer = ResultObserver(this, 1))
  }
}
