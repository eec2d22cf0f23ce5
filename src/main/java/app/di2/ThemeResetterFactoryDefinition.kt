package app.di2

import app.theme.ThemeManager
import app.theme.ThemeResetter

/**
 * Resolves the ThemeManager binding and casts it; the cast throws if that instance does not
 * implement ThemeResetter.
 */
object ThemeResetterFactoryDefinition : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any = within.a(null, ThemeManager::class,
      null) as ThemeResetter
}
