/*
 * Hands out the scope's ThemeManager, cast to ThemeResetter.
 */
package app.di2

import app.theme.ThemeManager
import app.theme.ThemeResetter

object ThemeResetterFactoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
  /**
   * The null qualifier selects the default, unnamed ThemeManager binding.
   */
  override operator fun invoke(within: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any = within.get<ThemeManager>(
      null) as ThemeResetter
}
