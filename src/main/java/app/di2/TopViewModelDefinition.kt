package app.di2

import app.progress.NavigationFlowViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds NavigationFlowViewModel from the NavigationEvents instance.
 */
val TopViewModelDefinition: Function2<d_2, a_2, NavigationFlowViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    NavigationFlowViewModel(flowNavigator = viewModeldefinitionScope.get<NavigationEvents>() as NavigationEvents)
}
