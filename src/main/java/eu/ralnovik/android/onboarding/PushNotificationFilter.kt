/*
 * Matches only refresh requests whose type is PUSH_NOTIF_TRANSACTION; every other type yields
 * false.
 */
package eu.ralnovik.android.onboarding

import app.di2.FlowRepository.RefreshRequest
import app.di2.FlowRepository.RefreshType

object PushNotificationFilter : (RefreshRequest) -> Boolean {
    override fun invoke(request: RefreshRequest) =
        request.type == RefreshType.PUSH_NOTIF_TRANSACTION
}
