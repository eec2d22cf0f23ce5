/*
 * Constructs a CareOfViewModel from the card and me repositories in the scope and takes no caller
 * parameters.
 */
package app.di2

import app.onboarding2.CareOfViewModel
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CardsMeViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The arguments are positional, so the card repository must stay first and the me
        // repository second to match the constructor.
        return CareOfViewModel(
            scope.get<CardRepository2>(),
            scope.get<MeRepository2>()
        )
    }

    companion object {
        val instance = CardsMeViewModelDefinition()
    }
}
