package app.di2

import app.analytics.AnalyticsTracker
import app.timer.TimerViewModel
import app.timer.TopupType
import container.KoinScope
import domain.valuecheck.ValueCheckRepositoryHolder
import domain.valuecheck.ValueCheckUseCase
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder

object TimerViewModelDefinition : Function2<KoinScope, ParametersHolder, TimerViewModel> {

    /**
     * The first parameter must be a TopupType, not a String, despite the name uuid; a wrong type
     * or missing value makes destructuring throw.
     */
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): TimerViewModel {
        val (uuid: TopupType) = parameters
        return TimerViewModel(
            valueCheckUseCase = scope.get(null, ValueCheckUseCase::class, null) as ValueCheckUseCase,
            valueCheckRepositoryHolder = scope.get(null, ValueCheckRepositoryHolder::class, null) as ValueCheckRepositoryHolder,
            meRepository = scope.get(null, MeRepository2::class, null) as MeRepository2,
            analyticsTracker = scope.get(null, AnalyticsTracker::class, null) as AnalyticsTracker,
            uuid = uuid
        )
    }
}
