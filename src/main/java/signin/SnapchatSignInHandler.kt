/*
 * Listens for Snap Kit login state changes for a fragment. After a successful login, it fetches
 * the user's external id and emits a "SNAPCHAT" AuthenticationProvider into loginResults. Login
 * failure, logout and fetch failure emit nothing. The listener is removed when the fragment's view
 * or the fragment itself is destroyed.
 */
package signin

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType
import eu.ralnovik.android.data.models.AuthenticationProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.snapchat.kit.sdk.SnapKit
import com.snapchat.kit.sdk.SnapLogin
import com.snapchat.kit.sdk.core.controller.LoginStateController
import com.snapchat.kit.sdk.login.networking.FetchUserDataCallback

class SnapchatSignInHandler(
  val fragment: Fragment
) : LoginStateController.OnLoginStateChangedListener, FetchUserDataCallback {

  /**
   * Emits with tryEmit into a flow with a one-item buffer, so a login with no active collector is dropped.
   */
  val loginResults = MutableSharedFlow<AuthenticationProvider>(extraBufferCapacity = 1)

  /**
   * Flow of successful sign in results with [AuthenticationProvider.getType] = "SNAPCHAT"
   */
  val loginResultsFlow = loginResults

  init {
    val context = fragment.requireContext()
    val type = SnapKitInitType.INIT_TYPE_FEATURE
    // Lazily creates the shared Snap Kit component and registers this handler for login state changes
    // until the fragment is destroyed
    val component = synchronized(SnapKit::class.java) {
      if (SnapKit.instance == null) {
        SnapKit.instance = SnapKit(context.applicationContext, type)
      }
      SnapKit.instance
    }
    val controller = component.component.loginStateController()
    controller.addOnLoginStateChangedListener(this)
    (fragment.viewLifecycleOwnerLiveData.value ?: fragment).lifecycle.addObserver(
      LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
          // If a view lifecycle exists at construction, removal happens when the view is
          // destroyed, which can come before the fragment's own destroy handled below.
          controller.removeOnLoginStateChangedListener(this)
        }
      })
    fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        component.component.loginStateController().removeOnLoginStateChangedListener(this@SnapchatSignInHandler)
      }
    })
  }

  override fun onFailure(isNetworkError: Boolean, statusCode: Int) {}

  override fun onLoginFailed() {
    // do nothing
  }

  /**
   * A missing external id or access token is sent as an empty string, so a result is emitted even
   * when the response carries no user data.
   */
  override fun onSuccess(response: com.snapchat.kit.sdk.login.models.UserDataResponse?) {
    loginResults.tryEmit(
        AuthenticationProvider(
            response?.data?.me?.externalId ?: "",
            SnapLogin.getAuthTokenManager(fragment.requireContext()).accessToken
                ?: "",
            "SNAPCHAT"
        )
    )
  }

  override fun onLogout() {
    // do nothing
  }

  override fun onLoginSucceeded() {
    try {
      val context = fragment.context
      if (context != null) {
        // The query requests only the external id, and the answer arrives in onSuccess or
        // onFailure. With no context attached, no fetch is made and nothing is emitted.
        SnapLogin.fetchUserData(context, "{me{externalId}}", null, this)
      }
    } catch (e: Exception) {
    }
  }
}
