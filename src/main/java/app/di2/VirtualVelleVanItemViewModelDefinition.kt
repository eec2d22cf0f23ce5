package app.di2

import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualOtherReasonViewModel
import eu.ralnovik.android.data.repositories.cards.CardDeletionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

/**
 * Builds ReorderVirtualOtherReasonViewModel. vaultId is the String at index 0 of params. The
 * repositories come from viewModeldefinitionScope with null extra arguments.
 */
val VirtualVelleVanItemViewModelDefinition: Function2<d_2, a_2, ReorderVirtualOtherReasonViewModel> = { viewModeldefinitionScope: d_2, params: a_2 ->
    ReorderVirtualOtherReasonViewModel(
        meRepository = viewModeldefinitionScope.a(null, MeRepository2::class, null) as MeRepository2,
        cardDeletionRepository = viewModeldefinitionScope.a(null, CardDeletionRepository::class, null) as CardDeletionRepository,
        vaultId = params.a(0, String::class) as String,
    )
}
