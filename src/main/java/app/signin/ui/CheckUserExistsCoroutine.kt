/*
 * Asks the backend to start a session for the view model's phone number and reports whether that
 * user exists. It lets the server create the user only when the fetched constants enable account
 * creation.
 */
package app.signin.ui

import eu.ralnovik.android.signin.SignInViewModel
import io.github.wax911.library.model.request.QueryContainerBuilder
import app.preferences.vendorIdentifier

suspend fun SignInViewModel.checkUserExistsCoroutine(): Boolean {
    val result = constantsRepository.fetchConstants(false)
    // A missing response, feature flags object or flag all count as disabled.
    val accountCreationEnabled = result.data?.featureFlags?.accountCreationEnabled == true

    val build = QueryContainerBuilder().apply {
        putVariable("phoneNumber", phone)
        putVariable("vendorIdentifier", preferencesStore.vendorIdentifier)
        putVariable("createUser", accountCreationEnabled)
        putVariable("platform", "ANDROID")
    }

    val checkUserExists = authRepository.initSession(build)
    // Only an error whose message contains "Couldn't find User" makes the result false; no errors
    // or other errors give true.
    val containsCantFindUser = (checkUserExists.errors?.any { it.message?.contains("Couldn't find User") == true } == true)

    return !containsCantFindUser
}
