package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds VelleVanVirtualReasonViewModel. childId is the String at index 0 of params. A
 * NavigationEvents instance fills flowNavigator.
 */
val VirtualVelleVanViewModelDefinition: Function2<Scope, ParametersHolder, VelleVanVirtualReasonViewModel> = { viewModeldefinitionScope: Scope, params: ParametersHolder ->
    VelleVanVirtualReasonViewModel(
        childId = params.elementAt<String>(0, String::class),
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
        constantsRepository = viewModeldefinitionScope.get<ConstantsRepository2>(),
        flowNavigator = viewModeldefinitionScope.get<NavigationEvents>()
    )
}
