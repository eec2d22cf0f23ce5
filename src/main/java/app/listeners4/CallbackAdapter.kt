/*
 * Bundles four unrelated callbacks around one target, and each casts that target to its own type:
 * Context for the Lottie cache path, Activity for the result Snackbar, and HomeFragment for the
 * fragment result. An instance therefore serves only the callbacks whose type its target has, and
 * the others throw ClassCastException. invoke forwards to the listener's onLoaded.
 */
package app.listeners4

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.analytics.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import callbacks.ViewCallbacks
import com.airbnb.lottie.network.LottieNetworkCacheProvider
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.topup.teen.ChildTopupActivity
import app.extensions.stylePositiveSnackbar
import java.io.File

internal class CallbackAdapter(private val target: Any) : FragmentResultListener,
    ViewCallbacks.ValueCallback, LottieNetworkCacheProvider, ActivityResultCallback<ActivityResult> {
    /**
     * Only builds the path under the app cache directory; nothing here creates the folder.
     */
    override fun getCacheDir(): File {
        return File((target as Context).cacheDir, "lottie_network_cache")
    }

    override fun invoke(listener: Any) {
        (listener as EventListener).onLoaded()
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        val shareCardCustoActivity = target as Activity // ShareCardCustoActivity (cards, excluded): Snackbar finds its root from the content view
        activityResult as ActivityResult
        // Cancelled or other results show no Snackbar.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val snackbar = Snackbar.make(
                shareCardCustoActivity.findViewById<android.view.View>(android.R.id.content)!!, shareCardCustoActivity.getString(
                    R.string.common_great
                ), Snackbar.LENGTH_SHORT
            )
            snackbar.stylePositiveSnackbar()
            snackbar.show()
        }
    }

    /**
     * requestKey and result are ignored. Each call tracks the self top-up event before
     * ChildTopupActivity starts.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as HomeFragment
        val eventsAnalytics = fragment.viewModel.analytics
        eventsAnalytics.track(
            AnalyticsEvent.TopupEvent(AnalyticsEvent.TopupEvent.PaymentMethod.SELF_TOPUP)
        )
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                ChildTopupActivity::class.java
            )
        )
    }
}
