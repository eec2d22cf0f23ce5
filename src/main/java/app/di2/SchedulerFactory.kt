package app.di2

import eu.ralnovik.android.scheduler.SchedulerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [SchedulerViewModel]; takes the day and the month as parameters.
 */
object SchedulerFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Callers must pass exactly the day first and the month second, both as Int.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Swapping the two Ints still compiles and type-checks, so a reversed call silently yields
        // wrong dates.
        val (day: Int, month: Int) = params
        return SchedulerViewModel(day, month)
    }
}
