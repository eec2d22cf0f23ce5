/*
 * Sends a caller-built query to getMe, creating the Retrofit API proxy on every call.
 */
package eu.ralnovik.android.data.repositories.me

import io.github.wax911.library.model.request.QueryContainerBuilder

suspend fun MeRepository.sendQuery(builder: QueryContainerBuilder) =
        networkService.retrofit
                .create(MeRepository.MeGraphQlApi::class.java)
                .getMe(builder)
