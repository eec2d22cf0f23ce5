package app.di2

import app.kyc.ProofAddressViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds ProofAddressViewModel from MeRepository2 alone. params is unused.
 */
val ProofAddressViewModelDefinition: Function2<d_2, a_2, ProofAddressViewModel> = { viewModeldefinitionScope: d_2, _: a_2 ->
    ProofAddressViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>() as MeRepository2,
    )
}
