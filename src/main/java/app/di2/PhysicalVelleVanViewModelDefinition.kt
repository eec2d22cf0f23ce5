package app.di2

import eu.ralnovik.android.card.reorder.physical.DeliveryPendingViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * DeliveryPendingViewModel definition
 */
internal val PhysicalVelleVanViewModelDefinition: d_2.(a_2) -> DeliveryPendingViewModel = {
    DeliveryPendingViewModel(
        get<MeRepository2>() as MeRepository2,
    )
}
