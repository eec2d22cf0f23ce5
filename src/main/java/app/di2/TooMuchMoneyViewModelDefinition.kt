package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.offboarding.toomuchmoney.OffboardingTooMuchMoneyViewModel
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object TooMuchMoneyViewModelDefinition: Function2<d_2, a_2, OffboardingTooMuchMoneyViewModel> {
    override fun invoke(p1: d_2, p2: a_2): OffboardingTooMuchMoneyViewModel {
        // Requires only MeRepository2; nothing is read from the parameters argument.
        return OffboardingTooMuchMoneyViewModel(p1.get<MeRepository2>() as MeRepository2)
    }
}
