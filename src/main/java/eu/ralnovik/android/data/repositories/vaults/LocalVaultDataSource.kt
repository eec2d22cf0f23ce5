package eu.ralnovik.android.data.repositories.vaults

import app.storage.TimedCache

/**
 * Both caches hold untyped values, so readers must cast to the stored type.
 */
class LocalVaultDataSource {
  val pending = TimedCache<Any>()
  val completed = TimedCache<Any>()
}
