package app.di2

import app.preferences.DataStore
import app.theme.ThemeManager

/**
 * Builds a ThemeManager from hz.e_2.a applied to the scope and a qualified DataStore.
 */
object ThemeSingleDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any = ThemeManager(
      hz.e_2.a(within),
      // DataStore bound under the "Theming" qualifier
      within.a(null, DataStore::class,
          wz.b_2.a("Theming"))
  )
}
