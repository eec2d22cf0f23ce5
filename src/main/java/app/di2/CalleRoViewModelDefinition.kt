/*
 * Supplies Koin with a SpendingLimitViewModel2 built only from dependencies resolved in the given
 * scope. Its Function2 shape matches Koin's definition signature, so it can be used directly as a
 * definition, and the parameters holder is never read.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.callero.SpendingLimitRepository
import eu.ralnovik.android.callero.presentation.SpendingLimitViewModel2
import app.analytics.AnalyticsTracker
import pr.UpsellCheckStreamUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CalleRoViewModelDefinition : Function2<Scope, ParametersHolder, SpendingLimitViewModel2> {
    override fun invoke(scope: Scope, params: ParametersHolder): SpendingLimitViewModel2 {
        // Named arguments keep each dependency in its slot even if the constructor's parameter
        // order changes.
        return SpendingLimitViewModel2(
            meRepository = scope.get<MeRepository2>(),
            spendingLimitRepository = scope.get<SpendingLimitRepository>(),
            featureAvailableUseCase = scope.get<UpsellCheckStreamUseCase>(),
            analytics = scope.get<AnalyticsTracker>()
        )
    }
}
