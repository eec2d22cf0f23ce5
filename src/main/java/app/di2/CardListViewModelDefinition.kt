/*
 * Supplies Koin with a definition that turns one caller-supplied String into a
 * DesignChangeVelleVan, alongside three repositories resolved from the scope.
 */
package app.di2

import app.vellevan.DesignChangeVelleVan
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardListViewModelDefinition: Function2<Scope, ParametersHolder, DesignChangeVelleVan> {
    /**
     * The destructuring below runs first, so a call with no parameters throws before any
     * repository is looked up.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DesignChangeVelleVan = run{
        // Parameter zero is the type String passed straight to DesignChangeVelleVan before the
        // resolved repositories.
        val (type: String) = params
        // The repositories are passed in me, card, then constants order after the String, and each
        // must be registered.
        DesignChangeVelleVan(type,
            scope.get<MeRepository2>(),
            scope.get<CardRepository2>(),
            scope.get<ConstantsRepository2>())
    }
}
