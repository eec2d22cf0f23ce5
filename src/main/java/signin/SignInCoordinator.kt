package signin

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Coordinator of third party sign in actions. Main responsibility is to collect aggregated stream of login events
 * related to both Google and Snapchat sign in services
 */
class SignInCoordinator(
  val fragment: Fragment
) : KoinComponent {

  /**
   * Instance of [MeRepository2] Used to store data of successfully signed in third party
   */
  val meRepository: Lazy<MeRepository2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // Resolved through Koin on first access only, so the repository is not fetched until a sign-in
    // result or passcode result needs it.
    get<MeRepository2>()
  }

  /**
   * Instance of [GoogleSignInHandler] used to perform sign in operation with Google account and observe its results
   */
  val googleHandler: GoogleSignInHandler = GoogleSignInHandler(fragment)

  /**
   * Instance of [SnapchatSignInHandler] used to perform sign in operation with Snapchat account and observe its results
   */
  val snapchatHandler = SnapchatSignInHandler(fragment)

  /**
   * Activity result launcher to launch [PasscodeActivity] to create passcode for success signed in actions.
   */
  val passcodeLauncher: ActivityResultLauncher<Intent> = fragment.requireActivity()
      .activityResultRegistry.register(
          "passcodeLauncher",
          fragment,
          ActivityResultContracts.StartActivityForResult(),
          PasscodeResultListener(
              this
          )
      )

  /**
   * Any provider from either service is stored and then leads straight to passcode creation;
   * collection stops with the fragment's lifecycle scope.
   */
  init {
    merge(snapchatHandler.loginResultsFlow, googleHandler.results)
        .onEach { provider ->
          meRepository.value.authenticationProvider = provider
          // The provider has to be stored before the launch because the passcode result listener
          // reads it back to pick its message.
          passcodeLauncher.launch(PasscodeActivity.IntentBuilder.createIntent(fragment.requireContext(), false))
        }
        .launchIn(fragment.lifecycleScope)
  }

}
