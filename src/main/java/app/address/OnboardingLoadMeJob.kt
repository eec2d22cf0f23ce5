package app.address

import android.view.View
import eu.ralnovik.android.onboarding.OnboardingActivity

internal class OnboardingLoadMeJob(private val activity: OnboardingActivity) {

    suspend fun run() {
        // Calls fetchMe with true and passes its result straight to onMeLoaded.
        val me = activity.accountViewModel.fetchMe(true)
        activity.onMeLoaded(me)
        // Hide the loading animation once the profile has been applied
        activity.binding?.animationView?.visibility = View.GONE
    }

}
