package app.address

import android.view.View
import eu.ralnovik.android.onboarding.OnboardingActivity

internal class OnboardingLoadMeJob(private val activity: OnboardingActivity) {

    suspend fun run() {
        // Refreshes the user from the server and passes the result straight to onMeLoaded.
        val me = activity.accountViewModel.meRepository.refreshMe(true)
        activity.onMeLoaded(me)
        // Hide the loading animation once the profile has been applied
        activity.binding?.animationView?.visibility = View.GONE
    }

}
