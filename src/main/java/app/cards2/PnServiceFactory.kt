/*
 * Koin factory that wraps the scope's AppConfig in a LocalConfigHolder as localConfig and ignores
 * the parameters holder.
 */
package app.cards2

import app.config.AppConfig
import config.local.LocalConfigHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PnServiceFactory : Function2<Scope, ParametersHolder, LocalConfigHolder> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): LocalConfigHolder {
        return LocalConfigHolder(
            localConfig = scope.get<AppConfig>(),
        )
    }
}
