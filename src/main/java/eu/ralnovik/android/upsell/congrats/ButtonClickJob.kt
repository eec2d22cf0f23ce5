/*
 * Shows the button spinner around the subscription call, then sends CloseEvent.
 */
package eu.ralnovik.android.upsell.congrats

internal suspend fun CongratsViewModel.buttonClickJob() {
    loading.value = true
    subscriptionRepository.getSubscription(true)
    loading.value = false
    navigate(CongratsViewModel.CongratsEvent.CloseEvent)
}
