package app.fragment

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private const val HOST_TAG = "DeepLinkNavigator"

/**
 * Hands [uri] on to a DeepLinkNavigator. The navigator works from a fragment (its sheets open in
 * the fragment's child manager, its screens start from it), so the activity keeps one fragment
 * without a view for it.
 */
fun FragmentActivity.openDeepLink(uri: Uri) {
    val host = supportFragmentManager.findFragmentByTag(HOST_TAG)
        ?: Fragment().also { supportFragmentManager.beginTransaction().add(it, HOST_TAG).commitNow() }
    DeepLinkNavigator(host).handleDeepLink(uri)
}
