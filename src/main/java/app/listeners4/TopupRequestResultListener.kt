/*
 * Starts TopupRequestActivity for the parent id carried in a fragment result, using a HomeFragment
 * target. invoke forwards to the listener's onRemoved.
 */
package app.listeners4

import androidx.fragment.app.FragmentResultListener
import android.os.Bundle
import callbacks.ViewCallbacks
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.parentrequest.TopupRequestActivity

internal class TopupRequestResultListener(private val target: Any) : FragmentResultListener,
    ViewCallbacks.ValueCallback {
    override fun invoke(listener: Any) {
        (listener as EventListener).onRemoved()
    }

    override fun onFragmentResult(requestCode: String, result: Bundle) {
        val fragment = target as HomeFragment
        // A result without a parent id returns early and opens nothing.
        val parentId: String = result.getString("BUNDLE_ARG_PARENT_ID") ?: return
        fragment.startActivity(TopupRequestActivity.createIntent(fragment.requireContext(), parentId))
    }
}
