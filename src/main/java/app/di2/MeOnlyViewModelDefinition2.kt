package app.di2

import app.childdetail.MeViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a MeViewModel whose only dependency is the MeRepository2 from scope. No arguments are
 * read.
 */
object MeOnlyViewModelDefinition2 : Function2<d_2, a_2, MeViewModel> {
    override fun invoke(scope: d_2, params: a_2): MeViewModel {
        return MeViewModel(
            meRepository = scope.get<MeRepository2>() as MeRepository2,
        )
    }
}
