/*
 * Supplies a Koin definition that builds ProofAddressViewModel from MeRepository2 alone.
 */
package app.di2

import app.kyc.ProofAddressViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No parameters are read, so each instance gets whatever MeRepository2 the scope resolves.
 */
val ProofAddressViewModelDefinition: Function2<Scope, ParametersHolder, ProofAddressViewModel> = { viewModeldefinitionScope: Scope, _: ParametersHolder ->
    ProofAddressViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
    )
}
