/*
 * Supplies Koin with a definition that creates a RatingViewModel depending only on
 * ConstantsRepository2 from the scope. Parameters are ignored, and a missing registration makes
 * the lookup throw.
 */
package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.rating.RatingViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RatingViewModelDefinition: Function2<Scope, ParametersHolder, RatingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RatingViewModel {
        return RatingViewModel(scope.get<ConstantsRepository2>())
    }
}
