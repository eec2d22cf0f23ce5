package app.di2

import app.preferences.PreferencesStore
import eu.ralnovik.android.rating.RatingPrompter

/**
 * Builds a RatingPrompter from the default PreferencesStore.
 */
object RatingSingleDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      RatingPrompter(
          within.a(null, PreferencesStore::class, null)
      )
}
