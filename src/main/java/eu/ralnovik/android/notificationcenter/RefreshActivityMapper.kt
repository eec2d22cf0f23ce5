/*
 * Turns a refresh request into the refresh-activity-center screen value by passing it to that
 * screen's create.
 */
package eu.ralnovik.android.notificationcenter

import app.di2.FlowRepository

object RefreshActivityMapper : (FlowRepository.RefreshRequest) -> Any {
    override fun invoke(request: FlowRepository.RefreshRequest) =
        FlowRepository.Screen.REFRESH_ACTIVITY_CENTER.create(request)
}
