package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Supplies ChildCardsUseCase with the CardRepository2 from scope; params are unused.
 */
object ChildCardsFactory : Function2<d_2, a_2, ChildCardsUseCase> {
    override fun invoke(
        scope: d_2,
        params: a_2
    ): ChildCardsUseCase {
        return ChildCardsUseCase(
            scope.get(CardRepository2::class, null, null) as CardRepository2
        )
    }
}
