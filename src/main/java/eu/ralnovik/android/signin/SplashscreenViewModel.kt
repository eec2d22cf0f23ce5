package eu.ralnovik.android.signin

/**
 * The launcher's view model: SignInViewModel2 refreshes the user, checks for an immediate update,
 * then sends MeLoaded (or ImmediateUpdate) to SplashscreenActivity.
 */
typealias SplashscreenViewModel = SignInViewModel2
