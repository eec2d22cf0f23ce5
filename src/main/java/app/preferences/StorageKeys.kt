package app.preferences

import android.content.Context

/**
 * The session's key-value store: the one [DataStore] that an unqualified Koin lookup gives.
 */
class StorageKeys(context: Context) : DataStore(context)
