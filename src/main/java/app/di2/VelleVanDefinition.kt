/*
 * Builds a VelleVanPhysicalViewModel from two String parameters and three scoped repositories,
 * resolving every dependency into a local before calling the constructor by name.
 */
package app.di2

import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.constants.ConstantsRepository2
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

object VelleVanDefinition : Function2<Scope, ParametersHolder, VelleVanPhysicalViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): VelleVanPhysicalViewModel {
        // The first String parameter becomes childId.
        val (uuid: String) = parameters
        // The second String parameter becomes cardId despite the local name; the caller must pass
        // both, the child id first.
        val shippingCardCode = parameters.elementAt(1, String::class) as String
        val meRepository = scope.get<MeRepository2>()
        val cardRepository = scope.get<CardRepository2>()
        val constantsRepository = scope.get<ConstantsRepository2>()
        // Named arguments make this call independent of the constructor's parameter order.
        return VelleVanPhysicalViewModel(
            cardsRepository = cardRepository,
            constantsRepository = constantsRepository,
            meRepository = meRepository,
            childId = uuid,
            cardId = shippingCardCode
        )
    }
}
