/*
 * Builds a TimerViewModel from a TopupType parameter plus four scoped dependencies for top-ups,
 * recurring top-ups, the user repository and analytics.
 */
package app.di2

import app.analytics.AnalyticsTracker
import app.timer.TimerViewModel
import app.timer.TopupType
import org.koin.core.scope.Scope
import domain.valuecheck.ValueCheckRepositoryHolder
import domain.valuecheck.ValueCheckUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder

object TimerViewModelDefinition : Function2<Scope, ParametersHolder, TimerViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): TimerViewModel {
        // Parameter index 0 must be a TopupType; the local named uuid holds it and is passed as
        // type.
        val (uuid: TopupType) = parameters
        // ValueCheckRepositoryHolder is what fills recurringTopupUseCase.
        return TimerViewModel(
            topupUseCase = scope.get<ValueCheckUseCase>(),
            recurringTopupUseCase = scope.get<ValueCheckRepositoryHolder>(),
            meRepository = scope.get<MeRepository2>(),
            analyticsManager = scope.get<AnalyticsTracker>(),
            type = uuid
        )
    }
}
