/*
 * Whenever a fragment result arrives, whatever its request key, this reads the parent id from the
 * bundle, falling back to an empty string. It then starts TopupRequestActivity from the
 * HomeFragment with that id; requireContext throws if the fragment is not attached.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.parentrequest.TopupRequestActivity

class TopupRequestResultListener(private val fragment: HomeFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val stubId = bundle.getString("BUNDLE_ARG_PARENT_ID", "")
        fragment.requireContext().also { ctx ->
            fragment.startActivity(
                TopupRequestActivity.IntentBuilder.createIntent(
                    ctx,
                    stubId
                )
            )
        }
    }
}
