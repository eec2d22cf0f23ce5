/*
 * Sends a delete request for the given activity item through activityRepository. When the response
 * carries a non-empty error list, it logs the extracted message at debug level under the
 * NotificationCenter tag.
 */
package notificationcenter.actions

import app.extensions2.extractErrorMessage
import eu.ralnovik.android.notificationcenter.NotificationCenterViewModel
import io.github.wax911.library.model.request.QueryContainerBuilder
import logging.Logger2

internal suspend fun NotificationCenterViewModel.fetchActivityItemErrors(activityItemId: String) {
  val response =
    activityRepository.deleteActivityItem(QueryContainerBuilder().putVariable("activityItemId", activityItemId))
  // A null error list counts as no errors; a null message is logged as an empty string.
  if (response.errors?.isNotEmpty() == true) {
    val error: String? = response.extractErrorMessage()
    Logger2.d("NotificationCenter", error.orEmpty())
  }
}
