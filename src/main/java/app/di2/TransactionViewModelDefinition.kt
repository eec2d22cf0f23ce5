package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.transaction.presentation.SocialStoryViewModel
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object TransactionViewModelDefinition: Function2<d_2, a_2, SocialStoryViewModel> {
    /**
     * Expression body; resolves MeRepository2 and ignores the parameters argument entirely.
     */
    override fun invoke(p1: d_2, p2: a_2): SocialStoryViewModel = SocialStoryViewModel(p1.get())
}
