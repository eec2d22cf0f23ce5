/*
 * Supplies Koin with a definition that turns a caller-supplied card number into a BrokenVelleVan.
 * It has the same shape and repositories as CardListViewModelDefinition.
 */
package app.di2

import app.vellevan.BrokenVelleVan
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a BrokenVelleVan from one caller parameter plus three resolved repositories.
 */
object PendingCardViewModelDefinition: Function2<Scope, ParametersHolder, BrokenVelleVan> {
    override fun invoke(scope: Scope, params: ParametersHolder): BrokenVelleVan = run{
        // Parameter zero must be the card number String, and a call with no parameters throws
        // here.
        val (cardNumber: String) = params
        // The card number goes first, then the me, card and constants repositories, in that order.
        BrokenVelleVan(cardNumber,
            scope.get<MeRepository2>(),
            scope.get<CardRepository2>(),
            scope.get<ConstantsRepository2>())
    }
}
