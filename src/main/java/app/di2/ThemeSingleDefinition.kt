package app.di2

import app.preferences.DataStore
import app.theme.ThemeManager

/**
 * Builds a ThemeManager from hz.e_2.a applied to the scope and a qualified DataStore.
 */
object ThemeSingleDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any = ThemeManager(
      hz.e_2.a(within),
      // DataStore bound under the "Theming" qualifier
      within.a(null, DataStore::class,
          wz.b_2.a("Theming"))
  )
}
