/*
 * Creates a RatingPrompter around the scope's PreferencesStore; nothing else is needed and
 * parameters are ignored.
 */
package app.di2

import app.preferences.PreferencesStore
import eu.ralnovik.android.rating.RatingPrompter

object RatingSingleDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any =
      RatingPrompter(
          within.get<PreferencesStore>()
      )
}
