package app.di2

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualOtherReasonViewModel
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ReorderVirtualOtherReasonViewModel. cardId is the String at index 0 of params. The
 * repositories come from viewModeldefinitionScope with null extra arguments.
 */
val VirtualVelleVanItemViewModelDefinition: Function2<Scope, ParametersHolder, ReorderVirtualOtherReasonViewModel> = { viewModeldefinitionScope: Scope, params: ParametersHolder ->
    ReorderVirtualOtherReasonViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
        reorderVirtualCardRepository = viewModeldefinitionScope.get<CardDeletionRepository>(),
        cardId = params.elementAt<String>(0, String::class),
    )
}
