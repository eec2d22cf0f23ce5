/*
 * Handles a refresh request by calling hide(false) on the owning view model; it never reads the
 * request itself.
 */
package eu.ralnovik.android.notificationcenter

import app.di2.FlowRepository

import kotlin.Unit

class HideOnResult(private val owner: NotificationCenterViewModel) : (FlowRepository.RefreshRequest) -> Unit {
    override fun invoke(request: FlowRepository.RefreshRequest) {
        owner.hide(false)
    }
}
