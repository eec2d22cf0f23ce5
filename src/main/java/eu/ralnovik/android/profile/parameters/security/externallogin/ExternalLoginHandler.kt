package eu.ralnovik.android.profile.parameters.security.externallogin

import androidx.fragment.app.Fragment

/**
 * Links the account to a Google or Snap sign-in from the security settings. Sign-in services are
 * not part of this build: a plain stand-in that starts no sign-in.
 */
class ExternalLoginHandler(val fragment: Fragment) {
    fun setGoogleConfig(googleClientId: String) = Unit

    fun setSnapConfig() = Unit
}

/** The fragment's [ExternalLoginHandler], made on first use. */
fun Fragment.externalLoginPresenter(): Lazy<ExternalLoginHandler> = lazy { ExternalLoginHandler(this) }
