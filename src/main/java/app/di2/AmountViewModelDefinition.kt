package app.di2

import privalor.PrivaLorViewModel
import vz.a_2
import yz.d_2

object AmountViewModelDefinition : Function2<d_2, a_2, PrivaLorViewModel> {

    override fun invoke(p1: d_2, p2: a_2): PrivaLorViewModel {
        // The first parameter component must be a Float; the remaining arguments are resolved from
        // the scope.
        val (amount: Float) = p2
        return PrivaLorViewModel(
            amount,
            p1.a(),
            p1.a(),
            p1.a()
        )
    }

}
