/*
 * Returns a new OrderCardViewModel built from the me repository, the constants repository and the
 * feedback event bus, each resolved from the scope. Caller parameters are unused.
 */
package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import app.ordercard.OrderCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderCardViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The arguments are positional and follow the constructor's order: me repository,
        // constants repository, then feedback bus.
        return OrderCardViewModel(
            scope.get<MeRepository2>(),
            scope.get<ConstantsRepository2>(),
            scope.get<FeedbackEventBus>()
        )
    }

    companion object {
        val instance = OrderCardViewModelDefinition()
    }
}
