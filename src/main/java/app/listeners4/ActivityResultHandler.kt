/*
 * Reacts to an activity result in a way picked by kind. For kind 1 the target must be a
 * HomeFragment, and a matching result shows a TopUpSuccessDialog whose button can call the
 * fragment's analyticsEventCoroutine. invoke only forwards to the listener's onReleased.
 */
package app.listeners4

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import callbacks.ViewCallbacks
import alvibex.TopUpSuccessDialog
import eu.ralnovik.android.home.HomeFragment

/**
 * kind 1 expects a HomeFragment target and an ActivityResult (the gallery permission result is
 * app.avatar.GalleryPermissionCallback).
 */
internal class ActivityResultHandler(private val target: Any, val kind: Int) : ViewCallbacks.ValueCallback,
    ActivityResultCallback<ActivityResult> {
    override fun invoke(listener: Any) {
        (listener as EventListener).onReleased()
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        // Kinds other than 1 fall through and ignore the result.
        when (kind) {
            1 -> {
                val fragment = target as HomeFragment
                activityResult as ActivityResult
                // Any result code other than 10000 shows nothing.
                if (activityResult.resultCode == 10000) {
                    TopUpSuccessDialog(fragment.requireContext()).apply {
                        cancelable = true
                        messageView.text =
                            activityResult.data?.getStringExtra("RESULT_ARGS_TITLE")

                        // This flag is read once, when the dialog is built, and the click listener
                        // keeps it. A missing intent or extra gives false.
                        val shouldDisplayRating =
                            activityResult.data?.getBooleanExtra(
                                "RESULT_SHOULD_DISPLAY_RATING",
                                false
                            ) ?: false
                        setCtaClickListener {
                            if (shouldDisplayRating) fragment.analyticsEventCoroutine()
                        }
                    }.create().show()
                }
            }
        }
    }
}
