/*
 * Runs the profile cover update for a username on the IO dispatcher and shows a red error dialog
 * if the response has errors. It then records the code in two analytics calls and refetches the
 * profile with hidden data.
 */
package cover

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.profile.cover.CoverViewModel
import extensions.extractErrorMessage
import app.feedback.DialogContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import profile.ProfileCoverUpdateLambda

suspend fun CoverViewModel.fetchAndStoreCoroutine(username: String, code: String) {
    val response = withContext(Dispatchers.IO, ProfileCoverUpdateLambda(profileRepository, username)) as ResponseWrapper<*>
    // Errors do not stop the function, so analytics and the profile refetch still run.
    if (response.errors != null) {
        feedbackManager.show(DialogContent.Message2.ErrorRed(response.extractErrorMessage()))
    }
    analyticsManager.track(AnalyticsEventWrapper.CodeEntered(code))
    analyticsManager.logEvent(AnalyticsEvent.PhotoSourceEvent(source = code))
    profileRepository.getProfile(fetchHidden = true)
}
