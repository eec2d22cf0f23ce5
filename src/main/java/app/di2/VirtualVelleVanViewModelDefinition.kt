package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

/**
 * Builds VelleVanVirtualReasonViewModel. vaultId is the String at index 0 of params. A
 * NavigationEvents instance fills externalAnalyticsCallback. Changing that type would break this
 * cast.
 */
val VirtualVelleVanViewModelDefinition: Function2<d_2, a_2, VelleVanVirtualReasonViewModel> = { viewModeldefinitionScope: d_2, params: a_2 ->
    VelleVanVirtualReasonViewModel(
        vaultId = params.a(0, String::class) as String,
        meRepository = viewModeldefinitionScope.a(null, MeRepository2::class, null) as MeRepository2,
        kotlinLegacyBridgeRepository = viewModeldefinitionScope.a(null, ConstantsRepository2::class, null) as ConstantsRepository2,
        externalAnalyticsCallback = viewModeldefinitionScope.a(null, NavigationEvents::class, null) as NavigationEvents
    )
}
