package me.refresh

import app.extensions2.extractErrorMessage
import app.feedback.DialogContent
import eu.ralnovik.android.settings.adultPrivacy.AdultPrivacyViewModel

suspend fun AdultPrivacyViewModel.refreshMeSuspendLambda(enabled:Boolean){

  loadingFlow.value = true

  // Fetches with the inverse of enabled; errors stop the flow before the family refresh.
  val mkFlow = meRepository.remoteDataSource.fetchMe(!enabled)
  if (!mkFlow.errors.isNullOrEmpty()) {
    feedbackManager.send(
      listOf(
        DialogContent.Hidden,
        DialogContent.Message2.ErrorRed(mkFlow.extractErrorMessage())
      )
    )
    loadingFlow.value = false
    return
  }
  val refreshFamily = meRepository.refreshFamily(true)
  // A null family refresh reports the fetch's error message, which may hold nothing useful here.
  if (refreshFamily == null) {
    feedbackManager.send(
      listOf(
        DialogContent.Hidden,
        DialogContent.Message2.ErrorRed(mkFlow.extractErrorMessage())
      )
    )
  }
  // Loading is cleared on both the success and family-failure paths.
  loadingFlow.value = false

}
