package app.settings

import androidx.annotation.LayoutRes
import app.di2.AccountViewModel
import app.settings2.ItemClickListener
import app.settings2.SettingsEntry
import eu.ralnovik.android.data.models.AuthenticationProvider
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.signin.SignInViewModel.SignInProviderType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The parent settings page's base: the Snap Kit login of [SnapLoginFragment], the account view
 * model and the sign-in provider linking that both the Google and the Snapchat options use.
 */
abstract class SettingsParentBase(@LayoutRes resourceId: Int) : SnapLoginFragment(resourceId), ItemClickListener {

    val accountViewModel: AccountViewModel by activityViewModel()

    val meRepository by inject<MeRepository2>()

    /** The login the Snap Kit callbacks wait for: 1 once the Snapchat option started one. */
    var pendingLoginProvider: Int
        get() = loginState
        set(value) {
            loginState = value
        }

    abstract fun refresh()

    abstract fun onSwitchClick(item: SettingsEntry.SwitchItem)

    override fun onSwitchToggled(switchItem: SettingsEntry.SwitchItem) = onSwitchClick(switchItem)

    override fun handleLoginFailure() = Unit

    /**
     * Keeps the provider's credentials and asks for the passcode; the result comes back under
     * request code 446, where the account is refreshed and the provider's welcome shown.
     */
    fun launchSignIn(id: String, token: String, provider: SignInProviderType) {
        launch {
            meRepository.authenticationProvider = AuthenticationProvider(id, token, provider.name)
            startActivityForResult(PasscodeActivity.createIntent(requireContext(), false), 446)
        }
    }
}
