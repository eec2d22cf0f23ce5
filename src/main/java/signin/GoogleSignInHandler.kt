/*
 * Registers an activity-result launcher for the Google sign-in intent and exposes signed-in
 * providers through a shared flow that GoogleSignInResultListener emits into. Registration happens
 * at construction, so the handler has to be created before the fragment reaches the started state.
 */
package signin

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import eu.ralnovik.android.data.models.AuthenticationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.component.KoinComponent

class GoogleSignInHandler(
  val fragment: Fragment
) : KoinComponent {

  val resultFlow = MutableSharedFlow<AuthenticationProvider>()

  val results = resultFlow

  /**
   * Activity result launcher to collect sign in data from service
   */
  val googleLauncher: ActivityResultLauncher<Intent> = fragment.requireActivity()
      .activityResultRegistry.register(
          "googleSignIn",
          fragment,
          ActivityResultContracts.StartActivityForResult(),
          GoogleSignInResultListener(this)
      )

}
