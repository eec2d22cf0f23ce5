/*
 * Produces a ReorderVirtualPickerViewModel from two caller Strings and two repositories taken from
 * the scope.
 */
package app.di2

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualPickerViewModel
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ReorderVirtualViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Both Strings are required, at indexes 0 and 1, and they come before the repositories.
        // The me repository comes before the card repository, and all four are matched by
        // position. Passing fewer than two values fails creation.
        return ReorderVirtualPickerViewModel(
            parameters.elementAt(0, String::class) as String,
            parameters.elementAt(1, String::class) as String,
            scope.get<MeRepository2>(),
            scope.get<CardRepository2>()
        )
    }

    companion object {
        val instance = ReorderVirtualViewModelDefinition()
    }
}
