/*
 * Base fragment that hooks into Snap Kit login: when its view is created, it creates or reuses the
 * shared component holder and registers itself as a login listener. When a login result arrives in
 * the shortcut state, it stores the Snapchat identity and token and opens the passcode screen.
 * Otherwise it leaves the failure to the subclass through handleLoginFailure.
 */
package app.settings

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import app.dialogs.BaseCoroutineFragment
import app.di2.AccountViewModel
import com.snapchat.kit.sdk.core.metrics.model.SnapKitInitType
import eu.ralnovik.android.data.models.AuthenticationProvider
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.signin.SignInViewModel.SignInProviderType
import hl.SnapKitLifecycle
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pk.ComponentProvider
import com.snapchat.kit.sdk.SnapLogin
import pk.SnapKitComponentHolder
import wk.LoginStateController.SnapLoginListener
import wk.OAuthEventDispatcher

abstract class SnapLoginFragment(@LayoutRes resourceId: Int = 0) :
    BaseCoroutineFragment(resourceId), SnapLoginListener, SnapKitLifecycle {

  private val viewModel: AccountViewModel by activityViewModel()
  private val meRepository by inject<MeRepository2>()
  /**
   * Subclasses can set this to LOGIN_SHORTCUT before a login; every result resets it to REGISTER.
   */
  protected var loginState: Int = REGISTER

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Registers this fragment for Snap Kit login callbacks
    val currentContext = context
    val type = SnapKitInitType.INIT_TYPE_FEATURE
    // The null check and creation happen under the holder class lock, so callers going through
    // this path share one instance.
    val holder = synchronized(SnapKitComponentHolder::class.java) {
      if (SnapKitComponentHolder.instance == null) {
        SnapKitComponentHolder.instance = SnapKitComponentHolder(currentContext!!.applicationContext, type)
      }
      SnapKitComponentHolder.instance
    }
    (holder.controllerProvider.get() as OAuthEventDispatcher).addLoginListener(this)
  }

  override fun onLoginStarted() {
    // Implicit no-op
  }

  override fun onLoginChanged(newState: Int, oldState: Boolean) {}

  override fun onLoginResult(loginResult: com.snapchat.kit.sdk.login.models.UserDataResponse?) {
    if (loginState == LOGIN_SHORTCUT) {
      // A null response, user or token falls back to empty strings, so an AuthenticationProvider
      // is always built.
      val snapUserId = loginResult?.data?.me?.externalId.orEmpty()
      val snapToken = SnapLogin.getAuthTokenManager(requireContext()).accessToken.orEmpty()
      val provider = SignInProviderType.SNAPCHAT
      // Inside the coroutine the provider is stored before PasscodeActivity starts, and the
      // activity result comes back with request code 446.
      launch {
        meRepository.authenticationProvider = AuthenticationProvider(snapUserId, snapToken, provider.name)
        startActivityForResult(PasscodeActivity.createIntent(requireContext(), false), 446)
      }
    } else {
      loginResult?.data?.me
      handleLoginFailure()
    }
    // Reset after either branch, so the next result counts as a failure unless loginState is set
    // again.
    loginState = REGISTER
  }

  override fun onLoginStopped() = Unit

  override fun releaseSnapKit() {
    try {
      context?.let { ComponentProvider.release(it, this@SnapLoginFragment) }
    } catch (ignore: Exception) {
    }
  }

  abstract fun handleLoginFailure()

  companion object {
    private const val REGISTER = 0
    private const val LOGIN_SHORTCUT = 1
  }
}
