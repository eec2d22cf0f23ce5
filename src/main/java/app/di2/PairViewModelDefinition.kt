package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import pairing.PairViewModel
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object PairViewModelDefinition: Function2<d_2, a_2, PairViewModel> {
    override fun invoke(p1: d_2, p2: a_2): PairViewModel = run {
        // Parameter zero and parameter one are both Strings, so swapping them at the call site
        // compiles but mixes them up.
        val (failedAttempts: String) = p2
        val remainingAttempts = p2.elementAt<String>(1, String::class) as String
        PairViewModel(
            failedAttempts, remainingAttempts,
            p1.get<MeRepository2>() as MeRepository2
        )
    }
}
