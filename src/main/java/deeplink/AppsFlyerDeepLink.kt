package deeplink

import app.childselect.HomeParentDeepLinkListener
import com.appsflyer.deeplink.DeepLinkListener
import eu.ralnovik.android.signin.SplashscreenActivity

/** Hands an AppsFlyer deep link that opened the app to the splash view model's deep-link handler. */
class AppsFlyerDeepLink(activity: SplashscreenActivity) :
    DeepLinkListener by HomeParentDeepLinkListener(activity.viewModel)
