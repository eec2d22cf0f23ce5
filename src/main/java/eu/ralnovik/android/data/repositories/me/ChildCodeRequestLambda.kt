package eu.ralnovik.android.data.repositories.me

import io.github.wax911.library.model.request.QueryContainerBuilder

/**
 * Sends the child ID and code as GraphQL variables named "childId" and "code"; these names must
 * match the variables declared by Me_ConfirmPhoneNumber.
 */
suspend fun MeRepository.requestChildCode(childId: String, code: String) =
        networkService.retrofit
                .create(MeRepository.MeGraphQlApi::class.java)
                .confirmPhoneNumber(
                        QueryContainerBuilder()
                                .putVariable("childId", childId)
                                .putVariable("code", code)
                )
