package signin

import androidx.fragment.app.Fragment
import com.dorberel.kit.sdk.core.metrics.model.SnapKitInitType
import eu.ralnovik.android.data.models.AuthenticationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import pk.n_2
import wk.j_2

class SnapchatSignInHandler(
  val fragment: Fragment
) : wk.b_2.b_3, hl.b_2 {

  /**
   * Emits with tryEmit into a flow with no buffer, so a login with no active collector is dropped.
   */
  val loginResults = MutableSharedFlow<AuthenticationProvider>()

  /**
   * Flow of successful sign in results with [AuthenticationProvider.getType] = "SNAPCHAT"
   */
  val loginResultsFlow = loginResults

  init {
    val context = fragment.requireContext()
    val type = SnapKitInitType.INIT_TYPE_FEATURE
    // Lazily creates the shared Snap Kit component and registers this handler for login state changes
    val component = synchronized(pk.b_2::class.java) {
      if (pk.b_2.b == null) {
        pk.b_2.b = pk.b_2(context.applicationContext, type)
      }
      pk.b_2.b
    }
    (component.a.a() as j_2).c(this)
  }

  override fun b(id: Int, enabled: Boolean) {}

  override fun A() {
    // do nothing
  }

  /**
   * A missing user id or token becomes an empty string rather than skipping the emission.
   */
  override fun l(response: com.dorberel.kit.sdk.login.models.g_2?) {
    loginResults.tryEmit(
        AuthenticationProvider(
            response?.a()?.a()?.b() ?: "",
            (pk.g_2.b(fragment.requireContext()) as n_2).k()
                ?: "",
            "SNAPCHAT"
        )
    )
  }

  override fun t() {
    // do nothing
  }

  /**
   * Any exception here is swallowed, and nothing runs when the fragment has no context.
   */
  override fun x() {
    try {
      val context = fragment.context
      if (context != null) {
        pk.g_2.a(context, this)
      }
    } catch (e: Exception) {
    }
  }
}
