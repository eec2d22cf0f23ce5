/*
 * Builds a ReorderVirtualCardViewModel from five scope dependencies plus childId. childId is the
 * first injection parameter, which the caller must pass when requesting the view model.
 */
package app.di2

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [ReorderVirtualCardViewModel]. */
internal object ReorderCardScreenFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // childId is read before the constructor call, so a missing parameter fails here, before
        // any scope lookup runs.
        val (childId: String) = params
        return ReorderVirtualCardViewModel(
            flowNavigator = scope.get(),
            meRepository = scope.get(),
            constantsRepository = scope.get(),
            reorderVirtualCardRepository = scope.get(),
            childId = childId,
            feedbackManager = scope.get()
        )
    }
}
