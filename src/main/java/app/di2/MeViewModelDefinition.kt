package app.di2

import topupreason.TopupReasonViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object MeViewModelDefinition : Function2<d_2, a_2, TopupReasonViewModel> {

    override fun invoke(p1: d_2, p2: a_2): TopupReasonViewModel {
        // The only argument is looked up in the scope by its type.
        return TopupReasonViewModel(p1.get())
    }

}
