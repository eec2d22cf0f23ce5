package app.di2

import app.progress.NavigationFlowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds NavigationFlowViewModel from the NavigationEvents instance.
 */
val TopViewModelDefinition: Function2<Scope, ParametersHolder, NavigationFlowViewModel> = { viewModeldefinitionScope: Scope, _: ParametersHolder ->
    NavigationFlowViewModel(flowNavigator = viewModeldefinitionScope.get<NavigationEvents>())
}
