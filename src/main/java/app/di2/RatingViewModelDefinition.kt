package app.di2

import app.constants.ConstantsRepository2
import eu.ralnovik.android.rating.RatingViewModel
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object RatingViewModelDefinition: Function2<d_2, a_2, RatingViewModel> {
    override fun invoke(p1: d_2, p2: a_2): RatingViewModel {
        // The only dependency is ConstantsRepository2; the parameters argument is unused.
        return RatingViewModel(p1.get<ConstantsRepository2>() as ConstantsRepository2)
    }
}
