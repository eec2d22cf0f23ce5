/*
 * Suspending extension that saves the adult privacy setting remotely, copies it into the cached
 * me, then refreshes the family; loadingFlow stays true throughout and is reset on both return
 * paths.
 */
package me.refresh

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import eu.ralnovik.android.settings.adultPrivacy.AdultPrivacyViewModel

suspend fun AdultPrivacyViewModel.refreshMeSuspendLambda(enabled:Boolean){

  loadingFlow.value = true

  // enabled is the shown-to-parent value, so privacy is its inverse; errors stop the flow before
  // the family refresh.
  val mkFlow = meRepository.remoteDataSource.updateAdultPrivacy(!enabled)
  if (!mkFlow.errors.isNullOrEmpty()) {
    // DialogContent.Hidden is sent first, then the red error message.
    feedbackManager.sendAll(
      listOf(
        DialogContent.Hidden,
        DialogContent.Message.ErrorRed(mkFlow.extractErrorMessage())
      )
    )
    loadingFlow.value = false
    return
  }
  // If getMe returns null, the local copy is skipped but the family is still refreshed.
  meRepository.getMe()?.let { meRepository.updateMe(it.copy(adultPrivacyEnabled = !enabled)) }
  val refreshFamily = meRepository.refreshFamily(true)
  if (refreshFamily == null) {
    feedbackManager.sendAll(
      listOf(
        DialogContent.Hidden,
        DialogContent.Message.ErrorRed(mkFlow.extractErrorMessage())
      )
    )
  }
  loadingFlow.value = false

}
