package app.di

import app.rib.ApiService
import app.rib.RibViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Resolves the ApiService from the scope; the cast fails if the binding has another type.
 */
object RibViewModelDefinition : Function2<d_2, a_2, RibViewModel> {
    override fun invoke(scope: d_2, parameters: a_2): RibViewModel {
        return RibViewModel(
            scope.get<ApiService>() as ApiService
        )
    }
}
