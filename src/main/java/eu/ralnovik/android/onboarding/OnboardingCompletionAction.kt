/*
 * On any refresh request, calls the activity's transaction-push handler; the request's contents
 * are ignored.
 */
package eu.ralnovik.android.onboarding

import app.di2.FlowRepository.RefreshRequest

class OnboardingCompletionAction(private val activity: OnboardingActivity) :
    (RefreshRequest) -> Unit {
    override fun invoke(request: RefreshRequest) = activity.onTransactionPushReceived()
}
