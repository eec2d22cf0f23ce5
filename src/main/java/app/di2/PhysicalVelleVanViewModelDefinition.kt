package app.di2

import eu.ralnovik.android.card.reorder.physical.DeliveryPendingViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DeliveryPendingViewModel definition
 */
internal val PhysicalVelleVanViewModelDefinition: Scope.(ParametersHolder) -> DeliveryPendingViewModel = {
    DeliveryPendingViewModel(
        get<MeRepository2>(),
    )
}
