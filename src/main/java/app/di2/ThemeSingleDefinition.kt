package app.di2

import app.preferences.DataStore
import app.theme.ThemeManager
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext

/**
 * Builds a ThemeManager from the scope's android context and a qualified DataStore.
 */
object ThemeSingleDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any = ThemeManager(
      within.androidContext(),
      // DataStore bound under the "Theming" qualifier
      within.get<DataStore>(named("Theming"))
  )
}
