/*
 * Hosts SecuritySettingsViewModel on the onboarding screen fragment and sends its event stream to
 * a SecurityEventObserver built with this fragment. The external login handler and the passcode
 * launcher are public properties, so any code holding the fragment can use them.
 */
package eu.ralnovik.android.profile.parameters.security

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.di2.observeEvents
import eu.ralnovik.android.profile.parameters.security.externallogin.ExternalLoginHandler
import eu.ralnovik.android.profile.parameters.security.externallogin.externalLoginPresenter
import onboarding.ui.OnboardingScreenFragment
import onboarding.ui.ScreenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.security.PasscodeResultListener
import profile.security.SecurityEventObserver

class ProfileParametersSettingsFragment : OnboardingScreenFragment() {

    override val viewModel: ScreenViewModel by viewModel<SecuritySettingsViewModel>()
    /**
     * Supplied through the externalLoginPresenter property delegate rather than created in
     * onViewCreated.
     */
    val externalLoginHandler: ExternalLoginHandler by externalLoginPresenter()
    /**
     * registerForActivityResult has to be called before the fragment is created, so the launcher
     * is set up as a property initializer; PasscodeResultListener receives the activity results.
     */
    val passcodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PasscodeResultListener(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so that observation ends with the view, not with the
        // fragment.
        viewModel.eventLiveData.observeEvents(
            viewLifecycleOwner,
            SecurityEventObserver(this@ProfileParametersSettingsFragment)
        )
    }
}
