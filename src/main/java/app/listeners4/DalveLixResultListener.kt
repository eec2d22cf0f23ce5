/*
 * Opens DalveLixActivity from a HomeFragment target whenever a fragment result arrives, ignoring
 * the request key and bundle. invoke forwards to the listener's onRestored.
 */
package app.listeners4

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import callbacks.ViewCallbacks
import eu.ralnovik.android.dalvelix.DalveLixActivity
import eu.ralnovik.android.home.HomeFragment

internal class DalveLixResultListener(private val target: Any) : FragmentResultListener,
    ViewCallbacks.ValueCallback {
    override fun invoke(listener: Any) {
        (listener as EventListener).onRestored()
    }

    override fun onFragmentResult(requestCode: String, result: Bundle) {
        // A target that is not a HomeFragment throws ClassCastException.
        val fragment = target as HomeFragment
        fragment.startActivity(Intent(fragment.requireContext(), DalveLixActivity::class.java))
    }
}
