/*
 * Uploads a new avatar with the profile view model as receiver. It raises the refreshing flag,
 * sends the file on the IO dispatcher and shows any returned errors as a red dialog. It then
 * records the photo's source in analytics, reloads the profile and clears the flag. Each step runs
 * in order, and an error response does not skip the analytics or the reload.
 */
package app.profile.ui

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventWrapper
import app.avatar.AvatarSource
import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UploadImageContinuation(
    private val viewModel: ProfileViewModel,
    private val file: File,
    private val source: AvatarSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.apply {
            isRefreshing.value = true
            // Only the upload leaves the caller's dispatcher, and the flag updates that follow
            // resume on the original context.
            val response = withContext(Dispatchers.IO) {
                meRepository.remoteDataSource.updateAvatar(file)
            }
            val error = response.errors
            if (error != null) {
                feedbackManager.sendAll(
                    listOf(DialogContent.Message.ErrorRed(response.extractErrorMessage()))
                )
            }
            // This when is used as an expression, so it must stay exhaustive: adding an
            // AvatarSource value breaks compilation here until it is mapped. GALLERY maps to
            // PICTURE.
            when (source) {
                AvatarSource.CAMERA -> AnalyticsEvent.PhotoSourceEvent.PhotoSourceType.CAMERA
                AvatarSource.GALLERY -> AnalyticsEvent.PhotoSourceEvent.PhotoSourceType.PICTURE
                AvatarSource.SNAPCHAT -> AnalyticsEvent.PhotoSourceEvent.PhotoSourceType.SNAPCHAT
            }.also {
                // Tracking
                analyticsManager.setUserProperty(
                    AnalyticsEventWrapper.PhotoSourceSelected(it.name.lowercase())
                )
                // Logging
                analyticsManager.logEvent2(AnalyticsEvent.PhotoSourceEvent(it))
            }
            profileRepository.getProfile(true)

            isRefreshing.value = false
        }
    }
}
