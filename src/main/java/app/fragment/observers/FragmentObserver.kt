package app.fragment.observers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import eu.ralnovik.android.redirection.valsadex.ValsaDexFragment
import eu.ralnovik.android.redirection.valsadex.ValsaDexViewModel

/**
 * ValsaDexFragment's event observer (the teen close-account and savings-untoggle roles that R8
 * merged here are in CloseOrUntoggleObserver).
 */
class FragmentObserver(private val fragment: Fragment) : Observer<Any> {
    override fun onChanged(event: Any) {
        val fragment = fragment as ValsaDexFragment
        // The anti-bullying fragment; only OpenStoreEffect is handled and every other effect is
        // ignored.
        if (event is ValsaDexViewModel.Effect &&event is ValsaDexViewModel.Effect.OpenStoreEffect) {
            // urlRes resolves to a package id that is appended to both store links.
            val url = fragment.getString(event.urlRes)

            // Fall back to the web store when no store app can handle the market link
            try {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$url")))
            } catch (e: ActivityNotFoundException) {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$url")))
            }
        }
    }
}
