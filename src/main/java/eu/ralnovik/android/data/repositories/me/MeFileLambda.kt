/*
 * Forwards a file to the remote data source's avatar update.
 */
package eu.ralnovik.android.data.repositories.me

import java.io.File

suspend fun MeRepository2.findFile(it: File)
= remoteDataSource.updateAvatar(it)
