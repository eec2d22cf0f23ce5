/*
 * Supplies Koin with a definition that builds a DeleteCardViewModel from a caller-supplied String
 * and two scope-resolved repositories.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2
import eu.ralnovik.android.topup.cards.DeleteCardViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

@Suppress("UNCHECKED_CAST")
object TopupCardsLoaderDefinition: Function2<Scope, ParametersHolder, DeleteCardViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeleteCardViewModel {
        // Parameter zero must be a String, and without it this throws before either repository is
        // looked up.
        val (readerType: String) = params
        val topupRepository = scope.get<TopupRepository2>()
        val meRepository = scope.get<MeRepository2>()
        // The lookup order above (topup, then me) differs from the constructor order (me, topup,
        // then readerType).
        return DeleteCardViewModel(meRepository, topupRepository, readerType)
    }
}
