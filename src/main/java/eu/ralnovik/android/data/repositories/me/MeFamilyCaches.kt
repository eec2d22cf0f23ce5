/*
 * Holds two file-backed stores built from one Context, one for Me and one for Family.
 */
package eu.ralnovik.android.data.repositories.me

import android.content.Context
import eu.ralnovik.android.data.models.Family
import eu.ralnovik.android.data.models.Me
import app.storage.FileStore

class MeFamilyCaches(context: Context) {
    val meCache = FileStore(context, "me", Me::class)
    val familyCache = FileStore(context, "family", Family::class)
}
