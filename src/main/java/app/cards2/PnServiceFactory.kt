package app.cards2

import app.config.AppConfig
import config.local.LocalConfigHolder
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a LocalConfigHolder from AppConfig; params is not read.
 */
object PnServiceFactory : Function2<d_2, a_2, LocalConfigHolder> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): LocalConfigHolder {
        return LocalConfigHolder(
            localConfig = scope.get<AppConfig>(),
        )
    }
}
